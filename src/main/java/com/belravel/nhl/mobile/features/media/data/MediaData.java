/*
 * Builds a list of MediaGroup objects, one for each MediaSection child of the given XML node, with
 * the list presized by that child count.
 */
package com.belravel.nhl.mobile.features.media.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class MediaData extends ArrayList<MediaGroup>
{

	private static final String NODE_GROUP = "MediaSection";
	
	private static final long serialVersionUID = 6347397941190006926L;
	
	public MediaData(Node source)
	{

		// Initialize the ArrayList
		super(source.countChildrenWithName(NODE_GROUP));
		// populate
		for (Node groupNode : source.getChildrenWithName(NODE_GROUP))
		{
			super.add(new MediaGroup(groupNode));
		}
		
	}

}
