/*
 * Shared base for the camera and replay screens of one game. It reads the game id from the intent
 * and builds a two-segment titlebar whose highlighted segment comes from getType. A tap on the
 * other segment starts that screen with the same game id and finishes this one. The analytics
 * resource follows getType, and the game id is the analytics minor string.
 */
package com.belravel.nhl.mobile.features.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.nhl.mobile.features.live.cameras.CameraSelectionActivity;
import com.belravel.nhl.mobile.features.live.highlights.HighlightActivity;

/**
 * Base of the live video screens (camera angles and replays) of one game. Its segmented titlebar
 * moves between the two.
 */
public abstract class LiveVideoActivity extends LoadingActivity {

	public enum LiveVideoActivityType { CAMERAS, REPLAYS }

	public static final String EXTRA_GAME_ID = "Live video activity extra game id";

	/**
	 * May be null; it is passed on as it is, null included, when switching segments.
	 */
	protected String gameId;

	private View buttonCameras, buttonReplays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Null when opened from the menu: the feeds then give the current game.
		gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
		super.onCreate(savedInstanceState);
	}

	protected abstract LiveVideoActivityType getType();

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		View bar = inflate.inflate(R.layout.live_video_activity_titlebar_segmented, null);
		buttonCameras = bar.findViewById(R.id.live_video_activity_titlebar_segmented_cameras);
		buttonReplays = bar.findViewById(R.id.live_video_activity_titlebar_segmented_replays);
		buttonCameras.setSelected(getType() == LiveVideoActivityType.CAMERAS);
		buttonReplays.setSelected(getType() == LiveVideoActivityType.REPLAYS);
		buttonCameras.setOnClickListener(this);
		buttonReplays.setOnClickListener(this);
		titlebar.setCenterView(bar);
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = null;
		// Tapping the segment already shown starts nothing.
		if (v.equals(buttonCameras) && getType() != LiveVideoActivityType.CAMERAS)
			screen = CameraSelectionActivity.class;
		else if (v.equals(buttonReplays) && getType() != LiveVideoActivityType.REPLAYS)
			screen = HighlightActivity.class;
		if (screen != null) {
			Intent intent = new Intent(this, screen);
			intent.putExtra(EXTRA_GAME_ID, gameId);
			startActivity(intent);
			// Finishing keeps only one of the two screens open at a time.
			finish();
		}
		super.onClick(v);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		// CAMERAS reports the live-cameras resource and every other type reports highlights.
		return getType() == LiveVideoActivityType.CAMERAS
				? R.string.analytics_res_major_cameras_live : R.string.analytics_res_major_highlights;
	}

	@Override
	protected String getAnalyticsMinorString() {
		return gameId;
	}
}
