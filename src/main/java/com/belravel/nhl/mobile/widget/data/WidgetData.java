/*
 * Turns a parsed XML node into objects with public fields that describe widget content. The
 * WidgetData constructor reads the state code and the update period. It then passes each Media,
 * Preview and Game child that is present to the matching nested class, which reads its own child
 * text or attributes. Preview and Game go one level deeper, into PreviewLine and Team. All nested
 * classes are inner classes, so they are created through an enclosing WidgetData, as its
 * constructor does.
 */
package com.belravel.nhl.mobile.widget.data;

import com.belravel.common.android.xml.Node;

public class WidgetData
{
    /**
     * Read from the Update child as a long, with 0L passed to getLongChildWithName as the default.
     */
    public long updatePeriod;

    private static final String NODE_STATE = "State";
    private static final String NODE_UPDATE = "Update";
    private static final String NODE_MEDIA = "Media";
    private static final String NODE_PREVIEW = "Preview";
    private static final String NODE_GAME = "Game";

    /**
     * Each of these three sections stays null unless its child node exists, so callers must
     * null-check them before use.
     */
    public WidgetGameData gameData;
    public WidgetPreviewData previewData;
    public WidgetMediaData mediaData;
    public State state;

    public WidgetData(Node n)
    {
        // The raw State text is decoded by State.fromString; for example "F" gives FINAL.
        state = State.fromString(n.getTextForChild(NODE_STATE));
        updatePeriod = n.getLongChildWithName(NODE_UPDATE, 0L);

        if(n.hasChildWithName(NODE_MEDIA))
            mediaData = new WidgetMediaData(n.getChildWithName(NODE_MEDIA));

        if(n.hasChildWithName(NODE_PREVIEW))
            previewData = new WidgetPreviewData(n.getChildWithName(NODE_PREVIEW));

        if(n.hasChildWithName(NODE_GAME))
            gameData = new WidgetGameData(n.getChildWithName(NODE_GAME));

    }

    public enum State
    {
        GAME, OFFSEASON, PREVIEW, FINAL;

        /**
         * Matches one-letter codes exactly and case-sensitively: "O" is OFFSEASON, "P" is PREVIEW
         * and "F" is FINAL. Any other value, such as "o" or "G", falls through to GAME.
         */
        public static State fromString(String value)
        {
            if(value.equals("O"))
                return OFFSEASON;
            else if(value.equals("P"))
                return PREVIEW;
            else if(value.equals("F"))
                return FINAL;
            else
                return GAME;

        }
    }

    public class WidgetMediaData
    {
        public String team;
        public String description;
        public String headline;

        private static final String NODE_TEAM = "Team";
        private static final String NODE_DESC = "Description";
        private static final String NODE_HEAD = "Headline";

        public WidgetMediaData(Node n)
        {
            // Child text is stored as returned, with no trimming or checks.
            team = n.getTextForChild(NODE_TEAM);
            description = n.getTextForChild(NODE_DESC);
            headline = n.getTextForChild(NODE_HEAD);
        }
    }

    public class WidgetPreviewData
    {
        public String team;
        public String stat;

        public PreviewLine line1;
        public PreviewLine line2;

        private static final String NODE_TEAM = "Team";
        private static final String NODE_STAT = "Stat";

        private static final String NODE_LINE1 = "Line1";
        private static final String NODE_LINE2 = "Line2";

        public WidgetPreviewData(Node n)
        {
            team = n.getTextForChild(NODE_TEAM);
            stat = n.getTextForChild(NODE_STAT);

            // Both lines are built without a hasChildWithName check, unlike the optional sections
            // of WidgetData, so a Preview node is expected to carry Line1 and Line2.
            line1 = new PreviewLine(n.getChildWithName(NODE_LINE1));
            line2 = new PreviewLine(n.getChildWithName(NODE_LINE2));
        }

        public class PreviewLine
        {
            public String segment1;
            public String segment2;
            public String segment3;

            private static final String ATTR_SEG_1 = "Segment1";
            private static final String ATTR_SEG_2 = "Segment2";
            private static final String ATTR_SEG_3 = "Segment3";

            /**
             * Segments are read from attributes of the line node, not from child elements.
             */
            public PreviewLine(Node n)
            {
                segment1 = n.getAttributeWithName(ATTR_SEG_1);
                segment2 = n.getAttributeWithName(ATTR_SEG_2);
                segment3 = n.getAttributeWithName(ATTR_SEG_3);
            }
        }
    }

    public class WidgetGameData
    {
        public String state1;
        public String state2;

        public Team homeTeam;
        public Team awayTeam;

        private static final String ATTR_STATE1 = "State1";
        private static final String ATTR_STATE2 = "State2";
        private static final String NODE_HOME = "HomeTeam";
        private static final String NODE_AWAY = "AwayTeam";


        /**
         * State1 and State2 are kept as raw strings; no decoding like State.fromString is applied
         * to them.
         */
        public WidgetGameData(Node n)
        {
            state1 = n.getAttributeWithName(ATTR_STATE1);
            state2 = n.getAttributeWithName(ATTR_STATE2);

            homeTeam = new Team(n.getChildWithName(NODE_HOME));
            awayTeam = new Team(n.getChildWithName(NODE_AWAY));
        }

        public class Team
        {
            public String triCode;
            public String score;
            public String stat;

            private static final String ATTR_TRI = "TriCode";
            private static final String ATTR_STAT = "Stat";
            private static final String ATTR_SCORE = "Score";

            /**
             * Score is kept as a string, so callers must parse it before doing arithmetic or
             * numeric comparison.
             */
            public Team(Node n)
            {
                triCode = n.getAttributeWithName(ATTR_TRI);
                score = n.getAttributeWithName(ATTR_SCORE);
                stat = n.getAttributeWithName(ATTR_STAT);
            }
        }
    }
}
