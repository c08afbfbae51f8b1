/*
 * Shortens only a; b and url are never cut.
 */
package com.belravel.common.android.social.twitter;

/**
 * Fills a share format and keeps the tweet within 140 characters by shortening the first
 * argument, so the link at the end survives.
 */
public class TwitterFormatter
{
	private static final int MAX = 140;
	
	public static String formatTweet(String format, String a, String b, String url)
	{
		String tweet = String.format(format, a, b, url);
		int over = tweet.length() - MAX;
		// Example: a 150-character tweet gives over 10, so an a of 50 characters becomes its first
		// 37 plus "..."; an a of 13 characters or fewer is left as it is.
		if (over > 0 && a != null && a.length() > over + 3)
		{
			tweet = String.format(format, a.substring(0, a.length() - over - 3) + "...", b, url);
		}
		return tweet;
	}
}
