/*
 * Home screen activity that loads a main feed into HomeData and uses its state (PREVIEW, RECAP,
 * CURRENT or OFFSEASON) to set the score bar, stat box, two action buttons and which of two
 * containers is visible. Each populate then starts three more loads (media, highlights, tweets);
 * each builds its own row list, but only the one matching the state and venue setting replaces the
 * list adapter's items. Button clicks use the same state to pick a box score, preview, recap,
 * camera or tweet screen. List taps open the tapped tweet, media item or highlight. An optional
 * titlebar radio icon shows playback through its alpha, which is synced on resume and by the radio
 * callbacks.
 */
package com.belravel.nhl.mobile.features.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.radio.RadioService;
import com.belravel.common.android.radio.RadioService.RadioStoppageReason;
import com.belravel.common.android.ui.menu.NavigationMenu;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageCache.ImageCacheListener;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.fanzone.twitter.TwitterActivity;
import com.belravel.nhl.mobile.features.fanzone.twitter.data.Tweet;
import com.belravel.nhl.mobile.features.fanzone.twitter.data.TwitterData;
import com.belravel.nhl.mobile.features.fanzone.twitter.post.TwitterPostActivity;
import com.belravel.nhl.mobile.features.gametracker.GametrackerActivity;
import com.belravel.nhl.mobile.features.gametracker.boxscore.BoxScoreActivity;
import com.belravel.nhl.mobile.features.gametracker.preview.PreviewActivity;
import com.belravel.nhl.mobile.features.gametracker.recap.RecapActivity;
import com.belravel.nhl.mobile.features.home.data.HomeData;
import com.belravel.nhl.mobile.features.home.data.HomeData.HomeState;
import com.belravel.nhl.mobile.features.home.data.KeyDate;
import com.belravel.nhl.mobile.features.home.view.ScoreBar;
import com.belravel.nhl.mobile.features.home.view.StatBox;
import com.belravel.nhl.mobile.features.live.LiveVideoActivity;
import com.belravel.nhl.mobile.features.live.cameras.CameraSelectionActivity;
import com.belravel.nhl.mobile.features.live.highlights.HighlightActivity;
import com.belravel.nhl.mobile.features.live.highlights.data.Highlight;
import com.belravel.nhl.mobile.features.live.highlights.data.HighlightData;
import com.belravel.nhl.mobile.features.live.highlights.data.HighlightSection;
import com.belravel.nhl.mobile.features.media.MediaActivity;
import com.belravel.nhl.mobile.features.media.data.MediaData;
import com.belravel.nhl.mobile.features.media.data.MediaGroup;
import com.belravel.nhl.mobile.features.media.data.MediaItem;
import com.belravel.nhl.mobile.features.web.WebActivity;
import com.belravel.nhl.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The base LoadingActivity drives loading; this class supplies the path, parsing and population
 * hooks, and also receives clicks, list taps and thumbnail callbacks.
 */
public class HomeActivity extends LoadingActivity implements OnClickListener, OnItemClickListener, ImageCacheListener {

    
    static { Config.loadStaticConfig(); }

    /**
     * Alpha values for ImageView.setAlpha(int) on a 0 to 255 scale, so a stopped radio shows the
     * icon at about a quarter of full opacity.
     */
    private static int RADIO_STOPPED_ALPHA = 64;
    private static int RADIO_PLAYING_ALPHA = 255;
    
    /**
     * Set only by loadWithNode; populate and onClick dereference it, so they must not run before a
     * main feed has been parsed.
     */
    private HomeData data;
    
    /**
     * Each secondary feed is replaced by its own load callback and read by the matching populate
     * method right after.
     */
    private MediaData mediaData;
    private HighlightData highlightData;
    private TwitterData twitterData;
    
    /**
     * Mutable static shared by every instance; it is read only in populateTitlebar, so changing it
     * affects only titlebars built afterwards.
     */
    public static boolean has_titlebar_radio = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Runs before super.onCreate, so context configuration is already loaded when the base
    	// class starts creating the screen.
    	Config.loadContextConfig(this);
    	
        super.onCreate(savedInstanceState);
        NavigationManager.setRootActivity(this);
        // The home id marks this screen as current in the shared menu. It is set again in onResume
        // because other screens may change the static while this one is in the background.
        YinzMenuActivity.currentId = NavigationMenu.HOME_ID;

