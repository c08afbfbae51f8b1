/*
 * Chunks arrive only after onConnected, and a run ends with at most one of onSubtitlesEnded or
 * onSubtitleError, with neither of them when stop closed the socket.
 */
package com.belravel.common.android.closedcaption;

/**
 * Callbacks of a SubtitleReader. They come from the reader's own thread.
 */
public interface SubtitleListener
{
	public void onConnected();
	public void onSubtitleError();
	public void onSubtitlesEnded();
	public void onSubtitlesReceived(String subtitle);
}
