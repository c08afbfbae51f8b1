/*
 * Holds one ad read from an XML node. Each field is copied from the text of a named child element,
 * and the Type child's text is mapped to an enum value.
 */
package com.belravel.common.android.ads;

import com.belravel.common.android.xml.Node;

public class AdData {
	
	private static final String NODE_TYPE = "Type";
	private static final String NODE_URL = "Url";
	
	public String image_uri;
	public String url;
	public Type type;
	public String analyticsMajor;
	public String analyticsMinor;
	public String title;
	public String id;
	
	public enum Type{ 
		RADIO, 
		URL, 
		WEB; 
		/**
		 * Only the exact strings "RADIO" and "WEB" match. Any other text, including lowercase,
		 * gives URL, and a null value throws.
		 */
		public static Type fromString(String value) {
			if (value.equals("RADIO"))
				return RADIO;
			else if (value.equals("WEB"))
				return WEB;
			else
				return URL;
		}
	}
	
	public AdData(Node ad_node){
		type = Type.fromString(ad_node.getTextForChild(NODE_TYPE));
		url = ad_node.getTextForChild(NODE_URL);
		image_uri = ad_node.getTextForChild("ImageURI");
		id = ad_node.getTextForChild("Id");
		analyticsMajor = ad_node.getTextForChild("AnalyticsMajorResource");
		analyticsMinor = ad_node.getTextForChild("AnalyticsMinorResource");
		title = ad_node.getTextForChild("AltName");
	}

}
