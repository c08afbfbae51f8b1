package com.belravel.nhl.mobile.features.statistics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.nhl.mobile.util.config.Config;
import com.facebook.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Test support for the statistics and schedule screens: server, configuration, waiting, views, taps. */
public class StatsScreens {
	/** Starts the stand-in server and loads the configuration as HomeActivity does. */
	public static void setUp() throws Exception {
		ContentServer.start();
		Config.loadStaticConfig();
		Config.loadContextConfig(RuntimeEnvironment.getApplication());
	}

	public static <T extends Activity> T start(Class<T> screen, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (key != null) intent.putExtra(key, value);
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

	/** Text of the view with the id inside parent, or of parent itself for id 0 */
	public static String text(View parent, int id) {
		return ((TextView)(id == 0 ? parent : parent.findViewById(id))).getText().toString();
	}

	/** The titlebar's centre view */
	public static View title(Activity activity) {
		return ((ViewGroup)activity.getWindow().getDecorView().findViewById(R.id.titlebar_view_center)).getChildAt(0);
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the view (a list row when list is given) and returns the screen it starts, or null */
	public static Intent tap(Activity activity, View view, ListView list, int position) {
		if (list != null) list.performItemClick(view, position, position);
		else view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}
}
