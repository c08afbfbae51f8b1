/*
 * Shows a list screen built from the Item elements of an XML config file and opens the screen each
 * row describes. onCreate copies the title, config URI and analytics strings from the intent into
 * fields before calling super.onCreate. populateViews then reads the whole file through the
 * content resolver, parses it and binds the Items to listAdapter. onItemClick reads the tapped
 * Item back from that same adapter, so row positions always follow the order of the Item elements
 * in the file.
 */
package com.belravel.nhl.mobile.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A menu entry of type SUBMENU: lists the Item entries of the config file the entry names (same
 * form as the navigation menu's items, plus a Description), and opens each one's screen the way
 * the navigation menu resolves it.
 */
public class SubMenuActivity extends YinzMenuActivity implements AdapterView.OnItemClickListener
{
	public static final String EXTRA_TITLE = "submenu activity extra title";
	public static final String EXTRA_CONFIG_FILE = "submenu activity extra config file";
	public static final String EXTRA_ANALYTICS_MAJOR_RES = "submenu activity extra analytics major res";
	public static final String EXTRA_ANALYTICS_MINOR_RES = "submenu activity extra analytics minor res";

	private String title;
	private String configFile;
	private String analyticsMajorRes;
	private String analyticsMinorRes;

	private ArrayListAdapter<Node> listAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The fields are filled before super.onCreate, so they are already set if the base class's
		// creation calls the populate hooks or the analytics getters below.
		Intent intent = getIntent();
		title = intent.getStringExtra(EXTRA_TITLE);
		configFile = intent.getStringExtra(EXTRA_CONFIG_FILE);
		analyticsMajorRes = intent.getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
		analyticsMinorRes = intent.getStringExtra(EXTRA_ANALYTICS_MINOR_RES);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.more_activity);
		// loadItems reads and parses the whole file synchronously here. On any failure it yields
		// an empty list, and the screen then shows no rows.
		listAdapter = new ArrayListAdapter<Node>(this, loadItems())
		{
			@Override
			protected View getView(View v, Node item, int number)
			{
				// A recycled row view is reused as is and only a missing one is inflated, so both
				// text views must be set on every call.
				if (v == null)
					v = inflate.inflate(R.layout.more_list_item, null);
				format.formatTextView(v, R.id.more_list_item_title, item.getAttributeWithName("Name"));
				// getTextForChild gives null when an Item has no Description, and an empty string
				// when the element is present but empty.
				format.formatTextView(v, R.id.more_list_item_description, item.getTextForChild("Description"));
				return v;
			}
		};
		ListView list = (ListView)findViewById(R.id.more_activity_list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
	}

	/**
	 * The config file is a resource URI (android.resource://package/raw/name) or any other URI the
	 * content resolver opens.
	 */
	private ArrayList<Node> loadItems()
	{
		try
		{
			InputStream in = getContentResolver().openInputStream(Uri.parse(configFile));
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Copies in 4096-byte chunks until read returns -1, so the whole file is in memory
			// before parsing.
			while ((count = in.read(buffer)) != -1)
				data.write(buffer, 0, count);
			in.close();
			// nodeFromData yields null for malformed or empty data, so getChildrenWithName then
			// throws and the catch below returns the empty list.
			return NodeFactory.nodeFromData(data.toByteArray()).getChildrenWithName("Item");
		}
		catch (Exception e)
		{
			DLog.e("Could not read submenu config " + configFile, e);
			return new ArrayList<Node>();
		}
	}

	@Override
	protected void populateTitlebar()
	{
		titlebar.setCenterTitle(title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The entry's number string is one-based: the first row, at position 0, becomes entry "1".
		NavigationMenuEntry entry = new NavigationMenuEntry(listAdapter.itemAtIndex(position), String.valueOf(position + 1));
		// The resolver may return null for an entry it cannot map, and the tap then does nothing.
		Intent intent = INTENT_RESOLVER.intentForEntry(this, entry);
		if (intent != null)
			startActivity(intent);
	}

	@Override
	protected String getAnalyticsMajorString()
	{
		return analyticsMajorRes;
	}

	@Override
	protected String getAnalyticsMinorString()
	{
		return analyticsMinorRes;
	}
}
