/*
 * Shows a game's replays as a sectioned list on the live video screen and opens camera selection
 * for a tapped replay. loadWithNode turns the loaded XML node into a HighlightData. populate then
 * flattens it into header and replay rows for HighlightAdapter, so loadWithNode must have run
 * before populate reads data. Clicks map back to rows through the same adapter, and only replay
 * rows start a new screen.
 */
package com.belravel.nhl.mobile.features.live.highlights;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.android.R;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.live.LiveVideoActivity;
import com.belravel.nhl.mobile.features.live.cameras.CameraSelectionActivity;
import com.belravel.nhl.mobile.features.live.highlights.data.Highlight;
import com.belravel.nhl.mobile.features.live.highlights.data.HighlightData;
import com.belravel.nhl.mobile.features.live.highlights.data.HighlightSection;
import com.belravel.nhl.mobile.features.live.highlights.list.HighlightAdapter;
import com.belravel.nhl.mobile.features.live.highlights.list.HighlightRow;

import java.util.ArrayList;

public class HighlightActivity extends LiveVideoActivity 
							   implements AdapterView.OnItemClickListener {
	
	private ListView 			  list;
	private HighlightAdapter 	  listAdapter;
	
	private HighlightData 		  data;

	//////////////////////////////////////////////////

	@Override protected void populateViews() {
		// The layout must contain a ListView with id list. The adapter and click listener are
		// attached here, before any data exists.
		setContentView(R.layout.list_loading_activity);
		
		list = (ListView) findViewById(R.id.list);
		
		listAdapter = new HighlightAdapter(this);
		list.setAdapter(listAdapter);
		
		list.setOnItemClickListener(this);
	}

	@Override protected LiveVideoActivity.LiveVideoActivityType getType() {
		return LiveVideoActivity.LiveVideoActivityType.REPLAYS;
	}
	
	@Override protected int getLoadingPath() {
		return R.string.LOADING_PATH_HIGHLIGHTS;
	}

	@Override protected String getLoadingId() {
		return gameId;
	}
	
	@Override protected int getCannedLoadingId() {
		return R.raw.live_replays_2010021128;
	}

	@Override protected void loadWithNode(Node node) {
		data = new HighlightData(node);
	}

	@Override protected void populate() {
		ArrayList<HighlightRow> rows = new ArrayList<HighlightRow>();
		
		// With no sections a single placeholder row is shown, and the loop below then adds
		// nothing.
		if (data.size() == 0) 
			rows.add(new HighlightRow(HighlightRow.Type.NO_HIGHLIGHTS));
		
		// Rows follow document order, with each section header followed by its replays. For
		// example, two sections of three replays give eight rows.
		for (HighlightSection section : data) {
			rows.add(new HighlightRow(section));
			for (Highlight replay : section)
				rows.add(new HighlightRow(replay));
		}
		
		listAdapter.setItems(rows);
		
		list.invalidateViews();
		
		// Inside the venue the overlay is hidden. Elsewhere it is shown over the list with a
		// message, though the rows are still filled.
		if (BaseConfig.inVenue())
			overlayView.setVisibility(View.GONE);
		else {
			overlayView.setVisibility(View.VISIBLE);
			overlayLabel.setText(R.string.text_highlights_not_in_venue);
		}
	}
	
	//////////////////////////////////////////////////
	
	@Override public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		HighlightRow row = listAdapter.itemAtIndex(position);
		
		// Header and placeholder rows match no case, so tapping them does nothing.
		switch (row.type) {
		case HIGHLIGHT:
			openHighlight(this, row.highlight);
			break;
		}
	}
	
	//////////////////////////////////////////////////
	
	public static void openHighlight(Context context, Highlight highlight) {
		// Only the replay id and title are passed.
		Intent intent = new Intent(context, CameraSelectionActivity.class);
		intent.putExtra(CameraSelectionActivity.EXTRA_REPLAY_ID, highlight.id);
		intent.putExtra(CameraSelectionActivity.EXTRA_REPLAY_TITLE, highlight.title);
		context.startActivity(intent);
	}
}
