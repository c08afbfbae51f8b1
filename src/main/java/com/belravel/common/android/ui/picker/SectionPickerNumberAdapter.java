/*
 * Static resource ids for a number-list row: its layout, its label view and its check view.
 */
package com.belravel.common.android.ui.picker;

/**
 * Resource ids of the rows of the section picker's number list, set by the app's configuration.
 */
public class SectionPickerNumberAdapter {
	public static int RES_LAYOUT_LIST_ITEM;
	public static int RES_ID_LIST_ITEM_LABEL;
	public static int RES_ID_LIST_ITEM_CHECK;
}
