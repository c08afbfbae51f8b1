/*
 * Checks the schedule calendar screen: which month it opens on, what each game day shows, how the
 * arrows step between months and which game screen a day's detail opens. The static day helper
 * finds a cell by its tagged date, and dayText reads the cell's opponent and result text, so the
 * assertions do not depend on where a day falls in the grid.
 */
package com.belravel.nhl.mobile.features.calendar;

import static com.belravel.nhl.mobile.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;
import com.belravel.nhl.mobile.Screens;
import com.facebook.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** Menu SCHEDULE: the month of the last game, game days, arrows over months with games, a game opening its screen. */
	@Test
	public void movesBetweenMonthsAndOpensGames() throws Exception {
		CalendarActivity screen = start(CalendarActivity.class);
		CalendarView calendar = (CalendarView)screen.findViewById(R.id.calendar_calendar);
		View left = screen.findViewById(R.id.calendar_activity_button_left), right = screen.findViewById(R.id.calendar_activity_button_right);
		View detail = screen.findViewById(R.id.calendar_detail);
		// The month loads asynchronously; the title and the arrows are checked only once the
		// calendar holds one.
		waitFor(() -> calendar.getMonth() != null);
		assertEquals("April 2014", title(screen));
		assertFalse(right.isEnabled());
		assertEquals("vs TBL 3:00 PM", dayText(day(calendar, 13)));
		// A day without a game has empty opponent and result texts, so dayText returns only the
		// joining space, hence the trim.
		assertEquals("", dayText(day(calendar, 12)).trim());
		assertEquals(View.GONE, detail.getVisibility());

		left.performClick();
		assertEquals("March 2014", title(screen));
		assertEquals("@ NYR L 1-3", dayText(day(calendar, 4)));
		// From March, a second left tap lands on January and disables the arrow, so a month
		// without games is skipped and the earliest month ends the range.
		left.performClick();
		assertEquals("January 2014", title(screen));
		assertFalse(left.isEnabled());
		right.performClick();
		assertEquals("March 2014", title(screen));

		day(calendar, 7).performClick();
		assertEquals(View.VISIBLE, detail.getVisibility());
		assertEquals(View.VISIBLE, day(calendar, 7).findViewById(R.id.calendar_day_selected).getVisibility());
		assertEquals("Penguins", text(detail, R.id.calendar_detail_opponent));
		assertEquals("W 4-2 - 3 replays", text(detail, R.id.calendar_detail_result));
		// A finished game's detail opens BoxScoreActivity and a scheduled game's detail opens
		// PreviewActivity, each with its game id in the same extra.
		Intent box = tap(screen, detail);
		assertEquals(BoxScoreActivity.class.getName(), box.getComponent().getClassName());
		assertEquals(FINAL, box.getStringExtra("Gametracker activity extra game id"));

		right.performClick();
		day(calendar, 13).performClick();
		Intent preview = tap(screen, detail);
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(SCHEDULED, preview.getStringExtra("Gametracker activity extra game id"));
	}

	/** The cell of the given day of the shown month */
	static View day(CalendarView calendar, int day) {
		for (int w = 0; w < calendar.getChildCount(); w++) {
			ViewGroup week = (ViewGroup)calendar.getChildAt(w);
			// Hidden weeks are skipped; each visible week has seven cells, each tagged with its
			// GregorianCalendar date.
			for (int d = 0; week.getVisibility() == View.VISIBLE && d < 7; d++) {
				GregorianCalendar date = (GregorianCalendar)week.getChildAt(d).getTag();
				// Cells of neighbouring months also carry dates, so the month must match as well:
				// a leading cell dated the 30th of the previous month is not day 30 of the shown
				// month.
				if (date.get(Calendar.MONTH) == calendar.getMonth().get(Calendar.MONTH) && date.get(Calendar.DAY_OF_MONTH) == day)
					return week.getChildAt(d);
			}
		}
		throw new AssertionError("no day " + day);
	}

	static String dayText(View cell) {
		// Only a cell whose calendar_day_date_in view is visible is read; any other cell fails
		// this assertion.
		assertTrue(cell.findViewById(R.id.calendar_day_date_in).getVisibility() == View.VISIBLE);
		return text(cell, R.id.calendar_day_opponent) + " " + text(cell, R.id.calendar_day_result);
	}
}
