/*
 * Shows one news article, identified by an id passed in the Intent. The LoadingActivity hooks do
 * the loading: getLoadingPath and getLoadingId say what to fetch, loadWithNode parses the reply
 * into the shared data field, and populate fills the views from it. If the article has no bitmap
 * yet, populate requests one from ImageCache and onImageRetreived fills it in later. The share
 * button opens a popup that calls back one of the four share methods, each of which reads data.
 */
package com.belravel.nhl.mobile.features.media.news;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.social.twitter.TwitterFormatter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;

public class NewsActivity extends LoadingActivity implements ImageCache.ImageCacheListener, View.OnClickListener, Shareable
{
	/**
	 * Key of the Intent extra that carries the article id; onCreate reads it.
	 */
	public static final String EXTRA_ID = "news article extra article id";
	
	private String articleId;
	private NewsData data;
	private View buttonShare;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The id is read before super.onCreate, so it is already set before any base-class setup
		// runs; getLoadingId and getAnalyticsMinorString return it.
		articleId = getIntent().getStringExtra(NewsActivity.EXTRA_ID);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.news_activity);
	}
	
	@Override
	protected void populateTitlebar()
	{
		// The center title stays blank until populate replaces it with the article date.
		titlebar.setCenterTitle("");
		buttonShare = titlebar.setLeftImageButton(R.drawable.titlebar_button_icon_share2, this);
	}

	@Override
	protected int getLoadingPath() 
	{
		return R.string.LOADING_PATH_NEWS;
	}
	
	@Override
	protected String getLoadingId()
	{
		return articleId;
	}

	@Override
	protected void loadWithNode(Node node)
	{
		// data stays null until this runs. onClick checks for that before it offers sharing.
		data = new NewsData(node);
	}

	@Override
	protected void populate()
	{
		format.formatTextView(this, R.id.news_author, data.author);
		format.formatTextView(this, R.id.news_content, data.story);
		format.formatTextView(this, R.id.news_date, data.date);
		format.formatTextView(this, R.id.news_title, data.headline);
		
		format.formatImageView(this, R.id.news_image, data.image, true);
		// Worked example: a 400x200 bitmap gives ar = 2.0, and a view 300 wide is set to 150 high.
		if (data.image != null)
		{
			// keep the image's aspect ratio at the view's current width
			View newsImage = findViewById(R.id.news_image);
			double ar = (double)data.image.getWidth()/(double)data.image.getHeight();
			newsImage.setLayoutParams(new ViewGroup.LayoutParams(newsImage.getWidth(), (int)((double)newsImage.getWidth()/ar)));
		}
		if (titlebar != null) titlebar.setCenterTitle(data.date);

		// When the bitmap is still missing, an async fetch is started; onImageRetreived gets the
		// result through mainHandler.
		if (data.image == null) ImageCache.retreiveImage(mainHandler, data.imageUrl, this, null);
	}

	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object data)
	{
		// this.data is needed because the parameter named data shadows the field.
		this.data.image = bitmap;
		format.formatImageView(this, R.id.news_image, this.data.image, true);
	}

	@Override
	public void onClick(View v)
	{
		// The popup opens only once an article has loaded. super.onClick still runs for every
		// click, so the base class keeps handling its own buttons.
		if (v.equals(buttonShare) && data != null) Popup.sharePopup(this, this);
		super.onClick(v);
	}

	@Override
	public void shareInEmail()
	{
		String minorType = getResources().getString(R.string.analytics_event_minor_email_share);
		// Email, SMS and Facebook log their analytics event here, before sharing. Twitter passes
		// the analytics strings to TwitterPostActivity instead.
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);

		String msg = String.format(getResources().getString(R.string.format_string_email_news), data.date, data.headline, data.socialUrl);
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL, "");
		email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.news_email_share_subject));
		email.putExtra(Intent.EXTRA_TEXT, msg);
		startActivity(Intent.createChooser(email, "Send email via"));
	}

	@Override
	public void shareInTextMessage()
	{
		String minorType = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);

		String msg = String.format(getResources().getString(R.string.format_string_sms_news), data.date, data.headline, data.socialUrl);
		Intent sms = new Intent(Intent.ACTION_VIEW);
		sms.putExtra("address", "");
		sms.putExtra("sms_body", msg);
		sms.setType("vnd.android-dir/mms-sms");
		startActivity(sms);
	}

	@Override
	public void shareOnFacebook()
	{
		// If this check fails, nothing is shared and no event is logged.
		if (FacebookManager.checkAuthorization(this))
		{
			String minorType = getResources().getString(R.string.analytics_event_minor_facebook_submit);
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);			
			
			Resources res = getResources();
			String msg = String.format(res.getString(R.string.format_string_facebook_news), data.date, data.headline);
			String image = data.imageUrl;
			// A null or empty image URL falls back to a default picture taken from resources.
			if (image == null || image.length() == 0)
			{
				image = res.getString(R.string.facebook_url_default_image);
			}
			Bundle params = new Bundle();
			params.putString("link", data.socialUrl);
			params.putString("name", data.headline);
			params.putString("description", msg);
			params.putString("picture", image);
			
	        FacebookManager.getFacebook().dialog(this, "feed", params,
				new Facebook.DialogListener()
				{
					@Override
					public void onFacebookError(FacebookError e){}
					@Override
					public void onError(DialogError e){}
		        	@Override
					public void onComplete(Bundle values){}
		            @Override
			        public void onCancel(){}
				}
			);	
		}
	}

	@Override
	public void shareOnTwitter()
	{
		// The headline, date and social URL fill the Twitter format string through
		// TwitterFormatter.
		String tweet = TwitterFormatter.formatTweet(getResources().getString(R.string.format_string_twitter_news), data.headline, data.date, data.socialUrl);
		Intent intent = new Intent(this, TwitterPostActivity.class);
		intent.putExtra(TwitterPostActivity.EXTRA_PREFIX, tweet);
		intent.putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, false);
		intent.putExtra(TwitterPostActivity.EXTRA_SHARE_MAJOR, getAnalyticsMajorString());
		intent.putExtra(TwitterPostActivity.EXTRA_SHARE_MINOR, getAnalyticsMinorString());
		super.startActivity(intent);
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_news;
	}

	@Override
	protected String getAnalyticsMinorString()
	{
		// The article id is the minor analytics string, so the share events are tagged per
		// article.
		return articleId;
	}
}
