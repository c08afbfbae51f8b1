/*
 * Collects the MediaItem entries parsed from each Item child of an XML node, along with the node's
 * Heading attribute. As items are added it sets one flag per media type found, so callers can test
 * which kinds a group contains without scanning its items.
 */
package com.belravel.nhl.mobile.features.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class MediaGroup extends ArrayList<MediaItem> 
{
	private static final String ATTR_HEAD = "Heading";
	
	private static final String NODE_ITEM = "Item";
		
	private static final long serialVersionUID = 8074093889154610609L;
	
	public boolean hasNews;
	public boolean hasAudio;
	public boolean hasVideo;
	public boolean hasPhotos;
	public String heading;
		
	public MediaGroup (Node source)
	{
		super(source.countChildrenWithName(NODE_ITEM));
		
		this.heading = source.getAttributeWithName(ATTR_HEAD);
		
		this.hasPhotos = false; this.hasVideo = false; this.hasAudio = false; this.hasNews = false;
		
		for (Node itemNode: source.getChildrenWithName(NODE_ITEM))
		{
			MediaItem item = new MediaItem(itemNode);
			
			super.add(item);
			
			switch (item.type)
			{
				case NEWS :  this.hasNews = true; break; 
				
				case VIDEO : this.hasVideo = true; break; 
				
				case AUDIO : this.hasAudio = true; break; 
				
				case PHOTOS : this.hasPhotos = true; break; 
				
				default : break; 
			}
		}
	}
}
