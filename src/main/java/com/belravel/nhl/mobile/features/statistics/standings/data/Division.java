/*
 * Parses one division node into a list of its teams, one Standing per Standing child node, then
 * sorts them by ascending conf_rank.
 */
package com.belravel.nhl.mobile.features.statistics.standings.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Division extends ArrayList<Standing> {

	private static final long serialVersionUID = 4694332643233205802L;
	private static final String ATTR_NAME = "Name";
	private static final String NODE_STANDING = "Standing";
	public String name;

	public Division(Node node) {
		this.name = node.getAttributeWithName(ATTR_NAME);
		ArrayList<Node> standing_nodes = node.getChildrenWithName(NODE_STANDING);
		for(Node n : standing_nodes) {
			Standing s = new Standing(n);
			this.add(s);
		}
		// Sorting runs once every team is added, so Conference, which reads this list after
		// construction, gets the teams already ordered.
		sortTeams();
	}

	private void sortTeams() {
		Comparator<Standing> c = new Comparator<Standing>() {
			@Override
			public int compare(Standing t1, Standing t2) {
				return Integer.valueOf(t1.conf_rank).compareTo(Integer.valueOf(t2.conf_rank));
			}
		};
		Collections.sort(this,c);
	}
}
