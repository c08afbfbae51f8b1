/*
 * A Button whose typeface is fixed at construction: an integer style attribute, read through the
 * statically assigned attribute array, selects one of the four primary typefaces from FontService.
 */
package com.belravel.common.android.ui.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.belravel.common.android.util.FontService;

public class FontButton extends Button {
	
	//ATTR_TEXT_STYLE - 0=Normal, 1=Bold, 2=Italic, 3=BoldItalic
	public static int ATTRS[] = null;
	/**
	 * Index into the TypedArray obtained for ATTRS, so it must equal the style attribute's
	 * position within that array.
	 */
	public static int ATTR_TEXT_STYLE = 0;

	
	public FontButton(Context context) {
		super(context);
		init(null, 0);
	}

	public FontButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		
		// Until ATTRS is assigned, every instance keeps the Button's default typeface, because the
		// method returns before any setTypeface call.
		if(ATTRS == null)
			return;
		boolean bold = false;
		boolean italic = false;
		// The single-argument constructor passes null here, which ends in the regular typeface.
		if (attrs == null) {
			italic = false;
			bold = false;
		}
		else {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
			
			int textStyle = a.getInteger(ATTR_TEXT_STYLE, 0);
			a.recycle();
			
			// Values outside 1 to 3, including the default 0 when the attribute is unset, leave
			// both flags false and pick the regular typeface.
			if(textStyle == 1) {
				bold = true;
				italic = false;
			}
			else if(textStyle == 2) {
				bold = false;
				italic = true;
			}
			else if(textStyle == 3) {
				bold = true;
				italic = true;
			}
			
		}
		
		if(bold && italic) {
			super.setTypeface(FontService.primaryBoldItalic());
		}
		else if(bold) {
			super.setTypeface(FontService.primaryBold());
		}
		else if(italic){
			super.setTypeface(FontService.primaryItalic());
		}
		else {
			super.setTypeface(FontService.primaryRegular());
		}
	}
}
