/*
 * Shows the loaded schedule as a month grid, with a detail strip for one selected game. After
 * loading, populate picks the month and the selected game, and showMonth sets the grid, title and
 * arrows. The grid calls back into populateDay for each cell and into onDayClicked on taps. The
 * selected game and today's date are fields shared by the cell drawing and the detail strip, so
 * each change to them is followed by redrawing the grid or the strip.
 */
package com.belravel.nhl.mobile.features.calendar;

import android.content.Intent;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.calendar.data.Event;
import com.belravel.nhl.mobile.features.calendar.data.Game;
import com.belravel.nhl.mobile.features.calendar.data.GameCalendarData;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;
import com.belravel.nhl.mobile.util.LogoFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The schedule as a month calendar. It opens on the current month when it has games, else on the
 * month of the next game, else on the month of the last one. The arrows move to the nearest month
 * with games; a tap on a game day shows that game below the grid, and a tap there opens its
 * preview (scheduled) or box score (final).
 */
public class CalendarActivity extends LoadingActivity implements CalendarView.CalendarViewListener {

	/**
	 * Set in loadWithNode and read by every method that draws or navigates.
	 */
	private GameCalendarData data;
	private CalendarView calendar;
	private View buttonLeft;
	private View buttonRight;
	private View detail;
	/**
	 * The game shown in the detail strip and marked in its cell; null hides the strip. populateDay
	 * compares it by identity, so it must be an object taken from data.
	 */
	private Game selected;
	/**
	 * Day-level copy of the current date, rebuilt on each populate and compared with each cell's
	 * date for the today marker.
	 */
	private Event.EventDate today;

	@Override
	protected void populateViews() {
		setContentView(R.layout.calendar_activity);
		calendar = (CalendarView) findViewById(R.id.calendar_calendar);
		calendar.setListener(this);
		buttonLeft = findViewById(R.id.calendar_activity_button_left);
		buttonLeft.setOnClickListener(this);
		buttonRight = findViewById(R.id.calendar_activity_button_right);
		buttonRight.setOnClickListener(this);
		detail = findViewById(R.id.calendar_detail);
		detail.setOnClickListener(this);
		// Stays hidden until showDetail finds a selected game.
		detail.setVisibility(View.GONE);
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_EVENTS;
	}

	@Override
	protected void loadWithNode(Node node) {
		data = new GameCalendarData(node);
	}

	@Override
	protected void populate() {
		today = new Event.EventDate(new GregorianCalendar());
		GregorianCalendar month = calendar.getMonth();
		// With no month on the grid yet, the opening month and selection are chosen; otherwise the
		// shown month is kept and only the selection is refreshed.
		if (month == null) {
			Event next = data.getNextFutureEvent();
			// An empty schedule also opens on the current month, so the else branch runs only when
			// there is at least one game.
			if (data.hasEventInCurrentMonth() || data.isEmpty())
				month = new GregorianCalendar();
			else
				month = (next != null) ? next.date_cal : data.getLatestEvent().date_cal;
			// Today's game is preselected; failing that, the next upcoming one.
			selected = data.get(new GregorianCalendar());
			if (selected == null && next != null)
				selected = data.get(next.date);
		} else if (selected != null) {
			// Looks the game up again by date so that selected points at the object in the new
			// data, which the identity check in populateDay needs.
			selected = data.get(selected.date);
		}
		showMonth(month);
	}

