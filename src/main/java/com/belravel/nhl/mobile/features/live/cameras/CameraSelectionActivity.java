/*
 * Lists the camera angles loaded for either a live game or one replay, two angles per row, and
 * plays a tapped angle in the video player. A replay id, when present, replaces the game id as the
 * loading id and the analytics minor string, and switches analytics to the replay resources.
 * Thumbnails load asynchronously: each request is tagged with its CameraAngle, which is also the
 * thumb view's tag, so the callback can find the view again. Outside the venue an overlay with a
 * notice is shown.
 */
package com.belravel.nhl.mobile.features.live.cameras;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.live.LiveVideoActivity;
import com.belravel.nhl.mobile.features.live.cameras.data.CameraAngle;
import com.belravel.nhl.mobile.features.live.cameras.data.CameraData;
import com.belravel.nhl.mobile.video.VideoPlayerActivity;

/**
 * The camera angles of the live game, or of one replay when opened from the replays, two to a
 * row. A tap plays the angle in the video player.
 */
public class CameraSelectionActivity extends LiveVideoActivity implements ImageCache.ImageCacheListener {

	// Spelled as HighlightActivity.openHighlight puts them.
	public static final String EXTRA_REPLAY_ID = "Camera seelction extra replay id";
	public static final String EXTRA_REPLAY_TITLE = "Camera seelction extra replay title";

	/**
	 * Both are null when the screen shows live cameras; then the title comes from the base
	 * titlebar and the ids fall back to the game id.
	 */
	private String replayId, replayTitle;
	private ViewGroup frame;
	private CameraData data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so both are set before the base class's setup begins.
		replayId = getIntent().getStringExtra(EXTRA_REPLAY_ID);
		replayTitle = getIntent().getStringExtra(EXTRA_REPLAY_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.camera_selection_activity);
		frame = (ViewGroup)findViewById(R.id.camera_selection_activity_frame);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		// Only a replay gets a plain title, set after the base titlebar is built.
		if (replayTitle != null)
			titlebar.setCenterTitle(replayTitle);
	}

	@Override
	protected LiveVideoActivityType getType() {
		return LiveVideoActivityType.CAMERAS;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CAMERAS;
	}

	@Override
	protected String getLoadingId() {
		// A replay's angles are loaded by replay id, and a live game's angles by game id.
		return replayId != null ? replayId : gameId;
	}

	@Override
	protected int getCannedLoadingId() {
		return R.raw.live_cameras;
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new CameraData(node);
	}

	@Override
	protected void populate() {
		// Cleared first so that a repeated populate does not append a second set of rows.
		frame.removeAllViews();
		// Each row takes index i on the left and i + 1 on the right; e.g. 5 angles give rows
		// (0,1), (2,3) and (4), with the last right button made INVISIBLE so it keeps its space in
		// the row.
		for (int i = 0; i < data.size(); i += 2) {
			View row = inflate.inflate(R.layout.camera_selection_row, frame, false);
			populateAngle(row, i, R.id.camera_selection_row_thumb_left, R.id.camera_selection_row_label_left, R.id.camera_selection_row_button_left);
			if (i + 1 < data.size())
				populateAngle(row, i + 1, R.id.camera_selection_row_thumb_right, R.id.camera_selection_row_label_right, R.id.camera_selection_row_button_right);
			else
				format.setViewVisibility(row, R.id.camera_selection_row_button_right, View.INVISIBLE);
			frame.addView(row);
		}
		// The rows are built either way; outside the venue the overlay is shown with the
		// not-in-venue text.
		if (BaseConfig.inVenue())
			overlayView.setVisibility(View.GONE);
		else {
			overlayView.setVisibility(View.VISIBLE);
			overlayLabel.setText(R.string.text_cameras_not_in_venue);
		}
	}

	private void populateAngle(View row, int index, int thumbId, int labelId, int buttonId) {
		CameraAngle angle = data.get(index);
		format.formatTextView(row, labelId, angle.title);
		// The thumb carries its angle so that the image finds it when it arrives.
		ImageView thumb = (ImageView)row.findViewById(thumbId);
		thumb.setTag(angle);
		ImageCache.retreiveImage(mainHandler, angle.thumbUrl, this, angle);
		View button = row.findViewById(buttonId);
		// The button carries its index, which onClick uses to look up the angle again.
		button.setTag(index);
		button.setOnClickListener(this);
	}

	public void onImageRetreived(String url, Bitmap image, Object angle) {
		((CameraAngle)angle).thumb = image;
		View thumb = frame.findViewWithTag(angle);
		// findViewWithTag matches by equals; a null result means the row is gone, and the image is
		// then only kept on the angle.
		if (thumb != null)
			((ImageView)thumb).setImageBitmap(image);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Taps that arrive while data is still null skip playback and go straight to the base
		// class.
		if (data != null && (id == R.id.camera_selection_row_button_left || id == R.id.camera_selection_row_button_right)) {
			CameraAngle angle = data.get((Integer)v.getTag());
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			intent.putExtra(VideoPlayerActivity.EXTRA_URL, angle.url);
			// Analytics record replay or live playback depending on whether a replay id is set,
			// with the angle id as the minor value.
			intent.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, getString(replayId != null
					? R.string.analytics_res_major_video_replay_play : R.string.analytics_res_major_video_live_play));
			intent.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MINOR_RES, angle.id);
			startActivity(intent);
		}
		super.onClick(v);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		// Without a replay, the base returns the live-cameras resource because getType is CAMERAS.
		return replayId != null ? R.string.analytics_res_major_cameras_replay : super.getAnalyticsMajorResource();
	}

	@Override
	protected String getAnalyticsMinorString() {
		return replayId != null ? replayId : gameId;
	}
}
