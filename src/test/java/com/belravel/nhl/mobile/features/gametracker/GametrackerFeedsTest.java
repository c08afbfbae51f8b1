/*
 * Passes small hand-written XML documents, parsed by Screens.parse, straight into each game
 * tracker and live video data constructor and checks the resulting fields, with no screen
 * involved. Each test covers one data family: box score, icetracker, game players, schedule,
 * preview and recap, and highlights and cameras. The documents are built to reach edge cases such
 * as empty sections, missing attributes, unknown type codes and periods past the third.
 */
package com.belravel.nhl.mobile.features.gametracker;

import static com.belravel.nhl.mobile.Screens.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreBoxPeriod.Column;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreData;
import com.belravel.nhl.mobile.features.gametracker.icetracker.data.IcetrackerData;
import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerData;
import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerSection;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewData;
import com.belravel.nhl.mobile.features.gametracker.recap.RecapData;
import com.belravel.nhl.mobile.features.gametracker.schedule.data.ScheduleData;
import com.belravel.nhl.mobile.features.gametracker.schedule.data.ScheduleGame;
import com.belravel.nhl.mobile.features.live.cameras.data.CameraData;
import com.belravel.nhl.mobile.features.live.highlights.data.Highlight;
import com.belravel.nhl.mobile.features.live.highlights.data.HighlightData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One feed parse per game tracker and live video data family. */
@RunWith(RobolectricTestRunner.class)
public class GametrackerFeedsTest {
	@Test
	public void boxScore () {
		BoxScoreData box = new BoxScoreData(parse("<BoxScore><HomeTeam Name='Capitals' TriCode='WSH'/><AwayTeam Name='Penguins' TriCode='PIT'/>"
				+ "<HasReplays>true</HasReplays><ReplayCount>3</ReplayCount>"
				+ "<Score State='Final' HasOT='false'><ScorePeriod Column='1' Home='1'/>"
				+ "<ScorePeriod Column='OT'/><ScorePeriod Column='T' Away='2'/></Score>"
				+ "<Stats><Stat Name='Shots' Home='31' Away='27'/></Stats>"
				+ "<Scoring><ScoringPeriod Heading='1st Period'><ScoringPlay Team='WSH'><Play>Ovechkin (40) PP</Play></ScoringPlay>"
				+ "<PenaltyPlay Team='PIT'/></ScoringPeriod></Scoring>"
				+ "<Penalties/></BoxScore>"), "2013021010");
		// The game id comes from the constructor argument, not from the XML.
		assertEquals("2013021010", box.gameId);
		assertEquals("Capitals", box.boxData.homeTeam);
		assertTrue(box.boxData.hasReplays);
		assertEquals(3, box.boxData.numReplays);
		// HasOT false does not remove the OT column: periods holds all three columns, 1, OT and T,
		// including the OT one that has no scores.
		assertFalse(box.boxData.hasOT);
		// Column 1 maps to Column.ONE and T to Column.TOTAL, each keeping its Home or Away
		// attribute as a string.
		assertEquals("1", box.boxData.periods.get(Column.ONE).home);
		assertEquals("2", box.boxData.periods.get(Column.TOTAL).away);
		assertEquals(3, box.boxData.periods.size());
		assertEquals("27", box.stats.get(0).away);
		// An empty Penalties element gives an empty list.
		assertTrue(box.penaltyPeriods.isEmpty());
		// penalty plays are listed before scoring plays within a period
		assertEquals("1st Period", box.scoringPeriods.get(0).heading);
		assertEquals("PIT", box.scoringPeriods.get(0).get(0).team);
		assertEquals("Ovechkin (40) PP", box.scoringPeriods.get(0).get(1).text);
	}

	@Test
	public void icetrackerTalliesEventsPerPeriodAndTeam () {
		IcetrackerData ice = new IcetrackerData(parse("<Icetracker><HasOT>true</HasOT><ClientTeam TriCode='WSH' Name='Capitals'/>"
				+ "<OtherTeam TriCode='PIT' Name='Penguins'/><Events>"
				+ "<Event Type='S' Team='C' Period='1' X='143.5' Y='61'/><Event Type='G' Team='O' Period='1'/>"
				+ "<Event Type='S' Team='O' Period='1'/><Event Type='H' Team='C' Period='2'/>"
				+ "<Event Type='P' Team='O' Period='4'/><Event Type='Z' Team='C' Period='3'/>"
				+ "</Events></Icetracker>"), "2013021010");
		assertTrue(ice.hasOT);
		assertEquals("WSH", ice.clientTeam.triCode);
		// All six events are kept, including the overtime and unknown-type ones, and X is read as
		// a float.
		assertEquals(6, ice.events.size());
		assertEquals(143.5f, ice.events.get(0).x, 0);
		// Counters are named by kind, period and side: team C feeds the H counters and team O the
		// A counters. So the S by C in period 1 gives shots1H 1, while the O shot and the O goal
		// in period 1 together give shots1A 2.
		assertEquals(1, ice.shots1H);
		assertEquals(2, ice.shots1A); // a goal counts as a shot
		assertEquals(1, ice.hits2H);
		assertEquals(1, ice.penaltiesOA); // any later period is OT
		assertEquals(1, ice.shots3H); // an unknown type is a shot
		// Counters with no matching event stay at zero.
		assertEquals(0, ice.penalties1A + ice.hits1H + ice.shotsOH);
	}