        showSplash();
    }

    @Override
    protected void onResume() {
        super.onResume(); 
        YinzMenuActivity.currentId = NavigationMenu.HOME_ID;
        // The radio may have started or stopped while this screen was paused, so the icon alpha is
        // read again from RadioService.
        setTitlebarRadioIconState();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private ScoreBar scoreBar;
    private StatBox statBox;
    private View leftButton;
    private TextView leftButtonText;
    private ImageView leftButtonIcon;
    private View rightButton;
    private TextView rightButtonText;
    private ImageView rightButtonIcon;
    private View radioButton;
    private ImageView radioIcon;
    private ListView list;
    private HomeListAdapter listAdapter;

    @Override
    protected void populateViews() {

        // Binds every view populate uses; the list starts with an empty adapter and gets rows only
        // when a secondary feed arrives.
        setContentView(R.layout.home_activity);
        
        this.scoreBar = (ScoreBar)this.findViewById(R.id.home_activity_score_bar);
        this.statBox = (StatBox)this.findViewById(R.id.home_activity_stat_box);
        
        this.leftButton = this.findViewById(R.id.home_activity_button_left);
        this.leftButtonText = (TextView)this.leftButton.findViewById(R.id.icon_button_page_seg2_l_text);
        this.leftButtonIcon = (ImageView)this.leftButton.findViewById(R.id.button_page_seg_icon_left);
        
        this.rightButton = this.findViewById(R.id.home_activity_button_right);
        this.rightButtonText = (TextView)this.rightButton.findViewById(R.id.icon_button_page_seg2_r_text);
        this.rightButtonIcon = (ImageView)this.rightButton.findViewById(R.id.button_page_seg_icon_right);
        
        this.listAdapter = new HomeListAdapter(this, new ArrayList<HomeRow>());
        this.list = (ListView)this.findViewById(R.id.list);
        this.list.setAdapter(this.listAdapter);
        this.list.setOnItemClickListener(this);
        
        // Exactly one of these two containers is made visible by populate, depending on whether
        // the state is OFFSEASON.
        this.onSeasonView = this.findViewById(R.id.home_activity_view_in_season);
        this.offseasonView = this.findViewById(R.id.home_activity_view_off_season);
    }
    
    @Override
    protected void populateTitlebar() {
    	super.populateTitlebar();
        this.titlebar.setCenterImage(R.drawable.titlebar_logo);
        // When the flag is false, radioButton and radioIcon stay null, which is why every radio
        // handler below checks radioIcon first.
        if (has_titlebar_radio)
        {
	        this.radioButton = this.inflate.inflate(R.layout.view_titlebar_button_icon_text, null);
	        this.radioIcon = (ImageView)this.radioButton.findViewById(R.id.view_titlebar_button_icon);
	        setTitlebarRadioIconState();
	        this.radioButton.setOnClickListener(this);
	        this.titlebar.setLeftView(this.radioButton);
        }
    }
    
    /**
     * Buffering counts as playing, so the icon goes to full opacity as soon as buffering starts,
     * not only once audio plays.
     */
    private void setTitlebarRadioIconState()
    {
    	if (this.radioIcon != null)
    	{
    		if (RadioService.BUFFERING || RadioService.PLAYING)
    			this.radioIcon.setAlpha(RADIO_PLAYING_ALPHA);
    		else
    			this.radioIcon.setAlpha(RADIO_STOPPED_ALPHA);
    	}
    }

    @Override
    protected boolean usesRefreshButton() {
    	return true;
    }
    
    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_HOME;
    }

    @Override
    protected void loadWithNode(Node node) {
       this.data = new HomeData(node);
    }

    /**
     * All three row lists are built whenever their feed loads, but the adapter shows at most one
     * of them.
     */
    private ArrayList<HomeRow> twitterRows;
    private ArrayList<HomeRow> mediaRows;
    private ArrayList<HomeRow> highlightRows;
    private View onSeasonView;
    private View offseasonView;
    
    @Override
    protected void populate() {
        DLog.v("Populating");
        
        // Assumes populateViews has already bound these views and loadWithNode has already set
        // data.
        this.scoreBar.setData(this.data.scoreBar);
        this.statBox.setData(this.data.stats);

        // These Listeners are going to be attached for all configurations, and in onClick(View), they will behave as follows:
        // PREVIEW: Previous Game & Game Preview
        // RECAP: GameTracker & Recap
        // CURRENT: Live Video (or Compose Tweet, if out of the venue) & GameTracker
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        // OFFSEASON leaves the button labels untouched; its listeners are still attached, but
        // onClick has no OFFSEASON branch, so taps there do nothing here.
        switch (this.data.state) {
            case PREVIEW:
            	
                this.leftButtonText.setText("PREVIOUS GAME");
                this.leftButtonIcon.setImageResource(R.drawable.button_icon_game);
                
                this.rightButtonText.setText("GAME PREVIEW");
                this.rightButtonIcon.setImageResource(R.drawable.button_icon_news);
                break;
            case RECAP:
            	
            	this.leftButtonText.setText("GAMETRACKER");
                this.leftButtonIcon.setImageResource(R.drawable.button_icon_game);
            	
                this.rightButtonText.setText("GAME RECAP");
                this.rightButtonIcon.setImageResource(R.drawable.button_icon_news);
                break;
            case CURRENT:
            	
            	// The same inVenue check picks the left-button action in onClick and the visible
            	// list in populateTwitter and populateHighlights, so the label, action and list
            	// agree.
            	if(Config.inVenue()) 
                {
	            	this.leftButtonText.setText("LIVE VIDEO");
	                this.leftButtonIcon.setImageResource(R.drawable.button_icon_replays);
	            }
            	else
            	{
            		this.leftButtonText.setText("COMPOSE TWEET");
                    this.leftButtonIcon.setImageResource(R.drawable.button_icon_compose);
            	}
            	
                this.rightButtonText.setText("GAMETRACKER");
                this.rightButtonIcon.setImageResource(R.drawable.button_icon_game);
                break;
            case OFFSEASON:
            	break;
            default:
            	break;
        }

        if(this.data.state == HomeData.HomeState.OFFSEASON){
            onSeasonView.setVisibility(View.GONE);
            offseasonView.setVisibility(View.VISIBLE);
            populateOffseason();
        }
        else{
            onSeasonView.setVisibility(View.VISIBLE);
            offseasonView.setVisibility(View.GONE);
        }

        // Called at the end of every populate, so each refresh of the main feed also reloads
        // media, highlights and tweets.
        loadListData();
    }

    /**
     * Fills four fixed name/date slots from the key dates in order. With two key dates, only slots
     * 0 and 1 are written and slots 2 and 3 keep their layout text; with six, only the first four
     * are shown.
     */
    private void populateOffseason(){
        ArrayList<Integer> names = new ArrayList<Integer>(Arrays.asList(
                R.id.home_activity_offseason_name_0,R.id.home_activity_offseason_name_1, R.id.home_activity_offseason_name_2, R.id.home_activity_offseason_name_3));

        ArrayList<Integer> dates = new ArrayList<Integer>(Arrays.asList(
                R.id.home_activity_offseason_date_0,R.id.home_activity_offseason_date_1, R.id.home_activity_offseason_date_2, R.id.home_activity_offseason_date_3));

        // Prevent array index out of bounds, just in case
        int n = Math.min(Math.min(names.size(), dates.size()), data.offseasonData.size());

        for(int i =0; i < n; i++){
            int name_node = names.get(i);
            int date_node = dates.get(i);

            KeyDate key_date = data.offseasonData.get(i);
            DLog.v("Key date: title: " + key_date.title + " date: " + key_date.date);
            format.formatTextView(this, name_node, key_date.title);
            format.formatTextView(this, date_node, key_date.date);
        }
    }
    
    /**
     * The three loads are independent and this code does not fix their completion order. Because
     * each populate method checks the state before touching the adapter, at most one of them ever
     * replaces the list items, so the order does not change what is shown.
     */
    private void loadListData() {
        
        loadWithPath(R.string.LOADING_PATH_HOME_MEDIA, new LoadFunctionWrapper() {
        	@Override
            public void populateCallback() {
                populateMedia();
            }

            @Override
            public void loadCallback(Node node) {
                loadMediaWithNode(node);
            }
        }, false,false,false);
        
        loadWithPath(R.string.LOADING_PATH_HIGHLIGHTS, new LoadFunctionWrapper() {
        	@Override
            public void populateCallback() {
                populateHighlights();
            }

            @Override
            public void loadCallback(Node node) {
                loadHighlightsWithNode(node);
            }
        }, false,false,false);
        
        loadWithPath(R.string.LOADING_PATH_HOME_TWITTER, new LoadFunctionWrapper() {
            @Override
            public void populateCallback() {
                populateTwitter();
            }

            @Override
            public void loadCallback(Node node) {
                loadTwitterWithNode(node);
            }
        }, false,false,false);
    }
    
    private void loadTwitterWithNode(Node node) {
        this.twitterData = new TwitterData(node);
    }
    
    /**
     * Puts a header row first, then one row per tweet; for example, three tweets give four rows.
     * The rows are shown only for CURRENT when not in the venue, otherwise they are kept unused.
     */
    private void populateTwitter() {
        
        this.twitterRows = new ArrayList<HomeRow>();
        this.twitterRows.add(new HomeRow("LATEST TWEETS"));
        for (Tweet t : this.twitterData) {
            this.twitterRows.add(new HomeRow(t));
        }
        
        if (this.data.state == HomeState.CURRENT && !Config.inVenue()) {
            this.listAdapter.setItems(this.twitterRows);
            this.list.invalidateViews();
        }
        
    }
    
    private void loadMediaWithNode(Node node) {
        this.mediaData = new MediaData(node);
    }
    
    /**
     * Each group adds a header row followed by its items, and each item's thumbnail is requested
     * with the item itself as the tag. Two groups of three items give eight rows and six image
     * requests. The list shows these rows for PREVIEW, RECAP and OFFSEASON.
     */
    private void populateMedia() 
    {
        this.mediaRows = new ArrayList<HomeRow>();

        for (MediaGroup mg : this.mediaData) 
        {
            this.mediaRows.add(new HomeRow(mg));
            for (MediaItem mi : mg) 
            {
            	this.mediaRows.add(new HomeRow(mi));
            	// The MediaItem tag lets onImageRetreived find the item and its row again when the
            	// bitmap arrives.
            	ImageCache.retreiveImage(this.mainHandler, mi.thumbUrl, this, mi);
            }
        }
        
        if ((this.data.state == HomeState.PREVIEW || this.data.state == HomeState.RECAP || this.data.state == HomeState.OFFSEASON)) 
        {
            this.listAdapter.setItems(this.mediaRows);
            this.list.invalidateViews();
        }
        
    }

    private void loadHighlightsWithNode(Node node) {
       this.highlightData = new HighlightData(node);
    }
    
    /**
     * An empty feed yields a single placeholder row; otherwise each section adds a header row,
     * even when it holds no highlights. These rows are shown only for CURRENT inside the venue.
     */
    private void populateHighlights() {
        
        this.highlightRows = new ArrayList<HomeRow>();
        if (this.highlightData.size() == 0) {
            this.highlightRows.add(new HomeRow(HomeRow.Type.NO_HIGLIGHTS));
        }
        
        for (HighlightSection sec : this.highlightData) {
        	this.highlightRows.add(new HomeRow(sec));
            for (Highlight h : sec) {
                this.highlightRows.add(new HomeRow(h));
            }
        }
        
        if (this.data.state == HomeState.CURRENT && Config.inVenue()) {
            this.listAdapter.setItems(this.highlightRows);
            this.list.invalidateViews();
        }
        
    }
    
    /**
     * Views are matched by identity against the bound buttons. When no radio button was built,
     * radioButton is null and that branch never matches. The base onClick runs afterwards in every
     * case, so titlebar clicks handled there still work.
     */
    @Override
    public void onClick(View v) {

        if (v.equals(this.leftButton))
        {
            switch (this.data.state)
            {
                case PREVIEW: {
                    final Intent intent = new Intent(this, BoxScoreActivity.class);
                    // Only PREVIEW uses the previous game's id; every other branch passes the
                    // current game's id.
                    intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, this.data.previousGameId);
                    super.startActivity(intent);
                    break;
                }
                case RECAP: {
                    final Intent intent = new Intent(this, BoxScoreActivity.class);
                    intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, this.data.currentGameId);
                    super.startActivity(intent);
                    break;
                }
                case CURRENT: {
                    if (Config.inVenue()) {
                        final Intent intent = new Intent(this, CameraSelectionActivity.class);
                        intent.putExtra(LiveVideoActivity.EXTRA_GAME_ID, this.data.currentGameId);
                        super.startActivity(intent);
                    }
                    else {
                        final Intent intent = new Intent(this, TwitterPostActivity.class);
                        // Asks the compose screen to append a hashtag to the tweet.
                        intent.putExtra(TwitterPostActivity.EXTRA_APPEND_HASHTAG, true);
                        super.startActivity(intent);
                    }
                    break;
                }
                default:
                	break;
            }
        }
        else if (v.equals(this.rightButton))
        {
            switch (this.data.state)
            {
            	case PREVIEW: {
                    final Intent intent = new Intent(this, PreviewActivity.class);
                    intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, this.data.currentGameId);
                    super.startActivity(intent);
                    break;
                }
                case RECAP: {
                	
                	final Intent intent = new Intent(this, RecapActivity.class);
                    intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, this.data.currentGameId);
                    super.startActivity(intent);
                	break;
                }
            	case CURRENT: {
                    final Intent intent = new Intent(this, BoxScoreActivity.class);
                    intent.putExtra(GametrackerActivity.EXTRA_GAME_ID, this.data.currentGameId);
                    super.startActivity(intent);
                    break;
                }
                default:
                	break;
            }
        }
        else if (v.equals(this.radioButton))
        {
        	this.toggleRadio(false);
        }
        super.onClick(v);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and placeholder rows fall through to the default case, so tapping them does
        // nothing.
        HomeRow row = this.listAdapter.itemAtIndex(position);
        
        switch (row.type) {
            case TWEET: {
                TwitterActivity.openTweet(this, row.tweet);
                break;
            }
            case MEDIA: {
                MediaActivity.playMediaItem(this, row.mediaItem);
                break;
            }
            case HIGHLIGHT: {
                HighlightActivity.openHighlight(this, row.highlight);
                break;
            }
            default:
            	break;
        }
    }
    
    @Override
    public boolean shouldAutoupdate() {
        return true;
    }

	@Override
	public void onImageRetreived(String url, Bitmap image, Object tag) {
		// The cast holds because populateMedia is the only place here that requests images with
		// this activity as listener, and it always passes a MediaItem tag.
		MediaItem mediaItem = (MediaItem)tag;
		// The bitmap is stored on the item, and the row currently on screen, if any, is updated at
		// once; findViewWithTag returns null when no row view carries this item.
		mediaItem.thumb = image;
		View v = this.list.findViewWithTag(mediaItem);
		if (v != null) {
			this.format.formatImageView(v, R.id.home_activity_list_item_media_thumb, image);
		}
	}
	

	/**
	 * The radio callbacks mirror setTitlebarRadioIconState: buffering and started set full alpha,
	 * stopped sets the dimmed alpha, and each then defers to the base class.
	 */
	@Override
	public void onBufferingStarted(){
		if (this.radioIcon != null){
			this.radioIcon.setAlpha(RADIO_PLAYING_ALPHA);
		}
		super.onBufferingStarted();
	}
	@Override
	public void onStopped(RadioStoppageReason reason){
		if (this.radioIcon != null){
			this.radioIcon.setAlpha(RADIO_STOPPED_ALPHA);
		}
		super.onStopped(reason);
	}
	@Override
	public void onStarted(){
		if (this.radioIcon != null){
			this.radioIcon.setAlpha(RADIO_PLAYING_ALPHA);
		}
		super.onStarted();
	}

	/**
	 * The buffering animation plays on the titlebar icon only when that icon exists; the base
	 * class still runs its own part.
	 */
	@Override
	protected void startRadioAnimation()
	{
		super.startRadioAnimation();
		if (this.radioIcon != null)
			this.radioIcon.startAnimation(radioBufferingAnimation);
	}
	
	@Override
	public void onAnimationEnd(Animation a)
	{
		super.onAnimationEnd(a);
		// Restarting on each end while RadioService.BUFFERING is set keeps the animation looping
		// until buffering finishes.
		if (a.equals(radioBufferingAnimation))
			if (RadioService.BUFFERING)
				startRadioAnimation();
	}

	@Override
	protected boolean childScreenAdsEnabled()
	{
		// The result is true only when APP_ID equals NHL_WSH, because that case already excludes
		// NHL_PIT.
		return !Config.APP_ID.equals("NHL_PIT") && Config.APP_ID.equals("NHL_WSH");
	}

	/**
	 * These hooks give the base class the web activity class and the extra keys it uses to pass a
	 * title, URL and analytics resources when it opens that screen.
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
		// String resource naming this screen for analytics.
		return R.string.analytics_res_major_home;
	}
}
