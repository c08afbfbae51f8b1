/*
 * Shows per-player statistics for one game, with away and home buttons toggling which team's list
 * is visible. The game id from the intent is the loading id. loadWithNode parses the fetched XML
 * into GamePlayerData, and populate flattens each team into header and player rows for
 * GamePlayerAdapter. selectedTeam is kept across repopulation, so a refresh keeps the user's pick.
 * Tapping a section header advances the stat column for that section and its players.
 */
package com.belravel.nhl.mobile.features.gametracker.players;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerData;
import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerPlayer;
import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerSection;
import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerTeam;
import com.belravel.nhl.mobile.features.gametracker.players.list.GamePlayerAdapter;
import com.belravel.nhl.mobile.features.gametracker.players.list.GamePlayerRow;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.ArrayList;

public class GamePlayerActivity extends LoadingActivity implements
        View.OnClickListener, StatGroupHeaderCell.StatsGroupHeaderCellListener {

    // Intent Extra(s)
    public static final String EXTRA_GAME_ID = "game player activity extra game id";

	// Intent Extras
	private String gameId;

    // Data
    private GamePlayerData data;
    private GamePlayerData.Team selectedTeam;

	// Rows
	private ArrayList<GamePlayerRow> rowsHome;
	private ArrayList<GamePlayerRow> rowsAway;

    // List
    private ListView list;
    private GamePlayerAdapter listAdapter;

    // Buttons
    private View buttonAway;
    private TextView buttonAwayText;
    private View buttonHome;
    private TextView buttonHomeText;


    /*****************/
	/** Init */
	/*****************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Intent
		Intent intent = super.getIntent();
		// With no extra, gameId becomes an empty string, so the loading id and the analytics
		// string are not null in that case.
		if (intent.hasExtra(EXTRA_GAME_ID)) {
			gameId = intent.getStringExtra(EXTRA_GAME_ID);
		} else {
			gameId = "";
		}

        // Reset
        selectedTeam = null;

        // gameId and selectedTeam are set before super.onCreate, so any base-class calls made
        // during it already see them.
        super.onCreate(savedInstanceState);
    }

    /**
     * The buttons stay hidden until populate has team names for them. This activity is the
     * adapter's header listener, which routes header taps to onStatsGroupHeaderCellClicked.
     */
    @Override
    protected void populateViews() {

        setContentView(R.layout.game_player_activity);

        // List
        list = (ListView)findViewById(R.id.game_player_activity_list);
        listAdapter = new GamePlayerAdapter(this,
                this, rowsAreClickable());
        list.setAdapter(listAdapter);

        // Buttons
        buttonAway = findViewById(R.id.game_player_activity_button_away);
        buttonAwayText = (TextView)buttonAway.findViewById(R.id.button_page_seg2_l_text);
        buttonAway.setOnClickListener(this);
        buttonAway.setVisibility(View.GONE);
        buttonHome = findViewById(R.id.game_player_activity_button_home);
        buttonHomeText = (TextView)buttonHome.findViewById(R.id.button_page_seg2_r_text);
        buttonHome.setOnClickListener(this);
        buttonHome.setVisibility(View.GONE);
    }

    /**
     * Always false, so player rows get the blank background and the cells are told not to act
     * clickable.
     */
    private boolean rowsAreClickable() {
        return false;
    }

    /*****************/
	/** Loading */
	/*****************/

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_GAMETRACKER_PLAYERS;
    }

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected void loadWithNode(Node rootNode) {
        data = new GamePlayerData(rootNode);
    }

    /**
     * Needs populateViews and loadWithNode to have run first. Both row lists are rebuilt on each
     * call. The first call picks data.defaultTeam, and later calls reselect the kept team so its
     * rebuilt list replaces the old one.
     */
    @Override
    protected void populate() {

        // Buttons
        buttonAwayText.setText(data.awayTeam.name);
        buttonHomeText.setText(data.homeTeam.name);
        buttonAway.setVisibility(View.VISIBLE);
        buttonHome.setVisibility(View.VISIBLE);

        // Rows
        rowsHome = rowsForTeam(data.homeTeam);
        rowsAway = rowsForTeam(data.awayTeam);

        if (selectedTeam == null) {
            selectTeam(data.defaultTeam);
        } else {
            selectTeam(selectedTeam);
        }
    }

    /**
     * Each section with players gives a header row followed by one row per player, and empty
     * sections are dropped. For example, section A with 2 players, B with none and C with 1 give
     * header A, 2 players, header C and 1 player, which is 5 rows.
     */
    private ArrayList<GamePlayerRow> rowsForTeam(GamePlayerTeam team) {

        // Rows
        ArrayList<GamePlayerRow> rows = new ArrayList<GamePlayerRow>();

        // Iterate Sections
        for (GamePlayerSection section: team) {

            if (!section.players.isEmpty()) {
                GamePlayerRow row = new GamePlayerRow(section);
                rows.add(row);
                for (GamePlayerPlayer player: section.players) {
                    row = new GamePlayerRow(player);
                    rows.add(row);
                }
            }
        }

        return rows;
    }

    /*****************/
	/** Click Handling */
	/*****************/

    @Override
    public void onClick(View v) {
        // Every click, whether it matches a team button or not, is still passed on to
        // super.onClick.
        if (v.equals(buttonAway)) {
            selectTeam(GamePlayerData.Team.Away);
        } else if (v.equals(buttonHome)) {
            selectTeam(GamePlayerData.Team.Home);
        }
        super.onClick(v);
    }

    /**
     * Marks the matching button and hands that team's prebuilt rows to the adapter, so populate
     * must already have filled rowsHome and rowsAway. invalidateViews then redraws the visible
     * rows with the new items.
     */
    private void selectTeam(GamePlayerData.Team team) {
        selectedTeam = team;
        switch (selectedTeam) {
            case Home:
                buttonAway.setSelected(false);
                buttonHome.setSelected(true);
                listAdapter.setItems(rowsHome);
                break;
            case Away:
                buttonAway.setSelected(true);
                buttonHome.setSelected(false);
                listAdapter.setItems(rowsAway);
                break;
        }
        list.invalidateViews();
    }

	/*****************/
	/** Titlebar */
	/*****************/

	@Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle("Player Statistics");
		super.populateTitlebar();
	}

	/*****************/
	/** Overrides */
	/*****************/

	@Override
	public boolean shouldAutoupdate() {
		return true;
	}

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    public void onStatsGroupHeaderCellClicked(StatGroupHeaderCell cell, Object object) {
        // The object is the section that GamePlayerAdapter set on the header cell. The section and
        // all its players advance together, so the header labels and the player values stay on the
        // same stat group.
        GamePlayerSection section = (GamePlayerSection)object;
        section.incrementColumn();
        for (GamePlayerPlayer player: section.players) {
            player.incrementColumn();
        }
        list.invalidateViews();
    }

    /*****************/
	/** Child Ads */
	/*****************/

	@Override
	protected boolean childScreenAdsEnabled() {
		// Child-screen ads are on only for one configured app id.
		return Config.APP_ID.equals("NHL_PIT");
	}

	/*****************/
	/** Analytics */
	/*****************/

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_player;
	}

	@Override
	protected String getAnalyticsMinorString() {
		return gameId;
	}
}
