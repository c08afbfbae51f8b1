/*
 * Holds one replay parsed from an XML node: id, clock time and a one-letter type code come from
 * attributes, and title and description from child text. It is Serializable. Its type code is
 * turned into an enum that the list adapter uses to pick the row icon.
 */
package com.belravel.nhl.mobile.features.live.highlights.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class Highlight implements Serializable {

	private static final long serialVersionUID = 7091020723455803066L;
	
	//////////////////////////////////////////////////
	
	private static final String ATTR_ID   	  = "Id",
								ATTR_TIME     = "Time",
								ATTR_TYPE 	  = "Type";
	
	private static final String NODE_TITLE 	  = "Title";
	private static final String NODE_DESCR 	  = "Description";

	//////////////////////////////////////////////////

	public enum Type {
		Goal, Shot, Hit, Save, Penalty, Fight;
		/**
		 * Codes are matched case-sensitively: G, S, V, H and P give their own types, and any other
		 * value, such as g or X, gives Fight.
		 */
		public static Type fromString(String string) {
			if (string.equals("G")) return Goal;
			else if (string.equals("S")) return Shot;
			else if (string.equals("V")) return Save;
			else if (string.equals("H")) return Hit;
			else if (string.equals("P")) return Penalty;
			else return Fight;
		}
	}

	//////////////////////////////////////////////////

	public String 	   		 id,
					   		 time;
	
	public Type 	   		 type;
		
	public String 	   		 title,
					   		 description;
	
	//////////////////////////////////////////////////

	public Highlight(Node node) {
		this.id    	   		 = node.getAttributeWithName(ATTR_ID);
		this.time    		 = node.getAttributeWithName(ATTR_TIME);
		this.type    		 = Type.fromString(node.getAttributeWithName(ATTR_TYPE));
		
		this.title     		 = node.getTextForChild(NODE_TITLE);
		this.description     = node.getTextForChild(NODE_DESCR);
	}
}
