/*
 * Fills static fields of the shared library classes so those classes can build this app's screens
 * without knowing its R class. The fields cover resource ids for layouts, views, animations and
 * strings, plus network, ads, logging and font settings. loadStaticConfig needs no Context:
 * through configCommon and its helpers it sets only compile-time resource ids and constants.
 * loadContextConfig reads string resources, display metrics, the raw config.xml, shared
 * preferences and font assets. Each loader first calls the matching BaseConfig method and then
 * assigns its own values, so a field set by both ends with this class's value. All state is static
 * and global, so a library class that reads a field before its loader has run sees whatever the
 * field held before.
 */
package com.belravel.nhl.mobile.util.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.android.R;
import com.belravel.common.android.activity.pick.ListPickActivity;
import com.belravel.common.android.ads.AdService;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.ListLoadingActivity;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.SSLConnectionFactory;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.social.twitter.TwitterSettings;
import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.NavigationMenu;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.ui.picker.SectionPickerNumberAdapter;
import com.belravel.common.android.ui.picker.SectionPickerTypeAdapter;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nhl.mobile.features.calendar.CalendarActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.TwitterActivity;
import com.belravel.nhl.mobile.features.gametracker.schedule.GametrackerScheduleActivity;
import com.belravel.nhl.mobile.features.hockeyiq.HockeyIQActivity;
import com.belravel.nhl.mobile.features.home.HomeActivity;
import com.belravel.nhl.mobile.features.live.cameras.CameraSelectionActivity;
import com.belravel.nhl.mobile.features.media.MediaActivity;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;
import com.belravel.nhl.mobile.features.radio.RadioActivity;
import com.belravel.nhl.mobile.features.statistics.roster.RosterActivity;
import com.belravel.nhl.mobile.features.tickets.TicketsActivity;
import com.belravel.nhl.mobile.features.web.WebActivity;
import com.belravel.nhl.mobile.util.SubMenuActivity;

public class Config extends BaseConfig {
	
	// whether this device has a medium density (MDPI) display
	public static  boolean isMDPI;
	
	/**
	 * Application id read from the app_id string resource in loadContextConfig; it stays null, the
	 * default for a static String, until that method has run.
	 */
	public static String APP_ID;
	
	/**
	 * Needs no Context, so it can run before any Activity exists; it only copies R constants and
	 * fixed strings into library fields through configCommon.
	 */
	public static void loadStaticConfig () {
		BaseConfig.loadStaticConfig();
		configCommon();
	
	}
	
	/**
	 * BASE_URL and APP_ID are read after BaseConfig.loadContextConfig, so any value that call gave
	 * them is replaced here; the XML, Facebook, ads, autoupdate, request-parameter and font steps
	 * then follow in the order written.
	 */
	public static void loadContextConfig (final Context context) {
		final Resources resources = context.getResources();
		BaseConfig.loadContextConfig(context);
		
		BASE_URL = resources.getString(R.string.base_url);
		APP_ID = resources.getString(R.string.app_id);
		
		// determine medium density (MDPI)
		final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		// densityDpi must equal DENSITY_MEDIUM (160) exactly, so a 240 dpi or a 120 dpi screen
		// gives false and only true medium-density screens set the flag.
		Config.isMDPI = (displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM);
		
		// config data modules from config.xml
		configFromXml(context);
		
		// Configure Facebook
		FacebookManager.initializeFacebook(context);
		
		// Configure Ads
		configAds(context);
		
		// autoupdate manager
		configAutoupdateManager(context);
		
		// context-specific connection factory properties
		configConnectionFactoryContext(resources);
		
		// fonts
		configFonts(context.getAssets());
	}
	
