/*
 * Reads one team's standing from a node's attributes, keeping each stat as the raw attribute
 * string and the three ranks as ints. The team also stores itself as two StatsGroup entries: GP,
 * W, L, OTL and PTS in the first, and GF, GA, L10 and Streak in the second, padded with empty
 * strings. These use the same numbers as the header labels the standings activity builds.
 */
package com.belravel.nhl.mobile.features.statistics.standings.data;

import com.belravel.common.android.util.StatsGroup;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class Standing extends ArrayList<StatsGroup> {
	private static final long serialVersionUID = 7309996294272272365L;
	private static final String ATTR_TEAM = "Team";
	private static final String ATTR_GP = "GP";
	private static final String ATTR_W = "W";
	private static final String ATTR_L = "L";
	private static final String ATTR_OTL = "OTL";
	private static final String ATTR_PTS = "PTS";
	private static final String ATTR_GF = "GF";
	private static final String ATTR_GA = "GA";
	private static final String ATTR_L10 = "L10";
	private static final String ATTR_STRK = "Streak";
	private static final String ATTR_LEAGUE = "LeagueRank";
	private static final String ATTR_CONF_RANK = "ConfRank";
	private static final String ATTR_DIV_RANK = "DivRank";
	private static final String ATTR_DEFAULT = "DefaultTeam";
	
	public String team;
	public String gp;
	public String w;
	public String l;
	public String otl;
	public String pts;
	public String gf;
	public String ga;
	public String last_10;
	public String streak;
	public int league_rank;
	public int conf_rank;
	public int div_rank;
	public boolean is_client_team;
	
	public Standing(Node node) {
		team = node.getAttributeWithName(ATTR_TEAM);
		gp = node.getAttributeWithName(ATTR_GP);
		w = node.getAttributeWithName(ATTR_W);
		l = node.getAttributeWithName(ATTR_L);
		otl = node.getAttributeWithName(ATTR_OTL);
		pts = node.getAttributeWithName(ATTR_PTS);
		gf = node.getAttributeWithName(ATTR_GF);
		ga = node.getAttributeWithName(ATTR_GA);
		last_10 = node.getAttributeWithName(ATTR_L10);
		streak = node.getAttributeWithName(ATTR_STRK);
		this.add(new StatsGroup(1, 5, gp,w,l,otl,pts, ""));
		this.add(new StatsGroup(2, 4, gf,ga,last_10, streak,"",""));
		// Integer.parseInt throws NumberFormatException for any rank that is not plain integer
		// text, which aborts the whole parse; the string stats above are stored without parsing.
		league_rank = Integer.parseInt(node.getAttributeWithName(ATTR_LEAGUE));
		conf_rank = Integer.parseInt(node.getAttributeWithName(ATTR_CONF_RANK));
		div_rank = Integer.parseInt(node.getAttributeWithName(ATTR_DIV_RANK));
		is_client_team = node.getBooleanAttributeWithName(ATTR_DEFAULT);
	}

}
