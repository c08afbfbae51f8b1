/*
 * Parses the roster XML node into the team summary, the recent game results and the stat sections,
 * each built by its own class from a named child node. RosterActivity reads all three fields to
 * build its list rows.
 */
package com.belravel.nhl.mobile.features.statistics.roster.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Saves roster content
 */
public class RosterData implements Serializable {

	private static final long serialVersionUID = 7819169395939825326L;
	
	private static final String NODE_PLAYER = "PlayerStats";
	private static final String NODE_SECS 	= "StatsSections";
	private static final String NODE_SEC 	= "StatsSection";
	private static final String NODE_TEAM	= "RosterTeam";
	private static final String NODE_RESULTS = "RecentGameResults";

	/**
	 * Roster team.
	 */
	public RosterTeam team; 
	public RosterGames results;
	public ArrayList<RosterSection> sections;
	
	/**
	 * Creates team information
	 * @param node
	 */
	public RosterData(Node node)
	{
		team = new RosterTeam(node.getChildWithName(NODE_TEAM));
		
		results = new RosterGames(node.getChildWithName(NODE_RESULTS));
		
		Node n = node.getChildWithName(NODE_SECS);
		sections = new ArrayList<RosterSection>();
		// Only StatsSection children of the StatsSections node become sections, kept in document
		// order.
		for(Node n1 : n.getChildrenWithName(NODE_SEC)){
			sections.add(new RosterSection(n1));
		}
	}
}
