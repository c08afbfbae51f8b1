package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.ads.AdData;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.radio.GeoFencedRadioService;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * This is the base class for YinzMenu activities. It provides implementations
 * for several YinzMenu specific UI requirements and automatically fetches
 * subviews to be referenced directly in code.
 * 
 * Setting the following attributes in your derived classes is ***required*** 
 * for proper functionality:
 * 
 * RESOURCE_LAYOUT							required in derived classes
 * RESOURCE_ID_ROOT							required in derived classes
 * RESOURCE_ID_MENU							required in derived classes
 * RESOURCE_ID_TITLEBAR						required in derived classes
 * RESOURCE_ID_FRAME						required in derived classes
 * RESOURCE_ID_SPLASH						required in derived classes for enabling showSplash() method to work properly when activity is started
 * RESOURCE_ID_AD_FRAME						required in derived classes for enabling advertisement system
 * RESOURCE_ID_AD_VIEW						required in derived classes for enabling advertisement system
 * RESOURCE_ID_AD_BUTTON					required in derived classes for enabling advertisement system
 * RESOURCE_ID_FRAME_SPINNER				required in derived classes
 * RESOURCE_ID_SPINNER						required in derived classes
 * RESOURCE_ID_ALERT						required in derived classes for unified alert view display system
 * RESOURCE_ID_OVERLAY						required in derived classes for unified overlay display system
 * RESOURCE_ID_OVERLAY_LABEL				required in derived classes for unified overlay display system
 * RESOURCE_ID_FULL_OVERLAY					required in derived classes for unified full overlay display system
 * RESOURCE_ID_FULL_OVERLAY_LABEL			required in derived classes for unified full overlay display system
 * RESOURCE_ID_RADIO_ANIMATION				required in derived classes for radio icon animation on buffering event
 * RESOURCE_ID_RADIO_ICON_ON				required in derived classes indicating which drawable resource to use during "radio on" state 
 * RESOURCE_ID_RADIO_ICON_OFF				required in derived classes indicating which drawable resource to use during "radio off" state 
 * SPLASH_DURATION							required in derived classes for enabling showSplash() method to work properly when activity is started
 * ADS_ENABLED 								required in derived classes for enabling ad system
 * RESOURCE_STRING_RESOURCE_MAJOR_RADIO 	required in derived classes for radio analytics to work properly
 * RESOURCE_STRING_EVENT_MINOR_RADIO_START	required in derived classes for radio analytics to work properly
 * RESOURCE_STRING_EVENT_MINOR_RADIO_STOP 	required in derived classes for radio analytics to work properly
 * RESOURCE_STRING_RESOURCE_MAJOR_AD    	required in derived classes for ad analytics to work properly
 * RESOURCE_STRING_EVENT_MINOR_AD			required in derived classes for ad analytics to work properly 
 *  
 */
