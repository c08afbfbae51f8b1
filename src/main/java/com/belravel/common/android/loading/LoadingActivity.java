/*
 * Every feed of a screen goes through fetch, which resolves the URL, opens an analytics request
 * and shows the spinner on the calling thread, then downloads and parses on a worker thread. It
 * then posts finishFetch to the main thread, which records the result, updates the spinner and the
 * error overlay, and calls the populate callback. load handles the screen's own feed and is the
 * only path that opens a page-load measure, animates the refresh icon and reschedules the
 * autoupdate.
 */
package com.belravel.common.android.loading;

import android.view.View;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.IconButton;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen showing one feed. When it is first shown it downloads BaseConfig.BASE_URL plus the
 * path of getLoadingPath() (with the parameter id=getLoadingId() when the screen gives one, or
 * the raw resource getCannedLoadingId() in canned mode) on a worker thread, parses it, hands the
 * root element to loadWithNode there, and then runs populate() on the main thread. The spinner
 * shows during the first load and refreshes; a failed load shows Connection.errorString in the
 * overlay. The feed is loaded again by the refresh button, on every return to the screen while
 * shouldRefreshOnResume(), and every AutoupdateManager.AUTOUPDATE_PERIOD while shouldAutoupdate()
 * and the screen is shown. Screens load further feeds with loadWithPath.
 */
public abstract class LoadingActivity extends YinzMenuActivity {

	public static int RESOURCE_ID_REFRESH_ICON = 0;
	public static int RESOURCE_ID_AUTOREFRESH_ANIMATION = 0;
	public static int RESOURCE_ID_AUTOREFRESH_ICON = 0;

	/** When set, every request also carries ConnectionFactory.GEO_PARAMETERS */
	public static boolean MODE_4G = false;

	/** How long each load waits first when BaseConfig.SIMULATE_SLOW_NETWORK is set */
	private static final long SLOW_NETWORK_DELAY = 3000;

	/** Set by populateTitlebar when usesRefreshButton(); a click on it reloads the feed */
	protected IconButton refreshButton;

	/**
	 * resumed spans onResume to onPause, and shownOnce makes only the first resume a spinner load.
	 * errorShown records that the overlay is showing a load error, and autorefreshing that the
	 * refresh icon is animating for an automatic load.
	 */
	private boolean resumed, shownOnce, errorShown, autorefreshing;
	/**
	 * Number of fetches still running with a spinner; the spinner hides only when it falls back to
	 * 0. With the main feed and one loadWithPath feed both spinning, the first to finish takes it
	 * to 1 and the spinner stays.
	 */
	private int spinnerLoads;
	private String pageLoad;

	private final Runnable autoupdate = new Runnable() {
		public void run() {
			// Checked again when it fires, since shouldAutoupdate may have changed since it was
			// posted; a timed load shows neither the spinner nor an error.
			if (resumed && shouldAutoupdate()) load(false, false, true);
		}
	};

	/** One extra feed: loadCallback parses it on the worker thread, populateCallback shows it on the main thread */
	public interface LoadFunctionWrapper {
		public void loadCallback(Node node);
		public void populateCallback();
	}

	/** @return the string resource id of the feed path, relative to BaseConfig.BASE_URL */
	protected abstract int getLoadingPath();

	/** Parses the feed's root element; runs on the worker thread */
	protected abstract void loadWithNode(Node node);

	/** Shows what loadWithNode parsed; runs on the main thread */
	protected abstract void populate();

	/** @return the id sent with the request, null for none */
	protected String getLoadingId() {
		return null;
	}

	/** @return the raw resource loaded instead of the feed in canned mode, 0 for none */
	protected int getCannedLoadingId() {
		return 0;
	}

	protected boolean usesRefreshButton() {
		return false;
	}

	public boolean shouldAutoupdate() {
		return false;
	}

	protected boolean shouldRefreshOnResume() {
		return true;
	}

	/** @return false to skip the download and only populate again */
	protected boolean loadRequired() {
		return true;
	}

