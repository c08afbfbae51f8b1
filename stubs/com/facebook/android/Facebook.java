package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the old Facebook Android SDK's Facebook class, a sign-in service that can't be had
 * here. It signs in locally, without network: authorize grants a new local token at once, the
 * "feed" dialog posts onto the local list POSTS, and request("me") describes the signed-in
 * account. Without a valid token the calls fail as the service would.
 */
public class Facebook {

	public static final String TOKEN = "access_token";
	public static final String EXPIRES = "expires_in";

	/** What the feed dialog posted, newest last */
	public static final List<Bundle> POSTS = new ArrayList<Bundle>();

	public interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	/** Seconds from now; 0 means the token never expires */
	public void setAccessExpiresIn(String expiresIn) {
		long seconds = Long.parseLong(expiresIn);
		accessExpires = seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, int requestCode, DialogListener listener) {
		accessToken = appId + "-" + UUID.randomUUID();
		accessExpires = 0;
		Bundle values = new Bundle();
		values.putString(TOKEN, accessToken);
		values.putString(EXPIRES, "0");
		listener.onComplete(values);
	}

	/** authorize answers at once, so there is no activity result to take */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String request(String graphPath) throws IOException {
		if (!isSessionValid()) throw new IOException("not signed in");
		if (!graphPath.equals("me")) throw new IOException("unknown path " + graphPath);
		return "{\"id\":\"" + accessToken.hashCode() + "\",\"name\":\"Local account\"}";
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		if (!isSessionValid()) {
			listener.onFacebookError(new FacebookError("not signed in"));
		} else if (!action.equals("feed")) {
			listener.onError(new DialogError("unknown dialog " + action));
		} else {
			POSTS.add(new Bundle(parameters));
			Bundle values = new Bundle();
			values.putString("post_id", String.valueOf(POSTS.size()));
			listener.onComplete(values);
		}
	}

	public String logout(Context context) throws IOException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
