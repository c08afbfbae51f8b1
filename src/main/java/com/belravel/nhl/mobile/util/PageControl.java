/*
 * Draws a horizontal row of equal-width dot bitmaps, using the selected bitmap at one index. The
 * view is the dot count times the dot width wide and one dot high; the setters post their redraw
 * and relayout to a Handler created with the view, so that work runs on the constructing thread's
 * looper.
 */
package com.belravel.nhl.mobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.android.R;

/**
 * A row of page indicator dots, one of which is drawn as selected.
 */

public class PageControl extends View {
	
	public enum Style { Round, Oblong };
	
	private Bitmap dot;
	private Bitmap dot_selected;
	
	private Paint paint;
	
	private Handler handler;
	
	private int n_dots;
	private int selected;
	
	public PageControl(Context context) {
		super(context);
		init();
	}
	
	public PageControl(Context context, AttributeSet atts) {
		super(context, atts);
		init();
	}
	
	public PageControl(Context context, AttributeSet atts, int style) {
		super(context, atts, style);
		init();
	}
	
	/**
	 * Every constructor calls this; onMeasure and onDraw read the bitmaps, so they must be decoded
	 * before the first measure.
	 */
	private void init() {
		this.n_dots = 0;
		this.selected = 0;
		this.handler = new Handler();
		this.paint = new Paint();
		this.setDotStyle(PageControl.Style.Round);
	}
	
	public void setDotStyle(Style s) {
		Resources res = this.getContext().getResources();
		if (s == Style.Round) {
			dot = BitmapFactory.decodeResource(res, R.drawable.concessions_dot);
			dot_selected = BitmapFactory.decodeResource(res, R.drawable.concessions_dot_sel);
		}
		else {
			dot = BitmapFactory.decodeResource(res, R.drawable.concessions_dot);
			dot_selected = BitmapFactory.decodeResource(res, R.drawable.concessions_dot_sel);
		}
	}
	
	public void setSelected(int s) {
		if (s != this.selected) {
			// Out-of-range indexes fall back to 0: with 3 dots, setSelected(5) selects the first.
			// Since n_dots starts at 0, set the count first or any index becomes 0.
			this.selected = s < 0 || s >= this.n_dots ? 0 : s; 
			this.handler.post(new Runnable() { public void run() { invalidate(); } });
		}
	}
	
	public void setNumberOfDots(int n) {
		if (n != this.n_dots) {
			if (n_dots < 0)
				n_dots = 0;
			n_dots = n;
			// Layout is requested as well as a redraw because the measured width depends on the
			// count.
			handler.post(new Runnable() {public void run() { requestLayout(); invalidate(); } });
		}
	}
	
	@Override
	public void onMeasure(int width, int height) {
		// Measure specs are ignored; zero or negative counts still reserve one dot's width, so 5
		// dots 12 px wide give a 60 by 12 view.
		int d = Math.max(1, this.n_dots);
		super.setMeasuredDimension(d*dot.getWidth(), dot.getHeight());
	}
	
	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		float s = (float)dot.getWidth();
		// Dot i is drawn at x = i times the plain dot's width, so both bitmaps are expected to
		// share that width.
		for (int i = 0; i < this.n_dots; i++) {
			if (selected == i)
				c.drawBitmap(dot_selected, i*s, 0.0f, paint);
			else
				c.drawBitmap(dot, i*s, 0.0f, paint);
		}
	}
	
}
