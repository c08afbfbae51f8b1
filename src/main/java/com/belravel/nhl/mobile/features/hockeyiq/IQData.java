/*
 * Holds the fact texts as the list's elements and the parsed media from one node.
 */
package com.belravel.nhl.mobile.features.hockeyiq;

import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.media.data.MediaData;

import java.util.ArrayList;

public class IQData extends ArrayList<String> {
	private static final long serialVersionUID = 332727560446079561L;
	
	public MediaData media;

	
	public IQData(final Node node) {
		// The capacity is the count of Definition children; their texts are added in document
		// order, then the Media child is parsed into media.
		super(node.getChildWithName("Definitions").countChildrenWithName("Definition"));
		
		for (Node n : node.getChildWithName("Definitions").getChildrenWithName("Definition")) {
			super.add(n.text);
		}
		
		media = new MediaData(node.getChildWithName("Media"));
	}

	
}
