/*
 * Callbacks from HorizontalFlingerLayout for added pages, a newly selected page and a tap.
 */
package com.belravel.common.android.ui.flinger;

/**
 * Told by a HorizontalFlingerLayout when its pages change or it is tapped.
 */
public interface FlingerListener
{
	public void onChildCountChanged(int count, int selected);
	
	public void onSelectedChildChanged(int selected);
	
	public void onFlingerClicked();
}
