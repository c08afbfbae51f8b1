/*
 * A custom FrameLayout that inflates a stat-box layout with four rows, each holding an away value,
 * a home value and a label, plus a detail name and value pair. setData stores a model of the same
 * simple name from the home data package and calls populate. populate copies each TeamValue entry
 * into the row with the same index and then writes the detail text. Only the first four entries
 * can be shown, and with a null model nothing is drawn.
 */
package com.belravel.nhl.mobile.features.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.util.TeamValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatBox extends FrameLayout {

    /**
     * Null until setData; populate reads size(), get(i), detailName and detailText from it.
     */
    private com.belravel.nhl.mobile.features.home.data.StatBox data = null;
    
    private TextView statAway0 = null;
    private TextView statAway1 = null;
    private TextView statAway2 = null;
    private TextView statAway3 = null;

    private TextView statHome0 = null;
    private TextView statHome1 = null;
    private TextView statHome2 = null;
    private TextView statHome3 = null;

    private TextView statLabel0 = null;
    private TextView statLabel1 = null;
    private TextView statLabel2 = null;
    private TextView statLabel3 = null;

    private TextView detailName = null;
    private TextView detailValue = null;

    public StatBox(Context context) {
        this(context, null);
    }

    public StatBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null root drops the layout root's own layout_ attributes; addView then
        // attaches it with this FrameLayout's default params.
        View container = inflate(context, R.layout.home_activity_stat_box, null);
        super.addView(container);

        // Suffixes 0 to 3 give the row index that populate uses to match data entries to views.
        this.statAway0 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_0_away);
        this.statAway1 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_1_away);
        this.statAway2 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_2_away);
        this.statAway3 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_3_away);

        this.statHome0 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_0_home);
        this.statHome1 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_1_home);
        this.statHome2 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_2_home);
        this.statHome3 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_3_home);
        
        this.statLabel0 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_0_label);
        this.statLabel1 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_1_label);
        this.statLabel2 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_2_label);
        this.statLabel3 = (TextView) container.findViewById(R.id.home_activity_stat_box_stat_3_label);

        this.detailName = (TextView) container.findViewById(R.id.home_activity_stat_box_detail_name);
        this.detailValue = (TextView) container.findViewById(R.id.home_activity_stat_box_detail_value);

        // data is still null here, so this does nothing until setData is called.
        populate();
    }

    private void populate() {
        if(this.data != null) {
            // The lists are rebuilt on each call only to index the row views by position, so their
            // order must match the stat_0 to stat_3 ids.
            List<TextView> homeStats = new ArrayList<>(Arrays.asList(statHome0, statHome1, statHome2, statHome3));
            List<TextView> awayStats = new ArrayList<>(Arrays.asList(statAway0, statAway1, statAway2, statAway3));
            List<TextView> labels = new ArrayList<>(Arrays.asList(statLabel0, statLabel1, statLabel2, statLabel3));

            // Rows filled is the smaller of four and the model's size. With two entries, rows 0
            // and 1 are written and rows 2 and 3 keep their previous text; with six entries, only
            // the first four appear.
            int max = Math.min(Math.min(Math.min(homeStats.size(), awayStats.size()), labels.size()), this.data.size());
            for (int i = 0; i < max; i++) {
                TextView home = homeStats.get(i);
                TextView away = awayStats.get(i);
                TextView label = labels.get(i);

                TeamValue stat = this.data.get(i);
                home.setText(stat.home);
                away.setText(stat.away);
                label.setText(stat.name);
            }

            // Detail fields are written whatever the row count, even when the model has no
            // entries.
            this.detailName.setText(this.data.detailName);
            this.detailValue.setText(this.data.detailText);

            super.invalidate();
        }
    }

    /**
     * Replaces the model and repaints at once; passing null leaves the current content on screen.
     */
    public void setData(com.belravel.nhl.mobile.features.home.data.StatBox data) {
        this.data = data;
        this.populate();
    }

}
