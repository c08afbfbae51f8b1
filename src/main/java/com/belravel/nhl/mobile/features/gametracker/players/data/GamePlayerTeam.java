/*
 * A team is a list of its stat sections plus its name, which the activity uses as the label of
 * that team's toggle button.
 */
package com.belravel.nhl.mobile.features.gametracker.players.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class GamePlayerTeam extends ArrayList<GamePlayerSection> {

	private static final long serialVersionUID = 8301521361163332523L;

	// Nodes
	public static final String NODE_SEC = "StatsSection";
	public static final String NODE_SECS = "StatsSections";

	// Attributes
	public static final String ATTR_NAME = "Name";

	// Values
	public String name;

	/*****************/

	public GamePlayerTeam(Node teamNode) {

		// Size
		super(teamNode.countChildrenWithName(NODE_SEC));

		// Name
		name = teamNode.getAttributeWithName(ATTR_NAME);

		// Sections come from the StatsSections child, and each StatsSection under it becomes a
		// GamePlayerSection appended in document order.
		Node sectionsNode = teamNode.getChildWithName(NODE_SECS);
		ArrayList<Node> sectionNodes = sectionsNode
				.getChildrenWithName(NODE_SEC);

		for (Node sectionNode : sectionNodes) {
			GamePlayerSection section = new GamePlayerSection(sectionNode);
			super.add(section);
		}
	}
}
