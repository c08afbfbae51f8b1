/*
 * A custom FrameLayout that inflates a score-bar layout, caches its views, and fills them from a
 * data object of the same simple name from the home data package. Callers hand in data through
 * setData, which stores it and calls populate. populate writes the team codes and records, then
 * uses scoreType to choose between numeric scores and small team logos. It then uses timeType to
 * choose which one of four time displays is shown. The data field is the only state populate
 * reads, so each later setData call with a non-null object rewrites the bar from that object
 * alone.
 */
package com.belravel.nhl.mobile.features.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.nhl.mobile.util.LogoFactory;

public class ScoreBar extends FrameLayout {

    /**
     * The backing model stays null from construction until setData supplies one, and while it is
     * null populate leaves every view untouched.
     */
    private com.belravel.nhl.mobile.features.home.data.ScoreBar data = null;

    /**
     * Away-side views; the home group below mirrors these four. The score and logo views are
     * alternatives chosen by scoreType.
     */
    private TextView teamAway = null;
    private TextView recordAway = null;
    private TextView scoreAway = null;
    private ImageView logoAway = null;

    private TextView teamHome = null;
    private TextView recordHome = null;
    private TextView scoreHome = null;
    private ImageView logoHome = null;

    /**
     * Time views fall into four display groups picked by timeType: time and date here, clock and
     * period, a single line view, and the power-play trio that repeats clock and period in
     * separate views beside the power-play text.
     */
    private TextView timeTime = null;
    private TextView timeDate = null;

    private TextView timeClock = null;
    private TextView timePeriod = null;
    private TextView timeLine = null;

    private TextView timeClockPP = null;
    private TextView timePeriodPP = null;
    private TextView timePP = null;

    /**
     * Each shorter constructor delegates down to the three-argument one, so init runs once per
     * instance whichever constructor is used.
     */
    public ScoreBar(Context context) {
        this(context, null);
    }

    public ScoreBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null root means the layout root's own layout_ attributes are not
        // applied; addView attaches it with this FrameLayout's default params instead.
        View container = FrameLayout.inflate(context, R.layout.home_activity_score_bar, null);
        super.addView(container);

        // Lookups search only the inflated container. Each id must exist in
        // home_activity_score_bar, since findViewById returns null for a missing id and populate
        // calls methods on every one of these fields.
        this.teamAway = (TextView) container.findViewById(R.id.home_activity_score_bar_team_away);
        this.recordAway = (TextView) container.findViewById(R.id.home_activity_score_bar_record_away);
        this.scoreAway = (TextView) container.findViewById(R.id.home_activity_score_bar_score_away);
        this.logoAway = (ImageView) container.findViewById(R.id.home_activity_score_bar_logo_away);

        this.teamHome = (TextView) container.findViewById(R.id.home_activity_score_bar_team_home);
        this.recordHome = (TextView) container.findViewById(R.id.home_activity_score_bar_record_home);
        this.scoreHome = (TextView) container.findViewById(R.id.home_activity_score_bar_score_home);
        this.logoHome = (ImageView) container.findViewById(R.id.home_activity_score_bar_logo_home);

        this.timeTime = (TextView) container.findViewById(R.id.home_activity_score_bar_time_time);
        this.timeDate = (TextView) container.findViewById(R.id.home_activity_score_bar_time_date);

        this.timeClock = (TextView) container.findViewById(R.id.home_activity_score_bar_time_clock);
        this.timePeriod = (TextView) container.findViewById(R.id.home_activity_score_bar_time_period);
        this.timeLine = (TextView) container.findViewById(R.id.home_activity_score_bar_time_line);

        this.timeClockPP = (TextView) container.findViewById(R.id.home_activity_score_bar_time_clock_pp);
        this.timePeriodPP = (TextView) container.findViewById(R.id.home_activity_score_bar_time_period_pp);
        this.timePP = (TextView) container.findViewById(R.id.home_activity_score_bar_time_pp);

