/*
 * Robolectric test of the gametracker schedule list, opened through the same intent the navigation
 * menu builds. The list has month headers between game rows: finished games show a result and
 * upcoming games a network. Tapping a finished game opens the box score and an upcoming one the
 * preview, both with the game id under the same extra key.
 */
package com.belravel.nhl.mobile.features.gametracker.schedule;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GametrackerScheduleActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsSectionsAndGamesAndOpensEachGame() throws Exception {
		GametrackerScheduleActivity screen = start(GametrackerScheduleActivity.class, menuIntent(NavigationMenuEntry.EntryType.GAMETRACKER));
		ListView list = list(screen, R.id.list);
		// Six rows: the March header at 0, games at 1 to 3, the April header at 4, and one more
		// game at 5.
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals("March", text(row(list, 0), R.id.list_item_header_simple_header));
		// "@" marks a game away and "vs." one at home, so rows 1 and 2 are on opposite sides.
		assertEquals("@", text(row(list, 1), R.id.gametracker_schedule_list_item_vs));
		assertEquals("Penguins", text(row(list, 2), R.id.gametracker_schedule_list_item_team));
		assertEquals("W 4-2", text(row(list, 2), R.id.gametracker_schedule_list_item_final_result));
		assertEquals("vs.", text(row(list, 2), R.id.gametracker_schedule_list_item_vs));
		assertEquals("NBC", text(row(list, 3), R.id.gametracker_schedule_list_item_scheduled_network));
		assertEquals("April", text(row(list, 4), R.id.list_item_header_simple_header));

		// The target screen depends on the game's state: row 2 has a result, while row 3 shows
		// only a network.
		Intent box = tap(screen, list, 2);
		assertEquals(BoxScoreActivity.class.getName(), box.getComponent().getClassName());
		assertEquals(FINAL, box.getStringExtra("Gametracker activity extra game id"));
		Intent preview = tap(screen, list, 3);
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(SCHEDULED, preview.getStringExtra("Gametracker activity extra game id"));
	}
}
