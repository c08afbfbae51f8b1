/*
 * Shows hockey standings in one list that the user switches between division, conference and
 * league views with three segment buttons. populateViews inflates the layout, wires up the buttons
 * and attaches an empty StandingAdapter. loadWithNode parses the node into dataStandings. populate
 * then builds all three row lists at once and hands one of them to the adapter, so it needs both
 * earlier steps to have run. currentType remembers the chosen view, so a later populate shows that
 * view again instead of the Division default.
 */
package com.belravel.nhl.mobile.features.statistics.standings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.StatsGroup;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.statistics.StatisticsActivity;
import com.belravel.nhl.mobile.features.statistics.standings.data.Conference;
import com.belravel.nhl.mobile.features.statistics.standings.data.Division;
import com.belravel.nhl.mobile.features.statistics.standings.data.Standing;
import com.belravel.nhl.mobile.features.statistics.standings.data.StandingsData;
import com.belravel.nhl.mobile.features.statistics.standings.list.StandingAdapter;
import com.belravel.nhl.mobile.features.statistics.standings.list.StandingRow;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.ArrayList;

public class StandingsActivity extends StatisticsActivity implements View.OnClickListener, StandingAdapter.StandingsHeaderButtonListener {

	/**
	 * The three views the buttons choose between; currentType holds one of them, or null until a
	 * view is first selected.
	 */
	public static enum StandingsViewType {
		League,
		Conference,
		Division
	}

	private View buttonConf;
	private TextView buttonConfText;
	private View buttonDiv;
	private TextView buttonDivText;
	private View buttonLeague;
	private TextView buttonLeagueText;
	private ListView list;
	private StandingAdapter listAdapter;
	/**
	 * Built together by populate, so a button click only swaps which list the adapter shows and
	 * rebuilds nothing.
	 */
	private ArrayList<StandingRow> rowsConf;
	private ArrayList<StandingRow> rowsDiv;
	private ArrayList<StandingRow> rowsLeague;
	private StandingsViewType currentType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared first, so the first populate of this instance falls back to the Division view.
		currentType = null;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected StatisticsActivityType getType() {
		return StatisticsActivityType.STANDINGS;
	}

	@Override
	protected void populateViews() {
		setContentView(R.layout.standings_activity);
		list = (ListView)findViewById(R.id.standings_activity_list);
		listAdapter = new StandingAdapter(this, new ArrayList<StandingRow>(), 2, this);
		list.setAdapter(listAdapter);
		buttonDiv = findViewById(R.id.standings_activity_button_div);
		buttonDivText = (TextView)buttonDiv.findViewById(R.id.button_page_seg3_l_text);
		buttonDivText.setText("Division");
		buttonDiv.setOnClickListener(this);
		buttonConf = findViewById(R.id.standings_activity_button_conf);
		buttonConfText = (TextView)buttonConf.findViewById(R.id.button_page_seg3_c_text);
		buttonConfText.setText("Conference");
		buttonConf.setOnClickListener(this);
		buttonLeague = findViewById(R.id.standings_activity_button_league);
		buttonLeagueText = (TextView)buttonLeague.findViewById(R.id.button_page_seg3_r_text);
		buttonLeagueText.setText("League");
		buttonLeague.setOnClickListener(this);
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_STANDINGS;
	}

	@Override
	protected void loadWithNode(Node node) {
		dataStandings = new StandingsData(node);
		DLog.v("Standings node: " + node.toNetworkString());
	}

	@Override
	protected void populate() {
		rowsDiv = rowsForDivisionStandings(dataStandings);
		rowsConf = rowsForConferenceStandings(dataStandings);
		rowsLeague = rowsForLeagueStandings(dataStandings);

		// A null currentType means no view has been picked yet; otherwise a repopulate keeps the
		// view the user last chose.
		if(currentType == null)
			selectStandingsViewType(StandingsViewType.Division);
		else
			selectStandingsViewType(currentType);
	}

