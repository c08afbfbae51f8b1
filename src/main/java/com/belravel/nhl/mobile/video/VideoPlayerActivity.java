/*
 * Plays one video URL full screen with the standard media controls, starting as soon as the
 * activity is created. The analytics strings from the intent are handed back through the two
 * getters.
 */
package com.belravel.nhl.mobile.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.facebook.android.R;
import com.belravel.common.android.activity.YinzActivity;

/**
 * Full screen player for one video URL (an on-demand item or a camera angle).
 */
public class VideoPlayerActivity extends YinzActivity {

	public static final String EXTRA_URL = "Video player activity extra url";
	public static final String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";
	public static final String EXTRA_ANALYTICS_MINOR_RES = "Video player activity extra analytics minor res";

	private String analyticsMajor, analyticsMinor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// The analytics extras are stored before super.onCreate, so the getters already return
		// them if the base creation asks for them. An absent extra gives null.
		analyticsMajor = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		analyticsMinor = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player_activity);
		VideoView video = (VideoView)findViewById(R.id.video_player_video);
		// The controller attaches play, pause and seek controls to the video view.
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(intent.getStringExtra(EXTRA_URL)));
		video.start();
	}

	@Override
	protected String getAnalyticsMajorString() {
		return analyticsMajor;
	}

	@Override
	protected String getAnalyticsMinorString() {
		return analyticsMinor;
	}
}
