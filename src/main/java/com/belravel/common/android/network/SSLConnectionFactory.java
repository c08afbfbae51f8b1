/*
 * Both static fields stay null until the app's configuration assigns them.
 */
package com.belravel.common.android.network;

/**
 * Where the certificate for secure connections is kept, set by the app's configuration.
 */
public class SSLConnectionFactory {
	public static String CERTIFICATE_FILE_PATH;
	public static String CERTIFICATE_PASSWORD;
}
