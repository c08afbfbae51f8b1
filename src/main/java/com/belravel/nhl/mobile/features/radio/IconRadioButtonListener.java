/*
 * Drives a radio button's play, stop and buffering views from RadioService callbacks and reports
 * each start and stop. onBufferingStarted, onStarted and onStopped switch which view shows.
 * onStarted and onStopped also set the shared RadioActivity.playing_stream_id, send an analytics
 * event tagged with the stream id, and notify the parent activity when it is a RadioButtonParent.
 * startRadioAnimation runs a pulse on the buffer view that restarts itself from onAnimationEnd
 * while RadioService.BUFFERING is true.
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

public class IconRadioButtonListener extends RadioButtonListener implements RadioService.RadioServiceListener, Animation.AnimationListener
{
	/**
	 * Kept so onAnimationEnd can tell its own pulse from other animations.
	 */
	private Animation radioBufferingAnimation;
	public View button;
	public ImageView play, stop, buffer;
	/**
	 * May be null; analytics and parent notifications are then skipped.
	 */
	protected Activity button_parent;
	public Stream stream;
	
	public IconRadioButtonListener(Activity parent, View button, ImageView play, ImageView stop, ImageView buffer, Stream s)
	{
		this.button = button;
		this.play = play;
		this.stop = stop;
		this.buffer= buffer;
		button_parent = parent;
		stream = s;
	}
	
	public void onBufferingStarted()
	{
		if(buffer != null)
		{
			setViewVisibility(buffer, View.VISIBLE);
		}
		// While buffering, play stays shown and stop stays hidden.
		setViewVisibility(play, View.VISIBLE);
		setViewVisibility(stop, View.INVISIBLE);
	}
	
	/**
	 * Posting to the view's queue lets radio callbacks from any thread change visibility safely.
	 * A fenced stream's listener has no play and stop views (null), only its icon.
	 */
	private void setViewVisibility(final View v, final int state)
	{
		if (v == null) return;
		Runnable r = new Runnable()
		{
			public void run() 
			{
				v.setVisibility(state);
			}
			
		};
		v.post(r);
	}

	public void onStopped(RadioService.RadioStoppageReason reason)
	{
		if(buffer != null)
		{
			setViewVisibility(buffer, View.INVISIBLE);
		}
		setViewVisibility(play, View.VISIBLE);
		setViewVisibility(stop, View.INVISIBLE);
		
		// Since the radio stopped, update playing radio stream id to OFF
		RadioActivity.playing_stream_id = "";
		DLog.v("Playing Radio Stream id set to OFF");
		
		// The event carries the radio major resource, the stream id (an empty string when null)
		// and the stop minor resource; onStarted sends the same shape with the start resource.
		if (button_parent!=null)
		{
			AnalyticsManager.registerEvent(button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_RADIO), stream.id!=null?stream.id:"",button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_RADIO_STOP));
		}
		
		// Only parents implementing RadioButtonParent hear about the change, along with the button
		// that triggered it.
		if(button_parent != null && button_parent instanceof RadioButtonParent)
		{
			((RadioButtonParent)button_parent).onRadioStopped(button);
		}
	}
	
	public void onStarted()
	{
		if(buffer != null) buffer.setVisibility(View.INVISIBLE);
		setViewVisibility(play, 	View.INVISIBLE);
		setViewVisibility(stop, 	View.VISIBLE);
		
		// Since the radio started, update playing radio stream id to corresponding radio id
		RadioActivity.playing_stream_id = stream.id;
		DLog.v("Playing Radio Stream id set to: "+ stream.id);
		
		if (button_parent!=null)
		{
			AnalyticsManager.registerEvent(button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_RADIO), stream.id!=null?stream.id:"",button_parent.getResources().getString(YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_RADIO_START));
		}
		
		if(button_parent != null && button_parent instanceof RadioButtonParent)
		{
			((RadioButtonParent)button_parent).onRadioStarted(button);
		}
	}

	public void startRadioAnimation()
	{
		if(buffer != null)
		{
			// Loaded fresh on each call so the equals check in onAnimationEnd matches only the
			// latest pulse.
			radioBufferingAnimation = AnimationUtils.loadAnimation(button_parent, R.anim.radio_icon_pulse);
			radioBufferingAnimation.setAnimationListener(this);
			buffer.startAnimation(radioBufferingAnimation);		
		}
	}
	
	public void onAnimationEnd(Animation animation) 
	{
		// Restarting on each end, instead of repeating, ends the loop at the first completion
		// after RadioService.BUFFERING turns false.
		if(animation.equals(radioBufferingAnimation) 
		&& RadioService.BUFFERING)
		{
			startRadioAnimation();
		}
	}

	public void onAnimationStart(Animation animation) {}
	public void onAnimationRepeat(Animation animation) {}
}
