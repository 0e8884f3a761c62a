// Stand-in for the app's servers (catalogue API, hit counter, cloud key, pictures, media, update APK), reached through the http.proxyHost/http.proxyPort setting.
package com.drabedex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every host the app calls from the data folder (stubs/server-data, or -Dsongserver.data):
 * api.songs.example/api/catalogue, /api/apps, /api/update_hits/&lt;conid&gt;,
 * cloudkey.example/my_key/cloud.php?key=&lt;Base64 package&gt;, and any other URL as the file
 * files/&lt;host&gt;&lt;path&gt; with Range support.
 */
public class SongServer {

	private static HttpServer server;
	private static final Map<Integer, Integer> hits = new ConcurrentHashMap<>();
	private static final Map<String, Integer> requests = new ConcurrentHashMap<>();
	private static volatile String version;
	private static volatile boolean down;

	public static synchronized int start() {
		try {
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", SongServer::handle);
				server.start();
			}
			int port = server.getAddress().getPort();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			return port;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public static void reset() {
		hits.clear();
		requests.clear();
		version = null;
		down = false;
	}

	public static int hits(int conid) {
		return hits.getOrDefault(conid, 0);
	}

	public static int requests(String path) {
		return requests.getOrDefault(path, 0);
	}

	/** The app version the catalogue offers; null offers the data's own. */
	public static void setVersion(String v) {
		version = v;
	}

	/** While down, every request answers 503. */
	public static void setDown(boolean d) {
		down = d;
	}

	static File data(String name) {
		return new File(System.getProperty("songserver.data", "stubs/server-data"), name);
	}

	static JsonObject json(String name) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = host.replaceFirst(":\\d+$", "");
			String path = uri.getPath();
			requests.merge(path, 1, Integer::sum);
			Matcher hit = Pattern.compile("/api/update_hits/(\\d+)").matcher(path);
			if (down) {
				send(ex, 503, "text/plain", "down");
			} else if (host.equals("api.songs.example") && path.equals("/api/catalogue")) {
				sendJson(ex, catalogue());
			} else if (host.equals("api.songs.example") && path.equals("/api/apps")) {
				sendJson(ex, json("apps.json"));
			} else if (host.equals("api.songs.example") && hit.matches()) {
				countHit(ex, Integer.parseInt(hit.group(1)));
			} else if (host.equals("cloudkey.example") && path.equals("/my_key/cloud.php")) {
				cloudKey(ex, uri.getQuery());
			} else {
				sendFile(ex, new File(data("files"), host + path));
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	static JsonObject catalogue() throws IOException {
		JsonObject cat = json("catalogue.json");
		if (version != null) {
			cat.getAsJsonObject("app").addProperty("pc_version", version);
		}
		return cat;
	}

	static void countHit(HttpExchange ex, int conid) throws IOException {
		for (JsonElement age : catalogue().getAsJsonArray("contents")) {
			for (JsonElement song : age.getAsJsonObject().getAsJsonArray("cat_contents")) {
				if (song.getAsJsonObject().get("conid").getAsInt() == conid) {
					JsonObject reply = new JsonObject();
					reply.addProperty("conid", conid);
					reply.addProperty("hits", hits.merge(conid, 1, Integer::sum));
					sendJson(ex, reply);
					return;
				}
			}
		}
		send(ex, 404, "text/plain", "no song " + conid);
	}

	static void cloudKey(HttpExchange ex, String query) throws IOException {
		String key = "";
		for (String param : String.valueOf(query).split("&")) {
			if (param.startsWith("key=")) {
				key = param.substring(4);
			}
		}
		String pkg = new String(Base64.getMimeDecoder().decode(key.trim()), StandardCharsets.UTF_8);
		JsonElement text = json("cloudkeys.json").get(pkg);
		if (text == null) {
			send(ex, 404, "text/plain", "no key for " + pkg);
		} else {
			send(ex, 200, "text/plain", Base64.getEncoder().encodeToString(text.getAsString().getBytes(StandardCharsets.UTF_8)));
		}
	}

	static void sendFile(HttpExchange ex, File f) throws IOException {
		if (!f.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		long len = f.length();
		long from = 0, to = len - 1;
		int status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
		if (m != null && m.matches()) {
			from = Long.parseLong(m.group(1));
			if (m.group(2).length() > 0) {
				to = Math.min(to, Long.parseLong(m.group(2)));
			}
			if (from >= len || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-Type", type(f.getName()));
		long count = to - from + 1;
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head || count == 0 ? -1 : count);
		if (head || count == 0) {
			return;
		}
		try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
			in.seek(from);
			byte[] buf = new byte[8192];
			while (count > 0) {
				int n = in.read(buf, 0, (int) Math.min(buf.length, count));
				if (n < 0) {
					break;
				}
				out.write(buf, 0, n);
				count -= n;
			}
		}
	}

	static String type(String name) {
		if (name.endsWith(".png")) return "image/png";
		if (name.endsWith(".mp4")) return "video/mp4";
		if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
		if (name.endsWith(".html")) return "text/html; charset=utf-8";
		if (name.endsWith(".srt")) return "text/plain; charset=utf-8";
		return "application/octet-stream";
	}

	static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", body.toString());
	}

	static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
