/*
 * Shows live captions from a host and port taken from a URL string resource, through a
 * SubtitleReader that calls back into the listener methods here. Each received subtitle is
 * appended to a bounded text buffer and shown on the UI thread. The text is cleared ten seconds
 * after the last arrival by a timer task that is rescheduled on every subtitle. Refresh restarts
 * the reader, while errors and end of stream stop it. Synchronizing on the activity lets reader
 * callbacks, the clear task and teardown share the buffer and the timer.
 */
package com.belravel.nhl.mobile.features.closedcaption;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.closedcaption.SubtitleListener;
import com.belravel.common.android.closedcaption.SubtitleReader;
import com.belravel.common.android.ui.IconButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class ClosedCaptionActivity extends YinzMenuActivity implements View.OnClickListener, SubtitleListener {
	
	/**
	 * Counted in milliseconds, so 10*1000 is ten seconds without new text before the screen
	 * clears.
	 */
	private static final int CAPTION_DISPLAY_DURATION = 10*1000;
	/**
	 * Once the buffer is longer than this, characters are dropped from its front before new text
	 * is appended.
	 */
	private static final int MAX_CHAR_COUNT = 400;

	private TextView status;
	
    private TextView output;
	
	private boolean captionsActive;
	private IconButton refreshButton;

	private SubtitleReader captionsReader;
	private URL captionsUrl;
	private String text_string;
	
	private Timer timer;
	private TimerTask clear_text_task;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    captionsActive = false;
	    
		try {
			captionsUrl = new URL(getResources().getString(R.string.url_captions));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		
		// The port comes from the URL itself, and URL.getPort gives -1 when the URL names none.
		captionsReader = new SubtitleReader(captionsUrl.getHost(), captionsUrl.getPort());
		startCaptions();
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.captions_activity);
		status = (FontTextView) findViewById(R.id.captions_activity_status);
		status.setText("Disconnected");
		output = (TextView) findViewById(R.id.captions_activity_output);
		
        refreshButton = titlebar.setRightIconButton(R.drawable.titlebar_button_icon_refresh, this);
	}

	@Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle("Closed Caption");
	}

	@Override
	public void onClick(View v) {
		
		// Stopping before starting means the restart begins from a disconnected, empty state.
		if(v.equals(refreshButton)){
			output.setText("");
			stopCaptions();
			startCaptions();
		}
	}

	private void stopCaptions() {
		captionsActive = false;
		status.setText("Disconnected");	
		captionsReader.stop();
	}
	
	private synchronized void startCaptions(){
		// The state is set before the reader starts, so callbacks that arrive at once see an
		// active, empty buffer.
		captionsActive = true;
		status.setText("Connecting...");
        text_string = "";
        
        // One timer serves every refresh; it is cancelled when the screen is destroyed.
        if (timer == null) timer = new Timer();
        captionsReader.start(this);
	}

	@Override
	protected void onDestroy() {
		// stopCaptions clears captionsActive under the same lock as onSubtitlesReceived. As a
		// result, no callback can schedule on the timer after the cancel, which would otherwise
		// throw IllegalStateException.
		synchronized (this) {
			stopCaptions();
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onConnected() {
		// View changes are posted with runOnUiThread because views may only be touched on the UI
		// thread.
		runOnUiThread(new Runnable () {
			public void run() {
				status.setText("Connected");
			}
		});
	}

	@Override
	public void onSubtitleError() {
		// An error and the end of the stream both stop the reader and show Disconnected, and the
		// user restarts with refresh.
		runOnUiThread(new Runnable () {
			public void run() {
				stopCaptions();
			}
		});
	}

	@Override
	public void onSubtitlesEnded() {
		runOnUiThread(new Runnable () {
			public void run() {
				stopCaptions();
			}
		});
	}

	@Override
	public synchronized void onSubtitlesReceived(String subtitle) {
		// Once stopped (e.g. destroyed, with the timer cancelled), late text is dropped.
		if (subtitle!= null && captionsActive) {
			
			if(text_string.length() > MAX_CHAR_COUNT){
				// For a 410-character buffer and a 30-character subtitle, the first 30 characters
				// are dropped, leaving 380, and the append brings it back to 410.
				text_string = text_string.substring(Math.min(subtitle.length(), MAX_CHAR_COUNT));
			}
			text_string+=subtitle;
			
			DLog.v("Subtitles: " + text_string);
			
            runOnUiThread(new Runnable() {
            	public void run() {
            		// text_string is read when this runnable runs, not when it is posted, so the
            		// screen shows the latest buffer.
            		output.setText(text_string);
            	}
            });      

			// Replacing the pending clear restarts the ten-second countdown from this subtitle.
			if(clear_text_task != null) 
				clear_text_task.cancel();
			
			clear_text_task = new CaptionTimerTask();
			timer.schedule(clear_text_task, CAPTION_DISPLAY_DURATION);
		}
	}
	
	/**
	 * Runs on the timer thread and hands the work to the UI thread. The reset happens under the
	 * activity lock so it cannot interleave with an append.
	 */
	class CaptionTimerTask extends TimerTask {

		@Override
		public void run() {
			runOnUiThread(new Runnable(){
			 	public void run() {
		            synchronized (ClosedCaptionActivity.this) {
		            	text_string = "";
		            }
		            output.setText("");
			 	}
			});
		}
		
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_caption;
	}
	
}
