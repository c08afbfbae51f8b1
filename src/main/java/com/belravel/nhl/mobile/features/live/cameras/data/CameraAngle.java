/*
 * Holds one camera angle read from an XML node: id and title from its attributes, thumbnail and
 * stream addresses from child element text.
 */
package com.belravel.nhl.mobile.features.live.cameras.data;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

public class CameraAngle {
	
	private static final String ATTR_ID 	 = "Id",
								ATTR_TITLE 	 = "Title";
	
	private static final String NODE_THUMB 	 = "ThumbUrl",
								NODE_URL 	 = "Url";
	
	public String   id,
					title;
	
	public String   thumbUrl,
					url;
	
	/**
	 * Not set by the constructor, so it stays null until assigned from outside.
	 */
	public Bitmap   thumb;
	
	//////////////////////////////////////////////////

	public CameraAngle(Node node) {
		id = node.getAttributeWithName(ATTR_ID);
		title = node.getAttributeWithName(ATTR_TITLE);
		
		thumbUrl = node.getTextForChild(NODE_THUMB);
		url = node.getTextForChild(NODE_URL);
	}
}
