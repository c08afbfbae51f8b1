/*
 * Starts the QR screen, which at once launches the external scanner in QR mode, and feeds scan
 * results back to it. A web address leads to a view intent for that address, while text that no
 * app can open shows an error dialog. When the screen is started again with no scanner to resolve,
 * it offers the scanner in the store through a dialog button.
 */
package com.belravel.nhl.mobile.features.qr;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.belravel.nhl.mobile.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QrActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void scansThroughTheScannerAppOrOffersItInTheStore() {
		QrActivity qr = start(QrActivity.class);
		Intent scan = shadowOf(qr).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		assertEquals("QR_CODE_MODE", scan.getStringExtra("SCAN_MODE"));
		shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://localhost:8765/web/team.html"));
		Intent view = shadowOf(qr).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost:8765/web/team.html", view.getDataString());

		// plain text that no app opens
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(qr).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "Section 104, Row F"));
		idle();
		// The dialog text doubles as the assertion's failure message.
		assertTrue(dialog(), dialog().startsWith("Error processing QR Code: "));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// no scanner installed
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		qr = start(QrActivity.class);
		assertTrue(dialog(), dialog().startsWith("Barcode scanner not found: "));
		// Checks are turned off before the button is pressed, so the store intent is recorded
		// instead of failing to resolve.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.google.zxing.client.android", shadowOf(qr).getNextStartedActivity().getDataString());
	}
}
