/*
 * Shows a horizontally flung slideshow of photos passed in through the intent, with a description
 * overlay that fades out on a timer, plus refresh and share actions. onCreate reads the extras,
 * and populateViews then adds one screen-wide view per photo and asks ImageCache for each bitmap,
 * which comes back through onImageRetreived. selectedIndex, set by onSelectedChildChanged, drives
 * the title, the description and which photo every share method uses. The overlay's state lives in
 * detailHidden and detailAnimating, which the show and hide methods set and onAnimationEnd
 * settles.
 */
package com.belravel.nhl.mobile.features.media.photos.slideshow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.social.twitter.Shareable;
import com.belravel.common.android.social.twitter.TwitterFormatter;
import com.belravel.common.android.ui.flinger.FlingerListener;
import com.belravel.common.android.ui.flinger.HorizontalFlingerLayout;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.media.photos.PhotoThumbsActivity;
import com.belravel.nhl.mobile.features.more.social.facebook.FacebookManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own listener for flings, image loads, clicks, animation ends and share
 * choices, so each callback works on the shared fields below.
 */
public class PhotoSlideshowActivity extends LandscapeEligibleActivity implements FlingerListener, ImageCache.ImageCacheListener, View.OnClickListener, Animation.AnimationListener, Shareable {

	/**
	 * The number of milliseconds before the detail view is hidden
	 */
	private static final int DELAY_DETAIL_HIDE = 3000;
	
	/**
	 * Must hold a serializable ArrayList of SlideshowPhoto; onCreate casts it without a check.
	 */
	public static final String EXTRA_PHOTOS       = "Photo slideshow activity extra photos";
	public static final String EXTRA_TITLE        = "photo slideshow activity extra title";
	public static final String EXTRA_DATE         = "photo slideshow activity extra date";
	public static final String EXTRA_GALLERY_ID   = "photo slideshow activity extra gallery id";
	public static final String EXTRA_PLAYER_ID    = "photo slideshow activity extra player id";
	/**
	 * Senders must use this constant rather than retyping the key, because lookup matches the
	 * exact string.
	 */
	public static final String EXTRA_START_INDEX  = "phto slidehow activity extra start index";
	
	private ArrayList<SlideshowPhoto> photos;
	private String date;
	private String title;
	private String galleryId;
	
	private String playerId;
	private int startingIndex;
	
	/**
	 * The main frame that holds the ImageViews
	 */
	private HorizontalFlingerLayout frame;
	
	/**
	 * The un-transparent button overlayed on top of the ImageView
	 */
	private View button;
	
	/**
	 * The frame that overlays information about a photo when necessary
	 */
	private View detailView;
	
	/**
	 * Animation related to the detail view
	 */
	private Animation detailAnimationHide, detailAnimationShow;
	/**
	 * detailHidden turns true only once the hide animation ends; detailAnimating is true from the
	 * start of either animation until its end, and taps are ignored meanwhile.
	 */
	private boolean detailHidden, detailAnimating;
	
	/**
	 * A runnable to hide the detail view after DELAY_DETAIL_HIDE milliseconds
	 */
	private Runnable detailRunnableHide;
	
	/**
	 * Holds the photo description
	 */
	private TextView detailDescription;
	
	/**
	 * holds the index of the currently selected view
	 */
	private int selectedIndex;
	
	/**
	 * Maps photos to ImageViews so they can be updated once images are loaded
	 */
	private Map<SlideshowPhoto, ImageView> imageViews;
	/**
	 * Records each photo whose bitmap has arrived; the refresh button re-requests only photos
	 * missing from this map.
	 */
	private Map<SlideshowPhoto, Bitmap> imagePhotos;
	
	
	/**
	 * The Twitter button
	 */
	private View buttonTwitter;
	
