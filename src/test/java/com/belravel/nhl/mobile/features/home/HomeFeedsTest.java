/*
 * Parses small inline XML feeds with Screens.parse and checks the data objects built from them.
 * The checks cover how one-letter codes map to enum values, how repeated child elements are
 * counted, and how attributes and element text are read. Each test also shows which defaults empty
 * or missing elements leave behind. Each test stands alone: it builds one feed string, constructs
 * one data object and asserts its fields, with no screen or network involved.
 */
package com.belravel.nhl.mobile.features.home;

import static com.belravel.nhl.mobile.Screens.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.nhl.mobile.features.hockeyiq.IQData;
import com.belravel.nhl.mobile.features.home.data.HomeData;
import com.belravel.nhl.mobile.features.home.data.ScoreBar;
import com.belravel.nhl.mobile.features.media.data.MediaItem;
import com.belravel.nhl.mobile.features.radio.RadioData;
import com.belravel.nhl.mobile.features.radio.Stream;
import com.belravel.nhl.mobile.widget.data.WidgetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One feed parse per home, Hockey IQ, radio and widget data family. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedsTest {
	@Test
	public void home () {
		// The feed fills every section: an offseason with one empty KeyDate, a score bar where
		// only the away team is on a power play, a stat box with a valueless stat, and three
		// alerts whose Url is present, empty and missing.
		HomeData home = new HomeData(parse("<Home><State>P</State>"
				+ "<Offseason><KeyDate Title='Draft' Date='June 24'/><KeyDate/></Offseason>"
				+ "<ScoreBar ScoreType='L' TimeType='P'><HomeTeam TriCode='WSH' PP='false'/>"
				+ "<AwayTeam PP='true'/>"
				+ "<Times><Period>2nd</Period><PP>PP 1:20</PP></Times></ScoreBar>"
				+ "<StatBox><Stat Name='Goals'/><Stat Name='Shots' Home='31' Away='27'/>"
				+ "<Text Heading='Last meeting'><Content>WSH 4-1</Content></Text></StatBox>"
				+ "<Alerts><Alert><Url>http://t</Url></Alert><Alert><Url/></Alert><Alert/></Alerts>"
				+ "<Games><Current>2013021025</Current><Previous>2013021010</Previous></Games></Home>"));
		assertEquals(HomeData.HomeState.PREVIEW, home.state);
		// The empty KeyDate still yields an entry, so offseason entries are not dropped for
		// lacking attributes.
		assertEquals(2, home.offseasonData.size());
		assertEquals("Draft", home.offseasonData.get(0).title);
		ScoreBar bar = home.scoreBar;
		// ScoreType L maps to LOGO, while S in homeDefaults maps to SCORE.
		assertEquals(ScoreBar.ScoreType.LOGO, bar.scoreType);
		assertEquals(ScoreBar.TimeType.POWERPLAY, bar.timeType); // P is power play here, not preview
		assertEquals("WSH", bar.homeTeam.triCode);
		assertFalse(bar.homeTeam.powerplay);
		assertTrue(bar.awayTeam.powerplay);
		// The Times/PP text lands in bar.powerplay, apart from each team's boolean PP flag.
		assertEquals("PP 1:20", bar.powerplay);
		// Both Stat elements count, including Goals, which has no Home or Away values.
		assertEquals(2, home.stats.size());
		assertEquals("27", home.stats.get(1).away);
		// The Text heading and content are held on the stats list itself rather than as a third
		// entry, which is why the size stays 2.
		assertEquals("Last meeting", home.stats.detailName);
		assertEquals("WSH 4-1", home.stats.detailText);
		assertEquals(3, home.alerts.size());
		// hasUrl is true only when Url has text: an empty Url and a missing Url both give false.
		assertTrue(home.alerts.get(0).hasUrl);
		assertFalse(home.alerts.get(1).hasUrl);
		assertFalse(home.alerts.get(2).hasUrl);
		// Game ids are kept as the feed's strings, not parsed as numbers.
		assertEquals("2013021025", home.currentGameId);
		assertEquals("2013021010", home.previousGameId);
	}

	@Test
	public void homeDefaults () {
		// Every element is present but empty, and TimeType is an unknown code, so only fallback
		// values remain.
		HomeData home = new HomeData(parse("<Home><State/><Offseason/><ScoreBar ScoreType='S' TimeType='?'><HomeTeam/><AwayTeam/><Times/></ScoreBar>"
				+ "<StatBox><Text/></StatBox><Alerts/><Games/></Home>"));
		// An empty State gives CURRENT, so CURRENT is the default rather than an error.
		assertEquals(HomeData.HomeState.CURRENT, home.state);
		assertEquals(ScoreBar.ScoreType.SCORE, home.scoreBar.scoreType);
		// The unrecognized TimeType falls back to TIME.
		assertEquals(ScoreBar.TimeType.TIME, home.scoreBar.timeType);
		// Empty sections give empty lists, not null, so callers can iterate without checks.
		assertTrue(home.offseasonData.isEmpty() && home.stats.isEmpty() && home.alerts.isEmpty());
	}

	@Test
	public void hockeyIq () {
		// IQData is itself the list of definition strings and also carries media sections in the
		// same shape as the media feed.
		IQData iq = new IQData(parse("<IQ><Definitions><Definition>Icing is ...</Definition><Definition>Offside is ...</Definition></Definitions>"
				+ "<Media><MediaSection Heading='Lessons'><Item Type='V'><Id>v1</Id><Title>Icing</Title><MediaUrl>http://v.mp4</MediaUrl></Item></MediaSection></Media></IQ>"));
		assertEquals(2, iq.size());
		assertEquals("Offside is ...", iq.get(1));
		assertEquals("Lessons", iq.media.get(0).heading);
		// Item Type V maps to VIDEO through MediaItem, as it does in MediaFeedsTest.
		assertEquals(MediaItem.Type.VIDEO, iq.media.get(0).get(0).type);
	}

	@Test
	public void radioStreams () {
		// Stream 1 is always-on, enabled and unfenced with no Fence element; stream 2 is a game
		// stream, disabled and fenced with a center and radius.
		RadioData radio = new RadioData(parse("<Radio><Stream Id='1' Type='A' Enabled='true' Fenced='false'><Label>Radio</Label><Url>http://r1</Url></Stream>"
				+ "<Stream Id='2' Type='G' Enabled='false' Fenced='true'><Fence Lat='38.898' Long='-77.021' Radius='80467'/><Label>Game</Label><Url>http://r2</Url></Stream></Radio>"));
		assertEquals(2, radio.size());
		Stream always = radio.get(0), fenced = radio.get(1);
		assertEquals(Stream.Type.ALWAYS, always.type);
		assertTrue(always.is_enabled);
		assertFalse(always.is_fenced);
		// With no Fence element the radius stays 0.
		assertEquals(0, always.radius);
		assertEquals(Stream.Type.GAME, fenced.type);
		assertFalse(fenced.is_enabled);
		assertTrue(fenced.is_fenced);
		// The coordinates are doubles, hence the 1e-9 tolerance.
		assertEquals(38.898, fenced.center_lat, 1e-9);
		assertEquals(-77.021, fenced.center_long, 1e-9);
		assertEquals(80467, fenced.radius);
	}

	@Test
	public void widgetSectionsAreOptional () {
		// A preview widget carries Media and Preview sections but no Game section.
		WidgetData preview = new WidgetData(parse("<Widget><State>P</State><Update>900000</Update><Media><Team>WSH</Team><Headline>H</Headline></Media>"
				+ "<Preview><Team>WSH</Team><Stat>10-2-1</Stat><Line1 Segment1='Tonight' Segment2='7:00 PM' Segment3='CSN'/><Line2 Segment1='vs PIT'/></Preview></Widget>"));
		assertEquals(WidgetData.State.PREVIEW, preview.state);
		// The Update text is read as a long.
		assertEquals(900000L, preview.updatePeriod);
		assertEquals("7:00 PM", preview.previewData.line1.segment2);
		assertEquals("vs PIT", preview.previewData.line2.segment1);
		// A missing section leaves its field null rather than an empty object.
		assertNull(preview.gameData);

		// A final widget carries only Game, and its State2 is empty.
		WidgetData game = new WidgetData(parse("<Widget><State>F</State><Game State1='Final' State2=''>"
				+ "<HomeTeam TriCode='WSH' Score='4'/><AwayTeam Stat='27 SOG'/></Game></Widget>"));
		assertEquals(WidgetData.State.FINAL, game.state);
		// Without an Update element, updatePeriod is 0.
		assertEquals(0L, game.updatePeriod);
		assertNull(game.mediaData);
		assertNull(game.previewData);
		assertEquals("Final", game.gameData.state1);
		assertEquals("4", game.gameData.homeTeam.score);
		assertEquals("27 SOG", game.gameData.awayTeam.stat);
		// The lower-case code o gives GAME.
		assertEquals(WidgetData.State.GAME, new WidgetData(parse("<Widget><State>o</State></Widget>")).state);
	}
}
