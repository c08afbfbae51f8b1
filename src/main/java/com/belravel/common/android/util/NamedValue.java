/*
 * Holds the Name and Value attributes of one node as strings; either one is null when the node
 * lacks that attribute.
 */
package com.belravel.common.android.util;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * A named value, from the Name and Value attributes.
 */
public class NamedValue implements Serializable {
	private static final long serialVersionUID = 3101585563329842772L;

	public String name;
	public String value;

	public NamedValue (Node node) {
		name = node.getAttributeWithName("Name");
		value = node.getAttributeWithName("Value");
	}
}
