/*
 * Holds one radio stream's settings read from its XML node: id, type, enabled and fenced flags,
 * label and url. Fenced streams also get the fence centre and radius from a Fence child.
 */
package com.belravel.nhl.mobile.features.radio;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class Stream implements Serializable
{
	private static final long serialVersionUID = 41924004376374563L;
	
	public enum Type
	{
		ALWAYS,
		GAME;
		
		public static Type fromString(String type_string)
		{
			// Only the exact string "A" gives ALWAYS; any other value becomes GAME, and a null
			// string throws.
			return type_string.equals("A") ? ALWAYS : GAME;
		}
	}
	
	public Type type;

	public String label;
	
	public String url, id;
	
	public boolean is_playing, is_enabled, is_fenced;
	
	public double center_lat, center_long;
	
	public int radius;
		
	public Stream(Node stream_node)
	{
		this.id = stream_node.getAttributeWithName("Id");
		this.type = Type.fromString(stream_node.getAttributeWithName("Type"));
		
		this.is_enabled = stream_node.getBooleanAttributeWithName("Enabled");
		this.is_fenced = stream_node.getBooleanAttributeWithName("Fenced");
			
		// Fence values are read only for fenced streams; unfenced ones keep zero coordinates and
		// radius.
		if(is_fenced)
		{
			this.center_lat = Double.parseDouble(stream_node.getChildWithName("Fence").getAttributeWithName("Lat"));
			this.center_long = Double.parseDouble(stream_node.getChildWithName("Fence").getAttributeWithName("Long"));
			this.radius = Integer.parseInt(stream_node.getChildWithName("Fence").getAttributeWithName("Radius"));
		}
		
		this.label = stream_node.getTextForChild("Label");
		this.url = stream_node.getTextForChild("Url");
	}
}
