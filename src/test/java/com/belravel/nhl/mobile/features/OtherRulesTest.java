/*
 * Runs the radio, tickets, QR, closed caption and concession menu screens under Robolectric
 * through the shared Screens helpers, covering their less common paths: stopping a stream,
 * disabled and location-fenced streams, a missing phone app, a cancelled scan, a caption reconnect
 * and a menu opened from the map. Static state outlives a single screen, so tests set it before
 * use and check it afterwards. This state includes content.root, RadioActivity.playing_stream_id,
 * CaptionServer.PAUSE and LocatorActivity.showMap.
 */
package com.belravel.nhl.mobile.features;

import static com.belravel.nhl.mobile.Screens.*;
import static com.belravel.nhl.mobile.features.radio.RadioActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.belravel.nhl.mobile.Screens;
import com.facebook.android.R;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;
import com.belravel.nhl.mobile.features.closedcaption.ClosedCaptionActivity;
import com.belravel.nhl.mobile.features.locator.LocatorActivity;
import com.belravel.nhl.mobile.features.locator.menu.MenuActivity;
import com.belravel.nhl.mobile.features.qr.QrActivity;
import com.belravel.nhl.mobile.features.radio.RadioActivity;
import com.belravel.nhl.mobile.features.tickets.TicketsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import contentserver.CaptionServer;

/** Rules and error paths of the radio, tickets, QR, captions and concession menu screens */
@RunWith(RobolectricTestRunner.class)
public class OtherRulesTest {
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@After
	public void tearDown() throws Exception {
		// Cleared after every test because disabledStreamsSayWhyByType points it at a temporary
		// feed directory; left set, later tests in the same JVM would read those two disabled
		// streams instead of the feeds they expect.
		System.clearProperty("content.root");
	}

	/**
	 * Opens the radio screen from the menu and returns only once the second stream button is
	 * visible, so the tests' taps act on a screen whose streams are already set up.
	 */
	RadioActivity radio() throws Exception {
		RadioActivity radio = start(RadioActivity.class, menuIntent(EntryType.RADIO_PAGE));
		waitFor(() -> radio.findViewById(R.id.radio_activity_button_stream_2).getVisibility() == View.VISIBLE);
		return radio;
	}

