/*
 * Holds one schedule section, made of its heading attribute and its games. Each game is built from
 * a Game child node, in node order, and the list is presized to the number of Game children.
 */
package com.belravel.nhl.mobile.features.gametracker.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class GameSection extends ArrayList<ScheduleGame>
{

	private static final long serialVersionUID = -3962017135366217501L;

	private static final String NODE_GAME = "Game";
	private static final String ATTR_HEAD = "Heading";

	public String heading;

	public GameSection(Node node)
	{
		super(node.countChildrenWithName(NODE_GAME));

		heading = node.getAttributeWithName(ATTR_HEAD);
		for (Node child : node.getChildrenWithName(NODE_GAME))
		{
			super.add(new ScheduleGame(child));
		}
	}
}
