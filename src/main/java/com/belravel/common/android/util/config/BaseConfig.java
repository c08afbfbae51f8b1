/*
 * Static settings with defaults. loadStaticConfig turns off canned data and slow-network
 * simulation, loadContextConfig does nothing here, and inVenue reads the shared default request
 * headers.
 */
package com.belravel.common.android.util.config;

import android.content.Context;

import com.belravel.common.android.network.ConnectionFactory;

/**
 * The library's settings; the app's Config extends it and overrides what it sets.
 */
public class BaseConfig {
	public static boolean CANNED;
	public static boolean SIMULATE_SLOW_NETWORK;
	/**
	 * Not set here, so it stays null until a subclass assigns it.
	 */
	public static String BASE_URL;

	public static void loadStaticConfig () {
		CANNED = false;
		SIMULATE_SLOW_NETWORK = false;
	}

	public static void loadContextConfig (Context context) {
	}

	/** @return true while the app runs in venue mode, which sends the VenueKey header with every request */
	public static boolean inVenue () {
		return ConnectionFactory.DEFAULT_HEADERS.containsKey("VenueKey");
	}
}
