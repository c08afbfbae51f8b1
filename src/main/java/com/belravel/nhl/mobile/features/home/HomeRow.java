/*
 * Holds one entry of the home list, tagged by type, with the one payload field the adapter reads
 * for that type. Each constructor sets type together with at most one payload field, and the other
 * fields stay null. The MediaGroup, HighlightSection and String constructors all produce HEADER
 * rows that carry only a heading.
 */
package com.belravel.nhl.mobile.features.home;

import com.belravel.nhl.mobile.features.fanzone.twitter.data.Tweet;
import com.belravel.nhl.mobile.features.live.highlights.data.Highlight;
import com.belravel.nhl.mobile.features.live.highlights.data.HighlightSection;
import com.belravel.nhl.mobile.features.media.data.MediaGroup;
import com.belravel.nhl.mobile.features.media.data.MediaItem;

public class HomeRow
{
	/**
	 * getItemViewType uses the order of these constants as view type ids.
	 */
	public enum Type
	{
		TWEET,
		MEDIA,
		HEADER,
		HIGHLIGHT,
		NO_HIGLIGHTS
	}
	
	public Type type;
	public String header;
	public Tweet tweet;
	public MediaItem mediaItem;
	public Highlight highlight;
	
	public HomeRow(MediaGroup group)
	{
		header = group.heading;
		type = Type.HEADER;
	}
	
	public HomeRow(String header)
	{
		this.header = header;
		type = Type.HEADER;
	}
	
	public HomeRow(Tweet tweetItem)
	{
		tweet = tweetItem;
		type = Type.TWEET;
	}
	
	public HomeRow(MediaItem item)
	{
		mediaItem = item;
		type = Type.MEDIA;
	}
	
	public HomeRow(HighlightSection section)
	{
		header = section.heading;
		type = Type.HEADER;
	}
	
	/**
	 * No payload is set here, so this suits types that show fixed content, such as NO_HIGLIGHTS. A
	 * HEADER built this way would have a null header.
	 */
	public HomeRow(Type type)
	{
		this.type = type;
	}
	
	public HomeRow(Highlight highlight)
	{
		this.highlight = highlight;
		type = Type.HIGHLIGHT;
	}
}