	/**
	 * Holds every assignment that needs only R constants or literal values, which is why it can
	 * run from loadStaticConfig without a Context.
	 */
	private static void configCommon () {
		
		// Radio
		RadioService.RESOURCE_ID_URL = R.string.radio_url;
		
		// twitter
		TwitterSettings.RESOURCE_ID_TWITTER_KEY = R.string.TWITTER_KEY;
		// Only the resource ids of the Twitter key and secret are stored here; the values
		// themselves stay in string resources.
		TwitterSettings.RESOURCE_ID_TWITTER_SECRET = R.string.TWITTER_SECRET;
		
		// List loading activity
		ListLoadingActivity.RESOURCE_ID_LIST = R.id.list;
		ListLoadingActivity.RESOURCE_LAYOUT = R.layout.list_loading_activity;
		
		// Progress spinner
		ProgressSpinner.RESOURCE_ID_ANIMATION = R.anim.progress_spinner_spin;
		
		// calendar 
		CalendarView.RESOURCE_ID_LAYOUT_WEEK = R.layout.calendar_week;
		
		// common library components
		configAnalytics();
		// Only the platform parameter is added in this static phase; the version and application
		// parameters need Resources and are added later by configConnectionFactoryContext.
		configConnectionFactoryStatic();
		configSSLConnectionFactory();
		configListPickActivity();
		configLoadingActivity();
		configNavigationMenu();
		configSectionPicker();
		configStatGroupList();
		configTitlebar();
		configYinzMenuActivity();
		
	}
	
	/**
	 * Parses R.raw.config into a Node tree and copies its flags into library statics; each section
	 * node is used without a null check, so config.xml is expected to contain Base, Ads, Logging
	 * and Print elements.
	 */
	private static void configFromXml (final Context context) {
		final Node node = NodeFactory.nodeFromRawXmlResource(context, R.raw.config);
		
		// Base
		final Node baseNode = node.getChildWithName("Base");
		// Assigned after BaseConfig.loadContextConfig has run, so the XML has the last word on
		// CANNED and SIMULATE_SLOW_NETWORK.
		BaseConfig.CANNED = baseNode.getBooleanAttributeWithName("canned");
		BaseConfig.SIMULATE_SLOW_NETWORK = baseNode.getBooleanAttributeWithName("simulateSlowNetwork");
		
		// Ads
		final Node adsNode = node.getChildWithName("Ads");
		// One Ads element drives both the YinzMenuActivity ad switch and two AdService settings; 1
		// is passed as the fallback for the factor attribute.
		YinzMenuActivity.ADS_ENABLED = adsNode.getBooleanAttributeWithName("enabled");
		AdService.STATIC_ADS = adsNode.getBooleanAttributeWithName("static");
		AdService.FREQUENCY_FACTOR = adsNode.getIntAttributeWithName("factor", 1);
		
		// Logging
		final Node loggingNode = node.getChildWithName("Logging");
		DLog.LOGGING = loggingNode.getBooleanAttributeWithName("enabled");
		DLog.TAG = loggingNode.getAttributeWithName("tag");
		
		// Print
		final Node printNode = node.getChildWithName("Print");
		NodeFactory.PRINT_XML = printNode.getBooleanAttributeWithName("xml");
		ConnectionFactory.PRINT_URLS = printNode.getBooleanAttributeWithName("urls");
		AnalyticsManager.LOGGING = printNode.getBooleanAttributeWithName("analytics");
		
		// VenueMode
		if (node.getBooleanChildWithName("VenueMode")) {
			ConnectionFactory.DEFAULT_HEADERS.put("VenueKey", context.getResources().getString(R.string.url_parameter_venue_key));
		}
		
		// Radio
		if (node.getBooleanChildWithName("RadioTitlebar")) {
			HomeActivity.has_titlebar_radio = true;
		}
	}
	
	/**
	 * Stores resource ids rather than strings for the analytics app name, version, report URL and
	 * Google Analytics id, which is why no Context is needed here.
	 */
	private static void configAnalytics () {
		AnalyticsManager.RES_STRING_APP_ID = R.string.analytics_app_name;
		AnalyticsManager.RES_STRING_APP_VERSION = R.string.analytics_app_version;
		AnalyticsManager.RES_STRING_URL_REPORT = R.string.analytics_url_report;
		AnalyticsManager.RES_STRING_GAN_ID = R.string.analytics_google_analytics_id;
		
		// Both protocol versions are fixed literals here, not resources.
		AnalyticsManager.REPORT_VERSION = "3";
		AnalyticsManager.CLIENT_ANALYTICS_VERSION = "3";
		
	}
	
