package com.belravel.common.android.loading.autoupdate;

/**
 * How often a LoadingActivity whose shouldAutoupdate() is true reloads while it is shown.
 */
public class AutoupdateManager {
	/** In milliseconds */
	public static long AUTOUPDATE_PERIOD = 30000;
}
