/*
 * Header row that adds sort controls to the stat header: slots 0 to 5 come from the column list,
 * and pre_header and header act as columns 6 and 7. populateColumns shows one width variant per
 * slot, shades and selects the current sort column, shows its ascending or descending arrow and
 * tags each shown cell with its index. Clicks reach the listener with the clicked view, whose tag
 * names the column. The static resource ids must be assigned before construction, because the
 * parent constructor inflates the layout from getLayoutId.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belravel.common.android.util.StatsGroup;

import java.util.ArrayList;

public class SortableStatGroupHeaderCell extends StatGroupHeaderCell {
	
	/**
	 * Background of the current sort column; static, so setSelectedColor changes it for every
	 * cell.
	 */
	private static int SHADED_HEADER = 0x40000000;
	
	private final static int BLANK = 0;

	public static int RES_LAYOUT_SORT;
	public static int RES_ID_COL_0_ASC, RES_ID_COL_0_DES;
	public static int RES_ID_COL_1_ASC, RES_ID_COL_1_DES;
	public static int RES_ID_COL_2_ASC, RES_ID_COL_2_DES;
	public static int RES_ID_COL_3_ASC, RES_ID_COL_3_DES;
	public static int RES_ID_COL_4_ASC, RES_ID_COL_4_DES;
	public static int RES_ID_COL_5_ASC, RES_ID_COL_5_DES;
	public static int RES_ID_COL_6_ASC, RES_ID_COL_6_DES;
	public static int RES_ID_COL_7_ASC, RES_ID_COL_7_DES;
	
	public SortableStatGroupHeaderCell(Context context) {
		this(context, null);
	}
	
	public SortableStatGroupHeaderCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Tags 6 and 7 let a click receiver treat these two views as columns 6 and 7, matching the
		// current_column values tested below; the parent constructor has already looked them up.
		this.pre_header.setTag(6);
		this.header.setTag(7);
	}
	
	@Override
	protected int getLayoutId(){
		return RES_LAYOUT_SORT;
	}
	
	@SuppressWarnings("deprecation")
	public void populateColumns(ArrayList<StatsGroup.Column> columns, int columnNumber, int columnCount, boolean childrenAreClickable, boolean sortable, int current_column, boolean ascending) {
		// Index i of each array gives slot i's view ids; the arrow arrays stop at six because the
		// arrows for columns 6 and 7 are set separately below.
		int [] smalls = {RES_ID_COL_0_S, RES_ID_COL_1_S, RES_ID_COL_2_S, RES_ID_COL_3_S, RES_ID_COL_4_S, RES_ID_COL_5_S};
		int [] meds = {RES_ID_COL_0_M, RES_ID_COL_1_M, RES_ID_COL_2_M, RES_ID_COL_3_M, RES_ID_COL_4_M, RES_ID_COL_5_M};
		int [] lgs = {RES_ID_COL_0_L, RES_ID_COL_1_L, RES_ID_COL_2_L, RES_ID_COL_3_L, RES_ID_COL_4_L, RES_ID_COL_5_L};
		int [] asc = {RES_ID_COL_0_ASC, RES_ID_COL_1_ASC, RES_ID_COL_2_ASC, RES_ID_COL_3_ASC, RES_ID_COL_4_ASC, RES_ID_COL_5_ASC};
		int [] des = {RES_ID_COL_0_DES, RES_ID_COL_1_DES, RES_ID_COL_2_DES, RES_ID_COL_3_DES, RES_ID_COL_4_DES, RES_ID_COL_5_DES};
		
		int i = 0;
		// Columns past the sixth have no slot and are ignored.
		int n = Math.min(6, columns.size());
		
		for(i = 0; i < n; i++) {
			int small = smalls[i], med = meds[i], lg = lgs[i], a = asc[i], d = des[i];
			
			StatsGroup.Column column = columns.get(i);
			
			// Exactly one width variant is shown; it is shaded and selected only when sortable and
			// i equals current_column. With current_column 2, sortable true and ascending false,
			// slot 2 is shaded with its descending arrow shown, and every other slot is blank with
			// both arrows hidden.
			switch (column.width) {
				case SMALL:
					format.formatTextView(this, small, column.stat, 
							(i == current_column && sortable) ? SHADED_HEADER : BLANK)
							.setSelected(i == current_column && sortable);
					format.setViewVisibility(this, small, View.VISIBLE)
							.setOnClickListener(sortable ? this : null);
					// The tag lets the click listener read which column was tapped.
					findViewById(small).setTag(i);
					format.setViewVisibility(this, med, View.GONE);
					format.setViewVisibility(this, lg, View.GONE);
					break;
				case MEDIUM:
					format.formatTextView(this, med, column.stat,
							(i == current_column && sortable) ? SHADED_HEADER : BLANK)
							.setSelected(i == current_column && sortable);
					format.setViewVisibility(this, small, View.GONE);
					format.setViewVisibility(this, med, View.VISIBLE)
							.setOnClickListener(sortable ? this : null);
					findViewById(med).setTag(i);
					format.setViewVisibility(this, lg, View.GONE);
					break;
				case LARGE:
					format.formatTextView(this, lg, column.stat,
							(i == current_column && sortable) ? SHADED_HEADER : BLANK)
							.setSelected(i == current_column && sortable);
					format.setViewVisibility(this, small, View.GONE);
					format.setViewVisibility(this, med, View.GONE);
					format.setViewVisibility(this, lg, View.VISIBLE)
							.setOnClickListener(sortable ? this : null);
					findViewById(lg).setTag(i);
					break;
			}
			format.setViewVisibility(this, a, (sortable && ascending && i == current_column) ? VISIBLE : GONE);
			format.setViewVisibility(this, d, (sortable && !ascending && i == current_column) ? VISIBLE : GONE);
		}
		
		// Slots with no column are hidden with their arrows; with four columns, slots 4 and 5 are
		// cleared.
		for(; i < 6; i++) {
			int small = smalls[i], med = meds[i], lg = lgs[i];
			format.setViewVisibility(this, small, View.GONE);
			format.setViewVisibility(this, med, View.GONE);
			format.setViewVisibility(this, lg, View.GONE);
			format.setViewVisibility(this, asc[i], View.GONE);
			format.setViewVisibility(this, des[i], View.GONE);
		}
		
		//For columns page hiding/showing
		if(columnCount == 1) {
			// One page: the button is INVISIBLE, keeping its space, when children are clickable,
			// else GONE. Several pages: the last shows the backward background, the rest forward;
			// with columnCount 3, pages 0 and 1 go forward and page 2 backward.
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
		
		// pre_header and header are styled and wired only when sortable is true, and cleared otherwise.
		this.pre_header.setSelected(sortable && 6 == current_column);
		this.pre_header.setOnClickListener(sortable ? this : null);
		this.pre_header.setBackgroundColor(sortable && 6 == current_column ? SHADED_HEADER : BLANK);
		
		this.header.setSelected(sortable && 7 == current_column);
		this.header.setBackgroundColor(sortable && 7 == current_column ? SHADED_HEADER : BLANK);
		this.header.setOnClickListener(sortable ? this : null);
		
		// Arrows for columns 6 and 7 follow the same rule as slots 0 to 5.
		format.setViewVisibility(this, RES_ID_COL_6_ASC, sortable && ascending && 6 == current_column ? VISIBLE : GONE);
		format.setViewVisibility(this, RES_ID_COL_6_DES, sortable && !ascending && 6 == current_column ? VISIBLE : GONE);
				
		format.setViewVisibility(this, RES_ID_COL_7_ASC, sortable && ascending && 7 == current_column ? VISIBLE : GONE);
		format.setViewVisibility(this, RES_ID_COL_7_DES, sortable && !ascending && 7 == current_column ? VISIBLE : GONE);
	}
	
	/**
	 * The new color is read on the next populateColumns call, so cells already drawn keep the old
	 * shade until repopulated.
	 */
	public static void setSelectedColor(int header_color) {
		SHADED_HEADER = header_color;
	}
	
	@Override
	public void onClick(View v) {
		if(listener != null) {
			listener.onStatsGroupHeaderCellClicked(this, v);
		}
	}

}
