/*
 * Turns each child node named Stream into a Stream object and keeps them in the order
 * getChildrenWithName returns them.
 */
package com.belravel.nhl.mobile.features.radio;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class RadioData extends ArrayList<Stream>
{
	private static final long serialVersionUID = -1790602697478758550L;

	public RadioData(Node radio_node)
	{
		ArrayList<Node> stream_nodes = radio_node.getChildrenWithName("Stream");
		
		for (Node stream_node : stream_nodes)
		{
			super.add(new Stream(stream_node));
		}
	}
}
