/*
 * Shows a tickets screen with three buttons. One dials a phone number read from a raw XML config,
 * and the other two open a web screen, passing a title, a URL and an analytics name taken from
 * resources. onClick reads the phone numbers that onCreate loaded. A click on any other view goes
 * to the parent menu activity.
 */
package com.belravel.nhl.mobile.features.tickets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nhl.mobile.features.web.WebActivity;

public class TicketsActivity extends YinzMenuActivity implements View.OnClickListener
{
	/**
	 * Used to build the tel: URI; the formatted form appears only in the error popup.
	 */
	private String unformatted_number;
	private String formatted_number;
	private String text;
	private View button1;
	private View button2;
    private View button3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    Node tickets_config = NodeFactory.nodeFromRawXmlResource(this, R.raw.tickets_config);
	    // Both reads expect the config to have a PhoneNumber child with Formatted and Unformatted
	    // texts.
	    formatted_number =  tickets_config.getChildWithName("PhoneNumber").getTextForChild("Formatted");
	    unformatted_number =  tickets_config.getChildWithName("PhoneNumber").getTextForChild("Unformatted");
    }

    @Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle("Purchase Tickets");		
	}
	
	@Override
	public void populateViews()
	{				
		setContentView(R.layout.tickets_activity);
		
		button1 = findViewById(R.id.tickets_activity_button_1);
		button1.setOnClickListener(this);
		
		button2 = findViewById(R.id.tickets_activity_button_2);
		button2.setOnClickListener(this);

        button3 = findViewById(R.id.tickets_activity_button_3);
        button3.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view)
	{
		// Buttons are told apart by comparing against the stored references, so populateViews must
		// run before any click.
		if (view.equals(button1))
		{
			try
			{
			    // ACTION_DIAL opens the dialer with the number filled in but does not place the
			    // call.
			    Intent callIntent = new Intent(Intent.ACTION_DIAL);
			    callIntent.setData(Uri.parse("tel:"+unformatted_number));
			    startActivity(callIntent);
			}
			catch (ActivityNotFoundException ex)
			{
				// If no app handles the dial intent, the user is shown the formatted number to
				// call by hand.
				DLog.v("Caught error invoking the phone app");
				Popup.popup(this, "Error Invoking Phone","There was a problem initiating this phone call. Please call " + formatted_number + " to purchase tickets now.");
			}			
		}
		else if (view.equals(button2))
		{
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_TITLE,"Buy Tickets");
            intent.putExtra(WebActivity.EXTRA_URL,this.getResources().getString(R.string.url_buy_tickets));
            intent.putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR_RES,this.getResources().getString(R.string.analytics_res_major_tickets));
            // The minor analytics name is passed as an empty string.
            intent.putExtra(WebActivity.EXTRA_ANALYTICS_MINOR_RES, "");
            startActivity(intent);
		}
        else if (view.equals(button3))
        {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_TITLE,"Pens Ticket Exchange");
            intent.putExtra(WebActivity.EXTRA_URL,this.getResources().getString(R.string.url_buy_tickets_2));
            intent.putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR_RES,this.getResources().getString(R.string.analytics_res_major_pit_ticket_exchange));
            intent.putExtra(WebActivity.EXTRA_ANALYTICS_MINOR_RES, "");
            startActivity(intent);
        }
		else
			super.onClick(view);
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		// This screen's own analytics name, separate from the ones passed to the web screens.
		return R.string.analytics_res_major_tickets_feature;
	}
}
