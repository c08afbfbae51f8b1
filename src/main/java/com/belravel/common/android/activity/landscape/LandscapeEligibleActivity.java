/*
 * Hides the titlebar at creation for subclasses that opt in through hideTitlebarInLandscape.
 */
package com.belravel.common.android.activity.landscape;

import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/**
 * A screen that may be turned to landscape, where it can give the whole screen to its content by
 * hiding the titlebar.
 */
public abstract class LandscapeEligibleActivity extends YinzMenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked only here in onCreate, so it follows the orientation the screen was created in;
		// a screen with no titlebar is left alone.
		if (titlebar != null && hideTitlebarInLandscape() && isLandscapeOrientation()) {
			titlebar.setVisibility(View.GONE);
		}
	}

	/** Whether the titlebar is hidden while the screen is in landscape */
	protected boolean hideTitlebarInLandscape() {
		return false;
	}
}
