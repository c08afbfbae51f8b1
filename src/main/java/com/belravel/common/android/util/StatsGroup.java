/*
 * The Node constructor fills columns, pairing each Stat element's parsed width with its text, and
 * sets count to their number; group and the stat fields keep their defaults. The other constructor
 * sets group, count and stat0 to stat5 from its arguments and leaves columns empty. Readers use
 * whichever set of fields the constructor filled.
 */
package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of stat columns: either read from a feed's StatsGroup element (its Stat children, each
 * with a Width of S, M or L) or given as up to six fixed stats.
 */
public class StatsGroup implements Serializable {
	private static final long serialVersionUID = 4527913385230145721L;

	public enum ColumnWidth {
		SMALL, MEDIUM, LARGE;

		/** "M" and "L" give MEDIUM and LARGE; anything else is SMALL. */
		public static ColumnWidth fromString (String width) {
			// null and lowercase letters also give SMALL, since the comparisons are exact.
			return "L".equals(width) ? LARGE : "M".equals(width) ? MEDIUM : SMALL;
		}
	}

	public static class Column implements Serializable {
		private static final long serialVersionUID = -2519012342377740416L;

		public ColumnWidth width;
		public String stat;

		public Column (ColumnWidth width, String stat) {
			this.width = width;
			this.stat = stat;
		}
	}

	public int group;
	public int count;
	public String stat0, stat1, stat2, stat3, stat4, stat5;
	public ArrayList<Column> columns = new ArrayList<Column>();

	public StatsGroup (Node node) {
		for (Node stat : node.getChildrenWithName("Stat")) {
			columns.add(new Column(ColumnWidth.fromString(stat.getAttributeWithName("Width")), stat.text));
		}
		count = columns.size();
	}

	public StatsGroup (int group, int count, String stat0, String stat1, String stat2, String stat3, String stat4, String stat5) {
		this.group = group;
		this.count = count;
		this.stat0 = stat0;
		this.stat1 = stat1;
		this.stat2 = stat2;
		this.stat3 = stat3;
		this.stat4 = stat4;
		this.stat5 = stat5;
	}
}
