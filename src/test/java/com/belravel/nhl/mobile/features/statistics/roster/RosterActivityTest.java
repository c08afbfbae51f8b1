package com.belravel.nhl.mobile.features.statistics.roster;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.statistics.player.PlayerActivity;
import com.facebook.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RosterActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** Menu STATISTICS: team card, recent games, player sections with column paging; taps open box score and player. */
	@Test
	public void showsTeamGamesAndPlayers() throws Exception {
		RosterActivity screen = start(RosterActivity.class);
		ListView list = list(screen, R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 9);
		View team = row(list, 0);
		assertEquals("Washington Capitals", text(team, R.id.roster_row_team_team));
		assertEquals("9th Eastern", text(team, R.id.roster_row_team_conf_rank));
		assertEquals("W", text(team, R.id.roster_row_team_stat_0_name));
		assertEquals("196", text(team, R.id.roster_row_team_stat_5_value));
		assertEquals("Recent Games", text(row(list, 1), R.id.list_item_header_simple_header));
		assertEquals("vs", text(row(list, 2), R.id.roster_row_game_vs));
		assertEquals("@", text(row(list, 3), R.id.roster_row_game_vs));
		assertEquals("W 4-2", text(row(list, 2), R.id.roster_row_game_result));

		StatGroupHeaderCell forwards = (StatGroupHeaderCell)row(list, 4);
		assertEquals("Forwards", forwards.header.getText().toString());
		assertEquals("GP", text(forwards, R.id.stat_group_header_cell_column_0_small));
		assertEquals("Alex Ovechkin", ((StatGroupStatCell)row(list, 5)).name.getText().toString());
		assertEquals("46", text(row(list, 5), R.id.stat_group_stat_cell_column_1_small));
		forwards.columnButton.performClick();
		assertEquals("+/-", text(row(list, 4), R.id.stat_group_header_cell_column_0_medium));
		assertEquals("20:43", text(row(list, 5), R.id.stat_group_stat_cell_column_2_large));
		assertEquals("GP", text(row(list, 7), R.id.stat_group_header_cell_column_0_small));

		Intent game = tap(screen, list, 2);
		assertEquals(BoxScoreActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(FINAL, game.getStringExtra("Gametracker activity extra game id"));
		Intent player = tap(screen, list, 5);
		assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("8471214", player.getStringExtra("Player activity extra player id"));
	}
}
