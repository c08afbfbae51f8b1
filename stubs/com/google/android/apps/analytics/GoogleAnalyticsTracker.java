package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics v1's GoogleAnalyticsTracker, which can't be had here. It keeps the
 * page views of the running session: trackPageView queues them and dispatch empties the queue.
 * Nothing leaves the device.
 */
public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	private String accountId;
	private final List<String> queued = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public synchronized void start(String accountId, int dispatchPeriod, Context context) {
		this.accountId = accountId;
	}

	public synchronized void trackPageView(String pageUrl) {
		if (accountId != null) queued.add(pageUrl);
	}

	public synchronized boolean dispatch() {
		queued.clear();
		return true;
	}

	public synchronized void stop() {
		accountId = null;
	}
}
