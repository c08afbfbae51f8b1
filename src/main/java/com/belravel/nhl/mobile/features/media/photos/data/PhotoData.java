/*
 * Turns a gallery node into a list of Photo objects: the id and title come from direct children,
 * and each Photo child under the Photos child becomes one element, kept in document order so list
 * indexes follow the feed.
 */
package com.belravel.nhl.mobile.features.media.photos.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class PhotoData extends ArrayList<Photo>{
	private static final long serialVersionUID = 94034295353973404L;
	
	/* xml bits */
	private static final String NODE_ID            = "Id";
	private static final String NODE_TITLE         = "Title";
	private static final String NODE_PHOTOS        = "Photos";
	private static final String NODE_PHOTO         = "Photo";
	
	public String id;
	public String title;
	
	
	public PhotoData(Node node) {
		this.id = node.getTextForChild(NODE_ID);
		this.title = node.getTextForChild(NODE_TITLE);
		
		for (Node photoNode : node.getChildWithName(NODE_PHOTOS).getChildrenWithName(NODE_PHOTO)){
			super.add(new Photo(photoNode));
		}
	}
}
