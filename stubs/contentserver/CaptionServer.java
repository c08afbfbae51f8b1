package contentserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the arena's live caption stream, which can't be had here. A plain socket server
 * on 127.0.0.1:8766 (the host and port of url_captions), started beside ContentServer. Each
 * client gets the lines of ROOT/captions.txt (ROOT as ContentServer.root()) as UTF-8 text, one
 * line every PAUSE ms, then silence until it hangs up.
 *
 * Use: CaptionServer.start() / stop().
 */
public class CaptionServer {

	public static final int PORT = 8766;

	/** Milliseconds before each line */
	public static long PAUSE = 1500;

	private static ServerSocket server;

	/** Starts the server unless it runs already */
	public static synchronized void start() throws IOException {
		if (server != null) return;
		final ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
		server = s;
		daemon(() -> {
			try {
				while (true) {
					final Socket client = s.accept();
					daemon(() -> serve(client));
				}
			} catch (IOException e) {
				// closed by stop()
			}
		});
	}

	public static synchronized void stop() throws IOException {
		if (server != null) {
			server.close();
			server = null;
		}
	}

	private static void serve(Socket client) {
		try {
			OutputStream out = client.getOutputStream();
			for (String line : Files.readAllLines(new File(ContentServer.root(), "captions.txt").toPath(), StandardCharsets.UTF_8)) {
				Thread.sleep(PAUSE);
				out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
			while (client.getInputStream().read() != -1) {
				// silence until the client hangs up
			}
		} catch (Exception e) {
			// the client went away
		} finally {
			try {
				client.close();
			} catch (IOException e) {
			}
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "caption-server");
		t.setDaemon(true);
		t.start();
	}
}
