/*
 * Walks the Twitter list screen into a single tweet and on to composing. The list loads three rows
 * and the first row's image arrives later. A row opens TweetActivity, and the reply, retweet and
 * compose actions each pass TwitterPostActivity its starting text or its hashtag flag through
 * intent extras. The intents come back from tap and are either started or inspected directly.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.features.fanzone.twitter.data.Tweet;
import com.belravel.nhl.mobile.features.fanzone.twitter.list.TwitterRow;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.tweet.TweetActivity;
import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void listsTweetsWithImagesOpensATweetAndComposesWithTheHashtag() throws Exception {
		TwitterActivity screen = start(TwitterActivity.class);
		ListView list = list(screen, R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("Twitter", title(screen));
		assertEquals("@CapsReporter", text(row(list, 1), R.id.twitter_row_tweet_user));
		assertEquals("5h", text(row(list, 1), R.id.twitter_row_tweet_time));
		Tweet first = ((TwitterRow)list.getAdapter().getItem(0)).tweet;
		// The image loads after the row appears, so the test waits for it and then requires the
		// row's thumbnail to draw that very Bitmap instance, not an equal one.
		waitFor(() -> first.image != null);
		assertSame(first.image, ((BitmapDrawable)((ImageView)list.getChildAt(0).findViewById(R.id.twitter_row_tweet_thumb)).getDrawable()).getBitmap());

		// tap on the list returns the intent for row 0, which is then started as the tweet screen.
		TweetActivity tweet = start(TweetActivity.class, tap(screen, list, 0));
		View page = tweet.getWindow().getDecorView();
		assertEquals("@Capitals", text(page, R.id.tweet_activity_user));
		assertEquals("Overtime winner! Two points at home tonight.", text(page, R.id.tweet_activity_content));
		ImageView thumb = (ImageView)page.findViewById(R.id.tweet_activity_thumb);
		waitFor(() -> thumb.getDrawable() != null);
		Intent reply = tap(tweet, page.findViewById(R.id.tweet_activity_button_reply));
		// Reply prefills the user's handle followed by a space; retweet puts RT, the handle and a
		// colon before the full tweet text.
		assertEquals("@Capitals ", reply.getStringExtra(TwitterPostActivity.EXTRA_PREFIX));
		Intent retweet = tap(tweet, page.findViewById(R.id.tweet_activity_button_retweet));
		assertEquals("RT @Capitals: Overtime winner! Two points at home tonight.", retweet.getStringExtra(TwitterPostActivity.EXTRA_PREFIX));

		Intent compose = tap(screen, titlebar(screen, R.id.titlebar_view_right));
		assertEquals(TwitterPostActivity.class.getName(), compose.getComponent().getClassName());
		assertTrue(compose.getBooleanExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, false));
	}
}