	@Override
	protected void populateTitlebar() {
		if (usesRefreshButton()) {
			refreshButton = titlebar.setRightIconButton(RESOURCE_ID_REFRESH_ICON, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// The first resume loads with the spinner and with errors shown. Later resumes reload
		// quietly but still report failures, or, without a refresh, only restart the autoupdate
		// timer that onPause cancelled.
		if (!shownOnce) {
			shownOnce = true;
			load(true, true, false);
		} else if (shouldRefreshOnResume()) {
			load(false, true, false);
		} else {
			scheduleAutoupdate();
		}
	}

	@Override
	protected void onPause() {
		resumed = false;
		mainHandler.removeCallbacks(autoupdate);
		// Ends the page-load measure when the screen leaves, whether or not its load has finished.
		AnalyticsManager.endPageLoad(pageLoad);
		pageLoad = null;
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (refreshButton != null && v.equals(refreshButton)) {
			load(true, true, false);
		}
		super.onClick(v);
	}

	/**
	 * Loads another feed of this screen, parsed and shown through the wrapper. showSpinner shows
	 * the spinner while it loads, showError tells the user when it fails, and withLoadingId sends
	 * the screen's getLoadingId() with the request.
	 */
	protected void loadWithPath(int pathId, LoadFunctionWrapper wrapper, boolean showSpinner, boolean showError, boolean withLoadingId) {
		// Passes no page-load key and main false, so an extra feed never clears the error overlay,
		// stops the refresh icon or reschedules the autoupdate, and canned mode does not apply to
		// it.
		fetch(pathId, withLoadingId ? getLoadingId() : null, 0, wrapper, showSpinner, showError, null, false);
	}

	private void load(boolean showSpinner, boolean showError, final boolean auto) {
		// Cancels any queued autoupdate so at most one is pending; finishFetch or the early return
		// below queues the next.
		mainHandler.removeCallbacks(autoupdate);
		if (!loadRequired()) {
			populate();
			scheduleAutoupdate();
			return;
		}
		if (auto && refreshButton != null && RESOURCE_ID_AUTOREFRESH_ICON != 0) {
			refreshButton.startIconAnimation(RESOURCE_ID_AUTOREFRESH_ICON, RESOURCE_ID_AUTOREFRESH_ANIMATION);
			autorefreshing = true;
		}
		AnalyticsManager.endPageLoad(pageLoad);
		pageLoad = AnalyticsManager.startPageLoad(getAnalyticsMajorString(), getAnalyticsMinorString(), null);
		// Captured so the callbacks report to the measure this load opened, even after a later
		// load or onPause has replaced pageLoad.
		final String key = pageLoad;
		fetch(getLoadingPath(), getLoadingId(), BaseConfig.CANNED ? getCannedLoadingId() : 0, new LoadFunctionWrapper() {
			public void loadCallback(Node node) {
				loadWithNode(node);
			}

			public void populateCallback() {
				populate();
				AnalyticsManager.loadedPageLoad(key, BaseConfig.inVenue());
			}
		}, showSpinner, showError, key, true);
	}

	private void fetch(final int pathId, final String id, final int cannedId, final LoadFunctionWrapper wrapper,
			final boolean showSpinner, final boolean showError, final String pageLoadKey, final boolean main) {
		final String path = getString(pathId);
		final String url = BaseConfig.BASE_URL + path;
		final String request = AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(), path);
		if (showSpinner) {
			spinnerLoads++;
			showSpinner();
		}
		new Thread() {
			@Override
			public void run() {
				if (BaseConfig.SIMULATE_SLOW_NETWORK) {
					try {
						sleep(SLOW_NETWORK_DELAY);
					} catch (InterruptedException e) {}
				}
				Connection c;
				if (cannedId != 0) {
					c = ConnectionFactory.openResource(LoadingActivity.this, cannedId);
				} else {
					Map<String, String> parameters = new HashMap<String, String>();
					if (id != null) parameters.put("id", id);
					c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, parameters, true);
				}
				int code = c.code;
				boolean loaded = false;
				// Only a 200 with valid data is parsed. Any other code passes on unchanged, so a
				// 404 ends as "The server answered with error 404.", while a parse that gives no
				// root or throws becomes ERROR_GENERIC.
				if (c.code == 200 && c.dataValid) {
					Node root = NodeFactory.nodeFromData(c.data);
					try {
						if (root != null) {
							wrapper.loadCallback(root);
							loaded = true;
						}
					} catch (RuntimeException e) {
						DLog.e("Could not read the feed " + url, e);
					}
					if (!loaded) code = Connection.ERROR_GENERIC;
				}
				final boolean success = loaded;
				final int result = code;
				mainHandler.post(new Runnable() {
					public void run() {
						finishFetch(wrapper, success, result, request, pageLoadKey, showSpinner, showError, main);
					}
				});
			}
		}.start();
	}

	private void finishFetch(LoadFunctionWrapper wrapper, boolean success, int code, String request, String pageLoadKey,
			boolean showSpinner, boolean showError, boolean main) {
		if (showSpinner && --spinnerLoads == 0) hideSpinner();
		if (main && autorefreshing) {
			refreshButton.stopIconAnimation(RESOURCE_ID_REFRESH_ICON);
			autorefreshing = false;
		}
		// Analytics are recorded before the isDestroyed check, so a load that finishes after the
		// screen is gone is still counted.
		if (success) {
			AnalyticsManager.endRequest(request);
		} else {
			AnalyticsManager.errorRequest(request, code);
			AnalyticsManager.errorPageLoad(pageLoadKey, Connection.errorString(code));
		}
		if (isDestroyed()) return;
		if (success) {
			// Only the screen's own feed clears an error overlay, since an extra feed's success
			// says nothing about the main feed.
			if (main && errorShown && overlayView != null) {
				overlayView.setVisibility(View.GONE);
				errorShown = false;
			}
			wrapper.populateCallback();
		} else if (showError) {
			showLoadError(Connection.errorString(code));
		}
		// Rescheduled after success and failure alike, so a failed automatic load is tried again
		// one period later.
		if (main) scheduleAutoupdate();
	}

	private void showLoadError(String message) {
		// Falls back to a popup when either overlay view is null.
		if (overlayView != null && overlayLabel != null) {
			overlayLabel.setText(message);
			overlayView.setVisibility(View.VISIBLE);
			errorShown = true;
		} else {
			Popup.popup(this, "Loading failed", message);
		}
	}

	private void scheduleAutoupdate() {
		mainHandler.removeCallbacks(autoupdate);
		// Posted only while resumed, so a load finishing after onPause queues nothing.
		if (resumed && shouldAutoupdate()) {
			mainHandler.postDelayed(autoupdate, AutoupdateManager.AUTOUPDATE_PERIOD);
		}
	}
}
