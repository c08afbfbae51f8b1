/*
 * Shows a team's roster as one list: loadWithNode parses the cached XML into dataRoster,
 * populateViews creates the list and its RosterAdapter, and populate flattens dataRoster into
 * typed RosterRow entries. Tapping a game or player row opens its detail screen. Tapping a section
 * header advances the stat columns for that section. populate needs the other two to have run
 * first, because it reads list, listAdapter and dataRoster.
 */
package com.belravel.nhl.mobile.features.statistics.roster;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.statistics.StatisticsActivity;
import com.belravel.nhl.mobile.features.statistics.player.PlayerActivity;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterData;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterGame;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterPlayer;
import com.belravel.nhl.mobile.features.statistics.roster.data.RosterSection;
import com.belravel.nhl.mobile.features.statistics.roster.list.RosterAdapter;
import com.belravel.nhl.mobile.features.statistics.roster.list.RosterRow;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.ArrayList;

public class RosterActivity extends StatisticsActivity implements AdapterView.OnItemClickListener, StatGroupHeaderCell.StatsGroupHeaderCellListener
{
	private RosterAdapter listAdapter;
	
	private ListView list;
	
	/**
	 * Load and set layouts and views, as well as put objects
	 */
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.roster_activity);
		// The activity is passed twice: once as the Context and once as the header-cell listener
		// that receives onStatsGroupHeaderCellClicked.
		listAdapter = new RosterAdapter(this, this, rowsAreClickable());
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
	}
	
	/**
	 * Always true, so the adapter always draws player rows and header columns as clickable.
	 */
	private boolean rowsAreClickable() {
		return true;
	}
	
	/**
	 * Gets the resources string id for the Loading screen title
	 */
	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_ROSTER;
	}
	
	/**
	 * Gets cache node from XML, populate class data
	 * @param node - cache node
	 */
	@Override
	protected void loadWithNode(Node node)
	{
		dataRoster = new RosterData(node);
	}
	
	/**
	 * Sets the list to be populated with the group content from dataRoster
	 */
	@Override
	protected void populate()
	{
		// Rows go in list order: team, the game header, one row per game, then each section header
		// followed by its players. With 2 games and one 3-player section that is 1+1+2+1+3 = 8
		// rows, with the first game at position 2.
		ArrayList<RosterRow> rows = new ArrayList<RosterRow>();
		rows.add(new RosterRow(dataRoster.team));
		rows.add(new RosterRow(dataRoster.results));
		
		for(RosterGame result : dataRoster.results)
		{
			rows.add(new RosterRow(result));
		}
		
		for(RosterSection section : dataRoster.sections)
		{
			rows.add(new RosterRow(section));
			
			for(RosterPlayer player : section.players)
			{	
				rows.add(new RosterRow(player));
			}
		}
		
		listAdapter.setItems(rows);
		list.invalidateViews();
	}
	
	@Override
	protected StatisticsActivityType getType() 
	{
		return StatisticsActivityType.ROSTER;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position indexes the rows built in populate. Only Game and Player rows start an
		// activity; every other type falls to default.
		RosterRow row = listAdapter.itemAtIndex(position);
		switch (row.type) {
			case Game:
			{
				Intent intent = new Intent(this, BoxScoreActivity.class);
				intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, row.game.id);
				super.startActivity(intent);
				
				break;
			}
			case Player:
			{		
				Intent intent = new Intent(this, PlayerActivity.class);
				intent.putExtra(PlayerActivity.EXTRA_PLAYER_ID, row.player.id);
				super.startActivity(intent);
				
				break;
			}
			default: break;
		}
	}
	
	@Override
	public void onStatsGroupHeaderCellClicked(StatGroupHeaderCell headerCell, Object data) {
		// data is the RosterSection the adapter stored in the header cell's object. The section
		// and all its players advance together so the header labels stay in step with the player
		// columns.
		RosterSection section = (RosterSection)data;
		section.incrementColumn();
		for (RosterPlayer player : section.players)
			player.incrementColumn();
		list.invalidateViews();
	}

	@Override
	protected boolean childScreenAdsEnabled() {		
		// True only when APP_ID equals the second literal. The first literal and every other ID
		// give false.
		if (Config.APP_ID.equals("NHL_PIT"))
			return false;
		else return Config.APP_ID.equals("NHL_WSH");
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_roster;
	}
}
