/*
 * Turns HighlightRow items into list views, choosing a layout per row type and reusing recycled
 * views. Each row type gets its own view type number, so a recycled view handed back is of the
 * same kind. Only header and replay views have text and an icon bound to them. iconForType is
 * static, so it needs no adapter instance.
 */
package com.belravel.nhl.mobile.features.live.highlights.list;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nhl.mobile.features.live.highlights.data.Highlight;

public class HighlightAdapter extends ArrayListAdapter<HighlightRow> {

	public HighlightAdapter(Context context) {
		super(context);
	}

	//////////////////////////////////////////////////
	
	@Override protected View getView(View convertView, HighlightRow item, int position) {
		View view = convertView;
		
		switch (item.type) {
		case NO_HIGHLIGHTS:
			view = getNoHighlightView(convertView);
			break;
		case HEADER:
			view = getHeaderView(convertView, item);
			break;
		case HIGHLIGHT:
			view = getHighlightView(convertView, item);
			break;
		}
		
		return view;
	}
	
	private View getHeaderView(View convertView, HighlightRow row) {
		// A recycled view is reused as is and only its text is rebound, which relies on it coming
		// from the same layout.
		View view = convertView == null
			      ? inflate.inflate(R.layout.list_item_header_simple, null)
			      : convertView;
			      
		format.formatTextView(view, R.id.list_item_header_simple_header, row.section.heading);
			       
		return view;
	}
	
	private View getHighlightView(View convertView, HighlightRow row) {
		View view = convertView == null
			      ? inflate.inflate(R.layout.highlight_row, null)
			      : convertView;

		format.formatTextView(view, R.id.highlight_row_title, row.highlight.title);
		format.formatTextView(view, R.id.highlight_row_time, row.highlight.time);
		format.formatTextView(view, R.id.highlight_row_description, row.highlight.description);
		format.formatImageView(view, R.id.highlight_row_thumb, iconForType(row.highlight.type));
		
		return view;
	}
	
	/**
	 * The placeholder layout has nothing to bind, so a recycled one is returned untouched.
	 */
	private View getNoHighlightView(View convertView) {
		return convertView == null 
			 ? inflate.inflate(R.layout.highlight_row_no_highlights, null)
			 : convertView;
	}
	
	//////////////////////////////////////////////////
	
	@Override public int getViewTypeCount() {
		// Three row types give view types 0 to 2, matching the ordinals returned below. Adding a
		// Type constant raises both together.
		return HighlightRow.Type.values().length;
	}
	
	@Override public int getItemViewType(HighlightRow item) {
		return item.type.ordinal();
	}
	
	//////////////////////////////////////////////////
	
	public static int iconForType(Highlight.Type type) {
		// Starts as the generic icon, and each of the six types replaces it; for example, Save
		// gives the save icon.
		int icon = R.drawable.replay_icon_generic;
		
		switch (type) {
		case Goal:
			icon = R.drawable.replay_icon_goal; break;
		case Shot:
			icon = R.drawable.replay_icon_shot; break;
		case Hit:
			icon = R.drawable.replay_icon_hit; break;
		case Save:
			icon = R.drawable.replay_icon_save; break;
		case Penalty:
			icon = R.drawable.replay_icon_penalty; break;
		case Fight:
			icon = R.drawable.replay_icon_fight; break;
		}
		
		return icon;
	}
}
