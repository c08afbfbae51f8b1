package com.belravel.nhl.mobile.features.calendar.data;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * One game per calendar day. The first game stored for a day is kept and later ones are ignored.
 */
public class GameCalendarData extends HashMap<Event.EventDate, Game> {
	
	private static final String NODE_GAME = "Game";
	
	private static final long serialVersionUID = -3145214214915839170L;
	
	//Date of the earliest/latest event
	private Event min,
			  	  max,
			  	  nextFuture;
	
	private boolean hasEventInCurrentMonth;
	private Event.EventDate today;
	
	public GameCalendarData(Node node) {
		this.min = null;
		this.max = null;
		this.nextFuture = null;
		
		this.hasEventInCurrentMonth = false;
		// Fixed when the object is built, so nextFuture and hasEventInCurrentMonth are relative to
		// that moment.
		this.today = new Event.EventDate(new GregorianCalendar());
		
		ArrayList<Node> game_nodes = node.getChildrenWithName(NODE_GAME);
		for(Node n : game_nodes){
			try {
				Game g = new Game(n);
				// Only date parse failures are caught; any other exception ends construction.
				this.put(g.date, g);
			} catch (ParseException e){ DLog.e("Error parsing game", e); }
		}
	}
	
	/**
	 * Unlike HashMap.put this returns the argument. min, max and nextFuture are updated even when
	 * the day is already stored, so they may hold a game that get() does not return.
	 */
	@Override
	public Game put(Event.EventDate date, Game game) {
		//If this is the first game, or earlier than the current earliest, update this.min
		if(min == null || min.date.compareTo(date) > 0)
			min = game;
		
		//If this is the first game, or later than the current latest, update this.max
		if(max == null || max.date.compareTo(date) < 0) 
			max = game;

		if(date.monthEquals(today)){
			hasEventInCurrentMonth = true;
		}

		//If today comes before this game, but after the previous nextFuture, update
		if(today.compareTo(date) < 0 &&
			(nextFuture == null || date.compareTo(nextFuture.date) < 0)) {
			nextFuture = game;
		}

		if(!super.containsKey(date)){
			super.put(date, game);
		}
		return game;
	}
	
	/**
	 * Time of day is dropped, so any moment of a day finds that day's game.
	 */
	public Game get(GregorianCalendar date) {
		
		return this.get(new Event.EventDate(date));
	}
	
	public Event getEarliestEvent(){
		return this.min;
		
	}
	
	public Event getLatestEvent(){
		return this.max;
		
	}
	
	public Event getNextFutureEvent(){
		return this.nextFuture;
		
	}
	
	//True iff any event is in the current month
	public boolean hasEventInCurrentMonth() {
		return this.hasEventInCurrentMonth;
	}
	
	//True iff any event is after the given month
	public boolean hasEventAfterMonth(GregorianCalendar month) {
		
		// Needs at least one stored game, since max is null until the first put.
		Event.EventDate d = new Event.EventDate(month);
		return (max.date.year > d.year ||
				(max.date.year == d.year && max.date.month > d.month));
	}
	
	//True iff any event is before the given month
	public boolean hasEventBeforeMonth(GregorianCalendar month) {
		
		Event.EventDate d = new Event.EventDate(month);
		return (min.date.year < d.year ||
				(min.date.year == d.year && min.date.month < d.month));
	}

}
