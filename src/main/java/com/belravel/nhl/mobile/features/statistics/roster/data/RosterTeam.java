/*
 * Reads the summary for the top roster row: name, tricode, division rank and conference rank from
 * child text, plus the named stat boxes.
 */
package com.belravel.nhl.mobile.features.statistics.roster.data;

import com.belravel.common.android.util.NamedValue;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

public class RosterTeam implements Serializable
{		
	
	private static final long serialVersionUID = -8763344510882226673L;
	
	private static final String NODE_NAME = "Name";
	private static final String NODE_TRI = "TriCode";
	private static final String NODE_DIV_RANK = "DivRank";
	private static final String NODE_CONF_RANK = "ConfRank";
	private static final String NODE_STATS = "StatBoxes";

	private static final String NODE_NV = "NamedValue";

	public String name, tricode;
	public ArrayList<NamedValue> boxstats;
	public String div_rank;
	public String conf_rank;
	public RosterGames results;
	
	public RosterTeam(Node node)
	{
		name = node.getTextForChild(NODE_NAME);
		// tricode picks the row's background logo in RosterAdapter.
		tricode = node.getTextForChild(NODE_TRI);
		div_rank = node.getTextForChild(NODE_DIV_RANK);
		conf_rank = node.getTextForChild(NODE_CONF_RANK);
		
		boxstats = new ArrayList<NamedValue>();
		// Each NamedValue under StatBoxes becomes a box stat, kept in order. The adapter shows at
		// most the first six.
		ArrayList<Node> nv_nodes = node.getChildWithName(NODE_STATS).getChildrenWithName(NODE_NV);
		for(Node n : nv_nodes)
			boxstats.add(new NamedValue(n));
	}
}
