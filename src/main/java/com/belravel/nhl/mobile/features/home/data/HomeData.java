/*
 * Parses the home feed's root node into the page state, the offseason key dates, the score bar,
 * the stat box, the alerts and the current and previous game ids. Each part is built by its own
 * constructor from the matching child node, in the order the constructor calls them.
 */
package com.belravel.nhl.mobile.features.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class HomeData
{
	private static final String NODE_STATE = "State";
	private static final String NODE_OFF = "Offseason";
	private static final String NODE_BAR = "ScoreBar";
	private static final String NODE_STATS = "StatBox";
	private static final String NODE_ALERTS = "Alerts";
	private static final String NODE_ALERT = "Alert";
	private static final String NODE_GAMES = "Games";
	private static final String NODE_PREV = "Previous";
	private static final String NODE_CURR = "Current";
	
	public HomeState state;
	public ScoreBar scoreBar;
	public OffseasonData offseasonData;
	public String currentGameId;
	public String previousGameId;
	public StatBox stats;
	public ArrayList<HomeAlert> alerts;
	
	public HomeData(Node node)
	{
		state = HomeState.fromString(node.getTextForChild(NODE_STATE));
		offseasonData = new OffseasonData(node.getChildWithName(NODE_OFF));
		scoreBar = new ScoreBar(node.getChildWithName(NODE_BAR));
		stats = new StatBox(node.getChildWithName(NODE_STATS));
		initAlerts(node.getChildWithName(NODE_ALERTS));
		initGameIds(node.getChildWithName(NODE_GAMES));
	}
	
	private void initAlerts(Node node)
	{
		// The list is presized to the number of Alert children, and the alerts are added in
		// document order.
		alerts = new ArrayList<HomeAlert>(node.countChildrenWithName(NODE_ALERT));
		
		for (Node alertNode : node.getChildrenWithName(NODE_ALERT))
			alerts.add(new HomeAlert(alertNode));
	}
	
	private void initGameIds(Node node)
	{
		currentGameId = node.getTextForChild(NODE_CURR);
		previousGameId = node.getTextForChild(NODE_PREV);
	}
	
	public enum HomeState
	{
		PREVIEW,
		RECAP,
		CURRENT,
		OFFSEASON;
		
		public static HomeState fromString(String state)
		{
			// "P" maps to PREVIEW, "R" to RECAP and "O" to OFFSEASON. Any other string, including
			// an empty one, maps to CURRENT. A null argument throws, because equals is called on
			// it.
			return state.equals("P") ? PREVIEW : state.equals("R") ? RECAP : state.equals("O") ?  OFFSEASON : CURRENT;
		}
	}
}
