/*
 * Robolectric test of the game player screen: per-team stat groups in a list, two segment buttons
 * that switch team, and a header button that pages the stat columns. It starts with the game id
 * under the lowercase key and waits for the adapter. It then checks group headers and player rows,
 * pages the columns, and switches to the other team.
 */
package com.belravel.nhl.mobile.features.gametracker.players;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayerActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsEachTeamWithPagedColumns() throws Exception {
		GamePlayerActivity screen = start(GamePlayerActivity.class, "game player activity extra game id", FINAL);
		ListView list = list(screen, R.id.game_player_activity_list);
		// Five rows for the team shown first: a Forwards header at 0, player rows, and a Goalies
		// header at 3.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertEquals("Penguins", text(screen.findViewById(R.id.game_player_activity_button_away), R.id.button_page_seg2_l_text));
		assertEquals("Capitals", text(screen.findViewById(R.id.game_player_activity_button_home), R.id.button_page_seg2_r_text));
		// The rows are the custom cells themselves, so their public header, name and columnButton
		// fields are read directly. Any other row view type would fail this cast.
		StatGroupHeaderCell header = (StatGroupHeaderCell)row(list, 0);
		assertEquals("Forwards", header.header.getText().toString());
		assertEquals("G", text(header, R.id.stat_group_header_cell_column_0_small));
		StatGroupStatCell player = (StatGroupStatCell)row(list, 1);
		assertEquals("A. Ovechkin", player.name.getText().toString());
		assertEquals("2", text(player, R.id.stat_group_stat_cell_column_0_small));
		assertEquals("Goalies", ((StatGroupHeaderCell)row(list, 3)).header.getText().toString());

		// Paging moves column 0 for the header and player rows together: G becomes SOG, and the
		// first player's value changes with it.
		header.columnButton.performClick();
		assertEquals("SOG", text(row(list, 0), R.id.stat_group_header_cell_column_0_small));
		assertEquals("7", text(row(list, 1), R.id.stat_group_stat_cell_column_0_small));

		// The away team's list has one row fewer, 4 in all.
		screen.findViewById(R.id.game_player_activity_button_away).performClick();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("S. Crosby", ((StatGroupStatCell)row(list, 1)).name.getText().toString());
	}
}
