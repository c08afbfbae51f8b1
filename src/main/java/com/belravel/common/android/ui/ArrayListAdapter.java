/*
 * Adapts an ArrayList to a list view: every positional adapter call looks up the row at that
 * position and hands it to a per-row hook, so a subclass works with rows instead of indexes. The
 * list is held by reference, so a caller that changes it in place must call notifyDataSetChanged
 * itself; setItems does that call for a replaced list.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList of rows. Subclasses build a row's view from the row itself, and
 * may pick view types and enabled states per row.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflate;
	protected ViewFormatter format;
	private ArrayList<T> items;

	public ArrayListAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public ArrayListAdapter(Context context, ArrayList<T> items) {
		this.context = context;
		this.inflate = LayoutInflater.from(context);
		this.format = new ViewFormatter();
		// A null list is replaced by an empty one, so getCount and the lookups never meet null.
		this.items = items != null ? items : new ArrayList<T>();
	}

	/** Replaces the rows and redraws the list */
	public void setItems(ArrayList<T> items) {
		this.items = items != null ? items : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public T itemAtIndex(int position) {
		return items.get(position);
	}

	protected abstract View getView(View convertView, T item, int position);

	/**
	 * Returning anything other than 0 also needs getViewTypeCount overridden, since the list view
	 * requires types from 0 up to that count minus one.
	 */
	public int getItemViewType(T item) {
		return 0;
	}

	public boolean isEnabled(T item) {
		return true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return getItemViewType(items.get(position));
	}

	@Override
	public boolean isEnabled(int position) {
		return isEnabled(items.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(convertView, items.get(position), position);
	}
}
