/*
 * Shows one web page in a WebView inside a YinzMenuActivity screen, taking the starting URL, title
 * and two analytics strings from the launching Intent's extras. onCreate stores the extras and
 * creates the cookie sync manager, onResume and onPause start and stop syncing, and populateViews
 * sets up the WebView, shows the spinner and loads the URL. The inner client hides the spinner
 * when each page finishes and sends the view back to the starting URL when the close-popup plugin
 * page is reached.
 */
package com.belravel.nhl.mobile.features.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

public class FBWebActivity extends YinzMenuActivity {
	
	/**
	 * These four keys are the same strings WebActivity uses, so one set of extras works for either
	 * activity.
	 */
	public static final String EXTRA_URL = "Web activity extra url";
	public static final String EXTRA_TITLE = "Web activity extra title";
	public static final String EXTRA_ANALYTICS_MAJOR_RES = "Web activity extra analytics major res";
	public static final String EXTRA_ANALYTICS_MINOR_RES = "Web activity extra analytics minor res";
	
	private String fb_url;
	private String title;
	private String analyticsMajorRes;
	private String analyticsMinorRes;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so the fields are already set when the base
		// class's creation work runs; a missing extra leaves its field null.
		Intent intent = getIntent();
		this.fb_url = intent.getStringExtra(EXTRA_URL);
		this.title = intent.getStringExtra(EXTRA_TITLE);
		this.analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		this.analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
		
		
		// createInstance must run before the getInstance calls in onResume and onPause, which
		// throw if it was never called.
		CookieSyncManager.createInstance(this);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}

	@Override
	protected void onPause(){
		CookieSyncManager.getInstance().stopSync();
		super.onPause();
	}
	
	@Override
	protected void populateViews() {
		setContentView(R.layout.web_activity);
		this.webView = (WebView) findViewById(R.id.web_activity_web);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new YinzWebViewClient());
		webView.overlayVerticalScrollbar();
		showSpinner();
		webView.loadUrl(fb_url);
	}

	@Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle(title);
	}
	
	@Override
	protected String getAnalyticsMajorString(){
		return this.analyticsMajorRes;
	}
	
	@Override
	protected String getAnalyticsMinorString(){
		return this.analyticsMinorRes;
	}
	
	private class YinzWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only logs the URL; the return value below decides where the page loads.
			DLog.v( "called should override for url: " + url);
		    return false; // let the WebView load the url itself
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			DLog.v("WebView callback onPageStarted for url: " + url);
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url){
			postHideSpinner();
			DLog.v("URL just finshed: " + url);
			// A plain prefix test, so only URLs starting with exactly this scheme and host match;
			// reaching that page reloads fb_url in place of the popup.
			if(url.startsWith("http://www.facebook.com/plugins/close_popup.php")){
				webView.loadUrl(fb_url);
			}
			super.onPageFinished(view, url);
		}
	}
	
}
