/*
 * Covers sharing and edge cases around the media screens: a failing Twitter PIN and send, tweet
 * trimming to 140 characters, Facebook sharing that first routes to account linking, an empty
 * filtered tab, and a photo grid loaded by player. Results are read from the latest alert dialog,
 * started Intents, and static fields such as TwitterSettingsActivity.SETTINGS and Facebook.POSTS.
 * One test stops ContentServer and another points content.root at a temporary directory. Both undo
 * this in finally blocks so later tests see the usual content.
 */
package com.belravel.nhl.mobile.features.media;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.nhl.mobile.Screens;
import com.facebook.android.Facebook;
import com.facebook.android.R;
import com.belravel.common.android.social.twitter.TwitterFormatter;
import com.belravel.common.android.social.twitter.TwitterSettings;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.media.news.NewsActivity;
import com.belravel.nhl.mobile.features.media.photos.PhotoThumbsActivity;
import com.belravel.nhl.mobile.features.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nhl.mobile.features.more.social.SocialSettingsActivity;
import com.belravel.nhl.mobile.features.more.social.TwitterSettingsActivity;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/**
	 * True only when an alert dialog exists and its title matches exactly, which makes it a
	 * waitFor condition for dialogs that appear later.
	 */
	static boolean dialogTitled(String title) {
		return ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals(title);
	}

	@Test
	public void aWrongPinKeepsThePinScreenWaitingAndAnUnreachableTwitterIsReported() throws Exception {
		// A fresh settings object keeps any earlier auth state out of this test.
		TwitterSettingsActivity.SETTINGS = new TwitterSettings(RuntimeEnvironment.getApplication());
		// A controller is kept so the screen can be paused and resumed later.
		ActivityController<TwitterSettingsActivity> controller = Robolectric.buildActivity(TwitterSettingsActivity.class, intent(TwitterSettingsActivity.class)).setup();
		TwitterSettingsActivity screen = controller.get();
		// The screen opens the sign-in page on start; waiting for that Intent and consuming it
		// makes the later null check see only new launches.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		shadowOf(screen).getNextStartedActivity();
		((EditText)screen.findViewById(R.id.twitter_settings_input)).setText("x");
		// The PIN x fails authorization.
		screen.findViewById(R.id.twitter_settings_button_auth).performClick();
		waitFor(() -> dialogTitled("Error authorizing"));
		// After the error the screen stays open, waiting for another PIN.
		assertFalse(screen.isFinishing());
		// coming back from the sign-in page does not open it again
		controller.pause().resume();
		// The auth state stays PENDING after the failure.
		assertEquals(TwitterSettings.AuthState.PENDING, TwitterSettingsActivity.SETTINGS.getAuthState());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// linkTwitter links an account so the post screen will try to send.
		linkTwitter();
		TwitterPostActivity post = start(TwitterPostActivity.class, TwitterPostActivity.EXTRA_PREFIX, "Unsent");
		// With the server stopped the send fails; the finally block restarts it even if the wait
		// fails.
		ContentServer.stop();
		try {
			titlebar(post, R.id.titlebar_view_right).performClick();
			waitFor(() -> dialogTitled("Error sending tweet"));
		} finally {
			ContentServer.start();
		}
	}

	@Test
	public void tweetsAreCutTo140AndShareTextsKeepTheirLink() throws Exception {
		// The text is 200 letter a's, well over the limit.
		String longText = new String(new char[200]).replace('\0', 'a');
		// The slots are text, label and link, and only the text is shortened: it gets an ellipsis
		// so that the whole tweet is exactly 140 characters with label and link intact.
		String tweet = TwitterFormatter.formatTweet("%1$s (%2$s) %3$s", longText, "Gallery", "http://localhost:8765/share/1");
		assertEquals(140, tweet.length());
		assertTrue(tweet.endsWith("... (Gallery) http://localhost:8765/share/1"));
		TwitterPostActivity post = start(TwitterPostActivity.class, TwitterPostActivity.EXTRA_PREFIX, longText);
		// The post screen also trims prefilled text to 140, which leaves zero characters.
		assertEquals(140, ((EditText)post.findViewById(R.id.twitter_post_input)).getText().length());
		assertEquals("0", text(post, R.id.twitter_post_chars_left));
	}

	@Test
	public void facebookSharingAsksToLinkAnAccountFirstThenPosts() throws Exception {
		NewsActivity news = start(NewsActivity.class, NewsActivity.EXTRA_ID, "502");
		waitFor(() -> text(news, R.id.news_title).equals("Practice report"));
		// The left title bar button opens the share choices.
		titlebar(news, R.id.titlebar_view_left).performClick();
		choose("Facebook");
		// Without a linked account, choosing Facebook leads to an Authorize choice, and choosing
		// it is expected to give back Not authorized.
		assertEquals("Not authorized", choose("Authorize"));
		// Authorize starts SocialSettingsActivity, which is then run from that same Intent.
		Intent settings = shadowOf(news).getNextStartedActivity();
		assertEquals(SocialSettingsActivity.class.getName(), settings.getComponent().getClassName());
		SocialSettingsActivity social = start(SocialSettingsActivity.class, settings);
		social.findViewById(R.id.social_settings_button_facebook).performClick();
		// Waits until the Facebook link completes before sharing again.
		waitFor(FacebookManager::isAuthorized);

		titlebar(news, R.id.titlebar_view_left).performClick();
		choose("Facebook");
		// The newest post is the last entry of Facebook.POSTS.
		Bundle posted = Facebook.POSTS.get(Facebook.POSTS.size() - 1);
		assertEquals("http://localhost:8765/share/news/502", posted.getString("link"));
		assertEquals("Practice report", posted.getString("name"));
		// The description joins the date and the headline with a colon.
		assertEquals("Oct 9: Practice report", posted.getString("description"));
	}

	@Test
	public void anEmptyTabShowsNoMediaAndAPlayerGalleryLoadsByPlayer() throws Exception {
		// This temporary content root holds only a media feed with one news item.
		File root = Files.createTempDirectory("content").toFile();
		new File(root, "feeds").mkdirs();
		Files.writeString(new File(root, "feeds/media.xml").toPath(), "<Media><MediaSection Heading=\"Today\"><Item Type=\"N\"><Id>1</Id><Title>Only news</Title></Item></MediaSection></Media>");
		System.setProperty("content.root", root.getPath());
		try {
			MediaActivity media = start(MediaActivity.class);
			ListView list = list(media, R.id.list);
			// Two rows: the Today header and the one news item.
			waitFor(() -> list.getAdapter().getCount() == 2);
			media.findViewById(R.id.media_activity_button_audio).performClick();
			assertEquals(1, list.getAdapter().getCount());
			// With no audio items, the tab shows one disabled row carrying the empty message.
			assertFalse(list.getAdapter().isEnabled(0));
			assertEquals("No media available", ((TextView)row(list, 0)).getText().toString());
		} finally {
			System.clearProperty("content.root");
		}

		// The player extra replaces a gallery id, and the photos load by player.
		PhotoThumbsActivity player = start(PhotoThumbsActivity.class, PhotoThumbsActivity.EXTRA_PLAYER_ID, "8471214");
		ViewGroup frame = (ViewGroup)player.findViewById(R.id.photo_thumbs_frame);
		waitFor(() -> frame.getChildCount() == 2);
		assertEquals("Player photos", title(player));
		// The right arrow in the title bar is hidden for this player gallery.
		assertEquals(View.INVISIBLE, window(player, R.id.calendar_titlebar_arrows_right).getVisibility());
		Intent show = tap(player, ((ViewGroup)frame.getChildAt(1)).getChildAt(0));
		// The first thumb of the second row opens the slideshow at index 4, so each row holds four
		// thumbs.
		assertEquals(4, show.getIntExtra(PhotoSlideshowActivity.EXTRA_START_INDEX, -1));
		assertEquals("8471214", show.getStringExtra(PhotoSlideshowActivity.EXTRA_PLAYER_ID));
		// Only the player id is passed on, with no gallery id.
		assertNull(show.getStringExtra(PhotoSlideshowActivity.EXTRA_GALLERY_ID));
	}
}
