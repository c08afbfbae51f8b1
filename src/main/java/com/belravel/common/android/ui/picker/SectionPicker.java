/*
 * Static resource ids for the section picker's layout, its two lists and its raw sections
 * resource; each is 0 until set.
 */
package com.belravel.common.android.ui.picker;

/**
 * Resource ids of the section picker (a list of section types beside a list of numbers), set by
 * the app's configuration.
 */
public class SectionPicker {
	public static int RES_LAYOUT_PICKER_VIEW;
	public static int RES_ID_LIST_TYPE;
	public static int RES_ID_LIST_NUMBER;
	public static int RES_RAW_SECTIONS;
}
