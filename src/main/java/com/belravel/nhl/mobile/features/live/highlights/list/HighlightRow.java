/*
 * Wraps one list entry: a section header, a replay, or the empty placeholder. Each constructor
 * sets only the field its type needs and leaves the other null.
 */
package com.belravel.nhl.mobile.features.live.highlights.list;

import com.belravel.nhl.mobile.features.live.highlights.data.Highlight;
import com.belravel.nhl.mobile.features.live.highlights.data.HighlightSection;

public class HighlightRow {
	
	public enum Type {
		/**
		 * Order matters, because the adapter uses these ordinals as view type numbers.
		 */
		HEADER, HIGHLIGHT, NO_HIGHLIGHTS;
	}
	
	//////////////////////////////////////////////////

	public Type type;
	public HighlightSection section;
	public Highlight highlight;

	//////////////////////////////////////////////////
	
	public HighlightRow(HighlightSection section) {
		this.section = section;
		this.type = Type.HEADER;
	}
	
	public HighlightRow(Highlight highlight) {
		this.highlight = highlight;
		this.type = Type.HIGHLIGHT;
	}
	
	public HighlightRow(Type type) {
		this.type = type;
	}
}
