package com.belravel.nhl.mobile.features.web;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void theMenuEntrysPageLoadsInTheWebView() {
		NavigationMenuEntry entry = new NavigationMenuEntry(NavigationMenuEntry.EntryType.WEBSITE, "4");
		entry.alt_name = "Team Website";
		entry.url = "http://localhost:8765/web/team.html";
		WebActivity web = start(WebActivity.class, menuIntent(entry));
		assertEquals("http://localhost:8765/web/team.html", shadowOf((WebView)web.findViewById(R.id.web_activity_web)).getLastLoadedUrl());
		assertEquals("Team Website", title(web));
	}

	@Test
	public void theFacebookPageLoadsAndComesBackAfterItsPopupCloses() {
		Intent intent = intent(FBWebActivity.class);
		intent.putExtra(FBWebActivity.EXTRA_TITLE, "Facebook");
		intent.putExtra(FBWebActivity.EXTRA_URL, "http://localhost:8765/web/team.html");
		FBWebActivity fb = start(FBWebActivity.class, intent);
		WebView view = (WebView)fb.findViewById(R.id.web_activity_web);
		assertEquals("http://localhost:8765/web/team.html", shadowOf(view).getLastLoadedUrl());
		view.loadUrl("http://localhost:8765/other.html");
		shadowOf(view).getWebViewClient().onPageFinished(view, "http://www.facebook.com/plugins/close_popup.php?x=1");
		assertEquals("http://localhost:8765/web/team.html", shadowOf(view).getLastLoadedUrl());
	}
}
