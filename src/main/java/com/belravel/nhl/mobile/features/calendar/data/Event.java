/*
 * Parses the Date attribute of an XML node, in yyyy-MM-dd form, and keeps it three ways: as the
 * raw string, as a calendar and as an EventDate. EventDate equates, hashes and orders dates by
 * year, month and day alone, so the time of day never affects a comparison.
 */
package com.belravel.nhl.mobile.features.calendar.data;

import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Event  {
	
	private static final String ATTR_DATE = "Date";
	  
	/**
	 * Reads text such as 2014-03-05 and throws ParseException when the start of the text does not
	 * fit this form.
	 */
	private static SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
	
	public String date_string;
	public GregorianCalendar date_cal;
	public EventDate date;

	/**
	 * The calendar takes the parsed instant in the default time zone, so "2014-03-05" gives year
	 * 2014, month 2 (Calendar months start at zero) and day 5.
	 */
	public Event(Node node) throws ParseException {
		this.date_string = node.getAttributeWithName(ATTR_DATE);
		Date d = DATE_FORMATTER.parse(date_string);
		date_cal = new GregorianCalendar();
		date_cal.setTime(d);
		date = new EventDate(date_cal);
	}
	
	public static class EventDate implements Comparable<Event.EventDate> {
		/**
		 * month keeps Calendar's zero-based value, where 0 is January.
		 */
		public int year, month, day;
		
		public EventDate(GregorianCalendar date){
			this(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		}
		
		public EventDate(int year, int month, int day){
			this.year = year;
			this.month = month;
			this.day = day;
		}
		
		public boolean equals(Object other){
			boolean retval = false;
			
			if(other != null && other instanceof EventDate){
				EventDate ed = (EventDate) other;
				retval = (ed.year == this.year && ed.month == this.month && ed.day == this.day);
			}
			
			return retval;
		}
		
		/**
		 * Equal dates always get equal hashes, which HashMap keys need because equals compares the
		 * same three fields.
		 */
		public int hashCode(){
			return new Integer(this.year*1000).hashCode() 
						^ new Integer(this.month*100).hashCode()
						^ new Integer(this.day).hashCode();
		}
		
		/**
		 * Compares year, then month, then day, and returns only -1, 0 or 1. For example, 2014/2/5
		 * against 2014/3/1 is decided at the month and gives -1.
		 */
		public int compareTo(EventDate other) {
			int retval = 0;
			
			if(other != null && other instanceof EventDate){
				EventDate other_date = (EventDate) other;
				if(this.year < other_date.year){
					retval = -1;
				} else if(this.year > other_date.year) {
					retval = 1;
				} else {
					if(this.month < other_date.month){
						retval = -1;
					} else if(this.month > other_date.month){
						retval = 1;
					} else {
						if(this.day < other_date.day){
							retval = -1;
						} else if (this.day > other_date.day){
							retval = 1;
						} else {
							retval = 0;
						}
					}
				}
			}
			
			return retval;
		}

		/**
		 * Ignores the day, so any two dates in the same month match. other must not be null.
		 */
		public boolean monthEquals(EventDate other) {
			return other.year == this.year && other.month == this.month;
		}
	}
}
