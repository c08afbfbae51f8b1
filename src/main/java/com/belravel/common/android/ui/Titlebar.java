/*
 * Title bar with left, center and right slots built from static resources. The constructor
 * inflates RESOURCE_LAYOUT, applies a background from styled attributes when ATTRS is set, and
 * keeps the three slot frames. Each setter builds a view, whether image button, icon button, text
 * button, image or title text, and puts it in a slot, replacing what was there. Button setters
 * return the new view so callers can remove or restyle it.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class Titlebar extends FrameLayout 
{		
	/**
	 * Layout and view ids must be assigned before the first Titlebar is constructed, since init
	 * reads them.
	 */
	public static int RESOURCE_LAYOUT;
	public static int RESOURCE_LAYOUT_TITLE_VIEW;
	public static int RESOURCE_LAYOUT_TEXT_BUTTON;
	
	public static int RESOURCE_ID_VIEW_LEFT;
	public static int RESOURCE_ID_VIEW_RIGHT;
	public static int RESOURCE_ID_VIEW_CENTER;
	public static int RESOURCE_ID_TITLEBAR_BUTTON_BACKGROUND;

	/**
	 * When ATTRS is null, XML attributes are not read; ATTR_BACKGROUND is an index into ATTRS.
	 */
	public static int [] ATTRS = null;
	public static int ATTR_BACKGROUND;
	
	private FrameLayout rightFrame, leftFrame, centerFrame;
	
	public Titlebar(Context context) {
		this(context, null);
	}
	
	public Titlebar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Titlebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(attrs, defStyle);
	}
	
	private void init(AttributeSet attrs, int defStyle)	{
		View v = inflate(getContext(), RESOURCE_LAYOUT, null);
		// Clearing first leaves the inflated layout as the bar's only child.
		super.removeAllViews();
		super.addView(v);
		//SET STYLES FROM XML
		if(ATTRS != null && attrs != null) {
			// Load attributes
			TypedArray arr = getContext().obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
			// A default of 0 means no background attribute was given, so the layout's own
			// background stays.
			int background = arr.getResourceId(ATTR_BACKGROUND, 0); 
			// The TypedArray is returned to the pool right after use, as TypedArray requires.
			arr.recycle();
			
			if(background != 0) {
				v.setBackgroundResource(background);	
			}
		}

		// Every slot setter writes into one of these three frames.
		this.rightFrame = (FrameLayout) v.findViewById(RESOURCE_ID_VIEW_RIGHT);
		this.leftFrame = (FrameLayout) v.findViewById(RESOURCE_ID_VIEW_LEFT);
		this.centerFrame = (FrameLayout) v.findViewById(RESOURCE_ID_VIEW_CENTER);
	}
	
	//RETURN THE BUTTON SO YOU CAN REMOVE IT
	public View setRightImageButton(int icon, OnClickListener clickListener) {
		// The button is created and placed in one step; the caller keeps the returned view to
		// remove it later.
		ImageButton ib = getImageButton(icon, clickListener);
		setRightView(ib);
		return ib;
	}
	
	public View setLeftImageButton(int icon, OnClickListener clickListener) {
		ImageButton ib = getImageButton(icon, clickListener);
		setLeftView(ib);
		return ib;
	}
	
	public IconButton setRightIconButton(int icon, OnClickListener clickListener) {
		IconButton ib = getIconButton(icon, clickListener);
		setRightView(ib);
		return ib;
	}
	
	public IconButton setLeftIconButton(int icon, OnClickListener clickListener) {
		IconButton ib = getIconButton(icon, clickListener);
		setLeftView(ib);
		return ib;
	}
	
	private IconButton getIconButton(int icon, OnClickListener clickListener) {
		IconButton ib = new IconButton(getContext());
		ib.setBackgroundResource(RESOURCE_ID_TITLEBAR_BUTTON_BACKGROUND);
		ib.setImageResource(icon);
		ib.setOnClickListener(clickListener);
		return ib;
	}
	
	private ImageButton getImageButton(int icon, OnClickListener clickListener) {
		ImageButton ib = new ImageButton(getContext());
		ib.setBackgroundResource(RESOURCE_ID_TITLEBAR_BUTTON_BACKGROUND);
		ib.setImageResource(icon);
		ib.setOnClickListener(clickListener);
		// Only the image button variant drops padding, so its icon fills the shared button
		// background.
		ib.setPadding(0, 0, 0, 0);
		return ib;
	}
	
	public void setLeftView(View v) {
		// Each slot holds one view at a time at wrap_content size, so a new view replaces the old.
		LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftFrame.removeAllViews();
		leftFrame.addView(v, params);
	}
	
	public void setRightView(View v) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightFrame.removeAllViews();
		rightFrame.addView(v, params);
	}
	
	public void setCenterView(View v) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerFrame.removeAllViews();
		centerFrame.addView(v, params);
	}
	
	public void setCenterImage(int imageId) {
		ImageView iv = new ImageView(getContext());
		iv.setImageResource(imageId);
		setCenterView(iv);
	}
	
	public void setCenterTitle(int stringId) {
		String text = getContext().getResources().getString(stringId);
		setCenterTitle(text);
	}
	
	public void setCenterTitle(String text) {
		// Inflated with no parent, so the XML root's layout attributes are not applied;
		// setCenterView supplies wrap_content params.
		TextView tv = (TextView)LayoutInflater.from(getContext()).inflate(RESOURCE_LAYOUT_TITLE_VIEW, null);
		tv.setText(text);	
		setCenterView(tv);
	}
	
	public void setCenterTitle(String text, int color) {
		TextView tv = (TextView)LayoutInflater.from(getContext()).inflate(RESOURCE_LAYOUT_TITLE_VIEW, null);
		tv.setText(text);
		tv.setTextColor(color);
		setCenterView(tv);
	}
	
	public Button setRightTextButton(String text, int layout_id, OnClickListener onClickListener) {
		// The layout's root must be a Button, or the cast throws ClassCastException.
		Button button = (Button)inflate(getContext(), layout_id, null);
		button.setText(text);
		button.setOnClickListener(onClickListener);
		setRightView(button);
		return button;
	}
	
	public Button setRightTextButton(String text, OnClickListener onClickListener) {
		Button button = (Button)inflate(getContext(), RESOURCE_LAYOUT_TEXT_BUTTON, null);
		button.setText(text);
		button.setOnClickListener(onClickListener);
		setRightView(button);
		return button;
	}
	
	
	/**
	 * Builds from the default text button layout, then swaps in the given background.
	 */
	public Button setRightTextButton(String text, OnClickListener onClickListener, int backgroundId) {
		Button button = setRightTextButton(text, onClickListener);
		button.setBackgroundResource(backgroundId);
		return button;
	}
	
	/**
	 * Delegates with layout_id and listener in the other order, then replaces the background.
	 */
	public Button setRightTextButton(String text, OnClickListener onClickListener, int layout_id, int backgroundId) {
		Button button = setRightTextButton(text, layout_id, onClickListener);
		button.setBackgroundResource(backgroundId);
		return button;
	}
	
	public enum Position {
		LEFT,
		CENTER,
		RIGHT
	}
}
