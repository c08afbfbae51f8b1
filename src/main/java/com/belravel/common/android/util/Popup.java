/*
 * Each method wraps its dialog in runOnUiThread and returns at once. The dialog is built only if
 * the activity is not finishing when the runnable runs, so a call made while the screen closes
 * shows nothing. Button labels and the share choices are fixed strings.
 */
package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belravel.common.android.social.twitter.Shareable;

/**
 * Alert dialogs. Each can be called from any thread; the dialog is shown on the UI thread.
 */
public class Popup {

	/**
	 * The order matters, because the switch in sharePopup maps each index to a sharing method by
	 * position.
	 */
	private static final String[] SHARE_CHOICES = {"Email", "Text Message", "Facebook", "Twitter"};

	/** A message with an OK button */
	public static void popup(final Activity activity, final String title, final String message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.isFinishing()) return;
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
					.setPositiveButton("OK", null).show();
			}
		});
	}

	/** A question with two buttons; each runs its Runnable (either may be null) and closes the dialog. */
	public static void actionPopup(final Activity activity, final String title, final String message,
			final Runnable positive, final String positiveLabel, final Runnable negative, final String negativeLabel) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.isFinishing()) return;
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
					.setPositiveButton(positiveLabel, listener(positive))
					.setNegativeButton(negativeLabel, listener(negative)).show();
			}
		});
	}

	/** Offers the ways to share the item and calls the chosen one */
	public static void sharePopup(final Activity activity, final Shareable shareable) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (activity.isFinishing()) return;
				new AlertDialog.Builder(activity).setTitle("Share").setItems(SHARE_CHOICES, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0: shareable.shareInEmail(); break;
						case 1: shareable.shareInTextMessage(); break;
						case 2: shareable.shareOnFacebook(); break;
						// Index 3, Twitter, is reached through default.
						default: shareable.shareOnTwitter(); break;
						}
					}
				}).setNegativeButton("Cancel", null).show();
			}
		});
	}

	/**
	 * Wraps a Runnable as a button listener that runs it only when it is not null. An AlertDialog
	 * button closes the dialog after its listener runs, so neither side needs to dismiss it.
	 */
	private static DialogInterface.OnClickListener listener(final Runnable action) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (action != null) action.run();
			}
		};
	}
}
