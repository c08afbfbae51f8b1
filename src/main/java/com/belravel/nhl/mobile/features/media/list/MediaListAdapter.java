/*
 * Turns a flat list of MediaRow entries into list views of three kinds: group headers, media
 * entries and a placeholder for an empty list. getView picks a builder from the row's type.
 * getItemViewType and getViewTypeCount both come from the MediaRow.Type enum, so a recycled view
 * passed in as v always has the layout that matches the row. Each builder inflates its layout only
 * when no view is passed in, then fills that view in place.
 */
package com.belravel.nhl.mobile.features.media.list;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nhl.mobile.features.media.data.MediaItem;

import java.util.ArrayList;

public class MediaListAdapter extends ArrayListAdapter<MediaRow> 
{
	public MediaListAdapter(Context context, ArrayList<MediaRow> rows) 
	{
		super(context, rows);
	}

	@Override
	protected View getView(View v, MediaRow row, int number) 
	{
		// The type is set once by MediaRow's constructor. Each case hands the recycled view to a
		// builder that inflates a new one only when v is null.
		switch (row.type)
		{
		case HEADER:
			v = getHeaderView(v, row);
			break;
		case MEDIA:
			v = getMediaView(v, row);
			break;
		case NO_MEDIA:
			v = getNoMediaView(v, row);
			break;
		default:
			v = null;
		}
		return v;
	}

	private View getHeaderView(View v, MediaRow row)
	{
		if (v == null)
			v = inflate.inflate(R.layout.list_item_header_simple, null);
		
		// Header rows are built by MediaRow(MediaGroup), so group is set here and item is null.
		format.formatTextView(v, R.id.list_item_header_simple_header, row.group.heading);
		return v;
	}
	
	private View getNoMediaView(View v, MediaRow row)
	{
		if (v == null)
			v = inflate.inflate(R.layout.media_activity_list_item_no_media, null);
		return v;
	}
	
	private View getMediaView(View v, MediaRow row)
	{
		if (v == null)
			v = inflate.inflate(R.layout.media_activity_list_item, null);
		// MediaActivity finds the row of an arriving thumbnail by this tag.
		v.setTag(row.item);
		
		format.formatTextView(v, R.id.media_activity_list_item_date, row.item.date);
		format.formatTextView(v, R.id.media_activity_list_item_title, row.item.title);
		// The visibility is set in both branches because a recycled view keeps whatever visibility
		// its last item left it with. A null or zero-length description hides the field.
		if(row.item.description != null && row.item.description.length() != 0)
		{
			format.setViewVisibility(v, R.id.media_activity_list_item_description, View.VISIBLE);
			format.formatTextView(v, R.id.media_activity_list_item_description, row.item.description);
		}
		else
		{
			format.setViewVisibility(v, R.id.media_activity_list_item_description, View.GONE);
		}
		
		int caretId, iconId;
		// NEWS and PHOTOS rows get the caret. AUDIO rows, and any type not listed here, get the
		// play button. Only the listed types get their own icon; every other type falls through to
		// the video icon.
		switch (row.item.type)
		{
		case NEWS:
			caretId = R.drawable.button_icon_caret;
			iconId = R.drawable.media_list_icon_news;
			break;
		case AUDIO:
			caretId = R.drawable.button_icon_play;
			iconId = R.drawable.media_list_icon_audio;
			break;
		case PHOTOS:
			caretId = R.drawable.button_icon_caret;
			iconId = R.drawable.media_list_icon_photos;
			break;
		default:
			caretId = R.drawable.button_icon_play;
			iconId = R.drawable.media_list_icon_video;
		}
		format.formatImageView(v, R.id.media_activity_list_item_caret, caretId);
		format.formatImageView(v, R.id.media_activity_list_item_icon, iconId);
		// Either the placeholder or the item's thumbnail is always set, so a reused view never
		// shows another item's picture.
		if (row.item.thumb == null)
		{
			format.formatImageView(v, R.id.media_activity_list_item_thumb, R.drawable.media_thumbnail_generic);
		}
		else
		{
			format.formatImageView(v, R.id.media_activity_list_item_thumb, row.item.thumb);
		}

		
		return v;
	}
	
	@Override
	public boolean isEnabled (MediaRow row)
	{
		// Only MEDIA rows can be selected; headers and the empty placeholder can't.
		switch (row.type)
		{
		case HEADER:
		case NO_MEDIA:
			return false;
		case MEDIA:
			return true;
		default:
			return false;
		}
	}

	@Override
	public int getViewTypeCount() 
	{
		// With three enum values this gives 3, and getItemViewType returns 0, 1 or 2. Each type
		// stays in range as long as both come from the same enum.
		return MediaRow.Type.values().length;
	}
	
	@Override
	public int getItemViewType(MediaRow row)
	{
		return row.type.ordinal();
	}
}