	/**
	 * Reuses the list_loading_activity layout and R.id.list that configCommon also gives
	 * ListLoadingActivity, so both activities share one list layout; each row uses
	 * application_settings_row_pick with its check and name views.
	 */
	private static void configListPickActivity () {
		ListPickActivity.RES_LAYOUT_ID = R.layout.list_loading_activity;
		ListPickActivity.RES_LAYOUT_LIST_ITEM = R.layout.application_settings_row_pick;
		ListPickActivity.RES_ID_LIST = R.id.list;
		ListPickActivity.RES_ID_LIST_ITEM_CHECKED = R.id.application_settings_row_pick_check;
		ListPickActivity.RES_ID_LIST_ITEM_HEADER = R.id.application_settings_row_pick_name;
	}
	
	/**
	 * The inner braces only limit the scope of the SharedPreferences local.
	 */
	private static void configAutoupdateManager (final Context context) {
		// read autoupdate period from shared preferences
		{
			final SharedPreferences sharedPreferences = context.getSharedPreferences("Autoupdate manager preferences file name", Context.MODE_PRIVATE);
			// When nothing is stored under this key the period is 30 * 1000 = 30000; any stored
			// long, including 0 or a negative number, is used as is.
			AutoupdateManager.AUTOUPDATE_PERIOD = sharedPreferences.getLong("Autoupdate manager preference autorefresh period", 30 * 1000);
		}
	}
	
	/**
	 * The number and type adapters share one list-item layout and the same label and check view
	 * ids; the section data itself comes from the raw section_picker resource.
	 */
	private static void configSectionPicker () {
		SectionPicker.RES_LAYOUT_PICKER_VIEW = R.layout.section_picker_view;
		SectionPicker.RES_ID_LIST_TYPE = R.id.section_picker_view_list_type;
		SectionPicker.RES_ID_LIST_NUMBER = R.id.section_picker_view_list_number;
		SectionPicker.RES_RAW_SECTIONS = R.raw.section_picker;
		
		SectionPickerNumberAdapter.RES_LAYOUT_LIST_ITEM = R.layout.section_picker_list_item;
		SectionPickerNumberAdapter.RES_ID_LIST_ITEM_LABEL = R.id.section_picker_list_item_label;
		SectionPickerNumberAdapter.RES_ID_LIST_ITEM_CHECK = R.id.section_picker_list_item_check;
		
		SectionPickerTypeAdapter.RES_LAYOUT_LIST_ITEM = R.layout.section_picker_list_item;
		SectionPickerTypeAdapter.RES_ID_LIST_ITEM_CHECK = R.id.section_picker_list_item_check;
		SectionPickerTypeAdapter.RES_ID_LIST_ITEM_LABEL = R.id.section_picker_list_item_label;
	}
	
	/**
	 * The autorefresh state uses its own drawable and spin animation, separate from the plain
	 * refresh icon.
	 */
	private static void configLoadingActivity () {
		LoadingActivity.RESOURCE_ID_REFRESH_ICON = R.drawable.titlebar_button_icon_refresh;
		LoadingActivity.RESOURCE_ID_AUTOREFRESH_ANIMATION = R.anim.autorefresh_icon_spin;
		LoadingActivity.RESOURCE_ID_AUTOREFRESH_ICON = R.drawable.ar_spinner;
	}
	
	/**
	 * Runs in the static phase because the value is a constant; platform is the only entry written
	 * here.
	 */
	private static void configConnectionFactoryStatic () {
		ConnectionFactory.DEFAULT_PARAMETERS.put("platform", "Android");
	}
	
	/**
	 * Needs Resources, so it is called from loadContextConfig; the XML version and the app name
	 * strings become default request parameters next to platform.
	 */
	private static void configConnectionFactoryContext (final Resources resources) {
		ConnectionFactory.DEFAULT_PARAMETERS.put("version", resources.getString(R.string.url_parameter_xml_version));
		ConnectionFactory.DEFAULT_PARAMETERS.put("application", resources.getString(R.string.url_parameter_app));
		
	}
	
