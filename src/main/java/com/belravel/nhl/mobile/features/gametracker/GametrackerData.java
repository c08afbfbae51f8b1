/*
 * A serializable base that holds the id of the game its data belongs to. The constructor sets the
 * id.
 */
package com.belravel.nhl.mobile.features.gametracker;

import java.io.Serializable;

/**
 * Base of the data of the game tracker screens: the game it belongs to.
 */
public class GametrackerData implements Serializable {
	private static final long serialVersionUID = 6392061275498720518L;

	public String gameId;

	public GametrackerData (String gameId) {
		this.gameId = gameId;
	}
}
