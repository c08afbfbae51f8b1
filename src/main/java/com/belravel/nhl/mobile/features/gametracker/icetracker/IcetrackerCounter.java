/*
 * Shows a two-team totals panel for the event type and periods chosen in the activity, with
 * markers for which periods are included. Each setter stores its value and calls populate, which
 * discards and re-inflates the whole layout. Once data is set, populate also fills in the team
 * codes, the period markers and the summed counts. The constructor calls populate too, so the
 * empty layout appears before any data arrives.
 */
package com.belravel.nhl.mobile.features.gametracker.icetracker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.android.R;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.nhl.mobile.features.gametracker.icetracker.data.IceTrackerEvent;
import com.belravel.nhl.mobile.features.gametracker.icetracker.data.IcetrackerData;

import java.util.HashSet;
import java.util.Set;

public class IcetrackerCounter extends RelativeLayout {

	private IcetrackerData data;
	
	private IceTrackerEvent.Type selectedType = IceTrackerEvent.Type.SHOT;
	/**
	 * Starts empty, so every sum is zero until setSelectedPeriods is called. The set passed in is
	 * stored by reference.
	 */
	private Set<IceTrackerEvent.Period> selectedPeriods = new HashSet<IceTrackerEvent.Period>();
	
	public IcetrackerCounter(Context context) {
		this(context,null);
	}
	
	public IcetrackerCounter(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public IcetrackerCounter (Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		populate();
	}
	
	public void setData(IcetrackerData data) {
		this.data = data;
		populate();
	}
	
	public void setSelectedPeriods(Set<IceTrackerEvent.Period> selection) {
		selectedPeriods = selection;
		populate();
	}
	
	public void setSelectedType(IceTrackerEvent.Type selection) {
		selectedType = selection;
		populate();
	}
	
	private void populate() {
		// Each call drops and re-inflates the layout, so the activity's three setter calls in a
		// row inflate it three times.
		super.removeAllViews();
		
		View v = View.inflate(getContext(), R.layout.icetracker_counter,null);
		super.addView(v);
		
		if (data != null) {
			
			ViewFormatter format = new ViewFormatter();
			
			format.formatTextView(v, R.id.icetracker_counter_team_away, data.otherTeam.triCode);
			format.formatTextView(v, R.id.icetracker_counter_team_home, data.clientTeam.triCode);
		
			// Each period marker shows the active image when that period is selected and the
			// inactive image otherwise.
			if (selectedPeriods.contains(IceTrackerEvent.Period.ONE))
				format.formatImageView(v, R.id.icetracker_counter_period_switch_one, R.drawable.it_period_marker_active); 
			else
				format.formatImageView(v, R.id.icetracker_counter_period_switch_one, R.drawable.it_period_marker_inactive);
			
			if (selectedPeriods.contains(IceTrackerEvent.Period.TWO))
				format.formatImageView(v, R.id.icetracker_counter_period_switch_two, R.drawable.it_period_marker_active); 
			else
				format.formatImageView(v, R.id.icetracker_counter_period_switch_two, R.drawable.it_period_marker_inactive);
			
			if (selectedPeriods.contains(IceTrackerEvent.Period.THREE))
				format.formatImageView(v, R.id.icetracker_counter_period_switch_three, R.drawable.it_period_marker_active); 
			else
				format.formatImageView(v, R.id.icetracker_counter_period_switch_three, R.drawable.it_period_marker_inactive);
			
			if (selectedPeriods.contains(IceTrackerEvent.Period.OT))
				format.formatImageView(v, R.id.icetracker_counter_period_switch_ot, R.drawable.it_period_marker_active); 
			else
				format.formatImageView(v, R.id.icetracker_counter_period_switch_ot, R.drawable.it_period_marker_inactive);
			
			// With no overtime the OT marker is set to GONE, so it takes no space.
			if (data.hasOT)
				format.setViewVisibility(v, R.id.icetracker_counter_period_switch_ot, View.VISIBLE);
			else
				format.setViewVisibility(v, R.id.icetracker_counter_period_switch_ot, View.GONE);
			
			// Both counts start at zero and add one per-period pair for each selected period.
			int homeStat = 0;
			int awayStat = 0;
			String statName = "";

			// SHOT and GOAL share a branch. The H fields feed the home count and the A fields the
			// away count. Example: periods {ONE, THREE} with shots1H=10 and shots3H=8 give a home
			// count of 18.
			switch (selectedType) {
				case SHOT:
				case GOAL:
					statName = "SHOTS";

					if (selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
						homeStat += data.shots1H;
						awayStat += data.shots1A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
						homeStat += data.shots2H;
						awayStat += data.shots2A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
						homeStat += data.shots3H;
						awayStat += data.shots3A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
						homeStat += data.shotsOH;
						awayStat += data.shotsOA;
					}
					
					break;
					
				case HIT:
					statName = "HITS";
					
					if (selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
						homeStat += data.hits1H;
						awayStat += data.hits1A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
						homeStat += data.hits2H;
						awayStat += data.hits2A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
						homeStat += data.hits3H;
						awayStat += data.hits3A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
						homeStat += data.hitsOH;
						awayStat += data.hitsOA;
					}
					break;
					
				case PENALTY:
					statName = "PENALTIES";
					
					if (selectedPeriods.contains(IceTrackerEvent.Period.ONE)) {
						homeStat += data.penalties1H;
						awayStat += data.penalties1A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.TWO)) {
						homeStat += data.penalties2H;
						awayStat += data.penalties2A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.THREE)) {
						homeStat += data.penalties3H;
						awayStat += data.penalties3A;
					}
					if (selectedPeriods.contains(IceTrackerEvent.Period.OT)) {
						homeStat += data.penaltiesOH;
						awayStat += data.penaltiesOA;
					}
					break;
			}
			
			// Counts are written as decimal text, and both selection labels show the same stat
			// name.
			format.formatTextView(v, R.id.icetracker_counter_count_away, awayStat + "");
			format.formatTextView(v, R.id.icetracker_counter_count_home, homeStat + "");
			
			format.formatTextView(v, R.id.icetracker_counter_selection_away, statName);
			format.formatTextView(v, R.id.icetracker_counter_selection_home, statName);
		}
	}
}
