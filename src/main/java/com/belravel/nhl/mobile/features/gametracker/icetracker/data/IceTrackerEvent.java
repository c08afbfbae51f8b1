/*
 * Holds one tracked event parsed from an XML node: its kind, which side it belongs to, its period
 * and a float X/Y position. Each nested enum maps a short code string to a constant and falls back
 * to a default for any other code. IcetrackerData tallies the resulting events by kind, period and
 * side.
 */
package com.belravel.nhl.mobile.features.gametracker.icetracker.data;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class IceTrackerEvent implements Serializable{

	private static final long serialVersionUID = -541097410331248262L;

	public static enum Type{ 
		SHOT,
		GOAL,
		HIT,
		PENALTY;
		
		/**
		 * Only P, H and G are matched; any other code becomes SHOT. The argument must not be null,
		 * because equals is called on it.
		 */
		public static Type fromString(String s){
			if(s.equals("P"))return PENALTY;
			else if(s.equals("H"))return HIT;
			else if(s.equals("G"))return GOAL;
			else return SHOT;
		}
	}
	public static enum Team{ 
		CLIENT,
		OTHER;
		
		/**
		 * Only C gives CLIENT; any other code counts as OTHER.
		 */
		public static Team fromString(String s){
			DLog.v(s);
			if(s.equals("C"))return CLIENT;
			else return OTHER;
		}
	};
	public static enum Period{ 
		ONE,
		TWO,
		THREE,
		OT;
		
		/**
		 * Codes 1 to 3 give the numbered periods; any other code lands in OT.
		 */
		public static Period fromString(String s){
			if(s.equals("1"))return ONE;
			else if(s.equals("2"))return TWO;
			else if(s.equals("3"))return THREE;
			else return OT;
		}
	};
	
	public Type type;
	public Team team;
	public Period period;
	public float x;
	public float y;
	
	private static final String ATTR_TYPE = "Type";
	private static final String ATTR_TEAM = "Team";
	private static final String ATTR_PERIOD = "Period";
	private static final String ATTR_X = "X";
	private static final String ATTR_Y = "Y";
	
	public IceTrackerEvent(Node node){
		type = Type.fromString(node.getAttributeWithName(ATTR_TYPE));
		team = Team.fromString(node.getAttributeWithName(ATTR_TEAM));
		period = Period.fromString(node.getAttributeWithName(ATTR_PERIOD));
		x = node.getFloatAttributeWithName(ATTR_X);
		y = node.getFloatAttributeWithName(ATTR_Y);
		
	}
}
