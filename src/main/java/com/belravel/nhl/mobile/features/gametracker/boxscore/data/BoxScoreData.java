/*
 * Parses a box score response into the fields the box score list reads: both teams, replay info,
 * the score box, team stats, and scoring and penalty periods. Each section is found by child name
 * under the root node. Team names and replay values are read first because the score box is built
 * from them.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.data;

import com.belravel.common.android.util.TeamValue;
import com.belravel.common.android.xml.Node;
import com.belravel.nhl.mobile.features.gametracker.GametrackerData;

import java.util.ArrayList;

public class BoxScoreData extends GametrackerData {
    private static final long serialVersionUID = -4721337836768728667L;

    //node names
    private static final String NODE_HOME = "HomeTeam";
    private static final String NODE_AWAY = "AwayTeam";

    private static final String NODE_SCORE = "Score";
    private static final String NODE_STATS = "Stats";
    private static final String NODE_STAT = "Stat";
    private static final String NODE_PENS = "Penalties";
    private static final String NODE_SCORES = "Scoring";
    private static final String NODE_SCORE_PER = "ScoringPeriod";
    private static final String NODE_PEN_PER = "PenaltyPeriod";
    private static final String NODE_NUM_REPLAYS = "ReplayCount";
    private static final String NODE_HAS_REPLAYS = "HasReplays";

    public BoxScoreTeam homeTeam, awayTeam;
    public boolean hasReplays;
    public int numReplays;
    public BoxScoreBoxData boxData;
    public ArrayList<TeamValue> stats;
    public ArrayList<BoxScoreScoringPeriod> scoringPeriods, penaltyPeriods;

    public BoxScoreData(Node in, String gameId) {
        super(gameId);

        this.homeTeam = new BoxScoreTeam(in.getChildWithName(NODE_HOME));
        this.awayTeam = new BoxScoreTeam(in.getChildWithName(NODE_AWAY));
        this.hasReplays = in.getBooleanChildWithName(NODE_HAS_REPLAYS);
        // 0 is passed as the default value for the replay count.
        this.numReplays = in.getIntChildWithName(NODE_NUM_REPLAYS, 0);

        // Built after the teams and replay values because it copies them, so the score row can
        // render from this one object alone.
        this.boxData = new BoxScoreBoxData(
        		in.getChildWithName(NODE_SCORE), 
        		homeTeam.name, 
        		awayTeam.name,
        		hasReplays,
        		numReplays);

        Node statsNode = in.getChildWithName(NODE_STATS);
        this.stats = new ArrayList<TeamValue>();

        for (Node stat : statsNode.getChildrenWithName(NODE_STAT)) {
            this.stats.add(new TeamValue(stat));
        }

        // Penalties are parsed before scoring here, but populate lists scoring periods first, so
        // this order does not affect what is shown.
        Node penaltiesNode = in.getChildWithName(NODE_PENS);
        this.penaltyPeriods = new ArrayList<BoxScoreScoringPeriod>();
        // Penalty and scoring periods share the BoxScoreScoringPeriod type and differ only in the
        // child name they are read from.
        for (Node period : penaltiesNode.getChildrenWithName(NODE_PEN_PER)) {
            this.penaltyPeriods.add(new BoxScoreScoringPeriod(period));
        }

        Node scoresNode = in.getChildWithName(NODE_SCORES);
        this.scoringPeriods = new ArrayList<BoxScoreScoringPeriod>();
        for (Node period : scoresNode.getChildrenWithName(NODE_SCORE_PER)) {
            this.scoringPeriods.add(new BoxScoreScoringPeriod(period));
        }

    }
}
