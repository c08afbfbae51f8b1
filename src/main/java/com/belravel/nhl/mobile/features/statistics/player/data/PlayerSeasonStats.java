/*
 * One season's row of stats. The StatsGroups superclass parses the stats from the node, and the
 * season's year and team come from its Year and Team attributes.
 */
package com.belravel.nhl.mobile.features.statistics.player.data;

import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

public class PlayerSeasonStats extends StatsGroups {

	private static final long serialVersionUID = -1970782261669617339L;

	public String year;
	public String team;
	
	private static final String NODE_GROUP = "StatsGroup";
	private static final String ATTR_YEAR = "Year";
	private static final String ATTR_TEAM = "Team";
	
	public PlayerSeasonStats(Node node) {
		super(node);
		
		year = node.getAttributeWithName(ATTR_YEAR);
		team = node.getAttributeWithName(ATTR_TEAM);
	}
}
