/*
 * Wraps one list entry: each constructor stores a single payload and sets type to match, leaving
 * the other fields null, so readers check type before using a field.
 */
package com.belravel.nhl.mobile.features.statistics.roster.list;

import com.belravel.nhl.mobile.features.statistics.roster.data.RosterGame;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterGames;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterPlayer;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterSection;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterTeam;

public class RosterRow
{
	/**
	 * Declaration order matters because RosterAdapter uses the ordinal as the view type. Schedule
	 * has no constructor here.
	 */
	public enum Type 
	{ 
		Team,
		GameHeader,
		Game,
		Schedule,
		PlayerHeader,
		Player,
	};
	
	public Type type;
	public RosterTeam team;
	public RosterGame game;
	public RosterSection section;
	public RosterPlayer player;
	public RosterGames recentResults;
	
	public RosterRow(RosterTeam team) {
		this.team = team;
		this.type = Type.Team;
	}
	
	public RosterRow(RosterGame game) {
		this.game = game;
		this.type = Type.Game;
	}
	
	public RosterRow(RosterSection section) {
		this.section = section;
		this.type = Type.PlayerHeader;
	}
	
	public RosterRow(RosterPlayer player) {
		this.player = player;
		this.type = Type.Player;
	}
	
	/**
	 * The whole results list becomes the game header row, and the adapter reads its headings.
	 */
	public RosterRow(RosterGames p_recentResults)
	{
		recentResults = p_recentResults;
		type = Type.GameHeader;
	}
}
