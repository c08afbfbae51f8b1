/*
 * Holds four static typefaces that the setters store and the getters return unchanged. Nothing is
 * loaded here, so each getter returns null until its setter has run. A later set replaces the
 * typeface for views styled after that call.
 */
package com.belravel.common.android.util;

import android.graphics.Typeface;

/**
 * The app's typefaces, set by the configuration and read by the font views. Until they are set
 * the views get null, which keeps the system default.
 */
public class FontService {

	private static Typeface regular, bold, italic, boldItalic;

	public static void setPrimaryRegular(Typeface typeface) { regular = typeface; }
	public static void setPrimaryBold(Typeface typeface) { bold = typeface; }
	public static void setPrimaryItalic(Typeface typeface) { italic = typeface; }
	public static void setPrimaryBoldItalic(Typeface typeface) { boldItalic = typeface; }

	public static Typeface primaryRegular() { return regular; }
	public static Typeface primaryBold() { return bold; }
	public static Typeface primaryItalic() { return italic; }
	public static Typeface primaryBoldItalic() { return boldItalic; }
}
