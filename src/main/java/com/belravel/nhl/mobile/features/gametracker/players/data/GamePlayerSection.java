/*
 * Represents one headed block of a team's stats: its own stat groups from StatsGroups, a heading
 * attribute and the players listed under it.
 */
package com.belravel.nhl.mobile.features.gametracker.players.data;

import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class GamePlayerSection extends StatsGroups {

    private static final long serialVersionUID = -6958917691750115810L;

    // Nodes
    public static final String NODE_PLAYER = "PlayerStats";

	// Attributes
    public static final String ATTR_HEAD = "Heading";

	// Values
	public String heading;

	// Players
	public ArrayList<GamePlayerPlayer> players;

    /*****************/

    public GamePlayerSection(Node sectionNode) {

        super(sectionNode);

		heading = sectionNode.getAttributeWithName(ATTR_HEAD);
		players = new ArrayList<GamePlayerPlayer>();

		// Every PlayerStats child becomes a player, in document order. With none the list stays
		// empty, and the activity then skips this section.
		ArrayList<Node> playerStats = sectionNode
				.getChildrenWithName(NODE_PLAYER);
		for (Node playerNode : playerStats) {
            players.add(new GamePlayerPlayer(playerNode));
		}
	}
}
