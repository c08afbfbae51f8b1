/*
 * Shows a locator entry's name, section, and food and beverage lists, all read from the launching
 * Intent's extras into fields that populateTitlebar and populateViews then use. Each list becomes
 * one comma-separated line, or is hidden together with its label when it has no items. The map
 * button switches LocatorActivity to its map and pops this screen. When the screen was opened from
 * the map, that button is hidden and list mode is not set.
 */
package com.belravel.nhl.mobile.features.locator.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nhl.mobile.features.locator.LocatorActivity;

import java.util.ArrayList;

public class MenuActivity extends YinzMenuActivity implements View.OnClickListener
{
	public static final String EXTRA_NAME = "menu activity extra text";
	public static final String EXTRA_SECTION = "menu activity extra section";
	public static final String EXTRA_FOOD = "menu activity extra food";
	public static final String EXTRA_BEVERAGES = "menu activity extra beverages";
	public static final String EXTRA_FROM_MAP = "menu activity extra hide button";
	
	private String text;
	private String section;
	private ArrayList<String> food;
	private ArrayList<String> beverage;
	private boolean fromMap;
	
	private View mapButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Extras are read before super.onCreate so the fields are already set if the base class
		// builds the title bar and views from there.
		getExtras();
		super.onCreate(savedInstanceState);
		if ( ! fromMap ) LocatorActivity.setListMode();
	}
	
	private void getExtras()
	{
		Intent i = getIntent();
		text = i.getStringExtra(EXTRA_NAME);
		section = i.getStringExtra(EXTRA_SECTION);
		food = (ArrayList<String>)i.getSerializableExtra(EXTRA_FOOD);
		beverage = (ArrayList<String>)i.getSerializableExtra(EXTRA_BEVERAGES);
		// A missing flag counts as not opened from the map.
		fromMap = i.getBooleanExtra(EXTRA_FROM_MAP, false);
	}
	
	@Override
	protected void populateTitlebar() {
		titlebar.setCenterTitle(text);
	}
	
	@Override
	public void populateViews() 
	{
		setContentView(R.layout.fanzone_locator_menu_activity);
		
		format.formatTextView(this, R.id.menu_activity_name, "\n"+text);
		format.formatTextView(this, R.id.menu_activity_section, section);
		populateMenu(R.id.menu_activity_food_label, R.id.menu_activity_food_value, food);
		populateMenu(R.id.menu_activity_beverage_label, R.id.menu_activity_beverage_value, beverage);

		mapButton = findViewById(R.id.menu_activity_button);
		mapButton.setOnClickListener(this);
		if ( fromMap ) mapButton.setVisibility(View.GONE);
	}
	
	private void populateMenu(int labelId, int viewId, ArrayList<String> items)
	{
		TextView label = (TextView)findViewById(labelId);
		TextView view = (TextView)findViewById(viewId);
		
		// A null list is treated the same as an empty one: the label and the value both disappear.
		if ( items == null || items.size() < 1 )
		{
			label.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
		else
		{
			// Visibility is set in both branches, so the result depends only on the items passed
			// in.
			label.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			
			if ( items.size() == 1 ) view.setText(items.get(0));
			else 
			{
				StringBuffer buffer = new StringBuffer();
				// Every item but the last gets a trailing separator. For example, "Tea", "Soda",
				// "Juice" becomes "Tea, Soda, Juice", with no comma at the end.
				for ( int i = 0; i < items.size()-1; i++ )
				{
					buffer.append(items.get(i)).append(", ");
				}
				buffer.append(items.get(items.size()-1));
				view.setText(buffer.toString());
			}
		}
	}
	
	@Override
	public void onClick (View v)
	{
		if ( v.equals(mapButton) )
		{
			LocatorActivity.viewMapFromMenu();
			NavigationManager.popActivity();
		}
		else super.onClick(v);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_locator_menu;
	}
}