	/**
	 * The Facebook button
	 */
	private View buttonFacebook;

	
	/**
	 * PLAYER when a player id was passed, otherwise MEDIA; it picks the analytics major resource
	 * and minor string.
	 */
	private PhotoThumbsActivity.GalleryType type;
	
	/**
	 * The share button
	 */
	private View shareButton;
	

	private View refreshButton;

	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		// populateViews reads photos and startingIndex, so these must be set before
		// super.onCreate.
		Intent intent = getIntent();
		photos      = (ArrayList<SlideshowPhoto>) intent.getSerializableExtra(EXTRA_PHOTOS);
		title       = intent.getStringExtra(EXTRA_TITLE);
		date        = intent.getStringExtra(EXTRA_DATE);
		galleryId   = intent.getStringExtra(EXTRA_GALLERY_ID);
		playerId    = intent.getStringExtra(EXTRA_PLAYER_ID);
		
		// Matches PhotoThumbsActivity, which puts the player id extra only for player galleries.
		type = (playerId != null) ? PhotoThumbsActivity.GalleryType.PLAYER : PhotoThumbsActivity.GalleryType.MEDIA;
		
		// Falls back to the first photo when no start index was passed.
		startingIndex    = intent.getIntExtra(EXTRA_START_INDEX, 0);
		
		detailRunnableHide = new Runnable(){
			@Override
			public void run() {
				hideDetailView();
			}
		};
		
