/*
 * Binds a TwitterRow to a reused or newly inflated row view, filling the text fields and the
 * thumbnail. The image may still be null when the download has not finished.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter.list;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;

public class TwitterAdapter extends ArrayListAdapter<TwitterRow>
{
	public TwitterAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected View getView(View view, TwitterRow item, int position)
	{
		if(view == null)
			view = inflate.inflate(R.layout.twitter_row_tweet, null);
		
		format.formatTextView(view, R.id.twitter_row_tweet_content, item.tweet.content);
		format.formatTextView(view, R.id.twitter_row_tweet_time, item.tweet.time);
		format.formatTextView(view, R.id.twitter_row_tweet_user, item.tweet.user);
		format.formatImageView(view, R.id.twitter_row_tweet_thumb, item.tweet.image);
		
		// TwitterActivity.onImageRetreived finds this view by the tweet tag to set the thumbnail
		// later.
		view.setTag(item.tweet);
		
		return view;
	}

}
