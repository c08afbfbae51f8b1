/*
 * Inflates RES_LAYOUT into the cell, keeps the name-part text views for callers to fill, and on
 * populateColumns fills the column slots from a list of StatsGroup columns. Every slot lookup goes
 * through ViewFormatter, which skips ids the layout lacks, so a layout may leave out parts it does
 * not use. Each populateColumns call sets the visibility of all eighteen slot views, so a reused
 * cell keeps nothing from an earlier row.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravel.common.android.util.StatsGroup;

import java.util.ArrayList;

/**
 * Stats table row matching StatGroupHeaderCell: a name part (name, number, year, date, team) and
 * six column slots, each with small, medium and large views of which only the one matching the
 * column width is shown. The static RES_ ids must be set before the first cell is built.
 */
public class StatGroupStatCell extends RelativeLayout {

	public static int RES_LAYOUT;
	public static int RES_ID_CARET;
	public static int RES_ID_COLUMN_FRAME;
	public static int RES_ID_NAME, RES_ID_NUMBER, RES_ID_YEAR, RES_ID_DATE, RES_ID_TEAM;
	public static int RES_ID_COL_0_S, RES_ID_COL_0_M, RES_ID_COL_0_L;
	public static int RES_ID_COL_1_S, RES_ID_COL_1_M, RES_ID_COL_1_L;
	public static int RES_ID_COL_2_S, RES_ID_COL_2_M, RES_ID_COL_2_L;
	public static int RES_ID_COL_3_S, RES_ID_COL_3_M, RES_ID_COL_3_L;
	public static int RES_ID_COL_4_S, RES_ID_COL_4_M, RES_ID_COL_4_L;
	public static int RES_ID_COL_5_S, RES_ID_COL_5_M, RES_ID_COL_5_L;

	protected ViewFormatter format = new ViewFormatter();

	/** The inflated row, whose background callers set */
	public View row_view;
	public TextView name, number, year, date, team;
	private View caret;

	public StatGroupStatCell(Context context) {
		this(context, null);
	}

	public StatGroupStatCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated with a null root and then added, so the row is this cell's child; the lookups
		// below search only inside it.
		row_view = inflate(context, RES_LAYOUT, null);
		super.addView(row_view);
		name = (TextView) row_view.findViewById(RES_ID_NAME);
		number = (TextView) row_view.findViewById(RES_ID_NUMBER);
		year = (TextView) row_view.findViewById(RES_ID_YEAR);
		date = (TextView) row_view.findViewById(RES_ID_DATE);
		team = (TextView) row_view.findViewById(RES_ID_TEAM);
		caret = row_view.findViewById(RES_ID_CARET);
	}

	/**
	 * Shows the first six columns at their widths and hides the unused slots. The caret shows on
	 * clickable rows; otherwise it keeps its place (invisible) while the header shows its page
	 * button, so the columns stay under their headings.
	 */
	public void populateColumns(ArrayList<StatsGroup.Column> columns, int columnCount, boolean clickable) {
		// Outer index is the column position; inner index is the size, with 0 small, 1 medium and
		// 2 large.
		int [][] slots = {
			{RES_ID_COL_0_S, RES_ID_COL_0_M, RES_ID_COL_0_L}, {RES_ID_COL_1_S, RES_ID_COL_1_M, RES_ID_COL_1_L},
			{RES_ID_COL_2_S, RES_ID_COL_2_M, RES_ID_COL_2_L}, {RES_ID_COL_3_S, RES_ID_COL_3_M, RES_ID_COL_3_L},
			{RES_ID_COL_4_S, RES_ID_COL_4_M, RES_ID_COL_4_L}, {RES_ID_COL_5_S, RES_ID_COL_5_M, RES_ID_COL_5_L}};
		int n = Math.min(6, columns.size());
		for (int i = 0; i < 6; i++) {
			int shown = -1;
			if (i < n) {
				StatsGroup.Column column = columns.get(i);
				// Any width that is neither SMALL nor MEDIUM, null included, picks the large view.
				shown = column.width == StatsGroup.ColumnWidth.SMALL ? 0 : column.width == StatsGroup.ColumnWidth.MEDIUM ? 1 : 2;
				format.formatTextView(this, slots[i][shown], column.stat);
			}
			for (int size = 0; size < 3; size++) {
				// For columns [MEDIUM, SMALL], slot 0 shows only its medium view and slot 1 only
				// its small view. Slots 2 to 5 hide all three views, because shown stays -1 for
				// them.
				format.setViewVisibility(this, slots[i][size], size == shown ? View.VISIBLE : View.GONE);
			}
		}
		if (caret != null) {
			caret.setVisibility(clickable ? View.VISIBLE : columnCount > 1 ? View.INVISIBLE : View.GONE);
		}
	}
}
