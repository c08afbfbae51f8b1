/*
 * Listens to a radio service on behalf of one button, showing or hiding the button's icon and
 * pulsing it while the service buffers. Start and stop callbacks update
 * RadioActivity.playing_stream_id and log an analytics event with the stream id. They then forward
 * to the parent activity when it implements RadioButtonParent, which is how RadioActivity unblocks
 * taps or chains a pending start.
 */
package com.belravel.nhl.mobile.features.radio;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

public class TextRadioButtonListener extends RadioButtonListener implements RadioService.RadioServiceListener, Animation.AnimationListener
{	
	public View button;
	public ImageView icon;
	public Stream stream;
	
	private Animation radioBufferingAnimation;
	
	protected Activity button_parent;
	
	public TextRadioButtonListener(Activity parent, View button, ImageView icon, Stream s)
	{
		this.button = button;
		this.icon = icon;
		this.button_parent = parent;
		this.stream = s;
	}

	@Override
	public void onBufferingStarted()
	{
		if (icon!=null)
		{
			icon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStopped(RadioService.RadioStoppageReason reason) 
	{
		if (icon!=null)
		{
			icon.setVisibility(View.INVISIBLE);
		}
		
		// Cleared before the parent is notified, so the parent's onRadioStopped already sees no
		// stream playing.
		RadioActivity.playing_stream_id = "";
		DLog.v("Playing Radio Stream id set to OFF");
		
		// The event is skipped without a parent, and a null stream id is sent as an empty string.
		if (button_parent!=null)
			AnalyticsManager.registerEvent(
					button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_RADIO), 
					stream.id != null ? stream.id : "", 
					button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_RADIO_STOP));
		
		if (button_parent!=null && button_parent instanceof RadioButtonParent)
			((RadioButtonParent)button_parent).onRadioStopped(button);
	}
	
	@Override
	public void onStarted() 
	{
		if (icon!=null)
		{
			icon.setVisibility(View.VISIBLE);
		}	
		
		// Set before notifying the parent, so the id is current when onRadioStarted runs.
		RadioActivity.playing_stream_id = stream.id;
		DLog.v("Playing Radio Stream id set to: "+stream.id);
		
		if (button_parent!=null)
			AnalyticsManager.registerEvent(
					button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_RADIO), 
					stream.id != null ? stream.id : "", 
					button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_RADIO_START));
		
		if (button_parent!=null && button_parent instanceof RadioButtonParent)
			((RadioButtonParent)button_parent).onRadioStarted(button);
	}
	
	public void startRadioAnimation()
	{
		if (icon!=null)
		{
			// Loads a fresh pulse animation on each call and listens for its end to decide whether
			// to play it again.
			radioBufferingAnimation = AnimationUtils.loadAnimation(button_parent, R.anim.radio_icon_pulse);
			radioBufferingAnimation.setAnimationListener(this);
			icon.startAnimation(radioBufferingAnimation);
		}
	}
	
	public void onAnimationEnd(Animation animation)
	{
		if(animation.equals(radioBufferingAnimation))
		{
			// The pulse restarts only while the service's BUFFERING flag is set, so it stops by
			// itself once buffering ends.
			if(RadioService.BUFFERING)
			{
				startRadioAnimation();
			}
		}	
	}
	
	public void onAnimationStart(Animation animation)
	{
		//do nothing
	}
	
	public void onAnimationRepeat(Animation animation)
	{
		//do nothing
	}
}
