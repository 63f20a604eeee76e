package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's server, which is outside code that can't be had. It speaks the app's
 * protocol (a JSON header with the service code, a JSON body of conditions; replies with
 * code, msg and content), keeps its data in memory seeded from niu-server-data.json, and computes
 * every answer from that data and the request.
 */
public class NiuServerStub {
	public static final int PORT = 18765;

	private final JsonObject data = seedData();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new NiuServerStub().start(port);
		System.out.println("server stand-in at http://localhost:" + port + "/niu");
	}

	/** The seed data file, freshly parsed. */
	public static JsonObject seedData() {
		try (Reader reader = new InputStreamReader(
				NiuServerStub.class.getResourceAsStream("/niu-server-data.json"), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Listens on localhost at the given port (0 for any free one). */
	public NiuServerStub start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/niu", this::handle);
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		JsonObject request;
		try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
			request = JsonParser.parseReader(reader).getAsJsonObject();
		}
		JsonObject header = request.getAsJsonObject("header");
		int serviceCode = header.get("serviceCode").getAsInt();
		JsonObject body;
		synchronized (data) {
			body = answer(serviceCode, request.getAsJsonObject("body"), string(header, "userID"));
		}
		JsonObject replyHeader = new JsonObject();
		replyHeader.addProperty("serviceCode", serviceCode);
		JsonObject reply = new JsonObject();
		reply.add("header", replyHeader);
		reply.add("body", body);
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JsonObject answer(int serviceCode, JsonObject body, String userID) {
		switch (serviceCode) {
		default:
			return result(-1, "未知服务：" + serviceCode, JsonNull.INSTANCE);
		}
	}

	private static JsonObject result(int code, String msg, JsonElement content) {
		JsonObject body = new JsonObject();
		body.addProperty("code", code);
		body.addProperty("msg", msg);
		body.add("content", content);
		return body;
	}

	private static String string(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
