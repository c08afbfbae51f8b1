/*
 * Builds a list with one CameraAngle per Camera child of the given node, kept in the order the
 * node returns them.
 */
package com.belravel.nhl.mobile.features.live.cameras.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class CameraData extends ArrayList<CameraAngle> {
	
	private static final long serialVersionUID = -8600134569601955172L;
	
	private static final String NODE_ANGLE = "Camera";

	//////////////////////////////////////////////////
	
	public CameraData(Node node) {
		// Presizing to the child count avoids regrowth while adding.
		super(node.countChildrenWithName(NODE_ANGLE));
		for (Node angle : node.getChildrenWithName(NODE_ANGLE))
			super.add(new CameraAngle(angle));
	}
}
