/*
 * Drives the photo thumbnail grid for gallery 301. The first group fills the frame with four rows
 * of four thumbnails, each image tagged with its Photo, and the title bar's right arrow moves to
 * the second and last group. Tapping a thumbnail there starts the slideshow with that group's
 * photos, the tapped index and the gallery's title and id.
 */
package com.belravel.nhl.mobile.features.media.photos;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.media.photos.data.Photo;
import com.belravel.nhl.mobile.features.media.photos.slideshow.PhotoSlideshowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoThumbsActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsSixteenThumbsAPageFourToARowAndOpensTheSlideshowThere() throws Exception {
		PhotoThumbsActivity screen = start(PhotoThumbsActivity.class, PhotoThumbsActivity.EXTRA_GALLERY_ID, "301", PhotoThumbsActivity.EXTRA_DATE, "Oct 12");
		ViewGroup frame = (ViewGroup)screen.findViewById(R.id.photo_thumbs_frame);
		// Four rows means the first group holds 16 photos, from photo 1 in the first slot to photo
		// 16 in the fourth row's fourth slot.
		waitFor(() -> frame.getChildCount() == 4);
		assertEquals("Group 1 of 2", title(screen));
		ImageView first = (ImageView)((ViewGroup)frame.getChildAt(0)).getChildAt(0);
		Photo photo = (Photo)first.getTag();
		assertEquals("Photo 1 of game night", photo.description);
		waitFor(() -> photo.thumb != null);
		// The thumbnail view shows the very bitmap held on the Photo.
		assertSame(photo.thumb, ((BitmapDrawable)first.getDrawable()).getBitmap());
		assertEquals("Photo 16 of game night", ((Photo)((ViewGroup)frame.getChildAt(3)).getChildAt(3).getTag()).description);

		window(screen, R.id.calendar_titlebar_arrows_right).performClick();
		waitFor(() -> frame.getChildCount() == 1);
		assertEquals("Group 2 of 2", title(screen));
		ViewGroup row = (ViewGroup)frame.getChildAt(0);
		// The second group has two photos, so its single row leaves the third slot with no Photo
		// tag.
		assertNull(row.getChildAt(2).getTag());
		Intent show = tap(screen, row.getChildAt(1));
		assertEquals(PhotoSlideshowActivity.class.getName(), show.getComponent().getClassName());
		// The start index is the position within the group, here 1 for the second thumbnail, and
		// only that group's two photos are passed.
		assertEquals(1, show.getIntExtra(PhotoSlideshowActivity.EXTRA_START_INDEX, -1));
		assertEquals(2, ((List<?>)show.getSerializableExtra(PhotoSlideshowActivity.EXTRA_PHOTOS)).size());
		assertEquals("Game night in photos", show.getStringExtra(PhotoSlideshowActivity.EXTRA_TITLE));
		assertEquals("301", show.getStringExtra(PhotoSlideshowActivity.EXTRA_GALLERY_ID));
	}
}
