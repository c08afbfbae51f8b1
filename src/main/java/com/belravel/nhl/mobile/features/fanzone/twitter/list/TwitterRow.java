/*
 * Wraps one Tweet as a list item for TwitterAdapter.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter.list;

import com.belravel.nhl.mobile.features.fanzone.twitter.data.Tweet;

public class TwitterRow
{
	public Tweet tweet;
	
	public TwitterRow(Tweet tweet)
	{
		super();
		this.tweet = tweet;
	}
}
