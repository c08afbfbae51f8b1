/*
 * Builds a roster section from a node: the Heading attribute, the node's own stat groups for the
 * column headers, and one RosterPlayer per PlayerStats child, in order.
 */
package com.belravel.nhl.mobile.features.statistics.roster.data;

import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class RosterSection extends StatsGroups {

	private static final long serialVersionUID = 2744969265160528094L;

	public String heading;
	public ArrayList<RosterPlayer> players;
	
	public RosterSection(Node node)
	{
		super(node);
		heading = node.getAttributeWithName("Heading");
		players = new ArrayList<RosterPlayer>();
		for(Node in : node.getChildrenWithName("PlayerStats"))
			players.add(new RosterPlayer(in));
	}
}
