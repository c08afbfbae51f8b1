package com.belravel.nhl.mobile.features.gametracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.nhl.mobile.util.config.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Test support for the game tracker and live video screens: server, configuration, waiting, views. */
public class GameScreens {
	public static final String FINAL = "2013021010", SCHEDULED = "2013021025";

	/** Starts the stand-in server and loads the configuration as HomeActivity does; out of the venue. */
	public static void setUp() throws Exception {
		ContentServer.start();
		Config.loadStaticConfig();
		Config.loadContextConfig(RuntimeEnvironment.getApplication());
		venue(false);
	}

	public static void venue(boolean in) {
		if (in) ConnectionFactory.DEFAULT_HEADERS.put("VenueKey", "test");
		else ConnectionFactory.DEFAULT_HEADERS.remove("VenueKey");
	}

	public static Intent intent(Class<?> screen, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (key != null) intent.putExtra(key, value);
		return intent;
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (the feed has loaded and shown) */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** A view anywhere in the window, titlebar and overlay included */
	public static View window(Activity activity, int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}

	/** Text of the view with the id inside parent, or of parent itself for id 0 */
	public static String text(View parent, int id) {
		return ((TextView)(id == 0 ? parent : parent.findViewById(id))).getText().toString();
	}

	public static ListView list(Activity activity, int id) {
		return (ListView)activity.findViewById(id);
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static Intent tap(Activity activity, View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}
}
