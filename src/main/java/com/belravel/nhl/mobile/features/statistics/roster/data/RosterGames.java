/*
 * Holds the recent game results as a list that also carries two heading texts, so one object feeds
 * both the game header row and the game rows.
 */
package com.belravel.nhl.mobile.features.statistics.roster.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class RosterGames extends ArrayList<RosterGame>
{
	private static final long serialVersionUID = -4494189347345934340L;
	private static final String NODE_LEFT = "LeftHeading";
	private static final String NODE_RIGHT = "RightHeading";
	private static final String NODE_RESULT = "RecentGameResult";
	
	public String left_heading;
	public String right_heading;
	
	public RosterGames(Node node)
	{
		left_heading = node.getTextForChild(NODE_LEFT);
		right_heading = node.getTextForChild(NODE_RIGHT);
		// Games keep the order of their RecentGameResult nodes.
		ArrayList<Node> result_nodes = node.getChildrenWithName(NODE_RESULT);
		for(Node n : result_nodes)
			super.add(new RosterGame(n));
	}
}
