/*
 * Shows a per-period table of shot, hit and penalty counts for two sides, filled from an
 * IcetrackerData. Each constructor call and each setData call rebuilds the whole view. populate
 * clears the children and inflates the icetracker_table layout again. Once data is set, it writes
 * every counter into its text cell and shows or hides the OT column according to hasOT. Data
 * arrives only through setData, so a table built from XML shows the empty layout until that call.
 */
package com.belravel.nhl.mobile.features.gametracker.icetracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.android.R;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nhl.mobile.features.gametracker.icetracker.data.IcetrackerData;

public class IcetrackerTable extends RelativeLayout {

	/**
	 * Stays null until setData is called; while it is null, populate inflates the layout but
	 * leaves every cell as the layout defines it.
	 */
	private IcetrackerData data;

    public IcetrackerTable(Context context) {
        this(context, null);
    }

    public IcetrackerTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the inflated layout is in place before any data is set.
     */
    public IcetrackerTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        populate();
    }
    
    /**
     * Passing null is accepted: the layout is inflated again and left unfilled. Each call replaces
     * the earlier cells, so no values carry over from a previous data object.
     */
    public void setData(IcetrackerData data){
    	this.data = data;
    	populate();
    }
    
    private void populate(){
    	// Removing the old children first keeps a single inflated table inside this layout;
    	// without it, each call would stack another copy.
    	super.removeAllViews();
    	
    	//do inflating thing
    	View v = RelativeLayout.inflate(getContext(), R.layout.icetracker_table, null);
    	// The layout is inflated without a parent, so it only appears once it is attached here
    	// with addView.
    	super.addView(v);
    	if(data != null){
    		ViewFormatter format = new ViewFormatter();
        	
        	// The counters are ints, and concatenating them with an empty string turns each into
        	// its decimal text, for example 7 becomes "7". Cells ending in _away take the A fields
        	// and cells ending in _home take the H fields.
        	format.formatTextView(v, R.id.icetracker_table_shots_1_away, ""+data.shots1A);
        	format.formatTextView(v, R.id.icetracker_table_shots_1_home, ""+data.shots1H);
        	format.formatTextView(v, R.id.icetracker_table_shots_2_away, ""+data.shots2A);
        	format.formatTextView(v, R.id.icetracker_table_shots_2_home, ""+data.shots2H);
        	format.formatTextView(v, R.id.icetracker_table_shots_3_away, ""+data.shots3A);
        	format.formatTextView(v, R.id.icetracker_table_shots_3_home, ""+data.shots3H);
        	
        	format.formatTextView(v, R.id.icetracker_table_hits_1_away, ""+data.hits1A);
        	format.formatTextView(v, R.id.icetracker_table_hits_1_home, ""+data.hits1H);
        	format.formatTextView(v, R.id.icetracker_table_hits_2_away, ""+data.hits2A);
        	format.formatTextView(v, R.id.icetracker_table_hits_2_home, ""+data.hits2H);
        	format.formatTextView(v, R.id.icetracker_table_hits_3_away, ""+data.hits3A);
        	format.formatTextView(v, R.id.icetracker_table_hits_3_home, ""+data.hits3H);
        	
        	format.formatTextView(v, R.id.icetracker_table_penalties_1_away, ""+data.penalties1A);
        	format.formatTextView(v, R.id.icetracker_table_penalties_1_home, ""+data.penalties1H);
        	format.formatTextView(v, R.id.icetracker_table_penalties_2_away, ""+data.penalties2A);
        	format.formatTextView(v, R.id.icetracker_table_penalties_2_home, ""+data.penalties2H);
        	format.formatTextView(v, R.id.icetracker_table_penalties_3_away, ""+data.penalties3A);
        	format.formatTextView(v, R.id.icetracker_table_penalties_3_home, ""+data.penalties3H);
        	
        	// The OT cells and header are filled and shown only when the data has hasOT set.
        	// Otherwise they are set to GONE, which also removes the space they take in the
        	// layout.
        	if(data.hasOT){
        		format.formatTextView(v, R.id.icetracker_table_shots_ot_away, ""+data.shotsOA);
        		format.formatTextView(v, R.id.icetracker_table_shots_ot_home, ""+data.shotsOH);
        		format.formatTextView(v, R.id.icetracker_table_hits_ot_away, ""+data.hitsOA);
            	format.formatTextView(v, R.id.icetracker_table_hits_ot_home, ""+data.hitsOH);
            	format.formatTextView(v, R.id.icetracker_table_penalties_ot_away, ""+data.penaltiesOA);
            	format.formatTextView(v, R.id.icetracker_table_penalties_ot_home, ""+data.penaltiesOH);
        		format.setViewVisibility(v, R.id.icetracker_table_shots_ot_home, View.VISIBLE);
        		format.setViewVisibility(v, R.id.icetracker_table_shots_ot_away, View.VISIBLE);
        		format.setViewVisibility(v, R.id.icetracker_table_hits_ot_home, View.VISIBLE);
        		format.setViewVisibility(v, R.id.icetracker_table_hits_ot_away, View.VISIBLE);
        		format.setViewVisibility(v, R.id.icetracker_table_penalties_ot_home, View.VISIBLE);
        		format.setViewVisibility(v, R.id.icetracker_table_penalties_ot_away, View.VISIBLE);
        		format.setViewVisibility(v, R.id.icetracker_table_header_ot, View.VISIBLE);
        	}
        	else{
        		// The OT counters are not written on this path because their cells are hidden.
        		format.setViewVisibility(v, R.id.icetracker_table_shots_ot_home, View.GONE);
        		format.setViewVisibility(v, R.id.icetracker_table_shots_ot_away, View.GONE);
        		format.setViewVisibility(v, R.id.icetracker_table_hits_ot_home, View.GONE);
        		format.setViewVisibility(v, R.id.icetracker_table_hits_ot_away, View.GONE);
        		format.setViewVisibility(v, R.id.icetracker_table_penalties_ot_home, View.GONE);
        		format.setViewVisibility(v, R.id.icetracker_table_penalties_ot_away, View.GONE);
        		format.setViewVisibility(v, R.id.icetracker_table_header_ot, View.GONE);
        	}
        	// Requests a redraw after the cell texts and visibilities change.
        	super.invalidate();
    	}
    }
}
