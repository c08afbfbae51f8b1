/*
 * Keeps one app-wide Facebook session in static fields and mirrors its access token, expiry string
 * and authorized flag in a private SharedPreferences file, so a login survives restarts.
 * initializeFacebook must run before getFacebook or either logout method, because they use the
 * instance it creates. setAuthInfo records a login, logoutSync erases it and then reinitializes,
 * and checkAuthorization gates features on the flag.
 */
package com.belravel.nhl.mobile.features.more.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.R;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.nhl.mobile.features.more.social.SocialSettingsActivity;

import java.io.IOException;
import java.net.MalformedURLException;

public class FacebookManager
{
	
	private static Facebook facebook;
	
	/**
	 * Changing any of these names orphans values saved under the old ones, so stored logins would
	 * no longer load.
	 */
	private static final String PREFERENCES_FILE_NAME 			= "Facebook manager pref file name";
	private static final String PREFERENCE_ACCESS_TOKEN 		= "Facebook manager pref access token";
	private static final String PREFERENCE_EXPIRATION 			= "Facebook manager pref expires in";
	private static final String PREFERENCE_AUTHORIZED 			= "Facebook manager pref Authorized";
	
	private static String accessToken = null;
	private static String tokenExpiration = null;
	private static boolean authorized = false;
	
	public static void initializeFacebook(Context c)
	{
		String facebookAppId = c.getResources().getString(R.string.facebook_app_id);
		facebook = new Facebook(facebookAppId);
		
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		accessToken = prefs.getString(PREFERENCE_ACCESS_TOKEN, null);
		tokenExpiration = prefs.getString(PREFERENCE_EXPIRATION, null);
		authorized = prefs.getBoolean(PREFERENCE_AUTHORIZED, false);

		// The session is handed to the Facebook instance only when all three values are present; a
		// token without an expiry leaves it unset, even though the loaded flag may still be true.
		if (authorized && accessToken != null && tokenExpiration != null)
		{
			facebook.setAccessToken(accessToken);
			try
			{
				// The expiry is stored as text and parsed here; a non-numeric value drops the
				// saved login through logout.
				facebook.setAccessExpiresIn(tokenExpiration);				
			}catch(NumberFormatException e) {
				logout(c);
			}
		}

	}
	public static boolean isAuthorized()
	{
		return authorized;
	}
	
	public static Facebook getFacebook()
	{
		return facebook;
	}
	
	public static String getAccessToken() {
		return accessToken;
	}
	
	public static String getTokenExpiration() {
		return tokenExpiration;
	}

	
	public static void setAuthInfo(Context c, String accessToken, String tokenExpiration)
	{
		FacebookManager.accessToken = accessToken;
		FacebookManager.tokenExpiration = tokenExpiration;
		// Marks the session authorized without checking the arguments; commit writes to disk
		// before returning.
		FacebookManager.authorized = true;
		
		SharedPreferences prefs = c.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(PREFERENCE_ACCESS_TOKEN, 	accessToken);
		edit.putString(PREFERENCE_EXPIRATION, 		tokenExpiration);
		edit.putBoolean(PREFERENCE_AUTHORIZED, 		authorized);
		edit.commit();
	}
	
	public static void logout(final Context context)
	{
		// Clearing runs on a new thread because facebook.logout may block and can throw
		// IOException; the caller returns before anything is cleared.
		new Thread()
		{
			public void run()
			{
				logoutSync(context);
			}
		}.start();
	}
	
	public static void logoutSync(final Context context)
	{

		// In-memory and stored values are cleared first, so the app counts as logged out even if
		// the remote logout below fails.
		FacebookManager.accessToken = null;
		FacebookManager.tokenExpiration = null;
		FacebookManager.authorized = false;

		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove(PREFERENCE_ACCESS_TOKEN);
		edit.remove(PREFERENCE_EXPIRATION);
		edit.remove(PREFERENCE_AUTHORIZED);
		edit.commit();
		
		try 
		{
			facebook.logout(context);
		} 
		catch (MalformedURLException e) 
		{
			DLog.e("Error logging out of facebook", e);
		} 
		catch (IOException e)
		{
			DLog.e("Error logging out of facebook", e);
		}
		finally
		{
			// Runs whether or not logout threw and builds a new Facebook instance; with the
			// preferences now empty it restores no session.
			initializeFacebook(context); //reinitialize
		}
		

	}
	
	public static boolean checkAuthorization(final Activity activity)
	{
		if (authorized)
		{
			return true;
		}
		else
		{
			// The dialog does not block, so false is returned at once; Authorize opens
			// SocialSettingsActivity and Cancel does nothing.
			Popup.actionPopup(activity, "Not authorized",
					"You have not yet authorized a Facebook account.  Would you like to do so now?",

					new Runnable()
					{
						public void run()
						{
							Intent i = new Intent(activity, SocialSettingsActivity.class);
							activity.startActivity(i);
						}
					},
					"Authorize",

					new Runnable()
					{
						public void run()
						{						
						}
					}, "Cancel");
			
			return false;
		}
	}
	
    /**
     * No-op listener, so subclasses override only the dialog callbacks they need.
     */
    public static class DefaultDialogListener implements Facebook.DialogListener 
    {
        public void onComplete(Bundle values) { }
        public void onFacebookError(FacebookError e) { }
        public void onError(DialogError e) { }
        public void onCancel() { }
    }

}
