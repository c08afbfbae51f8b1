/*
 * Maps three-letter team codes to drawable resource ids in three sizes. Three static maps are
 * filled once when the class loads, each with the same 30 codes, and logoForTriCode picks one map
 * by the Size argument and looks the code up in upper case. Nothing changes the maps after
 * loading, so every lookup sees the same entries.
 */
package com.belravel.nhl.mobile.util;

import com.facebook.android.R;

import java.util.HashMap;
import java.util.Map;

public class LogoFactory {

	/**
	 * Keys are upper-case codes only; lookups uppercase the caller's code so "pit" and "PIT" both
	 * match.
	 */
	private static final Map<String, Integer> logosSmall = new HashMap<String, Integer>();
	private static final Map<String, Integer> logosMedium = new HashMap<String, Integer>();
	private static final Map<String, Integer> logosFeature = new HashMap<String, Integer>();
	
	static {
		// Adding a team means adding its code to all three maps; a code present in only some of
		// them gives 0 for the sizes where it is missing.
		logosMedium.put("ANA", R.drawable.ana_medium);
		logosMedium.put("BOS", R.drawable.bos_medium);
		logosMedium.put("BUF", R.drawable.buf_medium);
		logosMedium.put("CAR", R.drawable.car_medium);
		logosMedium.put("CBJ", R.drawable.cbj_medium);
		logosMedium.put("CGY", R.drawable.cgy_medium);
		logosMedium.put("CHI", R.drawable.chi_medium);
		logosMedium.put("COL", R.drawable.col_medium);
		logosMedium.put("DAL", R.drawable.dal_medium);
		logosMedium.put("DET", R.drawable.det_medium);
		logosMedium.put("EDM", R.drawable.edm_medium);
		logosMedium.put("FLA", R.drawable.fla_medium);
		logosMedium.put("LAK", R.drawable.lak_medium);
		logosMedium.put("MIN", R.drawable.min_medium);
		logosMedium.put("MTL", R.drawable.mtl_medium);
		logosMedium.put("NJD", R.drawable.njd_medium);
		logosMedium.put("NSH", R.drawable.nsh_medium);
		logosMedium.put("NYI", R.drawable.nyi_medium);
		logosMedium.put("NYR", R.drawable.nyr_medium);
		logosMedium.put("OTT", R.drawable.ott_medium);
		logosMedium.put("PHI", R.drawable.phi_medium);
		logosMedium.put("PHX", R.drawable.phx_medium);
		logosMedium.put("PIT", R.drawable.pit_medium);
		logosMedium.put("SJS", R.drawable.sjs_medium);
		logosMedium.put("STL", R.drawable.stl_medium);
		logosMedium.put("TBL", R.drawable.tbl_medium);
		logosMedium.put("TOR", R.drawable.tor_medium);
		logosMedium.put("VAN", R.drawable.van_medium);
		logosMedium.put("WPG", R.drawable.wpg_medium);
		logosMedium.put("WSH", R.drawable.wsh_medium);
		
		// Small variants, keyed with exactly the same codes as the medium map.
		logosSmall.put("ANA", R.drawable.ana_small);
		logosSmall.put("BOS", R.drawable.bos_small);
		logosSmall.put("BUF", R.drawable.buf_small);
		logosSmall.put("CAR", R.drawable.car_small);
		logosSmall.put("CBJ", R.drawable.cbj_small);
		logosSmall.put("CGY", R.drawable.cgy_small);
		logosSmall.put("CHI", R.drawable.chi_small);
		logosSmall.put("COL", R.drawable.col_small);
		logosSmall.put("DAL", R.drawable.dal_small);
		logosSmall.put("DET", R.drawable.det_small);
		logosSmall.put("EDM", R.drawable.edm_small);
		logosSmall.put("FLA", R.drawable.fla_small);
		logosSmall.put("LAK", R.drawable.lak_small);
		logosSmall.put("MIN", R.drawable.min_small);
		logosSmall.put("MTL", R.drawable.mtl_small);
		logosSmall.put("NJD", R.drawable.njd_small);
		logosSmall.put("NSH", R.drawable.nsh_small);
		logosSmall.put("NYI", R.drawable.nyi_small);
		logosSmall.put("NYR", R.drawable.nyr_small);
		logosSmall.put("OTT", R.drawable.ott_small);
		logosSmall.put("PHI", R.drawable.phi_small);
		logosSmall.put("PHX", R.drawable.phx_small);
		logosSmall.put("PIT", R.drawable.pit_small);
		logosSmall.put("SJS", R.drawable.sjs_small);
		logosSmall.put("STL", R.drawable.stl_small);
		logosSmall.put("TBL", R.drawable.tbl_small);
		logosSmall.put("TOR", R.drawable.tor_small);
		logosSmall.put("VAN", R.drawable.van_small);
		logosSmall.put("WPG", R.drawable.wpg_small);
		logosSmall.put("WSH", R.drawable.wsh_small);
		
		// Feature-size variants, again the same 30 codes as the other two maps.
		logosFeature.put("ANA", R.drawable.ana_feature);
		logosFeature.put("BOS", R.drawable.bos_feature);
		logosFeature.put("BUF", R.drawable.buf_feature);
		logosFeature.put("CAR", R.drawable.car_feature);
		logosFeature.put("CBJ", R.drawable.cbj_feature);
		logosFeature.put("CGY", R.drawable.cgy_feature);
		logosFeature.put("CHI", R.drawable.chi_feature);
		logosFeature.put("COL", R.drawable.col_feature);
		logosFeature.put("DAL", R.drawable.dal_feature);
		logosFeature.put("DET", R.drawable.det_feature);
		logosFeature.put("EDM", R.drawable.edm_feature);
		logosFeature.put("FLA", R.drawable.fla_feature);
		logosFeature.put("LAK", R.drawable.lak_feature);
		logosFeature.put("MIN", R.drawable.min_feature);
		logosFeature.put("MTL", R.drawable.mtl_feature);
		logosFeature.put("NJD", R.drawable.njd_feature);
		logosFeature.put("NSH", R.drawable.nsh_feature);
		logosFeature.put("NYI", R.drawable.nyi_feature);
		logosFeature.put("NYR", R.drawable.nyr_feature);
		logosFeature.put("OTT", R.drawable.ott_feature);
		logosFeature.put("PHI", R.drawable.phi_feature);
		logosFeature.put("PHX", R.drawable.phx_feature);
		logosFeature.put("PIT", R.drawable.pit_feature);
		logosFeature.put("SJS", R.drawable.sjs_feature);
		logosFeature.put("STL", R.drawable.stl_feature);
		logosFeature.put("TBL", R.drawable.tbl_feature);
		logosFeature.put("TOR", R.drawable.tor_feature);
		logosFeature.put("VAN", R.drawable.van_feature);
		logosFeature.put("WPG", R.drawable.wpg_feature);
		logosFeature.put("WSH", R.drawable.wsh_feature);
	}
	