        // Field initializers have already set data to null by this point, so this call draws
        // nothing; content appears only after setData.
        populate();
    }

    private void populate() {
        // A null model, including one passed through setData(null), skips all updates and leaves
        // whatever text and visibility the previous model set.
        if(this.data != null) {

            //SCORE TEAMS
            this.teamAway.setText(this.data.awayTeam.triCode);
            this.recordAway.setText(this.data.awayTeam.record);
            this.teamHome.setText(this.data.homeTeam.triCode);
            this.recordHome.setText(this.data.homeTeam.record);

            // Switching on an enum throws NullPointerException if scoreType is null, so the model
            // must always carry one. Both branches set visibility on all six score views, so
            // moving a bar from LOGO back to SCORE hides the logos again; records stay visible in
            // either mode.
            switch (this.data.scoreType) {
                case SCORE:
                    this.logoHome.setVisibility(GONE);
                    this.logoAway.setVisibility(GONE);
                    this.scoreHome.setVisibility(VISIBLE);
                    this.scoreAway.setVisibility(VISIBLE);
                    this.recordHome.setVisibility(VISIBLE);
                    this.recordAway.setVisibility(VISIBLE);

                    this.scoreHome.setText(this.data.homeTeam.score);
                    this.scoreAway.setText(this.data.awayTeam.score);
                    break;
                case LOGO:
                    this.logoHome.setVisibility(VISIBLE);
                    this.logoAway.setVisibility(VISIBLE);
                    this.recordHome.setVisibility(VISIBLE);
                    this.recordAway.setVisibility(VISIBLE);
                    this.scoreHome.setVisibility(GONE);
                    this.scoreAway.setVisibility(GONE);

                    // LogoFactory turns each team's tri-code, the same code already shown in its
                    // team text view, into a drawable resource id at SMALL size.
                    this.logoHome.setImageResource(LogoFactory.logoForTriCode(this.data.homeTeam.triCode, LogoFactory.Size.SMALL));
                    this.logoAway.setImageResource(LogoFactory.logoForTriCode(this.data.awayTeam.triCode, LogoFactory.Size.SMALL));
                    break;
            }

            //SCORE TIMES
            switch (this.data.timeType) {
                // Every time case sets visibility on all eight time views so only its own group
                // shows. For example, a bar updated from POWERPLAY to LINE hides the three
                // power-play views and shows only the line view. A null timeType throws
                // NullPointerException at this switch.
                case DATE:
                    this.timeTime.setVisibility(VISIBLE);
                    this.timeDate.setVisibility(VISIBLE);
                    this.timeClock.setVisibility(GONE);
                    this.timePeriod.setVisibility(GONE);
                    this.timeLine.setVisibility(GONE);
                    this.timeClockPP.setVisibility(GONE);
                    this.timePeriodPP.setVisibility(GONE);
                    this.timePP.setVisibility(GONE);

                    this.timeTime.setText(this.data.time);
                    this.timeDate.setText(this.data.date);
                    break;
                case TIME:
                    this.timeTime.setVisibility(GONE);
                    this.timeDate.setVisibility(GONE);
                    this.timeClock.setVisibility(VISIBLE);
                    this.timePeriod.setVisibility(VISIBLE);
                    this.timeLine.setVisibility(GONE);
                    this.timeClockPP.setVisibility(GONE);
                    this.timePeriodPP.setVisibility(GONE);
                    this.timePP.setVisibility(GONE);

                    this.timeClock.setText(this.data.clock);
                    this.timePeriod.setText(this.data.period);
                    break;
                // Power play reuses clock and period from the model but writes them into the _pp
                // views, so the plain clock and period views are hidden rather than shared.
                case POWERPLAY:
                    this.timeTime.setVisibility(GONE);
                    this.timeDate.setVisibility(GONE);
                    this.timeClock.setVisibility(GONE);
                    this.timePeriod.setVisibility(GONE);
                    this.timeLine.setVisibility(GONE);
                    this.timeClockPP.setVisibility(VISIBLE);
                    this.timePeriodPP.setVisibility(VISIBLE);
                    this.timePP.setVisibility(VISIBLE);

                    this.timeClockPP.setText(this.data.clock);
                    this.timePeriodPP.setText(this.data.period);
                    this.timePP.setText(this.data.powerplay);
                    break;
                case LINE:
                    this.timeTime.setVisibility(GONE);
                    this.timeDate.setVisibility(GONE);
                    this.timeClock.setVisibility(GONE);
                    this.timePeriod.setVisibility(GONE);
                    this.timeLine.setVisibility(VISIBLE);
                    this.timeClockPP.setVisibility(GONE);
                    this.timePeriodPP.setVisibility(GONE);
                    this.timePP.setVisibility(GONE);

                    this.timeLine.setText(this.data.line);
                    break;
            }

            // Requests a redraw of this bar once all text and visibility updates are in place.
            super.invalidate();
        }
    }

    /**
     * Replaces the model and repaints from it immediately on the calling thread; as with any
     * Android view update, this belongs on the UI thread.
     */
    public void setData(com.belravel.nhl.mobile.features.home.data.ScoreBar data) {
        this.data = data;
        this.populate();
    }

}
