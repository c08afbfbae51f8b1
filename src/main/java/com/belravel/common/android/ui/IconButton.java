/*
 * Wraps one centred ImageView in a clickable frame padded by 8 dp on each side, which is 16 pixels
 * at density 2. The animation is started on the inner view, so stopIconAnimation clears it there
 * and then sets the still icon, and the frame itself never animates.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Titlebar button showing an icon over its background. Only the icon turns while
 * startIconAnimation runs, so the background stays still.
 */
public class IconButton extends FrameLayout {

	private ImageView icon;

	public IconButton(Context context) {
		super(context);
		icon = new ImageView(context);
		addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		int padding = (int)(8 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		setClickable(true);
	}

	public void setImageResource(int resId) {
		icon.setImageResource(resId);
	}

	/** Shows the icon and runs the animation on it until stopIconAnimation. */
	public void startIconAnimation(int iconId, int animationId) {
		icon.setImageResource(iconId);
		icon.startAnimation(AnimationUtils.loadAnimation(getContext(), animationId));
	}

	public void stopIconAnimation(int iconId) {
		icon.clearAnimation();
		icon.setImageResource(iconId);
	}
}
