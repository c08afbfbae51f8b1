/*
 * Builds and runs HTTP GET or POST requests through HttpURLConnection and reports each outcome in
 * a Connection object. getConnection merges the shared static default parameters and headers into
 * the caller's maps, appends the parameters to the URL as an encoded query string, connects,
 * optionally writes a body, and reads the status code. A body is read only for status 200: it is
 * either handed back as an open stream or, when downloadData is set, read fully into a byte array.
 * Failures are logged and recorded as error codes on the Connection rather than thrown.
 * openResource reuses the same byte-reading helper for Android raw resources.
 */
package com.belravel.common.android.network;

import android.content.Context;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class creates http get and post connections
 *
 */
public class ConnectionFactory {
    /**
     * When true, each fully parameterized URL is logged just before the connection opens; the
     * static initializer starts it as false.
     */
    public static boolean PRINT_URLS;

    public static Map<String, String> DEFAULT_HEADERS; /* headers to be sent with every request.*/
    public static Map<String, String> DEFAULT_PARAMETERS; /* parameters to be sent with every request.*/
    /**
     * Merged only while LoadingActivity.MODE_4G is set, and after DEFAULT_PARAMETERS, so a key
     * present in both takes the value from this map.
     */
    public static Map<String, String> GEO_PARAMETERS; /*Special parameters for the coors update (supplementary to default parameters list above */

    /**
     * In milliseconds, as HttpURLConnection expects, so 30 seconds; the shorter overload uses it
     * for both the connect and the read timeout.
     */
    public static final int DEFAULT_TIMEOUT = 30000;

    private final static String ENCODING = "UTF-8";

    public enum RequestMethod {
        GET, POST
    }

    static {
        // The maps start empty and are shared by every request in the process, so entries put in
        // them later appear on all following calls.
        PRINT_URLS = false;
        DEFAULT_HEADERS = new HashMap<String, String>();
        DEFAULT_PARAMETERS = new HashMap<String, String>();
        GEO_PARAMETERS = new HashMap<String, String>();
    }

    /**
     * Generates and executes an HttpRequest and returns results in a Connection object.
     * Default timeout used.
     */
    public static Connection getConnection(String url, final RequestMethod m,
                                           final byte[] r, Map<String, String> headers,
                                           Map<String, String> parameters,
                                           final boolean downloadData) {
        // Delegates with DEFAULT_TIMEOUT for both the connect and the read timeout.
        return getConnection(url, m, r, headers, parameters, downloadData,
                DEFAULT_TIMEOUT, DEFAULT_TIMEOUT);
    }