	/**
	 * The certificate is addressed through an android.resource URI that names the raw
	 * SSLcertificate resource of the capitals package, rather than through an R constant.
	 */
	private static void configSSLConnectionFactory () {
		SSLConnectionFactory.CERTIFICATE_FILE_PATH = "android.resource://com.belravel.nhl.capitals/raw/SSLcertificate";
		SSLConnectionFactory.CERTIFICATE_PASSWORD = "";
	}
	
	private static void configTitlebar () {
		Titlebar.RESOURCE_LAYOUT = R.layout.titlebar;
		Titlebar.RESOURCE_ID_VIEW_CENTER = R.id.titlebar_view_center;
		Titlebar.RESOURCE_ID_VIEW_LEFT = R.id.titlebar_view_left;
		Titlebar.RESOURCE_ID_VIEW_RIGHT = R.id.titlebar_view_right;
		
		Titlebar.RESOURCE_LAYOUT_TEXT_BUTTON = R.layout.titlebar_button; 
		Titlebar.RESOURCE_ID_TITLEBAR_BUTTON_BACKGROUND = R.drawable.titlebar_button_state; 
		
		// The styleable array comes from the com.belravel.nhl.capitals R class, and
		// ATTR_BACKGROUND 0 indexes the first attribute in that array, so the background attribute
		// has to stay first in that declaration.
		Titlebar.ATTRS = com.belravel.nhl.capitals.R.styleable.Titlebar;
		Titlebar.ATTR_BACKGROUND = 0;
		Titlebar.RESOURCE_LAYOUT_TITLE_VIEW = R.layout.titlebar_center_label;
		
	}
	
