/*
 * Shows a list of tweets: loadWithNode turns the loaded XML node into a TwitterData list, and
 * populate, which reads that list, wraps each Tweet in a TwitterRow and asks ImageCache for its
 * thumbnail. When an image arrives, onImageRetreived stores it on the Tweet and redraws the
 * matching row if one is on screen. Tapping a row opens TweetActivity, and the compose button
 * opens TwitterPostActivity with the hashtag option on.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.android.R;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.fanzone.twitter.data.Tweet;
import com.belravel.nhl.mobile.features.fanzone.twitter.data.TwitterData;
import com.belravel.nhl.mobile.features.fanzone.twitter.list.TwitterAdapter;
import com.belravel.nhl.mobile.features.fanzone.twitter.list.TwitterRow;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.tweet.TweetActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.tweet.TweetData;
import com.belravel.nhl.mobile.features.web.WebActivity;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.ArrayList;

public class TwitterActivity extends ListLoadingActivity<TwitterRow> implements ImageCache.ImageCacheListener, View.OnClickListener
{

	private TwitterData data;
	
	private View tweetButton;
	
	
	@Override
	protected ArrayListAdapter<TwitterRow> getAdapter()
	{
		return new TwitterAdapter(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes the rows built in populate, one row per tweet.
		TwitterRow row = listAdapter.itemAtIndex(position);
		openTweet(this, row.tweet);
	}
	
	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_TWITTER;
	}

	@Override
	protected void loadWithNode(Node node)
	{
		this.data = new TwitterData(node);
	}

	@Override
	protected void populate()
	{
		ArrayList<TwitterRow> rows = new ArrayList<TwitterRow>();
		for(Tweet t : data)
		{
			rows.add(new TwitterRow(t));
			// Each Tweet is passed as the reference id, so the image callback knows which tweet
			// the bitmap belongs to.
			ImageCache.retreiveImage(mainHandler, t.imageUrl, this, t);
		}
		
		listAdapter.setItems(rows);
		// Redraws the rows already on screen so they show the new items.
		list.invalidateViews();
	}
	
	@Override
	protected void populateTitlebar()
	{
		titlebar.setCenterTitle("Twitter");
		refreshButton = titlebar.setLeftIconButton(R.drawable.titlebar_button_icon_refresh, this);
		tweetButton = titlebar.setRightImageButton(R.drawable.titlebar_button_icon_compose, this);
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the compose button is handled here, and every click, this one included, still
		// reaches super.onClick.
		if(v.equals(tweetButton))
		{
			Intent postIntent = new Intent(this, TwitterPostActivity.class);
			postIntent.putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, true);
			super.startActivity(postIntent);
		}
		super.onClick(v);
	}

	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object refId)
	{
		Tweet tweet = (Tweet)refId;
		// Keeping the bitmap on the tweet lets the adapter show it whenever a row for this tweet
		// is bound later.
		tweet.image = bitmap;
		
		// The adapter tags each row view with its Tweet, so a row is found only while it is
		// displayed; null means it is off screen.
		View row = list.findViewWithTag(tweet);
		if(row != null)
			format.formatImageView(row, R.id.twitter_row_tweet_thumb, bitmap);
	}
	
	/**
	 * Static, so other screens can open a tweet as well; the tweet is wrapped in TweetData to
	 * travel as an intent extra.
	 */
	public static void openTweet(Context context, Tweet tweet)
	{
		Intent intent = new Intent(context, TweetActivity.class);
		intent.putExtra(TweetActivity.EXTRA_TWEET, new TweetData(tweet));
		
		context.startActivity(intent);
	}
	
	@Override
	protected boolean childScreenAdsEnabled()
	{
		return Config.APP_ID.equals("NHL_PIT");
	}
	
	@Override
	protected Intent getIntentForWebActivity()
	{
		return new Intent(this, WebActivity.class);
	}

	@Override
	protected String getIntentExtraTitleKeyForWebActivity()
	{
		return WebActivity.EXTRA_TITLE;
	}

	@Override
	protected String getIntentExtraUrlKeyForWebActivity()
	{
		return WebActivity.EXTRA_URL;
	}

	@Override
	protected String getIntentExtraResourceMajorKeyForWebActivity()
	{
		return WebActivity.EXTRA_ANALYTICS_MAJOR_RES;
	}

	@Override
	protected String getIntentExtraResourceMinorKeyForWebActivity()
	{
		return WebActivity.EXTRA_ANALYTICS_MINOR_RES;
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_twitter;
	}
}
