/*
 * Parses the score bar of the home feed. Both teams come from the HomeTeam and AwayTeam children.
 * The time, date, period, clock, line and powerplay strings come from the Times child. The
 * ScoreType and TimeType attributes on the node itself set how the bar is shown.
 */
package com.belravel.nhl.mobile.features.home.data;

import com.belravel.common.android.xml.Node;

public class ScoreBar
{
	private static final String NODE_HOME = "HomeTeam";
	private static final String NODE_AWAY = "AwayTeam";
	private static final String NODE_TIME = "Time";
	private static final String NODE_DATE = "Date";
	private static final String NODE_PER = "Period";
	private static final String NODE_CLOCK = "Clock";
	private static final String NODE_TIMES = "Times";
	private static final String NODE_LINE = "Line";
	private static final String NODE_PP = "PP";
	private static final String ATTR_T_SC = "ScoreType";
	private static final String ATTR_T_TI = "TimeType";
	
	public Team homeTeam;
	public Team awayTeam;
	public String time;
	public String date;
	public String period;
	public String clock;
	public String line;
	public String powerplay;
	public ScoreType scoreType;
	public TimeType timeType;
	
	public ScoreBar(Node node)
	{
		homeTeam = new Team(node.getChildWithName(NODE_HOME));
		awayTeam = new Team(node.getChildWithName(NODE_AWAY));
		
		// All six display strings are read from this Times child, not from the score bar node
		// directly.
		Node time = node.getChildWithName(NODE_TIMES);
		
		this.time = time.getTextForChild(NODE_TIME);
		date = time.getTextForChild(NODE_DATE);
		period = time.getTextForChild(NODE_PER);
		clock = time.getTextForChild(NODE_CLOCK);
		line = time.getTextForChild(NODE_LINE);
		powerplay = time.getTextForChild(NODE_PP);
		
		scoreType = ScoreType.fromString(node.getAttributeWithName(ATTR_T_SC));
		timeType = TimeType.fromString(node.getAttributeWithName(ATTR_T_TI));
	}
	
	public enum TimeType
	{
		DATE,
		TIME,
		POWERPLAY,
		LINE;
		
		public static TimeType fromString(String type)
		{
			// "D" maps to DATE, "P" to POWERPLAY and "L" to LINE, and anything else maps to TIME.
			// Here "P" means POWERPLAY, unlike PREVIEW in HomeState.fromString.
			return type.equals("D") ? DATE : type.equals("P") ? POWERPLAY : type.equals("L") ? LINE : TIME;
		}
	}
	
	public enum ScoreType
	{
		SCORE,
		LOGO;
		
		public static ScoreType fromString(String type)
		{
			// Only "L" selects LOGO, and every other value falls back to SCORE.
			return type.equals("L") ? LOGO : SCORE;
		}
	}
}