	/**
	 * Emits one header row per division, titled with the division name plus " DIVISION" and
	 * followed by its teams shown with div_rank. With 2 conferences of 2 divisions of 4 teams
	 * each, that is 4 headers and 16 team rows, 20 in all.
	 */
	private ArrayList<StandingRow> rowsForDivisionStandings(StandingsData data) {

		ArrayList<StandingRow> rows = new ArrayList<StandingRow>();
		for(Conference conf : data) {
			for(Division d : conf) {
				// A fresh label list for each header, using the same group numbers and column
				// counts as the two groups every Standing builds.
				ArrayList<StatsGroup> labels = new ArrayList<StatsGroup>();
				labels.add(new StatsGroup(1, 5, "GP", "W", "L", "OTL", "PTS", ""));
				labels.add(new StatsGroup(2, 4, "GF", "GA", "L10", "STRK", "", ""));
				rows.add(new StandingRow(d.name + " DIVISION", labels));
				for(Standing s : d) {
					rows.add(new StandingRow(s, s.div_rank));					
				}
			}
		}
		return rows;
	}

	/**
	 * Each conference header is followed by conf_teams, which Conference has already sorted by
	 * conf_rank.
	 */
	private ArrayList<StandingRow> rowsForConferenceStandings(StandingsData data) {
		ArrayList<StandingRow> rows = new ArrayList<StandingRow>();
		for(Conference conf : data) {
			ArrayList<StatsGroup> labels = new ArrayList<StatsGroup>();
			labels.add(new StatsGroup(1, 5, "GP", "W", "L", "OTL", "PTS", ""));
			labels.add(new StatsGroup(2, 4, "GF", "GA", "L10", "STRK", "", ""));
			rows.add(new StandingRow(conf.name + " CONFERENCE", labels));
			for(Standing s : conf.conf_teams) {
				rows.add(new StandingRow(s, s.conf_rank));					
			}

		}
		return rows;
	}

	/**
	 * A single LEAGUE header, then every team in the order StandingsData sorted them by
	 * league_rank.
	 */
	private ArrayList<StandingRow> rowsForLeagueStandings(StandingsData data) {
		ArrayList<StandingRow> rows = new ArrayList<StandingRow>();
		ArrayList<StatsGroup> labels = new ArrayList<StatsGroup>();
		labels.add(new StatsGroup(1, 5, "GP", "W", "L", "OTL", "PTS", ""));
		labels.add(new StatsGroup(2, 4, "GF", "GA", "L10", "STRK", "", ""));
		rows.add(new StandingRow("LEAGUE", labels));
		for(Standing s : data.league_teams) {
			rows.add(new StandingRow(s, s.league_rank));					
		}
		return rows;
	}

	@Override
	public void onClick(View v) {
		if(v.equals(buttonDiv))
			selectStandingsViewType(StandingsViewType.Division);
		else if(v.equals(buttonConf))
			selectStandingsViewType(StandingsViewType.Conference);
		else if(v.equals(buttonLeague))
			selectStandingsViewType(StandingsViewType.League);
		// The parent handler runs for every click, including clicks on views other than the three
		// buttons.
		super.onClick(v);
	}

	/**
	 * Marks exactly one button as selected and points the adapter at the matching prebuilt list,
	 * so populate must already have built the lists; invalidateViews then redraws the visible
	 * rows.
	 */
	private void selectStandingsViewType(StandingsViewType type) {
		currentType = type;
		switch (currentType) {
		case League:
			buttonDiv.setSelected(false);
			buttonConf.setSelected(false);
			buttonLeague.setSelected(true);
			listAdapter.setItems(rowsLeague);
			break;
		case Conference:
			buttonDiv.setSelected(false);
			buttonConf.setSelected(true);
			buttonLeague.setSelected(false);
			listAdapter.setItems(rowsConf);
			break;
		case Division:
			buttonDiv.setSelected(true);
			buttonConf.setSelected(false);
			buttonLeague.setSelected(false);
			listAdapter.setItems(rowsDiv);
			break;
		default:
			break;
		}
		list.invalidateViews();
	}

	@Override
	public void onStandingsHeaderButtonClicked() {
		// Redraws the visible rows after a header button press in the adapter; the items stay
		// unchanged.
		list.invalidateViews();
	}
	
	@Override
	protected boolean childScreenAdsEnabled(){
		// Child-screen ads are on only for the NHL_WSH app id; NHL_PIT and every other id get
		// false.
		if (Config.APP_ID.equals("NHL_PIT"))
			return false;
		else if (Config.APP_ID.equals("NHL_WSH"))
			return true;
		
		return false;
	}
	
	@Override
	protected int getAnalyticsMajorResource(){
		return R.string.analytics_res_major_standings;
	}
}