	@Test
	public void tappingThePlayingStreamStopsIt() throws Exception {
		// Registers STREAM_1 with the shadow media player as 600000 ms long with a 100 ms
		// preparation delay; the 100 ms idle below covers that delay, so the screen has reached
		// its playing state when the icon is checked.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM_1), new ShadowMediaPlayer.MediaInfo(600000, 100));
		RadioActivity radio = radio();
		View stream1 = radio.findViewById(R.id.radio_activity_button_stream_1);
		tap(radio, stream1);
		ServiceController<RadioService> service = run(RadioService.class);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("stop ", icons1(radio));
		tap(radio, stream1);
		// A second tap on the playing stream stops it rather than restarting it: the next stop
		// request recorded by the shadow application must name RadioService.
		assertEquals(RadioService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		// The shadow application only records the stop request, so the test destroys the service
		// itself to run its teardown before checking the play icon and the cleared stream id.
		service.destroy();
		idle();
		assertEquals("play ", icons1(radio));
		assertEquals("", RadioActivity.playing_stream_id);
	}

	@Test
	public void disabledStreamsSayWhyByType() throws Exception {
		// Writes a feed with two disabled, unfenced streams that differ only in Type, A and G. It
		// points content.root at that feed, so each tap shows the message for its type and neither
		// tap starts a service.
		File root = Files.createTempDirectory("radio").toFile();
		new File(root, "feeds").mkdir();
		Files.write(new File(root, "feeds/radio.xml").toPath(), ("<Radio><Stream Id=\"1\" Type=\"A\" Enabled=\"false\" Fenced=\"false\"><Label>Radio</Label><Url>u</Url></Stream>"
			+ "<Stream Id=\"2\" Type=\"G\" Enabled=\"false\" Fenced=\"false\"><Label>Game</Label><Url>u</Url></Stream></Radio>").getBytes());
		System.setProperty("content.root", root.getPath());
		RadioActivity radio = radio();
		tap(radio, radio.findViewById(R.id.radio_activity_button_stream_1));
		assertEquals("Radio Unavailable: This radio stream is temporarily unavailable.  Please try again later.", dialog());
		tap(radio, radio.findViewById(R.id.radio_activity_button_stream_2));
		assertEquals("Radio Unavailable: This radio stream is only available during game broadcasts. Please check back closer to faceoff.", dialog());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void aFencedStreamAsksForLocationServicesWhenTheyAreOff() throws Exception {
		LocationManager lm = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
		// With both GPS and network providers off, tapping the second stream must not start a
		// service; it shows a dialog whose positive button opens the system location settings.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		RadioActivity radio = radio();
		tap(radio, radio.findViewById(R.id.radio_activity_button_stream_2));
		assertTrue(dialog(), dialog().startsWith("Enable Location Services: Accessing this radio stream requires"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(radio).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutAPhoneAppTheTicketLineIsShownInstead() {
		// checkActivities(true) makes startActivity fail when no activity resolves the intent, as
		// on a device without a phone app, so the first button's call falls back to a dialog
		// giving the ticket line.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		TicketsActivity tickets = start(TicketsActivity.class, menuIntent(EntryType.TICKETS));
		tap(tickets, tickets.findViewById(R.id.tickets_activity_button_1));
		assertEquals("Error Invoking Phone: There was a problem initiating this phone call. Please call (202) 555-0100 to purchase tickets now.", dialog());
	}

	@Test
	public void aCancelledScanOpensNothing() {
		// Starting QrActivity launches the scan at once; a RESULT_CANCELED reply with no data must
		// start nothing more, and the button then relaunches an intent with the same action.
		QrActivity qr = start(QrActivity.class);
		Intent scan = shadowOf(qr).getNextStartedActivity();
		shadowOf(qr).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(qr).getNextStartedActivity());
		assertEquals(scan.getAction(), tap(qr, qr.findViewById(R.id.qr_activity_button)).getAction());
	}

	@Test
	public void captionsDisconnectWithoutAStreamAndReconnectOnRefresh() throws Exception {
		ClosedCaptionActivity cc = start(ClosedCaptionActivity.class);
		// No caption server is running yet, so the screen settles on Disconnected; the server is
		// started only afterwards with PAUSE 0, and a refresh must then connect and show captions.
		waitFor(() -> text(cc, R.id.captions_activity_status).equals("Disconnected"));
		CaptionServer.PAUSE = 0;
		CaptionServer.start();
		try {
			View refresh = titlebar(cc, R.id.titlebar_view_right);
			tap(cc, refresh);
			waitFor(() -> text(cc, R.id.captions_activity_output).contains("saved by the goaltender"));
			assertEquals("Connected", text(cc, R.id.captions_activity_status));
		} finally {
			// Stopped in finally so that a failed wait does not leave the server running into
			// other tests.
			CaptionServer.stop();
		}
	}

	@Test
	public void aStandWithoutBeveragesOpenedFromTheMapHasNoMapButton() {
		// viewMapFromMenu changes static LocatorActivity state; the last assertion shows that
		// showMap is still true after the menu screen has opened.
		LocatorActivity.viewMapFromMenu();
		Intent intent = intent(MenuActivity.class);
		// Only a name and a food list are given, with EXTRA_FROM_MAP true, so the screen hides
		// both beverage views and its button.
		intent.putExtra(MenuActivity.EXTRA_NAME, "Grill");
		intent.putExtra(MenuActivity.EXTRA_FOOD, new ArrayList<String>(Arrays.asList("Burgers")));
		intent.putExtra(MenuActivity.EXTRA_FROM_MAP, true);
		MenuActivity menu = start(MenuActivity.class, intent);
		assertEquals("Burgers", text(menu, R.id.menu_activity_food_value));
		assertEquals(View.GONE, menu.findViewById(R.id.menu_activity_beverage_label).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.menu_activity_beverage_value).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.menu_activity_button).getVisibility());
		assertTrue(LocatorActivity.showMap);
	}
}
