/*
 * Checks edge cases of the statistics and schedule screens: replay attributes on a calendar game
 * with and without them, the error overlay a player screen shows for an unknown id, and a schedule
 * with no games. The schedule test points the content.root system property at a temporary
 * directory holding an empty events feed. tearDown clears that property after each test so later
 * tests read the default content.
 */
package com.belravel.nhl.mobile.features.statistics;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.calendar.CalendarActivity;
import com.belravel.nhl.mobile.features.calendar.data.Game;
import com.belravel.nhl.mobile.features.statistics.player.PlayerActivity;
import com.facebook.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Rules and error paths of the statistics and schedule screens. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@After
	public void tearDown() {
		System.clearProperty("content.root");
	}

	@Test
	public void calendarGameReadsReplaysFromItsAttributes() throws Exception {
		Game game = new Game(parse("<Game Date='2014-03-07' Type='F' Home='true' HasReplays='TRUE' ReplayCount='3'><Opponent TriCode='PIT'/></Game>"));
		assertTrue(game.has_replays);
		// ReplayCount is kept as text, not converted to a number.
		assertEquals("3", game.replay_count);
		game = new Game(parse("<Game Date='2014-03-08' Type='S' Home='false'><Opponent/></Game>"));
		assertFalse(game.has_replays);
		// When the replay attributes are missing, the game gets false and null.
		assertNull(game.replay_count);
	}

	@Test
	public void unknownPlayerShowsTheLoadError() throws Exception {
		PlayerActivity screen = start(PlayerActivity.class, "Player activity extra player id", "1");
		View overlay = window(screen, R.id.yinz_menu_activity_overlay);
		waitFor(() -> overlay.getVisibility() == View.VISIBLE);
		// Player id 1 yields a 404, which the overlay reports while the list is left with no rows.
		assertEquals("The server answered with error 404.", text(overlay, R.id.yinz_menu_activity_overlay_label));
		assertEquals(0, list(screen, R.id.list).getAdapter().getCount());
	}

	@Test
	public void scheduleWithoutGamesShowsThisMonthWithoutArrows() throws Exception {
		File root = Files.createTempDirectory("content").toFile();
		new File(root, "feeds/schedule").mkdirs();
		Files.write(new File(root, "feeds/schedule/events.xml").toPath(), "<Events/>".getBytes(StandardCharsets.UTF_8));
		System.setProperty("content.root", root.getPath());
		CalendarActivity screen = start(CalendarActivity.class);
		waitFor(() -> titlebar(screen, R.id.titlebar_view_center) != null);
		// The expected title is the current month, formatted at run time, since with no games the
		// calendar falls back to this month.
		assertEquals(new SimpleDateFormat("MMMM yyyy").format(new Date()), title(screen));
		// Both month arrows are disabled because no game lies before or after that month.
		assertFalse(screen.findViewById(R.id.calendar_activity_button_left).isEnabled());
		assertFalse(screen.findViewById(R.id.calendar_activity_button_right).isEnabled());
	}
}
