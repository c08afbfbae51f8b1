/*
 * Builds the list of replay sections from an XML node, one HighlightSection per ReplaySection
 * child, in the order the node returns them. With no such children the list is empty.
 */
package com.belravel.nhl.mobile.features.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class HighlightData extends ArrayList<HighlightSection> {
	
	private static final long serialVersionUID = -3263388991144542520L;
	
	private static final String NODE_SEC = "ReplaySection";

	//////////////////////////////////////////////////
	
	public HighlightData(Node node) {
		super(node.countChildrenWithName(NODE_SEC));
		for (Node section : node.getChildrenWithName(NODE_SEC))
			super.add(new HighlightSection(section));
	}
}
