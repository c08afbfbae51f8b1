/*
 * Parses the root standings node into conferences, kept in node order, and collects every
 * conference's teams into league_teams sorted by ascending league_rank. league_teams reuses the
 * same Standing objects as each conference, so the division, conference and league lists all point
 * at one set of teams.
 */
package com.belravel.nhl.mobile.features.statistics.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StandingsData extends ArrayList<Conference> {
	private static final long serialVersionUID = 6378386870118673788L;
	private static final String NODE_CONF = "Conference";
	public ArrayList<Standing> league_teams;
	
	public StandingsData(Node node) {
		league_teams = new ArrayList<Standing>();
		ArrayList<Node> conf_nodes = node.getChildrenWithName(NODE_CONF);
		for(Node n : conf_nodes) {
			Conference conf = new Conference(n);
			this.add(conf);
			for(Standing s : conf.conf_teams) {
				this.league_teams.add(s); 
			}
		}
		sortTeams();
	}

	private void sortTeams() {
		Comparator<Standing> c = new Comparator<Standing>() {
			@Override
			public int compare(Standing t1, Standing t2) {
				return Integer.valueOf(t1.league_rank).compareTo(Integer.valueOf(t2.league_rank));
			}
		};
		Collections.sort(this.league_teams,c);
	}
}
