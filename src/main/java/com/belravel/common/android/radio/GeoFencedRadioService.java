/*
 * Gates radio playback on the device's location. Starting the service begins location fixing from
 * network and GPS, and each accepted fix is measured against the static center point and radius.
 * Inside the radius, a single fix starts the player. Outside it, the player is killed, the static
 * fence listener is told, the radius monitor ends and the service stops itself. The static
 * AUTHORIZED flag holds the latest outcome and is shared by every instance.
 */
package com.belravel.common.android.radio;

import android.content.Intent;
import android.location.Location;

import com.belravel.common.android.location.GeoFenceListener;
import com.belravel.common.android.location.GeoLocationManager;
import com.belravel.common.android.util.DLog;

public class GeoFencedRadioService extends RadioService implements GeoLocationManager.GeoPositionFixListener {

	/**
	 * Center of the permitted area; distances to it are in meters, as Location.distanceBetween
	 * returns them.
	 */
	public static double CENTER_LAT = 0.0, CENTER_LONG = 0.0;
	/**
	 * Compared with a strict less-than, so at the default of 0 no distance passes and every fix is
	 * unauthorized until a radius is set.
	 */
	public static int PERMITTED_RADIUS = 0;
		
	public static boolean AUTHORIZED = false;
	public static GeoFenceListener fence_listener;
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		GeoLocationManager.beginFixingLocation(this, GeoLocationManager.Provider.NETWORK_AND_GPS, this, true);
		// START_NOT_STICKY keeps the system from recreating the service after killing it, so
		// fixing resumes only on an explicit start.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onAcceptiblePositionFix(Location accepted_fix, GeoLocationManager.GeoLocationListener.Type type) {
		DLog.v("Received acceptible fix accuracy of: " + accepted_fix.getAccuracy());
		DLog.v("Received acceptible fix of: Lat: " + accepted_fix.getLatitude() + " Long: " + accepted_fix.getLongitude());
		
		// distanceBetween writes the distance into element 0 and bearings into later elements, so
		// the array needs room for them even though only results[0] is read.
		float[] results = new float[3];
		Location.distanceBetween(accepted_fix.getLatitude(), accepted_fix.getLongitude(), CENTER_LAT, CENTER_LONG, results);
		DLog.v("Distance from center: " + results[0]);
			
		//Authorize user if location is within 
		//radius of acceptible locaitons. Otherwise not
		
		GeoFencedRadioService.AUTHORIZED = (results[0] < GeoFencedRadioService.PERMITTED_RADIUS);
		
		if (!AUTHORIZED) {
			DLog.v("UNAUTHORIZED location for radio");
			if(player != null) {
				killPlayer();
				// Clearing the reference keeps a later start from reusing the killed player.
				player = null;
			}
			
			DLog.v("Just checked radius, OUT of authorized region");
			
			if(GeoFencedRadioService.fence_listener != null) {
				// A single fix reports an unauthorized start. Any other fix comes from monitoring,
				// so it reports leaving the radius.
				if(type == GeoLocationManager.GeoLocationListener.Type.SINGLE_FIX) {
					GeoFencedRadioService.fence_listener.onUnauthorizedLocation();
				} else {
					GeoFencedRadioService.fence_listener.onLeavingRadius();
				}
			}
			
			// The service stops, with or without a fence listener, and the monitor with it.
			GeoLocationManager.endRadiusMonitor();
			super.stopSelf();
		} else {
			DLog.v("AUTHORIZED location for radio");
			// Monitoring fixes inside the radius leave playback as it is, so only the first single
			// fix starts the player.
			if(type == GeoLocationManager.GeoLocationListener.Type.SINGLE_FIX) {
				startPlayer();
			}
		}
	}
	
	public boolean isAuthorized() {
		return GeoFencedRadioService.AUTHORIZED;
	}

}