public abstract class YinzMenuActivity extends YinzActivity implements NavigationMenu.NavigationMenuListener, RadioService.RadioServiceListener, Animation.AnimationListener, 
																	  View.OnClickListener {
	
	/** Resource ID for the root layout which shows up beneath all other xml views in the YinzMenu activity  */
	public static int
		RESOURCE_ID_ROOT = 0;
	
	/** Resource ID for the NavigationMenu sub-view */
	public static int
		RESOURCE_ID_MENU = 0;
	
	/** Resource ID for the Titlebar sub-view */
	public static int
		RESOURCE_ID_TITLEBAR = 0;
	
	/** Resource ID for the content FrameLayout sub-view */
	public static int
		RESOURCE_ID_FRAME = 0;
	
	/** Resource ID for the action bar*/
	public static int
		RESOURCE_NAV_ACTION_BAR = 0;
	
	/** Resource ID for the splash screen */
	public static int
		RESOURCE_ID_SPLASH = 0;
	
	/** Resource ID for the Advertisement Frame */
	public static int
		RESOURCE_ID_AD_FRAME = 0;
	
	/** Resource ID for the Advertisement ImageView */
	public static int
		RESOURCE_ID_AD_VIEW = 0;
	
	/** Resource ID for the Advertisement dismissal button */
	public static int
		RESOURCE_ID_AD_BUTTON = 0;
	
	/** Resource ID for the spinner FrameLayout sub-view */
	public static int
		RESOURCE_ID_FRAME_SPINNER = 0;
	
	/** Resource ID for the spinner ProgressSpinner sub-view */
	public static int
		RESOURCE_ID_SPINNER = 0;
	
	/** Resource ID of the alert view */
	public static int
		RESOURCE_ID_ALERT = 0;
	
	/** Resource ID of the overlay view*/
	public static int
		RESOURCE_ID_OVERLAY = 0;
	
	/** Resource ID for the label shown when the overlay is visible*/
	public static int
		RESOURCE_ID_OVERLAY_LABEL = 0;
	
	/** Resource ID of the full overlay view */
	public static int
		RESOURCE_ID_FULL_OVERLAY = 0;
	
	/** Resource ID for the label shown when the full overlay is visible*/
	public static int
		RESOURCE_ID_FULL_OVERLAY_LABEL = 0;
	
	/** Resource ID for the animation played when the radio is buffering */
	public static int
		RESOURCE_ID_RADIO_ANIMATION = 0;
	
	/** Resource ID for the icon displayed when the radio is on */
	public static int
		RESOURCE_ID_RADIO_ICON_ON = 0;
	
	/** Resource ID for the icon displayed when the radio is off */
	public static int 
		RESOURCE_ID_RADIO_ICON_OFF = 0;
	
	/** Resource ID for the layout to be displayed as the base view for activity */
	public static int
		RESOURCE_LAYOUT = 0;
	
	/** Duration in milliseconds to show the splash layout once YinzMenuActivity is initially started */
	public static long
		SPLASH_DURATION = 5000;
	
	/** Boolean value describing whether ads are enabled in the activity */
	public static boolean
		ADS_ENABLED = false;
	
	/**
	 * These ad analytics keys are literal strings passed straight to registerEvent. The radio keys
	 * below are string resource IDs that are resolved through getResources().
	 */
	public static String 
		RESOURCE_STRING_RESOURCE_MAJOR_AD = null, 
		RESOURCE_STRING_EVENT_MINOR_AD = null;
	
	/**
	 * These must be real string resource IDs before the radio starts or stops. onStarted and
	 * onStopped call getString on them, and 0 throws Resources.NotFoundException.
	 */
	public static int
		RESOURCE_STRING_RESOURCE_MAJOR_RADIO = 0, 
		RESOURCE_STRING_EVENT_MINOR_RADIO_START = 0, 
		RESOURCE_STRING_EVENT_MINOR_RADIO_STOP = 0;
	
	public static boolean
		GEO_FENCED_NAV_RADIO = false;				// This is a flag for the radio service being used from the nav menu
	
	/**
	 * This must be assigned before any menu click that is not radio, has a new id and is not "0",
	 * because navigationItemClicked calls it without a null check.
	 */
	public static NavigationMenuIntentResolver
		INTENT_RESOLVER;
	
	/** Coordinates navigation from the menu */
	protected static String currentId;
	
	/*
	 * Private view variables
	 */
	private AdData
		ad;
	
	private ViewGroup
		adFrame;
	
	private ImageView
		adView;
		
	private FrameLayout
		frame;
	
	private NavigationMenu
		menu;
	
	private View
		adButton,
		splashView;
	
	/*
	 * Protected views
	 */
	protected View
		alert,
		childView,
		navActionBar,
		overlayView,
		fullOverlayView,
		spinnerFrame;
	
	protected TextView
		overlayLabel,
		fullOverlayLabel;
	
	protected Animation
		radioBufferingAnimation;
	
	protected Titlebar
		titlebar;
	
	protected ProgressSpinner
		spinner;
	
	ViewGroup
		root;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs first so the hooks below can use the fields it assigns.
		setupViews();
		populateViews();			// This should be run before populateTitlebar because we sometimes
		// populate the titlebar with information from views in the body of the activity
		if (titlebar != null) {
			populateTitlebar();
		}		
	}
	
	@Override
	protected void onResume() {
		// The radio state is static and can change while another activity is in front, so the icon
		// is refreshed on every resume.
		updateMenuRadioButtonState();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		NavigationManager.removeActivity (this);
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		// This and onDestroy both call removeActivity, so it can run twice for one instance.
		NavigationManager.removeActivity (this);
		super.finish();
	}
	
	/*
	 * Hooks for derived classes
	 */
	protected void populateViews(){};
	protected void populateTitlebar(){};
	
	/**
	 * This allows derived classes to set the background of the root view
	 */
	protected void setYinzBackgroundResource (int res_id) {
		if (root != null)
			root.setBackgroundResource(res_id);
	}
	
	/**
	 * This allows derived classes to set the background color of the root view
	 */
	protected void setYinzBackgroundColor (int color) {
		if (root != null)
			root.setBackgroundColor(color);
	}
	
	/**
	 * Calls super.setContentView(RESOURCE_LAYOUT) and initializes YinzMenuActivity view variables
	 */
	protected void setupViews(){
		try {
			// This uses super because the setContentView override here puts layouts into frame,
			// which does not exist yet. On NotFoundException the configuration is reloaded and the
			// call is tried once more; a second failure propagates out of onCreate.
			super.setContentView(RESOURCE_LAYOUT);
		} catch (Resources.NotFoundException e) {
			BaseApplication.loadConfiguration();
			super.setContentView(RESOURCE_LAYOUT);
		}
		// These lookups use super because the findViewById override searches childView, which is
		// still null at this point.
		navActionBar = super.findViewById(RESOURCE_NAV_ACTION_BAR);
		root = (ViewGroup)super.findViewById(RESOURCE_ID_ROOT);
		setRootView(root);
		frame = (FrameLayout)super.findViewById(RESOURCE_ID_FRAME);
		menu = (NavigationMenu)super.findViewById(RESOURCE_ID_MENU);
		if(menu != null)  menu.setListener(this);
		titlebar = (Titlebar)super.findViewById(RESOURCE_ID_TITLEBAR);
		splashView = super.findViewById(RESOURCE_ID_SPLASH);
		// This has to come after menu is looked up, since it does nothing while menu is null.
		updateMenuRadioButtonState();
		alert = super.findViewById(RESOURCE_ID_ALERT);
		spinner = (ProgressSpinner)super.findViewById(RESOURCE_ID_SPINNER);
		spinnerFrame = super.findViewById(RESOURCE_ID_FRAME_SPINNER);
		overlayView = super.findViewById(RESOURCE_ID_OVERLAY);
		overlayLabel = (TextView)super.findViewById(RESOURCE_ID_OVERLAY_LABEL);
		fullOverlayView = super.findViewById(RESOURCE_ID_FULL_OVERLAY);
		fullOverlayLabel = (TextView)super.findViewById(RESOURCE_ID_FULL_OVERLAY_LABEL);
		
		/*
		 * Set up the advertisement system
		 */
		adFrame = (ViewGroup)super.findViewById(RESOURCE_ID_AD_FRAME);
		adView = (ImageView)super.findViewById(RESOURCE_ID_AD_VIEW);
		adButton = super.findViewById(RESOURCE_ID_AD_BUTTON);
		// Ads need both ADS_ENABLED and childScreenAdsEnabled(). If any of the three ad views is
		// missing, the frame keeps its layout visibility.
		if(adsEnabled()){
			if(adFrame != null && adButton  != null && adView != null){
				adButton.setOnClickListener(this);
				adView.setOnClickListener(this);
				ad = AdService.getNextAd();
				if(ad != null){
					try (InputStream image = getContentResolver().openInputStream(Uri.parse(ad.image_uri))) {
						// If the image cannot be opened the trace is only printed, and the frame
						// is still shown, without the image.
						adView.setImageBitmap(BitmapFactory.decodeStream(image));
					} catch (IOException e) {
						e.printStackTrace();
					}
					adFrame.setVisibility(View.VISIBLE);
				}
				else {
					adFrame.setVisibility(View.GONE);
				}
			}
		}
		else if(adFrame != null) {
			adFrame.setVisibility(View.GONE);
		}
	}

	private void updateMenuRadioButtonState() {
		if (menu != null) {
			// The icon shows as on while the stream is buffering as well as while it is playing.
			if ((RadioService.BUFFERING || RadioService.PLAYING) && menu.iconForEntryType(EntryType.RADIO) != null) {
				menu.iconForEntryType(EntryType.RADIO).setImageResource(RESOURCE_ID_RADIO_ICON_ON);
			}
			else if (menu.iconForEntryType(EntryType.RADIO) != null) {
				menu.iconForEntryType(EntryType.RADIO).setImageResource(RESOURCE_ID_RADIO_ICON_OFF);
			}
		}
	}

	/**
	 * This makes sure the content view layout is added to the frame
	 */
	@Override
	public void setContentView (int resourceId) {
		// Any earlier content view is removed, so the frame always holds exactly one child.
		// RESOURCE_ID_FRAME must exist in RESOURCE_LAYOUT.
		childView = inflate.inflate(resourceId, null);
		
		frame.removeAllViews();
		frame.addView(childView);
	}
	
	/**
	 * Overriding findViewById so you can analyze the layout for a nested view.
	 */
	@Override
	public View findViewById(int id) {
		// This only finds views inside the content set through setContentView. Views of the base
		// layout outside the frame are not found this way.
		return this.childView.findViewById(id);
	}
	
	@Override
	public void navigationItemClicked(NavigationMenuEntry entry) {
		DLog.v("Navigation item clicked: Entry type: " + entry.type + " id: " + entry.id + " currentId: " + currentId);
		// Radio entries only toggle playback. They never change currentId and never hide the menu.
		if (entry.type == EntryType.RADIO) {
			toggleRadio(GEO_FENCED_NAV_RADIO);
		}
		else {
			// Re-tapping the current entry pops back instead of starting it again. HOME goes to
			// the root, and every other type goes to the second activity. entry.id must not be
			// null.
			if (entry.id.equals(currentId)) {
				switch (entry.type) {
				case HOME:
					NavigationManager.popToRoot();
					break;
				default:
					NavigationManager.popToSecondActivity();
					break;
				}
			}
			else if (entry.id.equals(NavigationMenu.HOME_ID)) {
				// An entry with the home id always returns to the root, whatever its type.
				NavigationManager.popToRoot();
			}
			else {
				Intent intent = INTENT_RESOLVER.intentForEntry(this, entry);
				// currentId changes only when the resolver returns an intent. With null,
				// navigation stays as it was, but the menu is still hidden.
				if (intent != null) {
					// record the new current Id
					currentId = entry.id;
					
					NavigationManager.setSecondIntent(this, intent);
				}
			}
			
			menu.hide();
		}
	}
	
	protected void toggleRadio(boolean geo_fenced) {
		// The flag only chooses which service class the intent targets. The listener is set on
		// both paths so this activity receives the callbacks.
		Intent service = geo_fenced ? new Intent(this, GeoFencedRadioService.class) : new Intent(this, RadioService.class);
		if (RadioService.RUNNING) {
			RadioService.listener = this;
			stopService(service);
		} else {
			RadioService.listener = this;
			// The stream URL is read from the RadioService.RESOURCE_ID_URL string resource on
			// every start.
			RadioService.url = getResources().getString(RadioService.RESOURCE_ID_URL);
			startService(service);
			// The animation starts right away. onAnimationEnd keeps restarting it while
			// RadioService.BUFFERING is set.
			startRadioAnimation();
		}
		
		// Refresh the menu entries
		if (menu != null) menu.populateEntries();
	}
	
	@Override
	public void onBufferingStarted() {
		if (menu != null && menu.iconForEntryType(EntryType.RADIO) != null) {
			menu.iconForEntryType(EntryType.RADIO).setImageResource(RESOURCE_ID_RADIO_ICON_ON);
		}
	}

	@Override
	public void onStopped(RadioService.RadioStoppageReason reason) {
		if (menu != null && menu.iconForEntryType(EntryType.RADIO) != null) {
			menu.iconForEntryType(EntryType.RADIO).setImageResource(RESOURCE_ID_RADIO_ICON_OFF);
		}
		
		AnalyticsManager.registerEvent(
			getResources().getString(RESOURCE_STRING_RESOURCE_MAJOR_RADIO), 
			"", 
			getResources().getString(RESOURCE_STRING_EVENT_MINOR_RADIO_STOP)
		);
	}

	@Override
	public void onStarted() {
		if (menu != null && menu.iconForEntryType(EntryType.RADIO) != null) {
			menu.iconForEntryType(EntryType.RADIO).setImageResource(RESOURCE_ID_RADIO_ICON_ON);
		}
		
		AnalyticsManager.registerEvent(
			getResources().getString(RESOURCE_STRING_RESOURCE_MAJOR_RADIO), 
			"", 
			getResources().getString(RESOURCE_STRING_EVENT_MINOR_RADIO_START)
		);
	}
	
	/**
	 * Starts animation on the radio button of the nav menu
	 */
	protected void startRadioAnimation() {
		if (menu != null) {
			// A new Animation is loaded on each call. Because onAnimationEnd compares against this
			// field, only the most recent one can chain another run.
			radioBufferingAnimation = AnimationUtils.loadAnimation(this, RESOURCE_ID_RADIO_ANIMATION);
			radioBufferingAnimation.setAnimationListener(this);
			ImageView radioIcon = menu.iconForEntryType(EntryType.RADIO);
			// A menu without a radio entry has no icon to animate.
			if (radioIcon != null) radioIcon.startAnimation(radioBufferingAnimation);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Each run that ends while buffering starts the next one, so the loop stops once buffering
		// clears.
		if (animation.equals(radioBufferingAnimation) && RadioService.BUFFERING) {
			startRadioAnimation();
		}
	}
	@Override public void onAnimationStart (Animation animation) {}
	@Override public void onAnimationRepeat(Animation animation) {}
	
	/**
	 * Shows the splash layout(if set in YinzMenu derivatives) for SPLASH_DURATION milliseconds
	 */
	protected void showSplash(){
		if(splashView != null){
			splashView.setVisibility(View.VISIBLE);
			// A background thread waits SPLASH_DURATION (5000 ms by default) and then hides the
			// splash on the UI thread. An interrupt hides it early.
			new Thread(){
				@Override
				public void run(){
						try {
							sleep(SPLASH_DURATION);
						} catch (InterruptedException e) {}
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								splashView.setVisibility(View.GONE);
							}
						});
				}
			}.start();
		}
	}
	
	/**
	 * Shows the spinner immediately if it is set in YinzMenu derivatives
	 */
	protected void showSpinner(){
		if(spinnerFrame != null && spinner != null){
			spinnerFrame.setVisibility(View.VISIBLE);
			spinner.startAnimation();
		}
	};
	
	/**
	 * Hides the spinner immediately if it is set in YinzMenu derivatives
	 */
	protected void hideSpinner(){
		if(spinnerFrame != null && spinner != null){
			spinnerFrame.setVisibility(View.GONE);
			spinner.stopAnimation();
		}
	};
	
	/**
	 * Shows the spinner on the UI thread. Use this when showing the
	 * spinner from a thread that is not the UI thread.
	 */
	protected void postShowSpinner(){
		runOnUiThread(new Runnable(){
			@Override 
			public void run(){
				showSpinner();
			}
		});
	}
	
	/**
	 * Hides the spinner on the UI thread. Use this when dismissing the
	 * spinner from a thread that is not the UI thread.
	 */
	protected void postHideSpinner(){
		runOnUiThread(new Runnable(){
			@Override 
			public void run(){
				hideSpinner();
			}
		});
	}

	@Override
	public void onLowMemory() {
		ImageCache.clearCache();
	}
	
	/**
	 * Handles touch events on advertisement
	 */
	@Override
	public void onClick(View v) {
		if(v.equals(adButton)){
			// The dismiss button only hides the frame in this activity. Other activities run
			// setupViews again and can show an ad.
			adFrame.setVisibility(View.GONE);
		}
		else if(v.equals(adView)){
			handleAdClick();
		}
	}
	
	/**
	 * Handles advertisement click-events depending on the ad type
	 */
	protected void handleAdClick() {
		
		// adView gets this listener only when ads are enabled. Its frame is made visible only when
		// an ad was found.
		DLog.v("Handling Ad Click: \nad type: " + ad.type + "\nad url: " + ad.url);
		
		switch (ad.type) {
			case WEB:
				Intent intent_web = getIntentForWebActivity();
				if(intent_web != null){
					intent_web.putExtra(getIntentExtraTitleKeyForWebActivity(), ad.title);
					intent_web.putExtra(getIntentExtraUrlKeyForWebActivity(), ad.url);
					intent_web.putExtra(getIntentExtraResourceMajorKeyForWebActivity(), ad.analyticsMajor);
					intent_web.putExtra(getIntentExtraResourceMinorKeyForWebActivity(), ad.analyticsMinor);
					super.startActivity(intent_web);
				}
				// A WEB click is logged even when no web activity intent is available.
				AnalyticsManager.registerEvent(RESOURCE_STRING_RESOURCE_MAJOR_AD, ad.id, RESOURCE_STRING_EVENT_MINOR_AD);
				break;
			case RADIO:
				toggleRadio(GEO_FENCED_NAV_RADIO);
				break;
			case URL:
				// Local file URLs open in the in-app web activity with an empty title and are not
				// logged. Any other URL goes to an ACTION_VIEW intent and is logged.
				if(ad.url.startsWith("file:///")){
					Intent intent = getIntentForWebActivity();
					if(intent != null){
						intent.putExtra(getIntentExtraTitleKeyForWebActivity(), "");
						intent.putExtra(getIntentExtraUrlKeyForWebActivity(), ad.url);
						super.startActivity(intent);
					}
				}
				else{
					super.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.url)));
					AnalyticsManager.registerEvent(RESOURCE_STRING_RESOURCE_MAJOR_AD, ad.id, RESOURCE_STRING_EVENT_MINOR_AD);
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * The following are used as keys for intents that launch web activities
	 * For example, getIntentForWebActivity may resolve to new Intent(this, MyWebActivity.class) 
	 */
	protected boolean adsEnabled() {
		// The defaults below return false or null. A subclass must override childScreenAdsEnabled
		// to show ads, and the web getters to open WEB and file URL ads.
		return (ADS_ENABLED && childScreenAdsEnabled());
	}
	
	protected boolean childScreenAdsEnabled(){
		return false;
	}
	
	protected Intent getIntentForWebActivity(){
		return null;
	}
	
	protected String getIntentExtraTitleKeyForWebActivity(){
		return null;
	}
	
	protected String getIntentExtraUrlKeyForWebActivity(){
		return null;
	}
	
	protected String getIntentExtraResourceMajorKeyForWebActivity(){
		return null;
	}
	
	protected String getIntentExtraResourceMinorKeyForWebActivity(){
		return null;
	}
	
	/**
	 * The hardware menu button is used to show and hide the navigation menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		
		if (this.menu != null)	{
			// Each time the framework prepares the options menu, the navigation menu toggles
			// between shown and hidden.
			this.menu.toggleShowing();
		}
		
		// The options menu itself is never shown
		return false;
	}	
	
	public interface NavigationMenuIntentResolver {
		/**
		 * Returns the intent for the entry, or null to leave navigation unchanged.
		 */
		public Intent intentForEntry (Context context, NavigationMenuEntry entry);
	}
}
