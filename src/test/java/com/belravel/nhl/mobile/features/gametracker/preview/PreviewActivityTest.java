/*
 * Robolectric tests of the preview and recap article screens. share drives the title bar's share
 * popup through Robolectric's dialog shadow and returns the next started activity. showsPicture
 * waits until an article image is visible and holds a bitmap. The preview test checks the article,
 * its image and all four share choices in popup order; the recap test checks the stars for a
 * finished game and the overlay message for one not yet played.
 */
package com.belravel.nhl.mobile.features.gametracker.preview;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.gametracker.recap.RecapActivity;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;
import com.facebook.android.Facebook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Preview and recap: the article or the "not available" overlay, and sharing */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** Picks a choice of the share popup and returns what it starts */
	static Intent share(Activity screen, int choice) {
		// The left title-bar button opens the popup. idle runs the posted work so
		// getLatestAlertDialog returns this dialog.
		titlebar(screen, R.id.titlebar_view_left).performClick();
		idle();
		// choice is the item index; the test below uses 0 for email, 1 for SMS, 2 for Facebook and
		// 3 for Twitter.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
		// what this choice started.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Waits for the article's picture from the feed's ImageUrl to show */
	static void showsPicture(Activity screen, int id) throws Exception {
		ImageView picture = (ImageView)screen.findViewById(id);
		// The view becomes visible once loading ends. The bitmap check then rules out a visible
		// but empty view.
		waitFor(() -> picture.getVisibility() == View.VISIBLE);
		assertTrue(((BitmapDrawable)picture.getDrawable()).getBitmap() != null);
	}

	@Test
	public void showsTheArticleAndSharesIt() throws Exception {
		PreviewActivity screen = start(PreviewActivity.class, "Gametracker activity extra game id", SCHEDULED);
		// The title stays empty until the article loads, so its length is the ready signal.
		waitFor(() -> text(screen.findViewById(R.id.preview_title), 0).length() > 0);
		assertEquals("Penguins back in Washington", text(screen.findViewById(R.id.preview_title), 0));
		assertEquals("Mar 9, 2014", text(screen.findViewById(R.id.preview_date), 0));
		// The overlay stays GONE because the article was found.
		assertEquals(View.GONE, window(screen, R.id.yinz_menu_activity_overlay).getVisibility());
		assertEquals("Preview", text(window(screen, R.id.gametracker_activity_titlebar_segmented_article), 0));
		showsPicture(screen, R.id.preview_image);

		// The email choice wraps the send intent under EXTRA_INTENT, so the inner ACTION_SEND is
		// unwrapped. Its text is the title, the date in parentheses, a newline, then the article
		// link.
		Intent email = share(screen, 0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Penguins back in Washington (Mar 9, 2014)\nhttp://localhost:8765/articles/preview-2013021025", email.getStringExtra(Intent.EXTRA_TEXT));
		// The SMS choice carries the same text under sms_body.
		assertTrue(share(screen, 1).getStringExtra("sms_body").startsWith("Penguins back in Washington (Mar 9, 2014)"));
		// signed in to Facebook through its stand-in, the feed dialog posts the preview
		FacebookManager.getFacebook().setAccessToken("token");
		// Both the session token and the stored auth info are set before choice 2, and the post is
		// then read back from Facebook.POSTS.
		FacebookManager.setAuthInfo(screen, "token", "0");
		share(screen, 2);
		// POSTS collects every post made, so the last entry is the one this share added.
		Bundle post = Facebook.POSTS.get(Facebook.POSTS.size() - 1);
		assertEquals("Penguins back in Washington", post.getString("title"));
		assertEquals("Mar 9, 2014: Penguins back in Washington", post.getString("description"));
		// The tweet screen gets the title as the prefix its text starts with.
		Intent tweet = share(screen, 3);
		assertEquals(TwitterPostActivity.class.getName(), tweet.getComponent().getClassName());
		assertTrue(tweet.getStringExtra("Twitter post activity prefix").startsWith("Penguins back in Washington"));
	}

	@Test
	public void recapShowsTheStarsOrTheOverlay() throws Exception {
		// The finished game has a recap with stars and a picture.
		RecapActivity recap = start(RecapActivity.class, "Gametracker activity extra game id", FINAL);
		waitFor(() -> text(recap.findViewById(R.id.recap_title), 0).length() > 0);
		assertEquals("Ovechkin scores twice in 4-2 win", text(recap.findViewById(R.id.recap_title), 0));
		assertEquals("A. Ovechkin", text(recap.findViewById(R.id.recap_start_1_name), 0));
		showsPicture(recap, R.id.recap_image);
		// For the not-yet-played game, the same screen type shows the overlay instead of the
		// article. The wait is on the overlay's visibility because it appears only after the load.
		RecapActivity screen = start(RecapActivity.class, "Gametracker activity extra game id", SCHEDULED);
		View overlay = window(screen, R.id.yinz_menu_activity_overlay);
		waitFor(() -> overlay.getVisibility() == View.VISIBLE);
		assertEquals("The game recap is not available yet.", text(window(screen, R.id.yinz_menu_activity_overlay_label), 0));
	}
}
