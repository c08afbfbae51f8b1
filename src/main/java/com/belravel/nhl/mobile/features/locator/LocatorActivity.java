/*
 * Holds only a process-wide flag for whether the locator opens on its map, set to false or true by
 * the two static methods.
 */
package com.belravel.nhl.mobile.features.locator;

/**
 * The concession locator. Only the mode it opens in is kept here: its list, or its map when the
 * concession menu asks for the map.
 */
public class LocatorActivity
{
	public static boolean showMap;

	public static void setListMode()
	{
		showMap = false;
	}

	public static void viewMapFromMenu()
	{
		showMap = true;
	}
}
