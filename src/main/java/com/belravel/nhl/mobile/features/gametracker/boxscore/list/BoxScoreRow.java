/*
 * A tagged list item: the type records which constructor ran, and so which fields are set, and the
 * adapter reads only those. The score row also serves as click listener for its buttons and
 * forwards taps to a BoxScoreRowListener, which the activity implements.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.list;

import android.view.View;
import android.widget.Button;

import com.belravel.common.android.util.TeamValue;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreBoxData;
import com.belravel.nhl.mobile.features.gametracker.boxscore.data.BoxScoreScoringPlay;

import java.util.HashSet;
import java.util.Set;

public class BoxScoreRow implements View.OnClickListener {
	/**
	 * Declaration order sets the adapter's view type numbers, from Score at 0 through Play at 5.
	 */
	public enum Type { Score, StatsHeader, Stats, Padding, PlayHeader, Play };

	public Type type;
	public BoxScoreRowListener listener;
	
	//score fields
	public BoxScoreBoxData boxData;
	private Set<Button> buttonsPlayerStats;
	private Set<Button> buttonsReplays;
	
	//stats header fields
	public String homeTeam, awayTeam;
	
	//play header fields
	public String heading;
	
	//play fields
	public BoxScoreScoringPlay play;
	
	//stat fields
	public TeamValue stat;

	/**
	 * Only this constructor creates the button sets, so addPlayerButton, addReplaysButton and
	 * onClick expect a Score row.
	 */
	public BoxScoreRow(BoxScoreBoxData boxData, BoxScoreRowListener listener) {
		this.listener = listener;
		this.boxData = boxData;
		this.type = Type.Score;
		this.buttonsPlayerStats = new HashSet<Button>();
		this.buttonsReplays = new HashSet<Button>();
	}
	
	public BoxScoreRow(String homeTeam, String awayTeam) {
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.type = Type.StatsHeader;
	}
	
	public BoxScoreRow(Type type) {
		this.type = type;
	}
	
	public BoxScoreRow(TeamValue stat) {
		this.stat = stat;
		this.type = Type.Stats;
	}
	
	public BoxScoreRow(String heading) {
		this.heading = heading;
		this.type = Type.PlayHeader;
	}
	
	public BoxScoreRow(BoxScoreScoringPlay play) {
		this.play = play;
		this.type = Type.Play;
	}
	
	public void addPlayerButton(Button b) {
		this.buttonsPlayerStats.add(b);
	}
	
	public void addReplaysButton(Button b) {
		this.buttonsReplays.add(b);
	}

	public void onClick(View v) {
		if (this.listener == null) return;
		// The tapped view is looked up in the two sets. A view in neither set does nothing, and
		// with no listener every tap is ignored.
		if (this.buttonsPlayerStats.contains(v)) {
			this.listener.onPlayerStatsButtonClicked();
		} else if (this.buttonsReplays.contains(v)) {
			this.listener.onReplaysButtonClicked();
		}
		
	}

	public interface BoxScoreRowListener {
		public void onPlayerStatsButtonClicked();
		public void onReplaysButtonClicked();
	}
}
