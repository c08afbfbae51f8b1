/*
 * Holds one photo read from an XML node: the constructor copies the text of five named children
 * into the public string fields, while the two bitmaps start null and are filled in by callers
 * once an image has loaded.
 */
package com.belravel.nhl.mobile.features.media.photos.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

public class Photo {
	
	private static final String NODE_ID           = "Id";
	private static final String NODE_DESC         = "Description";
	private static final String NODE_SOCIAL       = "SocialUrl";
	private static final String NODE_IMG          = "ImageUrl";
	private static final String NODE_THUMB        = "ThumbUrl";
	
	public String id;
	public String description;
	public String socialUrl;
	public String imageUrl;
	public String thumbUrl;

	/**
	 * Neither equals nor hashCode is overridden, so maps keyed by Photo match only the same
	 * object.
	 */
	public Bitmap image;
	public Bitmap thumb;
	
	public Photo(Node node){
		this.id           = node.getTextForChild(NODE_ID);
		this.description  = node.getTextForChild(NODE_DESC);
		this.socialUrl    = node.getTextForChild(NODE_SOCIAL);
		this.imageUrl     = node.getTextForChild(NODE_IMG);
		this.thumbUrl     = node.getTextForChild(NODE_THUMB);
	}
}
