/*
 * Keeps a list of icons, each a drawable with a point in dp, and paints the visible ones centred
 * on their points on every draw. addIcon and clearIcons may run off the UI thread. They change the
 * list under its lock and ask for a redraw with postInvalidate, while onDraw reads the list under
 * the same lock on the UI thread.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws icons at absolute points over its background: x and y are in dp from the view's top left
 * corner, and each icon is centred on its point. Callers change Icon.visible and then invalidate
 * the view.
 */
public class AbsoluteIconView extends View {

	/**
	 * Guarded by its own monitor. onDraw paints in list order, so later icons lie on top of
	 * earlier ones.
	 */
	private final ArrayList<Icon> icons = new ArrayList<Icon>();

	public AbsoluteIconView(Context context) {
		super(context);
	}

	public AbsoluteIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Icon addIcon(int drawableId, float x, float y) {
		Icon icon = new Icon(getResources().getDrawable(drawableId, null), x, y);
		synchronized (icons) {
			icons.add(icon);
		}
		postInvalidate();
		return icon;
	}

	public void clearIcons() {
		synchronized (icons) {
			icons.clear();
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		synchronized (icons) {
			for (Icon icon : icons) {
				if (!icon.visible) continue;
				int iw = icon.drawable.getIntrinsicWidth(), ih = icon.drawable.getIntrinsicHeight();
				// The point is scaled from dp to pixels while the drawable keeps its intrinsic
				// pixel size. With density 2 and x 20, cx is 40, and a 25-wide icon gets left 28
				// and right 53, because adding iw back to the left edge keeps odd widths exact.
				int cx = (int)(icon.x * density), cy = (int)(icon.y * density);
				icon.drawable.setBounds(cx - iw / 2, cy - ih / 2, cx - iw / 2 + iw, cy - ih / 2 + ih);
				icon.drawable.draw(canvas);
			}
		}
	}

	public static class Icon {
		public boolean visible = true;
		final Drawable drawable;
		final float x, y;

		Icon(Drawable drawable, float x, float y) {
			this.drawable = drawable;
			this.x = x;
			this.y = y;
		}
	}
}
