/*
 * Drives CameraSelectionActivity under Robolectric after Screens.setUp and venue(true). Each test
 * starts the screen either from the live video menu entry or with a replay's id and title, then
 * waits for the angle rows to load. It then taps buttons and checks the Intent each tap returns.
 * Angles are laid out two to a row, so three angles fill two rows and leave the last right slot
 * empty.
 */
package com.belravel.nhl.mobile.features.live.cameras;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.live.highlights.HighlightActivity;
import com.belravel.nhl.mobile.video.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraSelectionActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		venue(true);
	}

	@Test
	public void showsTheAnglesTwoToARowAndPlaysOne() throws Exception {
		// Starting from the LIVE_VIDEO menu entry loads the live angles rather than a replay's.
		CameraSelectionActivity screen = start(CameraSelectionActivity.class, menuIntent(NavigationMenuEntry.EntryType.LIVE_VIDEO));
		ViewGroup frame = (ViewGroup)screen.findViewById(R.id.camera_selection_activity_frame);
		// Rows are added after the screen starts, so waitFor polls until both exist before any
		// label is read.
		waitFor(() -> frame.getChildCount() == 2);
		assertEquals("Overhead", text(frame.getChildAt(0), R.id.camera_selection_row_label_left));
		assertEquals("Home goal", text(frame.getChildAt(0), R.id.camera_selection_row_label_right));
		assertEquals("Away goal", text(frame.getChildAt(1), R.id.camera_selection_row_label_left));
		// The empty right slot of the odd third angle is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, frame.getChildAt(1).findViewById(R.id.camera_selection_row_button_right).getVisibility());

		// tap returns the Intent the click would start, so its extras can be read without running
		// the player.
		Intent video = tap(screen, frame.getChildAt(0).findViewById(R.id.camera_selection_row_button_right));
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://localhost:8765/video/live2.mp4", video.getStringExtra("Video player activity extra url"));
		// The analytics extra tells live plays apart from replay plays, as the second test shows.
		assertEquals("video_live_play", video.getStringExtra("Video player activity extra analytics major res"));
		// The replays segment in the title bar leads to HighlightActivity.
		assertEquals(HighlightActivity.class.getName(), tap(screen, window(screen, R.id.live_video_activity_titlebar_segmented_replays)).getComponent().getClassName());
	}

	@Test
	public void aReplayShowsItsOwnAngles() throws Exception {
		// The replay id and title extras are the ones HighlightActivity sends, and they make the
		// screen load that replay's angles.
		Intent replay = intent(CameraSelectionActivity.class, "Camera seelction extra replay id", "r3");
		replay.putExtra("Camera seelction extra replay title", "Goal: Ovechkin");
		CameraSelectionActivity screen = start(CameraSelectionActivity.class, replay);
		ViewGroup frame = (ViewGroup)screen.findViewById(R.id.camera_selection_activity_frame);
		waitFor(() -> frame.getChildCount() == 2);
		// The left button of the second row is the third angle, so the url is built from replay id
		// r3 and angle 3.
		Intent video = tap(screen, frame.getChildAt(1).findViewById(R.id.camera_selection_row_button_left));
		assertEquals("http://localhost:8765/video/r3-3.mp4", video.getStringExtra("Video player activity extra url"));
		assertEquals("video_replay_play", video.getStringExtra("Video player activity extra analytics major res"));
	}
}
