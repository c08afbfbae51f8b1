/*
 * Parses the root node of the player-stats document into home and away GamePlayerTeam objects plus
 * the team to show first. Each team is read from its own named child node.
 */
package com.belravel.nhl.mobile.features.gametracker.players.data;

import com.belravel.common.android.xml.Node;

public class GamePlayerData {

	// Node Keys
	public static final String NODE_HOME = "HomeTeam";
	public static final String NODE_AWAY = "AwayTeam";
    public static final String NODE_DEF = "DefaultTeam";

	// Teams
    public GamePlayerTeam homeTeam;
    public GamePlayerTeam awayTeam;

	// Default team
    public Team defaultTeam;

    public enum Team {
        Home, Away;
        /**
         * Only the exact text "A" maps to Away, and any other value, such as "H", gives Home.
         */
        public static Team fromString(String string) {
            Team value = Home;
            if (string.equals("A")) {
                value = Away;
            }
            return value;
        }
    }

    /*****************/
	/** Init */
	/*****************/

	public GamePlayerData(Node rootNode) {

		// Home
		Node section = rootNode.getChildWithName(NODE_HOME);
		homeTeam = new GamePlayerTeam(section);

		// Away
		section = rootNode.getChildWithName(NODE_AWAY);
		awayTeam = new GamePlayerTeam(section);

        // default
        defaultTeam = Team.fromString(rootNode.getTextForChild(NODE_DEF));
	}
}
