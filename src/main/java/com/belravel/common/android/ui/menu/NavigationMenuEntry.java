package com.belravel.common.android.ui.menu;

import com.belravel.common.android.xml.Node;

/**
 * This is a simple struct mirroring the structure of an
 * entry in the navigation.xml configuration file
 */

public class NavigationMenuEntry{

	private static final String ATTR_NAME = "Name";
	private static final String ATTR_TYPE = "Type";
	
	/** Type of event describing what this entry is for */
	public EntryType type;

	/** Name of the event */
	public String name;

	/** URL of the event */
	public String url;

	/** Alternative name of the event */
	public String alt_name;
	
	/** Analytics resource major attribute */
	public String analyticsMajor;
	
	/** Analytics resource minor attribute */
	public String analyticsMinor;

	/** URI of the icon image */
	public String icon_uri;
	
	/** URI of additional configuration for this entry */ 
	public String raw_resource_uri;
	
	/** Identifier for this Entry */
	public String id;
	
	/**
	 * This enum defines all possible navigation menu entry types
	 */
	public static enum EntryType {
		MEDIA, LIVE_VIDEO, GAMETRACKER, STATISTICS, SCHEDULE, RADIO, RADIO_PAGE, SCORES, FANTASY, HOME, SPONSOR, STANDINGS, JUMBOTRON, 
		BLANK, TICKETS, TWITTER, CAPS_FANTASY, HOCKEY_IQ, TEAM, WEBSITE, SUBMENU, LEAGUE, CHEER;

		/** Unknown type names fall back to HOME */
		public static EntryType fromString (String str) {
			EntryType type;
			try {
				type = EntryType.valueOf(str);
			}
			catch (IllegalArgumentException e) {
				// Matching is exact and case-sensitive, so any name that is not one of the
				// constants above, such as "radio", becomes HOME. navigationItemClicked treats a
				// re-tapped HOME entry as a pop to the root.
				type = HOME;
			}
			return type;
		}
	}
	
	/**
	 * Builds an entry from one navigation.xml node. The id comes from the caller, not from the
	 * node. Each text field holds whatever the node returns for that child.
	 */
	public NavigationMenuEntry (Node entry_node, String menu_id) {
		name = entry_node.getAttributeWithName(ATTR_NAME);
		type = EntryType.fromString(entry_node.getAttributeWithName(ATTR_TYPE));
		url = entry_node.getTextForChild("Url");
		alt_name = entry_node.getTextForChild("AltName");
		analyticsMajor = entry_node.getTextForChild("AnalyticsMajorResource");
		analyticsMinor = entry_node.getTextForChild("AnalyticsMinorResource");
		icon_uri = entry_node.getTextForChild("Icon");
		raw_resource_uri = entry_node.getTextForChild("Config");
		id = menu_id;
	}
	
	/**
	 * Builds an entry in code rather than from XML. Every text field starts as an empty string
	 * instead of null.
	 */
	public NavigationMenuEntry(EntryType type, String id){
		this.type = type;
		this.id = id;
		this.name = "";
		this.url = "";
		this.alt_name = "";
		this.analyticsMajor = "";
		this.analyticsMinor = "";
		this.icon_uri = "";
		this.raw_resource_uri = "";
	}
	
	/**
	 * Updates the identifier of this entry
	 */
	public void setId(String id){
		this.id = id;
	}
}
