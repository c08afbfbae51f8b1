/*
 * Displays one URL in a WebView with zoom and JavaScript enabled, taking the URL, title bar text
 * and analytics strings from the launching Intent. Cookie syncing is created in onCreate and
 * started and stopped with onResume and onPause, and the spinner shown before loading is hidden by
 * the client once a page finishes.
 */
package com.belravel.nhl.mobile.features.web;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nhl.mobile.util.config.Config;

public class WebActivity extends YinzMenuActivity {
	
	public static final String EXTRA_URL = "Web activity extra url";
	public static final String EXTRA_TITLE = "Web activity extra title";
	public static final String EXTRA_ANALYTICS_MAJOR_RES = "Web activity extra analytics major res";
	public static final String EXTRA_ANALYTICS_MINOR_RES = "Web activity extra analytics minor res";
	
	private String url;
	private String title;
	private String analyticsMajorRes;
	private String analyticsMinorRes;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fields are filled before super.onCreate; an absent extra gives null, which then reaches
		// loadUrl, the title bar or the analytics getters unchanged.
		Intent intent = getIntent();
		this.url = intent.getStringExtra(EXTRA_URL);
		this.title = intent.getStringExtra(EXTRA_TITLE);
		this.analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		this.analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
		
		CookieSyncManager.createInstance(this);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		// Depends on createInstance having already run in onCreate.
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
		// Setting any WebViewClient keeps followed links inside this WebView instead of handing
		// them to another app, since the default client lets the WebView load them.
		webView.setWebViewClient(new YinzWebViewClient());
		webView.overlayVerticalScrollbar();
		showSpinner();
		webView.loadUrl(url);
	}

	@Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle(title);
	}
	
	@Override
	protected boolean childScreenAdsEnabled(){
		if(Config.APP_ID.equals("NHL_PIT")) {}
		return false;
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
		public void onPageFinished(WebView view, String url){
			// Runs for each page that finishes loading, including pages reached by links, not only
			// the first URL.
			postHideSpinner();
			super.onPageFinished(view, url);
		}
	}
	
}
