package com.belravel.nhl.mobile.features.statistics.roster.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A recent game result shown in the roster screen
 */
public class RosterGame implements Serializable
{
	/**
	 * Unlike RosterGames, which is a plain ArrayList subclass, this class is Serializable.
	 */
	private static final long serialVersionUID = -2174429102972521071L;
	
	private static final String ATTR_DATE 		= "Date";
	private static final String ATTR_OPP 		= "Opponent";
	private static final String ATTR_HOME 		= "Home";
	private static final String ATTR_RESULT 	= "Result";
	private static final String ATTR_ID 		= "Id";
	
	/**
	 * Game information
	 */
	public String id, date, opponent;
	public boolean home;
	public String result;
	
	/**
	 * Reads the game information from the node's attributes
	 * @param node
	 */
	public RosterGame(Node node)
	{
		id = node.getAttributeWithName(ATTR_ID);
		// Case does not matter: "True" or "TRUE" gives true. Any other text, such as "yes", gives
		// false.
		home = node.getAttributeWithName(ATTR_HOME).toUpperCase().equals("TRUE");
		opponent = node.getAttributeWithName(ATTR_OPP);
		date = node.getAttributeWithName(ATTR_DATE);
		result = node.getAttributeWithName(ATTR_RESULT);
	}
}
