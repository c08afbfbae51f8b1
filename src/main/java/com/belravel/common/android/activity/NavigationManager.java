/*
 * One static list shared by every screen, bottom first. The pop methods finish screens from the
 * top until the requested count is left, and each screen leaves the list again from its own
 * onDestroy.
 */
package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The stack of live screens. Level 1 is the root (Home), level 2 the feature screen opened from
 * the menu, and anything above was opened from there. Screens add themselves when created and
 * are removed when they finish or are destroyed.
 */
public class NavigationManager {

	/**
	 * Index 0 is the bottom screen and the last element is the top.
	 */
	private static final ArrayList<Activity> stack = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!stack.contains(activity)) stack.add(activity);
	}

	/** Safe to call more than once for the same activity */
	public static void removeActivity(Activity activity) {
		stack.remove(activity);
	}

	/** Puts the activity at the bottom of the stack */
	public static void setRootActivity(Activity activity) {
		stack.remove(activity);
		stack.add(0, activity);
	}

	public static boolean isEmpty() {
		return stack.isEmpty();
	}

	/** Finishes everything above the root */
	public static void popToRoot() {
		popToLevel(1);
	}

	/** Finishes everything above the second screen */
	public static void popToSecondActivity() {
		popToLevel(2);
	}

	/** Finishes the top screen */
	public static void popActivity() {
		if (!stack.isEmpty()) stack.get(stack.size() - 1).finish();
	}

	/** Opens the intent as the new second screen, in place of whatever was above the root */
	public static void setSecondIntent(Activity context, Intent intent) {
		context.startActivity(intent);
		// The started screen adds itself only in its own onCreate, which runs after this returns,
		// so popToRoot finishes only the screens that were above the root before the call.
		popToRoot();
	}

	private static void popToLevel(int level) {
		// finish() removes the activity from the stack, so the top is taken again each time
		while (stack.size() > level) {
			// With four screens and level 2, index 3 and then index 2 are taken off and finished,
			// top first; with level or fewer screens nothing happens.
			Activity top = stack.remove(stack.size() - 1);
			top.finish();
		}
	}
}
