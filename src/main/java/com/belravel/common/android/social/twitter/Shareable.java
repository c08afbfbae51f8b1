/*
 * The calls take no arguments, so each implementer carries what it shares.
 */
package com.belravel.common.android.social.twitter;

/**
 * Something the user can share; Popup.sharePopup offers these four ways.
 */
public interface Shareable {
	public void shareInEmail();
	public void shareInTextMessage();
	public void shareOnFacebook();
	public void shareOnTwitter();
}
