package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend server (the api/Customer/* and api/Parking/* JSON service that
 * ApiUrls names), which cannot be had: a small in-memory server on 127.0.0.1 that speaks the same
 * wire format (gzip JSON POST, {"Head","Body"} envelope, ErrorCode 10000 / other codes with Msg,
 * 11001 for a missing or stale token). The endpoints and their state live in {@link Api}; the fixed
 * content (banks, ads, messages, pages, version, shake rules) comes from data.json beside this file.
 * GET serves uploaded images (images/), solid-colour placeholder PNGs (img/RRGGBB.png) and the
 * data file's pages (pages/). The app is pointed here by the server_uri line of
 * files/easypark_config_data.tmp. Run standalone: java -cp CLASSES:android-all.jar backend.BackendServer [port]
 */
public class BackendServer {

	private final HttpServer http;
	private final ExecutorService pool;
	private final String baseUrl;
	private final JSONObject data;
	private final Api api;

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		try {
			data = new JSONObject(loadData().replace("{base}", baseUrl));
		} catch (JSONException e) {
			throw new IOException("data.json: " + e.getMessage(), e);
		}
		api = new Api(data, baseUrl);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on the given port (0 = any free port). */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code "sent" to this phone (or user name) for this type, or null. */
	public String smsCode(String phone, int type) {
		return api.smsCode(phone, type);
	}

	/** The operator's review of the user's car (index 0 = the newest): 1 verified, 2 rejected. */
	public void reviewCar(String phone, int index, int status) {
		try {
			api.reviewCar(phone, index, status);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new day begins: every user has the day's shakes again. */
	public void newDay() {
		api.newDay();
	}

	public static void main(String[] args) {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("Backend replacement running at " + server.baseUrl());
		System.out.println("Point the app at it with the line: server_uri=" + server.baseUrl() + ";");
	}

	/** data.json from the class path (backend/data.json), else from stubs/backend/ under the working directory. */
	private static String loadData() throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		File file = new File("stubs/backend/data.json");
		if (!file.isFile()) {
			throw new IOException("data.json not found on the class path nor at " + file.getAbsolutePath());
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (path.startsWith("/api/")) {
				if (!"POST".equals(method)) {
					send(ex, 405, "text/plain", new byte[0]);
				} else {
					handleApi(ex, path.substring(path.lastIndexOf('/') + 1));
				}
			} else if (!"GET".equals(method)) {
				send(ex, 405, "text/plain", new byte[0]);
			} else if (path.startsWith("/images/")) {
				byte[] image = api.image(path.substring("/images/".length()));
				if (image == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					boolean png = image.length > 1 && image[0] == (byte) 0x89 && image[1] == 'P';
					send(ex, 200, png ? "image/png" : "image/jpeg", image);
				}
			} else if (path.matches("/img/[0-9A-Fa-f]{6}\\.png")) {
				send(ex, 200, "image/png", solidPng(Integer.parseInt(path.substring(5, 11), 16)));
			} else if (path.startsWith("/pages/")
					&& data.getJSONObject("Pages").has(path.substring("/pages/".length()))) {
				String name = path.substring("/pages/".length());
				String type = name.endsWith(".html") ? "text/html; charset=utf-8"
						: "application/vnd.android.package-archive";
				send(ex, 200, type, data.getJSONObject("Pages").getString(name).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	private void handleApi(HttpExchange ex, String name) throws IOException {
		if (!api.knows(name)) {
			System.out.println("[backend] unknown endpoint " + ex.getRequestURI());
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] raw = ex.getRequestBody().readAllBytes();
		String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
		if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
			try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(raw))) {
				raw = in.readAllBytes();
			}
		}
		int code = 10000;
		String msg = "成功";
		String body = "{}";
		try {
			JSONObject request = new JSONObject(new String(raw, StandardCharsets.UTF_8));
			JSONObject head = request.optJSONObject("Head");
			JSONObject reqBody = request.optJSONObject("Body");
			body = api.call(name, head == null ? new JSONObject() : head,
					reqBody == null ? new JSONObject() : reqBody);
		} catch (Api.Fail f) {
			code = f.code;
			msg = f.getMessage();
		} catch (JSONException e) {
			code = 10002;
			msg = "请求数据格式错误";
		}
		System.out.println("[backend] " + name + " -> " + code + ("成功".equals(msg) ? "" : " " + msg));
		String head;
		try {
			head = new JSONObject().put("ErrorCode", code).put("Msg", msg).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		byte[] bytes = ("{\"Head\":" + head + ",\"Body\":" + body + "}").getBytes(StandardCharsets.UTF_8);
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.toLowerCase().contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
				gz.write(bytes);
			}
			bytes = zipped.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		send(ex, 200, "application/json; charset=utf-8", bytes);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	/** A 48x48 PNG of one colour: the placeholder art for ads, icons and bank logos. */
	private static byte[] solidPng(int rgb) throws IOException {
		int size = 48;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < size; y++) {
				z.write(0);
				for (int x = 0; x < size; x++) {
					z.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] ihdr = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
		chunk(png, "IHDR", ihdr);
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		out.write(intBytes(content.length));
		out.write(name);
		out.write(content);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(content);
		out.write(intBytes((int) crc.getValue()));
	}

	private static byte[] intBytes(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}
}
