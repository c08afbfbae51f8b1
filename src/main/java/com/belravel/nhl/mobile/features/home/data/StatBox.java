/*
 * A list of TeamValue entries, one for each Stat child, plus a detail heading and content read
 * from the Text child.
 */
package com.belravel.nhl.mobile.features.home.data;

import com.belravel.common.android.util.TeamValue;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class StatBox extends ArrayList<TeamValue>
{
	private static final String NODE_STAT = "Stat";
	private static final String NODE_TEXT = "Text";
	private static final String NODE_CONT = "Content";
	private static final String ATTR_NAME = "Heading";
	
	private static final long serialVersionUID = 5032192213646159498L;

	public String detailText;
	public String detailName;
	
	public StatBox(Node node)
	{
		super(node.countChildrenWithName(NODE_STAT));
		
		for (Node stat : node.getChildrenWithName(NODE_STAT))
			super.add(new TeamValue(stat));
		
		// The heading comes from the Text child's Heading attribute, and the body comes from its
		// Content child.
		Node detail = node.getChildWithName(NODE_TEXT);
		detailName = detail.getAttributeWithName(ATTR_NAME);
		detailText = detail.getTextForChild(NODE_CONT);
	}
}
