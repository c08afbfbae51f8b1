/*
 * Hands QR scanning to an external scanner app: onCreate builds the layout and launches the
 * scanner at once, and the button relaunches it. A successful scan returns through
 * onActivityResult, where the decoded text is opened as a URI with ACTION_VIEW, and a missing
 * handler is reported through onError. When no scanner app is installed, a dialog offers its store
 * page.
 */
package com.belravel.nhl.mobile.features.qr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;

public class QrActivity extends YinzMenuActivity implements QRProcessor.QRProcessorListner, View.OnClickListener
{

	/**
	 * Request code matched in onActivityResult; other codes and cancelled scans are ignored.
	 */
	private static final int 	REQUEST_SCAN_QR	= 0;		
	private View 				button;
	private View 				icon;
	private View 				spinner;
	
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // populate must run first, because it sets the view fields that onClick, onError and
	    // onIntentReceived use.
	    populate();
	    launchScanner();
	}
	
	public void onResume()
	{
		super.onResume();
	}
	
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		titlebar.setCenterImage(R.drawable.titlebar_logo);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    if(requestCode == REQUEST_SCAN_QR && resultCode == RESULT_OK) 
	    {
	    	// Any decoded text is parsed as a URI; if no installed app can view it, the user sees
	    	// the error popup.
	    	String url = data.getStringExtra("SCAN_RESULT");
	    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    	try
	    	{
	    		startActivity(i);
	    	}catch(ActivityNotFoundException e)
	    	{
	    		onError(e);
	    	}
	    }
	}
	
	public void onError(Exception e) 
	{
		// Visibility changes go through runOnUiThread so these listener callbacks can be invoked
		// from a background thread.
		runOnUiThread(new Runnable(){
			public void run() {
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		DLog.e("Error processing qr code", e);
		Popup.popup(this, "Error processing QR Code", "An error occurred while processing your QR Code. Please verify that it is a Verizon Center QR Code and try again");
	}
	public void onIntentReceived(final Intent i)
	{
		runOnUiThread(new Runnable(){
			public void run() {
				spinner.setVisibility(View.INVISIBLE);
				icon.setVisibility(View.VISIBLE);
			}
		});
		super.startActivity(i);
	}

	
	public void onClick(View v)
	{
		if(v.equals(button))
		{
			launchScanner();
		}
	}
	
	private void populate()
	{
		setContentView(R.layout.qr_activity);
		icon = findViewById(R.id.qr_activity_icon);
		spinner = findViewById(R.id.qr_activity_spinner);
		spinner.setVisibility(View.GONE);
		button = findViewById(R.id.qr_activity_button);
		button.setOnClickListener(this);
	}
	
	private void launchScanner()
	{
		// Action and extras follow the ZXing scanner's intent protocol; QR_CODE_MODE limits
		// scanning to QR codes.
		Intent i = new Intent("com.google.zxing.client.android.SCAN");
	    i.putExtra("SCAN_MODE", "QR_CODE_MODE");
	    try 
	    {
	    	super.startActivityForResult(i, REQUEST_SCAN_QR);
	    }catch(ActivityNotFoundException e)
	    {
	    	Popup.actionPopup(
	    			this, 
	    			"Barcode scanner not found", 
	    			"This phone does not appear to have a barcode scanner.  Please download \"Barcode Scanner\" from \"ZXing Team\" from the Android Marketplace", 
	    			
	    			new Runnable()
	    			{
						public void run() 
						{
							// The market URI opens the scanner's listing in the store app.
							QrActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.zxing.client.android")));							
						}
	    			}, "Open Market",
	    			
	    			new Runnable()
	    			{
						public void run() 
						{							
						}
	    			}, "Cancel");
	    }
	}
	
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_qr;
	}
}
