/*
 * All state is static. beginFixingLocation sets the application context and the single fix
 * listener that both the one-fix and the monitor listeners report to, so it must run before
 * beginRadiusMonitor, and a later call redirects monitor fixes too. Each begin call stops the
 * listener it replaces before registering a new one with every enabled provider of the chosen
 * kind.
 */
package com.belravel.common.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;

/**
 * Gets the device's position from the location providers. beginFixingLocation delivers one
 * acceptable fix (accurate to ACCEPTABLE_ACCURACY metres) to its listener; beginRadiusMonitor then
 * keeps delivering fixes to the same listener every MONITOR_PERIOD until endRadiusMonitor.
 * Fixes arrive on the main thread.
 */
public class GeoLocationManager {

	public static float ACCEPTABLE_ACCURACY = 1000;
	public static long MONITOR_PERIOD = 60000;
	/** A last known fix younger than this may be used at once */
	public static long LAST_KNOWN_MAX_AGE = 5 * 60000;

	public enum Provider { NETWORK, GPS, NETWORK_AND_GPS }

	public interface GeoPositionFixListener {
		public void onAcceptiblePositionFix(Location fix, GeoLocationListener.Type type);
	}

	private static Context context;
	private static GeoPositionFixListener fixListener;
	private static GeoLocationListener singleFix, monitor;

	/**
	 * Starts looking for one acceptable fix. With useLastKnown a recent enough last known fix is
	 * delivered at once instead.
	 */
	public static void beginFixingLocation(Context c, Provider provider, GeoPositionFixListener listener, boolean useLastKnown) {
		// The application context is kept so that the static field never holds a screen.
		context = c.getApplicationContext();
		fixListener = listener;
		stop(singleFix);
		if (useLastKnown) {
			// Providers are tried in the order providers() gives, network before GPS for
			// NETWORK_AND_GPS. A fix 4 minutes old with accuracy 500 passes and one 6 minutes old
			// does not; a passing fix is delivered on the calling thread and nothing is
			// registered.
			for (String name : providers(provider)) {
				Location last = locationManager().getLastKnownLocation(name);
				if (last != null && System.currentTimeMillis() - last.getTime() < LAST_KNOWN_MAX_AGE && last.getAccuracy() <= ACCEPTABLE_ACCURACY) {
					listener.onAcceptiblePositionFix(last, GeoLocationListener.Type.SINGLE_FIX);
					return;
				}
			}
		}
		// Period 0 asks for fixes as often as the provider gives them, and the listener
		// unregisters itself after the first acceptable one.
		singleFix = start(provider, GeoLocationListener.Type.SINGLE_FIX, 0);
	}

	/** Keeps delivering fixes, typed MONITOR_FIX, to the listener of the last beginFixingLocation */
	public static void beginRadiusMonitor(Provider provider) {
		// Without a context from beginFixingLocation or lbsEnabled there is no location manager to
		// ask, so nothing starts.
		if (context == null) return;
		stop(monitor);
		monitor = start(provider, GeoLocationListener.Type.MONITOR_FIX, MONITOR_PERIOD);
	}

	public static void endRadiusMonitor() {
		stop(monitor);
		monitor = null;
	}

	/** @return whether any location provider is switched on */
	public static boolean lbsEnabled() {
		if (context == null) context = BaseApplication.getContext();
		if (context == null) return false;
		LocationManager lm = locationManager();
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	private static LocationManager locationManager() {
		return (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	}

	private static String[] providers(Provider provider) {
		switch (provider) {
		case GPS: return new String[] {LocationManager.GPS_PROVIDER};
		case NETWORK: return new String[] {LocationManager.NETWORK_PROVIDER};
		default: return new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
		}
	}

	private static GeoLocationListener start(Provider provider, GeoLocationListener.Type type, long period) {
		GeoLocationListener l = new GeoLocationListener(type);
		for (String name : providers(provider)) {
			try {
				// Only enabled providers are registered, so with none enabled the listener never
				// hears anything. A provider that refuses, for example for a missing permission,
				// is logged and skipped.
				if (locationManager().isProviderEnabled(name)) {
					locationManager().requestLocationUpdates(name, period, 0, l, Looper.getMainLooper());
				}
			} catch (RuntimeException e) {
				DLog.e("Could not request locations from " + name, e);
			}
		}
		return l;
	}

	private static void stop(GeoLocationListener l) {
		if (l != null && context != null) {
			locationManager().removeUpdates(l);
		}
	}

	/** Hands acceptable fixes of one kind to the fix listener */
	public static class GeoLocationListener implements LocationListener {

		public enum Type { SINGLE_FIX, MONITOR_FIX }

		private final Type type;

		GeoLocationListener(Type type) {
			this.type = type;
		}

		@Override
		public void onLocationChanged(Location location) {
			if (location.getAccuracy() > ACCEPTABLE_ACCURACY) return;
			if (type == Type.SINGLE_FIX) {
				// removeUpdates takes this listener off every provider, so a single fix is
				// reported once even when network and GPS both run. singleFix is cleared only if a
				// newer request has not replaced it.
				stop(this);
				if (singleFix == this) singleFix = null;
			}
			if (fixListener != null) fixListener.onAcceptiblePositionFix(location, type);
		}

		@Override public void onStatusChanged(String provider, int status, Bundle extras) {}
		@Override public void onProviderEnabled(String provider) {}
		@Override public void onProviderDisabled(String provider) {}
	}
}
