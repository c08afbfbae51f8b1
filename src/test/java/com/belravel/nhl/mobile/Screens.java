/*
 * Shared helpers for the Robolectric screen and feed tests. setUp must run before each test. It
 * starts ContentServer and TwitterStandIn, loads Config in the same order as the application does,
 * and resets static state that would otherwise carry over between tests in one JVM. The other
 * helpers build intents and start activities through their full lifecycle. They also run the main
 * looper until a condition holds, find views and their text, tap views or list rows and return the
 * intent that was started, and drive the dialog shown last.
 */
package com.belravel.nhl.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.location.GeoLocationManager;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.social.twitter.TwitterSettings;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nhl.mobile.features.radio.RadioActivity;
import com.belravel.nhl.mobile.util.config.Config;
import com.facebook.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import contentserver.TwitterStandIn;
import twitter4j.TwitterException;

/** Test support for the screen and feed tests: stand-in servers, configuration, intents, waiting, views, taps, dialogs. */
public class Screens {
	/** The sample games: a final one and a scheduled one */
	public static final String FINAL = "2013021010", SCHEDULED = "2013021025";

	/**
	 * Starts the stand-in server with its Twitter endpoints and loads the configuration as HomeActivity does; as in a
	 * fresh process: default content, out of the venue, no location context kept from an earlier test's Application,
	 * no stream playing.
	 */
	public static void setUp() throws Exception {
		// Clearing the property keeps a content root chosen by an earlier test from applying to
		// this one.
		System.clearProperty("content.root");
		TwitterStandIn.install();
		ContentServer.start();
		// Static settings are loaded first, then those read through the application Context, as
		// ConfigApplication does.
		Config.loadStaticConfig();
		Config.loadContextConfig(RuntimeEnvironment.getApplication());
		venue(false);
		// The private static context field is cleared by reflection, because a static field
		// outlives the Application of an earlier test.
		Field context = GeoLocationManager.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, null);
		RadioActivity.playing_stream_id = "";
	}

	/** In the arena (requests carry the venue key) or out of it */
	public static void venue(boolean in) {
		// DEFAULT_HEADERS is a static map used by every request, so the header is removed
		// explicitly rather than left over from a previous call.
		if (in) ConnectionFactory.DEFAULT_HEADERS.put("VenueKey", "test");
		else ConnectionFactory.DEFAULT_HEADERS.remove("VenueKey");
	}

	public static Node parse(String xml) {
		return NodeFactory.nodeFromData(xml.getBytes(StandardCharsets.UTF_8));
	}

	/** The intent that opens the screen, with string extras given as key, value pairs */
	public static Intent intent(Class<?> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras go in as key, value pairs. An odd count makes the last key read past the array
		// and throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	/** The intent the navigation menu builds for an entry */
	public static Intent menuIntent(NavigationMenuEntry entry) {
		return YinzMenuActivity.INTENT_RESOLVER.intentForEntry(RuntimeEnvironment.getApplication(), entry);
	}

	public static Intent menuIntent(NavigationMenuEntry.EntryType type) {
		// Every entry built from a bare type gets the number string "3".
		return menuIntent(new NavigationMenuEntry(type, "3"));
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup runs create, start and resume and makes the activity visible, so the screen is
		// fully up before it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> screen, String... extras) {
		return start(screen, intent(screen, extras));
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the feed has loaded and shown) */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each of at most 1500 rounds runs the tasks due on the main looper, then sleeps 10 ms so
		// background threads can finish. After about 15 s the assert fails.
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A view anywhere in the window, titlebar and overlay included */
	public static View window(Activity activity, int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}

	/** The view in a titlebar slot: R.id.titlebar_view_left, _center or _right */
	public static View titlebar(Activity activity, int slot) {
		// Each slot is a container whose first child is the view shown there.
		return ((ViewGroup)window(activity, slot)).getChildAt(0);
	}

	public static String title(Activity activity) {
		return text(titlebar(activity, R.id.titlebar_view_center), 0);
	}

	/** Text of the view with the id inside parent, or of parent itself for id 0 */
	public static String text(View parent, int id) {
		return ((TextView)(id == 0 ? parent : parent.findViewById(id))).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(window(activity, id), 0);
	}

	public static ListView list(Activity activity, int id) {
		return (ListView)activity.findViewById(id);
	}

	public static View row(ListView list, int position) {
		// Asks the adapter for a fresh row with no view to recycle, independent of what the list
		// has laid out.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the view and returns the screen it starts, or null */
	public static Intent tap(Activity activity, View view) {
		view.performClick();
		idle();
		// getNextStartedActivity removes the intent it returns, so each started screen is reported
		// only once. It returns null if nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the list's row and returns the screen it starts, or null */
	public static Intent tap(Activity activity, ListView list, int position) {
		// The row is clicked with no view and with its position as its id.
		list.performItemClick(null, position, position);
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Title and message of the dialog shown last */
	public static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
	}

	/** Chooses an item or a button of the dialog on screen by its label, and returns the dialog's title */
	public static String choose(String label) {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(dialog).getTitle().toString();
		// Only a dialog with a list view has items to match against.
		CharSequence[] items = dialog.getListView() == null ? null : shadowOf(dialog).getItems();
		int item = items == null ? -1 : Arrays.asList(items).indexOf(label);
		// A matching item is clicked. Otherwise the positive and negative buttons are checked by
		// label. If none of them matches, nothing is clicked, but the title is still returned.
		if (item >= 0) shadowOf(dialog).clickOnItem(item);
		else for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			if (dialog.getButton(b).getText().toString().equals(label)) dialog.getButton(b).performClick();
		}
		idle();
		return title;
	}

	/** The PIN the Twitter stand-in's sign-in page shows for an authorization URL */
	public static String pin(String authUrl) throws Exception {
		String page = new String(new URL(authUrl).openStream().readAllBytes());
		// The (?s) flag lets the dot match line breaks, and the greedy prefix makes the last bold
		// run of digits win. A page with no such run comes back whole.
		return page.replaceAll("(?s).*<b>(\\d+)</b>.*", "$1");
	}

	/** Links the Twitter stand-in's account through the PIN flow */
	public static void linkTwitter() throws Exception {
		// One-element arrays let the anonymous listener hand back results that the lambdas below
		// can read.
		final String[] url = new String[1];
		final boolean[] done = new boolean[1];
		TwitterSettings settings = new TwitterSettings(RuntimeEnvironment.getApplication());
		settings.setTwitterSettingsListener(new TwitterSettings.TwitterSettingsListener() {
			public void onAcquiredAuthUrl(String u, TwitterException e) { url[0] = u; }
			public void onAuthorized(TwitterException e) { done[0] = true; }
		});
		settings.getAuthorizationUrl();
		waitFor(() -> url[0] != null);
		settings.authorizeTwitter(pin(url[0]));
		// Waits for both the callback and the settings' own report of authorization before
		// returning.
		waitFor(() -> done[0] && settings.isAuthorized());
	}
}
