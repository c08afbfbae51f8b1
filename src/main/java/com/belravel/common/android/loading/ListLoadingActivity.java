/*
 * populateViews swaps in the list layout and connects the subclass's adapter to it; the adapter
 * stays in listAdapter for the subclass to update.
 */
package com.belravel.common.android.loading;

import android.widget.AdapterView;
import android.widget.ListView;

import com.belravel.common.android.ui.ArrayListAdapter;

/**
 * A LoadingActivity whose content is one list, filled by the subclass's adapter. Taps on rows go
 * to onItemClick.
 */
public abstract class ListLoadingActivity<T> extends LoadingActivity implements AdapterView.OnItemClickListener {

	/**
	 * Both stay 0 until the app sets them, and populateViews needs them set.
	 */
	public static int RESOURCE_LAYOUT = 0;
	public static int RESOURCE_ID_LIST = 0;

	protected ListView list;
	protected ArrayListAdapter<T> listAdapter;

	protected abstract ArrayListAdapter<T> getAdapter();

	@Override
	protected void populateViews() {
		setContentView(RESOURCE_LAYOUT);
		list = (ListView)findViewById(RESOURCE_ID_LIST);
		listAdapter = getAdapter();
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
	}
}
