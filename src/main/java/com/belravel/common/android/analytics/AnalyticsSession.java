package com.belravel.common.android.analytics;

import com.belravel.common.android.analytics.AnalyticsAction.ActionType;

import java.util.UUID;

/**
 * A class for holding all the information for a particular analytics session,
 * including all the actions taken during the session.
 *
 */
public class AnalyticsSession {

	/**
	 * A unique identifier for this particular session.
	 */
	private String sessionId;

	/**
	 * The number of actions that have occurred this session.
	 */
	private int count = 0;

	/**
	 * Tells whether the session has ended
	 */
	private boolean sessionEnded = false;

	/**
	 * Constructor
	 * Creates a new AnalyticsSession object with a randomly generated id.
	 */
	public AnalyticsSession() {
		// A new id is made for each object, and startSession builds a new object on every call.
		sessionId = UUID.randomUUID().toString();
	}

	/**
	 * @return A unique identifier corresponding to this particular session.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public AnalyticsAction getPageView(String majorResource, String minorResource) {
		// This is a pre-increment, so the first action gets rank 1 and count always equals the
		// number of actions created. The rank becomes SortOrder, and the count becomes Actions in
		// the End message.
		return new AnalyticsAction(ActionType.PAGE_VIEW, ++count, majorResource, minorResource, null);
	}

	/**
	 * @param majorResource        major resource name
	 * @param minorResource        minor resource name
	 * @return                     an analytics action
	 */
	public AnalyticsAction getPageLoad(String majorResource, String minorResource) {
		return new AnalyticsAction(ActionType.PAGE_LOAD, ++count, majorResource, minorResource, null);
	}

	/**
	 * The request type is stored as the action's minor type.
	 */
	public AnalyticsAction getRequest(String majorResource, String minorResource, String majorRequestType) {
		return new AnalyticsAction(ActionType.REQUEST, ++count, majorResource, minorResource, majorRequestType);
	}

	public AnalyticsAction getEvent(String majorResource, String minorResource, String minorType) {
		return new AnalyticsAction(ActionType.EVENT, ++count, majorResource, minorResource, minorType);
	}

	public int getActionCount() {
		return count;
	}

	/**
	 * This is one-way and nothing clears the flag. AnalyticsManager.endSession checks it so the
	 * End message is sent only once.
	 */
	public void endSession() {
		sessionEnded = true;
	}

	public boolean isEnded() {
		return sessionEnded;
	}

}
