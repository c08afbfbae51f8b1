/*
 * Lays its children side by side, each measured to the layout's full size, and shows one page by
 * scrolling the layout itself. Touch events feed a GestureDetector whose callbacks drag the scroll
 * position, stop a running animation, or start a Scroller animation through moveTo. computeScroll
 * then steps that animation on each draw. selected holds the page the layout settles on and is the
 * state the listener hears about.
 */
package com.belravel.common.android.ui.flinger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal pager: each child is one page as wide as the layout. A drag moves the pages, a fling
 * or a drag past half a page moves to the next one, and a tap is reported as a click.
 */
public class HorizontalFlingerLayout extends ViewGroup
{
	private FlingerListener listener;
	private int selected;
	private Scroller scroller;
	private GestureDetector gestures;
	
	public HorizontalFlingerLayout(Context context)
	{
		this(context, null);
	}
	
	public HorizontalFlingerLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		scroller = new Scroller(context);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Stops any running settle so a new touch catches the pages where they are.
				// Returning true lets the detector report the scroll, fling and tap that follow.
				scroller.forceFinished(true);
				return true;
			}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				if (listener != null) listener.onFlingerClicked();
				return true;
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy)
			{
				// dx is the distance since the last event and is positive when the finger moves
				// left, so the pages follow the finger. The result is clamped to 0 through (n - 1)
				// pages, which is 0 to 800 for three pages 400 wide.
				int x = Math.max(0, Math.min(getScrollX() + (int)dx, (getChildCount() - 1) * getWidth()));
				scrollTo(x, 0);
				return true;
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
			{
				// A leftward fling (negative vx) goes to the next page; moveTo clamps the index at
				// either end.
				moveTo(selected + (vx < 0 ? 1 : -1));
				return true;
			}
		});
	}
	
	public void setFlingerListener(FlingerListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Shows the page at index without animation.
	 */
	public void setStartIndex(int index)
	{
		// Before the first layout getWidth is 0 and this scrolls to 0. onLayout scrolls again to
		// the selected page once the width is known.
		selected = Math.max(0, Math.min(index, getChildCount() - 1));
		scrollTo(selected * getWidth(), 0);
	}
	
	@Override
	public void onViewAdded(View child)
	{
		super.onViewAdded(child);
		// Only children added after setFlingerListener are reported.
		if (listener != null) listener.onChildCountChanged(getChildCount(), selected);
	}
	
	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Skipped while an animation runs, so a layout pass does not cut it short.
		if (scroller.isFinished()) scrollTo(selected * width, 0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		gestures.onTouchEvent(event);
		// A drag that ends without a fling settles on the page showing most.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished() && getWidth() > 0)
		{
			// Rounds to the nearest page: with width 400, scrollX 650 gives 850 / 400 = 2 and
			// scrollX 590 gives 1. After a fling the scroller is already running, so this step is
			// skipped.
			moveTo((getScrollX() + getWidth() / 2) / getWidth());
		}
		return true;
	}
	
	private void moveTo(int index)
	{
		index = Math.max(0, Math.min(index, getChildCount() - 1));
		// Animates even when index equals selected, which slides a partly dragged page back into
		// place.
		scroller.startScroll(getScrollX(), 0, index * getWidth() - getScrollX(), 0);
		invalidate();
		if (index != selected)
		{
			selected = index;
			if (listener != null) listener.onSelectedChildChanged(index);
		}
	}
	
	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
