/*
 * Parses the top-level player node into its parts by handing each matching child node to that
 * part's constructor. The parts are social links, the profile card, a photos flag, one
 * recent-games section and a list of season stat sections.
 */
package com.belravel.nhl.mobile.features.statistics.player.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

public class PlayerData {
	
	public String id;
	public PlayerCard player_card;
	public boolean has_photos;
	public RecentGameStats recent_game_stats;
	public ArrayList<PlayerStatSection> stat_sections;
	public PlayerSocialData social;
	
	private static final String NODE_SOCIAL = "Social";
	private static final String NODE_CARD = "PlayerCard";
	private static final String NODE_RECENT = "PlayerRecentGameStats";
	private static final String NODE_RECENTS = "RecentGameStats";
	private static final String NODE_SECS = "StatsSections";
	private static final String NODE_SEC = "StatsSection";
	private static final String NODE_SEASON = "PlayerSeasonStats";

	public PlayerData(Node node) {
		
		social = new PlayerSocialData(node.getChildWithName(NODE_SOCIAL));
		player_card = new PlayerCard(node.getChildWithName(NODE_CARD));
		has_photos = node.getBooleanChildWithName("HasPhotos");
		// The recent-games section is the StatsSection element found inside RecentGameStats, not
		// RecentGameStats itself.
		recent_game_stats = new RecentGameStats(node.getChildWithName(NODE_RECENTS).getChildWithName(NODE_SEC));
		
		stat_sections = new ArrayList<PlayerStatSection>();
		// Each StatsSection under StatsSections becomes one PlayerStatSection, kept in the order
		// getChildrenWithName returns them; with no such children the list stays empty.
		ArrayList<Node> nodes = node.getChildWithName(NODE_SECS).getChildrenWithName(NODE_SEC);
		for (Node node2 : nodes) {
			stat_sections.add( new PlayerStatSection(node2) );
		}
	}
}
