/*
 * Reads a team's name and tri-code from attributes of its node; BoxScoreData keeps one for home
 * and one for away.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class BoxScoreTeam implements Serializable
{
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_TRI = "TriCode";
	
	private static final long serialVersionUID = 7638727977162841511L;
	
	public String name, triCode;

	public BoxScoreTeam(Node in)
	{
		this.name = in.getAttributeWithName(ATTR_NAME);
		this.triCode = in.getAttributeWithName(ATTR_TRI);
	}
}
