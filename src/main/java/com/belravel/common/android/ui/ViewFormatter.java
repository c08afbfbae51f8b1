/*
 * Wraps findViewById with null-tolerant setters, so screens and cells can fill layouts that may
 * lack some views. Each public overload finds the view in an Activity or a View and passes it to a
 * helper that acts only when the view exists. The found view is cast to the expected type, so an
 * id that names a view of another class throws ClassCastException.
 */
package com.belravel.common.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds a view by id in an activity or a parent view, sets its content and returns it. A missing
 * view is skipped and null is returned.
 */
public class ViewFormatter {

	public TextView formatTextView(Activity parent, int id, String text) {
		return formatTextView((TextView)parent.findViewById(id), text, false);
	}

	public TextView formatTextView(View parent, int id, String text) {
		return formatTextView((TextView)parent.findViewById(id), text, false);
	}

	/** With hideIfNull the view is hidden for a null text and shown otherwise. */
	public TextView formatTextView(View parent, int id, String text, boolean hideIfNull) {
		return formatTextView((TextView)parent.findViewById(id), text, hideIfNull);
	}

	public TextView formatTextView(View parent, int id, String text, int backgroundColor) {
		TextView tv = formatTextView((TextView)parent.findViewById(id), text, false);
		if (tv != null) tv.setBackgroundColor(backgroundColor);
		return tv;
	}

	/**
	 * Without hideIfNull the visibility is left alone, so a view hidden earlier stays hidden even
	 * after it gets text.
	 */
	private TextView formatTextView(TextView tv, String text, boolean hideIfNull) {
		if (tv != null) {
			tv.setText(text);
			if (hideIfNull) tv.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
		return tv;
	}

	public ImageView formatImageView(Activity parent, int id, Bitmap image) {
		return formatImageView((ImageView)parent.findViewById(id), image);
	}

	public ImageView formatImageView(View parent, int id, Bitmap image) {
		return formatImageView((ImageView)parent.findViewById(id), image);
	}

	/** With hideIfNull the view is hidden while there is no image and shown once there is one. */
	public ImageView formatImageView(Activity parent, int id, Bitmap image, boolean hideIfNull) {
		return formatImageView((ImageView)parent.findViewById(id), image, hideIfNull);
	}

	public ImageView formatImageView(View parent, int id, Bitmap image, boolean hideIfNull) {
		return formatImageView((ImageView)parent.findViewById(id), image, hideIfNull);
	}

	/** A resource id of 0 clears the image. */
	public ImageView formatImageView(View parent, int id, int drawableId) {
		ImageView iv = (ImageView)parent.findViewById(id);
		if (iv != null) iv.setImageResource(drawableId);
		return iv;
	}

	/**
	 * Public so a caller that already holds the ImageView can use it without a lookup; a null view
	 * is skipped.
	 */
	public ImageView formatImageView(ImageView iv, Bitmap image) {
		if (iv != null) iv.setImageBitmap(image);
		return iv;
	}

	private ImageView formatImageView(ImageView iv, Bitmap image, boolean hideIfNull) {
		// The image is set before the visibility changes, so a view that is shown again already
		// carries the new bitmap.
		formatImageView(iv, image);
		if (iv != null && hideIfNull) iv.setVisibility(image == null ? View.GONE : View.VISIBLE);
		return iv;
	}

	public Button formatButton(View parent, int id, String text) {
		Button b = (Button)parent.findViewById(id);
		if (b != null) b.setText(text);
		return b;
	}

	public View setViewVisibility(Activity parent, int id, int visibility) {
		return setViewVisibility(parent.findViewById(id), visibility);
	}

	public View setViewVisibility(View parent, int id, int visibility) {
		return setViewVisibility(parent.findViewById(id), visibility);
	}

	/**
	 * Shared end of both lookups. A missing id changes nothing and returns null, which callers may
	 * test to learn whether the layout had the view.
	 */
	private View setViewVisibility(View v, int visibility) {
		if (v != null) v.setVisibility(visibility);
		return v;
	}
}
