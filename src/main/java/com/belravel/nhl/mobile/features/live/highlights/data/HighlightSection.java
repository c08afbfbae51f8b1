/*
 * Holds one titled group of replays: the heading attribute plus one Highlight per Replay child,
 * with capacity preset to that child count.
 */
package com.belravel.nhl.mobile.features.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class HighlightSection extends ArrayList<Highlight> {
	
	private static final long serialVersionUID = -5649774476718775903L;
	
	private static final String ATTR_HEAD = "Heading";
	
	private static final String NODE_HIGH = "Replay";

	//////////////////////////////////////////////////
	
	public String heading;
	
	//////////////////////////////////////////////////

	public HighlightSection(Node node) {
		super(node.countChildrenWithName(NODE_HIGH));
		this.heading = node.getAttributeWithName(ATTR_HEAD);
		for (Node highlight : node.getChildrenWithName(NODE_HIGH))
			super.add(new Highlight(highlight));
	}
}
