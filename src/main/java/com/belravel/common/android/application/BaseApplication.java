/*
 * Keeps the one Application object in a static field from onCreate on, so static code can reach a
 * context and ask the app to reload its configuration.
 */
package com.belravel.common.android.application;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application class, which the manifest registers. The library cannot name the
 * app's Config, so the app overrides onLoadConfiguration to load it (static configuration first,
 * then the context configuration with this Application as context). loadConfiguration runs that
 * hook; screens call it when they find the configuration missing, e.g. when the process was
 * restarted on a screen other than Home.
 */
public class BaseApplication extends Application {

	/**
	 * Stays null until the system calls onCreate, which comes before any screen of the process
	 * starts.
	 */
	private static BaseApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** @return the running Application, null before it is created */
	public static Context getContext() {
		return instance;
	}

	/** Reloads the app's configuration through the running Application; does nothing without one. */
	public static void loadConfiguration() {
		if (instance != null) {
			instance.onLoadConfiguration();
		}
	}

	/** The app loads its configuration here */
	protected void onLoadConfiguration() {
	}
}
