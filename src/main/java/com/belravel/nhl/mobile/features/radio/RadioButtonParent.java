/*
 * Lets button listeners tell their activity that a stream stopped or started.
 */
package com.belravel.nhl.mobile.features.radio;

import android.view.View;

public interface RadioButtonParent
{	
	public void onRadioStopped(View old_button);
	public void onRadioStarted(View current_button);
}
