/*
 * Runs the closed caption screen against CaptionServer, which is started with PAUSE 200 before
 * every test and stopped after it. The tests check both the text shown as captions arrive and the
 * timer thread behind the screen. timers counts live JVM threads named the way java.util.Timer
 * names its threads, so the second test compares against a count taken first rather than assuming
 * zero.
 */
package com.belravel.nhl.mobile.features.closedcaption;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import contentserver.CaptionServer;

@RunWith(RobolectricTestRunner.class)
public class ClosedCaptionActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		CaptionServer.PAUSE = 200;
		CaptionServer.start();
	}

	@After
	public void tearDown() throws Exception {
		CaptionServer.stop();
	}

	@Test
	public void showsTheStatusAndCaptionsAsTheyArriveAndClearsThemAfterSilence() throws Exception {
		ClosedCaptionActivity cc = start(ClosedCaptionActivity.class);
		waitFor(() -> text(cc, R.id.captions_activity_status).equals("Connected"));
		waitFor(() -> text(cc, R.id.captions_activity_output).startsWith("Good evening and welcome to the arena.\n"));
		// The output keeps earlier lines and adds each new line ending in a newline.
		waitFor(() -> text(cc, R.id.captions_activity_output).endsWith("under way.\nShot from the point, saved by the goaltender.\n"));
		// After a silence the output empties while the status stays Connected.
		waitFor(() -> text(cc, R.id.captions_activity_output).isEmpty());
		assertEquals("Connected", text(cc, R.id.captions_activity_status));
	}

	/** A refresh reconnects on the screen's one clear timer; leaving the screen ends the timer */
	@Test
	public void refreshKeepsOneTimerAndLeavingEndsIt() throws Exception {
		long before = timers();
		ActivityController<ClosedCaptionActivity> controller = Robolectric.buildActivity(ClosedCaptionActivity.class, intent(ClosedCaptionActivity.class)).setup();
		ClosedCaptionActivity cc = controller.get();
		View refresh = titlebar(cc, R.id.titlebar_view_right);
		// Two refreshes in a row must still add only one Timer thread over the baseline.
		refresh.performClick();
		refresh.performClick();
		waitFor(() -> text(cc, R.id.captions_activity_output).startsWith("Good evening"));
		assertEquals(before + 1, timers());
		controller.pause().stop().destroy();
		// The count is polled because the timer thread may end some time after destroy returns.
		waitFor(() -> timers() == before);
	}

	static long timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}
}