    /**
     * Generates and executes an HttpRequest and returns results in a Connection object.
     */
    public static Connection getConnection(String url, final RequestMethod m,
                                           final byte[] r, Map<String, String> headers,
                                           Map<String, String> parameters,
                                           final boolean downloadData,
                                           final int connectTimeout, final int readTimeout) {
        // One Connection is returned on every path; callers inspect its code and dataValid instead
        // of catching exceptions.
        Connection c = new Connection();

        // A non-null map is modified in place, and putAll overwrites same-named entries: if the
        // caller passes lang=en and DEFAULT_PARAMETERS holds lang=fr, the URL carries lang=fr and
        // the caller's map keeps it afterwards.
        if (parameters == null) {
            parameters = new HashMap<String, String>();
        }

        parameters.putAll(DEFAULT_PARAMETERS);
        if (LoadingActivity.MODE_4G) {
            DLog.v("Adding latest geolocaiton paramters: lat: " + GEO_PARAMETERS.get("lat") + " long: " + GEO_PARAMETERS.get("long") + " acc: " + GEO_PARAMETERS.get("acc"));
            parameters.putAll(GEO_PARAMETERS);
        }

        // Built before the try block so that every catch below can log the full URL.
        String parameterizedUrl = addQueryParameters(url, parameters);

        try {
            //print url
            if (PRINT_URLS) {
                DLog.v("Connecting to (" + parameterizedUrl + ")");
            }

            // Create the URL
            URL mURL = new URL(parameterizedUrl);

            // Create the connection
            HttpURLConnection mConnection = (HttpURLConnection) mURL.openConnection();

            // The enum's name yields "GET" or "POST"; a ProtocolException here falls to the outer
            // catch as ERROR_GENERIC.
            mConnection.setRequestMethod(m.toString());
            mConnection.setConnectTimeout(connectTimeout);
            mConnection.setReadTimeout(readTimeout);
            mConnection.setDoInput(true);
            // Output is enabled only when a body is given, so a null body sends no request body.
            if (r != null) {
                mConnection.setDoOutput(true);
            }

            //attatch default headers
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            // As with parameters, defaults override caller headers of the same name, and the
            // caller's map is changed.
            headers.putAll(DEFAULT_HEADERS);

            addHeaders(mConnection, headers);

            if (r != null) {
                // Sends a Content-Length of r.length and streams the body unbuffered; this must be
                // set before connect() is called.
                mConnection.setFixedLengthStreamingMode(r.length);
            }


            // The specific socket exceptions are caught before the general IOException, so each
            // maps to its own error code.
            try {
                //Try to connect -- throw appropriate error if fails
                mConnection.connect();
            } catch (UnknownHostException e) {
                DLog.e("Unknown host connecting to (" + parameterizedUrl + ")", e);
                c.setErrorCode(Connection.ERROR_UNKNOWN_HOST);
                return c;
            } catch (SocketTimeoutException e) {
                DLog.e("Time out connecting to (" + parameterizedUrl + ")", e);
                c.setErrorCode(Connection.ERROR_TIMEOUT);
                return c;
            } catch (SocketException e) {
                DLog.e("Socket exception connecting to (" + parameterizedUrl + ")", e);
                c.setErrorCode(Connection.ERROR_SOCKET);
                return c;
            } catch (IOException e) {
                DLog.e("Error connecting to (" + parameterizedUrl + ")", e);
                // A generic connect failure still reads the status code, which sets ERROR_TIMEOUT or
                // ERROR_GENERIC if that read fails too.
                getStatusCode(mConnection, c);
                return c;
            }

            //write the body of the request if there is one
            if (r != null) {
                // A failure to open or write the body is logged but not fatal, so the server's
                // status can still be read.
                OutputStream out;
                try {
                    out = mConnection.getOutputStream();
                } catch (IOException e) {
                    DLog.e("Error getting output stream for (" + parameterizedUrl + ")", e);
                    //continue & try to get the response
                    out = null;
                }

                try {
                    if (out != null) {
                        out.write(r);
                        out.flush();
                    }
                } catch (IOException e) {
                    DLog.e("Error writing data to (" + parameterizedUrl + ")", e);
                    //continue & try to get the response
                }
            }

            //attempt to get status code
            getStatusCode(mConnection, c);

            //if failure do not attempt to read response
            if (c.code != HttpURLConnection.HTTP_OK) {
                // Any code other than 200 returns without a stream, including other 2xx codes such
                // as 204 and the error codes set by getStatusCode.
                return c;
            }

            try {
                // This method does not close the stream, whether it returns it here or reads it
                // below.
                c.stream = mConnection.getInputStream();

                // If not downloading data return the stream
                if (!downloadData) {
                    return c;
                }
            } catch (IOException e) {
                DLog.e("Error getting input stream for (" + parameterizedUrl + ")", e);
                return c;
            }

            try {
                // Try to read in the data
                if (c.code == HttpURLConnection.HTTP_OK) {
                    // Holds the whole body in memory; dataValid is set only after the read
                    // completes.
                    c.data = downloadData(c.stream);
                    c.dataValid = true;
                }
            } catch (SocketTimeoutException e) {
                DLog.e("Timed out downloading data", e);
                // A timeout while reading the body sets ERROR_TIMEOUT and leaves dataValid false.
                c.code = Connection.ERROR_TIMEOUT;
            } catch (IOException e) {
                // On other read errors the code stays 200 while dataValid stays false, so callers
                // need to check dataValid as well as the code.
                DLog.e("Error downloading data for (" + parameterizedUrl + ")", e);
            }
        } catch (MalformedURLException e) {
            // new URL throws this before any connection is attempted.
            DLog.e("Malformed url (" + parameterizedUrl + ")", e);
            c.setErrorCode(Connection.ERROR_GENERIC);
        } catch (ProtocolException e) {
            DLog.e("Bad protocol (" + m.toString() + ")", e);
            c.setErrorCode(Connection.ERROR_GENERIC);
        } catch (IOException e) {
            // Reached mainly from openConnection, because the nested try blocks handle their own
            // I/O errors.
            DLog.e("Error opening connection to (" + parameterizedUrl + ")", e);
            c.setErrorCode(Connection.ERROR_GENERIC);
        }

        return c;
    }

