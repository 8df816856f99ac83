/*
 * Stand-in for the update server that Globals.CHECK_UPDATE names, which can't be reached here.
 * Run: java stubs/update-server/UpdateServer.java PORT
 * It answers the app's check (a form POST with action=jxappcheckupdate) by looking the posted
 * ProductID up in releases.properties beside this file and replying the JSON that
 * com.jx.xs.Upgrade maps; NewVerDownload points at this server, which serves the release files
 * from files/ beside this file.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UpdateServer {
	static final File HOME = new File(System.getProperty("update.home", "stubs/update-server"));

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/check.ashx", exchange -> check(exchange, port));
		server.createContext("/files/", UpdateServer::serveFile);
		server.start();
		System.out.println("update server on http://127.0.0.1:" + port + "/check.ashx");
	}

	static void check(HttpExchange exchange, int port) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		if (!"jxappcheckupdate".equals(form.get("action"))) {
			reply(exchange, 400, "unknown action".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Properties releases = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(HOME, "releases.properties")), StandardCharsets.UTF_8)) {
			releases.load(in);
		}
		String prefix = form.get("ProductID") + ".";
		StringBuilder json = new StringBuilder();
		for (String key : releases.stringPropertyNames()) {
			if (!key.startsWith(prefix)) {
				continue;
			}
			String name = key.substring(prefix.length());
			String value = releases.getProperty(key);
			if (name.equals("File")) {
				name = "NewVerDownload";
				value = "http://127.0.0.1:" + port + "/files/" + value;
			}
			json.append(json.length() == 0 ? "{" : ",").append(quote(name)).append(':').append(quote(value));
		}
		if (json.length() == 0) {
			reply(exchange, 404, "unknown ProductID".getBytes(StandardCharsets.UTF_8));
			return;
		}
		reply(exchange, 200, json.append('}').toString().getBytes(StandardCharsets.UTF_8));
	}

	static void serveFile(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File file = new File(new File(HOME, "files"), name);
		if (file.isFile()) {
			reply(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			reply(exchange, 404, "no such release file".getBytes(StandardCharsets.UTF_8));
		}
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
