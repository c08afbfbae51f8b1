/*
 * Reloads Config whenever the base application asks, loading static settings first and then those
 * read through this application Context.
 */
package com.belravel.nhl.mobile.util.config;

import com.belravel.common.android.application.BaseApplication;

/**
 * The app's Application: BaseApplication.loadConfiguration() reloads Config through it.
 */
public class ConfigApplication extends BaseApplication {

	@Override
	protected void onLoadConfiguration() {
		Config.loadStaticConfig();
		Config.loadContextConfig(this);
	}
}
