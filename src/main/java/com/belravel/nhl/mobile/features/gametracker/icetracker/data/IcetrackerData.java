/*
 * Parses a game's tracker node into two team descriptions, a list of events and a hasOT flag, then
 * derives per-period counts of shots, hits and penalties for each side. All counting happens once,
 * in the constructor, so the public counters reflect only the events present at construction time.
 * IcetrackerTable reads these counters directly to fill its cells.
 */
package com.belravel.nhl.mobile.features.gametracker.icetracker.data;

import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerData;

import java.util.ArrayList;

public class IcetrackerData extends GametrackerData{

	private static final long serialVersionUID = -5147347994568866030L;

	private static final String NODE_OT = "HasOT";
	private static final String NODE_CLIENT = "ClientTeam";
	private static final String NODE_OTHER = "OtherTeam";
	private static final String NODE_EVENTS = "Events";
	private static final String NODE_EVENT = "Event";
	
	/**
	 * Read from the HasOT child; it decides whether the table shows the OT counters.
	 */
	public boolean hasOT;
	public IcetrackerTeam clientTeam;
	public IcetrackerTeam otherTeam;
	public ArrayList<IceTrackerEvent> events;
	
	/**
	 * Each counter name gives the period as 1, 2, 3 or O (for the OT case) and the side as H for
	 * CLIENT events or A for all other events. Every counter starts at zero before the tally
	 * below.
	 */
	public int shots1A = 0;
	public int shots1H = 0;
	public int shots2A = 0;
	public int shots2H = 0;
	public int shots3A = 0;
	public int shots3H = 0;
	public int shotsOA = 0;
	public int shotsOH = 0;
	
	public int hits1A = 0;
	public int hits1H = 0;
	public int hits2A = 0;
	public int hits2H = 0;
	public int hits3A = 0;
	public int hits3H = 0;
	public int hitsOA = 0;
	public int hitsOH = 0;
	
	public int penalties1A = 0;
	public int penalties1H = 0;
	public int penalties2A = 0;
	public int penalties2H = 0;
	public int penalties3A = 0;
	public int penalties3H = 0;
	public int penaltiesOA = 0;
	public int penaltiesOH = 0;

	public IcetrackerData(Node node, String gameId){
		super(gameId);
		hasOT = node.getBooleanChildWithName(NODE_OT);
		clientTeam = new IcetrackerTeam(node.getChildWithName(NODE_CLIENT));
		otherTeam = new IcetrackerTeam(node.getChildWithName(NODE_OTHER));
		events = new ArrayList<IceTrackerEvent>();
		ArrayList<Node> eventNodes = node.getChildWithName(NODE_EVENTS).getChildrenWithName(NODE_EVENT);
		// All events are parsed into the list before any counting starts.
		for(Node eventNode : eventNodes){
			events.add(new IceTrackerEvent(eventNode));
		}
		
		// Each event increments exactly one counter, chosen first by type, then by period, then by
		// side. For example, Type G, Team C, Period 2 is a GOAL that shares the SHOT branch, so
		// shots2H goes up by one. The same event with any other team code raises shots2A instead.
		for(IceTrackerEvent event : events){
			switch(event.type){
			case PENALTY:
				switch(event.period){
				case ONE:
					if(event.team == IceTrackerEvent.Team.CLIENT)penalties1H++;
					else penalties1A++;
					break;
				case TWO:
					if(event.team == IceTrackerEvent.Team.CLIENT)penalties2H++;
					else penalties2A++;
					break;
				case THREE:
					if(event.team == IceTrackerEvent.Team.CLIENT)penalties3H++;
					else penalties3A++;
					break;
				case OT:
					if(event.team == IceTrackerEvent.Team.CLIENT)penaltiesOH++;
					else penaltiesOA++;
					break;
				}
				break;
			case HIT:
				switch(event.period){
				case ONE:
					if(event.team == IceTrackerEvent.Team.CLIENT)hits1H++;
					else hits1A++;
					break;
				case TWO:
					if(event.team == IceTrackerEvent.Team.CLIENT)hits2H++;
					else hits2A++;
					break;
				case THREE:
					if(event.team == IceTrackerEvent.Team.CLIENT)hits3H++;
					else hits3A++;
					break;
				case OT:
					if(event.team == IceTrackerEvent.Team.CLIENT)hitsOH++;
					else hitsOA++;
					break;
				}
				break;
			// GOAL has no statements of its own and falls through to SHOT, so goals are counted as
			// shots.
			case GOAL:
			case SHOT:
				switch(event.period){
				case ONE:
					if(event.team == IceTrackerEvent.Team.CLIENT)shots1H++;
					else shots1A++;
					break;
				case TWO:
					if(event.team == IceTrackerEvent.Team.CLIENT)shots2H++;
					else shots2A++;
					break;
				case THREE:
					if(event.team == IceTrackerEvent.Team.CLIENT)shots3H++;
					else shots3A++;
					break;
				case OT:
					if(event.team == IceTrackerEvent.Team.CLIENT)shotsOH++;
					else shotsOA++;
					break;
				}
				break;
			}
		}
		
	}
	
}
