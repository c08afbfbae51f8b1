/*
 * Holds one tweet read from an XML node: time and user come from attributes, and content and image
 * URL come from child text. The image field stays empty until TwitterActivity stores the
 * downloaded bitmap.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class Tweet implements Serializable
{
	private static final long serialVersionUID = -2029212871647575462L;
	
	private static final String ATTR_TIME = "Time";
	private static final String ATTR_USER = "User";
	private static final String NODE_CONT = "Content";
	private static final String NODE_IMG = "ImageUrl";
	
	public String time;
	public String user;
	public String content;
	
	public String imageUrl;
	public Bitmap image;
	
	public Tweet(Node node)
	{
		super();
		this.time = node.getAttributeWithName(ATTR_TIME);
		this.user = node.getAttributeWithName(ATTR_USER);
		this.content = node.getTextForChild(NODE_CONT);
		this.imageUrl = node.getTextForChild(NODE_IMG);
	}
}
