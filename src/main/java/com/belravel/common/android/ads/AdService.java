/*
 * Keeps one shared instance that, when STATIC_ADS is true, loads ads from a raw XML resource and
 * returns a random one on a set share of calls. loadService must run before getNextAd. The call
 * counter is saved to shared preferences on each counted call, so the rotation continues across
 * restarts.
 */
package com.belravel.common.android.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.Random;

public class AdService {
	
	public static int FREQUENCY_FACTOR = 1;
	public static boolean STATIC_ADS = false;
	
	private static final String PREF_NAME = "ad service preferences";
	private static final String PREF_AD_FREQ = "ad service pref ad frequency";
	
	private static AdService instance;
	
	private int freq_counter;
	
	private ArrayList<AdData> ads;
	
	private SharedPreferences preferences;
	
	private Random random = new Random(System.currentTimeMillis());
	private Random show_random = new Random(System.currentTimeMillis());
	
	private AdService(Context context, int staticAdXmlID){
		this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		this.freq_counter = preferences.getInt(PREF_AD_FREQ, 0);
		// The ad list is filled only here, so STATIC_ADS must already be true when loadService
		// first runs.
		if (STATIC_ADS) {
			this.loadAds(context, staticAdXmlID);
		}
	}
	
	public static void loadService(Context context, int staticAdXmlID){
		if (instance == null)
			instance = new AdService(context, staticAdXmlID);
	}
	
	private void loadAds(Context context, int xmlFile)
	{
		ads = new ArrayList<AdData>();
		Node root = NodeFactory.nodeFromRawXmlResource(context, xmlFile);
		ArrayList<Node> ad_nodes = root.getChildrenWithName("Ad");
		for(Node ad : ad_nodes)
		{
			ads.add(new AdData(ad));
		}
	}
	
	private AdData nextAd() {
		AdData nextAd = null;
		if (STATIC_ADS) {
			// The count from before the increment decides the result. With FREQUENCY_FACTOR 3 the
			// counter runs 0, 1, 2 and then wraps, so only calls that start at 0 pick an ad.
			int currentCount = freq_counter++;
			if (freq_counter >= FREQUENCY_FACTOR)
				freq_counter = 0;
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(PREF_AD_FREQ, freq_counter);
			editor.commit();
			if (currentCount == 0)
				nextAd = ads.get(random.nextInt(ads.size()));
		}
		return nextAd;
	}
	
	public static AdData getNextAd() {
		return instance.nextAd();
	}

}
