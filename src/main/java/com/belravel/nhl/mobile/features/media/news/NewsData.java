/*
 * Reads one news article from a parsed XML node by taking the text of its named child elements.
 * The image bitmap is not set here: NewsActivity fills it in later from imageUrl.
 */
package com.belravel.nhl.mobile.features.media.news;

import android.graphics.Bitmap;

import com.belravel.common.android.xml.Node;

public class NewsData 
{
	private static final String NODE_ID = "Id";
	private static final String NODE_AUTH = "Author";
	private static final String NODE_DATE = "Date";
	private static final String NODE_HEAD = "Headline";
	private static final String NODE_IMG = "ImageUrl";
	private static final String NODE_STORY = "Story";
	private static final String NODE_SOCIAL = "SocialUrl";

	public String headline;
	public String date;
	public String socialUrl;
	public String author;
	public Bitmap image;
	public String story;
	public String id;
	public String imageUrl;

	public NewsData(Node node)
	{
		// Each field takes the text of the child whose name is in the matching NODE_ constant; the
		// order of reads doesn't matter.
		id = node.getTextForChild(NODE_ID);
		socialUrl = node.getTextForChild(NODE_SOCIAL);
		date = node.getTextForChild(NODE_DATE);
		author = node.getTextForChild(NODE_AUTH);
		imageUrl = node.getTextForChild(NODE_IMG);
		headline = node.getTextForChild(NODE_HEAD);
		story = node.getTextForChild(NODE_STORY);
	}
}