		detailHidden = false;
		detailAnimating = false;
		
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Saves the current position and also writes it into the intent, because onCreate reads only
	 * the intent; a recreated activity then resumes on the photo that was showing, not the one
	 * first tapped.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState){
		outState.putSerializable(EXTRA_PHOTOS, photos);
		outState.putString(EXTRA_TITLE, title);
		outState.putSerializable(EXTRA_START_INDEX, selectedIndex);
		
		getIntent().putExtra(EXTRA_START_INDEX, selectedIndex);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void populateTitlebar(){
		// Both buttons send their clicks to this activity's onClick.
		refreshButton = titlebar.setRightImageButton(R.drawable.titlebar_button_icon_refresh, this);
		shareButton = titlebar.setLeftImageButton(R.drawable.titlebar_button_icon_share2, this);
	}
	
	@Override
	protected boolean hideTitlebarInLandscape(){
		return true;
	}

	
	@Override
	protected void populateViews() {
		setContentView(R.layout.photo_slideshow_activity);
		button = findViewById(R.id.photo_slideshow_button);
		button.setOnClickListener(this);
		
		
		detailView = findViewById(R.id.photo_slideshow_detail_view);
		detailDescription = (TextView) findViewById(R.id.photo_slideshow_detail_description);
		

		frame = (HorizontalFlingerLayout) findViewById(R.id.photo_slideshow_frame);
		frame.setFlingerListener(this);
		
		// Each photo view is set to the screen width so that one fling page holds exactly one
		// photo.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int screenWidth = display.getWidth();
		
		
		imageViews  = new HashMap<SlideshowPhoto, ImageView>();
		imagePhotos = new HashMap<SlideshowPhoto, Bitmap>();
						
		// Views are added in list order, so a child index in the frame equals the photo's index in
		// photos, which onSelectedChildChanged relies on.
		for (SlideshowPhoto card: photos){
			View photoView = inflate.inflate(R.layout.photo_slideshow_view, null);
			ImageView imageView  = (ImageView) photoView.findViewById(R.id.photo_slideshow_view_photo);
			imageView.setMinimumWidth(screenWidth);
			imageView.setMaxWidth(screenWidth);
			
			photoView.setMinimumWidth(screenWidth);
			frame.addView(photoView);
			imageViews.put(card, imageView);
			
			/* Bitmap likely being retreived from the web */
			ImageCache.retreiveImage(mainHandler, card.imageUrl, PhotoSlideshowActivity.this, card);
			
		}
		
		// The listener is called directly so the title and description match the start photo right
		// away; with start index 2 of 10 photos the title reads Image 3 of 10.
		frame.setStartIndex(startingIndex);
		onSelectedChildChanged(startingIndex);
		
		// The overlay starts visible and is hidden 3000 ms after setup.
		mainHandler.postDelayed(detailRunnableHide, DELAY_DETAIL_HIDE);
	}
	
	@Override
	public void onChildCountChanged(int count, int selected) { /* no-op */ }

	@Override
	public void onSelectedChildChanged(int selected) {
		selectedIndex = selected;
		
		// The null checks let this run whether or not the title bar and detail views exist yet.
		if (titlebar != null){
			// The index is zero-based, so the first of 5 photos shows Image 1 of 5.
			titlebar.setCenterTitle("Image " + (selected+1) + " of " + this.photos.size());
		}
		
		if (detailView != null && detailDescription != null){
			SlideshowPhoto p = photos.get(selected);
			detailDescription.setText(p.description);
		}
	}

	@Override
	public void onFlingerClicked() {
		// A tap anywhere on the flinger counts as a tap on the overlay button.
		onClick(button);
	}
	@Override
	public void onImageRetreived(String url, Bitmap image, Object card) {
		SlideshowPhoto p = (SlideshowPhoto) card;
		// Looks up the view using the same object that populateViews passed to retreiveImage as
		// the callback key.
		imageViews.get(p).setImageBitmap(image);
		// Recording the bitmap stops the refresh button from requesting this photo again.
		imagePhotos.put(p, image);
	}
	
	
	
	
	
	@Override
	public void onClick(View v) {
		if (v.equals(button)){
			// Taps during either animation are ignored; a tap while the overlay is visible does
			// nothing, leaving the pending timer to hide it.
			if (detailAnimating) return;
			if (detailHidden){
				showDetailView();
			}
		}else if (v.equals(shareButton) && photos != null){
			Popup.sharePopup(this, this);
		} else if (v.equals(refreshButton)){
			
			/* Trigger download for all images not yet retrieved */
			for (SlideshowPhoto p : photos){
				// A request that is still in flight has no entry yet, so refresh asks for it
				// again.
				if (!imagePhotos.containsKey(p)){
					ImageCache.retreiveImage(mainHandler, p.imageUrl, PhotoSlideshowActivity.this, p);
				}
			}
			
		} else if(v.equals(buttonTwitter)){
			shareOnTwitter();
		} else if(v.equals(buttonFacebook)){
			shareOnFacebook();
		}
		
		// The base handler runs after every click, whatever branch was taken.
		super.onClick(v);
	}
	
	private void hideDetailView(){
		if (detailView != null){
			// A fresh animation is loaded each time, and onAnimationEnd compares against this
			// latest instance.
			detailAnimationHide = AnimationUtils.loadAnimation(PhotoSlideshowActivity.this, R.anim.photo_slideshow_detail_hide);
			detailAnimationHide.setAnimationListener(this);
			// The flag is set before the animation starts so taps cannot start a second animation.
			detailAnimating = true;
			detailView.startAnimation(detailAnimationHide);
		}
	}
	
	private void showDetailView(){
		if (detailView != null){
			// Drops any pending hide so the overlay stays up for the full delay after each show.
			mainHandler.removeCallbacks(detailRunnableHide);
			// Hiding leaves the view GONE, so it must be made visible before the show animation
			// can be seen.
			detailView.setVisibility(View.VISIBLE);
			detailAnimationShow = AnimationUtils.loadAnimation(PhotoSlideshowActivity.this, R.anim.photo_slideshow_detail_show);
			detailAnimationShow.setAnimationListener(this);
			detailAnimating = true;
			detailView.startAnimation(detailAnimationShow);
			mainHandler.postDelayed(detailRunnableHide, DELAY_DETAIL_HIDE);
		}
	}
	
	

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation.equals(detailAnimationHide)){
			// GONE takes the overlay out of layout once the fade ends.
			detailView.setVisibility(View.GONE);
			detailHidden = true;
			detailAnimating = false;
		}else if (animation.equals(detailAnimationShow)){
			detailHidden = false;
			detailAnimating = false;
		}
		
		super.onAnimationEnd(animation);
	}
	
	/**
	 * Sharing
	 */
	
	@Override
	public void shareInEmail() {
		
		// The share is logged in analytics before the email chooser opens.
		String minorType = getResources().getString(R.string.analytics_event_minor_email_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
		
		
		// selectedIndex picks the photo now on screen.
		SlideshowPhoto p = photos.get(selectedIndex);
		
		// The format string takes, in order, the description, the gallery title and the photo's
		// social link.
		String msg = String.format(getResources().getString(R.string.format_string_email_photo), p.description, title, p.socialUrl);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.photo_email_share_subject));
		intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
		startActivity(Intent.createChooser(intent, "Send email via"));
	}

	@Override
	public void shareInTextMessage() {
		
		String minorType = getResources().getString(R.string.analytics_event_minor_sms_share);
		AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);
		
		SlideshowPhoto p = photos.get(selectedIndex);
		
		// The text message uses only the description and the social link, not the title.
		String msg = String.format(getResources().getString(R.string.format_string_sms_photo), p.description,  p.socialUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra( "address", "");
		intent.putExtra("sms_body", msg);
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}

	@Override
	public void shareOnFacebook() {

        // Nothing is shared or logged unless checkAuthorization returns true.
        if(FacebookManager.checkAuthorization(this)) {
		
			String minorType = getResources().getString(R.string.analytics_event_minor_facebook_submit);
			AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), minorType);

            SlideshowPhoto p = photos.get(selectedIndex);

            Resources res = getResources();
            // The date may be an empty string, since PhotoThumbsActivity passes an empty string
            // when it has no date.
            String msg = String.format(res.getString(R.string.format_string_facebook_photo), date, title, p.description);
            // The feed picture is a fixed default image from resources, not the photo itself; the
            // photo is reached through the link.
            String picture = res.getString(R.string.facebook_url_default_image);

            Bundle parameters = new Bundle();
            parameters.putString("description", msg);
            parameters.putString("picture", picture);
            parameters.putString("link", p.socialUrl);
            parameters.putString("title", title);

            FacebookManager.getFacebook().dialog(this, "feed", parameters, new FacebookManager.DefaultDialogListener());
        }

	}
	
	
	/**
	 * Twitter
	 */
	
	@Override
	public void shareOnTwitter() {

		// The tweet is built from the photo on screen when the share is chosen.
		SlideshowPhoto p = photos.get(selectedIndex);
		
		String tweet =  TwitterFormatter.formatTweet(getResources().getString(R.string.format_string_twitter_photo), p.description, title, p.socialUrl);
		
		Intent intent = new Intent(this, TwitterPostActivity.class);
		intent.putExtra(TwitterPostActivity.EXTRA_PREFIX, tweet);
		intent.putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, false);
		// The analytics strings go to the posting activity so it can log the share itself; this
		// method logs nothing.
		intent.putExtra(TwitterPostActivity.EXTRA_SHARE_MAJOR, getAnalyticsMajorString());
		intent.putExtra(TwitterPostActivity.EXTRA_SHARE_MINOR, getAnalyticsMinorString());
		
		super.startActivity(intent);
	}
	
	

	@Override
	protected int getAnalyticsMajorResource() {
		// Player slideshows and media slideshows are counted under separate analytics resources.
		return (type == PhotoThumbsActivity.GalleryType.PLAYER) ? R.string.analytics_res_major_player_slideshow : R.string.analytics_res_major_photo_slideshow;
	}
	
	@Override
	protected String getAnalyticsMinorString() {
		return (type == PhotoThumbsActivity.GalleryType.PLAYER) ? playerId : galleryId;
	}
	
}
