/*
 * Holds the TriCode and Name attributes of the Opponent node nested under a game.
 */
package com.belravel.nhl.mobile.features.calendar.data;

import com.belravel.common.android.xml.Node;

public class Opponent {
	
	private static final String ATTR_TRI = "TriCode",
			                    ATTR_NAME = "Name";
	
	public String tricode, name;
	
	public Opponent(Node node) {
		tricode = node.getAttributeWithName(ATTR_TRI);
		name = node.getAttributeWithName(ATTR_NAME);
	}
	
}
