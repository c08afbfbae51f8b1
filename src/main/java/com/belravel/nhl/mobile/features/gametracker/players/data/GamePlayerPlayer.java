/*
 * Holds one player's identity attributes on top of the stat groups that StatsGroups builds from
 * the same node. GamePlayerAdapter shows the name and number beside the player's current stat
 * column.
 */
package com.belravel.nhl.mobile.features.gametracker.players.data;

import com.belravel.common.android.util.StatsGroup;
import com.belravel.common.android.util.StatsGroups;
import com.belravel.common.android.xml.Node;

public class GamePlayerPlayer extends StatsGroups {

    private static final long serialVersionUID = -8951946476105251645L;

    // Attributes
    private static final String ATTR_ID = "Id";
    private static final String ATTR_NAME = "Name";
    private static final String ATTR_NUM = "Number";
    private static final String ATTR_POS = "Position";

    // Values
	public String id;
    public String name;
	public String number;
	public String position;

    // Stat Group
    public StatsGroup column0;

    /*****************/

    public GamePlayerPlayer(Node playerNode) {

        // The StatsGroups superclass reads the node first, and the four identity fields below come
        // straight from the node's attributes.
        super(playerNode);

        this.id = playerNode.getAttributeWithName(ATTR_ID);
        this.name = playerNode.getAttributeWithName(ATTR_NAME);
        this.number = playerNode.getAttributeWithName(ATTR_NUM);
        this.position = playerNode.getAttributeWithName(ATTR_POS);
	}
}
