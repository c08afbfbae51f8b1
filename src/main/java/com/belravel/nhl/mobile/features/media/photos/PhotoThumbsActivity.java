package com.belravel.nhl.mobile.features.media.photos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.media.photos.data.Photo;
import com.belravel.nhl.mobile.features.media.photos.data.PhotoData;
import com.belravel.nhl.mobile.features.media.photos.slideshow.PhotoSlideshowActivity;
import com.belravel.nhl.mobile.features.media.photos.slideshow.SlideshowPhoto;
import com.belravel.nhl.mobile.util.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays 16 thumbs at most. If there are more images
 * than that, forward and back buttons are made available to move
 * between pages of thumbs.
 * 
 * This is responsible for initiating the slideshow activity when one
 * of the thumbnails is selected.
 */
public class PhotoThumbsActivity extends LoadingActivity 
						      implements View.OnClickListener, ImageCache.ImageCacheListener {

	/**
	 * One of the following has to be passed as an extra.. the analytics
	 * code uses this value
	 */
	public static final String EXTRA_GALLERY_ID = "Photo thumbs activity extra gallery id";
	public static final String EXTRA_PLAYER_ID  = "Photo thumbs activity extra player id";
	
	public static final String EXTRA_DATE       = "Photo thumbs activity extra date";

	/**
	 * The name of the gallery or player
	 */
	public static final String EXTRA_NAME 		= "Photo thumbs activity extra name";
	
	private String galleryId;
	private String playerId;
	private String date;
	private String name;
	
	
	
	/**
	 * How many thumbnails to be shown at once?
	 */
	private static final int PAGE_MAX_THUMB_COUNT = 16;
	
	
	
	/**
	 * The array of photos
	 */
	private ArrayList<Photo> showing_photos;
		
	private ArrayList<ArrayList<Photo>> photos_for_page;
	
	
	/**
	 * Holds all data for the list of thumbnails
	 */
	private PhotoData data;
	
	/**
	 * How many images are there in the current Gallery?
	 */
	private int gallery_photo_count;
	
	/**
	 * Which sub-set of 16 images from the gallery shall we display?
	 */
	private int page_count = 1, current_page = 1;
	
	/**
	 * Holds the row views
	 */
	private ViewGroup rowsFrame;
	
	/**
	 * Map photos to their image views that other threads can update when
	 * larger images become ready. 
	 */
	private Map<Photo, ImageView> photoToView;
	
	
	private View pageLeft;
	private View pageRight;
	
	/**
	 * Do we load the thumbnails from local files in canned mode or not?
	 */
	private static boolean CANNED_THUMBS = true;
	
	/**
	 * Used to determine what data is requested on initial load.
	 */
	private GalleryType type;
	public enum GalleryType{
		MEDIA, PLAYER;
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		Intent intent = getIntent();
		
		galleryId   = intent.getStringExtra(EXTRA_GALLERY_ID);
		date        = intent.getStringExtra(EXTRA_DATE);
		playerId    = intent.getStringExtra(EXTRA_PLAYER_ID);
		name        = intent.getStringExtra(EXTRA_NAME);
		
		// A player id takes priority: if both ids are passed, the gallery is treated as PLAYER and
		// the gallery id is not used for loading or analytics.
		type = (playerId != null) ? GalleryType.PLAYER : GalleryType.MEDIA;
		
		// The extras and type are read before super.onCreate, so they are already set if the base
		// class asks for the loading path or id during its own setup.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getLoadingPath() {
		return (type == GalleryType.PLAYER) ? R.string.LOADING_PATH_PLAYER_PHOTOS : R.string.LOADING_PATH_PHOTOS;
	}

	@Override
	protected String getLoadingId() {
		return (type == GalleryType.PLAYER) ? playerId : galleryId;
	}

	@Override
	protected void loadWithNode(Node node) {		
		data = new PhotoData(node);
		this.gallery_photo_count = data.size();
	}
	
	
	@Override
	protected boolean usesRefreshButton() {		
		return true;
	}
	
	@Override
	protected void populateTitlebar() {
		super.populateTitlebar();
		
		View v = inflate.inflate(R.layout.titlebar_split_arrows, null);
		titlebar.setLeftView(v);
		pageLeft = v.findViewById(R.id.calendar_titlebar_arrows_left);
		pageLeft.setVisibility(View.INVISIBLE);
		pageRight = v.findViewById(R.id.calendar_titlebar_arrows_right);
		pageRight.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void populateViews() {
		setContentView(R.layout.photo_thumbs_activity);
		rowsFrame = (ViewGroup) findViewById(R.id.photo_thumbs_frame);
	}

	@Override
	protected void populate() {
		photoToView = new HashMap<Photo, ImageView>();
		// A reload starts again on the first group.
		page_count = 1;
		current_page = 1;
		
		/* If there are more images than can fit on one screen... */
		if (gallery_photo_count > PAGE_MAX_THUMB_COUNT){
			// Ceiling division. For example, 35 photos give 35 / 16 = 2 with remainder 3, so 3
			// pages.
			page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
			page_count = (gallery_photo_count % PAGE_MAX_THUMB_COUNT == 0) ? page_count : page_count + 1;
			// photos_for_page is only built here. The arrows are only enabled when page_count > 1,
			// so paging never runs without it.
			photos_for_page = divvyUpPhotos(data, page_count, PAGE_MAX_THUMB_COUNT);
			showing_photos = photos_for_page.get(0);
			// Groups are numbered from 1, while list indexes are current_page - 1.
			titlebar.setCenterTitle("Group 1 of " + page_count);
		}
		else{
			/* make the array base on the size of the data set */
			showing_photos = data;

			titlebar.setCenterTitle(data.title);

		}

		populateRows(showing_photos);
		
		
		if (page_count > 1){
			pageLeft.setVisibility(View.VISIBLE);
			pageRight.setVisibility(View.VISIBLE);
			pageLeft.setOnClickListener(this);
			pageRight.setOnClickListener(this);
		}
		
	}
	
	/**
	 * Take an array of photos, and create <code>page_count</code>
	 * sub-arrays, each with a size of <code>max_thumbs_per_page</code>
	 * at most
	 */
	private ArrayList<ArrayList<Photo>> divvyUpPhotos(ArrayList<Photo> photos, int page_count, int max_thumbs_per_page){
		ArrayList<ArrayList<Photo>> photos_for_page = new ArrayList<ArrayList<Photo>>(page_count);
		
		// j is not reset between pages, so each page continues where the last one stopped. For 35
		// photos the pages hold indexes 0-15, 16-31 and 32-34.
		for (int i = 0, j = 0; i < page_count; i++){
			ArrayList<Photo> arr = new ArrayList<Photo>(max_thumbs_per_page);
			while (j < photos.size()){
				arr.add(photos.get(j));
				j++;
				
				// Ends a page each time j reaches a multiple of the page size. The while test ends
				// the last, shorter page.
				if (j % max_thumbs_per_page == 0) break;
			}
			photos_for_page.add(arr);
		}
		
		return photos_for_page;
	}
	
	/**
	 * Load rows of thumbnail views from the provided list of photos.
	 */
	private void populateRows(ArrayList<Photo> photos){
		rowsFrame.removeAllViews();
		
		// Four thumbs per row, so a full page of 16 makes 4 rows. The last row may hold fewer than
		// four.
		for (int i = 0; i < photos.size(); i += 4){
			rowsFrame.addView(getThumbsRow(photos, i, photoToView));
		}
	}
	
	/**
	 * Homogenize row creation
	 * Make sure the thumbs are set correctly.
	 * 
	 * Builds a row of up to four thumbs starting at <code>startIndex</code>,
	 * recording each photo's view in <code>photoToView</code>.
	 */
	private View getThumbsRow(ArrayList<Photo> photos, int startIndex, Map<Photo, ImageView> photoToView){
		View row = inflate.inflate(R.layout.photo_thumbs_row, null);
		
		int[] ids = {	R.id.photo_thumbs_row_thumb_0, R.id.photo_thumbs_row_thumb_1,
				    	R.id.photo_thumbs_row_thumb_2, R.id.photo_thumbs_row_thumb_3
				    };
		
		for (int offset = 0; offset < 4; offset++){
			
			int ImageViewId = ids[offset];
			
			/* Just as long as we're not past the end of the array of photos.. */
			if (startIndex + offset < photos.size()){
				Photo photo = photos.get(startIndex + offset);
				ImageView view = format.formatImageView(row, ImageViewId, photo.thumb);
				view.setOnClickListener(this);
				
				// Lets onImageRetreived find the view when a thumb arrives later.
				photoToView.put(photo, view);
				
				// onClick uses this tag to tell thumbs apart from the paging arrows and to find
				// the tapped photo.
				view.setTag(photo);
				
				/* Bitmap likely being retreived from the web */
				if (photo.thumb == null){
					
			         if (Config.CANNED && CANNED_THUMBS)
			         {
			              loadCannedThumb(photo);
			         }
			         else
			         {
			              // The photo is passed as the callback object, and onImageRetreived casts
			              // it back to Photo.
			              ImageCache.retreiveImage(mainHandler, photo.thumbUrl, PhotoThumbsActivity.this, photo);
					}
				}
				
			}


		}
		
		return row;
	}
	
	
	
	@Override
	public void onClick(View v) {
		/* Determine which button was clicked and respond appropriately */
		if (v.equals(pageLeft)) {
			// Stays on the first group. The title is only changed after a real move.
			if (current_page == 1) { return; }
			decrementPage();
			titlebar.setCenterTitle("Group " + (current_page) + " of " + (page_count));
		}
		else if (v.equals(pageRight)) {
			// Stays on the last group.
			if (current_page == page_count){ return; }
			incrementPage();
			titlebar.setCenterTitle("Group " + (current_page) + " of " + (page_count));
		}else if (v.getTag() instanceof Photo){
			Photo photo = (Photo) v.getTag();
			
			ArrayList<SlideshowPhoto> slideshowPhotos = new ArrayList<SlideshowPhoto>();
			// The slideshow receives only the current page, so the start index is relative to that
			// page, not the whole gallery.
			for (Photo p : showing_photos){
				slideshowPhotos.add(new SlideshowPhoto(p));
			}
			
			Intent intent = new Intent(this, PhotoSlideshowActivity.class);
			intent.putExtra(PhotoSlideshowActivity.EXTRA_PHOTOS, slideshowPhotos);
			intent.putExtra(PhotoSlideshowActivity.EXTRA_TITLE, data.title);
			intent.putExtra(PhotoSlideshowActivity.EXTRA_START_INDEX, showing_photos.indexOf(photo));
			// An empty string is sent when no date was given.
			intent.putExtra(PhotoSlideshowActivity.EXTRA_DATE, (date != null) ? date : "");
			if(type == GalleryType.PLAYER){
				intent.putExtra(PhotoSlideshowActivity.EXTRA_PLAYER_ID, playerId);
			}else{
				intent.putExtra(PhotoSlideshowActivity.EXTRA_GALLERY_ID, galleryId);
			}
			
			
			
			super.startActivity(intent);
		}
		
		
		// The base class also sees every click, including arrow and thumb clicks handled above.
		super.onClick(v);
	}
	
	/**
	 * Take current page and try to decrement it
	 */
	private void decrementPage(){
		current_page--;
		showing_photos = photos_for_page.get(current_page - 1);
		runOnUiThread ( 
				new Runnable(){
					@Override
					public void run() {						
						populateRows(showing_photos);						
					}
				}
		);
	}
	
	/**
	 * Take current page and try to increment it
	 */
	private void incrementPage(){
		current_page++;
		showing_photos = photos_for_page.get(current_page - 1);
		runOnUiThread ( 
				new Runnable(){
					@Override
					public void run() {						
						populateRows(showing_photos);						
					}
				}
		);
	}




	@Override
	public void onImageRetreived(String url, Bitmap image, Object object) {
		// The bitmap is kept on the Photo so a later populateRows on this page shows it at once.
		final Photo photo = (Photo) object;
		photo.thumb = image;
		if (photoToView.containsKey(photo)){
			format.formatImageView(photoToView.get(photo), photo.thumb);
		}
	}
	

	/**
	 * In canned mode thumbUrl is a local file path. If the file is missing or unreadable the error
	 * is swallowed and the thumb stays null. An undecodable file passes a null bitmap on.
	 */
	private void loadCannedThumb(Photo photo) 
	{
	    
	      File file = new File(photo.thumbUrl);
	      InputStream in = null;
	      try {    
	            in = new FileInputStream (file);
	            Bitmap bmp = BitmapFactory.decodeStream(in);
	            onImageRetreived(photo.thumbUrl, bmp, photo); 
	      } 
	      catch (FileNotFoundException e) {} 
	      catch (SecurityException e) {}
	      finally {
	            try {
	                  if (in != null) {
	                        in.close();
	                  }
	            } catch (IOException e) {}
	      }
	}

	@Override
	public boolean shouldAutoupdate() {
		return false;
	}
	
	@Override
	protected int getAnalyticsMajorResource() {
		return (type == GalleryType.PLAYER) ? R.string.analytics_res_major_player_photo_thumbs : R.string.analytics_res_major_photo_thumbs;
	}
	
	@Override
	protected String getAnalyticsMinorString() {
		return (type == GalleryType.PLAYER) ? playerId : galleryId;
	}

	
}
