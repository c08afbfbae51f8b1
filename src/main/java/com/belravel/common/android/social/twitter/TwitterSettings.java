/*
 * newTwitter builds the client from the token stored in preferences at construction, on
 * deauthorize and after a failed authorization. The request token lives only in memory, between
 * getAuthorizationUrl and a successful authorizeTwitter. The two network steps run on their own
 * threads and post their results through mainHandler, so the listener must be set before either is
 * called.
 */
package com.belravel.common.android.social.twitter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The app's Twitter account through twitter4j: the OAuth PIN flow (an authorization URL, then the
 * PIN the user brings back from it), the access token and user name kept in preferences, and
 * sending tweets. Listener calls for the two asynchronous steps arrive on the main thread.
 */
public class TwitterSettings
{
	/**
	 * Resource ids of the consumer key and secret; both must be set before the first
	 * TwitterSettings is made, because newTwitter reads them.
	 */
	public static int RESOURCE_ID_TWITTER_KEY;
	public static int RESOURCE_ID_TWITTER_SECRET;
	
	/**
	 * PENDING: an authorization URL was handed out and the PIN from it is awaited.
	 */
	public enum AuthState
	{
		UNAUTHORIZED,
		PENDING,
		AUTHORIZED
	}
	
	public interface TwitterSettingsListener
	{
		public void onAcquiredAuthUrl(String url, TwitterException e);
		
		public void onAuthorized(TwitterException e);
	}
	
	public interface TweetSentListener
	{
		public void onTweetSent(TwitterException e);
	}
	
	/**
	 * Keys in the private preferences file that holds the account; deauthorize clears the whole
	 * file.
	 */
	private static final String PREFERENCES_FILE_NAME = "Twitter settings pref file name";
	private static final String PREFERENCE_TOKEN = "Twitter settings pref access token";
	private static final String PREFERENCE_SECRET = "Twitter settings pref access token secret";
	private static final String PREFERENCE_USER = "Twitter settings pref user name";
	
	private Context context;
	private SharedPreferences prefs;
	private Twitter twitter;
	private RequestToken requestToken;
	private TwitterSettingsListener listener;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public TwitterSettings(Context context)
	{
		this.context = context;
		this.prefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
		this.twitter = newTwitter();
	}
	
	private Twitter newTwitter()
	{
		Twitter t = new TwitterFactory().getInstance();
		t.setOAuthConsumer(context.getString(RESOURCE_ID_TWITTER_KEY), context.getString(RESOURCE_ID_TWITTER_SECRET));
		// The stored token is applied only when one exists, so an unauthorized client has only the
		// consumer credentials.
		if (isAuthorized()) t.setOAuthAccessToken(new AccessToken(prefs.getString(PREFERENCE_TOKEN, null), prefs.getString(PREFERENCE_SECRET, null)));
		return t;
	}
	
	public boolean isAuthorized()
	{
		// Only the token key is checked; token, secret and user name are always written together
		// in authorizeTwitter.
		return prefs.contains(PREFERENCE_TOKEN);
	}
	
	public String getUserName()
	{
		return prefs.getString(PREFERENCE_USER, null);
	}
	
	public AuthState getAuthState()
	{
		if (isAuthorized()) return AuthState.AUTHORIZED;
		// PENDING exists only in memory, so a new TwitterSettings starts UNAUTHORIZED even in the
		// middle of the flow.
		return (requestToken != null) ? AuthState.PENDING : AuthState.UNAUTHORIZED;
	}
	
	public void setTwitterSettingsListener(TwitterSettingsListener listener)
	{
		this.listener = listener;
	}
	
	public void deauthorize()
	{
		prefs.edit().clear().commit();
		requestToken = null;
		twitter = newTwitter();
	}
	
	/**
	 * Asks Twitter for a request token; the listener gets the page where the user signs in and
	 * reads the PIN.
	 */
	public void getAuthorizationUrl()
	{
		new Thread()
		{
			public void run()
			{
				String url = null;
				TwitterException error = null;
				try
				{
					// "oob" asks for the OAuth out-of-band flow, in which Twitter shows the user a
					// PIN instead of redirecting.
					requestToken = twitter.getOAuthRequestToken("oob");
					url = requestToken.getAuthorizationURL();
				}
				catch (TwitterException e)
				{
					error = e;
				}
				final String u = url;
				final TwitterException x = error;
				mainHandler.post(new Runnable(){public void run(){listener.onAcquiredAuthUrl(u, x);}});
			}
		}.start();
	}
	
	/**
	 * Trades the pending request token and the PIN for an access token, then stores it with the
	 * account's screen name.
	 */
	public void authorizeTwitter(final String pin)
	{
		new Thread()
		{
			public void run()
			{
				TwitterException error = null;
				try
				{
					// Without a pending request token the call fails through the same error path,
					// so the listener still hears of it.
					if (requestToken == null) throw new TwitterException("No authorization URL was requested");
					AccessToken token = twitter.getOAuthAccessToken(requestToken, pin);
					String name = twitter.verifyCredentials().getScreenName();
					// One commit writes all three values, so isAuthorized and getUserName change
					// together.
					prefs.edit().putString(PREFERENCE_TOKEN, token.getToken()).putString(PREFERENCE_SECRET, token.getTokenSecret()).putString(PREFERENCE_USER, name).commit();
					// Cleared only on success; after a failure it stays, and getAuthState still
					// reports PENDING.
					requestToken = null;
				}
				catch (TwitterException e)
				{
					error = e;
					// drops a token that was not stored, so a new authorization URL can be asked for
					twitter = newTwitter();
				}
				final TwitterException x = error;
				mainHandler.post(new Runnable(){public void run(){listener.onAuthorized(x);}});
			}
		}.start();
	}
	
	/**
	 * Sends on the calling thread; the listener gets null on success.
	 */
	public void sendTweet(String tweet, TweetSentListener sentListener)
	{
		// Makes the network call on the calling thread and blocks until Twitter answers, so
		// callers need a worker thread.
		try
		{
			twitter.updateStatus(tweet);
			sentListener.onTweetSent(null);
		}
		catch (TwitterException e)
		{
			sentListener.onTweetSent(e);
		}
	}
}
