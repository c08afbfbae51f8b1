/*
 * One column of the score box: the team values inherited from TeamValue plus the column they
 * belong in.
 */
package com.belravel.nhl.mobile.features.gametracker.boxscore.data;

import com.belravel.common.android.util.TeamValue;
import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class BoxScoreBoxPeriod extends TeamValue implements Serializable {

	//static
	public enum Column {
		ONE, TWO, THREE, OT, TOTAL;
		
		public static Column fromString(String col) {
			// Matching is exact and case-sensitive; anything unmatched, for example "ot" or "T",
			// falls through to TOTAL.
			return 	(col.equals("1")) ? 	Column.ONE : 
					(col.equals("2")) ? 	Column.TWO : 
					(col.equals("3")) ? 	Column.THREE : 
					(col.equals("OT")) ? 	Column.OT :	Column.TOTAL;
		}
	};
	
	private static final String ATTR_COL = "Column";
	
	private static final long serialVersionUID = 1614607632630370598L;
	
	//data
	public Column column;

	public BoxScoreBoxPeriod(Node in) {
		super(in);
		this.column = Column.fromString(in.getAttributeWithName(ATTR_COL));
	}
}
