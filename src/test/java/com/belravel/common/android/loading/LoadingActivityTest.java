/*
 * Runs a small LoadingActivity subclass under Robolectric against the ContentServer that
 * Screens.setUp starts. Static fields on Screen pick the feed id and the autoupdate answer for
 * each test, and setUp resets them before each one. Each instance counts its populate calls and
 * records what loadWithNode saw. The tests poll these with waitFor while the background loads
 * finish. The last test checks NavigationManager's handling of the screen stack instead.
 */
package com.belravel.common.android.loading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.Screens;
import com.facebook.android.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The load pipeline of LoadingActivity, its error, canned, refresh and autoupdate paths, and the screen stack. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	/**
	 * loadWithNode joins the ReplayCount text to the root name. The box score feed gives "3" +
	 * "BoxScore". The canned config has no ReplayCount child, so it gives null + "Config", that is
	 * "nullConfig".
	 */
	public static class Screen extends LoadingActivity {
		/**
		 * These are static because Robolectric builds the activity itself, so there is no
		 * constructor to pass values through.
		 */
		static String id;
		static boolean auto;
		String root;
		int populated;
		@Override protected int getLoadingPath() { return R.string.LOADING_PATH_GAMETRACKER_BOXSCORE; }
		@Override protected String getLoadingId() { return id; }
		@Override protected int getCannedLoadingId() { return R.raw.config; }
		@Override protected void loadWithNode(Node node) { root = node.getTextForChild("ReplayCount") + node.name; }
		@Override protected void populate() { populated++; }
		@Override protected boolean usesRefreshButton() { return true; }
		@Override public boolean shouldAutoupdate() { return auto; }
	}

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		Screen.id = Screens.FINAL;
		Screen.auto = false;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each of at most 300 rounds sleeps 10 ms of real time, which lets loader threads run, and
		// then advances the main looper's clock by 50 ms. That allows about 3 s of real time and
		// 15 s of looper time before the assert fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void loadsTheFeedOfTheIdAndReloadsOnRefresh() throws Exception {
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		waitFor(() -> s.populated == 1);
		assertEquals("3BoxScore", s.root);
		assertTrue(AnalyticsManager.hasCurrentSession());
		// A refresh runs the whole load again, so populate is called a second time.
		s.refreshButton.performClick();
		waitFor(() -> s.populated == 2);
	}

	@Test
	public void showsTheErrorWhenTheFeedFails() throws Exception {
		// This id makes the server answer 404, so the overlay shows the error message and populate
		// is never called.
		Screen.id = "1";
		Screen s = Robolectric.buildActivity(Screen.class).setup().get();
		View overlay = s.getWindow().getDecorView().findViewById(R.id.yinz_menu_activity_overlay);
		waitFor(() -> overlay.getVisibility() == View.VISIBLE);
		assertEquals("The server answered with error 404.", ((TextView)overlay.findViewById(R.id.yinz_menu_activity_overlay_label)).getText().toString());
		assertEquals(0, s.populated);
	}

	@Test
	public void cannedThenAutoupdatesWhileShown() throws Exception {
		Screen.auto = true;
		AutoupdateManager.AUTOUPDATE_PERIOD = 200;
		// With CANNED set, the first load comes from R.raw.config. Clearing the flag lets the next
		// autoupdate fetch the real feed.
		BaseConfig.CANNED = true;
		ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
		waitFor(() -> c.get().populated == 1);
		assertEquals("nullConfig", c.get().root);
		BaseConfig.CANNED = false;
		waitFor(() -> c.get().populated == 2);
		assertEquals("3BoxScore", c.get().root);
		// After pause, both real time and looper time pass well beyond the period with no further
		// populate, which shows that autoupdating stops while the screen is not shown.
		c.pause();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, c.get().populated);
	}

	@Test
	public void imagesComeBackWithTheirTag() throws Exception {
		Object[] got = new Object[2];
		// The tag given with the request comes back unchanged in the callback, beside the image.
		ImageCache.retreiveImage(new Handler(Looper.getMainLooper()), "http://localhost:8765/images/gt_article.png", (url, image, tag) -> { got[0] = image; got[1] = tag; }, "row");
		waitFor(() -> got[1] != null);
		assertNotNull(got[0]);
		assertEquals("row", got[1]);
	}

	@Test
	public void theSecondScreenReplacesWhatWasAboveTheRoot() {
		// Only create is run here. The assertions show that screens built after the root are
		// tracked as a stack. popToSecondActivity finishes what lies above the second screen.
		// setSecondIntent finishes the second screen and starts the given intent from it.
		// popActivity finishes only the top screen.
		Screen root = Robolectric.buildActivity(Screen.class).create().get();
		NavigationManager.setRootActivity(root);
		NavigationManager.popToRoot();
		Screen second = Robolectric.buildActivity(Screen.class).create().get();
		Screen third = Robolectric.buildActivity(Screen.class).create().get();
		NavigationManager.popToSecondActivity();
		assertTrue(third.isFinishing());
		assertFalse(second.isFinishing());
		NavigationManager.setSecondIntent(second, new Intent(second, Screen.class));
		assertTrue(second.isFinishing());
		assertFalse(root.isFinishing());
		assertEquals(Screen.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		Screen top = Robolectric.buildActivity(Screen.class).create().get();
		NavigationManager.popActivity();
		assertTrue(top.isFinishing());
		assertFalse(root.isFinishing());
	}
}
