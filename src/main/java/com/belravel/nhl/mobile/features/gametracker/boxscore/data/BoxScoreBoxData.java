/*
 * Holds what the score box row needs: game state, overtime flag, replay availability and count,
 * both team names, and per-column period values read from ScorePeriod children. Team names and
 * replay values come from the caller rather than from this node.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoxScoreBoxData implements Serializable {

	//constants
    private static final String NODE_PER = "ScorePeriod";
    
    private static final String ATTR_STATE = "State";
    private static final String ATTR_OT = "HasOT";

	private static final long serialVersionUID = 4851125019283494177L;
    
    //data
    public Map<BoxScoreBoxPeriod.Column, BoxScoreBoxPeriod> periods;
    
	public String homeTeam, awayTeam;
	public String state;
	public boolean hasOT, hasReplays;
	public int numReplays;
    
    public BoxScoreBoxData(Node in, String homeTeam, String awayTeam, boolean hasReplays, int numReplays) {
    	this.homeTeam = homeTeam;
    	this.awayTeam = awayTeam;
    	this.hasReplays = hasReplays;
    	this.numReplays = numReplays;
    	this.state = in.getAttributeWithName(ATTR_STATE);
    	this.hasOT = in.getBooleanAttributeWithName(ATTR_OT);
    	this.periods = new HashMap<BoxScoreBoxPeriod.Column, BoxScoreBoxPeriod>();
    	
    	// Keyed by column, so a later child mapping to the same column replaces an earlier one;
    	// any text other than 1, 2, 3 or OT maps to TOTAL, so two such children collide.
    	for (Node child : in.getChildrenWithName(NODE_PER)) {
    		BoxScoreBoxPeriod period = new BoxScoreBoxPeriod(child);
    		this.periods.put(period.column, period);
    	}
    }
}
