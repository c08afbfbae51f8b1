package com.belravel.nhl.mobile.features.gametracker.schedule;

import static com.belravel.nhl.mobile.features.gametracker.GameScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.facebook.android.R;
import com.belravel.nhl.mobile.features.gametracker.GameScreens;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GametrackerScheduleActivityTest {
	@Before
	public void setUp() throws Exception {
		GameScreens.setUp();
	}

	@Test
	public void showsSectionsAndGamesAndOpensEachGame() throws Exception {
		Intent menu = YinzMenuActivity.INTENT_RESOLVER.intentForEntry(RuntimeEnvironment.getApplication(),
				new NavigationMenuEntry(NavigationMenuEntry.EntryType.GAMETRACKER, "1"));
		GametrackerScheduleActivity screen = start(GametrackerScheduleActivity.class, menu);
		ListView list = list(screen, R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 6);
		assertEquals("March", text(row(list, 0), R.id.list_item_header_simple_header));
		assertEquals("@", text(row(list, 1), R.id.gametracker_schedule_list_item_vs));
		assertEquals("Penguins", text(row(list, 2), R.id.gametracker_schedule_list_item_team));
		assertEquals("W 4-2", text(row(list, 2), R.id.gametracker_schedule_list_item_final_result));
		assertEquals("vs.", text(row(list, 2), R.id.gametracker_schedule_list_item_vs));
		assertEquals("NBC", text(row(list, 3), R.id.gametracker_schedule_list_item_scheduled_network));
		assertEquals("April", text(row(list, 4), R.id.list_item_header_simple_header));

		list.performItemClick(null, 2, 2);
		Intent box = shadowOf(screen).getNextStartedActivity();
		assertEquals(BoxScoreActivity.class.getName(), box.getComponent().getClassName());
		assertEquals(FINAL, box.getStringExtra("Gametracker activity extra game id"));
		list.performItemClick(null, 3, 3);
		Intent preview = shadowOf(screen).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(SCHEDULED, preview.getStringExtra("Gametracker activity extra game id"));
	}
}
