/*
 * Holds one key date's title and date, read from the Title and Date attributes.
 */
package com.belravel.nhl.mobile.features.home.data;

import com.belravel.common.android.xml.Node;

public class KeyDate
{
	public String title;
	public String date;
	
	public KeyDate(Node node)
	{
		title = node.getAttributeWithName("Title");
		date = node.getAttributeWithName("Date");
	}
}
