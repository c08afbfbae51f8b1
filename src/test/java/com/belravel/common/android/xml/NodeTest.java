/*
 * Checks Node's lookup helpers and the defaults they return for absent or unparsable values. It
 * also covers parse failure, network serialisation and StatsGroups paging. All nodes are built
 * from XML strings with Screens.parse.
 */
package com.belravel.common.android.xml;

import static com.belravel.nhl.mobile.Screens.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.util.StatsGroup;
import com.belravel.common.android.util.StatsGroups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodeTest {
	@Test
	public void lookupsOfPresentAndAbsentChildrenAndAttributes () {
		// The second A has surrounding spaces, which the text lookup trims to "two". B is empty,
		// and N, L and T feed the typed child readers.
		Node root = parse("<Root Flag='TRUE' Count='x' X='1.5'><A>one</A><B/><A> two </A><N>7</N><L>9000000000</L><T>true</T></Root>");
		assertEquals("Root", root.name);
		assertEquals("one", root.getChildWithName("A").text);
		assertNull(root.getChildWithName("Missing"));
		assertEquals(2, root.getChildrenWithName("A").size());
		assertEquals("two", root.getChildrenWithName("A").get(1).text);
		assertTrue(root.getChildrenWithName("Missing").isEmpty());
		assertEquals(2, root.countChildrenWithName("A"));
		assertTrue(root.hasChildWithName("B"));
		assertFalse(root.hasChildWithName("C"));

		assertNull(root.getAttributeWithName("Missing"));
		// "TRUE" in capitals reads as true, and an absent attribute reads as false.
		assertTrue(root.getBooleanAttributeWithName("Flag"));
		assertFalse(root.getBooleanAttributeWithName("Missing"));
		// Count holds "x", which is not a number, so the default 3 comes back.
		assertEquals(3, root.getIntAttributeWithName("Count", 3));
		assertEquals(1.5f, root.getFloatAttributeWithName("X"), 0);
		assertEquals(0f, root.getFloatAttributeWithName("Missing"), 0);

		// An empty child gives an empty string, but an absent one gives null. An empty child read
		// as an int gives the default.
		assertEquals("", root.getTextForChild("B"));
		assertNull(root.getTextForChild("Missing"));
		assertTrue(root.getBooleanChildWithName("T"));
		assertFalse(root.getBooleanChildWithName("Missing"));
		assertEquals(7, root.getIntChildWithName("N", 4));
		assertEquals(4, root.getIntChildWithName("B", 4));
		// The value is above the int range, so it needs the long reader.
		assertEquals(9000000000L, root.getLongChildWithName("L", 0L));
		assertEquals(0L, root.getLongChildWithName("Missing", 0L));
	}

	@Test
	public void malformedOrEmptyDataGivesNull () {
		assertNull(parse("<Root><A></Root>"));
		assertNull(parse(""));
	}

	@Test
	public void networkStringEscapesAndNests () {
		Node report = new Node("Action");
		report.addChild(new Node("Major", "a<b & \"c\""));
		report.addChild(new Node("Empty"));
		// Escapes <, & and double quotes, and writes an empty node as a self-closing tag. Parsing
		// the output restores the original text.
		assertEquals("<Action><Major>a&lt;b &amp; &quot;c&quot;</Major><Empty/></Action>", report.toNetworkString());
		assertEquals("a<b & \"c\"", parse(report.toNetworkString()).getTextForChild("Major"));
	}

	@Test
	public void statsGroupsPageAndWrap () {
		StatsGroups groups = new StatsGroups(parse("<P><StatsGroup><Stat Width='L'>Name</Stat><Stat>G</Stat></StatsGroup>"
				+ "<StatsGroup><Stat Width='M'>TOI</Stat></StatsGroup><Other><StatsGroup/></Other></P>"));
		// Only StatsGroup elements directly under the root count, so the one inside Other is
		// skipped.
		assertEquals(2, groups.size());
		assertEquals(StatsGroup.ColumnWidth.LARGE, groups.currentColumn().columns.get(0).width);
		// A Stat without a Width attribute gets SMALL.
		assertEquals(StatsGroup.ColumnWidth.SMALL, groups.currentColumn().columns.get(1).width);
		groups.incrementColumn();
		assertEquals("TOI", groups.currentColumn().columns.get(0).stat);
		// Moving past the last group wraps the column index back to 0.
		groups.incrementColumn();
		assertEquals(0, groups.column);
	}
}
