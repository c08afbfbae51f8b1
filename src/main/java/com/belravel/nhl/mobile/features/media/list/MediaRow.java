/*
 * Holds one entry of the media list: a header for a group, a media item, or a bare type such as
 * NO_MEDIA.
 */
package com.belravel.nhl.mobile.features.media.list;

import com.belravel.nhl.mobile.features.media.data.MediaGroup;
import com.belravel.nhl.mobile.features.media.data.MediaItem;

public class MediaRow 
{
	public enum Type
	{
		HEADER,
		MEDIA,
		NO_MEDIA
	}
	public Type type;
	public MediaGroup group;
	public MediaItem item;
	public MediaRow(MediaGroup group)
	{
		this.group = group;
		this.type = Type.HEADER;
	}
	public MediaRow(MediaItem item)
	{
		this.item = item;
		this.type = Type.MEDIA;
	}
	/**
	 * Sets only the type; group and item stay null.
	 */
	public MediaRow(Type type)
	{
		this.type = type;
	}
}
