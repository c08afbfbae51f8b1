/*
 * Holds one game's details, read from attributes on a Game node and on its Opponent child node.
 * Type tells a game that is still to be played apart from one that is done. The list code uses
 * that split to pick both the row layout and the screen opened on a tap.
 */
package com.belravel.nhl.mobile.features.gametracker.schedule.data;

import com.belravel.common.android.xml.Node;

public class ScheduleGame
{
	public enum Type
	{
		SCHEDULED, FINAL;

		public static Type fromString(String shortType)
		{
			// Only the exact string "S" means scheduled, and any other value becomes FINAL. If the
			// attribute yields null, equals throws a NullPointerException.
			return shortType.equals("S") ? SCHEDULED : FINAL;
		}
	}

	private static final String NODE_OPPONENT = "Opponent";
	private static final String ATTR_NAME = "Name";
	private static final String ATTR_TRI = "TriCode";
	private static final String ATTR_HOME = "Home";
	private static final String ATTR_TYPE = "Type";
	private static final String ATTR_ID = "Id";
	private static final String ATTR_DATE = "Date";
	private static final String ATTR_TIME = "Time";
	private static final String ATTR_NET = "Network";
	private static final String ATTR_RESULT = "Result";

	public String opponent;
	public String opponentTriCode;
	public boolean home;
	public Type type;
	public String id;
	public String date;
	public String time;
	public String network;
	public String result;

	public ScheduleGame(Node node)
	{
		// The opponent's name and tri-code come from the nested Opponent node. Every other field
		// is read from the Game node itself.
		Node opp = node.getChildWithName(NODE_OPPONENT);
		opponent = opp.getAttributeWithName(ATTR_NAME);
		opponentTriCode = opp.getAttributeWithName(ATTR_TRI);
		home = node.getBooleanAttributeWithName(ATTR_HOME);
		type = Type.fromString(node.getAttributeWithName(ATTR_TYPE));
		id = node.getAttributeWithName(ATTR_ID);
		date = node.getAttributeWithName(ATTR_DATE);
		time = node.getAttributeWithName(ATTR_TIME);
		network = node.getAttributeWithName(ATTR_NET);
		result = node.getAttributeWithName(ATTR_RESULT);
	}
}
