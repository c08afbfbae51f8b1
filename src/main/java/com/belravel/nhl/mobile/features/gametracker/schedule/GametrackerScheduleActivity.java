/*
 * Turns the gametracker schedule feed into one scrolling list of section headings and game rows,
 * and opens a detail screen when a game row is tapped. loadWithNode parses the feed root into a
 * ScheduleData. populate reads that data field, so it depends on loadWithNode having run first,
 * and flattens it into ScheduleRow items for the ScheduleListAdapter. onItemClick maps a tapped
 * position back to its row and starts either the box score or the preview screen, passing along
 * the game id.
 */
package com.belravel.nhl.mobile.features.gametracker.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.android.R;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;
import com.belravel.nhl.mobile.features.gametracker.schedule.data.GameSection;
import com.belravel.nhl.mobile.features.gametracker.schedule.data.ScheduleData;
import com.belravel.nhl.mobile.features.gametracker.schedule.data.ScheduleGame;
import com.belravel.nhl.mobile.features.gametracker.schedule.list.ScheduleListAdapter;
import com.belravel.nhl.mobile.features.gametracker.schedule.list.ScheduleRow;
import com.belravel.nhl.mobile.features.web.WebActivity;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.ArrayList;

public class GametrackerScheduleActivity extends ListLoadingActivity<ScheduleRow>
{

	private ScheduleData data;

    @Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_GAMETRACKER_SCHEDULE;
	}

	@Override
	protected void loadWithNode(Node root)
	{
		// Each load replaces the whole parsed schedule; nothing from an earlier load is kept.
		data = new ScheduleData(root);
	}

	@Override
	protected void populate()
	{
		// The rows follow document order, each heading followed by its games. For example,
		// sections of 3 and 2 games give 7 rows: header, 3 games, header, 2 games. onItemClick
		// relies on this order, because list positions index straight into these rows.
		ArrayList<ScheduleRow> items = new ArrayList<ScheduleRow>();
		for (GameSection section : data)
		{
			items.add(new ScheduleRow(section));
			for (ScheduleGame game : section)
			{
				items.add(new ScheduleRow(game));
			}
		}

        listAdapter.setItems(items);
        // Forces the visible rows to rebind against the new items.
        list.invalidateViews();
	}

	@Override
	protected ArrayListAdapter<ScheduleRow> getAdapter()
	{
		// The adapter starts empty and is filled later by populate.
		return new ScheduleListAdapter(this, new ArrayList<ScheduleRow>());
	}

    @Override
    protected void populateTitlebar()
    {
        titlebar.setCenterTitle("Gametracker");
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		// The index is a position in the flattened list, so it may point at a heading rather than
		// a game.
		ScheduleRow row = listAdapter.itemAtIndex(index);
		switch (row.type)
		{
			// Heading rows are not clickable destinations, so tapping one does nothing.
			case SECTION:
				break;
			// A finished game opens its box score, while a scheduled one opens a preview. Both
			// receive the game id under the same extra key.
			case GAME_FINAL:
				Intent finalIntent = new Intent(this, BoxScoreActivity.class);
				finalIntent.putExtra(GametrackerActivity.EXTRA_GAME_ID, row.game.id);
				super.startActivity(finalIntent);
				break;
			case GAME_SCHEDULED:
				Intent scheduledIntent = new Intent(this, PreviewActivity.class);
				scheduledIntent.putExtra(GametrackerActivity.EXTRA_GAME_ID, row.game.id);
				super.startActivity(scheduledIntent);
				break;
		}

	}

    @Override
    protected boolean childScreenAdsEnabled()
    {
        // Child-screen ads are switched on only for these two app ids and are off for every other
        // build.
        return Config.APP_ID.equals("NHL_PIT") || Config.APP_ID.equals("NHL_WSH");
    }

    @Override
    protected Intent getIntentForWebActivity()
    {
        return new Intent(this, WebActivity.class);
    }

    @Override
    protected String getIntentExtraTitleKeyForWebActivity()
    {
        return WebActivity.EXTRA_TITLE;
    }

    @Override
    protected String getIntentExtraUrlKeyForWebActivity()
    {
        return WebActivity.EXTRA_URL;
    }

    @Override
    protected String getIntentExtraResourceMajorKeyForWebActivity()
    {
        return WebActivity.EXTRA_ANALYTICS_MAJOR_RES;
    }

    @Override
    protected String getIntentExtraResourceMinorKeyForWebActivity()
    {
        return WebActivity.EXTRA_ANALYTICS_MINOR_RES;
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_gt_sched;
    }
}
