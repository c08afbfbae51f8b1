/*
 * The static ids hold 0 until the app's configuration assigns them; nothing here checks or sets
 * them.
 */
package com.belravel.common.android.activity.pick;

/**
 * Resource ids of the list-pick screen (a list with a check mark on the picked row), set by the
 * app's configuration.
 */
public class ListPickActivity {
	public static int RES_LAYOUT_ID;
	public static int RES_LAYOUT_LIST_ITEM;
	public static int RES_ID_LIST;
	public static int RES_ID_LIST_ITEM_CHECKED;
	public static int RES_ID_LIST_ITEM_HEADER;
}
