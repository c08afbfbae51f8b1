/*
 * One play in a period: its time and team come from attributes, and its description from the text
 * of the Play child element.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class BoxScoreScoringPlay implements Serializable
{
	private static final String ATTR_TIME = "Time";
	private static final String ATTR_TEAM = "Team";
	private static final String NODE_TEXT = "Play";
	
	private static final long serialVersionUID = -761654509270496443L;

	public String time;
	public String team;
	public String text;
	
	public BoxScoreScoringPlay(Node in)
	{
		this.time = in.getAttributeWithName(ATTR_TIME);
		this.team = in.getAttributeWithName(ATTR_TEAM);
		
		this.text = in.getTextForChild(NODE_TEXT);
	}
}
