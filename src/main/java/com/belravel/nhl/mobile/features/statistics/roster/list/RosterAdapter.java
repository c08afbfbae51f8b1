/*
 * Turns the flat RosterRow list into list views, choosing a builder by row type. Each enum value
 * is its own view type, so ListView only hands back a recycled convertView made for the same type,
 * and each builder reuses it or creates one when it is null. isEnabled decides which rows take
 * clicks. Player header cells are wired to the listener so a header tap reaches RosterActivity
 * with its section attached.
 */
package com.belravel.nhl.mobile.features.statistics.roster.list;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.common.android.util.NamedValue;
import com.belravel.nhl.mobile.util.LogoFactory;

/**
 * Map information to roster screen view and defines how many view types there are
 */
public class RosterAdapter extends ArrayListAdapter<RosterRow>
{
	/**
	 * Receives header taps; set on every player header cell as it is bound.
	 */
	private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;
	private boolean rowsAreClickable;
	
	public RosterAdapter(Context context, StatGroupHeaderCell.StatsGroupHeaderCellListener listener, boolean rowsAreClickable)
	{
		super(context);
		this.listener = listener;
		this.rowsAreClickable = rowsAreClickable;
	}
	
	@Override
    public int getViewTypeCount() {
        // Six view types, one per RosterRow.Type value, which keeps the ordinals 0 to 5 from
        // getItemViewType in range.
        return RosterRow.Type.values().length;
    }
    
    @Override
    public int getItemViewType(RosterRow row) {
        return row.type.ordinal();
    }
    
    @Override
    public boolean isEnabled(RosterRow row) {
    	// Only Game, Schedule and Player rows are enabled; the team row and both header types
    	// ignore taps.
    	boolean isEnabled = false;
    	
    	switch (row.type) {
    		case Team: isEnabled = false; break;
    		case GameHeader: isEnabled = false; break;
    		case Game: isEnabled = true; break;
    		case Schedule: isEnabled = true; break;
    		case PlayerHeader: isEnabled = false; break;
    		case Player: isEnabled = true; break;
    	}
    	return isEnabled;
    }
	
	@Override
	protected View getView(View convertView, RosterRow row, int position) 
	{
		// Schedule and any unmatched type return convertView unchanged, since no builder handles
		// them.
		switch (row.type) 
		{
			case Team:
				convertView = getTeamView(convertView, row);
				break;
			case GameHeader:
				convertView = getGameHeaderView(convertView, row);
				break;
			case Game:
				convertView = getGameView(convertView, row);
				break;
			case PlayerHeader:
				convertView = getPlayerHeaderView(convertView, row);
				break;	
			case Player:
				convertView = getPlayerView(convertView, row);
				break;
			default: break;
		}
		
		return convertView;
	}
	
	/*
	 ** Returns roster team view
	 */
	private View getTeamView(View convertView, RosterRow row)
	{
		if (convertView == null)
			convertView = inflate.inflate(R.layout.roster_row_team, null);
		int[] stat_names = {R.id.roster_row_team_stat_0_name, R.id.roster_row_team_stat_1_name, R.id.roster_row_team_stat_2_name, R.id.roster_row_team_stat_3_name, R.id.roster_row_team_stat_4_name, R.id.roster_row_team_stat_5_name, };
		int[] stat_values = {R.id.roster_row_team_stat_0_value, R.id.roster_row_team_stat_1_value, R.id.roster_row_team_stat_2_value, R.id.roster_row_team_stat_3_value, R.id.roster_row_team_stat_4_value, R.id.roster_row_team_stat_5_value, };
		// Only as many slots as both the arrays and the data allow are filled. With 4 box stats,
		// slots 0-3 are written and slots 4-5 keep whatever the layout or a reused view holds;
		// with 9, only the first 6 show.
		int round_len = Math.min(stat_names.length, row.team.boxstats.size());
		
		 convertView.setBackgroundResource(LogoFactory.logoForTriCode(row.team.tricode, LogoFactory.Size.FEATURE));

		format.formatTextView(convertView, R.id.roster_row_team_conf_rank, row.team.conf_rank);
		format.formatTextView(convertView, R.id.roster_row_team_div_rank, row.team.div_rank);
		format.formatTextView(convertView, R.id.roster_row_team_team, row.team.name);
		for (int i = 0; i < round_len; i++)
		{
			NamedValue stat = row.team.boxstats.get(i);
			
			format.formatTextView(convertView, stat_names[i], stat.name);
			format.formatTextView(convertView, stat_values[i], stat.value);
		}
		
		return convertView;
	}	
	
	/*
	 ** Sets the text views and other information in roster view
	 */
	private View getGameView(View convertView, RosterRow row)
	{
		if (convertView == null)
			convertView = inflate.inflate(R.layout.roster_row_game, null);
		
		format.formatTextView(convertView, R.id.roster_row_game_date, row.game.date);
		format.formatTextView(convertView, R.id.roster_row_game_opponent, row.game.opponent);
		format.formatTextView(convertView, R.id.roster_row_game_result, row.game.result);
		// A home game shows "vs"; any other shows "@".
		format.formatTextView(convertView, R.id.roster_row_game_vs, row.game.home ? "vs" : "@");
		
		
		
		return convertView;
	}
	
	/*
		Sets Player view information 
		 */
	private View getPlayerView(View convertView, RosterRow row)
	{
		if (convertView == null)
			convertView = new StatGroupStatCell(context);
		
		StatGroupStatCell cell = (StatGroupStatCell)convertView;
		cell.row_view.setBackgroundResource(rowsAreClickable ? R.drawable.list_1line_state : R.drawable.list_1line_blank);
		// The player's current column group supplies the values, advanced in step with the section
		// header's group.
		cell.populateColumns(row.player.currentColumn().columns, row.player.size(), rowsAreClickable);
		cell.name.setText(row.player.name);
		cell.name.setPadding(5, 0, 0, 0);
		cell.number.setText(row.player.number);
		cell.number.setVisibility(View.VISIBLE);
		
		return convertView;
	}
	
	/*
	 ** Sets/Inflates Player header view with column headers
	 */
	private View getPlayerHeaderView(View convertView, RosterRow row)
	{
		if (convertView == null)
			convertView = new StatGroupHeaderCell(context);
		
		StatGroupHeaderCell cell = (StatGroupHeaderCell) convertView;
		// The section's column index and group count go along with the current group's column
		// labels.
		cell.populateColumns(row.section.currentColumn().columns, row.section.column, row.section.size(), rowsAreClickable);
		cell.header.setText(row.section.heading);
		// listener and object are reset on every bind because a recycled cell may have shown
		// another section. The activity casts object back to RosterSection on tap.
		cell.listener = this.listener;
		cell.object = row.section;
		
		return convertView;
	}
	
	/**
	 * Sets/Inflates Game header view 
	 */
	private View getGameHeaderView(View convertView, RosterRow row)
	{
		if (convertView == null)
			convertView = inflate.inflate(R.layout.list_item_header_simple, null);
		format.formatTextView(convertView, R.id.list_item_header_simple_header, row.recentResults.left_heading);
		format.formatTextView(convertView, R.id.list_item_header_simple_header_right, row.recentResults.right_heading);
		
		return convertView;
	}
}
