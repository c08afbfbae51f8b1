/*
 * Turns BoxScoreRow items into views, picking a layout by each row's type and filling it from the
 * fields that type sets. Each type reports its own view type, so a recycled view handed back for a
 * row always came from the same layout and needs only its text, visibility and button wiring
 * refreshed. No row is selectable; the only interactive parts are the score row's two buttons,
 * whose clicks go to the row object itself.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.list;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreBoxPeriod;

import java.util.ArrayList;

public class BoxScoreAdapter extends ArrayListAdapter<BoxScoreRow>
{
    public BoxScoreAdapter(Context context, ArrayList<BoxScoreRow> items) {
        super(context, items);
    }

    @Override
    protected View getView(View convertView, BoxScoreRow item, int i) {

    	View v = convertView;

    	// There is no default branch: every Type constant has a case, so a new constant needs a
    	// case here too or convertView comes back unbound.
    	switch (item.type) {
	    	case Play:
	    		v = getPlayRow(v, item);
	    		break;
	    	case PlayHeader:
	    		v = getHeaderRow(v, item);
	    		break;
			case Stats:
				v = getStatRow(v, item);
				break;
	    	case Padding:
	    		v = getPaddingRow(v);
	    		break;
			case Score:
	    		v = getScoreRow(v, item);
	    		break;
	    	case StatsHeader:
	    		v = getStatsHeaderRow(v, item);
	    		break;
    	}

        return v;
    }

    //.........types
    @Override
    public int getViewTypeCount() {
        // Derived from the enum, so the count stays equal to the number of constants and in step
        // with the ordinals returned below if constants are added or reordered.
        return BoxScoreRow.Type.values().length;
    }

    @Override
    public int getItemViewType(BoxScoreRow row) {
        // Example: a Stats row returns ordinal 2, so only views built by getStatRow are recycled
        // into it.
        return row.type.ordinal();
    }

    /**
     * Returning false for every position makes no row selectable, so the list's item click
     * listener is not invoked for any row.
     */
    @Override 
    public boolean isEnabled(int position) {return false;}

    //........row views
    private View getPlayRow(View convertView, BoxScoreRow item) {
        View v = convertView;

        // Inflates only when there is nothing to recycle; the three text fields are set on every
        // call either way.
        if (v == null)
            v = inflate.inflate(R.layout.box_score_row_play, null);

        format.formatTextView(v, R.id.box_score_row_play_time, item.play.time);
        format.formatTextView(v, R.id.box_score_row_play_team, item.play.team);
        format.formatTextView(v, R.id.box_score_row_play_text, item.play.text);

        return v;
    }

    private View getHeaderRow(View convertView, BoxScoreRow item) {
        View v = convertView;

        if (v == null)
            v = inflate.inflate(R.layout.list_item_header_simple, null);

        format.formatTextView(v, R.id.list_item_header_simple_header, item.heading);

        return v;
    }
    
    private View getStatRow(View convertView, BoxScoreRow item) {
    	View v = convertView;

    	if (v == null)
    		v = inflate.inflate(R.layout.box_score_row_stat, null);

    	format.formatTextView(v, R.id.box_score_row_stat_away, item.stat.away);
    	format.formatTextView(v, R.id.box_score_row_stat_home, item.stat.home);
    	format.formatTextView(v, R.id.box_score_row_stat_name, item.stat.name);

    	return v;
    }

    private View getPaddingRow(View convertView) {
        View v = convertView;

        if (v == null)
            v = inflate.inflate(R.layout.box_score_row_padding, null);
        
        return v;
    }

	private View getStatsHeaderRow(View convertView, BoxScoreRow item) {

		View v = convertView;

		if (v == null) {
			v = inflate.inflate(R.layout.list_item_header_simple, null);
		}

		// Same layout as a play heading, but this also fills the right-hand text. The two types
		// report different view types and never share recycled views, so this away name never
		// shows up on a period heading.
		format.formatTextView(v, R.id.list_item_header_simple_header, item.awayTeam);
		format.formatTextView(v, R.id.list_item_header_simple_header_right, item.homeTeam);

		return v;
	}

    private View getScoreRow(View convertView, BoxScoreRow item) {

        boolean hasReplays = item.boxData.hasReplays;

        View v = convertView;

        if (v == null)
            v = inflate.inflate(R.layout.box_score_row_score, null);

        BoxScoreBoxPeriod one, two, three, ot, total;

        format.formatTextView(v, R.id.box_score_row_score_state, item.boxData.state);

        // Columns one, two, three and total are read from the map on every bind; the overtime
        // column is read only when hasOT is set.
        one = item.boxData.periods.get(BoxScoreBoxPeriod.Column.ONE);
        two = item.boxData.periods.get(BoxScoreBoxPeriod.Column.TWO);
        three = item.boxData.periods.get(BoxScoreBoxPeriod.Column.THREE);
        total = item.boxData.periods.get(BoxScoreBoxPeriod.Column.TOTAL);

        format.formatTextView(v, R.id.box_score_row_score_label_one, one.name);
        format.formatTextView(v, R.id.box_score_row_score_label_two, two.name);
        format.formatTextView(v, R.id.box_score_row_score_label_three, three.name);
        format.formatTextView(v, R.id.box_score_row_score_label_total, total.name);

        format.formatTextView(v, R.id.box_score_row_score_away_team, item.boxData.awayTeam);
        format.formatTextView(v, R.id.box_score_row_score_period_one_away, one.away);
        format.formatTextView(v, R.id.box_score_row_score_period_two_away, two.away);
        format.formatTextView(v, R.id.box_score_row_score_period_three_away, three.away);
        format.formatTextView(v, R.id.box_score_row_score_period_total_away, total.away);

        format.formatTextView(v, R.id.box_score_row_score_home_team, item.boxData.homeTeam);
        format.formatTextView(v, R.id.box_score_row_score_period_one_home, one.home);
        format.formatTextView(v, R.id.box_score_row_score_period_two_home, two.home);
        format.formatTextView(v, R.id.box_score_row_score_period_three_home, three.home);
        format.formatTextView(v, R.id.box_score_row_score_period_total_home, total.home);

        // Both branches set the overtime frames explicitly because a recycled score view may still
        // hold the state from its previous bind; GONE also removes the column's space.
        if (item.boxData.hasOT) {
            ot = item.boxData.periods.get(BoxScoreBoxPeriod.Column.OT);
            format.formatTextView(v, R.id.box_score_row_score_label_ot, ot.name);
            format.formatTextView(v, R.id.box_score_row_score_period_ot_away, ot.away);
            format.formatTextView(v, R.id.box_score_row_score_period_ot_home, ot.home);
            format.setViewVisibility(v, R.id.box_score_row_score_label_ot_frame, View.VISIBLE);
            format.setViewVisibility(v, R.id.box_score_row_score_period_ot_away_frame, View.VISIBLE);
            format.setViewVisibility(v, R.id.box_score_row_score_period_ot_home_frame, View.VISIBLE);
        } else {
            format.setViewVisibility(v, R.id.box_score_row_score_label_ot_frame, View.GONE);
            format.setViewVisibility(v, R.id.box_score_row_score_period_ot_away_frame, View.GONE);
            format.setViewVisibility(v, R.id.box_score_row_score_period_ot_home_frame, View.GONE);
        }

        // The row itself is the click listener, and registering the button in the row's set lets
        // onClick tell which button fired. The set ignores a button already added, so rebinding
        // the same recycled view does not grow it.
        Button btn = (Button) v.findViewById(R.id.box_score_row_score_button_players);
        btn.setOnClickListener(item);
        item.addPlayerButton(btn);
        
        // The label shows the count; for example, numReplays 3 gives "Replays (3)".
        btn = format.formatButton(v, R.id.box_score_row_score_button_video, "Replays (" + item.boxData.numReplays + ")");
        btn.setOnClickListener(item);
        item.addReplaysButton(btn);

        
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there are no replays; the label and listener are still set either way.
        format.setViewVisibility(v, R.id.box_score_row_score_button_video, hasReplays ? View.VISIBLE : View.INVISIBLE);
        format.setViewVisibility(v, R.id.box_score_row_score_button_video_icon, hasReplays ? View.VISIBLE : View.INVISIBLE);
        


        return v;
    }
}
