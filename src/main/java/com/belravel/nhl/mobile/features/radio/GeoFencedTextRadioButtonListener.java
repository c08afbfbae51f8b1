/*
 * Adds the same location monitoring as the icon variant to the text-based listener: after the base
 * onStarted, monitoring begins with network and GPS, and after the base onStopped it ends.
 */
package com.belravel.nhl.mobile.features.radio;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.location.GeoFenceListener;
import com.belravel.common.android.location.GeoLocationManager;
import com.belravel.common.android.radio.RadioService;

public class GeoFencedTextRadioButtonListener extends TextRadioButtonListener implements GeoFenceListener
{
	public GeoFencedTextRadioButtonListener(Activity parent, View button, ImageView icon, Stream s)
	{
		super(parent, button, icon, s);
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
	 * All three fence callbacks are empty, so leaving the radius does not stop playback here.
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
