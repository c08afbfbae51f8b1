package com.belravel.nhl.mobile.features.tickets;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketsActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void dialsTheTicketLineAndOpensTheTwoTicketPages() {
		TicketsActivity tickets = start(TicketsActivity.class, menuIntent(EntryType.TICKETS));
		Intent dial = tap(tickets, tickets.findViewById(R.id.tickets_activity_button_1));
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:2025550100", dial.getDataString());
		Intent buy = tap(tickets, tickets.findViewById(R.id.tickets_activity_button_2));
		assertEquals(WebActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("Buy Tickets", buy.getStringExtra(WebActivity.EXTRA_TITLE));
		assertEquals("http://localhost:8765/web/tickets.html", buy.getStringExtra(WebActivity.EXTRA_URL));
		Intent exchange = tap(tickets, tickets.findViewById(R.id.tickets_activity_button_3));
		assertEquals("http://localhost:8765/web/exchange.html", exchange.getStringExtra(WebActivity.EXTRA_URL));
		assertEquals("ticket_exchange", exchange.getStringExtra(WebActivity.EXTRA_ANALYTICS_MAJOR_RES));
	}
}
