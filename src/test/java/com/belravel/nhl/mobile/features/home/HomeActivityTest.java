/*
 * Robolectric tests of the home screen. Each test runs against the local ContentServer, which
 * serves files the test writes into a TemporaryFolder. setUp points content.root at that folder,
 * starts the server and writes the feeds; home rewrites home.xml to switch game state, score
 * layout and time layout. open builds the activity and waits until the score bar and list are
 * filled. texts flattens the shown TextViews of a view tree so a whole bar or row compares as one
 * string; menu and screenWithAd drive the navigation menu and ads for several tests. tearDown
 * resets the static ad flag and the venue so one test's settings do not reach the next.
 */
package com.belravel.nhl.mobile.features.home;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.menu.NavigationMenu;
import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nhl.mobile.features.calendar.CalendarActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.TwitterActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.tweet.TweetActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;
import com.belravel.nhl.mobile.features.gametracker.recap.RecapActivity;
import com.belravel.nhl.mobile.features.gametracker.schedule.GametrackerScheduleActivity;
import com.belravel.nhl.mobile.features.live.cameras.CameraSelectionActivity;
import com.belravel.nhl.mobile.features.media.MediaActivity;
import com.belravel.nhl.mobile.features.media.data.MediaItem;
import com.belravel.nhl.mobile.features.media.news.NewsActivity;
import com.belravel.nhl.mobile.features.radio.RadioActivity;
import com.belravel.nhl.mobile.features.statistics.roster.RosterActivity;
import com.belravel.nhl.mobile.features.tickets.TicketsActivity;
import com.belravel.nhl.mobile.features.web.WebActivity;
import com.belravel.nhl.mobile.util.SubMenuActivity;
import com.facebook.android.R;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

