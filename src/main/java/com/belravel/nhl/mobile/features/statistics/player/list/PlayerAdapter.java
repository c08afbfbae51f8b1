/*
 * Turns a flat list of PlayerRow items into list views. getView dispatches on the row's type to
 * one builder per kind, and each type's ordinal is its view type, so recycling pairs each builder
 * with views of the same kind. Game and season rows share StatGroupStatCell, both header kinds
 * share StatGroupHeaderCell, and the player card inflates a layout. The two flags passed in decide
 * whether game and season rows look clickable, how their columns render and whether isEnabled
 * accepts them. The header listener is attached to every header cell.
 */
package com.belravel.nhl.mobile.features.statistics.player.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.android.R;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.StatGroupHeaderCell;
import com.belravel.common.android.ui.StatGroupStatCell;

public class PlayerAdapter extends ArrayListAdapter<PlayerRow> {

	private boolean gamesAreClickable;
	private boolean seasonsAreClickable;
	private StatGroupHeaderCell.StatsGroupHeaderCellListener listener;
	
	public PlayerAdapter(Context context, StatGroupHeaderCell.StatsGroupHeaderCellListener listener, boolean gamesAreClickable, boolean seasonsAreClickable) {
		
		super(context);
		this.listener = listener;
		this.seasonsAreClickable = seasonsAreClickable;
		this.gamesAreClickable = gamesAreClickable;
	}

	@Override
	protected View getView(View convertView, PlayerRow row, int position) {

		// There is one case for each of the five Type values; a type without a case would get back
		// convertView unchanged.
		switch(row.type) {
			case PLAYER:		convertView = getPlayerView(convertView,row);	break;
			case GAME:		convertView = getGameView(convertView, row);	break;
			case HEADER_GAME: 	convertView = getGamesHeaderView(convertView, row);        	break;
			case SEASON:			convertView = getSeasonView(convertView, row);	break;
			case HEADER_SEASON: 	convertView = getStatsHeaderView(convertView, row);        	break;
		}
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Return the number of enum values
		return PlayerRow.Type.values().length;
	}
	
	@Override
	public int getItemViewType(PlayerRow player_row) {
		// For example, GAME has ordinal 1, so the list only recycles a StatGroupStatCell built for
		// a game row into another game row. This is what keeps the casts in the builders matching
		// the view they receive.
		return player_row.type.ordinal();
	}

	@Override
	public boolean isEnabled(PlayerRow row) {
		// Game and season rows are selectable when their flag makes them look clickable.
		switch(row.type) {
		case GAME:
			return gamesAreClickable;
		case SEASON:
			return seasonsAreClickable;
		// Player rows and both header kinds are never selectable as list items.
		default:
			return false;
		}
	}
	
	private View getPlayerView(View convertView, PlayerRow row) {

		// The layout is inflated only when there is no recycled view, and every field below is
		// refilled on each call so no data from an earlier row is left behind.
		if(convertView==null) 
			convertView = inflate.inflate(R.layout.player_row_player, null);
		
		format.formatTextView(convertView,R.id.player_row_player_name,row.player.name);
		format.formatTextView(convertView,R.id.player_row_player_number,row.player.number);
		format.formatTextView(convertView,R.id.player_row_player_position,row.player.position);
		format.formatTextView(convertView,R.id.player_row_player_team,row.player.team);
		format.formatTextView(convertView,R.id.player_row_player_birth,row.player.birth);
		format.formatTextView(convertView,R.id.player_row_player_draft,row.player.draft);
		format.formatTextView(convertView,R.id.player_row_player_height,row.player.height);
		format.formatTextView(convertView,R.id.player_row_player_weight,row.player.weight);
		format.formatTextView(convertView,R.id.player_row_player_shot,row.player.shoot_catch.value);
		format.formatTextView(convertView,R.id.player_row_player_shot_label,row.player.shoot_catch.name);
		format.formatTextView(convertView,R.id.player_row_player_age,row.player.age);
		
		// Set cell clicks.
		Button b = (Button)convertView.findViewById(R.id.player_row_player_button_photos);
		// The row itself is the button's click listener, and registering the button lets
		// PlayerRow.onClick recognise it as the photos button.
		if ( row.has_photos ) {
			b.setVisibility(View.VISIBLE);
			b.setOnClickListener(row);
			row.addPlayerPhotosButton(b);
		}else {
			// A hidden button gets no listener or registration here.
			b.setVisibility(View.GONE);
		}
		
		// Both branches set the image, so a recycled view never keeps an earlier player's
		// thumbnail.
		if(row.player.image!=null)
			format.formatImageView(convertView,R.id.player_row_player_thumb, row.player.image);
		else
			format.formatImageView(convertView,R.id.player_row_player_thumb,R.drawable.stats_player_missing);
		
		return convertView;
	}

