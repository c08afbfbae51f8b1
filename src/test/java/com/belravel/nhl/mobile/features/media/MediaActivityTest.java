/*
 * Loads the media feed into MediaActivity's sectioned list and checks headers, titles and one
 * thumbnail. It then uses the tab buttons to filter by type and taps items to see which screen
 * each type opens. Header rows count as adapter positions, so item indices shift past them.
 */
package com.belravel.nhl.mobile.features.media;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.belravel.nhl.mobile.Screens;
import com.facebook.android.R;
import com.belravel.nhl.mobile.features.media.list.MediaRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void listsSectionsWithThumbsFiltersByTabAndOpensItemsByType() throws Exception {
		MediaActivity screen = start(MediaActivity.class);
		ListView list = list(screen, R.id.list);
		// Seven rows are two section headers at 0 and 4 plus five items.
		waitFor(() -> list.getAdapter().getCount() == 7);
		assertEquals("Media", title(screen));
		assertEquals("Today", text(row(list, 0), R.id.list_item_header_simple_header));
		assertEquals("Caps win in overtime", text(row(list, 1), R.id.media_activity_list_item_title));
		assertEquals("This week", text(row(list, 4), R.id.list_item_header_simple_header));
		// the row on screen shows the item's thumbnail once it arrives
		MediaRow news = (MediaRow)list.getAdapter().getItem(1);
		// Thumbnails arrive after the list is shown, so wait until the item holds its bitmap.
		waitFor(() -> news.item.thumb != null);
		ImageView thumb = (ImageView)list.getChildAt(1).findViewById(R.id.media_activity_list_item_thumb);
		// assertSame proves the row shows the very bitmap object stored on the item, not a copy
		// loaded separately.
		assertSame(news.item.thumb, ((BitmapDrawable)thumb.getDrawable()).getBitmap());

		screen.findViewById(R.id.media_activity_button_news).performClick();
		// The news tab leaves four rows, header included.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Practice report", text(row(list, 3), R.id.media_activity_list_item_title));
		screen.findViewById(R.id.media_activity_button_audio).performClick();
		// The audio tab leaves one header and one audio item.
		assertEquals(2, list.getAdapter().getCount());
		// Switching back to All restores the full list, so the positions tapped below match the
		// first layout.
		screen.findViewById(R.id.media_activity_button_all).performClick();

		// Each type opens a different screen: news passes an article id, photos a gallery id, and
		// video a url, while audio opens AudioActivity.
		Intent article = tap(screen, list, 1);
		assertEquals("com.belravel.nhl.mobile.features.media.news.NewsActivity", article.getComponent().getClassName());
		assertEquals("501", article.getStringExtra("news article extra article id"));
		Intent gallery = tap(screen, list, 2);
		assertEquals("301", gallery.getStringExtra("Photo thumbs activity extra gallery id"));
		Intent video = tap(screen, list, 3);
		assertEquals("com.belravel.nhl.mobile.video.VideoPlayerActivity", video.getComponent().getClassName());
		assertEquals("http://localhost:8765/video/v701.mp4", video.getStringExtra("Video player activity extra url"));
		Intent audio = tap(screen, list, 5);
		assertEquals("com.belravel.nhl.mobile.features.media.audio.AudioActivity", audio.getComponent().getClassName());
	}
}
