/*
 * Checks the tweet composer first without a linked Twitter account, where it leads to
 * TwitterSettingsActivity, and then after linkTwitter, where it counts characters left and sends.
 * The same compose intent with EXTRA_APPEND_HASHTAG is used for both starts. The last status
 * recorded by TwitterStandIn shows what was sent.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter.post;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.more.social.TwitterSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import contentserver.TwitterStandIn;

@RunWith(RobolectricTestRunner.class)
public class TwitterPostActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void countsCharactersLeftSendsAndSendsTheUnlinkedToTwitterSettings() throws Exception {
		Intent compose = intent(TwitterPostActivity.class).putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, true);
		TwitterPostActivity unlinked = start(TwitterPostActivity.class, compose);
		assertEquals("Not authorized", choose("Authorize"));
		assertEquals(TwitterSettingsActivity.class.getName(), shadowOf(unlinked).getNextStartedActivity().getComponent().getClassName());

		linkTwitter();
		TwitterPostActivity screen = start(TwitterPostActivity.class, compose);
		View page = screen.getWindow().getDecorView();
		EditText input = (EditText)page.findViewById(R.id.twitter_post_input);
		assertEquals("  #Capitals", input.getText().toString());
		// The counts fit 140 minus the text length: the 11-character start of two spaces and the
		// hashtag leaves 129, and the 29-character text below leaves 111.
		assertEquals("129", text(page, R.id.twitter_post_chars_left));
		input.setText("Two points tonight  #Capitals");
		assertEquals("111", text(page, R.id.twitter_post_chars_left));
		titlebar(screen, R.id.titlebar_view_right).performClick();
		// Sending completes asynchronously, so the test waits for an alert titled Tweet sent
		// before reading the recorded status.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals("Tweet sent"));
		assertEquals("Two points tonight  #Capitals", TwitterStandIn.statuses().get(TwitterStandIn.statuses().size() - 1));
	}
}
