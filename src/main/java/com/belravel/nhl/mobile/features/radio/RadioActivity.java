/*
 * Shows up to two radio stream buttons built from loaded XML data, and starts or stops a plain or
 * geo-fenced radio service when one is tapped. Stream settings and the callback listener reach the
 * services through their static fields before each start. A per-button listener reports start and
 * stop back through RadioButtonParent. Only one stream plays at a time: switching streams stops
 * the running service first and starts the new one from onRadioStopped, and block_clicks ignores
 * taps until a start or stop callback arrives. The static playing_stream_id outlives the activity,
 * so a later visit re-attaches listeners to a stream that is still playing.
 */
package com.belravel.nhl.mobile.features.radio;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.location.GeoFenceListener;
import com.belravel.common.android.location.GeoLocationManager;
import com.belravel.common.android.radio.GeoFencedRadioService;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.HashMap;

public class RadioActivity extends LoadingActivity implements View.OnClickListener, RadioButtonParent
{
	/**
	 * Id of the stream whose service has reported starting, or empty when none plays. It is static
	 * so it survives the activity, and the button listeners' start and stop callbacks set and
	 * clear it.
	 */
	public static String playing_stream_id = "";
    /**
     * Created once by the first onCreate and reused afterwards, so every visit starts and stops
     * services with the same intents.
     */
    public static Intent radio_intent = null, geo_radio_intent = null;
		
	private RadioData streams;
	
	/**
	 * Both maps are keyed by button view: icon_map gives the buffering icon, and listener_map
	 * gives the listener built in setupRadioListener.
	 */
	private HashMap<View, ImageView> icon_map;
	private HashMap<View, IconRadioButtonListener> listener_map;
	
	/**
	 * Texts from the raw config. An empty string makes the fence popups fall back to built-in
	 * wording that names the radius in miles.
	 */
	private String message_leaving, message_unauthorized;
	
	private View button1, button2;
	private ImageView play1, play2, stop1, stop2, buffer1, buffer2, old_icon, current_icon;
	/**
	 * The old_* fields hold the selection from before the current tap, so a rejected tap can be
	 * reverted and the previously playing service can be stopped.
	 */
	private Stream old_stream, current_stream;
	private IconRadioButtonListener old_listener, current_listener;

	private boolean alreadyPromptedLBS;
	
	/**
	 * Set when a tap must wait for the old service to stop; onRadioStopped then starts the new
	 * stream.
	 */
	private boolean pending_start;	
	/**
	 * True from a tap until the matching start or stop callback or an early exit in onClick, so
	 * taps in between are ignored.
	 */
	private boolean block_clicks;
	
	@Override
    public void onCreate(Bundle b)
    {    	       	
    	super.onCreate(b);
    	
    	if(radio_intent == null)
    	{
    		radio_intent = new Intent(this, RadioService.class);
    		geo_radio_intent = new Intent(this, GeoFencedRadioService.class);
    	}
    	
    	icon_map = new HashMap<View, ImageView>();
    	listener_map = new HashMap<View, IconRadioButtonListener>();
    	
    	Node config_node = NodeFactory.nodeFromRawXmlResource(this, R.raw.radio_page_config);
    	message_leaving = config_node.getChildWithName("Messages").getTextForChild("Leaving");
    	message_unauthorized = config_node.getChildWithName("Messages").getTextForChild("Unauthorized");
    }
    
    @Override
	protected void populateTitlebar()
    {
    	titlebar.setCenterTitle(getResources().getString(R.string.radio_page_title));
    }

	@Override
	public void populateViews()
	{		
		setContentView(R.layout.radio_activity);	
		
		button1 = findViewById(R.id.radio_activity_button_stream_1);
		play1 = (ImageView)findViewById(R.id.radio_activity_button_stream_1_play);
		stop1 = (ImageView)findViewById(R.id.radio_activity_button_stream_1_stop);
		buffer1 = (ImageView)findViewById(R.id.radio_activity_button_stream_1_buffer);
		
		button1.setOnClickListener(this);
		// Buttons stay hidden until populate finds a stream for them, so with no streams neither
		// button shows.
		button1.setVisibility(View.GONE);
		
		button2 = findViewById(R.id.radio_activity_button_stream_2);
		play2 = (ImageView)findViewById(R.id.radio_activity_button_stream_2_play);
		stop2 = (ImageView)findViewById(R.id.radio_activity_button_stream_2_stop);
		buffer2 = (ImageView)findViewById(R.id.radio_activity_button_stream_2_buffer);
		
		button2.setOnClickListener(this);
		button2.setVisibility(View.GONE);
	}
	
	@Override
	protected int getLoadingPath() 
	{
		return R.string.LOADING_PATH_RADIO;
	}
	
	@Override
	protected void loadWithNode(Node root_node)
	{
		// populate reads this list, so it needs loadWithNode to have run first.
		streams = new RadioData(root_node);
	}
	
	@Override
	public boolean shouldAutoupdate() { return false; }
	
	@Override
	protected boolean shouldRefreshOnResume() { return false; }
	
