/*
 * Serves two fixed responses from a local HttpServer that is started fresh for each test. The
 * tests check the code, dataValid flag and data that ConnectionFactory.getConnection reports for a
 * success, an error status and a refused connection. The handler records every request body in
 * posted, so the POST case can compare what arrived. The last test reads R.raw.config both through
 * openResource and through NodeFactory and compares the two.
 */
package com.belravel.common.android.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.network.ConnectionFactory.RequestMethod;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.facebook.android.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** ConnectionFactory's result codes against a local HTTP server, and the raw resources read as feeds. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionFactoryTest {
	private HttpServer server;
	private String base;
	private byte[] posted;
	private final byte[] feed = new byte[5000]; // more than one 2048-byte read

	@Before
	public void startServer () throws Exception {
		// A repeating a-to-z pattern, so a chunk that is dropped, repeated or out of order changes
		// the array.
		for (int i = 0; i < feed.length; i++) {
			feed[i] = (byte) ('a' + i % 26);
		}
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			posted = exchange.getRequestBody().readAllBytes();
			// Only /feeds/home answers 200 with the feed. Every other path answers 404 with the
			// body "missing".
			boolean found = exchange.getRequestURI().getPath().equals("/feeds/home");
			byte[] body = found ? feed : "missing".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/feeds/";
	}

	@After
	public void stopServer () {
		server.stop(0);
	}

	@Test
	public void okWithData () {
		Connection c = ConnectionFactory.getConnection(base + "home", RequestMethod.GET, null, null, null, true);
		assertEquals(200, c.code);
		assertTrue(c.dataValid);
		assertArrayEquals(feed, c.data);

		byte[] report = "<Action><Major>home</Major></Action>".getBytes(StandardCharsets.UTF_8);
		c = ConnectionFactory.getConnection(base + "home", RequestMethod.POST, report, null, null, true);
		assertEquals(200, c.code);
		assertArrayEquals(report, posted);
	}

	@Test
	public void errorStatusIsKeptWithoutData () {
		// The 404 body is sent but not kept: data stays null and dataValid is false.
		Connection c = ConnectionFactory.getConnection(base + "nothing", RequestMethod.GET, null, null, null, true);
		assertEquals(404, c.code);
		assertFalse(c.dataValid);
		assertNull(c.data);
	}

	@Test
	public void nothingListeningGivesSocketError () throws Exception {
		int port;
		// Binding and then closing a socket yields a port on which nothing listens, so the connect
		// attempt is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Connection c = ConnectionFactory.getConnection("http://127.0.0.1:" + port + "/feeds/home", RequestMethod.GET, null, null, null, true);
		assertEquals(Connection.ERROR_SOCKET, c.code);
		assertFalse(c.dataValid);
		assertNull(c.data);
	}

	@Test
	public void rawResources () {
		Connection c = ConnectionFactory.openResource(RuntimeEnvironment.getApplication(), R.raw.config);
		assertEquals(200, c.code);
		assertTrue(c.dataValid);
		Node config = NodeFactory.nodeFromRawXmlResource(RuntimeEnvironment.getApplication(), R.raw.config);
		assertEquals("Config", config.name);
		assertEquals("false", config.getChildWithName("Base").getAttributeWithName("canned"));
		// Both readings are compared after serialising the parsed trees, so identical XML gives
		// identical strings.
		assertEquals(config.toNetworkString(), NodeFactory.nodeFromData(c.data).toNetworkString());
		// Resource id 0 names no resource and gives null.
		assertNull(NodeFactory.nodeFromRawXmlResource(RuntimeEnvironment.getApplication(), 0));
	}
}
