/*
 * Records one analytics action: its type, resources, sort rank, venue flag and up to three
 * timestamps. The request time is set on construction, and setLoaded and setInvisible stamp the
 * later times as the action progresses. Getters expose every value for serializing, and null
 * string inputs become empty strings.
 */
package com.belravel.common.android.analytics;

import com.belravel.common.android.util.config.BaseConfig;

import java.util.GregorianCalendar;

public class AnalyticsAction {

	public enum ActionType {
		PAGE_VIEW, PAGE_LOAD, EVENT, REQUEST, ERROR;

		/**
		 * Maps each type to a one-letter code, so EVENT prints as "I" and ERROR as "N". The
		 * default branch only gives str a definite value for the compiler.
		 */
		public String toString() {
			final String str;
			switch (this) {
			case PAGE_VIEW:
				str = "V";
				break;
			case PAGE_LOAD:
				str = "L";
				break;
			case EVENT:
				str = "I";
				break;
			case REQUEST:
				str = "R";
				break;
			case ERROR:
				str = "N";
				break;
			default:
				str = "";
			}
			return str;
		}
	}

	private int rank;
	private String resourceMajor;
	private String resourceMinor;
	private ActionType typeMajor;
	private String typeMinor;

	private GregorianCalendar timeRequest;
	private GregorianCalendar timeResponse;
	private GregorianCalendar timeInvisible;

	public boolean inVenue;

	public AnalyticsAction(ActionType typeMajor, int rank, String resourceMajor, String resourceMinor, String typeMinor) {
		this.typeMajor = typeMajor;
		this.resourceMajor = (resourceMajor == null) ? "" : resourceMajor;
		this.resourceMinor = (resourceMinor == null) ? "" : resourceMinor;
		this.typeMinor = (typeMinor == null) ? "" : typeMinor;
		this.rank = rank;
		// The venue flag comes from config at creation, and setLoaded(boolean) can override it
		// later.
		this.inVenue = BaseConfig.inVenue();

		timeRequest = (GregorianCalendar) GregorianCalendar.getInstance();
		timeResponse = null;
		timeInvisible = null;
	}

	/**
	 * Turns the action into an ERROR, replaces its minor type and stamps the response time, so an
	 * error also counts as the load finishing.
	 */
	public void setErrorType(String minor) {
		typeMinor = (minor == null) ? "" : minor;
		typeMajor = ActionType.ERROR;
		setLoaded();
	}

	public void setLoaded() {
		timeResponse = (GregorianCalendar) GregorianCalendar.getInstance();
	}
	
	public void setLoaded(boolean in_venue) {
		timeResponse = (GregorianCalendar) GregorianCalendar.getInstance();
		this.inVenue = in_venue;
	}

	public void setInvisible() {
		timeInvisible = (GregorianCalendar) GregorianCalendar.getInstance();
	}

	public GregorianCalendar getTimeRequest() {
		return timeRequest;
	}

	public GregorianCalendar getTimeResponse() {
		return timeResponse;
	}

	public GregorianCalendar getTimeInvisible() {
		return timeInvisible;
	}

	public int getRank() {
		return rank;
	}

	public ActionType getMajorType() {
		return typeMajor;
	}

	public String getMinorType() {
		return typeMinor;
	}

	public String getMajorResource() {
		return resourceMajor;
	}

	public String getMinorResource() {
		return resourceMinor;
	}

}
