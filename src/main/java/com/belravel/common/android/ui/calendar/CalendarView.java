/*
 * setMonth rebuilds the grid from the first Sunday on or before the first of the month, walking
 * one day per cell, tagging each cell with its own date and calling populateDay for it. Week rows
 * already present are reused, new ones are inflated only when needed, and rows left over from a
 * longer month are hidden. Taps reach onClick, which reads the cell's date tag back for
 * onDayClicked.
 */
package com.belravel.common.android.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A month grid: one RESOURCE_ID_LAYOUT_WEEK row per week, whose children are the seven day cells
 * (Sunday first). Days of the neighbouring months fill the first and last weeks. The listener fills
 * each cell and hears taps on them.
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {

	public static int RESOURCE_ID_LAYOUT_WEEK;

	private CalendarViewListener listener;
	private GregorianCalendar month;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setListener(CalendarViewListener listener) {
		this.listener = listener;
	}

	public GregorianCalendar getMonth() {
		return month;
	}

	/**
	 * Shows the month of the given date and asks the listener to fill every cell again.
	 */
	public void setMonth(GregorianCalendar date) {
		month = new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
		GregorianCalendar day = (GregorianCalendar) month.clone();
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). If the first is a Wednesday (4), the
		// date moves back three days to the Sunday before.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		int weeks = 0;
		// The first week is always built because day usually starts in the previous month. Later
		// weeks follow while the Sunday that starts them is still in the month, so a 30-day month
		// starting on a Wednesday gets five weeks, the last ending on the 2nd of the next month.
		while (weeks == 0 || day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
			ViewGroup week = weeks < getChildCount() ? (ViewGroup) getChildAt(weeks) : addWeek();
			week.setVisibility(VISIBLE);
			for (int i = 0; i < week.getChildCount(); i++) {
				View cell = week.getChildAt(i);
				// Cloned so each cell keeps its own date while day moves on. The listener gets
				// this same object in both populateDay and onDayClicked.
				cell.setTag(day.clone());
				cell.setOnClickListener(this);
				if (listener != null)
					listener.populateDay(cell, (GregorianCalendar) cell.getTag(), day.get(Calendar.MONTH) == month.get(Calendar.MONTH));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			weeks++;
		}
		for (int i = weeks; i < getChildCount(); i++)
			getChildAt(i).setVisibility(GONE);
	}

	private ViewGroup addWeek() {
		View week = inflate(getContext(), RESOURCE_ID_LAYOUT_WEEK, null);
		addView(week);
		return (ViewGroup) week;
	}

	@Override
	public void onClick(View v) {
		if (listener != null)
			listener.onDayClicked(v, (GregorianCalendar) v.getTag());
	}

	public interface CalendarViewListener {
		public void populateDay(View dayView, GregorianCalendar date, boolean inMonth);
		public void onDayClicked(View dayView, GregorianCalendar date);
	}
}
