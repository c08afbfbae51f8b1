/*
 * Builds a tree of Node objects from XML read with the platform pull parser, from either a raw
 * resource or a byte array. Both public entry points go through nodeFromStream and turn any
 * failure into a logged null. nodeFromStream keeps a stack of open elements next to a stack of
 * text buffers, pushed and popped together, so each element gets only the text collected while it
 * was the innermost open element. PRINT_XML is a global switch that logs every parsed tree.
 */
package com.belravel.common.android.xml;

import android.content.Context;
import android.util.Xml;

import com.belravel.common.android.util.DLog;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Parses XML documents (raw resources and downloaded feeds) into Node trees.
 */
public class NodeFactory {
	/**
	 * Static, so once set it applies to every later parse in the process; when true, each parsed
	 * root is logged through toNetworkString.
	 */
	public static boolean PRINT_XML;

	/** @return the root element of the raw resource, or null when it cannot be read or parsed */
	public static Node nodeFromRawXmlResource (Context context, int rawId) {
		try {
			final InputStream stream = context.getResources().openRawResource(rawId);
			try {
				return nodeFromStream(stream);
			} finally {
				// Closing in finally releases the resource stream even when parsing throws; the
				// exception still reaches the catch below.
				stream.close();
			}
		} catch (Exception e) {
			DLog.e("Could not read raw xml resource " + rawId, e);
			return null;
		}
	}

	/** @return the root element of the downloaded document, or null when it is not well-formed XML */
	public static Node nodeFromData (byte[] data) {
		try {
			return nodeFromStream(new ByteArrayInputStream(data));
		} catch (Exception e) {
			DLog.e("Could not parse xml data", e);
			return null;
		}
	}

	private static Node nodeFromStream (InputStream stream) throws Exception {
		final XmlPullParser parser = Xml.newPullParser();
		// A null encoding leaves the parser to detect the encoding from the document.
		parser.setInput(stream, null);
		final ArrayDeque<Node> open = new ArrayDeque<Node>();
		final ArrayDeque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
		Node root = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				final Node node = new Node(parser.getName());
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					node.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				if (open.isEmpty()) {
					root = node;
				} else {
					open.peek().addChild(node);
				}
				open.push(node);
				texts.push(new StringBuilder());
			} else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
				texts.peek().append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				// The element's text joins all its TEXT events, including runs split by child
				// elements, then is trimmed; e.g. <a> x <b/>y </a> collects " x " and "y " and
				// stores "x y" on a.
				open.pop().text = texts.pop().toString().trim();
			}
		}
		// A document without any element reaches END_DOCUMENT with root still null; throwing sends
		// it to the callers' catch, which returns null.
		if (root == null) {
			throw new IllegalStateException("no root element");
		}
		if (PRINT_XML) {
			DLog.v(root.toNetworkString());
		}
		return root;
	}
}
