/*
 * Exercises the radio screen's two streams against Robolectric services and the shadow media
 * player. Tapping a stream starts a service intent, which run turns into a live service: stream 1
 * plays through RadioService and stream 2 through GeoFencedRadioService. A tap on one stream while
 * the other plays first stops the running service. The media player takes two seconds to prepare,
 * so the screen shows the play and buffer icons until the looper is advanced. The playing stream
 * is held in a static field, so a later visit to the screen still sees a stream that an earlier
 * one started.
 */
package com.belravel.nhl.mobile.features.radio;

import static com.belravel.nhl.mobile.Screens.*;

import com.belravel.nhl.mobile.Screens;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.radio.GeoFencedRadioService;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RadioActivityTest {
	public static final String STREAM_1 = "http://localhost:8765/audio/radio1.mp3";

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		// The media info gives the stream a duration of 600000 ms and a preparation delay of 2000
		// ms, which the tests skip by advancing the main looper by 2000 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM_1), new ShadowMediaPlayer.MediaInfo(600000, 2000));
		// the device is in New York, far outside the arena's 50 mile fence
		LocationManager lm = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(40.75);
		here.setLongitude(-73.99);
		here.setAccuracy(50);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	/**
	 * Lists the visible icons in the order play, stop, buffer. With play and buffer shown the
	 * result is "play buffer", and with none shown it is empty.
	 */
	static String icons(RadioActivity radio, int play, int stop, int buffer) {
		return (radio.findViewById(play).getVisibility() == View.VISIBLE ? "play " : "")
			+ (radio.findViewById(stop).getVisibility() == View.VISIBLE ? "stop " : "")
			+ (radio.findViewById(buffer).getVisibility() == View.VISIBLE ? "buffer" : "");
	}

	public static String icons1(RadioActivity radio) {
		return icons(radio, R.id.radio_activity_button_stream_1_play, R.id.radio_activity_button_stream_1_stop, R.id.radio_activity_button_stream_1_buffer);
	}

	/** Runs the service the screen asked for, as the system would */
	public static <T extends RadioService> ServiceController<T> run(Class<T> service) {
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(service.getName(), started.getComponent().getClassName());
		// The service gets start flags 0 and start id 1, and idling afterwards runs queued
		// main-looper work before the caller checks the screen.
		ServiceController<T> c = Robolectric.buildService(service, started).create().startCommand(0, 1);
		idle();
		return c;
	}

	@Test
	public void playsBuffersAndStopsOneStreamAtATimeAndSaysWhyAFencedStreamWontPlay() throws Exception {
		RadioActivity radio = start(RadioActivity.class, menuIntent(EntryType.RADIO_PAGE));
		View stream1 = radio.findViewById(R.id.radio_activity_button_stream_1);
		View stream2 = radio.findViewById(R.id.radio_activity_button_stream_2);
		// The second stream button is not visible at first, so the test waits for it before
		// tapping anything.
		waitFor(() -> stream2.getVisibility() == View.VISIBLE);
		assertEquals("play ", icons1(radio));

		tap(radio, stream1);
		ServiceController<RadioService> service1 = run(RadioService.class);
		assertEquals(STREAM_1, RadioService.url);
		assertEquals("play buffer", icons1(radio));
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertEquals("stop ", icons1(radio));
		assertEquals("1", RadioActivity.playing_stream_id);

		// the fenced stream 2 waits for stream 1 to stop, then is refused outside its fence
		tap(radio, stream2);
		// The tap only asks for the service to stop. Destroying its controller plays the system's
		// part, and only then does stream 1 go back to its play icon.
		assertEquals(RadioService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		service1.destroy();
		idle();
		assertEquals("play ", icons1(radio));
		ServiceController<GeoFencedRadioService> service2 = run(GeoFencedRadioService.class);
		assertEquals("Radio Unavailable: This radio stream is restricted to a 50 mile radius around the arena.  Please try again when you are within the authorized broadcast region.", dialog());
		service2.destroy();
		idle();
		// After the refused service is destroyed, no stream is marked playing and stream 2's
		// buffer icon is hidden again.
		assertEquals("", RadioActivity.playing_stream_id);
		assertEquals(View.INVISIBLE, radio.findViewById(R.id.radio_activity_button_stream_2_buffer).getVisibility());
	}

	/** On a later visit, the stream still playing is stopped before the other one starts */
	@Test
	public void switchesFromTheStreamAnEarlierVisitStarted() throws Exception {
		RadioActivity earlier = start(RadioActivity.class, menuIntent(EntryType.RADIO_PAGE));
		View stream1 = earlier.findViewById(R.id.radio_activity_button_stream_1);
		waitFor(() -> stream1.getVisibility() == View.VISIBLE);
		tap(earlier, stream1);
		ServiceController<RadioService> service1 = run(RadioService.class);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		earlier.finish();

		RadioActivity radio = start(RadioActivity.class, menuIntent(EntryType.RADIO_PAGE));
		View stream2 = radio.findViewById(R.id.radio_activity_button_stream_2);
		waitFor(() -> stream2.getVisibility() == View.VISIBLE);
		// The new screen shows stream 1's stop icon because the playing stream is kept from the
		// earlier visit, not set by this screen.
		assertEquals("stop ", icons1(radio));
		tap(radio, stream2);
		assertEquals(RadioService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		service1.destroy();
		idle();
		assertEquals("play ", icons1(radio));
		run(GeoFencedRadioService.class).destroy();
	}
}
