/*
 * One entry in the player list, tagged with a Type that decides which fields are meaningful. Each
 * constructor fills only the fields for one kind of row. The player-card row also listens for
 * clicks on its buttons: the adapter registers each button in one of three sets, and onClick finds
 * the clicked view in those sets to call the matching PlayerButtonListener method.
 */
package com.belravel.nhl.mobile.features.statistics.player.list;

import android.view.View;
import android.widget.Button;

import com.belravel.common.android.util.StatsSection;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerCard;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerRecentGameStats;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerSeasonStats;
import com.belravel.nhl.mobile.features.statistics.player.data.PlayerStatSection;
import com.belravel.nhl.mobile.features.statistics.player.data.RecentGameStats;

import java.util.HashSet;
import java.util.Set;

public class PlayerRow implements View.OnClickListener{

	public StatsSection<PlayerSeasonStats> seasonGroup;
	public StatsSection<PlayerRecentGameStats> gameGroup;
	public PlayerCard player;
	public PlayerRecentGameStats game;
	public RecentGameStats games_section;
	public PlayerSeasonStats season;
	public PlayerStatSection stats_section;
	public Type type;
	public PlayerButtonListener listener;
	public Set<Button> buttonsPlayerPhotos;
	public Set<Button> buttonsFacebook;
	public Set<Button> buttonsTwitter;
	public boolean has_photos;

	/**
	 * The group is stored as seasonGroup for HEADER_SEASON or gameGroup for HEADER_GAME through an
	 * unchecked cast; any other type keeps only the type.
	 */
	public PlayerRow(StatsSection<?> group, Type type) {
		this.type = type;
		if (type == Type.HEADER_SEASON)
			this.seasonGroup = (StatsSection<PlayerSeasonStats>) group;
		else if (type == Type.HEADER_GAME)
			this.gameGroup = (StatsSection<PlayerRecentGameStats>) group;
	}
	
	public PlayerRow(PlayerCard player, boolean has_photos, PlayerButtonListener listener) {
		this.player = player;
		this.type = Type.PLAYER;
		this.has_photos = has_photos;
		this.listener = listener;
		// Only this constructor sets listener and creates the button sets, so on rows built any
		// other way onClick does nothing unless listener is assigned later.
		this.buttonsPlayerPhotos = new HashSet<Button>();
		this.buttonsFacebook = new HashSet<Button>();
		this.buttonsTwitter = new HashSet<Button>();
	}

	public PlayerRow(PlayerStatSection stats_section) {
		this.type = Type.HEADER_SEASON;
		this.stats_section = stats_section;
	}

	public PlayerRow(RecentGameStats games_section) {
		this.type = Type.HEADER_GAME;
		this.games_section = games_section;
	}
	
	public PlayerRow( PlayerRecentGameStats game) {
		this.game = game;
		this.type = Type.GAME;
	}
	
	public PlayerRow(PlayerSeasonStats season) {
		this.season = season;
		this.type = Type.SEASON;
	}
	
	public void addPlayerPhotosButton(Button b) {
		this.buttonsPlayerPhotos.add(b);
	}
	
	public void addFacebookButton(Button b) {
		this.buttonsFacebook.add(b);
	}
	
	public void addTwitterButton(Button b) {
		this.buttonsTwitter.add(b);
	}

	@Override
	public void onClick(View v) {
		if(listener!=null) {
			// The sets are checked in the order photos, then the first social link, then the
			// second; the first set holding the view decides the callback, and a view in no set is
			// ignored.
			if (buttonsPlayerPhotos.contains(v)) {
				listener.onPlayerPhotosButtonClicked();
			} else if (buttonsFacebook.contains(v)) {
				listener.onPlayerFacebookButtonClicked();
			}  else if (buttonsTwitter.contains(v)) {
				listener.onPlayerTwitterButtonClicked();
			}
		}
	}
	
	/**
	 * The declaration order fixes the ordinals PlayerAdapter uses as view types, so reordering
	 * changes those numbers, and a new value also needs its own case in the adapter's getView.
	 */
	public enum Type {		
		PLAYER,
		GAME, HEADER_GAME,
		SEASON, HEADER_SEASON;
	}
	
	public interface PlayerButtonListener {
		public void onPlayerPhotosButtonClicked();
		public void onPlayerFacebookButtonClicked();
		public void onPlayerTwitterButtonClicked();
	}
}
