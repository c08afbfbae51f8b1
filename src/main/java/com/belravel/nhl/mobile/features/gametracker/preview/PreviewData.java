/*
 * Holds one preview article parsed from an XML node. Each string field is the text of the child
 * with the matching name, and available is the Available child read as a boolean. The image bitmap
 * is not parsed: it starts null, and PreviewActivity sets it after fetching imageUrl.
 */
package com.belravel.nhl.mobile.features.gametracker.preview;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerData;

public class PreviewData extends GametrackerData {
	
	private static final long serialVersionUID = -9174834844286971674L;
	
	
	private static final String NODE_AVAIL = "Available";
	private static final String NODE_DATE = "Date";
	private static final String NODE_AUTH = "Author";
	private static final String NODE_SOCIAL = "SocialUrl";
	private static final String NODE_IMG = "ImageUrl";
	private static final String NODE_HEAD = "Headline";
	private static final String NODE_STORY = "Story";
	
	public String date;
	public String author;
	public String headline;
	public String story;
	public String imageUrl;
	public String socialUrl;
	public boolean available;
	
	/**
	 * Stays null until the activity stores a fetched bitmap; populate uses null to decide whether
	 * to start a fetch.
	 */
	public Bitmap image;
	
	
	public PreviewData(Node n, String gameId)
	{
		
		super(gameId);
		
		this.socialUrl = n.getTextForChild(NODE_SOCIAL);
		this.date = n.getTextForChild(NODE_DATE);
		this.author = n.getTextForChild(NODE_AUTH);
		this.imageUrl = n.getTextForChild(NODE_IMG);
		this.headline = n.getTextForChild(NODE_HEAD);
		this.story= n.getTextForChild(NODE_STORY);
		this.available = n.getBooleanChildWithName(NODE_AVAIL);
		
	}
	
}
