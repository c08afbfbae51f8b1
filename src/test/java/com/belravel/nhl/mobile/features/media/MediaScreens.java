package com.belravel.nhl.mobile.features.media;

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

import com.facebook.android.R;
import com.belravel.common.android.social.twitter.TwitterSettings;
import com.belravel.nhl.mobile.util.config.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import contentserver.TwitterStandIn;
import twitter4j.TwitterException;

/** Test support for the media, Twitter and social screens: servers, configuration, waiting, views, dialogs. */
public class MediaScreens {

	/** Starts the stand-in server with its Twitter endpoints and loads the configuration as HomeActivity does. */
	public static void setUp() throws Exception {
		TwitterStandIn.install();
		ContentServer.start();
		Config.loadStaticConfig();
		Config.loadContextConfig(RuntimeEnvironment.getApplication());
	}

	public static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	public static String text(View parent, int id) {
		return ((TextView)parent.findViewById(id)).getText().toString();
	}

	public static String title(Activity activity) {
		return ((TextView)((ViewGroup)activity.getWindow().getDecorView().findViewById(R.id.titlebar_view_center)).getChildAt(0)).getText().toString();
	}

	/** The titlebar's left or right button */
	public static View titlebarButton(Activity activity, boolean left) {
		return ((ViewGroup)activity.getWindow().getDecorView().findViewById(left ? R.id.titlebar_view_left : R.id.titlebar_view_right)).getChildAt(0);
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static Intent tap(Activity activity, View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Chooses an item or a button of the dialog on screen by its label, and returns the dialog's title */
	public static String choose(String label) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(dialog).getTitle().toString();
		CharSequence[] items = dialog.getListView() == null ? null : shadowOf(dialog).getItems();
		int item = items == null ? -1 : Arrays.asList(items).indexOf(label);
		if (item >= 0) shadowOf(dialog).clickOnItem(item);
		else for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			if (dialog.getButton(b).getText().toString().equals(label)) dialog.getButton(b).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return title;
	}

	/** The PIN the stand-in's sign-in page shows for an authorization URL */
	public static String pin(String authUrl) throws Exception {
		String page = new String(new URL(authUrl).openStream().readAllBytes());
		return page.replaceAll("(?s).*<b>(\\d+)</b>.*", "$1");
	}

	/** Links the stand-in's Twitter account through the PIN flow */
	public static void linkTwitter() throws Exception {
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
		waitFor(() -> done[0] && settings.isAuthorized());
	}
}
