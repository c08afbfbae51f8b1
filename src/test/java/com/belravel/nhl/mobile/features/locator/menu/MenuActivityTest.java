/*
 * Starts MenuActivity with a stand's name, section, and food and beverage lists as extras, and
 * checks how each is shown. It then presses the map button, which sets the static
 * LocatorActivity.showMap flag and finishes the screen.
 */
package com.belravel.nhl.mobile.features.locator.menu;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.facebook.android.R;
import com.belravel.nhl.mobile.Screens;
import com.belravel.nhl.mobile.features.locator.LocatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void showsTheStandsMenuAndGoesBackToTheMap() {
		Intent intent = intent(MenuActivity.class);
		intent.putExtra(MenuActivity.EXTRA_NAME, "Pizza Stand");
		intent.putExtra(MenuActivity.EXTRA_SECTION, "Section 101");
		// The lists go in as ArrayList extras and are shown joined with a comma and a space.
		intent.putExtra(MenuActivity.EXTRA_FOOD, new ArrayList<String>(Arrays.asList("Pizza", "Pretzels")));
		intent.putExtra(MenuActivity.EXTRA_BEVERAGES, new ArrayList<String>(Arrays.asList("Soda")));
		MenuActivity menu = start(MenuActivity.class, intent);
		assertEquals("Pizza Stand", title(menu));
		// The name view's text begins with a newline before the stand name.
		assertEquals("\nPizza Stand", text(menu, R.id.menu_activity_name));
		assertEquals("Section 101", text(menu, R.id.menu_activity_section));
		assertEquals("Pizza, Pretzels", text(menu, R.id.menu_activity_food_value));
		assertEquals("Soda", text(menu, R.id.menu_activity_beverage_value));
		// The flag must be false before the tap so that the assertion after it proves the tap set
		// it.
		assertFalse(LocatorActivity.showMap);
		tap(menu, menu.findViewById(R.id.menu_activity_button));
		assertTrue(LocatorActivity.showMap);
		// Besides setting the flag, the button closes the menu screen.
		assertTrue(menu.isFinishing());
	}
}
