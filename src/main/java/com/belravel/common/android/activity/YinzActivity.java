/*
 * onCreate sets up the helpers and registers the screen with NavigationManager, and onResume opens
 * a session if none is running, then a page view that onPause closes. onDestroy unregisters the
 * screen and ends the session once no screen is left. Subclasses name the page through
 * getAnalyticsMajorResource and getAnalyticsMinorString, and get a handler that posts to the main
 * thread whatever thread uses it.
 */
package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.ViewFormatter;

/**
 * Base of every screen: gives subclasses an inflater, a view formatter and a main thread
 * handler, keeps the screen on the NavigationManager stack, and reports the screen to analytics.
 * The analytics session starts with the first screen shown and ends when the last one finishes;
 * each screen is a page view from onResume to onPause.
 */
public abstract class YinzActivity extends Activity {

	protected LayoutInflater inflate;
	protected ViewFormatter format;
	protected Handler mainHandler;

	private ViewGroup rootView;
	/**
	 * Key returned by startPageView, kept so onPause ends the same page view; null while the
	 * screen is paused.
	 */
	private String pageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflate = LayoutInflater.from(this);
		format = new ViewFormatter();
		mainHandler = new Handler(Looper.getMainLooper());
		NavigationManager.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAnalyticsSession();
		String major = getAnalyticsMajorString(), minor = getAnalyticsMinorString();
		// The path is built only when there is a major name: major "news" with minor "42" gives
		// "/news/42", a null minor gives "/news", and a null major gives a null path even when
		// there is a minor.
		pageView = AnalyticsManager.startPageView(major, minor, major == null ? null : "/" + major + (minor == null ? "" : "/" + minor));
	}

	@Override
	protected void onPause() {
		AnalyticsManager.endPageView(pageView);
		pageView = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removing this screen first lets isEmpty tell whether any other screen is left, and
		// isFinishing keeps a destroy for recreation, such as a rotation, from ending the session.
		NavigationManager.removeActivity(this);
		if (isFinishing() && NavigationManager.isEmpty() && AnalyticsManager.hasCurrentSession()) {
			AnalyticsManager.endSession();
		}
		super.onDestroy();
	}

	/** Starts the analytics session unless one is running; the configuration must be loaded. */
	protected void startAnalyticsSession() {
		if (!AnalyticsManager.hasCurrentSession()) {
			AnalyticsManager.startSession(getApplicationContext());
		}
	}

	/** The view holding the whole screen */
	protected void setRootView(ViewGroup root) {
		rootView = root;
	}

	/** String resource id of the screen's analytics name, 0 for none */
	protected int getAnalyticsMajorResource() {
		return 0;
	}

	protected String getAnalyticsMajorString() {
		int res = getAnalyticsMajorResource();
		return res == 0 ? null : getString(res);
	}

	/** The item the screen shows (game, article, gallery...), null for none */
	protected String getAnalyticsMinorString() {
		return null;
	}

	protected boolean isLandscapeOrientation() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	protected boolean isPortraitOrientation() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
