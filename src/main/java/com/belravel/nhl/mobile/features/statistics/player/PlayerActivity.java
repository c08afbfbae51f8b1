/*
 * Displays one player's data: a list of the player card, recent games and season stats under a
 * Stats segment, and name, number, position, acquisition and bio under Notes. The player id from
 * the intent is the loading id. After loadWithNode parses the data, populate flattens it into
 * rows, fills the notes view and requests the portrait. Row callbacks open box scores, the
 * player's photos and social links, and header taps page the stat columns.
 */
package com.belravel.nhl.mobile.features.statistics.player;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.media.photos.PhotoThumbsActivity;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerData;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerRecentGameStats;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerSeasonStats;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerStatSection;
import com.belravel.nhl.mobile.features.statistics.player.data.RecentGameStats;
import com.belravel.nhl.mobile.features.statistics.player.list.PlayerAdapter;
import com.belravel.nhl.mobile.features.statistics.player.list.PlayerRow;

import java.util.ArrayList;

/**
 * One player: a stats tab (card, recent games and seasons as one list) and a notes tab. Opened from
 * the roster with the player id, which is also the loading id.
 */
public class PlayerActivity extends LoadingActivity implements AdapterView.OnItemClickListener,
		StatGroupHeaderCell.StatsGroupHeaderCellListener, PlayerRow.PlayerButtonListener, ImageCache.ImageCacheListener {

	public static final String EXTRA_PLAYER_ID = "Player activity extra player id";

	/**
	 * Null when the intent has none; used as the loading id, the photos extra and the analytics
	 * minor string.
	 */
	private String playerId;
	private PlayerData data;

	private ListView list;
	private PlayerAdapter listAdapter;
	private View notes;
	private View buttonStats;
	private View buttonNotes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		playerId = getIntent().getStringExtra(EXTRA_PLAYER_ID);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.player_activity);
		list = (ListView) findViewById(R.id.list);
		listAdapter = new PlayerAdapter(this, this, true, false);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		notes = findViewById(R.id.player_notes);
	}

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		View v = inflate.inflate(R.layout.player_activity_titlebar_segmented, null);
		buttonStats = v.findViewById(R.id.player_activity_titlebar_segmented_stats);
		buttonNotes = v.findViewById(R.id.player_activity_titlebar_segmented_notes);
		buttonStats.setOnClickListener(this);
		buttonNotes.setOnClickListener(this);
		titlebar.setCenterView(v);
		// Starts on the stats segment. showNotes uses list and notes, so populateViews must have
		// set them before the titlebar is built.
		showNotes(false);
	}

	/**
	 * Sets both segments and swaps which of list and notes is visible, so exactly one of them is
	 * shown.
	 */
	private void showNotes(boolean show) {
		buttonStats.setSelected(!show);
		buttonNotes.setSelected(show);
		list.setVisibility(show ? View.GONE : View.VISIBLE);
		notes.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_PLAYER;
	}

	@Override
	protected String getLoadingId() {
		return playerId;
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new PlayerData(node);
	}

	@Override
	protected void populate() {
		// Row order is the card, the recent-games header, one row per recent game, then each stat
		// section's header followed by its seasons; e.g. 2 recent games and two sections of 3
		// seasons give 1 + 1 + 2 + (1 + 3) * 2 = 12 rows.
		ArrayList<PlayerRow> rows = new ArrayList<PlayerRow>();
		rows.add(new PlayerRow(data.player_card, data.has_photos, this));
		rows.add(new PlayerRow(data.recent_game_stats));
		for (PlayerRecentGameStats game : data.recent_game_stats.games)
			rows.add(new PlayerRow(game));
		for (PlayerStatSection section : data.stat_sections) {
			rows.add(new PlayerRow(section));
			for (PlayerSeasonStats season : section.seasons)
				rows.add(new PlayerRow(season));
		}
		listAdapter.setItems(rows);
		// Redraws the visible rows with the new items.
		list.invalidateViews();

		format.formatTextView(notes, R.id.player_detail_name, data.player_card.name);
		format.formatTextView(notes, R.id.player_detail_number, data.player_card.number);
		format.formatTextView(notes, R.id.player_detail_position, data.player_card.position);
		format.formatTextView(notes, R.id.player_detail_acquired, data.player_card.acquired);
		String bio = data.player_card.bio;
		// Notes follow the bio after a blank line; with no bio the text is the notes alone, e.g. a
		// null bio and notes "X" give "X".
		if (data.player_card.notes != null && data.player_card.notes.length() > 0)
			bio = (bio == null ? "" : bio + "\n\n") + data.player_card.notes;
		format.formatTextView(notes, R.id.player_detail_bio, bio);

		// The card is the tag, which onImageRetreived checks before storing the image.
		if (data.player_card.image_url != null && data.player_card.image_url.length() > 0)
			ImageCache.retreiveImage(mainHandler, data.player_card.image_url, this, data.player_card);
	}

	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag) {
		// The tag is compared by identity with the current card, so an image requested for a card
		// from an earlier load is dropped, and so is a null image.
		if (data != null && tag == data.player_card && image != null) {
			data.player_card.image = image;
			// The image is drawn by the card row, so the list is redrawn.
			list.invalidateViews();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(buttonStats))
			showNotes(false);
		else if (v.equals(buttonNotes))
			showNotes(true);
		else
			super.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only game rows react; the card, header and season rows are ignored.
		PlayerRow row = listAdapter.itemAtIndex(position);
		if (row.type == PlayerRow.Type.GAME) {
			Intent intent = new Intent(this, BoxScoreActivity.class);
			intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, row.game.game_id);
			super.startActivity(intent);
		}
	}

	@Override
	public void onStatsGroupHeaderCellClicked(StatGroupHeaderCell sender, Object object) {
		// The section header and its rows page together, so the columns stay under their labels.
		if (object instanceof RecentGameStats) {
			RecentGameStats section = (RecentGameStats) object;
			section.incrementColumn();
			for (PlayerRecentGameStats game : section.games)
				game.incrementColumn();
		} else if (object instanceof PlayerStatSection) {
			PlayerStatSection section = (PlayerStatSection) object;
			section.incrementColumn();
			for (PlayerSeasonStats season : section.seasons)
				season.incrementColumn();
		}
		// One redraw after the header and all its rows have moved.
		list.invalidateViews();
	}

	@Override
	public void onPlayerPhotosButtonClicked() {
		Intent intent = new Intent(this, PhotoThumbsActivity.class);
		intent.putExtra(PhotoThumbsActivity.EXTRA_PLAYER_ID, playerId);
		intent.putExtra(PhotoThumbsActivity.EXTRA_NAME, data.player_card.name);
		super.startActivity(intent);
	}

	@Override
	public void onPlayerFacebookButtonClicked() {
		openUrl(data.social.facebook);
	}

	@Override
	public void onPlayerTwitterButtonClicked() {
		openUrl(data.social.twitter);
	}

	private void openUrl(String url) {
		// Null or empty links are ignored.
		if (url != null && url.length() > 0)
			super.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_player;
	}

	@Override
	protected String getAnalyticsMinorString() {
		return playerId;
	}
}
