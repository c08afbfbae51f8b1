/*
 * Static resource ids for a type-list row: its layout, its label view and its check view.
 */
package com.belravel.common.android.ui.picker;

/**
 * Resource ids of the rows of the section picker's type list, set by the app's configuration.
 */
public class SectionPickerTypeAdapter {
	public static int RES_LAYOUT_LIST_ITEM;
	public static int RES_ID_LIST_ITEM_LABEL;
	public static int RES_ID_LIST_ITEM_CHECK;
}
