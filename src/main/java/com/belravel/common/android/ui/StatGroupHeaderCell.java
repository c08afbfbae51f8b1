/*
 * Header row that shows up to six stat columns, each in one of three width variants, plus a button
 * for paging through column sets. The constructor inflates the layout from getLayoutId, which
 * subclasses may override, and finds the header, pre_header and paging button by static resource
 * ids, so those ids must be set before any instance is built. populateColumns fills the slots and
 * picks the button's look; a click on the button goes to the listener together with the caller-set
 * object.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.common.android.util.StatsGroup;

import java.util.ArrayList;

public class StatGroupHeaderCell extends RelativeLayout implements View.OnClickListener {
	
	//VIEW RESOURCES
	public static int RES_ID_COLUMN_FRAME;
	public static int RES_ID_COLUMN_BUTTON;
	public static int RES_ID_HEADER;
	public static int RES_ID_PRE_HEADER;
	public static int RES_LAYOUT;
	public static int RES_DRAWABLE_BUTTON_BACKGROUND_FORWARD;
	public static int RES_DRAWABLE_BUTTON_BACKGROUND_BACKWARD;
	/**
	 * Three view ids per slot, one per width; populateColumns shows at most one of them.
	 */
	public static int RES_ID_COL_0_S, RES_ID_COL_0_M, RES_ID_COL_0_L;
	public static int RES_ID_COL_1_S, RES_ID_COL_1_M, RES_ID_COL_1_L;
	public static int RES_ID_COL_2_S, RES_ID_COL_2_M, RES_ID_COL_2_L;
	public static int RES_ID_COL_3_S, RES_ID_COL_3_M, RES_ID_COL_3_L;
	public static int RES_ID_COL_4_S, RES_ID_COL_4_M, RES_ID_COL_4_L;
	public static int RES_ID_COL_5_S, RES_ID_COL_5_M, RES_ID_COL_5_L;
	
	protected ViewFormatter format = new ViewFormatter();
	
	public View columnButton;
	public TextView header, pre_header;
	public StatsGroupHeaderCellListener listener;
	/**
	 * Opaque value handed back to the listener on a column button click.
	 */
	public Object object;
	
	public StatGroupHeaderCell(Context context) {
		this(context, null);
	}
	
	public StatGroupHeaderCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getLayoutId runs inside the constructor, before subclass fields are set, so an override
		// may only read static state, as the sortable subclass does.
		View v = inflate(context, getLayoutId(), null);
		super.addView(v);
		
		header = (TextView) v.findViewById(RES_ID_HEADER);
		pre_header = (TextView) v.findViewById(RES_ID_PRE_HEADER);
		
		columnButton = v.findViewById(RES_ID_COLUMN_BUTTON);
		// All button clicks route through onClick, which subclasses can override.
		columnButton.setOnClickListener(this);
	}
	
	protected int getLayoutId(){
		return RES_LAYOUT;
	}
	
	public void populateColumns(ArrayList<StatsGroup.Column> columns, int columnNumber, int columnCount, boolean childrenAreClickable) {
		int [] smalls = {RES_ID_COL_0_S, RES_ID_COL_1_S, RES_ID_COL_2_S, RES_ID_COL_3_S, RES_ID_COL_4_S, RES_ID_COL_5_S};
		int [] meds = {RES_ID_COL_0_M, RES_ID_COL_1_M, RES_ID_COL_2_M, RES_ID_COL_3_M, RES_ID_COL_4_M, RES_ID_COL_5_M};
		int [] lgs = {RES_ID_COL_0_L, RES_ID_COL_1_L, RES_ID_COL_2_L, RES_ID_COL_3_L, RES_ID_COL_4_L, RES_ID_COL_5_L};
		
		int i = 0;
		// At most six slots exist; extra columns are dropped.
		int n = Math.min(6, columns.size());
		
		for(i = 0; i < n; i++) {
			
			int small = smalls[i], med = meds[i], lg = lgs[i];
			StatsGroup.Column column = columns.get(i);
			
			// Only the variant matching the column's width is filled and shown; the other two are
			// hidden so a reused cell shows no stale text.
			switch (column.width) {
				case SMALL:
					format.formatTextView(this, small, column.stat);
					format.setViewVisibility(this, small, View.VISIBLE);
					format.setViewVisibility(this, med, View.GONE);
					format.setViewVisibility(this, lg, View.GONE);
					break;
				case MEDIUM:
					format.formatTextView(this, med, column.stat);
					format.setViewVisibility(this, small, View.GONE);
					format.setViewVisibility(this, med, View.VISIBLE);
					format.setViewVisibility(this, lg, View.GONE);
					break;
				case LARGE:
					format.formatTextView(this, lg, column.stat);
					format.setViewVisibility(this, small, View.GONE);
					format.setViewVisibility(this, med, View.GONE);
					format.setViewVisibility(this, lg, View.VISIBLE);
					break;
			}
		}
		
		// Slots beyond the column count are hidden; with two columns, slots 2 to 5 are cleared.
		for(; i < 6; i++) {
			int small = smalls[i], med = meds[i], lg = lgs[i];
			format.setViewVisibility(this, small, View.GONE);
			format.setViewVisibility(this, med, View.GONE);
			format.setViewVisibility(this, lg, View.GONE);
		}
		
		//For columns page hiding/showing
		if(columnCount == 1) {
			// With one page there is nowhere to move, so the button never shows; INVISIBLE keeps
			// its space when children are clickable, GONE frees it otherwise.
			this.columnButton.setVisibility(childrenAreClickable ? View.INVISIBLE : View.GONE);
			this.columnButton.setBackgroundResource(RES_DRAWABLE_BUTTON_BACKGROUND_BACKWARD);
		} else {
			this.columnButton.setVisibility(View.VISIBLE);
			if(columnNumber == columnCount - 1) {
				this.columnButton.setBackgroundResource(RES_DRAWABLE_BUTTON_BACKGROUND_BACKWARD);				
			} else {
				this.columnButton.setBackgroundResource(RES_DRAWABLE_BUTTON_BACKGROUND_FORWARD);
			}
		}
	}
	
	public interface StatsGroupHeaderCellListener {
		public void onStatsGroupHeaderCellClicked(StatGroupHeaderCell sender, Object object);
	}

	@Override
	public void onClick(View v) {
		// Clicks on any view other than the column button are ignored here.
		if (v.equals(columnButton) && listener != null) {
			listener.onStatsGroupHeaderCellClicked(this, object);
		}
	}
}
