/*
 * Holds the whole schedule as a list of GameSection objects. One section is built per GameSection
 * child of the root node, in node order, with the capacity presized to that child count.
 */
package com.belravel.nhl.mobile.features.gametracker.schedule.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class ScheduleData extends ArrayList<GameSection>
{
	private static final long serialVersionUID = 8666166939389463076L;

	private static final String NODE_SECTION = "GameSection";

	public ScheduleData(Node node)
	{
		super(node.countChildrenWithName(NODE_SECTION));

		for (Node child : node.getChildrenWithName(NODE_SECTION))
		{
			super.add(new GameSection(child));
		}
	}
}