/** The home screen as the app opens it, against the stand-in server with the test's own feeds: one test per job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeActivityTest {
	/**
	 * The extra key that the box score, preview and recap screens read the game id from.
	 */
	private static final String GAME = "Gametracker activity extra game id";
	/**
	 * A new folder for each test, so feeds written by one test are not served to another.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Path of the thumbnail image inside the folder, set anew in setUp.
	 */
	private String thumb;

	@Before
	public void setUp() throws Exception {
		// Set before the server starts, so the feeds written below are the ones it serves.
		System.setProperty("content.root", folder.getRoot().getPath());
		ContentServer.start();
		// Starts outside the venue; cases below whose state ends in "in" switch it on.
		venue(false);
		// nanoTime gives a thumbnail path that no earlier test used.
		thumb = "images/t" + System.nanoTime() + ".png";
		Files.copy(new File("stubs/content/images/news.png").toPath(), file(thumb).toPath());
		write("feeds/home/media.xml", "<Media><MediaSection Heading='LATEST NEWS'><Item Type='N'><Id>n1</Id><Title>Caps win</Title><Date>Mar 7</Date>"
				+ "<ImageUrl>http://localhost:8765/" + thumb + "</ImageUrl></Item></MediaSection></Media>");
		write("feeds/home/twitter.xml", "<Twitter><Tweet Time='5m' User='@Capitals'><Content>Puck drop!</Content></Tweet></Twitter>");
		write("feeds/live/highlights.xml", "<Replays><ReplaySection Heading='1st Period'><Replay Id='r1' Time='12:04' Type='G'><Title>Goal</Title></Replay></ReplaySection></Replays>");
		// The default home feed: state P, logo score L, date time D, home score 0.
		home("P", "L", "D", "0");
	}

	@After
	public void tearDown() {
		System.clearProperty("content.root");
		YinzMenuActivity.ADS_ENABLED = false;
		venue(false);
	}

	private File file(String path) {
		// Missing parent directories are created, so any feed path can be written directly.
		File f = new File(folder.getRoot(), path);
		f.getParentFile().mkdirs();
		return f;
	}

	private void write(String path, String text) throws Exception {
		Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The home feed in state P, R, C or O, score type S or L, time type D, T, P or L */
	private void home(String state, String score, String time, String homeScore) throws Exception {
		// Previous and Current always hold FINAL and SCHEDULED, so the button extras checked later
		// come from here. Only the away score is fixed, at 2.
		write("feeds/home.xml", "<Home><State>" + state + "</State><Games><Previous>" + FINAL + "</Previous><Current>" + SCHEDULED + "</Current></Games>"
				+ "<ScoreBar ScoreType='" + score + "' TimeType='" + time + "'><HomeTeam TriCode='WSH' Record='30-20-8' Score='" + homeScore + "'/>"
				+ "<AwayTeam TriCode='PIT' Record='38-15-4' Score='2'/><Times><Time>7:00 PM</Time><Date>Sun 3/9</Date><Period>2nd</Period>"
				+ "<Clock>12:04</Clock><Line>Line 2</Line><PP>WSH PP</PP></Times></ScoreBar>"
				+ "<StatBox><Stat Name='GF/G' Home='2.9' Away='3.1'/><Text Heading='Last meeting'><Content>WSH 4-2</Content></Text></StatBox>"
				+ "<Offseason><KeyDate Title='Draft' Date='June 27'/><KeyDate Title='Free agency' Date='July 1'/><KeyDate Title='Camp' Date='Sept 18'/>"
				+ "<KeyDate Title='Opener' Date='Oct 1'/></Offseason><Alerts/></Home>");
	}

	/** The texts shown inside the view, joined by '|' */
	private static String texts(View v) {
		// Hidden views add nothing, so a check sees only what the current state shows; empty
		// TextViews are skipped too. For example, a bar whose visible texts are PIT and 38-15-4,
		// with its clock hidden, gives "PIT|38-15-4|".
		if (!v.isShown()) return "";
		if (v instanceof TextView) return ((TextView)v).getText().length() == 0 ? "" : ((TextView)v).getText() + "|";
		String s = "";
		// A view that is neither a TextView nor a ViewGroup ends the loop at once and adds
		// nothing.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++) s += texts(((ViewGroup)v).getChildAt(i));
		return s;
	}

	private static ActivityController<HomeActivity> open() throws Exception {
		// setup runs the lifecycle through resume. The wait needs both the home tricode and at
		// least one list row, and the extra 100 ms idle lets posted work finish before rows are
		// read.
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> text(c.get(), R.id.home_activity_score_bar_team_home).length() > 0 && list(c.get(), R.id.list).getCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return c;
	}

	private static void assertOpens(Intent intent, Class<?> screen, String key, Object value) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// A null key checks only the target class.
		if (key != null) assertEquals(value, intent.getExtras().get(key));
	}

	/** Shows the navigation menu and taps its entry with this label */
	private static Intent menu(Activity a, String label) {
		// Button 1 exists only while the menu is open, so the toggle is tapped only when the menu
		// is closed.
		if (window(a, R.id.navigation_menu_button_1) == null) tap(a, window(a, R.id.navigation_menu_button_toggle));
		// Lets the menu's posted work finish before the labels are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Up to ten slots are checked in order, and the first with an exact label match is tapped.
		// The started intent is returned after the screen settles, and it is null when the tap
		// started nothing.
		for (int id : new int[] {R.id.navigation_menu_button_1, R.id.navigation_menu_button_2, R.id.navigation_menu_button_3, R.id.navigation_menu_button_4,
				R.id.navigation_menu_button_5, R.id.navigation_menu_button_6, R.id.navigation_menu_button_7, R.id.navigation_menu_button_8,
				R.id.navigation_menu_button_9, R.id.navigation_menu_button_10}) {
			if (text(a, id).equals(label)) {
				Intent started = tap(a, window(a, id));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return started;
			}
		}
		// Failing here keeps a missing label apart from a null return, which the tests use to mean
		// that the tap started nothing.
		throw new AssertionError("no menu entry " + label);
	}

	@Test
	public void startShowsTheSplashThenTheHomeFeedByState() throws Exception {
		// Only create runs, so the splash can be checked before start and resume go on to hide it.
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).create();
		assertEquals(View.VISIBLE, window(c.get(), R.id.yinz_menu_activity_splash).getVisibility());
		c.start().postCreate(null).resume().visible();
		waitFor(() -> !window(c.get(), R.id.yinz_menu_activity_splash).isShown());
		// Each case lists state, score type, time type, expected score-bar texts, then expected
		// button or offseason texts. A state ending in "in" turns the venue on and passes only its
		// first letter, so "Cin" means state C inside the venue. For example, R with S and T shows
		// both scores, the clock and the period: "PIT|38-15-4|2|12:04|2nd|3|WSH|30-20-8|".
		String[][] cases = {
			{"P", "L", "D", "PIT|38-15-4|7:00 PM|Sun 3/9|WSH|30-20-8|", "PREVIOUS GAME|GAME PREVIEW|"},
			{"R", "S", "T", "PIT|38-15-4|2|12:04|2nd|3|WSH|30-20-8|", "GAMETRACKER|GAME RECAP|"},
			{"C", "S", "P", "PIT|38-15-4|2|12:04|2nd|WSH PP|3|WSH|30-20-8|", "COMPOSE TWEET|GAMETRACKER|"},
			{"Cin", "S", "L", "PIT|38-15-4|2|Line 2|3|WSH|30-20-8|", "LIVE VIDEO|GAMETRACKER|"},
			{"O", "S", "D", "PIT|38-15-4|2|7:00 PM|Sun 3/9|3|WSH|30-20-8|", "Draft|June 27|Free agency|July 1|Camp|Sept 18|Opener|Oct 1|"}};
		for (String[] k : cases) {
			venue(k[0].endsWith("in"));
			home(k[0].substring(0, 1), k[1], k[2], "3");
			// The P case reuses the splash activity, which loaded the same P, L, D layout in
			// setUp; its differing home score does not matter because D shows no scores. Every
			// other state needs a fresh open to load its feed.
			HomeActivity home = k[0].equals("P") ? c.get() : open().get();
			assertEquals(k[3], texts(window(home, R.id.home_activity_score_bar)));
			// The logo is shown only for score type L.
			assertEquals(k[1].equals("L"), window(home, R.id.home_activity_score_bar_logo_home).isShown());
			// In the offseason the stat box shows no text at all.
			assertEquals(k[0].equals("O") ? "" : "3.1|GF/G|2.9|Last meeting|WSH 4-2|", texts(window(home, R.id.home_activity_stat_box)));
			// The left button's parent holds both buttons, so both labels compare together.
			View buttons = (View)window(home, R.id.home_activity_button_left).getParent();
			assertEquals(k[4], texts(k[0].equals("O") ? window(home, R.id.home_activity_view_off_season) : buttons));
		}
	}

	@Test
	public void homeListShowsMediaReplaysOrTweetsAndRowsOpenTheirScreens() throws Exception {
		HomeActivity home = open().get();
		ListView news = list(home, R.id.list);
		assertEquals("LATEST NEWS|Caps win|Mar 7|", texts(news));
		// Row 0 is the section heading and row 1 the news item.
		MediaItem item = ((HomeRow)news.getItemAtPosition(1)).mediaItem;
		// Waits until the downloaded thumb is both stored on the item and drawn in the row found
		// by that item as its tag.
		waitFor(() -> item.thumb != null && ((BitmapDrawable)((ImageView)news.findViewWithTag(item).findViewById(R.id.home_activity_list_item_media_thumb)).getDrawable()).getBitmap() == item.thumb);
		assertTrue(news.performItemClick(news.getChildAt(1), 1, 1));
		assertOpens(shadowOf(home).getNextStartedActivity(), NewsActivity.class, NewsActivity.EXTRA_ID, "n1");
		// In state C the list shows replays inside the venue and tweets outside it, so only the
		// venue changes between the next two opens.
		venue(true);
		home("C", "S", "T", "1");
		home = open().get();
		ListView list = list(home, R.id.list);
		assertEquals("1st Period|Goal|12:04|", texts(list));
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Replay rows pass their replay id.
		assertOpens(shadowOf(home).getNextStartedActivity(), CameraSelectionActivity.class, CameraSelectionActivity.EXTRA_REPLAY_ID, "r1");
		venue(false);
		home = open().get();
		list = list(home, R.id.list);
		assertEquals("LATEST TWEETS|@Capitals|5m|Puck drop!|", texts(list));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertOpens(shadowOf(home).getNextStartedActivity(), TweetActivity.class, null, null);
	}

	@Test
	public void homeButtonsOpenTheirScreensWithTheGame() throws Exception {
		// Each case lists state, left target, its extra key and value, right target, and the right
		// button's game id. In state C the left button asks the tweet screen to append the
		// hashtag. In state R the box score opens on the current game, whereas in state P it opens
		// on the previous one.
		Object[][] cases = {
			{"P", BoxScoreActivity.class, GAME, FINAL, PreviewActivity.class, SCHEDULED},
			{"R", BoxScoreActivity.class, GAME, SCHEDULED, RecapActivity.class, SCHEDULED},
			{"Cin", CameraSelectionActivity.class, "Live video activity extra game id", SCHEDULED, BoxScoreActivity.class, SCHEDULED},
			{"C", TwitterPostActivity.class, "Twitter post activity extra append hashtag", true, BoxScoreActivity.class, SCHEDULED}};
		for (Object[] k : cases) {
			venue(((String)k[0]).endsWith("in"));
			// Score and time types stay fixed because only the buttons are checked.
			home(((String)k[0]).substring(0, 1), "S", "T", "1");
			HomeActivity home = open().get();
			assertOpens(tap(home, window(home, R.id.home_activity_button_left)), (Class<?>)k[1], (String)k[2], k[3]);
			assertOpens(tap(home, window(home, R.id.home_activity_button_right)), (Class<?>)k[4], GAME, k[5]);
		}
	}

	@Test
	public void refreshAndAutoupdateShowTheNewFeedAndAFailedLoadItsError() throws Exception {
		// The 60 s autorefresh period is stored before open, so the timer fires at 60 s of looper
		// time.
		RuntimeEnvironment.getApplication().getSharedPreferences("Autoupdate manager preferences file name", 0).edit()
				.putLong("Autoupdate manager preference autorefresh period", 60000).commit();
		HomeActivity home = open().get();
		TextView score = (TextView)window(home, R.id.home_activity_score_bar_score_home);
		home("P", "S", "D", "1");
		// The right title-bar button reloads at once, without waiting for the timer.
		tap(home, titlebar(home, R.id.titlebar_view_right));
		waitFor(() -> score.getText().toString().equals("1"));
		home("P", "S", "D", "2");
		// 59 s of looper time plus 300 real ms for the loading thread still leave the score at 1,
		// so nothing reloads before the period ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", score.getText().toString());
		// The last second reaches 60 s and triggers the reload that shows 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> score.getText().toString().equals("2"));
		// With the feed deleted the server answers 404, which the overlay shows as its message.
		// Writing the feed back and refreshing must hide the overlay again.
		file("feeds/home.xml").delete();
		tap(home, titlebar(home, R.id.titlebar_view_right));
		waitFor(() -> window(home, R.id.yinz_menu_activity_overlay).isShown());
		assertEquals("The server answered with error 404.", text(home, R.id.yinz_menu_activity_overlay_label));
		home("P", "S", "D", "3");
		tap(home, titlebar(home, R.id.titlebar_view_right));
		waitFor(() -> score.getText().toString().equals("3") && !window(home, R.id.yinz_menu_activity_overlay).isShown());
	}

	@Test
	public void menuEntriesOpenTheirScreensAndTheCurrentEntryOrHomePopsBack() throws Exception {
		HomeActivity home = open().get();
		Object[][] entries = {{"Media", MediaActivity.class}, {"Gametracker", GametrackerScheduleActivity.class}, {"Statistics", RosterActivity.class},
			{"Schedule", CalendarActivity.class}, {"Live Video", CameraSelectionActivity.class}, {"Twitter", TwitterActivity.class},
			{"Radio Page", RadioActivity.class}, {"Tickets", TicketsActivity.class}, {"More", SubMenuActivity.class}};
		// Each entry starts its own screen from home; afterwards the menu is closed, shown by
		// button 1 being gone.
		for (Object[] e : entries) assertOpens(menu(home, (String)e[0]), (Class<?>)e[1], null, null);
		assertNull(window(home, R.id.navigation_menu_button_1));
		Intent media = menu(home, "Media");
		// second is the Media screen opened from the menu, and third a news screen on top of it.
		Activity second = start(MediaActivity.class, media);
		Activity third = Robolectric.buildActivity(NewsActivity.class, new Intent().putExtra(NewsActivity.EXTRA_ID, "n1")).setup().get();
		// Choosing Media while on Media starts nothing and finishes the screen above it, here
		// third, while second stays.
		assertNull(menu(second, "Media"));
		assertTrue(third.isFinishing() && !second.isFinishing());
		// The home button finishes the current screen and leaves home running.
		tap(second, window(second, R.id.navigation_menu_button_home));
		assertTrue(second.isFinishing() && !home.isFinishing());
	}

	@Test
	public void radioFromTheMenuStartsAndStopsTheStreamAndItsIconFollows() throws Exception {
		String url = RuntimeEnvironment.getApplication().getString(R.string.radio_url);
		// The radio URL is registered with Robolectric's media player shadow as 600000 ms long
		// with 100 ms to prepare, so playback begins within the 1 s idle below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 100));
		HomeActivity home = open().get();
		ImageView icon = ((NavigationMenu)window(home, R.id.yinz_menu_activity_menu)).iconForEntryType(EntryType.RADIO);
		menu(home, "Radio");
		// The menu only requests the service. Robolectric does not run started services, so the
		// test builds and starts it with the recorded intent.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RadioService.class.getName(), service.getComponent().getClassName());
		ServiceController<RadioService> radio = Robolectric.buildService(RadioService.class, service).create().startCommand(0, 1);
		// Right after start the service is buffering, and the menu icon already shows on.
		assertTrue(RadioService.BUFFERING);
		assertEquals(R.drawable.nav_radio_icon_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(RadioService.PLAYING);
		// Choosing Radio again requests a stop. destroy then clears PLAYING and RUNNING, and the
		// icon returns to off.
		menu(home, "Radio");
		assertEquals(RadioService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		radio.destroy();
		assertFalse(RadioService.PLAYING || RadioService.RUNNING);
		assertEquals(R.drawable.nav_radio_icon_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** Ads are off in raw/config; with them on, the next screen shows one */
	private static Activity screenWithAd(Activity home) throws Exception {
		// A static flag, reset in tearDown so later tests run without ads.
		YinzMenuActivity.ADS_ENABLED = true;
		Activity media = start(MediaActivity.class, menu(home, "Media"));
		assertTrue(window(media, R.id.yinz_menu_activity_ad_frame).isShown());
		assertNotNull(((ImageView)window(media, R.id.yinz_menu_activity_ad_view)).getDrawable());
		return media;
	}

	@Test
	public void adsShowCloseAndActByTheirType() throws Exception {
		HomeActivity home = open().get();
		Activity media = screenWithAd(home);
		tap(media, window(media, R.id.yinz_menu_activity_ad_button_close));
		assertFalse(window(media, R.id.yinz_menu_activity_ad_frame).isShown());
		boolean web = false, url = false;
		// Which ad appears varies between screens, so up to 20 screens are opened until both the
		// browser URL and the web activity have been seen.
		for (int i = 0; i < 20 && !(web && url); i++) {
			media = screenWithAd(home);
			Intent opened = tap(media, window(media, R.id.yinz_menu_activity_ad_view));
			if (Intent.ACTION_VIEW.equals(opened.getAction())) {
				assertEquals("http://localhost:8765/web/team.html", opened.getDataString());
				url = true;
			} else {
				assertOpens(opened, WebActivity.class, "Web activity extra url", "http://localhost:8765/web/tickets.html");
				web = true;
			}
		}
		assertTrue(web && url);
	}

	@Test
	public void sessionPageViewsAndEventsReachTheServer() throws Exception {
		// Ends any session left from before and clears old posts, so only this test's report is
		// scanned.
		if (AnalyticsManager.hasCurrentSession()) AnalyticsManager.endSession();
		ContentServer.clearPosts();
		ActivityController<HomeActivity> home = open();
		// Home is paused before Media opens, as leaving it would.
		home.pause();
		Activity media = screenWithAd(home.get());
		tap(media, window(media, R.id.yinz_menu_activity_ad_view));
		String report = null;
		// Reports are sent from another thread, so the server is polled for up to 40 s for the one
		// carrying the ad event.
		for (int i = 0; i < 400 && report == null; i++) {
			Thread.sleep(100);
			for (ContentServer.Post p : ContentServer.posts()) if (p.path.equals("/analytics/report") && p.text().contains("<Major>ad</Major>")) report = p.text();
		}
		assertNotNull(report);
		// Extracts the session id from the Start block so both events can be matched to the same
		// session.
		String session = report.replaceAll(".*<Start><Session>([^<]+)</Session>.*", "$1");
		assertTrue(report, report.contains("<Application><Id>Capitals</Id>"));
		assertTrue(report, report.matches(".*<Type><Major>V</Major><Minor/></Type>.{30,60}<Session>" + session + "</Session><Resource><Major>home</Major>.*"));
		assertTrue(report, report.matches(".*<Type><Major>I</Major><Minor/></Type>.{30,60}<Session>" + session + "</Session><Resource><Major>ad</Major><Minor>ad[12]</Minor>.*"));
	}

	/** A report the server refuses is kept for the next send, and a new session does not queue it twice */
	@Test
	public void aRefusedReportIsSentOnceInTheNextSession() throws Exception {
		open();
		// Ends the session that open started, so the next one is the only one under test.
		AnalyticsManager.endSession();
		boolean[] refuse = {true};
		// Answers 503 while refuse[0] is true and 200 afterwards. The one-element array lets the
		// lambda see the change.
		ContentServer.addHandler("/analytics/report", exchange -> exchange.sendResponseHeaders(refuse[0] ? 503 : 200, -1));
		try {
			ContentServer.clearPosts();
			AnalyticsManager.startSession(RuntimeEnvironment.getApplication());
			sendReportNow();
			// The first post's Start element identifies the refused session.
			String start = ContentServer.posts().get(0).text().replaceAll(".*(<Start><Session>[^<]+</Session>).*", "$1");
			AnalyticsManager.endSession();
			AnalyticsManager.startSession(RuntimeEnvironment.getApplication());
			refuse[0] = false;
			sendReportNow();
			String report = ContentServer.posts().get(1).text();
			// split with limit -1 counts occurrences: the refused Start must appear exactly once
			// in the next report, not a second time through the new session's queue.
			assertEquals(1, report.split(start, -1).length - 1);
		} finally {
			// Leaves the handler accepting even when an assertion failed.
			refuse[0] = false;
		}
	}

	/** What the send thread does every 30 seconds */
	private static void sendReportNow() {
		// Calls the private sendBufferedInfo on the static sendThread by reflection, so renaming
		// either one breaks this helper.
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(AnalyticsManager.class, "sendThread"), "sendBufferedInfo");
	}
}
