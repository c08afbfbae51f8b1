/*
 * Shows a game's preview article and lets the user share it by email, text message, Facebook or
 * Twitter. loadWithNode turns the fetched XML node into a PreviewData held in dataPreview.
 * populate then either fills the text views from that data or, when the article is not available,
 * shows the overlay with a not-available message. When the data has no bitmap yet, populate starts
 * an ImageCache fetch and hides the image view, and onImageRetreived stores the result on
 * dataPreview and shows it. The share button opens a share popup, and the user's choice leads to
 * one of the four share methods, which all read dataPreview.
 */
package com.belravel.nhl.mobile.features.gametracker.preview;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.social.twitter.TwitterFormatter;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;

public class PreviewActivity extends GametrackerActivity implements ImageCache.ImageCacheListener, View.OnClickListener, Shareable
{
	
	/**
	 * Set only by this class's populateTitlebar override. Until that runs it stays null, so
	 * onClick's equality test never matches it.
	 */
	private View buttonShare;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate returns, so code running inside the base onCreate still
		// sees the earlier value.
		articleType = ArticleType.PREVIEW;
		
		// The super. prefix calls the base version directly and skips this class's override, so
		// this call by itself does not add the share button.
		super.populateTitlebar();	
	}

	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		// Keeps the returned view so onClick can tell the share button apart from other clicks
		// sent to this listener.
		buttonShare = titlebar.setLeftImageButton(R.drawable.titlebar_button_icon_share2, this);
	}
	
	
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.preview_activity);
	}
	
	
	protected GametrackerActivityType getType() {
		return GametrackerActivityType.ARTICLE;
	}


	@Override
	protected int getLoadingPath() {
		// Returns a string resource id, not the path text itself.
		return R.string.LOADING_PATH_GAMETRACKER_PREVIEW;
	}


	@Override
	protected void loadWithNode(Node node) {
		// Builds a fresh object each time, so any bitmap stored on the previous PreviewData is
		// dropped and the next populate fetches the image again.
		this.dataPreview = new PreviewData(node, gameId);
	}



	@Override
	protected void populate() 
	{
	
		// dataPreview is read here without a null check, so loadWithNode must have run before
		// populate.
		if (dataPreview.available) 
		{
			
			overlayView.setVisibility(View.GONE);
			
			format.formatTextView(this, R.id.preview_content, dataPreview.story);
			format.formatTextView(this, R.id.preview_date, dataPreview.date);
			format.formatTextView(this, R.id.preview_title, dataPreview.headline);
			
			
			// A null image means no fetch has finished for this data yet. Once onImageRetreived
			// stores the bitmap, a later populate takes the else branch and does not fetch again.
			if (dataPreview.image == null)
			{
				// Hidden until onImageRetreived brings the bitmap and shows the view.
				ImageCache.retreiveImage(mainHandler, dataPreview.imageUrl, this, null);
				format.setViewVisibility(this, R.id.preview_image, View.GONE);
			}
			else
			{			
				format.setViewVisibility(this, R.id.preview_image, View.VISIBLE);
				format.formatImageView(this, R.id.preview_image, dataPreview.image);
			}
			
		}
		else
		{
			overlayView.setVisibility(View.VISIBLE);
			overlayLabel.setText(R.string.text_preview_not_available);
		}
		
	}
	
	
	
	
	/**
	 * Shows the bitmap, and caches it on the data so a later populate shows it without another
	 * fetch. imageId and data are ignored.
	 */
	public void onImageRetreived(String imageId, Bitmap image, Object data)
	{

		dataPreview.image = image;
		format.formatImageView(this, R.id.preview_image, image, true);
						
	}
	
	
	
	public void onClick(View v)
	{
		
		// Needs loaded data, so a tap before loadWithNode opens nothing here; the click still
		// reaches the base handler below.
		if (v.equals(buttonShare) && dataPreview != null)
		{

			// An unavailable article gets an explanatory popup instead of share options, which
			// matches the overlay that populate shows.
			if (dataPreview.available)
				Popup.sharePopup(this, this);
			else
				Popup.popup(this, "Preview Unavailable", "This game preview will be available for sharing as soon as the article becomes available.");
				
		}
		
		// Runs for every click, including the share button, so the base class still handles its
		// own views.
		super.onClick(v);
		
	}
	
	
	public void shareInEmail()
	{
		String minorType = getResources().getString(R.string.analytics_event_minor_email_share);
		
		// Logged before the chooser opens, so the event counts the attempt even if the user then
		// cancels.
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
		
		// Arguments go in headline, date, link order. The recap screen passes date first, so the
		// two format strings are not interchangeable.
		String msg = String.format(getResources().getString(R.string.format_string_email_preview),dataPreview.headline, dataPreview.date, dataPreview.socialUrl);
		
		Intent inte = new Intent(android.content.Intent.ACTION_SEND); 
		inte.setType("plain/text"); 
		// The recipient is left empty for the user to fill in.
		inte.putExtra(android.content.Intent.EXTRA_EMAIL, ""); 
		inte.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.preview_email_share_subject)); 
		inte.putExtra(android.content.Intent.EXTRA_TEXT, msg); 
		// The chooser lets the user pick among installed apps that accept ACTION_SEND.
		startActivity(Intent.createChooser(inte, "Send email via"));
		
	}
	
	
	public void shareInTextMessage()
	{
		String minorType = getResources().getString(R.string.analytics_event_minor_sms_share);
		
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
		
		String msg = String.format(getResources().getString(R.string.format_string_sms_preview), dataPreview.headline, dataPreview.date, dataPreview.socialUrl);
			
		// ACTION_VIEW with the SMS MIME type and an sms_body extra opens a messaging app with the
		// text prefilled and no recipient.
		Intent inte = new Intent(Intent.ACTION_VIEW);
		inte.putExtra("address", ""); 
		inte.putExtra("sms_body", msg);
		inte.setType("vnd.android-dir/mms-sms");
		startActivity(inte);
		
	}
	
	
	
	public void shareOnFacebook()
	{
		
		// When not authorized, nothing is logged or posted from this method.
		if (FacebookManager.checkAuthorization(this))
		{
			
			String minorType = getResources().getString(R.string.analytics_event_minor_facebook_submit);
            
            AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
            
			Resources r = getResources();
	
			// Only the date and headline go into the description; the link is sent separately as
			// the link parameter.
			String message = String.format(r.getString(R.string.format_string_facebook_preview), dataPreview.date, dataPreview.headline);
			
			String picture = dataPreview.imageUrl;
			
			// A null or empty URL, such as an empty ImageUrl node, falls back to the default
			// image, so the feed post always carries a picture.
			if (picture == null || picture.length() == 0)
				picture = r.getString(R.string.facebook_url_default_image);
		
			
			// Update facebook params
			Bundle params = new Bundle();
			params.putString("description", message);
			params.putString("picture", picture);
			params.putString("link", dataPreview.socialUrl);
			params.putString("title", dataPreview.headline);
			
	        FacebookManager.getFacebook().dialog(this, "feed", params, new FacebookManager.DefaultDialogListener());
		
		}
		
	}
	
	
	public void shareOnTwitter()
	{
		
		// Fills the Twitter template with headline, date and link, and passes the result as the
		// prefix for the post screen.
		String tweet = TwitterFormatter.formatTweet(getResources().getString(R.string.format_string_twitter_preview), dataPreview.headline, dataPreview.date, dataPreview.socialUrl);
		
		Intent j = new Intent(this, TwitterPostActivity.class);
		
		// No hashtag is appended. The analytics keys are handed to the post screen because this
		// method registers no event itself.
		j.putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, false);
		j.putExtra(TwitterPostActivity.EXTRA_PREFIX, tweet);
		j.putExtra(TwitterPostActivity.EXTRA_SHARE_MAJOR, getAnalyticsMajorString());
		j.putExtra(TwitterPostActivity.EXTRA_SHARE_MINOR, getAnalyticsMinorString());
		
		super.startActivity(j);
		
	}


	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_preview;
	}


	@Override
	protected String getAnalyticsMinorString() {
		// The game id is the minor analytics key for every share event on this screen.
		return gameId;
	}
	

}
