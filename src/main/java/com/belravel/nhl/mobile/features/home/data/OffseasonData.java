/*
 * A list of KeyDate entries, one for each KeyDate child of the node. They keep document order, and
 * the list is presized to their count.
 */
package com.belravel.nhl.mobile.features.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class OffseasonData extends ArrayList<KeyDate>
{
	private static final String NODE_DATE = "KeyDate";
	
	private static final long serialVersionUID = -7412944529571448621L;

	public OffseasonData(Node node)
	{
		super(node.countChildrenWithName(NODE_DATE));
		
		for (Node date : node.getChildrenWithName(NODE_DATE))
			super.add(new KeyDate(date));
	}
}
