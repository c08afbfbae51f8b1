/*
 * Builds one player's roster entry: the node goes to StatsGroups for the stat columns, then four
 * attributes give the id, name, number and position.
 */
package com.belravel.nhl.mobile.features.statistics.roster.data;

import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

public class RosterPlayer extends StatsGroups
{		
	private static final long serialVersionUID = -3060812584024844640L;

	private static final String ATTR_ID = "Id";
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_NUMBER = "Number";
	private static final String ATTR_POS = "Position";
	private static final String NODE_GROUP = "StatsGroup";
	
	public String id;
	public String name;
	public String number;
	public String position;
	
	public RosterPlayer(Node node)
	{
		super(node);
		// The id becomes the PlayerActivity extra when the row is tapped; name and number fill the
		// player's stat cell.
		id = node.getAttributeWithName(ATTR_ID);
		name = node.getAttributeWithName(ATTR_NAME);
		number = node.getAttributeWithName(ATTR_NUMBER);
		position = node.getAttributeWithName(ATTR_POS);
	}
}
