/*
 * A list row is either a section header or a player. Each of the first two constructors sets the
 * type and the matching reference, and the Type-only constructor leaves both references null.
 */
package com.belravel.nhl.mobile.features.gametracker.players.list;

import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerPlayer;
import com.belravel.nhl.mobile.features.gametracker.players.data.GamePlayerSection;

public class GamePlayerRow {

	// Types
    public static enum Type {
        HEADER, PLAYER
    }

    // Value
    public Type type;

    // Objects
    public GamePlayerSection section;
    public GamePlayerPlayer player;

	/*****************/

	public GamePlayerRow(GamePlayerSection section) {
		this.section = section;
		this.type = Type.HEADER;
	}

	public GamePlayerRow(GamePlayerPlayer player) {
		this.player = player;
		this.type = Type.PLAYER;
	}

    public GamePlayerRow(Type type) {
        this.type = type;
    }
}
