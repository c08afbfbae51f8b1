/*
 * Lets the user write and send a tweet of at most 140 characters. onCreate reads the optional
 * prefix, hashtag flag and analytics extras, and populateViews fills the input box and keeps a
 * live count of the characters left. Send checks authorization, logs an analytics event, shows a
 * spinner and runs submit on a new thread. TwitterSettings reports back through onTweetSent, which
 * hides the spinner, shows the result and clears the submitting flag.
 */
package com.belravel.nhl.mobile.features.fanzone.twitter.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.TwitterSettings;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nhl.mobile.features.more.social.TwitterSettingsActivity;

import twitter4j.TwitterException;

public class TwitterPostActivity extends LandscapeEligibleActivity implements View.OnClickListener, TwitterSettings.TweetSentListener
{
	private TwitterSettings settings;
	
	public static final String EXTRA_PREFIX = "Twitter post activity prefix";
	public static final String EXTRA_SHARE_MAJOR = "Twitter post activity extra share major";
	public static final String EXTRA_SHARE_MINOR = "Twitter post activity extra share minor";
	
	public static final String EXTRA_APPEND_HASHTAG = "Twitter post activity extra append hashtag";
	
	private String prefix, hashtag;
	private String share_major, share_minor;
	
	private View buttonSend;
	private TextView charsLeft;
	private EditText input;
	
	private boolean submitting;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent intent = super.getIntent();
		
		// Absent extras become empty strings, so the length checks in populateInput have a value
		// to work with.
		if(intent.hasExtra(EXTRA_PREFIX))
			this.prefix = intent.getStringExtra(EXTRA_PREFIX);
		else
			this.prefix = "";
		
		// The hashtag comes from a string resource, and only when the caller asks for it, as
		// TwitterActivity does.
		boolean append = intent.getBooleanExtra(EXTRA_APPEND_HASHTAG, false);
		if(append)
			hashtag = super.getResources().getString(R.string.twitter_hashtag);
		else
			hashtag = "";
		
		
		if(intent.hasExtra(EXTRA_SHARE_MAJOR))
			this.share_major = intent.getStringExtra(EXTRA_SHARE_MAJOR);
		else
			this.share_major = "";
		
		if(intent.hasExtra(EXTRA_SHARE_MINOR))
			this.share_minor = intent.getStringExtra(EXTRA_SHARE_MINOR);
		else
			this.share_minor = "";
		
		this.submitting = false;
		
		this.settings = new TwitterSettings(this);
		
		// Fields are set before the base onCreate runs; populateInput reads prefix and hashtag
		// when the views are populated.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		// Runs on every resume, so coming back from TwitterSettingsActivity checks again, and a
		// user who is still unauthorized sees the popup again.
		this.checkAuthorization();
		