    /**
     * method used to initialize a connection object from a raw resource.
     */
    public static Connection openResource(Context c, int id) {
        // Treats a raw resource like a finished download: the data is read fully and the code is
        // set to 200 so callers can handle it like a network result.
        Connection conn = new Connection();
        conn.stream = c.getResources().openRawResource(id);

        if (conn.stream == null) {
            conn.code = Connection.ERROR_GENERIC;
        } else {
            try {
                conn.data = downloadData(conn.stream);
                conn.code = HttpURLConnection.HTTP_OK;
                conn.dataValid = true;
            } catch (IOException e) {
                DLog.e("Error reading resource [" + id + "]", e);
                conn.code = Connection.ERROR_GENERIC;
            }
        }
        return conn;
    }

    /**
     * addRequestProperty appends values instead of replacing them, so a header set earlier on the
     * connection gains another value.
     */
    private static void addHeaders(HttpURLConnection mConnection, Map<String, String> headers) {

        if (headers != null) {
            for (String key : headers.keySet()) {
                mConnection.addRequestProperty(key, headers.get(key));
            }
        }
    }

    private static String addQueryParameters(String url, Map<String, String> parameters) {
        if (!parameters.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(url);

            List<String> allKeys = new ArrayList<String>(parameters.keySet());

            if (allKeys.size() > 0) {
                if (url.indexOf('?') == -1) {
                    buffer.append('?');
                } else {
                    buffer.append('&');
                }
            }

            // Every key except the last is followed by '&', and the last key is added separately
            // so no '&' trails; the empty-map case returns earlier, so index size-1 exists.
            for (int i = 0; i < allKeys.size() - 1; i++) {
                String key = allKeys.get(i);
                addEncodedParameter(key, parameters.get(key), buffer);
                buffer.append('&');
            }

            String key = allKeys.get(allKeys.size() - 1);

            addEncodedParameter(key, parameters.get(key), buffer);

            return buffer.toString();
        } else {
            return url;
        }
    }

    /**
     * URLEncoder uses form encoding, so a space becomes '+' and '&' becomes "%26" in both keys and
     * values.
     */
    private static void addEncodedParameter(String key, String value, StringBuffer buffer) {
        try {
            buffer.append(URLEncoder.encode(key, ENCODING));
            buffer.append('=');
            buffer.append(URLEncoder.encode(value, ENCODING));
        } catch (UnsupportedEncodingException e) {
            DLog.e("UTF-8 not supported", e);
        }
    }

    /**
     * get http status code from a connection
     */
    public static void getStatusCode(HttpURLConnection mConnection, Connection c) {
        // A non-200 status from the server is stored unchanged; only failures to read it are
        // turned into error codes.
        try {
            // Non-2xx codes are stored as returned, and only I/O failures map to ERROR_TIMEOUT or
            // ERROR_GENERIC.
            c.code = mConnection.getResponseCode();
        } catch (SocketTimeoutException e) {
            DLog.e("Timed out getting status code", e);
            c.code = Connection.ERROR_TIMEOUT;
        } catch (IOException e) {
            DLog.e("Error getting status code (" + mConnection.getURL().toString() + ")", e);
            c.code = Connection.ERROR_GENERIC;
        }
    }

    /**
     * Downloads data from an inputstream
     */
    public static byte[] downloadData(InputStream stream) throws IOException {
        // Reads the stream to its end and returns exactly the bytes read, with an empty array for
        // an empty stream.
        byte[] b;
        //Download data
        List<byte[]> data = new ArrayList<byte[]>();
        List<Integer> bytesRead = new ArrayList<Integer>();
        int totalRead = 0;
        int read;
        do {
            // A fresh buffer is needed on each pass because every buffer is kept in the list, and
            // reusing one would overwrite earlier chunks.
            byte[] buf = new byte[2048];
            read = stream.read(buf);

            // read returns -1 at end of stream, which ends the loop; a read that returns fewer
            // than 2048 bytes records its true count so later copying ignores the unused tail.
            if (read >= 0) {
                bytesRead.add(read);
                totalRead += read;
                data.add(buf);
            }
        } while (read >= 0);


        //Consolidate data
        b = new byte[totalRead];
        // Example: reads of 2048, 2048 and 904 bytes give totalRead 5000; the loop copies 2048
        // bytes from each of the first two buffers and 904 from the third, in order.
        int j = 0;
        for (int i = 0; i < data.size(); ++i) {
            int r = bytesRead.get(i);
            byte[] buf = data.get(i);

            for (int k = 0; j < totalRead && k < r; ++j, k++) {
                b[j] = buf[k];
            }
        }

        return b;
    }
}
