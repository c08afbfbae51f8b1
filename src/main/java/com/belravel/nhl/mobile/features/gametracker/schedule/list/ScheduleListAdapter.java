/*
 * Renders ScheduleRow items as three kinds of list rows: section headings, upcoming games with
 * time and network, and finished games with their result. getView dispatches on the row type.
 * getItemViewType and getViewTypeCount give each row type its own recycling pool, so a reused view
 * always carries the layout that matches its row.
 */
package com.belravel.nhl.mobile.features.gametracker.schedule.list;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nhl.mobile.util.LogoFactory;

import java.util.ArrayList;

public class ScheduleListAdapter extends ArrayListAdapter<ScheduleRow>
{
	public ScheduleListAdapter(Context context, ArrayList<ScheduleRow> items)
	{
		super(context, items);
	}

	@Override
	protected View getView(View view, ScheduleRow data, int position)
	{
		/* determine view based on type */
		switch(data.type)
		{
			case GAME_SCHEDULED:
				return getScheduledView(view, data);
			case GAME_FINAL:
				return getFinalView(view, data);
			case SECTION:
				return getHeaderView(view, data);
		}
		// This return is not reached, because the switch covers all three ScheduleRow.Type values.
		return null;

	}

	private View getHeaderView(View view, ScheduleRow data)
	{
		// A non-null view is a recycled row of the same type, so only the heading text needs
		// rebinding.
		if (view == null)
		{
			view = inflate.inflate(R.layout.list_item_header_simple, null);
		}

		format.formatTextView(view, R.id.list_item_header_simple_header, data.section.heading);
		return view;
	}

	private View getFinalView(View view, ScheduleRow data)
	{
		if (view == null)
		{
			view = inflate.inflate(R.layout.gametracker_schedule_list_item_final, null);
		}

		format.formatImageView(view, R.id.gametracker_schedule_list_item_game_thumb, LogoFactory.logoForTriCode(data.game.opponentTriCode, LogoFactory.Size.SMALL));
		format.formatTextView(view, R.id.gametracker_schedule_list_item_team, data.game.opponent);
		format.formatTextView(view, R.id.gametracker_schedule_list_item_date, data.game.date);
		format.formatTextView(view, R.id.gametracker_schedule_list_item_final_result, data.game.result);
		// Home games read "vs." and away games read "@".
		format.formatTextView(view, R.id.gametracker_schedule_list_item_vs, data.game.home ? "vs." : "@");

		return view;
	}

	private View getScheduledView(View view, ScheduleRow data)
	{
		if(view == null)
		{
			view = inflate.inflate(R.layout.gametracker_schedule_list_item_scheduled, null);
		}

		format.formatImageView(view, R.id.gametracker_schedule_list_item_game_thumb, LogoFactory.logoForTriCode(data.game.opponentTriCode, LogoFactory.Size.SMALL));
		format.formatTextView(view, R.id.gametracker_schedule_list_item_team, data.game.opponent);
		format.formatTextView(view, R.id.gametracker_schedule_list_item_date, data.game.date);
		format.formatTextView(view, R.id.gametracker_schedule_list_item_scheduled_time, data.game.time);
		format.formatTextView(view, R.id.gametracker_schedule_list_item_scheduled_network, data.game.network);
		// Scheduled rows use their own layout, which shows time and network in place of the
		// result.
		format.formatTextView(view, R.id.gametracker_schedule_list_item_vs, data.game.home ? "vs." : "@");

		return view;
	}

	@Override
	public int getItemViewType(ScheduleRow item)
	{
		// The ordinals are 0, 1 and 2. This stays within the 0 to count minus 1 range that Android
		// requires for view types.
		return item.type.ordinal();
	}

	@Override
	public int getViewTypeCount()
	{
		// Returns 3, one recycling pool per row type. Adding an enum value grows this count
		// automatically.
		return ScheduleRow.Type.values().length;
	}
}
