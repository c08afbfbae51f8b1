/*
 * Builds the rows of a standings list: header rows show stat labels, and standing rows show one
 * team's rank, name and stats. Each row shows only one group of stat columns at a time, chosen by
 * a single column index that all rows share, so header labels and team values stay aligned.
 * getView picks one of two builders by row type, and each builder reuses the passed-in view or
 * inflates its own layout. Tapping a header's button notifies the listener and then moves the
 * shared index to the next group, wrapping after the last one.
 */
package com.belravel.nhl.mobile.features.statistics.standings.list;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.StatsGroup;

import java.util.ArrayList;

public class StandingAdapter extends ArrayListAdapter<StandingRow> implements View.OnClickListener
{
    /**
     * Notified on every header-button tap, before the column index moves.
     */
    private StandingsHeaderButtonListener listener;

    public interface StandingsHeaderButtonListener
    {
        public void onStandingsHeaderButtonClicked();
    }

	/**
	 * Index of the stat group every row shows; both stat_labels and standing.get must hold a group
	 * at each index below numColumns.
	 */
	private int columnNumber = 0;
    /**
     * Number of groups onClick cycles through; it must be above zero, or the modulo there throws.
     */
    private int numColumns;

    public StandingAdapter(Context v, ArrayList<StandingRow> data, int numColumns,StandingsHeaderButtonListener listener) {
		super(v, data);

        this.numColumns = numColumns;
		this.listener = listener;
	}

	public void setColumnNumber(int columnNumber){
		this.columnNumber = columnNumber;
	}

	@Override
	protected View getView(View v, StandingRow item, int position) {
		View out = null;
		switch(item.type){
		case HEADER:
			out = getHeaderView(v,item);
			break;
		case STANDING:
			out = getStandingView(v,item);
			break;
		}
		return out;
	}

	@Override
	public int getViewTypeCount(){
		// One view type per enum value, so headers and standings are recycled separately.
		return StandingRow.Type.values().length;
	}

	@Override
	public int getItemViewType(StandingRow item){
		// The ordinal is 0 for HEADER and 1 for STANDING, which stays below getViewTypeCount, so a
		// recycled v comes from the same layout as its new row.
		return item.type.ordinal();
	}

	@Override
	public boolean isEnabled(StandingRow item){
		// No row responds to taps as a list item; the header button handles its own clicks through
		// onClick.
		return false;
	}

	private View getHeaderView(View v,StandingRow item){
		if(v == null){
			v = inflate.inflate(R.layout.standings_row_header, null);
		}
		
		format.formatTextView(v, R.id.standings_row_header_heading, item.heading);
		
		// With five labels they fill the narrow slots and the wide slots are cleared; with four it
		// is the reverse, so a recycled header keeps no text from the other layout. A count other
		// than 5 or 4 sets no stat view.
		StatsGroup labels = item.stat_labels.get(columnNumber);
        switch(labels.count)
        {
            case 5:
                format.formatTextView(v, R.id.standings_row_header_stat0, labels.stat0,true);
                format.formatTextView(v, R.id.standings_row_header_stat1, labels.stat1,true);
                format.formatTextView(v, R.id.standings_row_header_stat2, labels.stat2,true);
                format.formatTextView(v, R.id.standings_row_header_stat3, labels.stat3,true);
                format.formatTextView(v, R.id.standings_row_header_stat4, labels.stat4,true);
                format.formatTextView(v, R.id.standings_row_header_stat0_wide, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat1_wide, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat2_wide, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat3_wide, null,true);
                break;
            case 4:
                format.formatTextView(v, R.id.standings_row_header_stat0, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat1, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat2, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat3, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat4, null,true);
                format.formatTextView(v, R.id.standings_row_header_stat0_wide, labels.stat0,true);
                format.formatTextView(v, R.id.standings_row_header_stat1_wide, labels.stat1,true);
                format.formatTextView(v, R.id.standings_row_header_stat2_wide, labels.stat2,true);
                format.formatTextView(v, R.id.standings_row_header_stat3_wide, labels.stat3,true);
                break;
        }

        View right_button = v.findViewById(R.id.standings_row_header_button);
        right_button.setOnClickListener(this);

        // The last group gets a different background from the others; with numColumns 3, only
        // columnNumber 2 takes the first branch.
        if(columnNumber == numColumns-1)
            right_button.setBackgroundResource(R.drawable.list_expand_l_state);
        else
            right_button.setBackgroundResource(R.drawable.list_expand_r_state);

		return v;
	}


