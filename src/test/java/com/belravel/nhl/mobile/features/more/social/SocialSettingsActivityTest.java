/*
 * Walks the social settings screen through linking and unlinking both accounts. Twitter linking
 * goes through a separate PIN screen that itself opens a web sign-in page. The PIN is taken from
 * that page's URL and typed in, and the settings screen shows the linked name only after it is
 * paused and resumed. Facebook links and unlinks in place with the same button, and its labels
 * update asynchronously.
 */
package com.belravel.nhl.mobile.features.more.social;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;
import com.belravel.nhl.mobile.features.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SocialSettingsActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void linksAndUnlinksTwitterThroughThePinScreenAndFacebook() throws Exception {
		// Built through a controller rather than start, so the test can pause and resume this same
		// instance later.
		ActivityController<SocialSettingsActivity> controller = Robolectric.buildActivity(SocialSettingsActivity.class, intent(SocialSettingsActivity.class)).setup();
		SocialSettingsActivity screen = controller.get();
		View page = screen.getWindow().getDecorView();
		assertEquals("None authorized", text(page, R.id.social_settings_account_twitter));
		assertEquals("Link account", text(page, R.id.social_settings_button_twitter));

		// The tap's intent is handed to start, so the PIN screen runs with what the settings
		// screen asked for.
		TwitterSettingsActivity pinScreen = start(TwitterSettingsActivity.class, tap(screen, page.findViewById(R.id.social_settings_button_twitter)));
		// The PIN screen opens the sign-in page on its own after starting, so the test waits until
		// a started activity is recorded.
		waitFor(() -> shadowOf(pinScreen).peekNextStartedActivity() != null);
		Intent signIn = shadowOf(pinScreen).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), signIn.getComponent().getClassName());
		((EditText)pinScreen.findViewById(R.id.twitter_settings_input)).setText(pin(signIn.getStringExtra("Web activity extra url")));
		pinScreen.findViewById(R.id.twitter_settings_button_auth).performClick();
		waitFor(pinScreen::isFinishing);
		// Pausing and resuming makes the screen show the state left by the PIN screen, which the
		// next checks rely on.
		controller.pause().resume();
		assertEquals("capsfan", text(page, R.id.social_settings_account_twitter));
		assertEquals("Change account", text(page, R.id.social_settings_button_twitter));
		// Tapping the button while linked unlinks at once, with no PIN screen.
		page.findViewById(R.id.social_settings_button_twitter).performClick();
		assertEquals("None authorized", text(page, R.id.social_settings_account_twitter));

		page.findViewById(R.id.social_settings_button_facebook).performClick();
		waitFor(() -> text(page, R.id.social_settings_account_facebook).equals("Local account"));
		assertEquals("Change account", text(page, R.id.social_settings_button_facebook));
		page.findViewById(R.id.social_settings_button_facebook).performClick();
		waitFor(() -> text(page, R.id.social_settings_account_facebook).equals("None authorized"));
		assertEquals("Link account", text(page, R.id.social_settings_button_facebook));
		// linked again on the same screen, the session that the shares use holds the token
		page.findViewById(R.id.social_settings_button_facebook).performClick();
		waitFor(() -> text(page, R.id.social_settings_account_facebook).equals("Local account"));
		assertTrue(FacebookManager.getFacebook().isSessionValid());
	}
}
