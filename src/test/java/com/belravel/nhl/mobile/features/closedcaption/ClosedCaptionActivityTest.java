package com.belravel.nhl.mobile.features.closedcaption;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		waitFor(() -> text(cc, R.id.captions_activity_output).endsWith("under way.\nShot from the point, saved by the goaltender.\n"));
		waitFor(() -> text(cc, R.id.captions_activity_output).isEmpty());
		assertEquals("Connected", text(cc, R.id.captions_activity_status));
	}
}
