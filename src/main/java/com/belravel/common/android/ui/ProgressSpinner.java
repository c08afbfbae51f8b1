/*
 * An ImageView that loads and starts the animation named by the static RESOURCE_ID_ANIMATION each
 * time startAnimation is called, and clears it on stopAnimation.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Spinner image that turns with the RESOURCE_ID_ANIMATION animation while something loads.
 */
public class ProgressSpinner extends ImageView {

	/**
	 * While this is still 0, startAnimation does nothing, so the app must set it before spinners
	 * are started.
	 */
	public static int RESOURCE_ID_ANIMATION = 0;

	public ProgressSpinner(Context context) {
		super(context);
	}

	public ProgressSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimation() {
		if (RESOURCE_ID_ANIMATION != 0) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), RESOURCE_ID_ANIMATION));
		}
	}

	public void stopAnimation() {
		clearAnimation();
	}
}
