/*
 * Reads an alert's text and optional link from the Text and Url children of its node.
 */
package com.belravel.nhl.mobile.features.home.data;

import com.belravel.common.android.xml.Node;

public class HomeAlert
{
	private static final String NODE_TEXT = "Text";
	private static final String NODE_URL = "Url";
	
	public String text;
	public String url;
	
	public boolean hasUrl;
	
	public HomeAlert(Node node)
	{
		text = node.getTextForChild(NODE_TEXT);
		url = node.getTextForChild(NODE_URL);
		// hasUrl needs both a Url child and non-empty text, so an empty Url element yields false.
		hasUrl = node.hasChildWithName(NODE_URL) && url.length() > 0;
	}
}
