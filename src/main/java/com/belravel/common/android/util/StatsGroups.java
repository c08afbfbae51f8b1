/*
 * Builds one StatsGroup per direct StatsGroup child of a node, in document order, and keeps in
 * column the index of the page shown now, starting at 0.
 */
package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The pages of stats of one row or section, one per direct StatsGroup child of its node, with the
 * page that is shown now.
 */
public class StatsGroups extends ArrayList<StatsGroup> {
	private static final long serialVersionUID = -6240710945370318566L;

	public int column;

	public StatsGroups (Node node) {
		for (Node group : node.getChildrenWithName("StatsGroup")) {
			add(new StatsGroup(group));
		}
	}

	public StatsGroup currentColumn () {
		return get(column);
	}

	/** Shows the next page, wrapping from the last page to the first. */
	public void incrementColumn () {
		if (size() > 0) {
			// With three pages, column 2 moves to 0.
			column = (column + 1) % size();
		}
	}
}
