/*
 * One game's row in the recent-games section. StatsGroups parses the node's stats first. The game
 * id, opponent, date and home flag then come from the node's attributes.
 */
package com.belravel.nhl.mobile.features.statistics.player.data;

import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

public class PlayerRecentGameStats extends StatsGroups {

	private static final long serialVersionUID = 8414054797755049824L;
	
	public String game_id;
	public String opponent;
	public String date;
	/**
	 * PlayerAdapter shows "vs." when this is true and "@" when it is false.
	 */
	public boolean is_home;
	
	private static final String NODE_GROUP = "StatsGroup";
	private static final String ATTR_ID = "Id";
	private static final String ATTR_OPPONENT = "Opponent";
	private static final String ATTR_DATE = "Date";
	
	public PlayerRecentGameStats(Node node) {
		super(node);
		
		game_id = node.getAttributeWithName(ATTR_ID);
		opponent = node.getAttributeWithName(ATTR_OPPONENT);
		date = node.getAttributeWithName(ATTR_DATE);
		is_home = node.getBooleanAttributeWithName("Home");
	}
}