		super.onResume();
	}
	
	@Override
	protected void populateViews()
	{
		super.setContentView(R.layout.twitter_post_activity);
		
		this.charsLeft = (TextView)super.findViewById(R.id.twitter_post_chars_left);
		this.input = (EditText)super.findViewById(R.id.twitter_post_input);
		
		this.input.addTextChangedListener(new TextWatcher(){
			public void onTextChanged(CharSequence s, int start, int before, int count){}

			public void beforeTextChanged(CharSequence s, int start, int count,	int after){}

			public void afterTextChanged(Editable s)
			{
				// Counts down from 140 and goes negative past the limit; submit cuts the text at
				// 140 characters either way.
				TwitterPostActivity.this.charsLeft.setText(""+(140 - TwitterPostActivity.this.input.getText().length()));
			}});
		
		this.populateInput();
	}

	@Override
	protected void populateTitlebar()
	{
		super.titlebar.setCenterTitle("New Tweet");
		this.buttonSend = super.titlebar.setRightImageButton(R.drawable.titlebar_button_icon_compose, this);
	}
	
	@Override
	protected boolean hideTitlebarInLandscape()
	{
		return false;
	}

	private void populateInput()
	{
		String text = prefix;
		if(hashtag.length() > 0)
		{
			// The prefix, two spaces and the hashtag must fit in 140: with a 130-character prefix
			// and a 10-character hashtag the total is 142, so the prefix is cut to 138 - 10 = 128
			// characters and the text comes to exactly 140.
			if(prefix.length() + 2 + hashtag.length() > 140)
				prefix = prefix.substring(0, 138-hashtag.length());
			
			text = prefix + "  " + hashtag;
		}
		else if(prefix.length() > 140)
		{
			prefix = prefix.substring(0, 140);
			text = prefix;
		}
		
		this.input.setText(text);
		
		// The cursor goes between the two spaces after the prefix, or at the end of a prefix with
		// no hashtag; with no prefix it ends at position 0.
		if(prefix.length() > 0 && hashtag.length() > 0)
		{
			this.input.setSelection(prefix.length() + 1);
		}
		else if(prefix.length() > 0)
		{
			this.input.setSelection(prefix.length());
		}
		else
		{
			this.input.setSelection(1);
			this.input.extendSelection(0);
			this.input.setSelection(0);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.equals(this.buttonSend))
		{
			this.requestSubmit();
		}
		super.onClick(v);
	}

	private void requestSubmit()
	{
		// Ignores taps while a send is in progress; only onTweetSent clears the flag.
		if(submitting)
			return;
		
		if(this.checkAuthorization())
		{
			String eventMinorTweetSubmit = getResources().getString(R.string.analytics_event_minor_tweet_submit);
		    AnalyticsManager.registerEvent(this.share_major, this.share_minor, eventMinorTweetSubmit );
		    
			super.showSpinner();
			// Set before the thread starts, so a second tap cannot start another send.
			this.submitting = true;
			// The send runs off the UI thread, and its result comes back through onTweetSent.
			Thread t = new Thread(){
				@Override
				public void run()
				{
					TwitterPostActivity.this.submit();
				}};
			t.start();
		}
	}
	
	private boolean checkAuthorization()
	{
		if(this.settings.isAuthorized())
			return true;
		
		// Authorize opens the settings screen and Cancel does nothing; either way the method
		// returns false, so no send starts.
		Popup.actionPopup(this, "Not authorized",
				"You have not yet authorized a twitter account.  Would you like to do so now?",
				new Runnable(){
					public void run()
					{
						TwitterPostActivity.this.launchSettings();
					}}, "Authorize", new Runnable(){
						public void run(){}}, "Cancel");
		
		return false;
	}
	
	private void launchSettings()
	{
		Intent launchIntent = new Intent(this, TwitterSettingsActivity.class);
		// The settings object reaches the next screen through a static field instead of the
		// intent, so it is set before startActivity.
		TwitterSettingsActivity.SETTINGS = this.settings;
		super.startActivity(launchIntent);
	}
	
	private void submit()
	{
		this.submitting = true;
		
		String tweet = this.input.getText().toString();
		// Applies the same 140-character cap as populateInput to whatever the user typed.
		if(tweet.length() > 140)
			tweet = tweet.substring(0, 140);
		
		this.settings.sendTweet(tweet, this);
	}

	@Override
	public void onTweetSent(TwitterException e)
	{
		// The spinner is hidden through runOnUiThread because sendTweet was called from the
		// background send thread.
		this.runOnUiThread(new Runnable(){
			public void run()
			{
				TwitterPostActivity.this.hideSpinner();
			}});
		
		if(e == null)
		{
			Popup.popup(this, "Tweet sent", "Tweet successfully sent.");
		}
		else
		{
			DLog.e("Error sending tweet", e);
			Popup.popup(this, "Error sending tweet", "An error occurred while sending your tweet.  Please try again later.");
		}
		this.submitting = false;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_twitter_post;
	}
}
