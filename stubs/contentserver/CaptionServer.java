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
 * Stand-in for the arena's live caption stream (the real one can't be had here). A plain socket
 * server on 127.0.0.1, port 8766 (the port of url_captions), started beside ContentServer. Each
 * client gets the lines of <root>/captions.txt as UTF-8 text, one line per pause, then silence
 * until it hangs up. Root is stubs/content, or the system property content.root.
 */
public class CaptionServer
{
	public static final int PORT = 8766;

	private final File file;
	private final long pause;
	private final ServerSocket server;

	public CaptionServer(long pause) throws IOException
	{
		this.file = new File(System.getProperty("content.root", "stubs/content"), "captions.txt");
		this.pause = pause;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
	}

	public CaptionServer start()
	{
		daemon(new Runnable()
		{
			public void run()
			{
				try
				{
					while (true)
					{
						final Socket client = server.accept();
						daemon(new Runnable()
						{
							public void run()
							{
								serve(client);
							}
						});
					}
				}
				catch (IOException e)
				{
					// closed by stop()
				}
			}
		});
		return this;
	}

	public void stop() throws IOException
	{
		server.close();
	}

	private void serve(Socket client)
	{
		try
		{
			OutputStream out = client.getOutputStream();
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				Thread.sleep(pause);
				out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
			// Silence: wait for the client to hang up.
			while (client.getInputStream().read() != -1)
			{
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				client.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	private static void daemon(Runnable r)
	{
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}
}