	@Test
	public void gamePlayers () {
		String team = "<StatsSections><StatsSection Heading='Forwards'><StatsGroup><Stat Width='L'>Player</Stat><Stat>G</Stat></StatsGroup>"
				+ "<PlayerStats Id='8471214' Name='A. Ovechkin' Number='8' Position='LW'><StatsGroup><Stat Width='L'>Ovechkin</Stat><Stat>1</Stat></StatsGroup></PlayerStats>"
				+ "</StatsSection><StatsSection Heading='Goalies'/></StatsSections>";
		GamePlayerData data = new GamePlayerData(parse("<GamePlayers><DefaultTeam>A</DefaultTeam><HomeTeam Name='Capitals'>" + team
				+ "</HomeTeam><AwayTeam Name='Penguins'><StatsSections/></AwayTeam></GamePlayers>"));
		// DefaultTeam A maps to Team.Away, and H, checked below, maps to Team.Home.
		assertEquals(GamePlayerData.Team.Away, data.defaultTeam);
		// The empty Goalies section still counts, so the home team has two sections; the away
		// team's empty StatsSections gives none.
		assertEquals(2, data.homeTeam.size());
		assertTrue(data.awayTeam.isEmpty());
		GamePlayerSection forwards = data.homeTeam.get(0);
		assertEquals("Forwards", forwards.heading);
		// The section's header row gives the column names, with index 1 being the G header; each
		// player row carries its own columns in the same order.
		assertEquals("G", forwards.currentColumn().columns.get(1).stat);
		assertEquals("8", forwards.players.get(0).number);
		assertEquals("1", forwards.players.get(0).currentColumn().columns.get(1).stat);
		assertTrue(data.homeTeam.get(1).players.isEmpty());
		// The root element's name does not matter here, as the P root shows.
		assertEquals(GamePlayerData.Team.Home, new GamePlayerData(parse("<P><DefaultTeam>H</DefaultTeam><HomeTeam><StatsSections/></HomeTeam>"
				+ "<AwayTeam><StatsSections/></AwayTeam></P>")).defaultTeam);
	}

	@Test
	public void schedule () {
		ScheduleData schedule = new ScheduleData(parse("<Schedule><GameSection Heading='March'>"
				+ "<Game Id='2013021010' Type='F' Home='true' Result='W 4-2'><Opponent Name='Penguins' TriCode='PIT'/></Game>"
				+ "<Game Id='2013021025' Type='S' Home='false'><Opponent Name='Rangers' TriCode='NYR'/></Game>"
				+ "</GameSection><GameSection Heading='April'/></Schedule>"));
		// The empty April section is still counted.
		assertEquals(2, schedule.size());
		assertEquals("March", schedule.get(0).heading);
		ScheduleGame fin = schedule.get(0).get(0), next = schedule.get(0).get(1);
		// Type F maps to FINAL and S to SCHEDULED, and Home is read as a boolean.
		assertEquals(ScheduleGame.Type.FINAL, fin.type);
		assertEquals(ScheduleGame.Type.SCHEDULED, next.type);
		assertTrue(fin.home);
		assertFalse(next.home);
		assertEquals("PIT", fin.opponentTriCode);
		assertTrue(schedule.get(1).isEmpty());
	}

	@Test
	public void previewAndRecap () {
		// One article fragment feeds both constructors, so the recap gets the same fields as the
		// preview plus its stars, gallery and video.
		String article = "<Available>true</Available><Date>Mar 7, 2014</Date><Headline>Caps win</Headline>"
				+ "<ImageUrl>http://localhost:8765/images/a.png</ImageUrl>";
		PreviewData preview = new PreviewData(parse("<Preview>" + article + "</Preview>"), "2013021025");
		assertTrue(preview.available);
		assertEquals("Caps win", preview.headline);
		// Available false makes available false even when no other article field is present.
		assertFalse(new PreviewData(parse("<Preview><Available>false</Available></Preview>"), "1").available);

		RecapData recap = new RecapData(parse("<Recap>" + article + "<FirstStarName>Ovechkin</FirstStarName><ThirdStarDescription>2 A</ThirdStarDescription>"
				+ "<PhotoGallery Id='123' Count='12'/><VideoRecap Available='true' Id='456'><Url>http://v.mp4</Url></VideoRecap></Recap>"), "2013021010");
		assertEquals("2013021010", recap.gameId);
		assertEquals("Ovechkin", recap.firstStarName);
		assertEquals("2 A", recap.thirdStarDescription);
		assertEquals("123", recap.galleryId);
		assertTrue(recap.videoRecapAvailable);
		assertEquals("http://v.mp4", recap.videoRecapUrl);
	}

	@Test
	public void highlightsAndCameras () {
		HighlightData highlights = new HighlightData(parse("<Replays><ReplaySection Heading='2nd Period'>"
				+ "<Replay Id='r17' Type='G'><Title>Goal: Ovechkin</Title></Replay>"
				+ "<Replay Type='V'/><Replay Type='X'/>"
				+ "</ReplaySection></Replays>"));
		// Replay types map G to Goal, V to Save and X to Fight; replays carrying only a Type still
		// become entries.
		assertEquals("2nd Period", highlights.get(0).heading);
		Highlight goal = highlights.get(0).get(0);
		assertEquals("Goal: Ovechkin", goal.title);
		assertEquals(Highlight.Type.Goal, goal.type);
		assertEquals(Highlight.Type.Save, highlights.get(0).get(1).type);
		assertEquals(Highlight.Type.Fight, highlights.get(0).get(2).type);

		// Each Camera takes its title from an attribute and its url from its child Url element.
		CameraData cameras = new CameraData(parse("<Cameras><Camera Id='1' Title='Goal Cam'><Url>rtsp://c</Url></Camera></Cameras>"));
		assertEquals("Goal Cam", cameras.get(0).title);
		assertEquals("rtsp://c", cameras.get(0).url);
	}
}