	private View getStandingView(View v,StandingRow item){
		if(v == null){
			v = inflate.inflate(R.layout.standings_row_standing, null);
		}
		
		// Concatenating with an empty string turns the int rank into text.
		format.formatTextView(v, R.id.standings_row_standing_rank, ""+item.rank);
		
		// The team name goes into one of two views depending on is_client_team, and the other view
		// is cleared, so a reused row shows the name only once.
		if(item.standing.is_client_team){
			format.formatTextView(v, R.id.standings_row_standing_team_default, item.heading,true);
			format.formatTextView(v, R.id.standings_row_standing_team, null,true);
		}
		else{
			format.formatTextView(v, R.id.standings_row_standing_team_default, null,true);
			format.formatTextView(v, R.id.standings_row_standing_team, item.heading,true);
		}

        // Uses the same five-or-four choice as the header, applied to this team's group at the
        // shared index.
        StatsGroup group = item.standing.get(columnNumber);
        switch(group.count)
        {
            case 5:
                format.formatTextView(v,R.id.standings_row_standing_stat0,group.stat0,true);
                format.formatTextView(v,R.id.standings_row_standing_stat1,group.stat1,true);
                format.formatTextView(v,R.id.standings_row_standing_stat2,group.stat2,true);
                format.formatTextView(v,R.id.standings_row_standing_stat3,group.stat3,true);
                format.formatTextView(v,R.id.standings_row_standing_stat4,group.stat4,true);
                format.formatTextView(v,R.id.standings_row_standing_stat0_wide,null,true);
                format.formatTextView(v,R.id.standings_row_standing_stat1_wide,null,true);
                format.formatTextView(v,R.id.standings_row_standing_stat2_wide,null,true);
                format.formatTextView(v,R.id.standings_row_standing_stat3_wide,null,true);
                break;
            case 4:
                format.formatTextView(v,R.id.standings_row_standing_stat0_wide,group.stat0,true);
                format.formatTextView(v,R.id.standings_row_standing_stat1_wide,group.stat1,true);
                format.formatTextView(v,R.id.standings_row_standing_stat2_wide,group.stat2,true);
                format.formatTextView(v,R.id.standings_row_standing_stat3_wide,group.stat3,true);
                format.formatTextView(v,R.id.standings_row_standing_stat0,null,true);
                format.formatTextView(v,R.id.standings_row_standing_stat1,null,true);
                format.formatTextView(v,R.id.standings_row_standing_stat2,null,true);
                format.formatTextView(v,R.id.standings_row_standing_stat3,null,true);
                format.formatTextView(v,R.id.standings_row_standing_stat4,null,true);
                break;
        }

		// After the switch, stat0 to stat4 are written again to the narrow views without the extra
		// flag, so those five views end with these values for either count.
		format.formatTextView(v, R.id.standings_row_standing_stat0, ((StatsGroup)item.standing.get(columnNumber)).stat0);
		format.formatTextView(v, R.id.standings_row_standing_stat1, ((StatsGroup)item.standing.get(columnNumber)).stat1);
		format.formatTextView(v, R.id.standings_row_standing_stat2, ((StatsGroup)item.standing.get(columnNumber)).stat2);
		format.formatTextView(v, R.id.standings_row_standing_stat3, ((StatsGroup)item.standing.get(columnNumber)).stat3);
		format.formatTextView(v, R.id.standings_row_standing_stat4, ((StatsGroup)item.standing.get(columnNumber)).stat4);
		
		return v;
	}


	@Override
	public void onClick(View view){
        // The listener runs while columnNumber still holds the old index; with 3 groups the index
        // then goes 0, 1, 2, 0.
        listener.onStandingsHeaderButtonClicked();
        columnNumber = (columnNumber + 1) % numColumns;
    }
}
