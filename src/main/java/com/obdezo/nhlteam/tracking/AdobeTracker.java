/*
 * Sends screen-state and action events to Adobe Mobile Analytics, along with a shared set of app
 * and device context values. setupLifeCycleContext gives the context to Config and fills the
 * params map. trackState and trackAction then send that map, and trackState remembers the last
 * composed state path so that later actions are prefixed with it. collectLifecycleData and
 * pauseCollectingLifecycleData pass lifecycle start and pause on to Config. setupLifeCycleContext
 * must run before trackAction, because trackAction copies params outside its try block.
 */
package com.obdezo.nhlteam.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.obdezo.nhlteam.BuildConfig;
import com.obdezo.nhlteam.core.DeviceHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class AdobeTracker {
    private static final String TAG = "AdobeTracker";

    private static String P_APP_DETAIL                  = "app.typeDetail";
    private static String P_APP_PLATFORM                = "app.platform";
    private static String P_APP_VERSION                 = "app.version";
    private static String P_APP_TEAM                    = "app.team";
    private static String P_VENDOR_ID                   = "VendorID";
    private static String P_MAC_ADDY1                   = "maccaddress.1";
    private static String P_MAC_ADDY2                   = "maccaddress.2";
    private static String P_DEVICE_ID                   = "device.id";
    private static String P_APP_ID                      = "AppID";
    private static String P_LINK_REFERRER               = "deep.link.referrer";
    private static String P_LINK_URL                    = "deep.link.url";
    private static String P_LINK_VIEW                   = "deep.link.view";


    public static String STATE_LAUNCH = "Launch Screen";
    public static String STATE_INFO = "Info Screen";
    public static String ACT_INSTALL = "Install NHL App";
    public static String ACT_OPEN = "Open NHL App";

    private static String VAL_APP_DETAIL                = "NHL Team App Merge";
    private static String VAL_APP_PLATFORM              = "Android";
    private static String VAL_LINK_VIEW_FORMAT          = "%s Team Page";

    private static String PATH_SEPARATOR                = " : ";
    private static String VAL_VENDOR_ID                 = "Google Play";


    private DeviceHelper deviceHelper;
    private SharedPreferences prefs;
    /**
     * Context values built by buildGlobalParams; null until setupLifeCycleContext runs. trackState
     * sends this map itself, while trackAction sends a copy with extra deep-link keys.
     */
    private Map<String, Object> params;
    /**
     * Full path of the last tracked state, which trackAction reads as its action prefix.
     */
    private String state;

    private final String triCode;

    public AdobeTracker(DeviceHelper deviceHelper, String triCode, SharedPreferences prefs) {
        this.deviceHelper = deviceHelper;
        this.triCode = triCode;
        this.prefs = prefs;

    }

    public void setupLifeCycleContext(Context context){
        // Config receives the context first, then the global values are built from the same
        // context.
        Config.setContext(context);
        buildGlobalParams(context);
    }

    //************************ Contexts data ******************************//


    private void buildGlobalParams(Context context){
        // The map is reused on later calls, so repeating setup overwrites the same keys rather
        // than adding new ones.
        if(params == null) params = new HashMap<>();

        params.put(P_APP_DETAIL, VAL_APP_DETAIL);
        params.put(P_APP_PLATFORM, VAL_APP_PLATFORM);

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put(P_APP_VERSION, pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version falls back to BuildConfig.VERSION_NAME.
            params.put(P_APP_VERSION, BuildConfig.VERSION_NAME);
            e.printStackTrace();
        }

        params.put(P_APP_TEAM, triCode);

        String androidDeviceId = deviceHelper.getAndroidDeviceId();
        // An empty or null id is sent as the literal string "null" so the key always has a value;
        // the MAC and IMEI values below are put as returned, with no such check.
        params.put(P_DEVICE_ID, TextUtils.isEmpty(androidDeviceId) ? "null" : androidDeviceId);
        params.put(P_MAC_ADDY1, deviceHelper.getWifiMacAddress());
        params.put(P_MAC_ADDY2, deviceHelper.getIMEIAddress());
        params.put(P_VENDOR_ID, VAL_VENDOR_ID);
    }



    //************************ Analytics Calls ******************************//

    public void trackState(String stateName) {
        try {
            // For example, trackState(STATE_INFO) yields "NHL Team App Merge : Android : Info
            // Screen".
            state = new StringBuilder(VAL_APP_DETAIL)
                    .append(PATH_SEPARATOR).append(VAL_APP_PLATFORM)
                    .append(PATH_SEPARATOR).append(stateName).toString();

            Analytics.trackState(state, params);

            // Exceptions are logged and swallowed; because state is assigned before the Analytics
            // call, a failed send still updates the prefix used by later actions.
            Log.d(TAG, "Tracked State = " + stateName);
        } catch (Exception e) {
            Log.e(TAG, "Exception occur during state call", e);
        }

    }

    public void trackAction(String actionName, String referrerUrl) {
        // The action is prefixed with the last tracked state, or the launch screen if none
        Map<String, Object> actionParams = new HashMap<String, Object>();
        // Copying keeps the deep-link keys out of the shared params that trackState sends. This
        // line is outside the try, so it throws if setupLifeCycleContext has not run.
        actionParams.putAll(params);
        actionParams.put(P_LINK_REFERRER, VAL_APP_DETAIL);
        actionParams.put(P_LINK_URL, referrerUrl);
        // Install actions, matched case-insensitively, report "Google Play" as the view. Any other
        // action reports the team page, for example "WSH Team Page" when triCode is "WSH".
        actionParams.put(P_LINK_VIEW, actionName.equalsIgnoreCase(ACT_INSTALL) ?
                VAL_VENDOR_ID :
                String.format(VAL_LINK_VIEW_FORMAT, triCode));

        try {

            // After STATE_INFO was tracked, ACT_OPEN is sent as "NHL Team App Merge : Android :
            // Info Screen : Open NHL App"; before any state it is sent as "Launch Screen : Open
            // NHL App".
            Analytics.trackAction(new StringBuilder(state != null ? state : STATE_LAUNCH)
                            .append(PATH_SEPARATOR).append(actionName).toString(),
                    actionParams);
            Log.d(TAG, "Tracked Action = " + actionName);
        } catch (Exception e) {
            Log.e(TAG, "Exception occur during action call", e);
        }

    }

    public void collectLifecycleData(WeakReference<Activity> mActivity) {
        // The activity may already have been garbage-collected, in which case nothing is sent.
        Activity activity = mActivity.get();
        if (activity != null){
            Log.d(TAG, "collect LifeCycle data from "+activity.getClass().toString());
            Config.collectLifecycleData(activity);
        }

    }

    public void pauseCollectingLifecycleData(){
        Log.d(TAG, "pause LifeCycle data collection");
        // Stops the lifecycle collection that collectLifecycleData starts.
        Config.pauseCollectingLifecycleData();
    }
}