	private void showMonth(GregorianCalendar month) {
		calendar.setMonth(month);
		titlebar.setCenterTitle(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
		// An arrow is enabled only when a game lies before or after the shown month, the same test
		// moveMonth uses to stop.
		buttonLeft.setEnabled(!data.isEmpty() && data.hasEventBeforeMonth(month));
		buttonRight.setEnabled(!data.isEmpty() && data.hasEventAfterMonth(month));
		showDetail();
	}

	private void moveMonth(int step) {
		// Works on a copy of the grid's month.
		GregorianCalendar month = (GregorianCalendar) calendar.getMonth().clone();
		// Steps at least once, then keeps stepping past empty months while a game still lies
		// further that way; e.g. from March with games only in January and June, step -1 reaches
		// February, finds none but a game lies before, and goes on to January, which has one.
		do {
			month.add(Calendar.MONTH, step);
		} while (!monthHasGame(month) && (step < 0 ? data.hasEventBeforeMonth(month) : data.hasEventAfterMonth(month)));
		showMonth(month);
	}

	private boolean monthHasGame(GregorianCalendar month) {
		// Walks every day of the month from the 1st, getActualMaximum giving 28 to 31 days; the
		// first day with a game ends the search.
		GregorianCalendar day = new GregorianCalendar(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
		for (int i = day.getActualMaximum(Calendar.DAY_OF_MONTH); i > 0; i--, day.add(Calendar.DAY_OF_MONTH, 1))
			if (data.get(day) != null)
				return true;
		return false;
	}

	@Override
	public void populateDay(View cell, GregorianCalendar date, boolean inMonth) {
		// Cells outside the shown month still show their game, if any, and use the out style for
		// the date.
		Game game = data.get(date);
		String day = "" + date.get(Calendar.DAY_OF_MONTH);
		format.formatTextView(cell, R.id.calendar_day_date_in, day);
		format.formatTextView(cell, R.id.calendar_day_date_out, day);
		format.setViewVisibility(cell, R.id.calendar_day_date_in, inMonth ? View.VISIBLE : View.GONE);
		format.setViewVisibility(cell, R.id.calendar_day_date_out, inMonth ? View.GONE : View.VISIBLE);
		// Opponent is "vs " plus tricode for home and "@ " for away; the second line shows the
		// result for a final game and the start time otherwise.
		format.formatTextView(cell, R.id.calendar_day_opponent, game == null ? "" : (game.is_home ? "vs " : "@ ") + game.opponent.tricode);
		format.formatTextView(cell, R.id.calendar_day_result, game == null ? "" : (game.type == Game.Type.FINAL ? game.result : game.time));
		if (game != null)
			cell.setBackgroundResource(game.is_home ? R.drawable.cal_cell_home : R.drawable.cal_cell_away);
		else
			cell.setBackgroundResource(inMonth ? R.drawable.cal_cell_in : R.drawable.cal_cell_out);
		format.setViewVisibility(cell, R.id.calendar_day_today, new Event.EventDate(date).equals(today) ? View.VISIBLE : View.GONE);
		// Identity comparison, so only the cell holding the exact selected object is marked.
		format.setViewVisibility(cell, R.id.calendar_day_selected, game != null && game == selected ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDayClicked(View cell, GregorianCalendar date) {
		Game game = data.get(date);
		if (game != null) {
			selected = game;
			// Sets the current month again so the grid redraws its cells with the new selection.
			calendar.setMonth(calendar.getMonth());
			showDetail();
		}
	}

	/**
	 * Fills the strip from selected; runs after each month change and each tapped game.
	 */
	private void showDetail() {
		if (selected == null) {
			detail.setVisibility(View.GONE);
			return;
		}
		Game g = selected;
		detail.setVisibility(View.VISIBLE);
		format.formatTextView(detail, R.id.calendar_detail_vs, g.is_home ? "vs." : "@");
		format.formatTextView(detail, R.id.calendar_detail_opponent, g.opponent.name);
		format.formatImageView(detail, R.id.calendar_detail_logo, LogoFactory.logoForTriCode(g.opponent.tricode, LogoFactory.Size.MEDIUM));
		format.formatTextView(detail, R.id.calendar_detail_date, new SimpleDateFormat("EEE, MMM d").format(g.date_cal.getTime()));
		format.formatTextView(detail, R.id.calendar_detail_time, g.time);
		format.formatTextView(detail, R.id.calendar_detail_network, g.network);
		String result = "";
		// Only final games show a result, with the replay count appended when present, e.g. the
		// result followed by " - 4 replays".
		if (g.type == Game.Type.FINAL)
			result = g.result + (g.has_replays ? " - " + g.replay_count + " replays" : "");
		format.formatTextView(detail, R.id.calendar_detail_result, result);
	}

	private void openGame(Game game) {
		// Final games open the box score and every other type opens the preview, both keyed by the
		// game id.
		Intent intent = new Intent(this, game.type == Game.Type.FINAL ? BoxScoreActivity.class : PreviewActivity.class);
		intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, game.id);
		super.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// A disabled arrow can still deliver a click here, so isEnabled is checked again; taps
		// that no branch claims go to the base class.
		if (v.equals(buttonLeft) && buttonLeft.isEnabled())
			moveMonth(-1);
		else if (v.equals(buttonRight) && buttonRight.isEnabled())
			moveMonth(1);
		else if (v.equals(detail) && selected != null)
			openGame(selected);
		else
			super.onClick(v);
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_calendar;
	}
}
