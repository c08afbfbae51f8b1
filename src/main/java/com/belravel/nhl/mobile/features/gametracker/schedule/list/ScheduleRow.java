/*
 * Wraps either a section heading or a game as one list row, tagged with a type. A section row sets
 * only section, and a game row sets only game, so readers must check the type before using either
 * field.
 */
package com.belravel.nhl.mobile.features.gametracker.schedule.list;

import com.belravel.nhl.mobile.features.gametracker.schedule.data.GameSection;
import com.belravel.nhl.mobile.features.gametracker.schedule.data.ScheduleGame;

public class ScheduleRow
{
	public enum Type
	{
		GAME_SCHEDULED,
		GAME_FINAL,
		SECTION;
	}

	public Type type;
	public GameSection section;
	public ScheduleGame game;

	public ScheduleRow(GameSection section)
	{
		this.section = section;
		this.type = Type.SECTION;
	}

	public ScheduleRow(ScheduleGame game)
	{
		this.game = game;
		// Every game that is not SCHEDULED, which here means FINAL, becomes a GAME_FINAL row.
		if (game.type == ScheduleGame.Type.SCHEDULED)
		{
			this.type = Type.GAME_SCHEDULED;
		}
		else
		{
			this.type = Type.GAME_FINAL;
		}
	}
}
