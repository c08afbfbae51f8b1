/*
 * Checks the replay list for a finished game inside the venue and for a scheduled game without
 * venue(true). Inside the venue, replays are grouped under period headers, and tapping one hands
 * its id and title to CameraSelectionActivity. Without it, an overlay covers the list and explains
 * why replays are unavailable.
 */
package com.belravel.nhl.mobile.features.live.highlights;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.live.cameras.CameraSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void listsReplaysAndOpensTheCamerasOfOne() throws Exception {
		// Only this test calls venue(true); the other test runs without it.
		venue(true);
		// as the box score's Replays button opens it
		HighlightActivity screen = start(HighlightActivity.class, "Live video activity extra game id", FINAL);
		ListView list = list(screen, R.id.list);
		// Headers are adapter items too, so a period header plus its replays give five rows, with
		// the first replay at index 1.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("1st Period", text(row(list, 0), R.id.list_item_header_simple_header));
		assertEquals("Goal: Ovechkin", text(row(list, 1), R.id.highlight_row_title));
		assertEquals("16:30", text(row(list, 2), R.id.highlight_row_time));
		// Inside the venue the overlay is GONE, leaving the list usable.
		assertEquals(View.GONE, window(screen, R.id.yinz_menu_activity_overlay).getVisibility());

		// Row 2 is the second replay, because row 0 is the header.
		Intent cameras = tap(screen, list, 2);
		assertEquals(CameraSelectionActivity.class.getName(), cameras.getComponent().getClassName());
		assertEquals("r2", cameras.getStringExtra("Camera seelction extra replay id"));
		assertEquals("Save: Holtby", cameras.getStringExtra("Camera seelction extra replay title"));
	}

	@Test
	public void outsideTheVenueTheOverlayTellsWhy() throws Exception {
		// A scheduled game with no venue call gives no replays and shows the overlay.
		HighlightActivity screen = start(HighlightActivity.class, "Live video activity extra game id", SCHEDULED);
		ListView list = list(screen, R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// With no replays, the list still holds one row carrying the empty message.
		assertEquals("No replays yet.", text(row(list, 0), 0));
		assertEquals(View.VISIBLE, window(screen, R.id.yinz_menu_activity_overlay).getVisibility());
		assertEquals("Replays can be watched only in the arena.", text(window(screen, R.id.yinz_menu_activity_overlay_label), 0));
	}
}
