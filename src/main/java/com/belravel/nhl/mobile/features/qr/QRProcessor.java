/*
 * Defines the callback contract, onIntentReceived or onError, that QrActivity implements for QR
 * results, plus a static entry point that starts a worker thread.
 */
package com.belravel.nhl.mobile.features.qr;

import android.content.Context;
import android.content.Intent;

public class QRProcessor 
{
	public interface QRProcessorListner 
	{
		public void onIntentReceived(Intent i);
		public void onError(Exception e);
	}
	
	// Starts a background thread that currently does no processing
	public static void processString(final String path, final QRProcessorListner listner, final Context context)
	{
		Thread thread = new Thread()
		{
			public void run()
			{
			}
		};
		thread.start();
	}
}
