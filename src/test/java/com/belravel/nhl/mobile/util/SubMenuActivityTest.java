package com.belravel.nhl.mobile.util;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.fanzone.twitter.TwitterActivity;
import com.belravel.nhl.mobile.features.hockeyiq.HockeyIQActivity;
import com.belravel.nhl.mobile.features.tickets.TicketsActivity;
import com.belravel.nhl.mobile.features.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubMenuActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** The navigation menu's SUBMENU entry */
	static Intent moreIntent() {
		Node menu = NodeFactory.nodeFromRawXmlResource(RuntimeEnvironment.getApplication(), R.raw.navigation_menu);
		for (Node item : menu.getChildWithName("LeftColumn").getChildrenWithName("Item"))
			if (item.getAttributeWithName("Type").equals("SUBMENU")) return menuIntent(new NavigationMenuEntry(item, "9"));
		return null;
	}

	@Test
	public void listsTheEntriesOfItsConfigEachOpeningItsScreen() {
		SubMenuActivity more = start(SubMenuActivity.class, moreIntent());
		assertEquals("More", title(more));
		ListView list = list(more, R.id.more_activity_list);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Hockey IQ", text(row(list, 1), R.id.more_list_item_title));
		assertEquals("Facts and clips about the game", text(row(list, 1), R.id.more_list_item_description));
		Class<?>[] screens = {TwitterActivity.class, HockeyIQActivity.class, TicketsActivity.class, WebActivity.class};
		Intent opened = null;
		for (int i = 0; i < 4; i++) {
			opened = tap(more, list, i);
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
		}
		assertEquals("http://localhost:8765/web/team.html", opened.getStringExtra(WebActivity.EXTRA_URL));
		assertEquals("Website", opened.getStringExtra(WebActivity.EXTRA_TITLE));
	}
}
