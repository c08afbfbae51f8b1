/*
 * Holds a side's TriCode and Name attributes, read from a team node; IcetrackerData builds one for
 * the client team and one for the other team.
 */
package com.belravel.nhl.mobile.features.gametracker.icetracker.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class IcetrackerTeam implements Serializable{

	private static final long serialVersionUID = 5619294437359546990L;

	public String triCode;
	public String name;
	
	private static final String ATTR_TRI = "TriCode";
	private static final String ATTR_NAME = "Name";
	
	public IcetrackerTeam(Node team){
		triCode = team.getAttributeWithName(ATTR_TRI);
		name = team.getAttributeWithName(ATTR_NAME);
	}
}
