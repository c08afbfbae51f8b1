/*
 * A serializable holder for a tweet's time, user, text and image address. The constructor copies
 * the four fields from a Tweet so the tweet screen can receive it as an intent extra.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter.tweet;

import com.belravel.nhl.mobile.features.fanzone.twitter.data.Tweet;

import java.io.Serializable;

/**
 * The texts of a Tweet, without its bitmap, so it can be put in an Intent.
 */
public class TweetData implements Serializable
{
	private static final long serialVersionUID = -5402637710542284530L;
	
	public String time;
	public String user;
	public String content;
	public String imageUrl;
	
	public TweetData(Tweet tweet)
	{
		this.time = tweet.time;
		this.user = tweet.user;
		this.content = tweet.content;
		this.imageUrl = tweet.imageUrl;
	}
}
