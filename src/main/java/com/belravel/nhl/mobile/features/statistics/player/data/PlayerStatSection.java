/*
 * A headed section of season stats. StatsGroups parses the section node, the Heading attribute
 * supplies the header text, and each PlayerSeasonStats child becomes one season row.
 */
package com.belravel.nhl.mobile.features.statistics.player.data;

import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class PlayerStatSection extends StatsGroups {

	private static final long serialVersionUID = 3026640214056389122L;
	
	public String heading;
	public ArrayList<PlayerSeasonStats> seasons;
	
	public PlayerStatSection(Node node) {
		super(node);
		
		heading = node.getAttributeWithName("Heading");

		seasons = new ArrayList<PlayerSeasonStats>();
		// Any number of children is accepted; none leaves seasons empty.
		ArrayList<Node> season_nodes = node.getChildrenWithName("PlayerSeasonStats");
		for (Node node2 : season_nodes){
			PlayerSeasonStats stats = new PlayerSeasonStats(node2);
			seasons.add(stats);
		}
	}
}
