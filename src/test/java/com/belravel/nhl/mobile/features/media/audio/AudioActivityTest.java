/*
 * Plays an audio item opened from the media list in AudioActivity, using Robolectric's
 * ShadowMediaPlayer. setUp registers the track's data source as 180000 ms long with no prepare
 * delay. The tests call the seek bar listener directly and idle the main looper so posted work
 * runs. They then check time labels, button drawables, the player position and release.
 */
package com.belravel.nhl.mobile.features.media.audio;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.facebook.android.R;
import com.belravel.nhl.mobile.features.media.MediaActivity;
import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		// MediaInfo(180000, 0) gives a 180000 ms duration and no prepare delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8765/audio/a801.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	@Test
	public void playsPausesSeeksShowsTimesAndShares() throws Exception {
		MediaActivity media = start(MediaActivity.class);
		ListView list = list(media, R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 7);
		// Position 5 of the full list is the audio item, and its Intent starts the audio screen.
		AudioActivity screen = start(AudioActivity.class, tap(media, list, 5));
		View page = screen.getWindow().getDecorView();
		assertEquals("Weekly podcast", title(screen));
		// Idling lets the player finish preparing before play is pressed.
		idle();

		View play = screen.findViewById(R.id.audio_button_play);
		play.performClick();
		// While playing, the button shows the pause drawable.
		assertEquals(R.drawable.audio_pause_state, shadowOf(play.getBackground()).getCreatedFromResId());
		SeekBar scrubber = (SeekBar)screen.findViewById(R.id.audio_scrubber);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(scrubber).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(scrubber);
		// With a scale of 10000, progress 5000 is 90000 ms of 180000, so elapsed is 01:30 and
		// remaining is -01:30.
		seek.onProgressChanged(scrubber, 5000, true);
		seek.onStopTrackingTouch(scrubber);
		idle();
		assertEquals("01:30", text(page, R.id.audio_time_elapsed));
		assertEquals("-01:30", text(page, R.id.audio_time_remaining));
		// A second click pauses and brings back the play drawable.
		play.performClick();
		assertEquals(R.drawable.audio_play_state, shadowOf(play.getBackground()).getCreatedFromResId());

		titlebar(screen, R.id.titlebar_view_left).performClick();
		// Text Message shares the title, date and share link as the SMS body.
		choose("Text Message");
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Weekly podcast (Oct 10) http://localhost:8765/share/audio/a801", sms.getStringExtra("sms_body"));
	}

	/** The scrubber seeks a prepared player, from where the thumb is; leaving releases the player */
	@Test
	public void seeksOnlyAPreparedPlayerFromTheThumbAndReleasesItOnDestroy() throws Exception {
		// This registration replaces setUp's with a 1000 ms prepare delay, so the player stays
		// unprepared for the first second.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8765/audio/a801.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 1000));
		MediaActivity media = start(MediaActivity.class);
		ListView list = list(media, R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 7);
		ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class, tap(media, list, 5)).setup();
		AudioActivity screen = controller.get();
		// The private field player is read by reflection to reach its shadow.
		MediaPlayer player = ReflectionHelpers.getField(screen, "player");
		ShadowMediaPlayer shadow = shadowOf(player);
		// ASSERT makes any call in a wrong state fail the test, so a seek before prepare would be
		// caught.
		shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		SeekBar scrubber = (SeekBar)screen.findViewById(R.id.audio_scrubber);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(scrubber).getOnSeekBarChangeListener();

		// let go before the player is prepared (it takes a second)
		seek.onStartTrackingTouch(scrubber);
		// Letting go before prepare must not seek the player.
		seek.onStopTrackingTouch(scrubber);
		// Advancing the clock by 1000 ms lets prepare complete.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

		// the thumb has moved on with the track; a touch with no drag stays there
		scrubber.setProgress(2500);
		seek.onStartTrackingTouch(scrubber);
		seek.onStopTrackingTouch(scrubber);
		idle();
		// 2500 of 10000 times 180000 is 45000 ms, so the seek came from the thumb position.
		assertEquals(45000, player.getCurrentPosition());

		controller.pause().stop().destroy();
		// Destroying the screen releases the player, which leaves it in END.
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
	}
}
