/*
 * Binds the flat row list built by GamePlayerActivity to two cell kinds: section headers become
 * StatGroupHeaderCell and players become StatGroupStatCell. Both cells show the current stat
 * column of their section or player. Header cells carry the section and the listener, so a tap can
 * reach the activity with the section that was tapped.
 */
package com.belravel.nhl.mobile.features.gametracker.players.list;

import android.content.Context;
import android.view.View;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;

public class GamePlayerAdapter extends ArrayListAdapter<GamePlayerRow> {

    // Listener
    private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;

    // Clicking?
    private boolean rowsAreClickable;

    /*****************/

    public GamePlayerAdapter(Context context,
                             StatGroupHeaderCell.StatsGroupHeaderCellListener listener,
                             boolean clickable_rows) {
        super(context);
        this.listener = listener;
        this.rowsAreClickable = clickable_rows;
    }

    @Override
    protected View getView(View convertView, GamePlayerRow item, int pos) {
        View view = null;
        switch (item.type) {
            case HEADER:
                view = getHeaderView(convertView, item);
                break;
            case PLAYER:
                view = getPlayerView(convertView, item);
                break;
        }
        return view;
    }

    /*****************/
    /** Type */
    /*****************/

    @Override
    public int getViewTypeCount() {
        // There is one view type per Type constant, with HEADER as 0 and PLAYER as 1, so a list
        // that recycles views per type hands each builder the kind of cell it casts to.
        return GamePlayerRow.Type.values().length;
    }

    @Override
    public int getItemViewType(GamePlayerRow item) {
        return item.type.ordinal();
    }

    /*****************/
    /** Header View */
    /*****************/

    private View getHeaderView(View convertView, GamePlayerRow row) {

        // A new cell is made only when there is no view to reuse, and a reused cell is fully
        // rebound below.
        if (convertView == null) {
            convertView = new StatGroupHeaderCell(context);
        }

        StatGroupHeaderCell cell = (StatGroupHeaderCell)convertView;
        // Passes the current group's columns, the section's column index and its group count, so
        // the header reflects which stat group the section is on.
        cell.populateColumns(
                row.section.currentColumn().columns,
                row.section.column,
                row.section.size(),
                rowsAreClickable);
        cell.header.setText(row.section.heading);
        // The section stored here is what onStatsGroupHeaderCellClicked receives as its object.
        cell.listener = listener;
        cell.object = row.section;
        return convertView;
    }

    /*****************/
    /** Player View */
    /*****************/

    private View getPlayerView(View convertView, GamePlayerRow row) {

        if (convertView == null) {
            convertView = new StatGroupStatCell(context);
        }

        StatGroupStatCell cell = (StatGroupStatCell)convertView;

        // Background
        cell.row_view.setBackgroundResource(rowsAreClickable ?
                R.drawable.list_1line_state : R.drawable.list_1line_blank);

        // Rows
        cell.populateColumns(
                row.player.currentColumn().columns,
                row.player.size(),
                rowsAreClickable);

        // Name/Num
        cell.name.setText(row.player.name);
        // The number is made visible on every bind instead of relying on the cell's initial state.
        cell.number.setText(row.player.number);

        // Show number
        cell.number.setVisibility(View.VISIBLE);

        return convertView;
    }
}
