/*
 * A period's heading plus its plays, held as the list itself so callers iterate it directly; the
 * same type serves scoring and penalty periods.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxScoreScoringPeriod extends ArrayList<BoxScoreScoringPlay> implements Serializable
{
    private static final String ATTR_HEADING = "Heading";

    private static final String NODE_PLAY_SCO = "ScoringPlay";
    private static final String NODE_PLAY_PEN = "PenaltyPlay";

	private static final long serialVersionUID = 2434261062849278146L;
	
	public String heading;

	public BoxScoreScoringPeriod(Node in)
	{
		// Capacity is presized to the combined count of both play kinds. Penalty plays are added
		// before scoring plays, so a period holding both lists penalties first.
		super(in.countChildrenWithName(NODE_PLAY_SCO) + in.countChildrenWithName(NODE_PLAY_PEN));
		this.heading = in.getAttributeWithName(ATTR_HEADING);
		for(Node child : in.getChildrenWithName(NODE_PLAY_PEN)) super.add(new BoxScoreScoringPlay(child));
		for(Node child : in.getChildrenWithName(NODE_PLAY_SCO)) super.add(new BoxScoreScoringPlay(child));
	}
}
