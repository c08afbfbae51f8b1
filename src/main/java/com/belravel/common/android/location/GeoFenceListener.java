/*
 * The three calls carry no position; a listener learns only which case applies.
 */
package com.belravel.common.android.location;

/**
 * Hears whether the device is inside the region a geo-fenced service allows.
 */
public interface GeoFenceListener {
	public void onEnteringRadius();
	public void onLeavingRadius();
	public void onUnauthorizedLocation();
}
