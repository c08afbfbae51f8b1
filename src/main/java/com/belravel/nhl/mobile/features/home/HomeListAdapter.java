/*
 * Builds the rows of the home screen's list, with one layout for each HomeRow type. getView
 * switches on the row's type and passes the work to one builder per type. Each builder reuses the
 * convertView it is given, or inflates that type's layout when it is null, and then fills the
 * views through the format helper. getItemViewType and getViewTypeCount are both derived from the
 * HomeRow.Type enum, so the list gets one view type per enum constant. isEnabled makes rows with
 * content selectable and leaves headers and the placeholder unselectable.
 */
package com.belravel.nhl.mobile.features.home;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nhl.mobile.features.live.highlights.list.HighlightAdapter;
import com.belravel.nhl.mobile.features.media.MediaIconFactory;

import java.util.ArrayList;

public class HomeListAdapter extends ArrayListAdapter<HomeRow>
{
	public HomeListAdapter(Context context, ArrayList<HomeRow> items)
	{
		super(context, items);
	}
	
	@Override
	protected View getView(View convertView, HomeRow row, int position)
	{
		// If a new Type constant has no case below, convertView is returned unchanged and may be
		// null. A null row.type makes the switch throw NullPointerException.
		View v = convertView;
		
		switch (row.type)
		{
			case TWEET:
				v = getTweetView(convertView, row);
				break;
			case MEDIA:
				v = getMediaView(convertView, row);
				break;
			case HEADER:
				v = getHeaderView(convertView, row);
				break;
			case HIGHLIGHT:
				v = getHighlightView(convertView, row);
				break;
			case NO_HIGLIGHTS:
				v = getNoHighlightsView(convertView, row);
				break;
		}
		
		return v;
	}
	
	private View getTweetView(View convertView, HomeRow row)
	{
		View v = convertView;
		
		// A layout is inflated only when there is no recycled view. A reused view is filled in
		// place, so it must come from this same layout for the IDs to resolve.
		if (v == null)
			v = inflate.inflate(R.layout.home_row_twitter, null);
		
		format.formatTextView(v, R.id.home_row_twitter_time, row.tweet.time);
		format.formatTextView(v, R.id.home_row_twitter_user, row.tweet.user);
		format.formatTextView(v, R.id.home_row_twitter_content, row.tweet.content);
		
		return v;
	}
	
	private View getHighlightView(View convertView, HomeRow row)
	{
		View v = convertView;
		
		if (v == null)
		{
			v = inflate.inflate(R.layout.highlight_row, null);
		}
		
		format.formatTextView(v, R.id.highlight_row_title, row.highlight.title);
		format.formatTextView(v, R.id.highlight_row_time, row.highlight.time);
		format.formatTextView(v, R.id.highlight_row_description, row.highlight.description);
		// The thumbnail is chosen from the highlight's type, not from an image carried by the
		// highlight.
		format.formatImageView(v, R.id.highlight_row_thumb, HighlightAdapter.iconForType(row.highlight.type));
		
		return v;
	}
	
	private View getNoHighlightsView(View convertView, HomeRow row)
	{
		View v = convertView;
		
		if (v == null)
			v = inflate.inflate(R.layout.highlight_row_no_highlights, null);
		
		return v;
	}
	
	private View getMediaView(View convertView, HomeRow row)
	{
		View v = convertView;
		
		if (v == null)
		{
			v = inflate.inflate(R.layout.home_activity_list_item_media, null);
		}
		// onImageRetreived finds the row of a late thumbnail by its item
		v.setTag(row.mediaItem);
		
		// When no thumbnail has loaded yet, a generic drawable fills the slot.
		if (row.mediaItem.thumb == null)
			format.formatImageView(v,  R.id.home_activity_list_item_media_thumb, R.drawable.media_thumbnail_generic);
		else
			format.formatImageView(v, R.id.home_activity_list_item_media_thumb, row.mediaItem.thumb);
		format.formatTextView(v, R.id.home_activity_list_item_media_title, row.mediaItem.title);
		format.formatTextView(v, R.id.home_activity_list_item_media_date, row.mediaItem.date);
		format.formatImageView(v, R.id.home_activity_list_item_media_icon, MediaIconFactory.iconForType(row.mediaItem.type,  MediaIconFactory.IconType.HOME));
		
		return v;
	}
	
	private View getHeaderView(View convertView, HomeRow row)
	{
		View v = convertView;
		
		if (v == null)
			v = inflate.inflate(R.layout.list_item_header_simple, null);
		
		format.formatTextView(v, R.id.list_item_header_simple_header, row.header);
		
		return v;
	}

	@Override
	public int getItemViewType(HomeRow row)
	{
		// Ordinals run from 0 to 4 and so stay below getViewTypeCount. Reordering the enum
		// renumbers the view types, and adding a constant raises the count automatically.
		return row.type.ordinal();
	}

	@Override
	public int getViewTypeCount()
	{
		return HomeRow.Type.values().length;
	}

	@Override
	public boolean isEnabled(HomeRow row)
	{
		// For example, a HEADER row returns false here, so the header cannot be selected, while a
		// MEDIA row returns true.
		switch (row.type)
		{
		case TWEET:
			return true;
		case MEDIA:
			return true;
		case HEADER:
			return false;
		case HIGHLIGHT:
			return true;
		case NO_HIGLIGHTS:
			return false;
		}
		
		// Reached only by a Type constant without a case above, and such a row is treated as
		// disabled.
		return false;
	}
}
