/*
 * Checks the rules that tie the game tracker screens together. Tabs switch between preview, box
 * score and recap while keeping the game id. A game without overtime or replays hides those parts,
 * and a missing article or feed shows an overlay. Games are chosen through the SCHEDULED and FINAL
 * ids from Screens plus one id that has no feed, and screenOf reduces a started intent to its
 * target class name.
 */
package com.belravel.nhl.mobile.features.gametracker;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belravel.nhl.mobile.Screens;
import com.facebook.android.R;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.icetracker.IcetrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;
import com.belravel.nhl.mobile.features.gametracker.recap.RecapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rules of the game tracker screens: the tabs between them, games without overtime, missing articles and feeds */
@RunWith(RobolectricTestRunner.class)
public class GametrackerRulesTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	static String screenOf(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void tabsKeepTheGameAndItsArticle() throws Exception {
		PreviewActivity preview = start(PreviewActivity.class, "Gametracker activity extra game id", SCHEDULED);
		// Switching tabs finishes the current screen, so tabs replace each other instead of
		// stacking.
		Intent box = tap(preview, window(preview, R.id.gametracker_activity_titlebar_segmented_box));
		assertEquals(BoxScoreActivity.class.getName(), screenOf(box));
		assertTrue(preview.isFinishing());
		BoxScoreActivity boxScore = start(BoxScoreActivity.class, box);
		// A box score reached from a preview labels its article tab Preview and leads back there.
		assertEquals("Preview", text(window(boxScore, R.id.gametracker_activity_titlebar_segmented_article), 0));
		assertEquals(PreviewActivity.class.getName(), screenOf(tap(boxScore, window(boxScore, R.id.gametracker_activity_titlebar_segmented_article))));

		BoxScoreActivity fromSchedule = start(BoxScoreActivity.class, "Gametracker activity extra game id", FINAL);
		// A box score started directly for a finished game starts nothing from its own tab, and
		// its article tab opens the recap with the same id.
		assertEquals(null, tap(fromSchedule, window(fromSchedule, R.id.gametracker_activity_titlebar_segmented_box)));
		Intent article = tap(fromSchedule, window(fromSchedule, R.id.gametracker_activity_titlebar_segmented_article));
		assertEquals(RecapActivity.class.getName(), screenOf(article));
		assertEquals(FINAL, article.getStringExtra("Gametracker activity extra game id"));
	}

	@Test
	public void aGameWithoutOvertimeOrReplaysHidesThem() throws Exception {
		BoxScoreActivity box = start(BoxScoreActivity.class, "Gametracker activity extra game id", SCHEDULED);
		ListView list = list(box, R.id.list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		View score = row(list, 0);
		assertEquals(View.GONE, score.findViewById(R.id.box_score_row_score_label_ot_frame).getVisibility());
		// The video button is INVISIBLE rather than GONE, so it keeps its space in the row while
		// the OT frame is taken out of the layout.
		assertEquals(View.INVISIBLE, score.findViewById(R.id.box_score_row_score_button_video).getVisibility());

		IcetrackerActivity ice = start(IcetrackerActivity.class, "Gametracker activity extra game id", SCHEDULED);
		// The away team code appearing shows that the feed has loaded before the OT controls are
		// checked.
		waitFor(() -> "PIT".equals(text(ice.findViewById(R.id.icetracker_counter), R.id.icetracker_counter_team_away)));
		assertFalse(ice.findViewById(R.id.icetracker_button_ot).isEnabled());
		assertEquals(View.GONE, ice.findViewById(R.id.icetracker_table_header_ot).getVisibility());
	}

	@Test
	public void anUnavailablePreviewIsNotShared() throws Exception {
		PreviewActivity preview = start(PreviewActivity.class, "Gametracker activity extra game id", FINAL);
		waitFor(() -> window(preview, R.id.yinz_menu_activity_overlay).getVisibility() == View.VISIBLE);
		assertEquals("The game preview is not available yet.", text(window(preview, R.id.yinz_menu_activity_overlay_label), 0));
		// On an unavailable preview, the left titlebar button gives a Preview Unavailable alert
		// instead; idle runs the click's pending work before the alert is read.
		titlebar(preview, R.id.titlebar_view_left).performClick();
		idle();
		assertEquals("Preview Unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aMissingFeedIsReported() throws Exception {
		BoxScoreActivity box = start(BoxScoreActivity.class, "Gametracker activity extra game id", "1999020001");
		// No feed exists for this id, so the overlay appears and the list gets no rows.
		waitFor(() -> window(box, R.id.yinz_menu_activity_overlay).getVisibility() == View.VISIBLE);
		assertEquals(0, list(box, R.id.list).getAdapter().getCount());
	}
}
