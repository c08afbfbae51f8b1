/*
 * Robolectric test of the Hockey IQ screen: a fact from a fixed set, a refresh button that
 * replaces it, and a media list below whose rows open a news article or the video player. Every
 * fact read is checked against FACTS, so those strings must match the loaded text exactly.
 */
package com.belravel.nhl.mobile.features.hockeyiq;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.media.news.NewsActivity;
import com.belravel.nhl.mobile.video.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HockeyIQActivityTest {
	/**
	 * Every fact the screen may show; a shown fact outside this list fails the test.
	 */
	static final List<String> FACTS = Arrays.asList(
		"Icing: a puck shot from behind the centre red line across the opposing goal line, untouched, stops play.",
		"Hat trick: three goals scored by one player in a single game.",
		"Offside: an attacking player may not enter the offensive zone ahead of the puck.");

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsAFactANewOneOnRefreshAndOpensTheMediaBelow() throws Exception {
		HockeyIQActivity iq = start(HockeyIQActivity.class, menuIntent(EntryType.HOCKEY_IQ));
		ListView list = list(iq, R.id.list);
		// Three rows: one header and two media items.
		waitFor(() -> list.getAdapter().getCount() == 3);
		String fact = text(iq, R.id.hockey_iq_activity_fact_text);
		assertTrue(fact, FACTS.contains(fact));
		// A refresh can land on the same fact again, so it is tapped up to 100 times until the
		// text changes. The short sleep lets the clock move between taps.
		for (int i = 0; i < 100 && text(iq, R.id.hockey_iq_activity_fact_text).equals(fact); i++) {
			Thread.sleep(2);
			tap(iq, iq.findViewById(R.id.hockey_iq_activity_fact_refresh));
		}
		assertNotEquals(fact, text(iq, R.id.hockey_iq_activity_fact_text));
		assertTrue(FACTS.contains(text(iq, R.id.hockey_iq_activity_fact_text)));

		assertEquals("Learn the Game", text(row(list, 0), R.id.list_item_header_simple_header));
		assertEquals("The icing rule explained", text(row(list, 1), R.id.media_activity_list_item_title));
		// Row 1 is a news item opened by its article id; row 2 is a video opened by its URL on the
		// local server.
		Intent news = tap(iq, list, 1);
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("9001", news.getStringExtra("news article extra article id"));
		Intent video = tap(iq, list, 2);
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://localhost:8765/video/faceoff.mp4", video.getStringExtra("Video player activity extra url"));
	}
}