	/**
	 * Selects the map logoForTriCode reads: SMALL and FEATURE have their own branches, while
	 * MEDIUM and anything else, including null, fall through to the medium map.
	 */
	public enum Size { SMALL, MEDIUM, FEATURE }
	
	/**
	 * Returns the logo for the given 3-char team code, if it is known.
	 * Returns 0 if the tricode is not known
	 */
	public static int logoForTriCode(String tricode, Size size) {
		// Example: ("pit", SMALL) uppercases to "PIT" and returns R.drawable.pit_small; ("XYZ",
		// SMALL) finds no entry and returns 0, which Android never uses as a valid resource id. A
		// null tricode throws NullPointerException from toUpperCase.
		if ( size == Size.SMALL ) {
			Integer i = logosSmall.get(tricode.toUpperCase());
			// The null check is needed because unboxing a missed lookup directly would throw
			// NullPointerException.
			return i == null ? 0 : i;
		}
		else if ( size == Size.FEATURE ) {
			Integer i = logosFeature.get(tricode.toUpperCase());
			return i == null ? 0 : i;
		}
		else {
			// Reached for MEDIUM and for a null size, since both comparisons above fail.
			Integer i = logosMedium.get(tricode.toUpperCase());
			return i == null ? 0 : i;
		}
	}
}
