package com.belravel.nhl.mobile.features.statistics.standings;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.statistics.roster.RosterActivity;
import com.facebook.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandingsActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** From the roster's titlebar: division, conference and league views, stat paging, own team marked. */
	@Test
	public void showsDivisionConferenceAndLeague() throws Exception {
		RosterActivity roster = start(RosterActivity.class);
		Intent intent = tap(roster, window(roster, R.id.statistics_activity_titlebar_segmented_standings));
		assertEquals(StandingsActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(roster.isFinishing());

		StandingsActivity screen = start(StandingsActivity.class, intent);
		ListView list = list(screen, R.id.standings_activity_list);
		waitFor(() -> list.getAdapter().getCount() == 8);
		assertTrue(screen.findViewById(R.id.standings_activity_button_div).isSelected());
		View header = row(list, 0);
		assertEquals("METROPOLITAN DIVISION", text(header, R.id.standings_row_header_heading));
		assertEquals("PTS", text(header, R.id.standings_row_header_stat4));
		assertEquals("NY Rangers", text(row(list, 2), R.id.standings_row_standing_team));
		View caps = row(list, 3);
		assertEquals("4", text(caps, R.id.standings_row_standing_rank));
		assertEquals("Washington", text(caps, R.id.standings_row_standing_team_default));
		assertEquals(View.GONE, caps.findViewById(R.id.standings_row_standing_team).getVisibility());
		assertEquals("66 30 25 11 71", stats(caps, R.id.standings_row_standing_stat0, 5));

		header.findViewById(R.id.standings_row_header_button).performClick();
		assertEquals("GF", text(row(list, 0), R.id.standings_row_header_stat0_wide));
		caps = row(list, 3);
		assertEquals("190 196 5-4-1 W2", stats(caps, R.id.standings_row_standing_stat0_wide, 4));
		assertEquals(View.GONE, caps.findViewById(R.id.standings_row_standing_stat0).getVisibility());

		screen.findViewById(R.id.standings_activity_button_conf).performClick();
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("EASTERN CONFERENCE", text(row(list, 0), R.id.standings_row_header_heading));
		assertEquals("Boston", text(row(list, 2), R.id.standings_row_standing_team));
		assertEquals("9", text(row(list, 4), R.id.standings_row_standing_rank));

		screen.findViewById(R.id.standings_activity_button_league).performClick();
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("LEAGUE", text(row(list, 0), R.id.standings_row_header_heading));
		assertEquals("St. Louis", text(row(list, 1), R.id.standings_row_standing_team));
		assertEquals("17", text(row(list, 5), R.id.standings_row_standing_rank));

		Intent back = tap(screen, window(screen, R.id.statistics_activity_titlebar_segmented_roster));
		assertEquals(RosterActivity.class.getName(), back.getComponent().getClassName());
	}

	/** The texts of count cells with consecutive ids from first, space-separated */
	static String stats(View row, int first, int count) {
		StringBuilder s = new StringBuilder(text(row, first));
		for (int i = 1; i < count; i++) s.append(' ').append(text(row, first + i));
		return s.toString();
	}
}
