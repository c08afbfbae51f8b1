/*
 * Shows a random hockey fact above a media list that can be filtered by category, all built from
 * one loaded XML node. loadWithNode parses the node into IQData, and populate then needs both that
 * data and the list, adapter and rows map made in populateViews. populate picks a fact, builds one
 * row list per filter, stores the lists in rows and hands the current filter's list to the
 * adapter. Missing thumbnails are fetched through ImageCache, and onImageRetreived writes each
 * bitmap back to its item and to the row on screen.
 */
package com.belravel.nhl.mobile.features.hockeyiq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.media.MediaActivity;
import com.belravel.nhl.mobile.features.media.data.MediaGroup;
import com.belravel.nhl.mobile.features.media.data.MediaItem;
import com.belravel.nhl.mobile.features.media.list.MediaListAdapter;
import com.belravel.nhl.mobile.features.media.list.MediaRow;
import com.belravel.nhl.mobile.features.web.WebActivity;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HockeyIQActivity extends LoadingActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ImageCache.ImageCacheListener {
	/**
	 * Each constant keys one list in rows, so a filter change only swaps which list the adapter
	 * shows.
	 */
	private enum SelectedType {
		ALL,
		NEWS,
		PHOTOS,
		VIDEO,
		AUDIO;
	}

	private IQData iqData;
	private ListView list;
	private MediaListAdapter listAdapter;
	
	/**
	 * Set to ALL in onCreate and reapplied at the end of populate, so a reload keeps the filter
	 * the user last chose.
	 */
	private SelectedType selectedType;
	
	private TextView factText;
	private View refreshFactButton;
	private Button buttonAll;
	private Button buttonNews;
	private Button buttonPhotos;
	private Button buttonVideo;
	private Button buttonAudio;
	
	private Map<SelectedType, ArrayList<MediaRow>> rows;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        selectedType = SelectedType.ALL;
    }

	@Override
	protected void populateViews() {
		setContentView(R.layout.hockey_iq_activity);
		
		factText = (TextView) findViewById(R.id.hockey_iq_activity_fact_text);
		refreshFactButton = findViewById(R.id.hockey_iq_activity_fact_refresh);
		refreshFactButton.setOnClickListener(this);
		
		listAdapter = new MediaListAdapter(this, new ArrayList<MediaRow>());
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		
		// Seeding all five keys with empty lists means rows.get never returns null for any filter,
		// even before the first populate.
		rows = new HashMap<SelectedType, ArrayList<MediaRow>>();
		rows.put(SelectedType.ALL, new ArrayList<MediaRow>());
		rows.put(SelectedType.AUDIO, new ArrayList<MediaRow>());
		rows.put(SelectedType.NEWS, new ArrayList<MediaRow>());
		rows.put(SelectedType.PHOTOS, new ArrayList<MediaRow>());
		rows.put(SelectedType.VIDEO, new ArrayList<MediaRow>());
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		this.titlebar.setCenterTitle("Hockey IQ");
	}
	
	@Override
	protected boolean usesRefreshButton() {
		return true;
	}

		@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_HOCKEY_IQ;
	}

	@Override
	protected void loadWithNode(Node loadedNode) {
		iqData = new IQData(loadedNode);
	}

	@Override
	protected void populate() {
		populateFact();
		
        ArrayList<MediaRow> rowsAll = new ArrayList<MediaRow>();
        ArrayList<MediaRow> rowsNews = new ArrayList<MediaRow>();
        ArrayList<MediaRow> rowsAudio = new ArrayList<MediaRow>();
        ArrayList<MediaRow> rowsPhotos = new ArrayList<MediaRow>();
        ArrayList<MediaRow> rowsVideos = new ArrayList<MediaRow>();
        
        // Each group adds a header row to ALL and to every category whose flag is set, followed by
        // its item rows. For example, a group with hasVideo set that holds one video and one news
        // item gives ALL three rows, VIDEO two (header and video), and NEWS only the news item.
        for (MediaGroup group : this.iqData.media) {
        	MediaRow row = new MediaRow(group);
        	rowsAll.add(row);
        	
        	if (group.hasAudio) {
        		rowsAudio.add(row);
        	}
        	if (group.hasNews) {
        		rowsNews.add(row);
        	}
        	if (group.hasPhotos) {
        		rowsPhotos.add(row);
        	}
        	if (group.hasVideo) {
        		rowsVideos.add(row);
        	}

        	for (MediaItem item : group) {
        		// The item is passed as the tag so the callback can match the bitmap to its row;
        		// items that already hold a thumb are not fetched again.
        		if (item.thumb == null) {
        			ImageCache.retreiveImage(mainHandler, item.thumbUrl, this, item);
        		}
        		
        		// The same row object is placed in ALL and in its category list.
        		MediaRow itemRow = new MediaRow(item);
        		rowsAll.add(itemRow);
        		
        		switch (item.type) {
        		case NEWS:
        			rowsNews.add(itemRow);
        			break;
        		case VIDEO:
        			rowsVideos.add(itemRow);
        			break;
        		case AUDIO:
        			rowsAudio.add(itemRow);
        			break;
        		case PHOTOS:
        			rowsPhotos.add(itemRow);
        			break;
        		// Item types outside the four categories appear only in ALL.
        		default:
        			break;
        		}
        	}
        }
        
        // An empty list gets one NO_MEDIA placeholder row, and onItemClick ignores it because only
        // MEDIA rows start playback.
        if (rowsAll.isEmpty()) {
        	rowsAll.add(new MediaRow(MediaRow.Type.NO_MEDIA));
        }
        if (rowsAudio.isEmpty()) {
        	rowsAudio.add(new MediaRow(MediaRow.Type.NO_MEDIA));
        }
        if (rowsNews.isEmpty()) {
        	rowsNews.add(new MediaRow(MediaRow.Type.NO_MEDIA));
        }
        if (rowsPhotos.isEmpty()) {
        	rowsPhotos.add(new MediaRow(MediaRow.Type.NO_MEDIA));
        }
        if (rowsVideos.isEmpty()) {
        	rowsVideos.add(new MediaRow(MediaRow.Type.NO_MEDIA));
        }
        
        this.rows.put(SelectedType.ALL, rowsAll);
        this.rows.put(SelectedType.AUDIO, rowsAudio);
        this.rows.put(SelectedType.NEWS, rowsNews);
        this.rows.put(SelectedType.PHOTOS, rowsPhotos);
        this.rows.put(SelectedType.VIDEO, rowsVideos);
        
        // Pushes the freshly built list for the current filter to the adapter.
        selectType(selectedType);
	}
	
	private void populateFact() {
		if (this.iqData != null && !this.iqData.isEmpty()) {
			// Seeded from the clock, then picks an index in [0, size), so five facts give 0 to 4;
			// null or empty data leaves the text unchanged.
			Random rand = new Random(System.currentTimeMillis());
			int index = rand.nextInt(this.iqData.size());
			factText.setText(iqData.get(index));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(refreshFactButton)) {
			populateFact();
		}
		
		// The click is still passed to the base class after the fact refresh, so its own buttons
		// keep working.
		super.onClick(v);
	}
	
	private void selectType(SelectedType type) {
		// Does nothing until data has loaded, leaving selectedType unchanged; invalidateViews then
		// redraws the visible rows from the new list.
		if (this.iqData != null) {
			selectedType = type;
			listAdapter.setItems(rows.get(selectedType));
			list.invalidateViews();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		final MediaRow row = this.listAdapter.itemAtIndex(position);
		// Group headers and the placeholder row are not MEDIA, so tapping them does nothing.
		if (row.type == MediaRow.Type.MEDIA) {
			MediaActivity.playMediaItem(this, row.item);
		}
	}
	
	private void setButtonSelection() {
		switch (selectedType) {
		case ALL:
			buttonAll.setSelected(true);
			buttonAudio.setSelected(false);
			buttonNews.setSelected(false);
			buttonPhotos.setSelected(false);
			buttonVideo.setSelected(false);
			break;
		case NEWS:
			buttonAll.setSelected(false);
			buttonAudio.setSelected(false);
			buttonNews.setSelected(true);
			buttonPhotos.setSelected(false);
			buttonVideo.setSelected(false);
			break;
		case PHOTOS:
			buttonAll.setSelected(false);
			buttonAudio.setSelected(false);
			buttonNews.setSelected(false);
			buttonPhotos.setSelected(true);
			buttonVideo.setSelected(false);
			break;
		case VIDEO:
			buttonAll.setSelected(false);
			buttonAudio.setSelected(false);
			buttonNews.setSelected(false);
			buttonPhotos.setSelected(false);
			buttonVideo.setSelected(true);
			break;
		case AUDIO:
			buttonAll.setSelected(false);
			buttonAudio.setSelected(true);
			buttonNews.setSelected(false);
			buttonPhotos.setSelected(false);
			buttonVideo.setSelected(false);
			break;
		}
	}
	
	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag) {
		MediaItem item = (MediaItem)tag;
		// The bitmap is stored on the item even if its row is off screen, so a later populate
		// skips fetching it again.
		item.thumb = image;
		
		// findViewWithTag returns null when no visible row carries this item, in which case only
		// the stored thumb is updated.
		View row = list.findViewWithTag(item);
		if (row != null && item.thumb != null) {
			this.format.formatImageView(row, R.id.media_activity_list_item_thumb, item.thumb, true);
		}
	}

	@Override
	protected boolean childScreenAdsEnabled() {
		// Ads on child screens are enabled only when Config.APP_ID is exactly "NHL_PIT".
		return Config.APP_ID.equals("NHL_PIT");
	}

	@Override
	protected Intent getIntentForWebActivity() {
		// These hooks give the base class the web screen class and the extra keys for its title,
		// URL and analytics resources.
		return new Intent(this, WebActivity.class);
	}

	@Override
	protected String getIntentExtraTitleKeyForWebActivity() {
		return WebActivity.EXTRA_TITLE;
	}

	@Override
	protected String getIntentExtraUrlKeyForWebActivity() {
		return WebActivity.EXTRA_URL;
	}

	@Override
	protected String getIntentExtraResourceMajorKeyForWebActivity() {
        return WebActivity.EXTRA_ANALYTICS_MAJOR_RES;
	}

	@Override
	protected String getIntentExtraResourceMinorKeyForWebActivity() {
        return WebActivity.EXTRA_ANALYTICS_MINOR_RES;
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_hockey_iq;
	}
}
