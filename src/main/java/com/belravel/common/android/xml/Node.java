/*
 * A node is built by adding children and attributes, then read back through typed lookups that
 * turn a missing or malformed value into null, false or a default instead of throwing.
 * toNetworkString writes it out again as XML. Lookups search only direct children, so a grandchild
 * is never found by name from here.
 */
package com.belravel.common.android.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One element of a parsed XML document: its name, attributes, text and ordered children.
 */
public class Node {
	public final String name;
	public String text;
	/**
	 * LinkedHashMap keeps attributes in the order they were first set, which is the order
	 * toNetworkString writes them. Setting an existing name again replaces its value in place.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final ArrayList<Node> children = new ArrayList<Node>();

	public Node (String name) {
		this(name, null);
	}

	public Node (String name, String text) {
		this.name = name;
		this.text = text;
	}

	public void addChild (Node child) {
		children.add(child);
	}

	public void setAttribute (String attribute, String value) {
		attributes.put(attribute, value);
	}

	/** @return the first direct child with the name, or null when there is none */
	public Node getChildWithName (String childName) {
		for (Node child : children) {
			if (child.name.equals(childName)) {
				return child;
			}
		}
		return null;
	}

	/** @return every direct child with the name in document order; empty when there is none */
	public ArrayList<Node> getChildrenWithName (String childName) {
		final ArrayList<Node> result = new ArrayList<Node>();
		for (Node child : children) {
			if (child.name.equals(childName)) {
				result.add(child);
			}
		}
		return result;
	}

	public int countChildrenWithName (String childName) {
		return getChildrenWithName(childName).size();
	}

	public boolean hasChildWithName (String childName) {
		return getChildWithName(childName) != null;
	}

	/** @return the attribute's value, or null when it is absent */
	public String getAttributeWithName (String attribute) {
		return attributes.get(attribute);
	}

	public boolean getBooleanAttributeWithName (String attribute) {
		// A missing attribute gives false, since equalsIgnoreCase with null is false; "TRUE" gives
		// true.
		return "true".equalsIgnoreCase(getAttributeWithName(attribute));
	}

	public int getIntAttributeWithName (String attribute, int defaultValue) {
		return parseInt(getAttributeWithName(attribute), defaultValue);
	}

	/** @return the attribute as a float, 0 when it is absent or not a number */
	public float getFloatAttributeWithName (String attribute) {
		try {
			// A missing attribute makes trim throw NullPointerException, and bad text throws
			// NumberFormatException. Both are RuntimeExceptions, so either gives 0.
			return Float.parseFloat(getAttributeWithName(attribute).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** @return the text of the first child with the name ("" when empty), or null when there is no such child */
	public String getTextForChild (String childName) {
		final Node child = getChildWithName(childName);
		if (child == null) {
			return null;
		}
		// An empty element such as <Name/> has null text but still gives "", so callers can tell
		// it from an absent child.
		return child.text == null ? "" : child.text;
	}

	public boolean getBooleanChildWithName (String childName) {
		final String value = getTextForChild(childName);
		return value != null && "true".equalsIgnoreCase(value.trim());
	}

	public int getIntChildWithName (String childName, int defaultValue) {
		return parseInt(getTextForChild(childName), defaultValue);
	}

	public long getLongChildWithName (String childName, long defaultValue) {
		try {
			// With no such child the null text throws on trim, and empty text fails to parse, so
			// both give the default.
			return Long.parseLong(getTextForChild(childName).trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	private static int parseInt (String value, int defaultValue) {
		try {
			// The same catch turns a null value and text such as "12a" into the default, while "
			// 12 " gives 12 after trim.
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/** @return the element as compact XML, with its text and attribute values escaped */
	public String toNetworkString () {
		final StringBuilder builder = new StringBuilder();
		builder.append('<').append(name);
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			builder.append(' ').append(attribute.getKey()).append("=\"").append(escape(attribute.getValue())).append('"');
		}
		// An element with no text (null or empty) and no children is written self-closing, for
		// example <Stat Width="S"/>.
		if ((text == null || text.length() == 0) && children.isEmpty()) {
			return builder.append("/>").toString();
		}
		builder.append('>');
		if (text != null) {
			builder.append(escape(text));
		}
		for (Node child : children) {
			builder.append(child.toNetworkString());
		}
		return builder.append("</").append(name).append('>').toString();
	}

	private static String escape (String value) {
		if (value == null) {
			return "";
		}
		// & is replaced first so the & of the entities added afterwards is not escaped again:
		// a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString () {
		return toNetworkString();
	}
}
