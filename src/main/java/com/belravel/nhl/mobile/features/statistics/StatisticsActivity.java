/*
 * Base for the roster and standings screens. It builds their two-segment titlebar and switches
 * between them. The subclass's getType picks the highlighted segment, and a tap on that segment
 * falls through to the base handler. The switch starts the other screen with no extras and
 * finishes this one, so only one of the two stays open.
 */
package com.belravel.nhl.mobile.features.statistics;

import android.content.Intent;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.nhl.mobile.features.statistics.roster.RosterActivity;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterData;
import com.belravel.nhl.mobile.features.statistics.standings.StandingsActivity;
import com.belravel.nhl.mobile.features.statistics.standings.data.StandingsData;

/**
 * Base of the roster and standings screens. Its titlebar holds the roster/standings segments, and
 * a tap on the other segment replaces this screen with that one.
 */
public abstract class StatisticsActivity extends LoadingActivity {

	public static enum StatisticsActivityType {
		ROSTER,
		STANDINGS
	}

	/**
	 * Data slots for subclasses; this class neither sets nor reads them.
	 */
	protected RosterData dataRoster;
	protected StandingsData dataStandings;

	private View buttonRoster;
	private View buttonStandings;

	protected abstract StatisticsActivityType getType();

	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		View v = inflate.inflate(R.layout.statistics_activity_titlebar_segmented, null);
		buttonRoster = v.findViewById(R.id.statistics_activity_titlebar_segmented_roster);
		buttonStandings = v.findViewById(R.id.statistics_activity_titlebar_segmented_standings);
		buttonRoster.setSelected(getType() == StatisticsActivityType.ROSTER);
		buttonStandings.setSelected(getType() == StatisticsActivityType.STANDINGS);
		buttonRoster.setOnClickListener(this);
		buttonStandings.setOnClickListener(this);
		titlebar.setCenterView(v);
	}

	@Override
	public void onClick(View v) {
		// A tap on the segment already shown goes to the base class like any other view.
		if (v.equals(buttonRoster) && getType() != StatisticsActivityType.ROSTER)
			switchTo(RosterActivity.class);
		else if (v.equals(buttonStandings) && getType() != StatisticsActivityType.STANDINGS)
			switchTo(StandingsActivity.class);
		else
			super.onClick(v);
	}

	private void switchTo(Class<?> screen) {
		// No extras are passed; the other screen starts with nothing from this one.
		super.startActivity(new Intent(this, screen));
		finish();
	}
}
