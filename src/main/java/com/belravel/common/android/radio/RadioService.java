/*
 * Started, not bound: each start command tears down any current player and prepares a new one from
 * the static url. Every way playback ends goes through stopSelf to onDestroy, which clears the
 * flags and tells the listener why. The static flags and listener outlive each service instance,
 * so screens can read them and hear from the service without a connection to it.
 */
package com.belravel.common.android.radio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.belravel.common.android.util.DLog;

/**
 * Plays the radio stream at url with a MediaPlayer while the service runs. The state flags are
 * static so screens can show it, and the listener hears of buffering, start and stop on the main
 * thread.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	public static boolean RUNNING = false, PLAYING = false, BUFFERING = false;
	public static RadioServiceListener listener;
	public static String url;
	public static int RESOURCE_ID_URL = 0;

	protected MediaPlayer player;
	/**
	 * Stays STOPPED unless an error or the end of the stream sets it, so a stop from outside is
	 * reported as STOPPED.
	 */
	private RadioStoppageReason reason = RadioStoppageReason.STOPPED;

	public interface RadioServiceListener {
		public void onBufferingStarted();
		public void onStarted();
		public void onStopped(RadioStoppageReason reason);
	}

	/** Why playback stopped: asked to, the stream failed, or the stream ended */
	public enum RadioStoppageReason {
		STOPPED, ERROR, ENDED
	}

	@Override
	public void onCreate() {
		super.onCreate();
		RUNNING = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startPlayer();
		// Not sticky: if the system kills the process, the service is not brought back.
		return START_NOT_STICKY;
	}

	/** Opens the stream; playback starts once it has buffered */
	protected void startPlayer() {
		killPlayer();
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
		player.setOnCompletionListener(this);
		try {
			player.setDataSource(url);
			BUFFERING = true;
			if (listener != null) listener.onBufferingStarted();
			player.prepareAsync();
		} catch (Exception e) {
			DLog.e("Could not open radio stream " + url, e);
			reason = RadioStoppageReason.ERROR;
			// stopSelf leads to onDestroy, which reports ERROR to the listener.
			stopSelf();
		}
	}

	protected void killPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
		PLAYING = false;
		BUFFERING = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		BUFFERING = false;
		PLAYING = true;
		mp.start();
		if (listener != null) listener.onStarted();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		DLog.v("Radio stream error " + what + "/" + extra);
		reason = RadioStoppageReason.ERROR;
		stopSelf();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		reason = RadioStoppageReason.ENDED;
		stopSelf();
	}

	@Override
	public void onDestroy() {
		killPlayer();
		RUNNING = false;
		if (listener != null) listener.onStopped(reason);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
