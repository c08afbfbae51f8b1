/*
 * Robolectric tests of the box score screen. Each test starts the activity with a game id extra,
 * waits for the list adapter to fill from the loaded game, and then checks row texts and the
 * intents its buttons start. Screens.setUp runs before every test. The helpers start, list, row,
 * text, tap and waitFor come in by static import from Screens, so its shared setup decides what
 * the rows contain.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.gametracker.players.GamePlayerActivity;
import com.belravel.nhl.mobile.features.live.highlights.HighlightActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxScoreActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsTheGameAndOpensPlayersAndReplays() throws Exception {
		// The key string is matched against what BoxScoreActivity reads, so it must stay spelled
		// exactly as here for the game to load.
		BoxScoreActivity screen = start(BoxScoreActivity.class, "Gametracker activity extra game id", FINAL);
		ListView list = list(screen, R.id.list);
		// score, team header, padding, 3 stats, padding, 3 scoring periods with 6 plays, 2 penalty periods with 2 plays
		waitFor(() -> list.getAdapter().getCount() == 20);
		View score = row(list, 0);
		assertEquals("Final", text(score, R.id.box_score_row_score_state));
		// GONE rather than INVISIBLE: a game without overtime drops the OT column entirely.
		assertEquals(View.GONE, score.findViewById(R.id.box_score_row_score_label_ot_frame).getVisibility());
		assertEquals("2", text(score, R.id.box_score_row_score_period_two_home));
		assertEquals("2", text(score, R.id.box_score_row_score_period_total_away));
		assertEquals("4", text(score, R.id.box_score_row_score_period_total_home));
		// Row 1 is the team header and row 2 padding, so the first stat sits at row 3. After 3
		// stats and a padding row, the first period header lands at row 7.
		assertEquals("Penguins", text(row(list, 1), R.id.list_item_header_simple_header));
		assertEquals("Shots", text(row(list, 3), R.id.box_score_row_stat_name));
		assertEquals("27", text(row(list, 3), R.id.box_score_row_stat_away));
		assertEquals("1st Period", text(row(list, 7), R.id.list_item_header_simple_header));
		assertEquals("Ovechkin (40) PP", text(row(list, 8), R.id.box_score_row_play_text));
		// Rows 7 to 15 hold the 3 scoring headers and their 6 plays. Row 16 is the first penalty
		// header, so row 17 is its first play.
		assertEquals("Letang 2 min hooking", text(row(list, 17), R.id.box_score_row_play_text));
		assertEquals("Replays (3)", text(score, R.id.box_score_row_score_button_video));

		// The players screen reads the game id under its own lowercase key, unlike the key the box
		// score was started with.
		Intent players = tap(screen, score.findViewById(R.id.box_score_row_score_button_players));
		assertEquals(GamePlayerActivity.class.getName(), players.getComponent().getClassName());
		assertEquals(FINAL, players.getStringExtra("game player activity extra game id"));
		// Replays use yet another key for the same game id.
		Intent replays = tap(screen, score.findViewById(R.id.box_score_row_score_button_video));
		assertEquals(HighlightActivity.class.getName(), replays.getComponent().getClassName());
		assertEquals(FINAL, replays.getStringExtra("Live video activity extra game id"));
	}

	@Test
	public void aGameWithOvertimeShowsItsColumn() throws Exception {
		// This fixed game id loads a game that ended in overtime. Only row 0 is read, so any
		// non-empty adapter is enough.
		BoxScoreActivity screen = start(BoxScoreActivity.class, "Gametracker activity extra game id", "2013021003");
		ListView list = list(screen, R.id.list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		View score = row(list, 0);
		assertEquals("Final/OT", text(score, R.id.box_score_row_score_state));
		assertEquals(View.VISIBLE, score.findViewById(R.id.box_score_row_score_label_ot_frame).getVisibility());
		assertEquals("OT", text(score, R.id.box_score_row_score_label_ot));
		assertEquals("1", text(score, R.id.box_score_row_score_period_ot_home));
		// INVISIBLE, not GONE: the replays button keeps its space in the row while hidden for this
		// game.
		assertEquals(View.INVISIBLE, score.findViewById(R.id.box_score_row_score_button_video).getVisibility());
	}
}