	/**
	 * Besides the layout, frame, ad, splash and overlay view ids, installs the resolver that turns
	 * navigation entries into Intents, along with the radio icon states, the pulse animation and
	 * the radio analytics string ids.
	 */
	private static void configYinzMenuActivity () {
		YinzMenuActivity.RESOURCE_LAYOUT = R.layout.yinz_menu_activity;
		YinzMenuActivity.RESOURCE_ID_FRAME = R.id.yinz_menu_activity_frame;
		YinzMenuActivity.RESOURCE_ID_MENU = R.id.yinz_menu_activity_menu;
		YinzMenuActivity.RESOURCE_ID_TITLEBAR = R.id.yinz_menu_activity_titlebar;
		YinzMenuActivity.RESOURCE_ID_AD_FRAME = R.id.yinz_menu_activity_ad_frame;
		YinzMenuActivity.RESOURCE_ID_AD_VIEW = R.id.yinz_menu_activity_ad_view;
		YinzMenuActivity.RESOURCE_ID_AD_BUTTON = R.id.yinz_menu_activity_ad_button_close;
		YinzMenuActivity.RESOURCE_ID_RADIO_ICON_OFF = R.drawable.nav_radio_icon_off;
		YinzMenuActivity.RESOURCE_ID_RADIO_ICON_ON = R.drawable.nav_radio_icon_on;
		YinzMenuActivity.RESOURCE_ID_RADIO_ANIMATION = R.anim.radio_icon_pulse;
		YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_RADIO_START = R.string.analytics_event_minor_radio_start;
		YinzMenuActivity.RESOURCE_STRING_EVENT_MINOR_RADIO_STOP = R.string.analytics_event_minor_radio_stop;
		YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_RADIO = R.string.analytics_res_major_radio;
		YinzMenuActivity.RESOURCE_ID_SPLASH = R.id.yinz_menu_activity_splash;
		YinzMenuActivity.RESOURCE_ID_OVERLAY = R.id.yinz_menu_activity_overlay;
		YinzMenuActivity.RESOURCE_ID_OVERLAY_LABEL = R.id.yinz_menu_activity_overlay_label;
		// Maps each NavigationMenuEntry type to the Activity it opens; a type not listed in the
		// switch leaves the Intent null, so the caller gets null for it.
		YinzMenuActivity.INTENT_RESOLVER = new YinzMenuActivity.NavigationMenuIntentResolver() {
			
			@Override
			public Intent intentForEntry(Context context, NavigationMenuEntry menuEntry) {
				Intent in = null;
				switch (menuEntry.type) {
					case HOME:
						in = new Intent(context, HomeActivity.class);
						break;
					case MEDIA:
						in = new Intent(context, MediaActivity.class);
						break;
					case SCHEDULE:
						in = new Intent(context, CalendarActivity.class);
						break;
					case STATISTICS:
						in = new Intent(context, RosterActivity.class);
						break;
					case TICKETS:
						in = new Intent(context, TicketsActivity.class);
						break;
					// Only WEBSITE and SUBMENU copy entry data into extras, and the other cases
					// start their Activity with none; a WEBSITE entry, for example, hands alt_name
					// to WebActivity as the title, url as the page address and both analytics
					// values.
					case WEBSITE:
						in = new Intent(context, WebActivity.class);
						in.putExtra(WebActivity.EXTRA_TITLE, menuEntry.alt_name);
						in.putExtra(WebActivity.EXTRA_URL, menuEntry.url);
						in.putExtra(WebActivity.EXTRA_ANALYTICS_MAJOR_RES, menuEntry.analyticsMajor);
						in.putExtra(WebActivity.EXTRA_ANALYTICS_MINOR_RES, menuEntry.analyticsMinor);
						break;
						
					case SUBMENU:
						in = new Intent(context, SubMenuActivity.class);
						// The entry's raw_resource_uri is what SubMenuActivity gets as its config
						// file.
						in.putExtra(SubMenuActivity.EXTRA_TITLE, menuEntry.alt_name);
						in.putExtra(SubMenuActivity.EXTRA_CONFIG_FILE, menuEntry.raw_resource_uri);
						in.putExtra(SubMenuActivity.EXTRA_ANALYTICS_MAJOR_RES, menuEntry.analyticsMajor);
						in.putExtra(SubMenuActivity.EXTRA_ANALYTICS_MINOR_RES, menuEntry.analyticsMinor);
						break;
						
					case TWITTER:
						in = new Intent(context, TwitterActivity.class);
						break;
					case LIVE_VIDEO:
						in = new Intent(context, CameraSelectionActivity.class);
						break;
					case RADIO_PAGE:
						in = new Intent(context, RadioActivity.class);
						break;
					case GAMETRACKER:
						in = new Intent(context, GametrackerScheduleActivity.class);
						break;
					case HOCKEY_IQ:
						in = new Intent(context, HockeyIQActivity.class);
						break;
				}
				return in;
			}
		};
		
		YinzMenuActivity.RESOURCE_ID_FRAME_SPINNER = R.id.yinz_menu_activity_frame_spinner;
		YinzMenuActivity.RESOURCE_ID_SPINNER = R.id.yinz_menu_activity_spinner;
		
	}

