/*
 * Shows a game's recap article with its author and three stars, and lets the user share it by
 * email, text message, Facebook or Twitter. loadWithNode parses the fetched node into a RecapData
 * held in dataRecap. populate fills the views from it, or shows the not-available overlay when the
 * recap is missing. The image is fetched through ImageCache when dataRecap has no bitmap, and
 * onImageRetreived stores and shows it. Unlike the preview screen, the share button opens the
 * share popup whenever data is loaded, even if the recap is unavailable.
 */
package com.belravel.nhl.mobile.features.gametracker.recap;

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

public class RecapActivity extends GametrackerActivity implements ImageCache.ImageCacheListener, Shareable
{
	
	// Views
	private View buttonShare;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate returns, so code in the base onCreate does not see RECAP.
		articleType = ArticleType.RECAP;
		
		// Calls the base version directly, so the override below that adds the share button is not
		// run from here.
		super.populateTitlebar();
		
	}
	
	
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		// Kept so onClick can recognise the share button; it stays null until this override runs.
		buttonShare = titlebar.setLeftImageButton(R.drawable.titlebar_button_icon_share2, this);
	}
	
	
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.recap_activity);		
	}
	
	
	@Override
    protected GametrackerActivityType getType() {
    	return GametrackerActivityType.ARTICLE;
    }


	@Override
	protected int getLoadingPath() {
		 return R.string.LOADING_PATH_GAMETRACKER_RECAP; 
	}


	@Override
	protected void loadWithNode(Node node) {
		// A new RecapData replaces the old one, and with it any cached bitmap.
		dataRecap = new RecapData(node, gameId);
	}
	
	

	@Override
	protected void populate() {
		// Requires loadWithNode to have run first, because dataRecap is used without a null check.
		if (dataRecap.available)
		{
			overlayView.setVisibility(View.GONE);
			format.formatTextView(this, R.id.recap_content, dataRecap.story);
			format.formatTextView(this, R.id.recap_date, dataRecap.date);
			format.formatTextView(this, R.id.recap_title, dataRecap.headline);
			format.formatTextView(this, R.id.recap_author, dataRecap.author);
			
			// The three star rows are filled in fixed order from first to third, each with a name
			// and a description.
			format.formatTextView(this, R.id.recap_start_1_name, dataRecap.firstStarName);
			format.formatTextView(this, R.id.recap_start_1_description, dataRecap.firstStarDescription);
			format.formatTextView(this, R.id.recap_start_2_name, dataRecap.secondStarName);
			format.formatTextView(this, R.id.recap_start_2_description, dataRecap.secondStarDescription);
			format.formatTextView(this, R.id.recap_start_3_name, dataRecap.thirdStarName);
			format.formatTextView(this, R.id.recap_start_3_description, dataRecap.thirdStarDescription);
			
			// A null image triggers one fetch; after onImageRetreived stores the bitmap, a later
			// populate shows it directly.
			if (dataRecap.image == null)
			{
				// Hidden until onImageRetreived brings the bitmap and shows the view.
				ImageCache.retreiveImage(mainHandler, dataRecap.imageUrl, this, null);
				format.setViewVisibility(this, R.id.recap_image, View.GONE);
			}
			else
			{
				format.setViewVisibility(this, R.id.recap_image, View.VISIBLE);
				format.formatImageView(this, R.id.recap_image, dataRecap.image);
			}
		}
		else
		{
			overlayView.setVisibility(View.VISIBLE);
			overlayLabel.setText(R.string.text_recap_not_available);
		}
	}
	
	
	/**
	 * Shows the bitmap and keeps it for later populates; imageId and data are ignored.
	 */
	public void onImageRetreived(String imageId, Bitmap image, Object data)
	{

		dataRecap.image = image;
		format.formatImageView(this, R.id.recap_image, image, true);
						
	}
	
	
	@Override
	public void onClick(View v)
	{
		// The only check is that data is loaded; availability is not tested, so an unavailable
		// recap can still be shared.
		if (v.equals(buttonShare) && dataRecap != null)
			Popup.sharePopup(this, this);
		
		// Every click also goes to the base handler, including the share button.
		super.onClick(v);
	}

	@Override
	public void shareInEmail() {
		
		String minorType = getResources().getString(R.string.analytics_event_minor_email_share);
		
		// Logged before the chooser opens, so a cancelled share still counts.
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
		
		// The order is date, headline, link, which is the reverse of the first two arguments on
		// the preview screen; the format string must match.
		String msg = String.format(getResources().getString(R.string.format_string_email_recap),dataRecap.date, dataRecap.headline, dataRecap.socialUrl);
		
		Intent inte = new Intent(android.content.Intent.ACTION_SEND); 
		inte.setType("plain/text"); 
		inte.putExtra(android.content.Intent.EXTRA_EMAIL, ""); 
		inte.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.recap_email_share_subject)); 
		inte.putExtra(android.content.Intent.EXTRA_TEXT, msg); 
		startActivity(Intent.createChooser(inte, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {
		String minorType = getResources().getString(R.string.analytics_event_minor_sms_share);
		
		AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
		
		// Same argument order as the email text: date, headline, link.
		String msg = String.format(getResources().getString(R.string.format_string_sms_recap), dataRecap.date, dataRecap.headline, dataRecap.socialUrl);
		
		// Opens a messaging app with the body prefilled and an empty recipient.
		Intent inte = new Intent(Intent.ACTION_VIEW);
		inte.putExtra("address", ""); 
		inte.putExtra("sms_body", msg);
		inte.setType("vnd.android-dir/mms-sms");
		startActivity(inte);
	}

	@Override
	public void shareOnFacebook() {
		
		// When not authorized, this method neither logs nor posts.
		if (FacebookManager.checkAuthorization(this))
		{
			
			String minorType = getResources().getString(R.string.analytics_event_minor_facebook_submit);
			
			AnalyticsManager.registerEvent(this.getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
			
			Resources r = getResources();
			
			
			// The description uses only the date and headline; the link goes in its own parameter.
			String message = String.format(r.getString(R.string.format_string_facebook_recap), dataRecap.date, dataRecap.headline);
			
			String picture = dataRecap.imageUrl;
			
			// A null or empty image URL is replaced by the default image, so the feed post always
			// has a picture.
			if (picture == null || picture.length() == 0)
				picture = r.getString(R.string.facebook_url_default_image);
			
			Bundle params = new Bundle();
			params.putString("description", message);
			params.putString("picture", picture);
			params.putString("link", dataRecap.socialUrl);
			params.putString("title", dataRecap.headline);
			
			// Opens the feed dialog with the four parameters; the default listener handles the
			// result.
			FacebookManager.getFacebook().dialog(this, "feed", params, new FacebookManager.DefaultDialogListener());
			
		}
		
	}

	@Override
	public void shareOnTwitter() {
		// The template receives date, headline, link in that order, and the result becomes the
		// prefix for the post screen.
		String tweet = TwitterFormatter.formatTweet(getResources().getString(R.string.format_string_twitter_recap), dataRecap.date, dataRecap.headline, dataRecap.socialUrl);
		Intent j = new Intent(this, TwitterPostActivity.class);
		j.putExtra(TwitterPostActivity.EXTRA_PREFIX, tweet);
		j.putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, false);
		// The analytics keys go to the post screen because this method registers no event itself.
		j.putExtra(TwitterPostActivity.EXTRA_SHARE_MAJOR, getAnalyticsMajorString());
		j.putExtra(TwitterPostActivity.EXTRA_SHARE_MINOR, getAnalyticsMinorString());
		super.startActivity(j);
	}


	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_gt_recap;
	}


	@Override
	protected String getAnalyticsMinorString() {
		// The game id is the minor analytics key for all share events.
		return gameId;
	}
	
}
