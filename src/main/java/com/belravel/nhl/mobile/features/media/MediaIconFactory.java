/*
 * Looks up the list-icon drawable for a media item's type in a static table filled once when the
 * class loads, and returns 0 when no icon applies.
 */
package com.belravel.nhl.mobile.features.media;

import com.facebook.android.R;
import com.belravel.nhl.mobile.features.media.data.MediaItem;

import java.util.HashMap;
import java.util.Map;

public class MediaIconFactory 
{
	public enum IconType
	{
		HOME,
		MEDIA
	}
	
	private static final Map<MediaItem.Type, Integer> listIcons;
	
	static
	{
		listIcons = new HashMap<MediaItem.Type, Integer>();
		listIcons.put(MediaItem.Type.AUDIO, R.drawable.media_list_icon_audio);
		listIcons.put(MediaItem.Type.NEWS, R.drawable.media_list_icon_news);
		listIcons.put(MediaItem.Type.PHOTOS, R.drawable.media_list_icon_photos);
		listIcons.put(MediaItem.Type.VIDEO, R.drawable.media_list_icon_video);
	}
	
	public static int iconForType(MediaItem.Type type, IconType iconType)
	{
		int resource = 0;
		
		// Only home icons are defined; any other icon type yields no resource
		if ( iconType == IconType.HOME )
		{
			// type must be one of the four mapped types; otherwise get returns null, and unboxing
			// that to int throws NullPointerException.
			resource = listIcons.get(type);
		}
		
		return resource;
	}
}
