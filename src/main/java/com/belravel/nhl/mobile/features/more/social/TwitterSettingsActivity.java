/*
 * Drives Twitter account linking using the TwitterSettings instance the caller left in static
 * SETTINGS, registering itself as that instance's listener. On resume, an unauthorized state
 * requests an authorization URL, and onAcquiredAuthUrl opens it in WebActivity. The user then
 * types a value into the input and taps the auth button, which passes it to authorizeTwitter.
 * onAuthorized closes the screen on success or shows an error popup.
 */
package com.belravel.nhl.mobile.features.more.social;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.facebook.android.R;
import com.belravel.common.android.social.twitter.TwitterSettings;
import com.belravel.common.android.social.twitter.TwitterSettings.TwitterSettingsListener;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nhl.mobile.features.web.WebActivity;

import twitter4j.TwitterException;

public class TwitterSettingsActivity extends YinzMenuActivity implements TwitterSettingsListener, OnClickListener {

	/**
	 * Must be assigned before this activity resumes; onResume uses it without a null check.
	 */
	public static TwitterSettings SETTINGS = null;
	
	private EditText input;
	private View buttonAuth;
	private View buttonPin;
	
	@Override
	protected void onResume() {
		SETTINGS.setTwitterSettingsListener(this);
		
		// Returning from the web page also resumes this activity, so while still unauthorized a
		// new URL is requested each time; any other state leaves the screen as is.
		switch(SETTINGS.getAuthState()){
		case UNAUTHORIZED:
			this.requestAuthUrl();
			break;
		case AUTHORIZED:	
			super.finish();
			break;
		}
		super.onResume();
	}

	@Override
	protected void populateViews() {
		super.setContentView(R.layout.twitter_settings_activity);
		this.buttonAuth = super.findViewById(R.id.twitter_settings_button_auth);
		this.buttonAuth.setOnClickListener(this);
		this.buttonPin = super.findViewById(R.id.twitter_settings_button_pin);
		this.buttonPin.setOnClickListener(this);
		this.input = (EditText) super.findViewById(R.id.twitter_settings_input);
	}

	@Override
	protected void populateTitlebar() {
		super.titlebar.setCenterTitle("Twitter Settings");
	}

	public void onAcquiredAuthUrl(String url, TwitterException e) {
		// runOnUiThread runs the hide directly on the UI thread, or posts it there from any other
		// thread.
		this.runOnUiThread(new Runnable(){public void run(){TwitterSettingsActivity.this.hideSpinner();}});
		// A null URL signals failure, with e carrying the cause.
		if(url == null){
			DLog.e("Error getting authorization url", e);
			Popup.popup(this, "Error authorizing", "An error occured while getting the authorization url.  Please try again later.");
		}else{
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra(WebActivity.EXTRA_TITLE, "Twitter Authorization");
			intent.putExtra(WebActivity.EXTRA_URL, url);
			super.startActivity(intent);
		}
	}

	public void onAuthorized(TwitterException e) {
		this.runOnUiThread(new Runnable(){public void run(){TwitterSettingsActivity.this.hideSpinner();}});
		// A null exception means success; finishing returns to SocialSettingsActivity, whose
		// onResume refreshes its labels.
		if(e == null){
			super.finish();
		}else{
			DLog.e("Error authorizing", e);
			Popup.popup(this, "Error authorizing", "An error occured while authorizing your account.  Trying again may solve the problem.  If not, please try again later.");
		}
	}

	/**
	 * The auth button submits the typed text with the spinner shown; the pin button requests a
	 * fresh authorization URL.
	 */
	public void onClick(View v) {
		if(v.equals(this.buttonAuth)){
			this.showSpinner();
			SETTINGS.authorizeTwitter(this.input.getText().toString());
		}else if(v.equals(this.buttonPin)){
			this.requestAuthUrl();
		}
		super.onClick(v);
	}
	
	private void requestAuthUrl(){
		super.showSpinner();
		SETTINGS.getAuthorizationUrl();
	}
	
}
