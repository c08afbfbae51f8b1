/*
 * Holds one recap article parsed from an XML node. The text fields and the three star name and
 * description pairs come from the text of same-named children. The gallery id and count are
 * attributes of the PhotoGallery child. The video recap's availability and id are attributes of
 * the VideoRecap child, while its URL is the text of that child's Url element. The image bitmap is
 * not parsed and is set later by RecapActivity.
 */
package com.belravel.nhl.mobile.features.gametracker.recap;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerData;

public class RecapData extends GametrackerData {
	
	/**
	 * Attribute names, read from the PhotoGallery and VideoRecap children rather than from the
	 * root node.
	 */
	private static final String ATTR_AVAIL = "Available";
	private static final String ATTR_COUNT = "Count";
	private static final String ATTR_ID = "Id";
	
	/**
	 * Same text as ATTR_AVAIL, but read here as a child element of the root, not as an attribute.
	 */
	private static final String NODE_AVAIL = "Available";
	private static final String NODE_DATE = "Date";
	private static final String NODE_AUTH = "Author";
	private static final String NODE_SOCIAL = "SocialUrl";
	private static final String NODE_IMG = "ImageUrl";
	private static final String NODE_HEAD = "Headline";
	private static final String NODE_STORY = "Story";
	
	private static final String NODE_STAR_1_N = "FirstStarName";
	private static final String NODE_STAR_1_D = "FirstStarDescription";
	private static final String NODE_STAR_2_N = "SecondStarName";
	private static final String NODE_STAR_2_D = "SecondStarDescription";
	private static final String NODE_STAR_3_N = "ThirdStarName";
	private static final String NODE_STAR_3_D = "ThirdStarDescription";
	
	private static final String NODE_GALLERY = "PhotoGallery";
	
	private static final String NODE_VID = "VideoRecap";
	private static final String NODE_URL = "Url";
	
	private static final long serialVersionUID = -9174834844286971674L;

	public String date;
	public String author;
	public String headline;
	public String story;
	public String imageUrl;
	public String socialUrl;
	public boolean available;
	
	public String firstStarName;
	public String firstStarDescription;
	public String secondStarName;
	public String secondStarDescription;
	public String thirdStarName;
	public String thirdStarDescription;
	
	public String galleryId;
	/**
	 * Kept as the raw attribute string; no number parsing happens here.
	 */
	public String galleryCount;
	
	public boolean videoRecapAvailable;
	public String videoRecapId;
	public String videoRecapUrl;
	
	/**
	 * Null until the activity stores a fetched bitmap.
	 */
	public Bitmap image;	
	
	public RecapData(Node n, String gameId)
	{
		
		super(gameId);
		
		this.socialUrl = n.getTextForChild(NODE_SOCIAL);
		this.date = n.getTextForChild(NODE_DATE);
		this.author = n.getTextForChild(NODE_AUTH);
		this.imageUrl = n.getTextForChild(NODE_IMG);
		this.headline = n.getTextForChild(NODE_HEAD);
		this.story= n.getTextForChild(NODE_STORY);
		// This flag decides whether RecapActivity shows the article or the not-available overlay.
		this.available = n.getBooleanChildWithName(NODE_AVAIL);
		
		this.firstStarName = n.getTextForChild(NODE_STAR_1_N);
		this.firstStarDescription = n.getTextForChild(NODE_STAR_1_D);
		this.secondStarName = n.getTextForChild(NODE_STAR_2_N);
		this.secondStarDescription = n.getTextForChild(NODE_STAR_2_D);
		this.thirdStarName = n.getTextForChild(NODE_STAR_3_N);
		this.thirdStarDescription = n.getTextForChild(NODE_STAR_3_D);
		
		// Looks up the PhotoGallery child twice: once here for Id and once on the next line for
		// Count.
		this.galleryId = n.getChildWithName(NODE_GALLERY).getAttributeWithName(ATTR_ID);
		this.galleryCount = n.getChildWithName(NODE_GALLERY).getAttributeWithName(ATTR_COUNT);
		
		// Looked up once and reused for the three video fields that follow.
		Node video = n.getChildWithName(NODE_VID);
		
		// Reads Available as an attribute of VideoRecap, separate from the root-level Available
		// child read above.
		this.videoRecapAvailable = video.getBooleanAttributeWithName(ATTR_AVAIL);
		this.videoRecapId = video.getAttributeWithName(ATTR_ID);
		// The URL comes from the text of the Url child element, not from an attribute like the id.
		this.videoRecapUrl = video.getTextForChild(NODE_URL);
		
	}
	
}
