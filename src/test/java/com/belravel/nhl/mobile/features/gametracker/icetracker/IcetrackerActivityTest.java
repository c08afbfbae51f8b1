/*
 * Robolectric test that reaches the ice tracker through the box score's title-bar segment. It then
 * checks how the rink icons, the team counter and the per-period shot table follow the event, team
 * and period buttons. shown reads AbsoluteIconView's private icons list by reflection to count the
 * markers marked visible. Each toggle below narrows that count in turn.
 */
package com.belravel.nhl.mobile.features.gametracker.icetracker;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belravel.common.android.ui.AbsoluteIconView;
import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IcetrackerActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** Icons the rink draws now */
	static int shown(IcetrackerActivity screen) throws Exception {
		// The private field is read by name, so renaming icons in AbsoluteIconView makes
		// getDeclaredField throw. Only entries whose visible flag is set are counted.
		Field f = AbsoluteIconView.class.getDeclaredField("icons");
		f.setAccessible(true);
		int n = 0;
		for (Object icon : (List<?>)f.get(screen.findViewById(R.id.icetracker_rink)))
			if (((AbsoluteIconView.Icon)icon).visible) n++;
		return n;
	}

	@Test
	public void rinkTableAndCounterFollowTheToggles() throws Exception {
		BoxScoreActivity box = start(BoxScoreActivity.class, "Gametracker activity extra game id", FINAL);
		// The intent the segment starts is checked for the game id, then passed to start so
		// IcetrackerActivity opens on that same game.
		Intent ice = tap(box, window(box, R.id.gametracker_activity_titlebar_segmented_ice));
		assertEquals(FINAL, ice.getStringExtra("Gametracker activity extra game id"));
		IcetrackerActivity screen = start(IcetrackerActivity.class, ice);
		View counter = screen.findViewById(R.id.icetracker_counter), table = screen.findViewById(R.id.icetracker_table);
		// The counts below are only meaningful once loading has filled the counter, and the home
		// tricode appearing is the signal for that.
		waitFor(() -> "WSH".equals(text(counter, R.id.icetracker_counter_team_home)));
		// shots with goals, both teams, every period: 7 by the Capitals, 4 by the Penguins
		assertEquals(11, shown(screen));
		assertEquals("7", text(counter, R.id.icetracker_counter_count_home));
		assertEquals("4", text(counter, R.id.icetracker_counter_count_away));
		assertEquals("SHOTS", text(counter, R.id.icetracker_counter_selection_home));
		assertEquals("2", text(table, R.id.icetracker_table_shots_1_home));
		assertEquals("2", text(table, R.id.icetracker_table_shots_2_away));
		assertEquals("2", text(table, R.id.icetracker_table_shots_3_home));

		// With hits selected, 2 icons show and the away count is 1, so the other hit belongs to
		// the home side.
		screen.findViewById(R.id.icetracker_button_hits).performClick();
		assertEquals(2, shown(screen));
		assertEquals("HITS", text(counter, R.id.icetracker_counter_selection_away));
		assertEquals("1", text(counter, R.id.icetracker_counter_count_away));
		// the Penguins' button, then the 2nd period
		screen.findViewById(R.id.icetracker_button_home).performClick();
		// The team filter leaves 1 of the 2 hits, and the period filter then leaves none. The home
		// count drops to 0 with it, so the counter follows the period filter too.
		assertEquals(1, shown(screen));
		screen.findViewById(R.id.icetracker_button_second).performClick();
		assertEquals(0, shown(screen));
		assertEquals("0", text(counter, R.id.icetracker_counter_count_home));
	}
}
