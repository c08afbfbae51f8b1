/*
 * Holds one team's tri-code, record, score and powerplay flag, all read from attributes of the
 * team node.
 */
package com.belravel.nhl.mobile.features.home.data;

import com.belravel.common.android.xml.Node;

public class Team
{
	private static final String ATTR_TRI = "TriCode";
	private static final String ATTR_REC = "Record";
	private static final String ATTR_PP = "PP";
	private static final String ATTR_SCORE = "Score";
	
	public String triCode;
	public String record;
	public String score;
	public boolean powerplay;
	
	public Team(Node node)
	{
		triCode = node.getAttributeWithName(ATTR_TRI);
		record = node.getAttributeWithName(ATTR_REC);
		// The score is kept as text and is not parsed to a number.
		score = node.getAttributeWithName(ATTR_SCORE);
		// Only this attribute is read as a boolean, through the node's boolean helper.
		powerplay = node.getBooleanAttributeWithName(ATTR_PP);
	}
}
