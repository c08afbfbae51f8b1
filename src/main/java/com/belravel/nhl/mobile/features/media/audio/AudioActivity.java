/*
 * Streams one podcast from the URL in the starting intent, with a play/pause toggle, a seek bar
 * and elapsed/remaining time labels, and shares the item by email, SMS, Facebook or Twitter. The
 * MediaPlayer is prepared asynchronously, and onPrepared sets the prepared and canSeek flags that
 * gate playing and seeking. While audio plays, a background thread samples the position every 500
 * ms and posts scrubber updates to the UI thread, skipping them while the user drags or a seek is
 * pending. Releasing the thumb clears canSeek and seeks; onSeekComplete sets it again. The
 * scrubber uses a 0..10000 scale mapped onto the track duration.
 */
package com.belravel.nhl.mobile.features.media.audio;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.social.twitter.TwitterFormatter;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.media.data.SerializableMediaItem;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;

import java.io.IOException;
import java.util.Formatter;

public class AudioActivity extends YinzMenuActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, Shareable
{

	/**
	 * Key under which the starting intent must carry a SerializableMediaItem; onCreate reads its
	 * url, so the extra is required.
	 */
	public final static String EXTRA_ITEM = "Audio activity extra item";
	/**
	 * Scrubber resolution: progress runs from 0 to 10000, so for a 300000 ms track one step is 30
	 * ms.
	 */
	static private final double PROGRESS_MAX = 10000.0;

	// //////////////////////////////////////////////////////////////
	// ATTRIBUTES.
	/**
	 * Stores all data relevant to a particular podcast.
	 */
	private SerializableMediaItem item;
	private TextView timeElapsed;
	private TextView timeRemaining;
	private SeekBar scrubber;
	private View buttonPlay;
	private View buttonShare;
	/**
	 * Created in onCreate and released in onDestroy; the activity registers itself for every
	 * player callback handled below.
	 */
	private MediaPlayer player;

	// used by seekbar to avoid audio crapping out
	private int targetProgress;

	// true once the player is prepared and no seek is pending
	private boolean canSeek;
	/**
	 * True between touch start and touch stop; the update thread checks it before moving the
	 * thumb.
	 */
	private boolean userSeeking = false;

	// updates scrubber based on player progress
	private ProgressUpdateThread updateThread;

	// used to decide whether to start or stop player on play button click
	private boolean prepared = false;

	// //////////////////////////////////////////////////////////////
	// OVERRIDDEN METHODS.
	/**
	 * This initializes the <b>MediaPlayer</b> object and fetches the
	 * {@linkplain SerializableMediaItem} data from the starting intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Starts false so no seek is issued before onPrepared runs.
		canSeek = false;

		item = (SerializableMediaItem) getIntent().getSerializableExtra(EXTRA_ITEM);

		player = new MediaPlayer();
		player.setOnErrorListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnCompletionListener(this);

		try
		{
			player.setDataSource(item.url);
			// prepareAsync returns at once; until onPrepared runs, play clicks do nothing because
			// prepared is false.
			player.prepareAsync();
		} catch (IllegalArgumentException e)
		{
			// Setup failures are only logged, so prepared stays false and the play button never
			// starts playback.
			DLog.e("Error setting data source", e);
		} catch (IllegalStateException e)
		{
			DLog.e("Error setting data source", e);
		} catch (IOException e)
		{
			DLog.e("Error setting data source", e);
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * Stops and releases the <b>MediaPlayer</b> object.
	 */
	@Override
	protected void onDestroy()
	{
		player.stop();
		player.release();
		super.onDestroy();
	}

	/**
	 * Re-starts the update thread.
	 */
	@Override
	protected void onResume()
	{

		// The thread is restarted only if playback kept running; onPause stops the thread but not
		// the player.
		if (prepared && player.isPlaying()) startUpdateThread();

		super.onResume();
	}

	/**
	 * Kills the update thread.
	 */
	@Override
	protected void onPause()
	{
		// Stops scrubber updates while the activity is hidden; audio keeps playing.
		stopUpdateThread();

		super.onPause();
	}

