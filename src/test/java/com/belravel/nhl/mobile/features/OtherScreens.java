package com.belravel.nhl.mobile.features;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.location.GeoLocationManager;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nhl.mobile.features.radio.RadioActivity;
import com.belravel.nhl.mobile.util.config.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Test support for the radio, tickets, web, Hockey IQ, submenu and other screens. */
public class OtherScreens {
	/** Starts the stand-in server and loads the configuration as HomeActivity does. */
	public static void setUp() throws Exception {
		System.clearProperty("content.root");
		ContentServer.start();
		Config.loadStaticConfig();
		Config.loadContextConfig(RuntimeEnvironment.getApplication());
		// as in a fresh process: no location context kept from an earlier test's Application, no stream playing
		Field context = GeoLocationManager.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, null);
		RadioActivity.playing_stream_id = "";
	}

	/** The intent the navigation menu builds for an entry */
	public static Intent menuIntent(NavigationMenuEntry entry) {
		return YinzMenuActivity.INTENT_RESOLVER.intentForEntry(RuntimeEnvironment.getApplication(), entry);
	}

	public static Intent menuIntent(NavigationMenuEntry.EntryType type) {
		return menuIntent(new NavigationMenuEntry(type, "3"));
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	public static String text(Activity activity, int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	public static String text(View parent, int id) {
		return ((TextView)parent.findViewById(id)).getText().toString();
	}

	/** The titlebar's title */
	public static String title(Activity activity) {
		View center = ((android.view.ViewGroup)activity.getWindow().getDecorView().findViewById(com.facebook.android.R.id.titlebar_view_center)).getChildAt(0);
		return ((TextView)center).getText().toString();
	}

	public static Intent tap(Activity activity, View view) {
		view.performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Title and message of the dialog shown last */
	public static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
	}
}
