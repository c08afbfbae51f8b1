/*
 * The recent-games section. StatsGroups parses the section node, Heading supplies the header text,
 * and each PlayerRecentGameStats child becomes one game row.
 */
package com.belravel.nhl.mobile.features.statistics.player.data;

import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class RecentGameStats extends StatsGroups {

	private static final long serialVersionUID = 3635106861108560794L;
	
	public String heading;
	public ArrayList<PlayerRecentGameStats> games;
	
	public RecentGameStats(Node node) {
		super(node);
		

		heading = node.getAttributeWithName("Heading");
		
		games = new ArrayList<PlayerRecentGameStats>();
		// Rows keep the order getChildrenWithName returns; no matching children leaves games
		// empty.
		ArrayList<Node> recent_nodes = node.getChildrenWithName("PlayerRecentGameStats");
		for (Node node2 : recent_nodes) {
			PlayerRecentGameStats stats = new PlayerRecentGameStats(node2);
			games.add(stats);
		}
	}
}