	@Override
	protected void populate()
	{		
		// Only the first two streams have buttons; any later ones fall through the switch and are
		// not shown.
		for (int i=0;i<streams.size();i++)
		{
			Stream s = streams.get(i);
			switch (i)
			{
				case 0:
					button1.setVisibility(View.VISIBLE);
					button1.setTag(s);
					
					icon_map.put(button1, buffer1);
					setupRadioListener(button1, play1, stop1, buffer1, s);					
									
					button1.setOnClickListener(this);
					buffer1.setVisibility(View.INVISIBLE);
					// A stream still playing from an earlier visit shows its stop icon instead of
					// play.
					if (playing_stream_id.equals(s.id))
					{
						play1.setVisibility(View.INVISIBLE);
						stop1.setVisibility(View.VISIBLE);
					}
					else
					{
						play1.setVisibility(View.VISIBLE);
						stop1.setVisibility(View.INVISIBLE);				
					}
				break;
				
				case 1:
					button2.setVisibility(View.VISIBLE);
					button2.setTag(s);
					
					icon_map.put(button2, buffer2);
					setupRadioListener(button2, play2, stop2, buffer2, s);
					
					button2.setOnClickListener(this);
					buffer2.setVisibility(View.INVISIBLE);
					if (playing_stream_id.equals(s.id))
					{
						play2.setVisibility(View.INVISIBLE);
						stop2.setVisibility(View.VISIBLE);
					}
					else
					{
						play2.setVisibility(View.VISIBLE);
						stop2.setVisibility(View.INVISIBLE);				
					}
				break;
			}
		}		
	}
	
	private void setupRadioListener(final View button, final ImageView play, final ImageView stop, final ImageView icon, final Stream stream)
	{
		// Fenced streams get a listener that also receives geo-fence events. Both branches record
		// the listener in listener_map for onClick.
		if (stream.is_fenced)
		{
			GeoFencedIconRadioButtonListener listener = new GeoFencedIconRadioButtonListener(this, button, icon, stream)
			{
				@Override
				public void onEnteringRadius() {}

				@Override
				public void onLeavingRadius() 
				{
					// Leaving the fence shows the config text, or a default naming the radius in
					// miles, and stops the fenced service.
					Popup.popup(button_parent, "Radio Unavailable", message_leaving.equals("") ? "This radio stream is restricted to a "+getMiles(stream.radius)+" mile radius around the arena.  We are unable to continue streaming the broadcast until you re-enter the authorized broadcast region." : message_leaving);
					
					RadioActivity.this.stopService(geo_radio_intent);
				}

				@Override
				public void onUnauthorizedLocation()
				{
					Popup.popup(button_parent, "Radio Unavailable", message_unauthorized.equals("") ? "This radio stream is restricted to a "+getMiles(stream.radius)+" mile radius around the arena.  Please try again when you are within the authorized broadcast region." : message_unauthorized);
							
					RadioActivity.this.stopService(geo_radio_intent);
				}
			};
			
			listener_map.put(button, listener);
			
			// When this stream is already playing, the service's static listener and fence values
			// are pointed at this new listener so callbacks reach the current screen.
			if (playing_stream_id.equals(stream.id))
			{
				GeoFencedRadioService.fence_listener = listener;
				GeoFencedRadioService.CENTER_LAT = stream.center_lat;
				GeoFencedRadioService.CENTER_LONG = stream.center_long;
				GeoFencedRadioService.PERMITTED_RADIUS = stream.radius;
				RadioService.listener = listener;
			}
		}
		else
		{
			IconRadioButtonListener listener = new IconRadioButtonListener(this, button, play, stop, icon, stream);
			listener_map.put(button, listener);
		
			if (playing_stream_id.equals(stream.id))
			{
				RadioService.listener = listener;
			}
		}
		// A stream still playing from an earlier visit is this screen's selection, so switching
		// streams stops its service first.
		if (playing_stream_id.equals(stream.id))
			current_stream = stream;
	}
	
	private String getMiles(int rad_meters)
	{
		// Converts meters to whole miles by rounding; for example 16093 meters is about 9.9997
		// miles, giving "10".
		return String.valueOf(Math.round(rad_meters / 1609.344f));
	}
	
