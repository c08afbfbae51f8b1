/*
 * Extends Event with a game's attributes, read from the same XML node: id, status, start time,
 * home flag, result, network, replay data and a nested Opponent child. The superclass parses the
 * date first, so a bad Date attribute ends construction with ParseException before any other field
 * is read.
 */
package com.belravel.nhl.mobile.features.calendar.data;

import com.belravel.common.android.xml.Node;

import java.text.ParseException;

public class Game extends Event {
	
	private static final String ATTR_ID = "Id",
	  	                        ATTR_TYPE = "Type",
	  	                        ATTR_TIME = "Time",
	  	                        ATTR_COUNT = "ReplayCount",
	  	                        ATTR_HAS_REPLAYS = "HasReplays",
	  	                        ATTR_HOME = "Home",
	  	                        ATTR_RESULT = "Result",
	  	                        ATTR_NETWORK = "Network",
	  	                        NODE_OPPONENT = "Opponent";

	public String id;
	public Type type;
	public boolean is_home;
	public String time,
					replay_count,
			    	result,
			    	network;
	
	public boolean has_replays;
	public Opponent opponent;
	
	public Game(Node node) throws ParseException {
		super(node);
		
		this.id = node.getAttributeWithName(ATTR_ID);
		// Only "S" maps to SCHEDULED, and every other value maps to FINAL.
		this.type = Type.fromString(node.getAttributeWithName(ATTR_TYPE));
		this.time = node.getAttributeWithName(ATTR_TIME);
		// Compares without regard to case, so both "true" and "TRUE" set the flag. The Home
		// attribute must be present because it is dereferenced without a null check.
		this.is_home = node.getAttributeWithName(ATTR_HOME).toUpperCase().equals("TRUE");
		this.result = node.getAttributeWithName(ATTR_RESULT);
		this.network = node.getAttributeWithName(ATTR_NETWORK);
		
		// The replay attributes are optional. When they are absent, has_replays stays false and
		// replay_count stays null.
		if(node.getAttributeWithName(ATTR_HAS_REPLAYS) != null)
			this.has_replays = node.getAttributeWithName(ATTR_HAS_REPLAYS).toUpperCase().equals("TRUE");
		if(node.getAttributeWithName(ATTR_COUNT) != null)
			this.replay_count = node.getAttributeWithName(ATTR_COUNT);
		// The Opponent child is read unconditionally, with no presence check.
		this.opponent = new Opponent(node.getChildWithName(NODE_OPPONENT));
	}
	
	public enum Type {
		SCHEDULED, FINAL;
		
		public static Type fromString(String value) {
			return value.equals("S") ? SCHEDULED : FINAL;
		}
	}
}
