/*
 * A FrameLayout that shows either a collapsed layout or an expanded layout of up to ten entry
 * buttons in two columns, switching between them with animations. Construction runs in a fixed
 * order: loadViews inflates both layouts and wires their buttons, loadEntries reads the XML config
 * resource into two column lists, a row count and a logo flag, and populateEntries binds entries
 * to buttons. The public static resource IDs are read during construction, so they need values
 * before the first instance is built. Toggle clicks show or hide the expanded layout; home and
 * entry clicks go to the listener.
 */
package com.belravel.common.android.ui.menu;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belravel.common.android.ui.menu.NavigationMenuEntry.EntryType;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NavigationMenu extends FrameLayout implements OnClickListener, AnimationListener {

	private static final String NODE_LEFT = "LeftColumn";
	private static final String NODE_RIGHT = "RightColumn";
	private static final String NODE_ITEM = "Item";
	private static final String NODE_LOGO = "SponsorLogo";
	private static final String NODE_COUNT = "Rows";
	private static final String ATTR_ENABLED = "Enabled";
	/**
	 * Id of the entry reported for a home click; loadEntries numbers config items from 1, so no
	 * config entry gets this id.
	 */
	public static final String HOME_ID = "0";

	/**
	 * When true, the expanded layout's toggle gets the RESOURCE_ID_TOGGLE_DOWN image in loadViews,
	 * and the arrow animations are not started on it.
	 */
	public static boolean TOGGLE_MODIFIED = false;

	// View resource IDs
	public static int RESOURCE_LAYOUT_SHOWING = 0;
	public static int RESOURCE_LAYOUT_HIDING = 0;
	public static int RESOURCE_ID_BUTTON_HOME = 0;
	public static int RESOURCE_ID_BUTTON_TOGGLE = 0;
	/**
	 * Odd-numbered buttons and icons form the left column and even-numbered ones the right, as
	 * populateEntries pairs them.
	 */
	public static int RESOURCE_ID_BUTTON_1 = 0;
	public static int RESOURCE_ID_BUTTON_2 = 0;
	public static int RESOURCE_ID_BUTTON_3 = 0;
	public static int RESOURCE_ID_BUTTON_4 = 0;
	public static int RESOURCE_ID_BUTTON_5 = 0;
	public static int RESOURCE_ID_BUTTON_6 = 0;
	public static int RESOURCE_ID_BUTTON_7 = 0;
	public static int RESOURCE_ID_BUTTON_8 = 0;
	public static int RESOURCE_ID_BUTTON_9 = 0;
	public static int RESOURCE_ID_BUTTON_10 = 0;
	public static int RESOURCE_ID_ICON_1 = 0;
	public static int RESOURCE_ID_ICON_2 = 0;
	public static int RESOURCE_ID_ICON_3 = 0;
	public static int RESOURCE_ID_ICON_4 = 0;
	public static int RESOURCE_ID_ICON_5 = 0;
	public static int RESOURCE_ID_ICON_6 = 0;
	public static int RESOURCE_ID_ICON_7 = 0;
	public static int RESOURCE_ID_ICON_8 = 0;
	public static int RESOURCE_ID_ICON_9 = 0;
	public static int RESOURCE_ID_ICON_10 = 0;
	/**
	 * populateColumn shows frames 7 and 8 only when rows is 4 or 5, and frames 9 and 10 only when
	 * rows is 5.
	 */
	public static int RESOURCE_ID_FRAME_7 = 0;
	public static int RESOURCE_ID_FRAME_8 = 0;
	public static int RESOURCE_ID_FRAME_9 = 0;
	public static int RESOURCE_ID_FRAME_10 = 0;
	public static int RESOURCE_ID_CONFIG_FILE = 0;
	/**
	 * Expanded-layout backgrounds: NAV_OPEN_6 for 3 rows, NAV_OPEN for 4, and NAV_OPEN_10 for 5 or
	 * any other count.
	 */
	public static int RESOURCE_ID_NAV_OPEN = 0;
	public static int RESOURCE_ID_NAV_OPEN_10 = 0;
	public static int RESOURCE_ID_NAV_OPEN_6 = 0;
	public static int RESOURCE_ID_TOGGLE_DOWN = 0;
	/**
	 * Show and hide animations are picked by row count, with the 5-row pair also used for any
	 * count other than 3 or 4.
	 */
	public static int RESOURCE_ID_ANIMATION_SHOW_5 = 0; 
	public static int RESOURCE_ID_ANIMATION_HIDE_5 = 0;
	public static int RESOURCE_ID_ANIMATION_SHOW_4 = 0;
	public static int RESOURCE_ID_ANIMATION_HIDE_4 = 0;
	public static int RESOURCE_ID_ANIMATION_SHOW_3 = 0; 
	public static int RESOURCE_ID_ANIMATION_HIDE_3 = 0;
	public static int RESOURCE_ID_ANIMATION_ARROW_SHOW = 0;
	public static int RESOURCE_ID_ANIMATION_ARROW_HIDE = 0;
	public static int RESOURCE_ID_SPONSOR_LOGO_VIEW = 0;
	public static int RESOURCE_ID_SPONSOR_LOGO_IMAGE = 0;
	
	// Views
	private View showingView;
	private View hidingView;
	
	/**
	 * Toggle and home buttons are found by the same IDs in both layouts, so each has one copy per
	 * layout and onClick checks both.
	 */
	private View buttonToggleShowing;
	private View buttonToggleHiding;
	private View buttonHomeShowing;
	private View buttonHomeHiding;
	
	private Button button_1;
	private Button button_2;
	private Button button_3;
	private Button button_4;
	private Button button_5;
	private Button button_6;
	private Button button_7;
	private Button button_8;
	private Button button_9;
	private Button button_10;
	
	private ImageView icon_1;
	private ImageView icon_2;
	private ImageView icon_3;
	private ImageView icon_4;
	private ImageView icon_5;
	private ImageView icon_6;
	private ImageView icon_7;
	private ImageView icon_8;
	private ImageView icon_9;
	private ImageView icon_10;
	
	private View frame_7;
	private View frame_8;
	private View frame_9;
	private View frame_10;
	
	private NavigationMenuListener listener;
	private State state;
	/**
	 * Right-column entries get ids counting up from 1, and left-column entries continue that
	 * count, in config order.
	 */
	private ArrayList<NavigationMenuEntry> rightColumnEntries;
	private ArrayList<NavigationMenuEntry> leftColumnEntries;
	
	/**
	 * Entries per column, from the Rows config element with 4 as fallback; it picks the button
	 * sets, background, animations and frame visibility.
	 */
	private int rows;
	/**
	 * Filled by populateColumn from non-blank entries; when two entries share a type, the later
	 * one wins, and the right column is filled last.
	 */
	private Map<EntryType, ImageView> iconByType;
	/**
	 * Holds only non-blank entries, so a click on a button whose entry is blank reports nothing.
	 */
	private Map<Button, NavigationMenuEntry> entryForButton;
	private Map<EntryType, String> imageUriByType;
	private boolean logoEnabled;
	
	
	/**
	 * While a *_ANIMATING state holds, show, hide and toggleShowing do nothing; onAnimationEnd
	 * moves to the matching NOT_ANIMATING state.
	 */
	private static enum State {SHOWING_ANIMATING, HIDING_ANIMATING, SHOWING_NOT_ANIMATING, HIDING_NOT_ANIMATING};
	
	public interface NavigationMenuListener {
		public void navigationItemClicked(NavigationMenuEntry item);
	}
	
	public NavigationMenu(Context context) {
		this(context, null, 0);
	}

	public NavigationMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The order matters: loadEntries writes the logo into the inflated layouts, populateEntries
	 * needs rows and both entry lists, and populate needs state set.
	 */
	public NavigationMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadViews();
		loadEntries();
		populateEntries();
		state = State.HIDING_NOT_ANIMATING;
		populate();
	}
	
	/**
	 * Attaches the expanded layout before animating it in; in any state other than hidden and
	 * idle, the call is ignored.
	 */
	public void show() {
		if(state == State.HIDING_NOT_ANIMATING) {
			state = State.SHOWING_ANIMATING;
			populate();
			performShowAnimation();
		}
	}
	
	/**
	 * The expanded layout stays attached while it animates out; the swap to the collapsed layout
	 * happens in onAnimationEnd.
	 */
	public void hide() {
		if(state == State.SHOWING_NOT_ANIMATING) {
			state = State.HIDING_ANIMATING;
			performHideAnimation();
		}
	}
	
	public void toggleShowing() {
		if(state == State.SHOWING_NOT_ANIMATING)
			hide();
		else if(state == State.HIDING_NOT_ANIMATING)
			show();
	}
	
	public void setListener(NavigationMenuListener listener) {
		this.listener = listener;
	}
	
	public ImageView iconForEntryType(EntryType type) {
		return iconByType.get(type);
	}
	
	public String imageUriForEntryType(EntryType type) {
		return imageUriByType.get(type);
	}
	
	/**
	 * Clears all children first, so exactly one of the two layouts is attached, chosen by state.
	 */
	public void populate() {
		removeAllViews();
		switch(state) {
		case SHOWING_ANIMATING:
		case SHOWING_NOT_ANIMATING:
			addView(showingView);
			break;
			
		case HIDING_ANIMATING:
		case HIDING_NOT_ANIMATING:
		default:
			addView(hidingView);
		}
	}

	@Override
	public void onClick(View clickedView) {
		// Both copies of each toggle and home button are compared, since either layout may be the
		// one attached.
		if(clickedView.equals(buttonToggleShowing) || clickedView.equals(buttonToggleHiding)) {
			toggleShowing();
		}
		else if(clickedView.equals(buttonHomeShowing) || clickedView.equals(buttonHomeHiding)) {
			// A new HOME entry is built on each home click rather than taken from the config.
			if(listener != null)
				listener.navigationItemClicked(new NavigationMenuEntry(EntryType.HOME, HOME_ID));
		}
		else if(entryForButton.containsKey(clickedView)) {
			if(listener != null)
				listener.navigationItemClicked(entryForButton.get(clickedView));
		}
	}
	
	/**
	 * Example: three right items and four left items get ids "1" to "3" and "4" to "7".
	 */
	private void loadEntries() {
		
		//Load up the Node tree from raw xml file
		Node configNode = NodeFactory.nodeFromRawXmlResource(getContext(), RESOURCE_ID_CONFIG_FILE);
		//Create the right column list
		int entryIndex = 1;
		rightColumnEntries = new ArrayList<NavigationMenuEntry>();
		for(Node rightNode : configNode.getChildWithName(NODE_RIGHT).getChildrenWithName(NODE_ITEM))
			rightColumnEntries.add(new NavigationMenuEntry(rightNode, String.valueOf(entryIndex++)));
		
		//Create the left column list
		leftColumnEntries = new ArrayList<NavigationMenuEntry>();
		for(Node leftNode : configNode.getChildWithName(NODE_LEFT).getChildrenWithName(NODE_ITEM))
			leftColumnEntries.add(new NavigationMenuEntry(leftNode, String.valueOf(entryIndex++)));
		
		//Figure out how many rows to display
		rows = configNode.getIntChildWithName(NODE_COUNT,  4);
		
		//Load the sponsor logo
		logoEnabled = configNode.getChildWithName(NODE_LOGO).getBooleanAttributeWithName(ATTR_ENABLED);
		// The logo image goes into both layouts, so it appears whether the menu is expanded or
		// collapsed.
		if(logoEnabled) {
			((ImageView) showingView.findViewById(RESOURCE_ID_SPONSOR_LOGO_VIEW)).setImageResource(RESOURCE_ID_SPONSOR_LOGO_IMAGE);
			((ImageView) hidingView.findViewById(RESOURCE_ID_SPONSOR_LOGO_VIEW)).setImageResource(RESOURCE_ID_SPONSOR_LOGO_IMAGE);
		}
	}
	
	/**
	 * Layouts are inflated without a parent, and populate attaches one of them later. Only the
	 * expanded layout holds the numbered buttons, icons and frames.
	 */
	private void loadViews() {
		showingView = inflate(getContext(), RESOURCE_LAYOUT_SHOWING, null);
		hidingView = inflate(getContext(), RESOURCE_LAYOUT_HIDING, null);
		
		buttonToggleHiding = hidingView.findViewById(RESOURCE_ID_BUTTON_TOGGLE);
		buttonToggleHiding.setOnClickListener(this);
		buttonToggleShowing = showingView.findViewById(RESOURCE_ID_BUTTON_TOGGLE);
		
		if(TOGGLE_MODIFIED)
			((ImageButton) buttonToggleShowing).setImageResource(RESOURCE_ID_TOGGLE_DOWN);
		buttonToggleShowing.setOnClickListener(this);
		buttonHomeHiding = hidingView.findViewById(RESOURCE_ID_BUTTON_HOME);
		buttonHomeHiding.setOnClickListener(this);
		
		buttonHomeShowing = showingView.findViewById(RESOURCE_ID_BUTTON_HOME);
		buttonHomeShowing.setOnClickListener(this);
		
		button_1 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_1);
		button_1.setOnClickListener(this);
		button_2 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_2);
		button_2.setOnClickListener(this);
		button_3 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_3);
		button_3.setOnClickListener(this);
		button_4 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_4);
		button_4.setOnClickListener(this);
		button_5 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_5);
		button_5.setOnClickListener(this);
		button_6 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_6);
		button_6.setOnClickListener(this);
		button_7 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_7);
		button_7.setOnClickListener(this);
		button_8 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_8);
		button_8.setOnClickListener(this);
		button_9 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_9);
		button_9.setOnClickListener(this);
		button_10 = (Button) showingView.findViewById(RESOURCE_ID_BUTTON_10);
		button_10.setOnClickListener(this);

		icon_1 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_1);
		icon_2 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_2);
		icon_3 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_3);
		icon_4 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_4);
		icon_5 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_5);
		icon_6 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_6);
		icon_7 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_7);
		icon_8 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_8);
		icon_9 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_9);
		icon_10 = (ImageView) showingView.findViewById(RESOURCE_ID_ICON_10);
		
		frame_7 = showingView.findViewById(RESOURCE_ID_FRAME_7);
		frame_8 = showingView.findViewById(RESOURCE_ID_FRAME_8);
		frame_9 = showingView.findViewById(RESOURCE_ID_FRAME_9);
		frame_10 = showingView.findViewById(RESOURCE_ID_FRAME_10);
		
		// Load the sponsor logo
		if (logoEnabled) {
			((ImageView) showingView.findViewById(RESOURCE_ID_SPONSOR_LOGO_VIEW)).setImageResource(RESOURCE_ID_SPONSOR_LOGO_IMAGE);
			((ImageView) hidingView.findViewById(RESOURCE_ID_SPONSOR_LOGO_VIEW)).setImageResource(RESOURCE_ID_SPONSOR_LOGO_IMAGE);
		}
	}
	
	/**
	 * Rebuilds the three lookup maps on every call. Example: rows 4 uses buttons 1, 3, 5, 7 on the
	 * left and 2, 4, 6, 8 on the right, with the NAV_OPEN background.
	 */
	public void populateEntries() {
		ArrayList<Button> leftButtons;
		ArrayList<Button> rightButtons;
		ArrayList<ImageView> leftIcons;
		ArrayList<ImageView> rightIcons;
		
		iconByType = new HashMap<EntryType, ImageView>();
		entryForButton = new HashMap<Button, NavigationMenuEntry>();
		imageUriByType = new HashMap<EntryType, String>();
		int bg;
		switch(rows) {
		
		case 3:
			bg = RESOURCE_ID_NAV_OPEN_6;
			leftButtons = new ArrayList<Button>(Arrays.asList(button_1, button_3, button_5));
			rightButtons = new ArrayList<Button>(Arrays.asList(button_2, button_4, button_6));
			leftIcons = new ArrayList<ImageView>(Arrays.asList(icon_1, icon_3, icon_5));
			rightIcons = new ArrayList<ImageView>(Arrays.asList(icon_2, icon_4, icon_6));
			break;
			
		case 4:
			bg = RESOURCE_ID_NAV_OPEN;
			leftButtons = new ArrayList<Button>(Arrays.asList(button_1, button_3, button_5, button_7));
			rightButtons = new ArrayList<Button>(Arrays.asList(button_2, button_4, button_6, button_8));
			leftIcons = new ArrayList<ImageView>(Arrays.asList(icon_1, icon_3, icon_5, icon_7));
			rightIcons = new ArrayList<ImageView>(Arrays.asList(icon_2, icon_4, icon_6, icon_8));
			break;
			
		// Any row count other than 3 or 4 lands here and uses all five button pairs.
		case 5:
		default:
			bg = RESOURCE_ID_NAV_OPEN_10;
			leftButtons = new ArrayList<Button>(Arrays.asList(button_1, button_3, button_5, button_7, button_9));
			rightButtons = new ArrayList<Button>(Arrays.asList(button_2, button_4, button_6, button_8, button_10));
			leftIcons = new ArrayList<ImageView>(Arrays.asList(icon_1, icon_3, icon_5, icon_7, icon_9));
			rightIcons = new ArrayList<ImageView>(Arrays.asList(icon_2, icon_4, icon_6, icon_8, icon_10));
			break;
		}
		showingView.setBackgroundResource(bg);
		populateColumn(leftButtons, leftIcons, leftColumnEntries);
		populateColumn(rightButtons, rightIcons, rightColumnEntries);
	}
	
	/**
	 * Takes the first rows items of entries, so each column in the config needs at least that many
	 * items.
	 */
	private void populateColumn(ArrayList<Button> buttons, ArrayList<ImageView> icons, ArrayList<NavigationMenuEntry> entries) {
		for(int i = 0; i < rows; i++) {
			Button button = buttons.get(i);
			ImageView icon = icons.get(i);
			NavigationMenuEntry entry = entries.get(i);
			// Blank entries keep the layout's own text and image and stay out of all three maps.
			if(entry.type != EntryType.BLANK) {
				button.setText(entry.name);
				button.setOnClickListener(this);
				
				// A null or empty icon_uri keeps the layout's image and leaves no imageUriByType
				// entry for that type.
				if((entry.icon_uri != null) && !entry.icon_uri.equals("")) {
					icon.setImageURI(Uri.parse(entry.icon_uri));
					imageUriByType.put(entry.type, entry.icon_uri);
				}
				iconByType.put(entry.type, icon);
				entryForButton.put(button, entry);
			}
		}
		
		// Runs once per column with the same rows, so the second call repeats the first; counts
		// outside 3 to 5 leave visibility unchanged.
		switch(rows) {
		
		case 3:
			frame_7.setVisibility(View.GONE);
			frame_8.setVisibility(View.GONE);
			frame_9.setVisibility(View.GONE);
			frame_10.setVisibility(View.GONE);
			break;
			
		case 4:
			frame_7.setVisibility(View.VISIBLE);
			frame_8.setVisibility(View.VISIBLE);
			frame_9.setVisibility(View.GONE);
			frame_10.setVisibility(View.GONE);
			break;
		
		case 5:
			frame_7.setVisibility(View.VISIBLE);
			frame_8.setVisibility(View.VISIBLE);
			frame_9.setVisibility(View.VISIBLE);
			frame_10.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Only the panel animation gets this class as listener, so onAnimationEnd fires once per show
	 * and not for the arrow.
	 */
	private void performShowAnimation() {
		int showAnimationResId;
		
		if (rows == 3) {
			showAnimationResId = RESOURCE_ID_ANIMATION_SHOW_3;
		} else if (rows == 4) {
			showAnimationResId = RESOURCE_ID_ANIMATION_SHOW_4;
		} else {
			showAnimationResId = RESOURCE_ID_ANIMATION_SHOW_5;
		}
		Animation showAnim = AnimationUtils.loadAnimation(this.getContext(), showAnimationResId);
		showAnim.setAnimationListener(this);
		showingView.startAnimation(showAnim);
		
		Animation arrowAnimation = AnimationUtils.loadAnimation(getContext(), RESOURCE_ID_ANIMATION_ARROW_SHOW);  
		// The fill settings keep the toggle at the animation's end state once it finishes, until
		// the next arrow animation replaces it.
		arrowAnimation.setFillEnabled(true);
		arrowAnimation.setFillBefore(true);
		arrowAnimation.setFillAfter(true);

		if(!TOGGLE_MODIFIED) {
			buttonToggleShowing.startAnimation(arrowAnimation);
		}
	}

	private void performHideAnimation() {
		int hideAnimationId;

		if (rows == 3)
			hideAnimationId = RESOURCE_ID_ANIMATION_HIDE_3;
		else if (rows == 4)
			hideAnimationId = RESOURCE_ID_ANIMATION_HIDE_4;
		else
			hideAnimationId = RESOURCE_ID_ANIMATION_HIDE_5;

		Animation hideAnim = AnimationUtils.loadAnimation(getContext(), hideAnimationId);
		hideAnim.setAnimationListener(this);
		// Fill-after holds the expanded layout at its final frame until onAnimationEnd swaps in
		// the collapsed layout.
		hideAnim.setFillEnabled(true);
		hideAnim.setFillAfter(true);
		showingView.startAnimation(hideAnim);
		
		Animation arrowAnimation = AnimationUtils.loadAnimation(getContext(), RESOURCE_ID_ANIMATION_ARROW_HIDE);  
		arrowAnimation.setFillEnabled(true);
		arrowAnimation.setFillBefore(true);
		arrowAnimation.setFillAfter(true);
		
		if(!TOGGLE_MODIFIED) {
			buttonToggleShowing.startAnimation(arrowAnimation);
		}
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// When a show ends, the menu is only marked idle; when a hide ends, populate also replaces
		// the expanded layout with the collapsed one.
		switch(state) {
		case SHOWING_ANIMATING:
			state = State.SHOWING_NOT_ANIMATING;
			break;
			
		case HIDING_ANIMATING:
			state = State.HIDING_NOT_ANIMATING;
			populate();
			break;
			
		// Ending in an idle state changes nothing.
		default:
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
	
	
}