	@Override
	public void onClick(View v)
	{
		DLog.v("onCLick(): 1");
		// The flag is cleared by onRadioStarted, by onRadioStopped, or by one of the early exits
		// below.
		if (!block_clicks)
		{
			DLog.v("onCLick(): 1");
			block_clicks = true;
			
			// Snapshot the selection before replacing it with the tapped button's stream, icon and
			// listener.
			old_icon = current_icon;
			old_stream = current_stream;
			old_listener = current_listener;
			
			current_icon = icon_map.get(v);
			current_stream = (Stream)v.getTag();
			current_listener = listener_map.get(v);
			
			// A disabled stream only shows a popup chosen by its type, then restores the previous
			// selection.
			if (!current_stream.is_enabled)
			{
				switch (current_stream.type)
				{
					case ALWAYS:
						Popup.popup(this, "Radio Unavailable", "This radio stream is temporarily unavailable.  Please try again later.");
					break;
					
					case GAME:
						Popup.popup(this, "Radio Unavailable", "This radio stream is only available during game broadcasts. Please check back closer to faceoff.");
					break;
				}
				
				// revert current values
				current_icon = old_icon;
				current_stream = old_stream;
				current_listener = old_listener;
				
				block_clicks = false;
			}
			else
			{
				// Tapping the stream that is playing stops it. The stop callback then clears
				// block_clicks, since no start is pending.
				if (playing_stream_id.equals(current_stream.id))
				{
					// if service for current stream is runnning, stop it
					stopService(current_stream.is_fenced ? geo_radio_intent : radio_intent);
				}				
				else
				{					
					//create alert to enable LBS, if necessary
					if (current_stream.is_fenced && current_stream.is_enabled && !checkLbsSettings())
					{
						// Without location services a fenced stream cannot start. The prompt has
						// been shown and the tap is dropped, so the user must tap again after
						// enabling them.
						block_clicks = false;
						return;
					}

					// old_stream is the selection recorded before this tap, so its fenced flag
					// picks which intent to stop.
					if (!playing_stream_id.equals(""))
					{
						// if previously a seprate service was runnning, stop it...
						stopService(old_stream.is_fenced ? geo_radio_intent : radio_intent);
				
						// ... and then pick up in callback onRadioStoped() below
						pending_start = true;
						// Returning here skips super.onClick; the start happens later in
						// onRadioStopped.
						return;
					}
					else
					{
						// no service running?  just pick up below...
						startRadioService(current_stream, current_listener);
					}
					
				}				
				super.onClick(v);
			}			
		}				
	}
	
	private void startRadioService(Stream stream, IconRadioButtonListener listener)
	{
		// The cast expects the listener built by setupRadioListener's fenced branch, which is what
		// listener_map holds for fenced streams.
		if (stream.is_fenced)
		{
			GeoFencedRadioService.fence_listener = (GeoFenceListener) listener;
			GeoFencedRadioService.CENTER_LAT = stream.center_lat;
			GeoFencedRadioService.CENTER_LONG = stream.center_long;
			GeoFencedRadioService.PERMITTED_RADIUS = stream.radius;
		}
		
		// Listener and url go into the shared static fields before the start request, because the
		// intent itself carries no stream data.
		RadioService.listener = listener;
		RadioService.url = (stream.url);

		DLog.v("Attempting to START radio service: is_fenced: "+stream.is_fenced);
		startService(stream.is_fenced ? geo_radio_intent : radio_intent);
		// The buffering animation begins at once, before the service reports anything.
		listener.startRadioAnimation();
	}
	
	public void onRadioStopped(View old_button)
	{
		// A pending switch keeps block_clicks set and starts the new stream; onRadioStarted clears
		// the flag once that stream reports starting.
		if (pending_start)
		{
			pending_start = false;
			startRadioService(current_stream, current_listener);			
		}
		else
		{
			block_clicks = false;
		}
	}
	
	public void onRadioStarted(View current_button)
	{
		block_clicks = false;
	}
	
	private static final int REQUEST_LOC_SETTINGS = 1;

	/**
	 * Returns true when location services are on. Otherwise it shows a prompt and returns false so
	 * the tap ends: the Settings choice opens the system location settings under
	 * REQUEST_LOC_SETTINGS, and Cancel does nothing.
	 */
	private boolean checkLbsSettings()
	{
		DLog.v("Location Settings checked: ");
		
		if(GeoLocationManager.lbsEnabled())
		{
			return true;
		}
		else
		{
				alreadyPromptedLBS = true;		
				Popup.actionPopup(
						this,
						"Enable Location Services",
						"Accessing this radio stream requires the use of your devices location based services (LBS) to verify that you are within the authorized broadcast region.  For best results, please enable GPS and assisted GPS in addition to network location services.  Would you like to enable LBS in your device settings?", new Runnable() {
							@Override
							public void run() {
								startActivityForResult(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS),REQUEST_LOC_SETTINGS);
							}
						}, "Settings", new Runnable() {
							@Override
							public void run() {
							}
						}, "Cancel");
				
				return false;
			}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		DLog.v("Calling onActivityResult()");
		switch(requestCode)
		{
			case REQUEST_LOC_SETTINGS:
				// A RESULT_OK return from the location settings screen finishes this activity;
				// other results leave it open.
				if(resultCode == RESULT_OK)
				{
					DLog.v("Calling finsihs() in onActivityResult()");
					finish();
				}
				break;
		}
	}	
	
	@Override
	protected boolean childScreenAdsEnabled() 
	{
		// Ads are on only for NHL_WSH; NHL_PIT and every other id get false.
		if(Config.APP_ID.equals("NHL_PIT"))
		{
			return false;
		}
		else
		{
			return Config.APP_ID.equals("NHL_WSH");
		}
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_radio_page;
	}
}
