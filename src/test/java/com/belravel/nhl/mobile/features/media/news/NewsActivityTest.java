/*
 * Drives the news article screen under Robolectric. It opens article 501, waits for the
 * asynchronously filled title, author, date and body and for the image to become visible, then
 * uses the title bar's left button twice to share the same article, by email and then by Twitter.
 * Each share reads the next activity the screen started, so the two shares must be checked in this
 * order.
 */
package com.belravel.nhl.mobile.features.media.news;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsTheArticleWithItsImageAndSharesIt() throws Exception {
		NewsActivity screen = start(NewsActivity.class, "news article extra article id", "501");
		View page = screen.getWindow().getDecorView();
		// The fields fill in after the screen starts, so the checks wait until the title is no
		// longer empty.
		waitFor(() -> text(page, R.id.news_title).length() > 0);
		assertEquals("Caps win in overtime", text(page, R.id.news_title));
		assertEquals("Staff writer", text(page, R.id.news_author));
		assertEquals("Oct 12", title(screen));
		assertEquals("The home side came back twice and won it on a power play two minutes into overtime.", text(page, R.id.news_content));
		ImageView image = (ImageView)page.findViewById(R.id.news_image);
		waitFor(() -> image.getDrawable() != null && image.getVisibility() == View.VISIBLE);

		titlebar(screen, R.id.titlebar_view_left).performClick();
		assertEquals("Share", choose("Email"));
		// The started activity is a chooser that carries the real send intent in EXTRA_INTENT,
		// which is unwrapped here.
		Intent email = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// The email text is the date, a colon, the title, then on a new line the share link ending
		// in the article id.
		assertEquals("Oct 12: Caps win in overtime\nhttp://localhost:8765/share/news/501", email.getStringExtra(Intent.EXTRA_TEXT));
		titlebar(screen, R.id.titlebar_view_left).performClick();
		choose("Twitter");
		Intent tweet = shadowOf(screen).getNextStartedActivity();
		assertEquals(TwitterPostActivity.class.getName(), tweet.getComponent().getClassName());
		// The tweet prefix puts the title first and the date in parentheses, unlike the email.
		assertEquals("Caps win in overtime (Oct 12) http://localhost:8765/share/news/501", tweet.getStringExtra(TwitterPostActivity.EXTRA_PREFIX));
	}
}