	/**
	 * Button and icon ids cover slots 1 to 10 plus home and toggle, frames exist only for slots 7
	 * to 10, and show/hide animations only for 3, 4 and 5; the entries themselves come from the
	 * raw navigation_menu resource.
	 */
	private static void configNavigationMenu () {		
	
		NavigationMenu.RESOURCE_LAYOUT_HIDING = R.layout.navigation_menu_hiding;  
		NavigationMenu.RESOURCE_LAYOUT_SHOWING = R.layout.navigation_menu_showing; 
		
		NavigationMenu.RESOURCE_ID_BUTTON_HOME = R.id.navigation_menu_button_home; 
		NavigationMenu.RESOURCE_ID_BUTTON_TOGGLE = R.id.navigation_menu_button_toggle;
		NavigationMenu.RESOURCE_ID_BUTTON_1 = R.id.navigation_menu_button_1;            
		NavigationMenu.RESOURCE_ID_BUTTON_2 = R.id.navigation_menu_button_2;            
		NavigationMenu.RESOURCE_ID_BUTTON_3 = R.id.navigation_menu_button_3;            
		NavigationMenu.RESOURCE_ID_BUTTON_4 = R.id.navigation_menu_button_4;            
		NavigationMenu.RESOURCE_ID_BUTTON_5 = R.id.navigation_menu_button_5;            
		NavigationMenu.RESOURCE_ID_BUTTON_6 = R.id.navigation_menu_button_6;            
		NavigationMenu.RESOURCE_ID_BUTTON_7 = R.id.navigation_menu_button_7;            
		NavigationMenu.RESOURCE_ID_BUTTON_8 = R.id.navigation_menu_button_8;            
		NavigationMenu.RESOURCE_ID_BUTTON_9 = R.id.navigation_menu_button_9;            
		NavigationMenu.RESOURCE_ID_BUTTON_10 = R.id.navigation_menu_button_10;          
		
		NavigationMenu.RESOURCE_ID_ICON_1 = R.id.navigation_menu_icon_1;                
		NavigationMenu.RESOURCE_ID_ICON_2 = R.id.navigation_menu_icon_2;                
		NavigationMenu.RESOURCE_ID_ICON_3 = R.id.navigation_menu_icon_3;                
		NavigationMenu.RESOURCE_ID_ICON_4 = R.id.navigation_menu_icon_4;                
		NavigationMenu.RESOURCE_ID_ICON_5 = R.id.navigation_menu_icon_5;                
		NavigationMenu.RESOURCE_ID_ICON_6 = R.id.navigation_menu_icon_6;                
		NavigationMenu.RESOURCE_ID_ICON_7 = R.id.navigation_menu_icon_7;                
		NavigationMenu.RESOURCE_ID_ICON_8 = R.id.navigation_menu_icon_8;                
		NavigationMenu.RESOURCE_ID_ICON_9 = R.id.navigation_menu_icon_9;                
		NavigationMenu.RESOURCE_ID_ICON_10 = R.id.navigation_menu_icon_10;              
		
		NavigationMenu.RESOURCE_ID_FRAME_7 = R.id.navigation_menu_frame_7;              
		NavigationMenu.RESOURCE_ID_FRAME_8 = R.id.navigation_menu_frame_8;              
		NavigationMenu.RESOURCE_ID_FRAME_9 = R.id.navigation_menu_frame_9;              
		NavigationMenu.RESOURCE_ID_FRAME_10 = R.id.navigation_menu_frame_10;            
		
		NavigationMenu.RESOURCE_ID_ANIMATION_SHOW_5 = R.anim.nav_menu_show_5;           
		NavigationMenu.RESOURCE_ID_ANIMATION_HIDE_5 = R.anim.nav_menu_hide_5;           
		NavigationMenu.RESOURCE_ID_ANIMATION_SHOW_4 = R.anim.nav_menu_show_4;           
		NavigationMenu.RESOURCE_ID_ANIMATION_HIDE_4 = R.anim.nav_menu_hide_4;           
		NavigationMenu.RESOURCE_ID_ANIMATION_SHOW_3 = R.anim.nav_menu_show_3;           
		NavigationMenu.RESOURCE_ID_ANIMATION_HIDE_3 = R.anim.nav_menu_hide_3;           
		
		NavigationMenu.RESOURCE_ID_ANIMATION_ARROW_SHOW = R.anim.nav_icon_arrow_rotate_show;
		NavigationMenu.RESOURCE_ID_ANIMATION_ARROW_HIDE = R.anim.nav_icon_arrow_rotate_hide;
		
		NavigationMenu.RESOURCE_ID_SPONSOR_LOGO_VIEW = R.id.navigation_menu_logo;
		NavigationMenu.RESOURCE_ID_SPONSOR_LOGO_IMAGE = R.drawable.sponsor_logo;
		
		NavigationMenu.RESOURCE_ID_CONFIG_FILE = R.raw.navigation_menu;
		NavigationMenu.RESOURCE_ID_NAV_OPEN = R.drawable.nav_open;
		NavigationMenu.RESOURCE_ID_NAV_OPEN_10 = R.drawable.nav_open;
		NavigationMenu.RESOURCE_ID_NAV_OPEN_6 = R.drawable.nav_open;
		
	}

