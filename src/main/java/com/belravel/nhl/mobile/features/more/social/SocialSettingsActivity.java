/*
 * Lets the user link or unlink a Twitter and a Facebook account, showing each service's current
 * account and a matching button label. setState rebuilds both rows from TwitterSettings and
 * FacebookManager; it runs after layout, on every resume and after each auth change. Twitter
 * linking is handed to TwitterSettingsActivity through its static SETTINGS field. Facebook
 * authorization goes through facebook.authorize, and its result comes back via onActivityResult to
 * authorizeCallback. The Facebook display name and logout run on background threads, and each
 * posts setState back to the UI thread when it finishes.
 */
package com.belravel.nhl.mobile.features.more.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.R;
import com.belravel.common.android.social.twitter.TwitterSettings;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SocialSettingsActivity extends YinzMenuActivity implements OnClickListener {

	private TextView accountTwitter, accountFacebook;
	private Button buttonTwitter, buttonFacebook;
	
	private TwitterSettings twitterSettings;
	
	private Facebook facebook;
	/**
	 * Shown while the name fetch is running; getFacebookNameSync replaces it with the account name
	 * or an error text.
	 */
	private String facebookName = "Loading...";
	
	/**
	 * Passed to facebook.authorize and matched again in onActivityResult.
	 */
	private static final int REQUEST_FACEBOOK_AUTH = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Both fields are assigned here because setState and onClick dereference them.
		this.twitterSettings = new TwitterSettings(this);	
		
		this.facebook = FacebookManager.getFacebook();
		
		if(FacebookManager.isAuthorized())
			this.getFacebookName();
			
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		this.setState();
		super.onResume();
	}

	@Override
	protected void populateViews() {
		super.setContentView(R.layout.social_settings_activity);
		
		this.accountTwitter = (TextView) super.findViewById(R.id.social_settings_account_twitter);
		this.buttonTwitter = (Button) super.findViewById(R.id.social_settings_button_twitter);
		this.buttonTwitter.setOnClickListener(this);
		
		this.accountFacebook = (TextView) super.findViewById(R.id.social_settings_account_facebook);
		this.buttonFacebook = (Button) super.findViewById(R.id.social_settings_button_facebook);
		this.buttonFacebook.setOnClickListener(this);
		
		this.setState();
	}

	@Override
	protected void populateTitlebar() {
		super.titlebar.setCenterTitle("Social Settings");
	}

	/**
	 * For each service, an authorized account shows its name with "Change account"; otherwise the
	 * row shows "None authorized" with "Link account".
	 */
	private void setState(){
		if(this.twitterSettings.isAuthorized()){
			this.accountTwitter.setText(this.twitterSettings.getUserName());
			this.buttonTwitter.setText("Change account");
		}else{
			this.accountTwitter.setText("None authorized");
			this.buttonTwitter.setText("Link account");
		}
		
		if(FacebookManager.isAuthorized()){
			this.accountFacebook.setText(this.facebookName);
			this.buttonFacebook.setText("Change account");
		}else{
			this.accountFacebook.setText("None authorized");
			this.buttonFacebook.setText("Link account");
		}
	}

	@Override
	public void onClick(View v) {
		
		if(v.equals(this.buttonTwitter)){
			// An authorized account is deauthorized and the labels are refreshed at once; every
			// other state opens the linking screen.
			switch(this.twitterSettings.getAuthState()){
			case AUTHORIZED:
				this.twitterSettings.deauthorize();
				this.setState();
				break;
			case UNAUTHORIZED:
			default:
				this.authorizeTwitter();
			}
		}else if(v.equals(this.buttonFacebook)){
			// When Facebook is already linked, a click logs out in the background. Otherwise
			// authorization is requested with publish_stream and offline_access. Errors and cancel
			// are ignored, so the labels stay as they were.
			if(FacebookManager.isAuthorized()){
				this.logoutFacebook();
			}else{
				final Activity activity = this;
				this.facebook.authorize(this, new String[]{"publish_stream", "offline_access"}, SocialSettingsActivity.REQUEST_FACEBOOK_AUTH, new Facebook.DialogListener() {
					public void onFacebookError(FacebookError e) {
					}

					public void onError(DialogError e) {
					}

					public void onComplete(Bundle values) {
						// Stores the returned token and expiry, then starts the name fetch;
						// setState shows "Loading..." or the previous name until that fetch
						// finishes.
						FacebookManager.setAuthInfo(activity, values.getString(Facebook.TOKEN), values.getString(Facebook.EXPIRES));
						SocialSettingsActivity.this.getFacebookName();
						SocialSettingsActivity.this.setState();
					}

					public void onCancel() {
					}
				});
			}
		}
		
		// Every click, including these two buttons, is also passed to the base class.
		super.onClick(v);
	}

	private void authorizeTwitter(){
		Intent intent = new Intent(this, TwitterSettingsActivity.class);
		// Must be assigned before startActivity, because TwitterSettingsActivity.onResume reads
		// SETTINGS right away.
		TwitterSettingsActivity.SETTINGS = this.twitterSettings;
		super.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case REQUEST_FACEBOOK_AUTH:
			// Only RESULT_OK results reach authorizeCallback; a NullPointerException raised inside
			// it is turned into a popup rather than a crash.
			if(resultCode == Activity.RESULT_OK)
				try{
					this.facebook.authorizeCallback(requestCode, resultCode, data);	
				}catch(NullPointerException e){
					Popup.popup(this, "Problem with Facebook", "Facebook seems to be having trouble authenticating your account.  Please try again later, and sorry for the inconvenience.");
				}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Runs the network request off the UI thread.
	 */
	private void getFacebookName(){
		new Thread(){public void run(){
			SocialSettingsActivity.this.getFacebookNameSync();
		}}.start();
	}
	
	private void getFacebookNameSync(){
		try {
			// Requests the "me" object and reads its "name" field; a network, URL or JSON failure
			// stores an error text instead.
			String json = this.facebook.request("me");
			
			JSONTokener tokener = new JSONTokener(json);
			JSONObject obj = (JSONObject) tokener.nextValue();
			
			this.facebookName = obj.getString("name");
		} catch (MalformedURLException e) {
			DLog.e("Error getting facebook name", e);
			this.facebookName = "Error loading name";
		} catch (IOException e) {
			DLog.e("Error getting facebook name", e);
			this.facebookName = "Error loading name";
		} catch (JSONException e) {
			DLog.e("Unable to parse json result", e);
			this.facebookName = "Error loading name";
		}finally{
			// The finally block refreshes the labels on the UI thread whether the fetch succeeded
			// or failed.
			this.runOnUiThread(new Runnable(){public void run(){
				SocialSettingsActivity.this.setState();
			}});
		}
	}
	
	private void logoutFacebook(){
		super.showSpinner();
		new Thread(){public void run(){
			SocialSettingsActivity.this.logoutFacebookSync();
		}}.start();
	}
	
	/**
	 * Replaces the cached Facebook instance after logout, then hides the spinner shown by
	 * logoutFacebook and refreshes the labels on the UI thread.
	 */
	private void logoutFacebookSync(){
		FacebookManager.logoutSync(this);
		this.facebook = FacebookManager.getFacebook();
		this.runOnUiThread(new Runnable(){public void run(){
			SocialSettingsActivity.this.hideSpinner();
			SocialSettingsActivity.this.setState();
		}});
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_settings_social;
	}
	
}
