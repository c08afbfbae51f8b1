/*
 * A plain holder that ConnectionFactory fills. The ERROR_ codes share the code field with HTTP
 * status codes, and errorString turns either kind into the sentence users see.
 */
package com.belravel.common.android.network;

import java.io.InputStream;

/**
 * The result of one request made by ConnectionFactory: the status code and what was downloaded.
 */
public class Connection {
	public static final int ERROR_TIMEOUT = 100;
	public static final int ERROR_GENERIC = 102;
	public static final int ERROR_UNKNOWN_HOST = 103;
	public static final int ERROR_SOCKET = 104;

	public int code;
	public InputStream stream;
	public byte[] data;
	public boolean dataValid;

	/**
	 * Clearing dataValid makes a caller that checks for code 200 and dataValid, such as
	 * LoadingActivity.fetch, treat the result as failed.
	 */
	public void setErrorCode (int code) {
		this.code = code;
		dataValid = false;
	}

	/** @return the text shown to the user for a result code */
	public static String errorString (int code) {
		switch (code) {
		case ERROR_TIMEOUT:
			return "The connection timed out.";
		case ERROR_GENERIC:
			return "The connection failed.";
		case ERROR_UNKNOWN_HOST:
			return "The server could not be found.";
		case ERROR_SOCKET:
			return "The server could not be reached.";
		default:
			return "The server answered with error " + code + ".";
		}
	}
}
