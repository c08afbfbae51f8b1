/*
 * Copies every MediaItem field except the Bitmap thumbnail into a Serializable object, so an item
 * can be passed in an Intent extra such as AudioActivity.EXTRA_ITEM.
 */
package com.belravel.nhl.mobile.features.media.data;

import java.io.Serializable;

public class SerializableMediaItem implements Serializable
{
	public SerializableMediaItem(MediaItem item)
	{
		type = item.type;
		 title = item.title;
		 description = item.description;
		 date = item.date;
		 url = item.url;
		 thumbUrl = item.thumbUrl;
		 id = item.id;
		 socialUrl = item.socialUrl;
	}
	
	public MediaItem.Type type;
	public String title;
	public String description;
	public String date;
	public String url;
	public String thumbUrl;
	public String id;
	public String socialUrl;
	
	private static final long serialVersionUID = 2575127344923817226L;
}