	// //////////////////////////////////////////////////////////////
	// INHERITED METHODS.
	// YinzActivity
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.audio_activity);

		timeElapsed = format.formatTextView(this, R.id.audio_time_elapsed, "00:00");
		timeRemaining = format.formatTextView(this, R.id.audio_time_remaining, "-00:00");

		scrubber = (SeekBar) findViewById(R.id.audio_scrubber);
		scrubber.setOnSeekBarChangeListener(this);
		// Matches the seek bar range to the scale used in every progress and millisecond
		// conversion.
		scrubber.setMax((int) PROGRESS_MAX);

		buttonPlay = findViewById(R.id.audio_button_play);
		buttonPlay.setOnClickListener(this);
	}

	// YinzMenuActivity
	@Override
	protected void populateTitlebar()
	{
		titlebar.setCenterTitle(item.title);
		// Kept so onClick can recognise the share button among the clicked views.
		buttonShare = titlebar.setLeftImageButton(R.drawable.titlebar_button_icon_share2, this);
	}

	// //////////////////////////////////////////////////////////////
	// INTERFACE METHODS.
	// OnClickListener
	@Override
	public void onClick(View v)
	{

		// One listener serves both buttons, so the clicked view is compared with each stored
		// reference.
		if (v.equals(buttonPlay))
		{

			// Acts as a toggle: pause when playing, otherwise start only once the player is
			// prepared. An errored player is no longer prepared and is not asked.
			if (prepared && player.isPlaying())
			{
				buttonPlay.setBackgroundResource(R.drawable.audio_play_state);

				player.pause();
				stopUpdateThread();

			} else
			{

				if (prepared)
				{
					buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);

					player.start();
					// startUpdateThread replaces any running thread, so repeated starts leave only
					// one.
					startUpdateThread();
				}
			}

		} else if (v.equals(buttonShare))
		{
			if (item != null) Popup.sharePopup(this, this);
		}

		super.onClick(v);
	}

	// OnErrorListener
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// Returning false leaves the error unhandled, and MediaPlayer then reports completion,
		// which resets the play button.
		prepared = false;
		canSeek = false;
		return false;
	}

	// OnCompletionListener
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// prepared stays true, so a later play click calls start again and restarts the update
		// thread.
		buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
		stopUpdateThread();
	}

	// OnPreparedListener
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		prepared = true;
		canSeek = true;
	}

	// OnSeekCompleteListener
	@Override
	public void onSeekComplete(MediaPlayer mp)
	{
		// The pending seek has finished, so thread updates and the next user seek are allowed
		// again.
		canSeek = true;
	}

	// OnSeekBarChangeListener
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (fromUser)
		{
			if (canSeek)
				targetProgress = progress;
			else
			{
				// Snaps the thumb back to the real position while seeking is blocked: 60000 ms of
				// 240000 ms gives 0.25 * 10000 = 2500.
				double targetProgress = ((double) player.getCurrentPosition() / player.getDuration()) * PROGRESS_MAX;
				scrubber.setProgress((int) targetProgress);
			}
		}

		// Both labels are cut to whole seconds so they add up to the total: progress 2500 of a
		// 240000 ms track gives 60000 ms, so "01:00" and "-03:00".
		double percent = progress / PROGRESS_MAX;
		final int elapsed = (int) (player.getDuration() * percent);

		// adjust to end on 00 seconds
		final int elapsedSeconds = elapsed / 1000;
		final int totalSeconds = player.getDuration() / 1000;
		final int remaining = (totalSeconds - elapsedSeconds) * 1000;
		final int elapsedCoarse = elapsedSeconds * 1000;

		// runOnUiThread runs the label update immediately when already called on the UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				timeElapsed.setText(timeText(elapsedCoarse));
				timeRemaining.setText('-' + timeText(remaining));
			}
		});
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		// Keeps the update thread from moving the thumb under the user's finger. A release with no
		// drag seeks to where the thumb already is.
		userSeeking = true;
		targetProgress = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		userSeeking = false;
		// Before the player is prepared, or while a seek is pending, nothing is sought.
		if (!canSeek) return;
		// Converts the drag target to milliseconds: 5000 on a 240000 ms track gives 120000 ms.
		double percent = targetProgress / PROGRESS_MAX;
		double milliseconds = player.getDuration() * percent;
		// Blocks further seeks and thread updates until onSeekComplete reports this seek done.
		canSeek = false;
		player.seekTo((int) milliseconds);
	}

	// //////////////////////////////////////////////////////////////
	// PRIVATE METHODS THAT PERTAIN TO THE CLASS.
	/**
	 * Formats milliseconds into a string.
	 * 
	 * @param milliseconds
	 * @return A string in the format (MM:SS)
	 */
	private static String timeText(int milliseconds)
	{
		StringBuilder builder =  new StringBuilder();
		Formatter formatter = new Formatter(builder);

		// Splits whole minutes from the rest: 125000 ms gives 2 minutes and 5 seconds, printed as
		// "02:05".
		int minutes = milliseconds / 60000;
		int seconds = (milliseconds - (60000 * minutes)) / 1000;

		formatter.format("%02d:%02d", minutes, seconds);

		return builder.toString();
	}

	private void startUpdateThread()
	{
		// Guarantees at most one update thread at a time.
		if (updateThread != null) stopUpdateThread();

		updateThread = new ProgressUpdateThread();
		updateThread.start();
	}

	private void stopUpdateThread()
	{
		if (updateThread != null)
		{
			// Interrupting ends the thread's sleep, and its catch leaves the loop; an update
			// already posted may still run once.
			updateThread.interrupt();
			updateThread = null;
		}
	}

	// //////////////////////////////////////////////////////////////
	// INTEFACE METHODS THAT APPLY TO THE CLASS.
	@Override
	public void shareInEmail()
	{
		String minorType = getResources().getString(R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);

		// The message fills the format string with the item's title, date and social URL, in that
		// order.
		String msg = String.format(getResources().getString(R.string.format_string_email_podcast), item.title, item.date, item.socialUrl);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.audio_email_share_subject));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		// The chooser lets the user pick which app sends the email.
		startActivity(Intent.createChooser(intent, "Send email via"));
	}

	@Override
	public void shareInTextMessage()
	{
		String minorType = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);

		String msg = String.format(getResources().getString(R.string.format_string_sms_podcast), item.title, item.date, item.socialUrl);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", "");
		intent.putExtra("sms_body", msg);
		// An ACTION_VIEW intent with the SMS MIME type opens a messaging app with sms_body
		// prefilled.
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}

	@Override
	public void shareOnFacebook()
	{
		// Begin Facebook integration...
		if (FacebookManager.checkAuthorization(this))
		{
			// Runs only when checkAuthorization returns true; otherwise this method does nothing.
			String minorType = getResources().getString(R.string.analytics_event_minor_facebook_submit);
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
			Resources res = getResources();
			String msg = String.format(res.getString(R.string.format_string_facebook_podcast), item.date, item.title);
			String picture = res.getString(R.string.facebook_url_default_image);

			Bundle parameters = new Bundle();

			parameters.putString("description", msg);
			parameters.putString("picture", picture);
			parameters.putString("link", item.socialUrl);
			parameters.putString("title", item.title);

			// Opens the Facebook "feed" dialog with the description, picture, link and title set
			// above.
			FacebookManager.getFacebook().dialog(this, "feed", parameters, new FacebookManager.DefaultDialogListener());
		}
	}

	@Override
	public void shareOnTwitter()
	{
		String tweet = TwitterFormatter.formatTweet(getResources().getString(R.string.format_string_twitter_podcast), item.title, item.date, item.socialUrl);

		Intent intent = new Intent(this, TwitterPostActivity.class);
		intent.putExtra(TwitterPostActivity.EXTRA_PREFIX, tweet);
		// The tweet text goes in as the prefix without a hashtag, along with the analytics strings
		// for the share.
		intent.putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, false);
		intent.putExtra(TwitterPostActivity.EXTRA_SHARE_MAJOR, getAnalyticsMajorString());
		intent.putExtra(TwitterPostActivity.EXTRA_SHARE_MINOR, getAnalyticsMinorString());

		super.startActivity(intent);

	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_audio;
	}

	@Override
	protected String getAnalyticsMinorString()
	{
		// Analytics events for this screen are keyed by the item's backend id.
		return item.id;
	}

	// /////////////////////////////////////////////////////////////////////
	// Private Classes
	private class ProgressUpdateThread extends Thread
	{
		static final long updatePeriodMillis = 500;

		@Override
		public void run()
		{
			while (true)
			{
				try
				{
					sleep(updatePeriodMillis);

					// Fraction of the track played, scaled to the scrubber: 90000 ms of 360000 ms
					// gives 2500.
					double percent = (double) player.getCurrentPosition() / player.getDuration();
					final int progress = (int) (percent * PROGRESS_MAX);

					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// The flags are read when the post runs on the UI thread, so a drag
							// that starts after posting is still respected.
							if (!userSeeking && canSeek) scrubber.setProgress(progress);
						}
					});

				} catch (InterruptedException e)
				{
					// An interrupt during sleep lands here; one that arrives while awake keeps the
					// flag set, so the next sleep throws at once.
					break;
				}
			}

		}
	}

}