	private View getGameView(View convertView, PlayerRow row) {

		if ( convertView == null)
			convertView = new StatGroupStatCell( context );
		
		StatGroupStatCell cell = (StatGroupStatCell) convertView;
		
		// The state drawable gives clickable rows press feedback, and the blank drawable gives
		// none; the same flag is also passed to populateColumns.
		cell.row_view.setBackgroundResource(gamesAreClickable?R.drawable.list_1line_state:R.drawable.list_1line_blank);
		// The columns come from the game's current column set, along with the game's size.
		cell.populateColumns(row.game.currentColumn().columns,row.game.size(), gamesAreClickable);
		
		cell.team.setText(row.game.opponent);
		cell.team.setPadding(0, 0, 0, 0);
		cell.team.setVisibility(View.VISIBLE);
		// The team text is placed to the right of the year view and centred vertically; -1 is
		// RelativeLayout.TRUE. These params are rebuilt on every bind because season rows give the
		// same recycled cell different layout values.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.stats_group_stat_cell_year);
		params.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		cell.team.setLayoutParams(params);
		cell.number.setVisibility(View.GONE);
		
		cell.year.setVisibility(View.VISIBLE);
		// The year cell is reused as the home/away marker.
		cell.year.setText( row.game.is_home ? "vs." : "@");
		cell.year.setWidth(20); 
		// Only the text before the first comma is shown: "Mon, extra" becomes "Mon". indexOf gives
		// -1 when there is no comma, so the whole date is kept.
		int date_index = row.game.date.indexOf(",");
		cell.date.setText(  row.game.date.substring( 0, date_index != -1 ? date_index : row.game.date.length() )  );
		cell.date.setVisibility(View.VISIBLE);

		return convertView;
	}
	
	private View getGamesHeaderView(View convertView, PlayerRow row) {

		if ( convertView == null )
			convertView = new StatGroupHeaderCell(context);

		StatGroupHeaderCell cell = (StatGroupHeaderCell) convertView;
		
		// Only the games header makes the column button visible.
		cell.columnButton.setVisibility(View.VISIBLE);

		// Besides the columns and size, the header receives the section's column index.
		cell.populateColumns(row.games_section.currentColumn().columns,row.games_section.column,row.games_section.size(), gamesAreClickable);
		cell.header.setText(row.games_section.heading);
		
		// Set cell clicks.
		cell.listener = listener;
		// Every header shares one listener, so object records which section this header shows. It
		// is reset on each bind because header cells are recycled between sections.
		cell.object = row.games_section;
		
		return cell;
	}

	private View getSeasonView(View convertView, PlayerRow row) {
		
		if ( convertView == null)
			convertView = new StatGroupStatCell( context );
		
		StatGroupStatCell cell = (StatGroupStatCell) convertView;
		
		// The seasons flag plays the same role here that gamesAreClickable plays for game rows.
		cell.row_view.setBackgroundResource(seasonsAreClickable?R.drawable.list_1line_state:R.drawable.list_1line_blank);
		cell.populateColumns(row.season.currentColumn().columns,row.season.size(), seasonsAreClickable);
		
		cell.team.setText(row.season.team);
		cell.team.setPadding(10, 0, 0, 0);
		cell.team.setVisibility(View.VISIBLE);
		cell.year.setVisibility(View.VISIBLE);
		cell.year.setText( row.season.year);
		// The year gets a fixed width of 75 so the team text starts at the same place on every
		// season row; the game builder later replaces these params when it reuses the cell.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(75, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		cell.year.setLayoutParams(params);
		cell.year.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		cell.year.setPadding(10, 0, 0, 0);
		cell.number.setVisibility(View.GONE);

		return convertView;
	}

	private View getStatsHeaderView(View convertView, PlayerRow row) {
		
		if ( convertView == null )
			convertView = new StatGroupHeaderCell(context);

		StatGroupHeaderCell cell = (StatGroupHeaderCell) convertView;

		cell.populateColumns(row.stats_section.currentColumn().columns,row.stats_section.column,row.stats_section.size(), seasonsAreClickable);
		cell.header.setText(row.stats_section.heading);
		
		// Set cell clicks.
		cell.listener = listener;
		cell.object = row.stats_section;
		
		return cell;
	}
}
