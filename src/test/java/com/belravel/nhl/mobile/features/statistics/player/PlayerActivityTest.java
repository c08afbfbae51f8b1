package com.belravel.nhl.mobile.features.statistics.player;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.media.photos.PhotoThumbsActivity;
import com.belravel.nhl.mobile.Screens;
import com.facebook.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** Opened from the roster: card with photo, recent games and seasons with column paging, photos, notes. */
	@Test
	public void showsCardGamesSeasonsAndNotes() throws Exception {
		PlayerActivity screen = start(PlayerActivity.class, "Player activity extra player id", "8471214");
		ListView list = list(screen, R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 7);
		View card = row(list, 0);
		assertEquals("Alex Ovechkin", text(card, R.id.player_row_player_name));
		assertEquals("Shoots", text(card, R.id.player_row_player_shot_label));
		assertEquals("R", text(card, R.id.player_row_player_shot));
		waitFor(() -> ((BitmapDrawable)((ImageView)row(list, 0).findViewById(R.id.player_row_player_thumb)).getDrawable()).getBitmap().getWidth() == 16);

		StatGroupHeaderCell games = (StatGroupHeaderCell)row(list, 1);
		assertEquals("Last Games", games.header.getText().toString());
		StatGroupStatCell game = (StatGroupStatCell)row(list, 2);
		assertEquals("PIT vs. Mar 7", game.team.getText() + " " + game.year.getText() + " " + game.date.getText());
		assertEquals("2", text(game, R.id.stat_group_stat_cell_column_0_small));
		games.columnButton.performClick();
		assertEquals("SOG", text(row(list, 1), R.id.stat_group_header_cell_column_0_medium));
		assertEquals("4", text(row(list, 3), R.id.stat_group_stat_cell_column_0_medium));
		assertEquals("G", text(row(list, 4), R.id.stat_group_header_cell_column_1_small));
		StatGroupStatCell season = (StatGroupStatCell)row(list, 5);
		assertEquals("2013-14 WSH", season.year.getText() + " " + season.team.getText());

		Intent box = tap(screen, list, 2);
		assertEquals(BoxScoreActivity.class.getName(), box.getComponent().getClassName());
		assertEquals(FINAL, box.getStringExtra("Gametracker activity extra game id"));
		Intent photos = tap(screen, card.findViewById(R.id.player_row_player_button_photos));
		assertEquals(PhotoThumbsActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals("8471214", photos.getStringExtra(PhotoThumbsActivity.EXTRA_PLAYER_ID));
		assertEquals("Alex Ovechkin", photos.getStringExtra(PhotoThumbsActivity.EXTRA_NAME));

		window(screen, R.id.player_activity_titlebar_segmented_notes).performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.player_notes).getVisibility());
		assertEquals("Draft, 2004", text(screen.findViewById(R.id.player_notes), R.id.player_detail_acquired));
		assertEquals("Captain of the Capitals.\n\nLeads the league in goals.", text(screen.findViewById(R.id.player_notes), R.id.player_detail_bio));
	}
}
