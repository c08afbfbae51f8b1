package com.belravel.nhl.mobile.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void playsTheUrlItIsGiven() {
		// as the camera selection starts it
		Intent intent = Screens.intent(VideoPlayerActivity.class, "Video player activity extra url", "http://localhost:8765/video/live1.mp4");
		intent.putExtra("Video player activity extra analytics major res", "video_live_play");
		intent.putExtra("Video player activity extra analytics minor res", "live1");
		VideoPlayerActivity screen = Screens.start(VideoPlayerActivity.class, intent);
		ShadowVideoView video = shadowOf((VideoView)screen.findViewById(R.id.video_player_video));
		assertEquals("http://localhost:8765/video/live1.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
