/*
 * Parses one inline XML feed each for the roster, standings, player and game calendar data
 * classes, and checks the fields they fill. The shared GROUP fragment holds two stat groups, the
 * first with two columns, so counts of 2 and column lookups in each test trace back to it. The
 * standings test checks the orderings the data builds from rank attributes. The calendar test
 * checks which games are kept and how lookups by day and by month behave.
 */
package com.belravel.nhl.mobile.features.statistics;

import static com.belravel.nhl.mobile.Screens.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.util.StatsGroup;
import com.belravel.nhl.mobile.features.calendar.data.Game;
import com.belravel.nhl.mobile.features.calendar.data.GameCalendarData;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerData;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterData;
import com.belravel.nhl.mobile.features.statistics.standings.data.Conference;
import com.belravel.nhl.mobile.features.statistics.standings.data.Standing;
import com.belravel.nhl.mobile.features.statistics.standings.data.StandingsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

/** One feed parse per statistics and calendar data family. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFeedsTest {
	/**
	 * The first group has GP with Width 'M' and G with no width, and the second has PIM alone.
	 */
	private static final String GROUP = "<StatsGroup><Stat Width='M'>GP</Stat><Stat>G</Stat></StatsGroup><StatsGroup><Stat>PIM</Stat></StatsGroup>";

	@Test
	public void roster () {
		RosterData roster = new RosterData(parse("<Roster><RosterTeam><TriCode>WSH</TriCode>"
				+ "<StatBoxes><NamedValue Name='W' Value='30'/><NamedValue Name='L' Value='25'/></StatBoxes></RosterTeam>"
				+ "<RecentGameResults><LeftHeading>Recent Games</LeftHeading>"
				+ "<RecentGameResult Home='True'/>"
				+ "<RecentGameResult Home='yes'/></RecentGameResults>"
				+ "<StatsSections><StatsSection Heading='Forwards'>" + GROUP
				+ "<PlayerStats Name='Alex Ovechkin'>" + GROUP + "</PlayerStats></StatsSection></StatsSections></Roster>"));
		assertEquals("WSH", roster.team.tricode);
		assertEquals(2, roster.team.boxstats.size());
		assertEquals("30", roster.team.boxstats.get(0).value);
		assertEquals("Recent Games", roster.results.left_heading);
		assertTrue(roster.results.get(0).home); // compared case-insensitively with TRUE
		assertFalse(roster.results.get(1).home);
		assertEquals("Forwards", roster.sections.get(0).heading);
		// The section's size counts its own two stat groups from GROUP, apart from its players
		// list.
		assertEquals(2, roster.sections.get(0).size());
		assertEquals(StatsGroup.ColumnWidth.MEDIUM, roster.sections.get(0).get(0).columns.get(0).width);
		assertEquals("Alex Ovechkin", roster.sections.get(0).players.get(0).name);
		// get(1) is the player's second group, whose first column is PIM.
		assertEquals("PIM", roster.sections.get(0).players.get(0).get(1).columns.get(0).stat);
	}

	/**
	 * Builds one Standing element with fixed GP and Streak values and the given league, conference
	 * and division ranks. client marks it as the default team.
	 */
	private static String standing (String team, int league, int conf, int div, boolean client) {
		return "<Standing Team='" + team + "' GP='66' Streak='W2' LeagueRank='"
				+ league + "' ConfRank='" + conf + "' DivRank='" + div + "' DefaultTeam='" + client + "'/>";
	}

	@Test
	public void standingsAreOrderedByConferenceAndLeagueRank () {
		StandingsData data = new StandingsData(parse("<Standings><Conference Name='EASTERN'>"
				+ "<Division Name='METROPOLITAN'>" + standing("Washington", 17, 9, 4, true) + standing("Pittsburgh", 2, 1, 1, false) + "</Division>"
				+ "<Division Name='ATLANTIC'>" + standing("Boston", 1, 2, 1, false) + "</Division></Conference>"
				+ "<Conference Name='WESTERN'><Division Name='CENTRAL'>" + standing("St. Louis", 3, 1, 1, false) + "</Division></Conference></Standings>"));
		assertEquals(2, data.size());
		Conference east = data.get(0);
		assertEquals("EASTERN", east.name);
		assertEquals("METROPOLITAN", east.get(0).name);
		// The division puts the team with division rank 1 ahead of the one listed before it with
		// rank 4.
		assertEquals("Pittsburgh", east.get(0).get(0).team);
		assertEquals("Pittsburgh", east.conf_teams.get(0).team);
		assertEquals("Boston", east.conf_teams.get(1).team);
		// Conference order follows ConfRank, 1, 2 then 9, across both divisions.
		assertEquals("Washington", east.conf_teams.get(2).team);
		assertEquals(4, data.league_teams.size());
		// The league list spans both conferences by LeagueRank, 1, 2, 3 then 17, so the default
		// team with rank 17 ends fourth.
		assertEquals("Boston", data.league_teams.get(0).team);
		assertEquals("St. Louis", data.league_teams.get(2).team);
		Standing caps = data.league_teams.get(3);
		assertTrue(caps.is_client_team);
		assertEquals(4, caps.div_rank);
		// The GP attribute surfaces as stat0 of the standing's first group, and Streak as stat3 of
		// its second.
		assertEquals(5, caps.get(0).count);
		assertEquals("66", caps.get(0).stat0);
		assertEquals("W2", caps.get(1).stat3);
	}

	@Test
	public void player () {
		PlayerData player = new PlayerData(parse("<Player><Social><Facebook>http://f</Facebook></Social>"
				+ "<PlayerCard><Name>Alex Ovechkin</Name>"
				+ "<ShootsOrCatches><NamedValue Name='Shoots' Value='R'/></ShootsOrCatches></PlayerCard><HasPhotos>true</HasPhotos>"
				+ "<RecentGameStats><StatsSection Heading='Last 5 Games'>" + GROUP
				+ "<PlayerRecentGameStats Id='2013021010' Opponent='PIT' Date='Mar 7, 2014' Home='true'>" + GROUP + "</PlayerRecentGameStats></StatsSection></RecentGameStats>"
				+ "<StatsSections><StatsSection Heading='Regular Season'>" + GROUP + "<PlayerSeasonStats Year='2013-14' Team='WSH'>" + GROUP
				+ "</PlayerSeasonStats></StatsSection><StatsSection Heading='Playoffs'/></StatsSections></Player>"));
		assertEquals("Shoots", player.player_card.shoot_catch.name);
		assertEquals("R", player.player_card.shoot_catch.value);
		// The card has no draft element, so draft stays null.
		assertNull(player.player_card.draft);
		assertTrue(player.has_photos);
		// The recent section counts its two groups from GROUP, and the single game row is kept in
		// games.
		assertEquals(2, player.recent_game_stats.size());
		assertEquals("PIT", player.recent_game_stats.games.get(0).opponent);
		assertTrue(player.recent_game_stats.games.get(0).is_home);
		assertEquals(2, player.stat_sections.size());
		assertEquals("2013-14", player.stat_sections.get(0).seasons.get(0).year);
		assertEquals("G", player.stat_sections.get(0).seasons.get(0).get(0).columns.get(1).stat);
		// An empty section element still yields a section, with no seasons.
		assertTrue(player.stat_sections.get(1).seasons.isEmpty());
	}

	@Test
	public void calendarKeepsOneGamePerDayAndSkipsBadDates () {
		GameCalendarData calendar = new GameCalendarData(parse("<Events>"
				+ "<Game Date='2014-03-07' Id='2013021010' Type='F' Time='7:00 PM' Home='TRUE' Result='W 4-2' Network='CSN'><Opponent TriCode='PIT' Name='Penguins'/></Game>"
				+ "<Game Date='2014-03-07' Id='dup' Type='F' Time='9:00 PM' Home='false'><Opponent TriCode='NYR' Name='Rangers'/></Game>"
				+ "<Game Date='3/9/2014' Id='bad' Type='S' Time='1:00 PM' Home='false'><Opponent TriCode='NYR' Name='Rangers'/></Game>"
				+ "<Game Date='2014-04-01' Id='2013021025' Type='S' Time='7:00 PM' Home='false' Network='NBC'><Opponent TriCode='BOS' Name='Bruins'/></Game>"
				+ "</Events>"));
		// Four games give two entries: the second game on an already filled day is dropped, and
		// the game with a slash-formatted date is skipped.
		assertEquals(2, calendar.size());
		// Lookup is by day, so asking at 23:59 still finds the first of that day's games. Month
		// index 2 is zero-based March in GregorianCalendar.
		Game game = calendar.get(new GregorianCalendar(2014, 2, 7, 23, 59));
		assertEquals("2013021010", game.id);
		assertTrue(game.is_home);
		assertEquals(Game.Type.FINAL, game.type);
		assertEquals("PIT", game.opponent.tricode);
		// The day of the badly dated game has no entry.
		assertNull(calendar.get(new GregorianCalendar(2014, 2, 9)));
		assertEquals(2, calendar.getEarliestEvent().date.month);
		assertEquals("2013021025", ((Game) calendar.getLatestEvent()).id);
		// The game in the following month counts as after this month, and nothing lies in an
		// earlier month.
		assertTrue(calendar.hasEventAfterMonth(new GregorianCalendar(2014, 2, 1)));
		assertFalse(calendar.hasEventBeforeMonth(new GregorianCalendar(2014, 2, 1)));
		// Every game lies before the present day, so there is no next future event.
		assertNull(calendar.getNextFutureEvent());
	}
}
