package com.belravel.common.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class AnalyticsManager {

	private static final String PREFS_FILE_NAME = "Analytics manager preferences file name";

	/**
	 * Preference for sending, buffering, and user id values
	 */
	private static final String PREF_SEND_BUFFER = "Analytics manager send buffer";
	private static final String PREF_CURRENT_SENDING = "Analytics manager current sending";
	private static final String PREF_USER_ID = "Analytics manager preference user id";

	/**
	 * 2097152 is 2 * 1024 * 1024 characters. A stored buffer longer than this is thrown away
	 * before the next append.
	 */
	private static final int MAX_BUFFER_LENGTH = 2097152;

	/**
	 * The frequency with which the system checks to see if it should send
	 * buffered analytics. The value is in milliseconds.
	 */
	private static final long SEND_THREAD_PERIOD_MILLIS = 1000 * 30;

	/**
	 * URL at which information is to be sent
	 */
	private static String URL_REPORT;

	/**
	 * A Boolean flag for whether logging is turned on.
	 */
	public static boolean LOGGING = false;

	/**
	 * For storing in and fetching information from
	 */
	private static SharedPreferences preferences;

	/**
	 * Map of page loads that have been initiated. 
	 * The pages are indexed by random generated keys that are returned by the
	 * start page load method.
	 */
	private static Map<String, AnalyticsAction> pageLoadBuffer;

	/**
	 * Map of page views that are in progress.
	 * The page views are indexed by randomly generated keys.
	 */
	private static Map<String, AnalyticsAction> pageViewBuffer;

	/**
	 * Map of web requests that have been initiated.
	 * The requests are indexed by randomly generated keys that are returned 
	 * by the start request method.
	 */
	private static Map<String, AnalyticsAction> requestBuffer;

	/**
	 * The current session
	 */
	private static AnalyticsSession currentSession;
	
	/**
	 * A Boolean flag for whether information is currently being sent to the 
	 * specified location.
	 */
	private static boolean sending = false;

	/**
	 * Format in which time and date information is sent to the server. 
	 * E.g. "2009-06-21T09:35:39Z"
	 */
	private static SimpleDateFormat dateFormat;

	/**
	 * The thread that perpetually runs, checking whether it is time to send any
	 * active buffers to the server.
	 */
	private static SendThread sendThread;

	/**
	 * The Google Analytics tracker for this app
	 */
	private static GoogleAnalyticsTracker ganTracker;

	// Configuration values:
	public static int RES_STRING_APP_ID = 0;
	public static int RES_STRING_APP_VERSION = 0;
	public static int RES_STRING_URL_REPORT = 0;
	public static int RES_STRING_GAN_ID = 0;

	public static String REPORT_VERSION = "0";
	public static String CLIENT_ANALYTICS_VERSION = "0";

	/**
	 * Begin a session with the server
	 * 
	 * @param context an application context under which the session is 
	 * configured and stored.
	 */
	public static void startSession(final Context context) {
		// This must run before any other method, because it creates the preferences, buffers and
		// session they all use. Each call replaces the buffers and starts another SendThread.
		Resources res = context.getResources();

		// Setup the import time variables
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		// GMT is set so that the literal 'Z' in the pattern is accurate.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		preferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);

		URL_REPORT = res.getString(RES_STRING_URL_REPORT);

		// Configure a new session
		currentSession = new AnalyticsSession();

		// Configuring and starting the GAN Tracker
		ganTracker = GoogleAnalyticsTracker.getInstance();
		final String gan_account_id = res.getString(RES_STRING_GAN_ID);
		final int dispatch_interval_sec = 30;
		// The tracker dispatches queued hits every 30 seconds.
		ganTracker.start(gan_account_id, dispatch_interval_sec, context);

		pageLoadBuffer = new HashMap<String, AnalyticsAction>();
		pageViewBuffer = new HashMap<String, AnalyticsAction>();
		requestBuffer = new HashMap<String, AnalyticsAction>();

		// Start the thread that sends requests to the server
		sendThread = new SendThread();
		sendThread.start();

		// Check for a cached send
		final String cachedSend = preferences.getString(PREF_CURRENT_SENDING, null);
		// A leftover PREF_CURRENT_SENDING means an earlier batch was taken for sending and never
		// confirmed. It is re-appended first and only then removed, so a crash between the two
		// steps cannot lose it.
		if (cachedSend != null) {
			sendString(cachedSend); // will add to/create buffer with string
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove(PREF_CURRENT_SENDING); // is now in SEND_BUFFER
			editor.commit();
		}

		// The Start message is queued after any recovered data, so it follows older reports in the
		// buffer.
		sendStartMessage(context);

	}

	/**
	 * Ends the current session with the server
	 */
	public static void endSession() {
		// dispatch runs before stop so that queued hits are flushed.
		DLog.v("\n\n\n\n\nEnd session", LOGGING);
		// shutting down Google Analytics:
		ganTracker.dispatch();
		ganTracker.stop();

		// sending XML to our server
		if (!currentSession.isEnded()) {
			// The End message is queued only once per session. After the interrupt it stays in the
			// stored buffer until a later SendThread sends it.
			currentSession.endSession();
			sendEndMessage();
			sendThread.interrupt();
		}
	}

	/**
	 * Call to indicate that a resource/screen is being loaded and provide some
	 * information about the request.
	 * 
	 * @param majorResource major resource name
	 * @param minorResource minor resource name
	 * @param ganPageView Google Analytics page path, or null
	 * @return the key for the page load, or null if both resources are null
	 */
	public static String startPageLoad(String majorResource, String minorResource, String ganPageView) {
		final String key;

		// When both resources are null no action is created and null is returned. Every end/error
		// method ignores a null key, so callers can pass the result straight back.
		if ((majorResource == null) && (minorResource == null)) {
			key = null;
		} else {
			// The rank is assigned now, at start time, so SortOrder follows start order rather
			// than finish order.
			AnalyticsAction action = currentSession.getPageLoad(majorResource, minorResource);
			key = UUID.randomUUID().toString();
			pageLoadBuffer.put(key, action);

			// GAN
			DLog.v("Registering GAN path (" + ganPageView + ")", LOGGING);
			if (ganPageView != null) {
				ganTracker.trackPageView(ganPageView);
			}
		}

		// Return the identifier for the page load action
		return key;
	}

	/**
	 * Indicates that the page load specified by the page load identifier has 
	 * finished loading, and that the object is now visible. 
	 * 
	 * An error resource load may not have a corresponding page view event, but 
	 * other resource loads should. Call the appropriate page view method for 
	 * the resource referenced by the pageLoadIdentifier following this method.
	 * 
	 * @param pageLoadIdentifier the key returned by startPageLoad
	 */
	public static void loadedPageLoad(String pageLoadIdentifier, boolean inVenue) {
		// The action stays buffered after this. Only endPageLoad or errorPageLoad register it.
		// Unknown or already finished keys are ignored.
		if (pageLoadIdentifier != null) {
			if (pageLoadBuffer.containsKey(pageLoadIdentifier)) {
				AnalyticsAction action = pageLoadBuffer.get(pageLoadIdentifier);
				action.setLoaded(inVenue);
			}
		}
	}

	/**
	 * Indicates that an error occurred while fetching the external resource
	 * 
	 * @param pageLoadIdentifier Request identifier
	 * @param errorCode The minor error type to record
	 */
	public static void errorPageLoad(String pageLoadIdentifier, String errorCode) {
		if (pageLoadIdentifier != null) {
			if (pageLoadBuffer.containsKey(pageLoadIdentifier)) {
				// Removing the key first means a second end or error call for the same key does
				// nothing.
				AnalyticsAction action = pageLoadBuffer.remove(pageLoadIdentifier);
				action.setErrorType(errorCode);
				action.setInvisible();
				registerAction(action);
			}
		}
	}

	/**
	 * Call to remove a page load from the current buffer of page loads.
	 * @param pageLoadIdentifier Request identifier
	 */
	public static void endPageLoad(String pageLoadIdentifier) {
		if (pageLoadIdentifier != null) {
			if (pageLoadBuffer.containsKey(pageLoadIdentifier)) {
				AnalyticsAction action = pageLoadBuffer.remove(pageLoadIdentifier);
				action.setInvisible();
				registerAction(action);
			}
		}
	}

	/**
	 * Indicates that the page with the given minor resource name is currently 
	 * being viewed by the user
	 * @param majorResource        major resource name (i.e. screen name)
	 * @param minorResource        minor resource name
	 * @param ganPageView          Google Analytics page path, or null
	 * @return                     an id that can be used to remove the page view
	 */
	public static String startPageView(String majorResource, String minorResource, String ganPageView) {
		final String key;
		
		if ((majorResource == null) && (minorResource == null)) {
			// Same null rule as startPageLoad.
			key = null;
		} else {
			AnalyticsAction action = currentSession.getPageView(majorResource, minorResource);
			key = UUID.randomUUID().toString();
			pageViewBuffer.put(key, action);

			// GAN
			DLog.v("Registering GAN path (" + ganPageView + ")", LOGGING);
			if (ganPageView != null) {
				ganTracker.trackPageView(ganPageView);
			}
		}

		return key;
	}

	/**
	 * Call when the page view with the given identifier is removed
	 * @param pageViewIdentifier Page view identifier
	 */
	public static void endPageView(String pageViewIdentifier) {
		if (pageViewIdentifier != null) {
			if (pageViewBuffer.containsKey(pageViewIdentifier)) {
				AnalyticsAction action = pageViewBuffer.remove(pageViewIdentifier);
				action.setInvisible();
				registerAction(action);
			}
		}
	}

	/**
	 * Register an event with major resource, minor resource, and minor event type.
	 * @param majorResource        major resource name (i.e. screen name)
	 * @param minorResource        minor resource name
	 * @param minorType EX: "ALBUM TITLE"
	 */
	public static void registerEvent(String majorResource, String minorResource, String minorType) {
		if ((majorResource != null) || (minorResource != null)) {
			// Events are registered immediately and have no key or buffer.
			AnalyticsAction action = currentSession.getEvent(majorResource, minorResource, minorType);
			registerAction(action);
		}
	}

	/**
	 * Begin a web request action
	 * @param majorResource        major resource name (i.e. screen name)
	 * @param minorResource        minor resource name
	 * @param majorRequestType     EX: "GET TOKEN"
	 * @return                     an id for removing from the web request list.
	 */
	public static String startRequest(String majorResource, String minorResource, String majorRequestType) {
		final String key;
		
		if ((majorResource == null) && (minorResource == null)) {
			key = null;
		} else {
			AnalyticsAction action = currentSession.getRequest(majorResource, minorResource, majorRequestType);
			key = UUID.randomUUID().toString();
			requestBuffer.put(key, action);
		}

		return key;
	}

	/**
	 * Indicate that a web request has completed to the server for the 
	 * identifier provided.
	 * @param connectionIdentifier A randomly-generated id
	 */
	public static void endRequest(String connectionIdentifier) {
		if (connectionIdentifier != null) {
			if (requestBuffer.containsKey(connectionIdentifier)) {
				AnalyticsAction action = requestBuffer.remove(connectionIdentifier);
				action.setInvisible();
				registerAction(action);
			}
		}

	}

	/**
	 * Call to indicate an error occurred over the connection specified by the given 
	 * key with the given error code.
	 * @param connectionIdentifier the key returned by startRequest
	 * @param errorCode The connection error code received when making the request
	 */
	public static void errorRequest(String connectionIdentifier, int errorCode) {
		final String errorString = Connection.errorString(errorCode);
		errorRequest(connectionIdentifier, errorString);
	}

	/**
	 * Call to indicate an error occurred over the connection specified by the given 
	 * key with the given error description.
	 * @param connectionIdentifier the key returned by startRequest
	 * @param errorString The minor error type to record
	 */
	public static void errorRequest(String connectionIdentifier, String errorString) {
		if (connectionIdentifier != null) {
			if (requestBuffer.containsKey(connectionIdentifier)) {
				// Here Invisible is stamped before setErrorType stamps Response, which is the
				// reverse of errorPageLoad.
				AnalyticsAction action = requestBuffer.remove(connectionIdentifier);
				action.setInvisible();
				action.setErrorType(errorString);
				registerAction(action);
			}
		}
	}

	/**
	 * Registers an action by appending it to the current send buffer string.
	 * @param action the action to be appended to the buffer
	 */
	private static void registerAction(AnalyticsAction action) {
		DLog.v("Registering action (" + action.getMajorResource() + ") (" + action.getMinorResource() + ") ("
				+ action.getMajorType() + ")", LOGGING);

		// Each action becomes one bare Action element. These are concatenated in the buffer and
		// wrapped in a Report only when sent.
		Node root = new Node("Action");

		// Adding the action's type information to the XML
		Node typeNode = new Node("Type");
		typeNode.addChild(new Node("Major", action.getMajorType().toString()));
		typeNode.addChild(new Node("Minor", action.getMinorType()));
		root.addChild(typeNode);

		// Adding some other important XML nodes
		root.addChild(new Node("InVenue", (action.inVenue) ? "true" : "false"));
		root.addChild(new Node("SortOrder", String.valueOf(action.getRank())));
		root.addChild(new Node("Session", currentSession.getSessionId()));

		// Adding the action's resource information to the XML
		Node resourceNode = new Node("Resource");
		resourceNode.addChild(new Node("Major", action.getMajorResource()));
		resourceNode.addChild(new Node("Minor", action.getMinorResource()));
		root.addChild(resourceNode);

		// Adding the action's timing information to the XML
		Node timeNode = new Node("DateTime");
		// Times that were never set are left out, so a page view has no Response element.
		if ((action.getTimeRequest()) != null) {
			timeNode.addChild(new Node("Request", getDateTimeString(action.getTimeRequest().getTime())));
		}
		if ((action.getTimeResponse()) != null) {
			timeNode.addChild(new Node("Response", getDateTimeString(action.getTimeResponse().getTime())));
		}
		if ((action.getTimeInvisible()) != null) {
			timeNode.addChild(new Node("Invisible", getDateTimeString(action.getTimeInvisible().getTime())));
		}
		root.addChild(timeNode);

		DLog.v("Time node: " + timeNode.toNetworkString(), LOGGING);

		// Sending the XML
		final String actionString = root.toNetworkString();
		sendString(actionString);
	}

	/**
	 * Synchronously adds the given string to the buffer of items to be sent 
	 * to the server. If the buffer is beyond a certain size (MAX_BUFFER_LENGTH), 
	 * the buffer is emptied before the string is added.
	 * @param string string to be sent to the server (in XML representation)
	 */
	private static void sendString(String string) {
		// SendThread swaps the buffer out under this same lock, so an append cannot fall between
		// its read and its clear.
		synchronized (preferences) {
			// Acquire the current contents of the buffer
			String current;
			try {
				String next = preferences.getString(PREF_SEND_BUFFER, "");
				// Once the limit is passed, all unsent data is dropped and not just the oldest
				// part. This bounds memory use.
				if (next.length() > MAX_BUFFER_LENGTH)
					next = "";

				// Add the new string to the buffer object
				current = next + string;
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the stored buffer and the new string are both discarded.
				current = "";
			}

			// In CANNED mode nothing is persisted, and SendThread does not loop either.
			if (!BaseConfig.CANNED) {
				// Write the buffer back to its location in the preferences
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(PREF_SEND_BUFFER, current);
				editor.commit();
			}
		}
	}

	/**
	 * Produces the Date/Time Stamp, ready for XML insertion
	 * @param date Java.util.Date object 
	 * @return String formatted date/time stamp.
	 */
	public static synchronized String getDateTimeString(Date date) {
		// Synchronized: the send thread formats too, and SimpleDateFormat is not thread-safe.
		return dateFormat.format(date);
	}

	/**
	 * Returns a String representation of the current date/time ready for XML formatting.
	 * @return String of the Date and Time in the format accepted by the server
	 */
	public static String getDateTimeString() {
		final GregorianCalendar cal = new GregorianCalendar();
		return getDateTimeString(cal.getTime());
	}

	/**
	 * Sends a "Yo, this session is starting up!"-type method to the server.
	 * @param context - application application context
	 */
	private static void sendStartMessage(final Context context) {
		Node root = new Node("Start");

		root.addChild(new Node("Session", currentSession.getSessionId()));
		root.addChild(new Node("DateTime", getDateTimeString()));
		root.addChild(getDeviceNode(context));

		Resources res = context.getResources();
		final String app_id = res.getString(RES_STRING_APP_ID);
		final String app_version = res.getString(RES_STRING_APP_VERSION);
		Node appInfoNode = new Node("Application");
		appInfoNode.addChild(new Node("Id", app_id));
		appInfoNode.addChild(new Node("Version", app_version));
		root.addChild(appInfoNode);

		final String startString = root.toNetworkString();
		sendString(startString);
	}

	/**
	 * Returns a node representation of the user's device characteristics such 
	 * as screen size and model.
	 * 
	 * @return A node representation of the user's device and screen
	 */
	private static Node getDeviceNode(Context context) {
		final String appPlatform = "Android";

		// USER @ID
		String userAtId = "";
		// Each lookup is guarded on its own, so one failure leaves only that field empty instead
		// of losing the Start message.
		try {
			userAtId = getUserId();
		} catch (Exception ex) {
		}

		// MANUFACTURE: ex: Samsung
		String manufacture = "";
		try {
			manufacture = Build.MANUFACTURER;
		} catch (Exception ex) {
		}

		// MODEL: ex: SGH-D735, Samsung_GT-P1000 (from manufacture), GT-S5570I (from Model respectively)
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception ex) {
		}

		// VERSION: ex: 2.1
		String version = "";
		try {
			version = Build.VERSION.RELEASE;
		} catch (Exception ex) {
		}

		// MNC and MCC
		String mnc = "";
		String mcc = "";
		try {
			final Configuration config = context.getResources().getConfiguration();
			// Both values are ints and are written as decimal text. Android reports 0 when they
			// are undefined.
			mnc = String.valueOf(config.mnc);
			mcc = String.valueOf(config.mcc);
		} catch (Exception ex) {
		}

		// SCREEN INFO
		String screenWidth = "";
		String screenHeight = "";
		try {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Height and width are in pixels for the default display.
			screenHeight = String.valueOf(display.getHeight());
			screenWidth = String.valueOf(display.getWidth());
		} catch (Exception ex) {
		}

		Node root = new Node("Device");
		root.addChild(new Node("Id", userAtId));
		root.addChild(new Node("Manufacturer", manufacture));
		root.addChild(new Node("Model", model));
		root.addChild(new Node("Version", version));
		root.addChild(new Node("Platform", appPlatform));
		root.addChild(new Node("MNC", mnc));
		root.addChild(new Node("MCC", mcc));

		Node screenNode = new Node("Screen");
		screenNode.addChild(new Node("Width", screenWidth));
		screenNode.addChild(new Node("Height", screenHeight));
		root.addChild(screenNode);

		return root;
	}

	/**
	 * Returns the user's id, generating and storing a random UUID on first use.
	 */
	private static String getUserId() {
		// The id is kept in preferences, so it stays the same across sessions and restarts.
		String userId = preferences.getString(PREF_USER_ID, null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PREF_USER_ID, userId);
			editor.commit();
		}
		return userId;
	}

	/**
	 * Sends a message to the server telling our app has been closed.
	 */
	private static void sendEndMessage() {
		Node root = new Node("End");
		root.addChild(new Node("Session", currentSession.getSessionId()));
		root.addChild(new Node("DateTime", getDateTimeString()));
		// This is the number of actions created in the session. It includes ones still waiting in
		// the buffers that were never registered.
		root.addChild(new Node("Actions", String.valueOf(currentSession.getActionCount())));

		final String endString = root.toNetworkString();
		sendString(endString);
	}

	/**
	 * A private class that perpetually sends information buffered in the preferences
	 * object to the current URL_REPORT URL.
	 */
	private static class SendThread extends Thread {

		/**
		 * This is a private flag, separate from the thread's interrupt status. An interrupt that
		 * arrives mid-send leaves that status set, so the next sleep throws at once and the thread
		 * exits.
		 */
		private boolean interrupted = false;

		public SendThread() {
			super();
		}

		public void run() {
			if (!BaseConfig.CANNED) {
				while (!interrupted) {

					// Wait for preference period of time before buffering
					// again
					try {
						// The first send happens one period, 30 seconds, after the thread starts.
						sleep(SEND_THREAD_PERIOD_MILLIS);
					} catch (InterruptedException e) {
						interrupted = true;
						return;
					}

					if (!sending)
						sendBufferedInfo();
				}
			}
		}

		/**
		 * The buffer is moved to PREF_CURRENT_SENDING and cleared under the lock. New actions then
		 * collect in a fresh buffer while the in-flight copy survives a crash for startSession to
		 * requeue.
		 */
		public void sendBufferedInfo() {
			sending = true;

			// Check the current buffer and push to the current sending place
			final String current;
			synchronized (preferences) {
				current = preferences.getString(PREF_SEND_BUFFER, "");

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString(PREF_CURRENT_SENDING, current);
				editor.putString(PREF_SEND_BUFFER, "");
				editor.commit();
			}

			// An empty buffer makes no request, but it still leaves an empty PREF_CURRENT_SENDING,
			// which startSession would re-append with no effect.
			if (current.length() > 0) {
				sendStringSync(current);
			}

			sending = false;
		}

		private void sendStringSync(String string) {
			final String sendString;
			try {
				// The result looks like
				// <Report><ReportInfo>...</ReportInfo><Start>...</Start><Action>...</Action></Report>.
				StringBuilder sb = new StringBuilder();
				sb.append("<Report>");
				sb.append("<ReportInfo>");
				sb.append("<CurrentTime>" + getDateTimeString() + "</CurrentTime>");
				sb.append("<Version>" + REPORT_VERSION + "</Version>");
				sb.append("<ClientAnalyticsVersion>" + CLIENT_ANALYTICS_VERSION + "</ClientAnalyticsVersion>");
				sb.append("</ReportInfo>");
				sb.append(string);
				sb.append("</Report>");
				sendString = sb.toString();
			} catch (OutOfMemoryError e) {
				// Nothing is requeued here. The copy in PREF_CURRENT_SENDING lasts only until the
				// next sendBufferedInfo overwrites it.
				return;
			}

			DLog.v("Sending string (" + sendString + ")", LOGGING);

			// send XML string to URL_REPORT
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/xml");
			// The body is the report encoded with the platform default charset.
			Connection c = ConnectionFactory.getConnection(URL_REPORT, ConnectionFactory.RequestMethod.GET, sendString.getBytes(), headers, null, false);

			// A failed batch is appended after anything buffered during the send, so the next
			// report may list actions out of time order.
			DLog.v("Sent with code [" + c.code + "]", LOGGING);
			/*
			 * On any response other than 200 or 500 the contents are put back
			 * into the send buffer so they are retried later.
			 */
			if ((c.code == 200) || (c.code == 500)) {
				// Remove from the preferences object
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove(PREF_CURRENT_SENDING);
				editor.commit();
			} else {
				// Replace string in the preferences buffer, which now holds the only copy, so a
				// new session does not requeue it a second time.
				sendString(string);
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove(PREF_CURRENT_SENDING);
				editor.commit();
			}
		}
	}

	/**
	 * A method that checks to see if there is an open session currently.
	 */
	public static boolean hasCurrentSession() {
		// This is false both before startSession and after endSession.
		return currentSession != null && !currentSession.isEnded();
	}
}
