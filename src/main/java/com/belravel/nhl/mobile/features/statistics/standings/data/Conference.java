/*
 * Parses one conference node into its divisions and also gathers every team of those divisions
 * into conf_teams. conf_teams holds the same Standing objects as the divisions, so both lists
 * share one set of teams.
 */
package com.belravel.nhl.mobile.features.statistics.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Conference extends ArrayList<Division> {
	private static final long serialVersionUID = 5293057992429932620L;
	private static final String ATTR_NAME = "Name";
	private static final String NODE_DIVISION = "Division";
	
	public String name;
	public ArrayList<Standing> conf_teams;
	
	public Conference(Node node) {
		this.name = node.getAttributeWithName(ATTR_NAME);
		this.conf_teams = new ArrayList<Standing>();
		ArrayList<Node> division_nodes = node.getChildrenWithName(NODE_DIVISION);
		for(Node n : division_nodes) {
			Division d = new Division(n);
			for(Standing s : d) {
				this.conf_teams.add(s);
			}
			this.add(d);
		}
		// Sorting happens after all divisions are read, so teams from different divisions merge
		// into one ascending conf_rank order. For example, ranks 3 and 1 from one division and 2
		// from another become 1, 2, 3.
		sortTeams();
	}

	/**
	 * Sorts the conference's teams by their conference rank.
	 */
	private void sortTeams() {
		Comparator<Standing> c = new Comparator<Standing>() {
			@Override
			public int compare(Standing t1, Standing t2) {
				return Integer.valueOf(t1.conf_rank).compareTo(Integer.valueOf(t2.conf_rank));
			}
		};
		Collections.sort(this.conf_teams,c);
	}
}
