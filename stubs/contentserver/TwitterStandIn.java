package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Twitter API that twitter4j calls (the real one can't be had here), served by
 * ContentServer under /twitter/ once install() has run; twitter4j.properties points twitter4j at
 * it. It runs the OAuth PIN flow for one local account: a request token, the sign-in page that
 * shows the PIN for it, an access token for that token and PIN, the signed-in user, and status
 * updates, which it records (statuses()). Tokens it did not issue get 401, as from the service.
 */
public class TwitterStandIn implements HttpHandler {

	public static final String SCREEN_NAME = "capsfan";

	private static final Map<String, String> pins = new ConcurrentHashMap<String, String>();
	private static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	private static final List<String> statuses = new ArrayList<String>();
	private static final SecureRandom random = new SecureRandom();

	public static void install() {
		ContentServer.addHandler("/twitter/", new TwitterStandIn());
	}

	/** The statuses posted so far, oldest first */
	public static List<String> statuses() {
		synchronized (statuses) {
			return new ArrayList<String>(statuses);
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/twitter".length());
		String body = new String(ContentServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
		String header = ex.getRequestHeaders().getFirst("Authorization");
		String token = param(header, "oauth_token=\"([^\"]*)\"");
		if (path.equals("/oauth/request_token")) {
			String requestToken = newToken();
			pins.put(requestToken, String.format("%07d", random.nextInt(10000000)));
			form(ex, "oauth_token=" + requestToken + "&oauth_token_secret=" + newToken() + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize")) {
			String pin = pins.get(String.valueOf(param(ex.getRequestURI().getRawQuery(), "oauth_token=([^&]*)")));
			if (pin == null) refuse(ex);
			else ContentServer.send(ex, 200, ("<html><body><p>Signed in as @" + SCREEN_NAME + ".</p><p>Your PIN: <b>" + pin
					+ "</b></p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
		} else if (path.equals("/oauth/access_token")) {
			String verifier = param(header + "&" + body, "oauth_verifier(?:=\"|=)([0-9]*)");
			if (token == null || verifier == null || !verifier.equals(pins.get(token))) {
				refuse(ex);
				return;
			}
			pins.remove(token);
			String accessToken = "1-" + newToken();
			accessTokens.add(accessToken);
			form(ex, "oauth_token=" + accessToken + "&oauth_token_secret=" + newToken() + "&user_id=1&screen_name=" + SCREEN_NAME);
		} else if (token == null || !accessTokens.contains(token)) {
			refuse(ex);
		} else if (path.equals("/1.1/account/verify_credentials.json")) {
			json(ex, user());
		} else if (path.equals("/1.1/statuses/update.json")) {
			String status = param(body, "(?:^|&)status=([^&]*)");
			int id;
			synchronized (statuses) {
				statuses.add(status);
				id = statuses.size();
			}
			String created = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date());
			json(ex, "{\"created_at\":\"" + created + "\",\"id\":" + id + ",\"id_str\":\"" + id + "\",\"text\":\"" + escape(status)
					+ "\",\"user\":" + user() + "}");
		} else {
			ContentServer.send(ex, 404, "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}".getBytes(StandardCharsets.UTF_8), "application/json");
		}
	}

	private static String user() {
		return "{\"id\":1,\"id_str\":\"1\",\"name\":\"Caps Fan\",\"screen_name\":\"" + SCREEN_NAME + "\"}";
	}

	private static String param(String text, String regex) {
		if (text == null) return null;
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : null;
	}

	private static String newToken() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private static String escape(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.toString();
	}

	private static void form(HttpExchange ex, String text) throws IOException {
		ContentServer.send(ex, 200, text.getBytes(StandardCharsets.UTF_8), "text/plain");
	}

	private static void json(HttpExchange ex, String text) throws IOException {
		ContentServer.send(ex, 200, text.getBytes(StandardCharsets.UTF_8), "application/json");
	}

	private static void refuse(HttpExchange ex) throws IOException {
		ContentServer.send(ex, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}".getBytes(StandardCharsets.UTF_8), "application/json");
	}
}
