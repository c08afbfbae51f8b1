/*
 * Radio button listener whose playback is tied to location monitoring: radius monitoring through
 * both network and GPS starts after the base class handles onStarted and ends after it handles
 * onStopped.
 */
package com.belravel.nhl.mobile.features.radio;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.location.GeoFenceListener;
import com.belravel.common.android.location.GeoLocationManager;
import com.belravel.common.android.radio.RadioService;

public class GeoFencedIconRadioButtonListener extends IconRadioButtonListener implements GeoFenceListener
{
	public GeoFencedIconRadioButtonListener(Activity parent, View button, ImageView icon, Stream s)
	{
		// Only the icon is passed, as the buffer view; play and stop are null.
		super(parent, button, null, null, icon, s);
	}
	public void onStarted()
	{
		super.onStarted();
		GeoLocationManager.beginRadiusMonitor(GeoLocationManager.Provider.NETWORK_AND_GPS);
	}
	
	public void onStopped(RadioService.RadioStoppageReason reason)
	{
		super.onStopped(reason);
		GeoLocationManager.endRadiusMonitor();
	}
	/**
	 * Fence events are received here but cause no action.
	 */
	public void onEnteringRadius()
	{
		
	}
	public void onLeavingRadius()
	{
	
	}

	public void onUnauthorizedLocation()
	{		
	}	
}