	/**
	 * Each face is loaded from its asset file and passed through Typeface.create with NORMAL; the
	 * bold and bold-italic slots both use the 999 file, and the regular and italic slots the 400
	 * file.
	 */
	private static void configFonts (final AssetManager assets) {
		// Load font files
		FontService.setPrimaryBold(Typeface.create(Typeface.createFromAsset(assets, "fonts/Titillium Text 25L 999.otf"), Typeface.NORMAL));
		FontService.setPrimaryItalic(Typeface.create(Typeface.createFromAsset(assets, "fonts/Titillium Text 25L 400.otf"), Typeface.NORMAL));
		FontService.setPrimaryBoldItalic(Typeface.create(Typeface.createFromAsset(assets, "fonts/Titillium Text 25L 999.otf"), Typeface.NORMAL));
		FontService.setPrimaryRegular(Typeface.create(Typeface.createFromAsset(assets, "fonts/Titillium Text 25L 400.otf"), Typeface.NORMAL));
		
		// FontButton reads the same FontTextView styleable, and index 0 of it is taken as the
		// text-style attribute for both widgets.
		FontTextView.ATTRS = com.belravel.nhl.capitals.R.styleable.FontTextView;
		FontButton.ATTRS = com.belravel.nhl.capitals.R.styleable.FontTextView;
		FontTextView.ATTR_TEXT_STYLE = 0;
		FontButton.ATTR_TEXT_STYLE = 0;
	}

	/**
	 * Runs after configFromXml in loadContextConfig, so the Ads values from config.xml are already
	 * in AdService when the raw ads resource is loaded; unlike the other YinzMenuActivity strings,
	 * the ad analytics name is stored resolved, which needs the Context.
	 */
	private static void configAds (final Context context) {
		AdService.loadService(context, R.raw.ads);
		YinzMenuActivity.RESOURCE_STRING_RESOURCE_MAJOR_AD = context.getString(R.string.analytics_res_major_ad);
	}
	
