/*
 * Answers JSON requests on /niu from data seeded out of niu-server-data.json, choosing each reply
 * by header.serviceCode. Each reply is wrapped as a header plus a body of code, msg and content.
 * Adds and comments change that data in place under a lock on it, taking ids from one shared
 * counter, so changes last for the life of the instance.
 */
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
import java.util.Comparator;
import java.util.List;

/** Stand-in for the app's server, which can't be had: its data in memory, seeded from niu-server-data.json. */
public class NiuServerStub {
	public static final int PORT = 18765;

	private final JsonObject data = seedData();
	private HttpServer server;
	private int nextID = 100;

	public static void main(String[] args) throws IOException {
		new NiuServerStub().start(PORT);
		System.out.println("server stand-in at http://localhost:" + PORT + "/niu");
	}

	public static JsonObject seedData() {
		try (Reader reader = new InputStreamReader(
				NiuServerStub.class.getResourceAsStream("/niu-server-data.json"), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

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
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private JsonObject answer(int serviceCode, JsonObject body, String userID) {
		switch (serviceCode) {
		case 2020: // vehicle list, by team and plate keyword
			return result(0, "", where("vehicles", body, "vehicleCode", "teamID"));
		case 2021: // vehicle detail
			return found(find(list("vehicles"), "vehicleID", string(body, "vehicleID")), "车辆不存在");
		case 2022: // vehicle add
			if (isEmpty(string(body, "vehicleCode"))) {
				return result(-1, "车牌号不能为空", JsonNull.INSTANCE);
			}
			return result(0, "", add("vehicles", "vehicleID", body));
		case 2030: // order list
			return result(0, "", list("orders"));
		case 2040: // driver list
			return result(0, "", list("drivers"));
		case 901: // trace of a dispatch
			return found(find(list("traces"), "dispatchID", string(body, "dispatchID")), "没有该调度的轨迹");
		case 902: // current position of a dispatch; none when it has not been located
			JsonObject position = find(list("positions"), "dispatchID", string(body, "dispatchID"));
			return result(0, "", position == null ? JsonNull.INSTANCE : position);
		case 3010: // goods list: catalog 0 all, 1 the company's
			return result(0, "", body.get("catalog").getAsInt() == 1 ? where("goods", body, "goodsName", "companyID") : list("goods"));
		case 3011: // goods add
			if (isEmpty(string(body, "goodsName"))) {
				return result(-1, "货源名称不能为空", JsonNull.INSTANCE);
			}
			return result(0, "", add("goods", "goodsID", body));
		case 4010: // topics, newest first, by key and author, a page at a time
			return result(0, "", topicPage(body));
		case 4011: // post a comment
			JsonObject parent = find(list("topics"), "topicID", string(body, "parentTopicID"));
			if (parent == null) {
				return result(-1, "话题不存在", JsonNull.INSTANCE);
			}
			JsonObject author = new JsonObject();
			author.addProperty("userID", userID);
			author.addProperty("userName", string(body, "userName"));
			JsonObject comment = new JsonObject();
			comment.addProperty("topicID", "t" + nextID++);
			comment.addProperty("contents", string(body, "contents"));
			comment.add("userSimpleInfo", author);
			JsonObject replied = find(parent.getAsJsonArray("arrTopicInfo"), "topicID", string(body, "replyTopicID"));
			if (replied != null) {
				comment.add("replyUserSimpleInfo", replied.get("userSimpleInfo"));
			}
			parent.getAsJsonArray("arrTopicInfo").add(comment);
			return result(0, "", comment);
		case 4012: // delete a comment
			parent = find(list("topics"), "topicID", string(body, "parentTopicID"));
			comment = parent == null ? null : find(parent.getAsJsonArray("arrTopicInfo"), "topicID", string(body, "topicID"));
			if (comment == null || !parent.getAsJsonArray("arrTopicInfo").remove(comment)) {
				return result(-1, "评论不存在", JsonNull.INSTANCE);
			}
			return result(0, "", comment);
		default:
			return result(-1, "未知服务：" + serviceCode, JsonNull.INSTANCE);
		}
	}

	private JsonArray list(String name) {
		return data.getAsJsonArray(name);
	}

	/** Empty conditions match all. */
	private JsonArray where(String name, JsonObject body, String containsKey, String... equalKeys) {
		JsonArray items = new JsonArray();
		for (JsonElement element : list(name)) {
			JsonObject item = element.getAsJsonObject();
			String keyword = string(body, containsKey);
			boolean match = isEmpty(keyword) || (string(item, containsKey) != null && string(item, containsKey).contains(keyword));
			for (String key : equalKeys) {
				match &= isEmpty(string(body, key)) || string(body, key).equals(string(item, key));
			}
			if (match) {
				items.add(item);
			}
		}
		return items;
	}

	private JsonArray topicPage(JsonObject body) {
		List<JsonElement> topics = where("topics", body, "contents", "topicKey", "userID").asList();
		topics.sort(Comparator.comparing((JsonElement topic) -> string(topic.getAsJsonObject(), "time")).reversed());
		int size = body.get("pageSize").getAsInt();
		int from = Math.min(topics.size(), body.get("currentPage").getAsInt() * size);
		JsonArray page = new JsonArray();
		topics.subList(from, Math.min(topics.size(), from + size)).forEach(page::add);
		return page;
	}

	private static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement element : items) {
			if (element.getAsJsonObject().has(key) && string(element.getAsJsonObject(), key).equals(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject add(String name, String idKey, JsonObject fields) {
		JsonObject item = fields.deepCopy();
		item.addProperty(idKey, idKey.substring(0, 1) + nextID++);
		list(name).add(item);
		return item;
	}

	private static JsonObject found(JsonElement item, String missing) {
		return item == null ? result(-1, missing, JsonNull.INSTANCE) : result(0, "", item);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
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
