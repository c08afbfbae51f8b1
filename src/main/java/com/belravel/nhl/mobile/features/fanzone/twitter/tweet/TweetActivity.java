/*
 * Displays one tweet passed in the intent as a serialized TweetData and offers reply and retweet.
 * onCreate takes the tweet from the intent before handing over to the base class; populateViews
 * then fills the texts and requests the author image, whose arrival sets the thumbnail. Both
 * buttons build prefilled text and open the post screen with it.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter.tweet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;

/**
 * Shows one tweet passed under EXTRA_TWEET. Reply and retweet open the post screen with the text
 * filled in.
 */
public class TweetActivity extends YinzMenuActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
	public static final String EXTRA_TWEET = "Tweet activity extra tweet";
	
	private TweetData tweet;
	private View buttonReply;
	private View buttonRetweet;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Read ahead of super.onCreate so the tweet is in place before the base class starts its
		// setup.
		tweet = (TweetData) getIntent().getSerializableExtra(EXTRA_TWEET);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.tweet_activity);
		format.formatTextView(this, R.id.tweet_activity_user, tweet.user);
		format.formatTextView(this, R.id.tweet_activity_time, tweet.time);
		format.formatTextView(this, R.id.tweet_activity_content, tweet.content);
		buttonReply = findViewById(R.id.tweet_activity_button_reply);
		buttonReply.setOnClickListener(this);
		buttonRetweet = findViewById(R.id.tweet_activity_button_retweet);
		buttonRetweet.setOnClickListener(this);
		// The tweet is the tag; onImageRetreived ignores it because only one image is ever
		// requested here.
		ImageCache.retreiveImage(mainHandler, tweet.imageUrl, this, tweet);
	}
	
	@Override
	protected void populateTitlebar()
	{
		titlebar.setCenterTitle("Tweet");
	}
	
	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag)
	{
		format.formatImageView(this, R.id.tweet_activity_thumb, image);
	}
	
	@Override
	public void onClick(View v)
	{
		// Reply starts with the handle and a space; retweet quotes the whole text, e.g. user "bob"
		// and content "Hi" give "RT @bob: Hi". super.onClick runs for every tap, these two buttons
		// included.
		if (v.equals(buttonReply)) post(handle() + " ");
		else if (v.equals(buttonRetweet)) post("RT " + handle() + ": " + tweet.content);
		super.onClick(v);
	}
	
	private String handle()
	{
		// Adds the leading @ only when it is missing, so "@bob" and "bob" both give "@bob".
		return tweet.user.startsWith("@") ? tweet.user : "@" + tweet.user;
	}
	
	private void post(String prefix)
	{
		Intent intent = new Intent(this, TwitterPostActivity.class);
		intent.putExtra(TwitterPostActivity.EXTRA_PREFIX, prefix);
		startActivity(intent);
	}
	
	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_tweet;
	}
}