	/**
	 * Header and stat cells each get six columns, 0 to 5, in large, medium and small variants,
	 * plus their own layout and frame ids; stat cells also get caret, name, number, year, date and
	 * team views.
	 */
	private static void configStatGroupList () {
		
		StatGroupHeaderCell.RES_ID_COLUMN_BUTTON = R.id.stats_group_header_cell_button;
		StatGroupHeaderCell.RES_ID_COLUMN_FRAME = R.id.stats_group_header_cell_frame;
		StatGroupHeaderCell.RES_ID_HEADER = R.id.stats_group_header_cell_header;
		StatGroupHeaderCell.RES_DRAWABLE_BUTTON_BACKGROUND_BACKWARD = R.drawable.list_expand_l_state;
		StatGroupHeaderCell.RES_DRAWABLE_BUTTON_BACKGROUND_FORWARD = R.drawable.list_expand_r_state;
		StatGroupHeaderCell.RES_LAYOUT = R.layout.stats_group_header_cell;
		
		StatGroupStatCell.RES_ID_CARET = R.id.stats_group_stat_cell_caret;
		StatGroupStatCell.RES_ID_COLUMN_FRAME = R.id.stats_group_stat_cell_frame;
		StatGroupStatCell.RES_ID_NAME = R.id.stats_group_stat_cell_name;
		StatGroupStatCell.RES_ID_NUMBER = R.id.stats_group_stat_cell_number;
		StatGroupStatCell.RES_ID_YEAR = R.id.stats_group_stat_cell_year;
		StatGroupStatCell.RES_ID_DATE = R.id.stats_group_stat_cell_date;
		StatGroupStatCell.RES_ID_TEAM = R.id.stats_group_stat_cell_team;
		StatGroupStatCell.RES_LAYOUT = R.layout.stats_group_stat_cell;
		
		// The per-column header ids use the stat_group_header_cell prefix, while the header ids
		// above use stats_group_header_cell.
		StatGroupHeaderCell.RES_ID_COL_0_L = R.id.stat_group_header_cell_column_0_large;
		StatGroupHeaderCell.RES_ID_COL_0_M = R.id.stat_group_header_cell_column_0_medium;
		StatGroupHeaderCell.RES_ID_COL_0_S = R.id.stat_group_header_cell_column_0_small;
		StatGroupHeaderCell.RES_ID_COL_1_L = R.id.stat_group_header_cell_column_1_large;
		StatGroupHeaderCell.RES_ID_COL_1_M = R.id.stat_group_header_cell_column_1_medium;
		StatGroupHeaderCell.RES_ID_COL_1_S = R.id.stat_group_header_cell_column_1_small;
		StatGroupHeaderCell.RES_ID_COL_2_L = R.id.stat_group_header_cell_column_2_large;
		StatGroupHeaderCell.RES_ID_COL_2_M = R.id.stat_group_header_cell_column_2_medium;
		StatGroupHeaderCell.RES_ID_COL_2_S = R.id.stat_group_header_cell_column_2_small;
		StatGroupHeaderCell.RES_ID_COL_3_L = R.id.stat_group_header_cell_column_3_large;
		StatGroupHeaderCell.RES_ID_COL_3_M = R.id.stat_group_header_cell_column_3_medium;
		StatGroupHeaderCell.RES_ID_COL_3_S = R.id.stat_group_header_cell_column_3_small;
		StatGroupHeaderCell.RES_ID_COL_4_L = R.id.stat_group_header_cell_column_4_large;
		StatGroupHeaderCell.RES_ID_COL_4_M = R.id.stat_group_header_cell_column_4_medium;
		StatGroupHeaderCell.RES_ID_COL_4_S = R.id.stat_group_header_cell_column_4_small;
		StatGroupHeaderCell.RES_ID_COL_5_L = R.id.stat_group_header_cell_column_5_large;
		StatGroupHeaderCell.RES_ID_COL_5_M = R.id.stat_group_header_cell_column_5_medium;
		StatGroupHeaderCell.RES_ID_COL_5_S = R.id.stat_group_header_cell_column_5_small;
		
		StatGroupStatCell.RES_ID_COL_0_L = R.id.stat_group_stat_cell_column_0_large;
		StatGroupStatCell.RES_ID_COL_0_M = R.id.stat_group_stat_cell_column_0_medium;
		StatGroupStatCell.RES_ID_COL_0_S = R.id.stat_group_stat_cell_column_0_small;
		StatGroupStatCell.RES_ID_COL_1_L = R.id.stat_group_stat_cell_column_1_large;
		StatGroupStatCell.RES_ID_COL_1_M = R.id.stat_group_stat_cell_column_1_medium;
		StatGroupStatCell.RES_ID_COL_1_S = R.id.stat_group_stat_cell_column_1_small;
		StatGroupStatCell.RES_ID_COL_2_L = R.id.stat_group_stat_cell_column_2_large;
		StatGroupStatCell.RES_ID_COL_2_M = R.id.stat_group_stat_cell_column_2_medium;
		StatGroupStatCell.RES_ID_COL_2_S = R.id.stat_group_stat_cell_column_2_small;
		StatGroupStatCell.RES_ID_COL_3_L = R.id.stat_group_stat_cell_column_3_large;
		StatGroupStatCell.RES_ID_COL_3_M = R.id.stat_group_stat_cell_column_3_medium;
		StatGroupStatCell.RES_ID_COL_3_S = R.id.stat_group_stat_cell_column_3_small;
		StatGroupStatCell.RES_ID_COL_4_L = R.id.stat_group_stat_cell_column_4_large;
		StatGroupStatCell.RES_ID_COL_4_M = R.id.stat_group_stat_cell_column_4_medium;
		StatGroupStatCell.RES_ID_COL_4_S = R.id.stat_group_stat_cell_column_4_small;
		StatGroupStatCell.RES_ID_COL_5_L = R.id.stat_group_stat_cell_column_5_large;
		StatGroupStatCell.RES_ID_COL_5_M = R.id.stat_group_stat_cell_column_5_medium;
		StatGroupStatCell.RES_ID_COL_5_S = R.id.stat_group_stat_cell_column_5_small;
		
	}

}
