/*
 * Media screen that loads a feed through its base class, splits it into five filtered row lists,
 * and shows the list named by the selected filter button. loadWithNode parses the root node into
 * MediaData. populate then walks each group and its items, building header rows and item rows for
 * the ALL list and the matching category lists, and asks ImageCache for thumbnails not yet loaded.
 * Button clicks change selectedType and swap the adapter's list. Row taps open the item through
 * playMediaItem, and each retrieved thumbnail is stored on its item and drawn into any visible row
 * showing it.
 */
package com.belravel.nhl.mobile.features.media;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.media.audio.AudioActivity;
import com.belravel.nhl.mobile.features.media.data.MediaData;
import com.belravel.nhl.mobile.features.media.data.MediaGroup;
import com.belravel.nhl.mobile.features.media.data.MediaItem;
import com.belravel.nhl.mobile.features.media.data.SerializableMediaItem;
import com.belravel.nhl.mobile.features.media.list.MediaListAdapter;
import com.belravel.nhl.mobile.features.media.list.MediaRow;
import com.belravel.nhl.mobile.features.media.news.NewsActivity;
import com.belravel.nhl.mobile.features.media.photos.PhotoThumbsActivity;
import com.belravel.nhl.mobile.features.web.WebActivity;
import com.belravel.nhl.mobile.util.config.Config;
import com.belravel.nhl.mobile.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaActivity extends LoadingActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{
	private enum SelectedType
	{
		ALL,
		NEWS,
		PHOTOS,
		VIDEO,
		AUDIO
	}
	
	/**
	 * Stays null until the first load finishes; selectType does nothing while it is null.
	 */
	private MediaData data;
	
	private ListView list;
	private MediaListAdapter listAdapter;
	
	private View buttonAll;
	private TextView buttonAllText;
	
	private View buttonAudio;
	private TextView buttonAudioText;
	private ImageView buttonAudioIcon;
	
	private View buttonNews;
	private TextView buttonNewsText;
	private ImageView buttonNewsIcon;
	
	private View buttonPhotos;
	private TextView buttonPhotosText;
	private ImageView buttonPhotosIcon;
	
	private View buttonVideo;
	private TextView buttonVideoText;
	private ImageView buttonVideoIcon;
	
	private View buttonFF;
	private TextView buttonFFText;
	private ImageView buttonFFIcon;
	
	/**
	 * Holds one row list per filter. populateViews fills it with empty lists and each populate
	 * replaces all five, so a get for any SelectedType returns a list.
	 */
	private Map<SelectedType, ArrayList<MediaRow>> rows;
	/**
	 * Survives reloads, because populate reapplies it; a refresh therefore keeps the filter
	 * already chosen.
	 */
	private SelectedType selectedType;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The first load shows every row.
		selectedType = SelectedType.ALL;
	}
	
	@Override
	protected void populateViews() 
	{
		setContentView(R.layout.media_activity);
		
		buttonAll = findViewById(R.id.media_activity_button_all);
		// The ALL button gets a label only; the other four buttons also get an icon.
		buttonAllText = (TextView)buttonAll.findViewById(R.id.icon_button_page_seg5_text);
		buttonAllText.setText("ALL");
		buttonAll.setOnClickListener(this);

		buttonAudio = findViewById(R.id.media_activity_button_audio);
		buttonAudio.setOnClickListener(this);

		buttonNews = findViewById(R.id.media_activity_button_news);
		buttonNews.setOnClickListener(this);

		buttonPhotos = findViewById(R.id.media_activity_button_photos);
		buttonPhotos.setOnClickListener(this);

		buttonVideo = findViewById(R.id.media_activity_button_video);
		buttonVideo.setOnClickListener(this);
		
		buttonAudioText = (TextView) buttonAudio.findViewById(R.id.icon_button_page_seg5_text);
		buttonAudioText.setText("AUDIO");
		buttonAudioIcon = (ImageView) buttonAudio.findViewById(R.id.button_page_seg_icon);
		buttonAudioIcon.setImageResource(R.drawable.media_icon_audio);
		
		buttonNewsText = (TextView) buttonNews.findViewById(R.id.icon_button_page_seg5_text);
		buttonNewsText.setText("NEWS");
		buttonNewsIcon = (ImageView) buttonNews.findViewById(R.id.button_page_seg_icon);
		buttonNewsIcon.setImageResource(R.drawable.media_icon_news);
		
		buttonPhotosText = (TextView) buttonPhotos.findViewById(R.id.icon_button_page_seg5_text);
		buttonPhotosText.setText("PHOTOS");
		buttonPhotosIcon = (ImageView) buttonPhotos.findViewById(R.id.button_page_seg_icon);
		buttonPhotosIcon.setImageResource(R.drawable.media_icon_photos);
		
		buttonVideoText = (TextView) buttonVideo.findViewById(R.id.icon_button_page_seg5_text);
		buttonVideoText.setText("VIDEO");
		buttonVideoIcon = (ImageView) buttonVideo.findViewById(R.id.button_page_seg_icon);
		buttonVideoIcon.setImageResource(R.drawable.media_icon_video);
		
		// Starts with no rows; populate supplies the real list through selectType.
		listAdapter = new MediaListAdapter(this, new ArrayList<MediaRow>());
		
		list = (ListView)findViewById(R.id.list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(this);
		
		rows = new HashMap<MediaActivity.SelectedType, ArrayList<MediaRow>>();
		rows.put(SelectedType.ALL, new ArrayList<MediaRow>());
		rows.put(SelectedType.AUDIO, new ArrayList<MediaRow>());
		rows.put(SelectedType.NEWS, new ArrayList<MediaRow>());
		rows.put(SelectedType.PHOTOS, new ArrayList<MediaRow>());
		rows.put(SelectedType.VIDEO, new ArrayList<MediaRow>());
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_MEDIA;
	}

	@Override
	protected void loadWithNode(Node root) {
		data = new MediaData(root);
	}

	@Override
	protected void populate() 
	{
		ArrayList<MediaRow> rowsAll = new ArrayList<MediaRow>();
		ArrayList<MediaRow> rowsNews = new ArrayList<MediaRow>();
		ArrayList<MediaRow> rowsAudio = new ArrayList<MediaRow>();
		ArrayList<MediaRow> rowsPhotos = new ArrayList<MediaRow>();
		ArrayList<MediaRow> rowsVideos = new ArrayList<MediaRow>();
		
		// data and each group are iterated directly. A group's header row goes into ALL and into
		// each category its flags name, independently of which item types it holds, and the same
		// MediaRow object is shared by several lists.
		for ( MediaGroup group : data )
		{
			MediaRow row = new MediaRow(group);
			rowsAll.add(row);
			if ( group.hasAudio ) rowsAudio.add(row);
			if ( group.hasNews ) rowsNews.add(row);
			if ( group.hasPhotos ) rowsPhotos.add(row);
			if ( group.hasVideo ) rowsVideos.add(row);
			
			for ( MediaItem item : group )
			{
				// The item is passed as userInfo so onImageRetreived can attach the image to it.
				// Items that already have a thumbnail are not requested again on a refresh.
				if ( item.thumb == null ) ImageCache.retreiveImage(mainHandler, item.thumbUrl, this, item);
				
				MediaRow itemRow = new MediaRow(item);
				rowsAll.add(itemRow);
				// An item goes into ALL and at most one category; a type with no case here appears
				// only in ALL.
				switch ( item.type )
				{
					case AUDIO: rowsAudio.add(itemRow); break;
					case NEWS: rowsNews.add(itemRow); break;
					case VIDEO: rowsVideos.add(itemRow); break;
					case PHOTOS: rowsPhotos.add(itemRow); break;
					default: break;
				}
			}
		}
		
		// An empty list gets one NO_MEDIA placeholder row. Example: one group flagged news and
		// video, holding one NEWS and one VIDEO item, yields ALL = header, news, video; NEWS =
		// header, news; VIDEO = header, video; AUDIO and PHOTOS each get one placeholder.
		if ( rowsAll.isEmpty() ) rowsAll.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if ( rowsAudio.isEmpty() ) rowsAudio.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if ( rowsNews.isEmpty() ) rowsNews.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if ( rowsPhotos.isEmpty() ) rowsPhotos.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		if ( rowsVideos.isEmpty() ) rowsVideos.add(new MediaRow(MediaRow.Type.NO_MEDIA));
		
		rows.put(SelectedType.ALL, rowsAll);
		rows.put(SelectedType.AUDIO, rowsAudio);
		rows.put(SelectedType.NEWS, rowsNews);
		rows.put(SelectedType.PHOTOS, rowsPhotos);
		rows.put(SelectedType.VIDEO, rowsVideos);
		
		// Reapplies the current filter so the fresh lists reach the adapter.
		selectType(selectedType);
	}
	
	@Override
	public void onClick(View v)
	{
		if ( v.equals(buttonAll) ) selectType(SelectedType.ALL);
		else if ( v.equals(buttonAudio) ) selectType(SelectedType.AUDIO);
		else if ( v.equals(buttonNews) ) selectType(SelectedType.NEWS);
		else if ( v.equals(buttonPhotos) ) selectType(SelectedType.PHOTOS);
		else if ( v.equals(buttonVideo) ) selectType(SelectedType.VIDEO);
		
		// Every click, filter buttons included, is also passed to the base class.
		super.onClick(v);
	}
	
	private void selectType(SelectedType type)
	{
		// Before the first load, clicks leave both the selection and the buttons unchanged.
		if ( data != null )
		{
			selectedType = type;
			setButtonSelection();
			listAdapter.setItems(rows.get(selectedType));
			// Redraws the visible rows for the new list.
			list.invalidateViews();
		}
	}
	
	private void setButtonSelection()
	{
		// Each case sets all five buttons, so exactly one stays selected.
		switch ( selectedType )
		{
			case ALL:
				buttonAll.setSelected(true);
				buttonAudio.setSelected(false);
				buttonNews.setSelected(false);
				buttonPhotos.setSelected(false);
				buttonVideo.setSelected(false);
				break;
			case AUDIO:
				buttonAll.setSelected(false);
				buttonAudio.setSelected(true);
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
		}
	}
	
	@Override
	protected void populateTitlebar() 
	{
		// The base title bar is set up first, then its center title is overwritten.
		super.populateTitlebar();
		titlebar.setCenterTitle("Media");
	}
	
	@Override
	protected boolean usesRefreshButton() 
	{
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		MediaRow row = listAdapter.itemAtIndex(position);
		// Only MEDIA rows open something; taps on other row types, such as the NO_MEDIA
		// placeholder, are ignored.
		if ( row.type == MediaRow.Type.MEDIA ) playMediaItem(this, row.item);
	}
	
	/**
	 * Static so that other screens can open an item the same way. Any type not listed here opens
	 * nothing.
	 */
	public static void playMediaItem(Context context, MediaItem item)
	{
		// Needed only to resolve the video analytics string.
		Resources res = context.getResources();
		
		switch ( item.type )
		{
			// Audio gets the whole item wrapped in a SerializableMediaItem, news gets only the id,
			// and photos get the gallery id and date. Video gets the URL plus analytics major and
			// minor values, the minor one being the item id.
			case AUDIO:
				Intent audio = new Intent(context, AudioActivity.class);
				audio.putExtra(AudioActivity.EXTRA_ITEM, new SerializableMediaItem(item));
				context.startActivity(audio);
				break;
			case NEWS:
				Intent news = new Intent(context, NewsActivity.class);
				news.putExtra(NewsActivity.EXTRA_ID, item.id);
				context.startActivity(news);
				break;
			case PHOTOS:
				Intent photos = new Intent(context, PhotoThumbsActivity.class);
				photos.putExtra(PhotoThumbsActivity.EXTRA_GALLERY_ID, item.id);
				photos.putExtra(PhotoThumbsActivity.EXTRA_DATE, item.date);
				context.startActivity(photos);
				break;
			case VIDEO:
				Intent video = new Intent(context, VideoPlayerActivity.class);
				video.putExtra(VideoPlayerActivity.EXTRA_URL, item.url);
				video.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, res.getString(R.string.analytics_res_major_video_vod));
				video.putExtra(VideoPlayerActivity.EXTRA_ANALYTICS_MINOR_RES, item.id);
				context.startActivity(video);
				break;
		}
	}
	
	
	@Override
	public void onImageRetreived(String url, Bitmap image, Object userInfo) 
	{
		MediaItem item = (MediaItem)userInfo;
		// Stored on the item so populate does not request it again.
		item.thumb = image;
		
		// Finds the row tagged with this item if one is currently shown. A row not on screen, or a
		// null image, leaves the list untouched.
		View row = list.findViewWithTag(item);
		if ( row != null && item.thumb != null )
		{
			format.formatImageView(row, R.id.media_activity_list_item_thumb, item.thumb, true);
		}
	}

	@Override
	protected boolean childScreenAdsEnabled() {
		// Child-screen ads are enabled only for the two app IDs listed.
		return Config.APP_ID.equals("NHL_PIT") || Config.APP_ID.equals("NHL_WSH");
	}
	
	/**
	 * This override and the next four supply WebActivity and its extra keys for title, URL and
	 * analytics values to the base class.
	 */
	@Override
	protected Intent getIntentForWebActivity()
	{
		return new Intent(this, WebActivity.class);
	}
	
	@Override
	protected String getIntentExtraTitleKeyForWebActivity()
	{
		return WebActivity.EXTRA_TITLE;
	}
	
	@Override
	protected String getIntentExtraUrlKeyForWebActivity()
	{
		return WebActivity.EXTRA_URL;
	}
	
	@Override
	protected String getIntentExtraResourceMajorKeyForWebActivity()
	{
		return WebActivity.EXTRA_ANALYTICS_MAJOR_RES;
	}
	
	@Override
	protected String getIntentExtraResourceMinorKeyForWebActivity()
	{
		return WebActivity.EXTRA_ANALYTICS_MINOR_RES;
	}
	
	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_media;
	}
}
