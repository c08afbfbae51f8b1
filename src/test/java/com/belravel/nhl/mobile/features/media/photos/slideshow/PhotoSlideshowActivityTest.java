/*
 * Opens the slideshow the way the thumbnail grid does, by tapping the third thumbnail of gallery
 * 301. It then checks that the title and description follow the shown photo as the flinger is
 * dragged left and right, and that a Twitter share uses the photo then on screen. The swipe helper
 * sends a full down, move and up gesture, and each call moves one page.
 */
package com.belravel.nhl.mobile.features.media.photos.slideshow;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.media.photos.PhotoThumbsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSlideshowActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void flingsBetweenPhotosWithTheirDescriptionsAndSharesTheOneShown() throws Exception {
		PhotoThumbsActivity thumbs = start(PhotoThumbsActivity.class, PhotoThumbsActivity.EXTRA_GALLERY_ID, "301");
		ViewGroup frame = (ViewGroup)thumbs.findViewById(R.id.photo_thumbs_frame);
		waitFor(() -> frame.getChildCount() == 4);
		// The intent that the tap started is handed on as the slideshow's own start intent.
		PhotoSlideshowActivity screen = start(PhotoSlideshowActivity.class, tap(thumbs, ((ViewGroup)frame.getChildAt(0)).getChildAt(2)));
		assertEquals("Image 3 of 16", title(screen));
		assertEquals("Photo 3 of game night", text(screen, R.id.photo_slideshow_detail_description));
		HorizontalFlingerLayout flinger = (HorizontalFlingerLayout)screen.findViewById(R.id.photo_slideshow_frame);
		waitFor(() -> flinger.getWidth() > 0 && ((ImageView)flinger.getChildAt(2).findViewById(R.id.photo_slideshow_view_photo)).getDrawable() != null);
		// Each photo is a page as wide as the flinger, so showing the third photo means a scroll
		// of two widths.
		assertEquals(2 * flinger.getWidth(), flinger.getScrollX());

		// A drag to the left advances one photo, from 3 to 4, and two drags to the right then go
		// back to 2.
		swipe(flinger, -1);
		assertEquals("Image 4 of 16", title(screen));
		assertEquals("Photo 4 of game night", text(screen, R.id.photo_slideshow_detail_description));
		swipe(flinger, 1);
		swipe(flinger, 1);
		assertEquals("Image 2 of 16", title(screen));

		titlebar(screen, R.id.titlebar_view_left).performClick();
		choose("Twitter");
		Intent tweet = shadowOf(screen).getNextStartedActivity();
		assertNotNull(tweet);
		// The share link ends in the gallery id and the shown image's number, 2.
		assertEquals("Photo 2 of game night (Game night in photos) http://localhost:8765/share/photos/301/2", tweet.getStringExtra(TwitterPostActivity.EXTRA_PREFIX));
	}

	/** Drags most of a page width to the left (direction -1) or right (1) */
	static void swipe(View v, int direction) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		// For a drag to the left the finger starts at 90% of the width and step is 15% of it, so
		// five moves end at 15%, a travel of 75%. For a drag to the right it starts at 10% and
		// ends at 85%.
		float y = v.getHeight() / 2f, from = v.getWidth() * (direction < 0 ? 0.9f : 0.1f), step = -direction * v.getWidth() * 0.15f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, from - i * step, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - 5 * step, y, 0));
		// The condition is already true, so this call only passes through whatever waitFor does
		// before it checks.
		waitFor(() -> true);
	}
}
