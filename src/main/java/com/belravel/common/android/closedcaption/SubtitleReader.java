/*
 * Each start opens a new socket on its own thread and reads until the stream ends, fails or is
 * closed, while stop closes the socket that start last opened. The thread uses isClosed to tell a
 * stop from a real end or failure, and it always closes its socket on the way out.
 */
package com.belravel.common.android.closedcaption;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Reads a live caption stream: plain UTF-8 text sent over a socket at host and port. Each chunk
 * of text is handed to the listener as it arrives. The reader can be started again after stop.
 */
public class SubtitleReader
{
	private final String host;
	private final int port;
	private Socket socket;

	public SubtitleReader(String host, int port)
	{
		this.host = host;
		this.port = port;
	}

	public synchronized void start(final SubtitleListener listener)
	{
		// A fresh socket for every start, because a closed Java socket cannot be connected again.
		final Socket s = new Socket();
		socket = s;
		new Thread()
		{
			public void run()
			{
				try
				{
					s.connect(new InetSocketAddress(host, port));
					listener.onConnected();
					Reader in = new InputStreamReader(s.getInputStream(), "UTF-8");
					char[] buffer = new char[1024];
					int count;
					// Chunks follow the reads, up to 1024 characters each, and need not line up
					// with caption lines.
					while ((count = in.read(buffer)) != -1 && !s.isClosed())
					{
						listener.onSubtitlesReceived(new String(buffer, 0, count));
					}
					// A socket closed by stop() ends quietly.
					if (!s.isClosed()) listener.onSubtitlesEnded();
				}
				catch (IOException e)
				{
					if (!s.isClosed()) listener.onSubtitleError();
				}
				finally
				{
					close(s);
				}
			}
		}.start();
	}

	public synchronized void stop()
	{
		if (socket != null) close(socket);
		socket = null;
	}

	private static void close(Socket s)
	{
		try
		{
			s.close();
		}
		catch (IOException e)
		{
		}
	}
}
