/*
 * Shows one game's box score as a single list. populateViews sets up an empty list and adapter.
 * loadWithNode parses the fetched node into dataBoxScore, and populate rebuilds every row from
 * that data and hands the rows to the adapter. The score row's two buttons call back into this
 * activity, which opens the player stats or highlights screen for the same gameId. Each parse
 * replaces dataBoxScore wholesale and each populate replaces the whole row list, so nothing from
 * an earlier load is merged.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.common.android.util.TeamValue;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreData;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreScoringPeriod;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreScoringPlay;
import com.belravel.nhl.mobile.features.gametracker.boxscore.list.BoxScoreAdapter;
import com.belravel.nhl.mobile.features.gametracker.boxscore.list.BoxScoreRow;
import com.belravel.nhl.mobile.features.gametracker.players.GamePlayerActivity;
import com.belravel.nhl.mobile.features.live.LiveVideoActivity;
import com.belravel.nhl.mobile.features.live.highlights.HighlightActivity;

import java.util.ArrayList;

public class BoxScoreActivity extends GametrackerActivity
        implements AdapterView.OnItemClickListener, BoxScoreRow.BoxScoreRowListener
{
    //views
    private ListView list;

    //adapters and data
    private BoxScoreAdapter listAdapter;

    //core lifecycle methods
    protected void populateViews()
    {
        // The adapter starts with an empty list; rows arrive only in populate, once data has been
        // parsed.
        setContentView(R.layout.list_loading_activity);
        ArrayList<BoxScoreRow> rows = new ArrayList<BoxScoreRow>();
        listAdapter = new BoxScoreAdapter(this, rows);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
    }

    //data loading
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_GAMETRACKER_BOXSCORE;
    }

    @Override
    protected void loadWithNode(Node node) {
        // Parses before delegating, so dataBoxScore is already set for whatever the base class
        // does with the node next; the previous data object is replaced, not updated in place.
        dataBoxScore = new BoxScoreData(node, gameId);
        super.loadWithNode(node);
    }

    protected boolean loadRequired()
    {
        // A load is reported as needed only until the first parse; after that dataBoxScore stays
        // non-null and this returns false.
        if (dataBoxScore == null) {
            return true;
        }
        return false;
    }

    public boolean shouldAutoupdate()
    {
        return true;
    }

    @Override
    protected void populate() {
        // Row order is fixed: score box, team header, padding, one row per stat, padding, then
        // each scoring period's heading and plays, then each penalty period's heading and plays.
        // For example, 2 stats and one scoring period with 3 plays and no penalty periods give
        // 1+1+1+2+1+1+3 = 10 rows.
        ArrayList<BoxScoreRow> rows = new ArrayList<BoxScoreRow>();
        rows.add(new BoxScoreRow(dataBoxScore.boxData, this));
        // The two-string constructor takes home then away and makes the stats header, while the
        // single-string one makes a period heading, so argument count and order both matter.
        rows.add(new BoxScoreRow(dataBoxScore.homeTeam.name, dataBoxScore.awayTeam.name));
        rows.add(new BoxScoreRow(BoxScoreRow.Type.Padding));
        for (TeamValue stat : dataBoxScore.stats) {
            rows.add(new BoxScoreRow(stat));
        }
        rows.add(new BoxScoreRow(BoxScoreRow.Type.Padding));
        for (BoxScoreScoringPeriod period : dataBoxScore.scoringPeriods) {
            rows.add(new BoxScoreRow(period.heading));
            for (BoxScoreScoringPlay play : period) {
                rows.add(new BoxScoreRow(play));
            }
        }
        for (BoxScoreScoringPeriod period : dataBoxScore.penaltyPeriods) {
            rows.add(new BoxScoreRow(period.heading));
            for (BoxScoreScoringPlay play : period) {
                rows.add(new BoxScoreRow(play));
            }
        }
        // Swaps in the new rows and redraws the visible ones, so a refresh never keeps rows built
        // from earlier data.
        listAdapter.setItems(rows);
        list.invalidateViews();
    }

    // gametracker methods
    protected GametrackerActivityType getType()
    {
    	return GametrackerActivityType.BOX;
    }

    //analytics
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_gt_box;
    }

    protected String getAnalyticsMinorString()
    {
        return gameId;
    }

	//override shared methods
    //................events
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
	
	//................navigation
	public void onPlayerStatsButtonClicked() {
		// Reached through BoxScoreRow.onClick when the score row's player stats button is tapped;
		// the game id is the only extra passed.
		Intent i = new Intent(this, GamePlayerActivity.class);
		i.putExtra(GamePlayerActivity.EXTRA_GAME_ID, gameId);
		super.startActivity(i);
	}
	
	public void onReplaysButtonClicked() {
		// Reached the same way from the replays button; the game id is passed under
		// LiveVideoActivity's extra key.
		Intent i = new Intent(this, HighlightActivity.class);
		i.putExtra(LiveVideoActivity.EXTRA_GAME_ID, gameId);
		super.startActivity(i);
	}
}
