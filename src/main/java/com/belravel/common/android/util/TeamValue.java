/*
 * Copies the Name, Home and Away attributes of one node as strings; any missing attribute leaves
 * its field null.
 */
package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A named stat with a value for each team, from the Name, Home and Away attributes.
 */
public class TeamValue implements Serializable {
	private static final long serialVersionUID = -1787004311702484613L;

	public String name;
	public String home;
	public String away;

	public TeamValue (Node node) {
		name = node.getAttributeWithName("Name");
		home = node.getAttributeWithName("Home");
		away = node.getAttributeWithName("Away");
	}
}
