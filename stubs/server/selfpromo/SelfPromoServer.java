/*
 * Stand-in for the self-promotion server that OtherApps asks, which can't be had here.
 * Run from the project's root: java stubs/server/selfpromo/SelfPromoServer.java <port> [catalogue]
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * The catalogue (catalogue.txt beside this file unless given) has a line a user key: the key, then the
 * package names of that user's apps. It is read at each request.
 * otherapps.php?id=<package>&user=<key> answers "on":1 with img1..img6 (icons served here) and url1..url6
 * (packages) of the user's apps other than id, or "on":0 when the user has none.
 */
package selfpromo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class SelfPromoServer {

	private static final String PATH = "/inzynierka/selfpromo/";

	public static void main(String[] args) throws IOException {
		Path catalogue = Paths.get(args.length > 1 ? args[1] : "stubs/server/selfpromo/catalogue.txt");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext(PATH + "otherapps.php", exchange -> otherApps(exchange, catalogue));
		server.createContext(PATH + "icon/", SelfPromoServer::icon);
		server.start();
	}

	private static void otherApps(HttpExchange exchange, Path catalogue) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
					keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		List<String> apps = new ArrayList<>();
		for (String line : Files.readAllLines(catalogue)) {
			String[] words = line.trim().split("\\s+");
			for (int i = 1; i < words.length && words[0].equals(query.get("user")); i++)
				if (!words[i].equals(query.get("id")))
					apps.add(words[i]);
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		StringBuilder json = new StringBuilder("{\"on\":" + (apps.isEmpty() ? 0 : 1));
		for (int i = 0; i < Math.min(6, apps.size()); i++) {
			json.append(",\"img" + (i + 1) + "\":\"http://" + host + PATH + "icon/" + apps.get(i) + ".png\"");
			json.append(",\"url" + (i + 1) + "\":\"" + apps.get(i) + "\"");
		}
		send(exchange, "application/json", json.append('}').toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A solid square in a colour taken from the package name. */
	private static void icon(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().replaceAll(".*/|\\.png$", "");
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 96; x++)
			for (int y = 0; y < 96; y++)
				image.setRGB(x, y, name.hashCode());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// not image/png: the JVM's getContent() would turn that into an AWT image, where Android gives the stream
		send(exchange, "application/octet-stream", png.toByteArray());
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
