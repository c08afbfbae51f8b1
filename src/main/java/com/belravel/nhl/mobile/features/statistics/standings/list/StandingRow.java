/*
 * Holds one standings list entry: either a header with a heading and per-column stat labels, or a
 * team standing with its rank. Each constructor sets type and leaves the other kind's object
 * fields null.
 */
package com.belravel.nhl.mobile.features.statistics.standings.list;

import com.belravel.common.android.util.StatsGroup;
import com.belravel.nhl.mobile.features.statistics.standings.data.Standing;

import java.util.ArrayList;

public class StandingRow {
	public static enum Type
	{
		HEADER,
		STANDING
	}
	
	public Type type;
	public Standing standing;
	public ArrayList<StatsGroup> stat_labels;
	public String heading;
	public int rank;
	
	public StandingRow(Standing standing,int rank){
		this.standing = standing;
		heading = standing.team;
		this.rank = rank;
		type = Type.STANDING;
	}
	
	public StandingRow(String heading,ArrayList<StatsGroup> stat_labels){
		this.stat_labels = stat_labels;
		this.heading = heading;
		type = Type.HEADER;
	}
}
