/*
 * Holds a player's three social links, each read as the text of a named child of the given node,
 * with the generic link taken from SocialUrl.
 */
package com.belravel.nhl.mobile.features.statistics.player.data;

import com.belravel.common.android.xml.Node;

public class PlayerSocialData {
	public String facebook;
	public String twitter;
	public String url;
	
	private static final String NODE_FB = "Facebook";
	private static final String NODE_TWITTER = "Twitter";
	private static final String NODE_URL = "SocialUrl";

	public PlayerSocialData (Node node)	{
		this.facebook = node.getTextForChild(NODE_FB);
		this.twitter = node.getTextForChild(NODE_TWITTER);
		this.url = node.getTextForChild(NODE_URL);
	}
}
