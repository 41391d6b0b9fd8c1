/*
 * Stand-in for the HP ALM REST server: a loopback HTTP server (com.sun.net.httpserver) under /qcbin
 * that keeps users, sessions, tests, design steps, test instances, runs, run steps, run locks and
 * attachments in memory and answers the calls that 004_alm's ALMServices makes, from that state.
 */
package com.lanladex.ta.stubs.alm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class ALMStandIn {

	private static final String LOGIN_COOKIE = "LWSSO_COOKIE_KEY";

	private final HttpServer server;

	private final Map<String, String> users = new HashMap<>();

	/** LWSSO token to user name. */
	private final Map<String, String> sessions = new HashMap<>();

	/** "domain/project/type" to id to fields. */
	private final Map<String, Map<String, Map<String, String>>> entities = new HashMap<>();

	/** "domain/project/run id" to the user holding the lock. */
	private final Map<String, String> locks = new HashMap<>();

	/** "domain/project/attachment id" to its content. */
	private final Map<String, byte[]> files = new HashMap<>();

	private final AtomicInteger nextId = new AtomicInteger(1001);

	public ALMStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/qcbin/", this::handle);
	}

	/** Starts serving and returns the port. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addUser(String user, String password) {
		users.put(user, password);
	}

	/** Stores an entity; one without an id gets the next free id, which is returned. */
	public synchronized String add(String domain, String project, String type, Map<String, String> fields) {
		Map<String, String> entity = new LinkedHashMap<>(fields);
		if (!entity.containsKey("id"))
			entity.put("id", String.valueOf(nextId.getAndIncrement()));
		entities.computeIfAbsent(domain + "/" + project + "/" + type, k -> new LinkedHashMap<>()).put(entity.get("id"), entity);
		return entity.get("id");
	}

	/** The entities of a type whose fields hold every value of the filter. */
	public synchronized List<Map<String, String>> find(String domain, String project, String type, Map<String, String> filter) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> entity : entities.getOrDefault(domain + "/" + project + "/" + type, new HashMap<>()).values()) {
			if (entity.entrySet().containsAll(filter.entrySet()))
				found.add(new LinkedHashMap<>(entity));
		}
		return found;
	}

	public synchronized byte[] attachmentContent(String domain, String project, String attachmentId) {
		return files.get(domain + "/" + project + "/" + attachmentId);
	}

	/**
	 * Reads lines "user NAME PASSWORD" and "DOMAIN PROJECT TYPE field=value;field=value"; '#' starts
	 * a comment.
	 */
	public void load(InputStream in) throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.isBlank() || line.startsWith("#"))
					continue;
				String[] parts = line.trim().split(" ", 4);
				if ("user".equals(parts[0])) {
					addUser(parts[1], parts[2]);
				} else {
					Map<String, String> fields = new LinkedHashMap<>();
					for (String pair : parts[3].split(";"))
						fields.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
					add(parts[0], parts[1], parts[2], fields);
				}
			}
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath().substring("/qcbin".length());
			String method = exchange.getRequestMethod();
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (path.equals("/authentication-point/authenticate")) {
				authenticate(exchange);
				return;
			}
			String user = sessions.get(cookies(exchange).get(LOGIN_COOKIE));
			if (user == null) {
				reply(exchange, 401, error("qccore.session-has-expired", "Authentication failed"));
			} else if (path.equals("/authentication-point/logout")) {
				sessions.remove(cookies(exchange).get(LOGIN_COOKIE));
				exchange.getResponseHeaders().add("Set-Cookie", LOGIN_COOKIE + "=; Path=/; Max-Age=0");
				reply(exchange, 200, null);
			} else if (path.equals("/rest/site-session") && method.equals("POST")) {
				exchange.getResponseHeaders().add("Set-Cookie", "QCSession=" + UUID.randomUUID() + "; Path=/");
				reply(exchange, 201, null);
			} else if (path.startsWith("/rest/domains/")) {
				project(exchange, user, method, path, body);
			} else {
				reply(exchange, 404, error("qccore.general-error", "No resource " + path));
			}
		} catch (RuntimeException e) {
			reply(exchange, 500, error("qccore.general-error", String.valueOf(e)));
		}
	}

	private void authenticate(HttpExchange exchange) throws IOException {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("Basic ")) {
			String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
			int colon = credentials.indexOf(':');
			String user = credentials.substring(0, Math.max(colon, 0));
			if (colon > 0 && credentials.substring(colon + 1).equals(users.get(user))) {
				String token = UUID.randomUUID().toString();
				sessions.put(token, user);
				exchange.getResponseHeaders().add("Set-Cookie", LOGIN_COOKIE + "=" + token + "; Path=/");
				reply(exchange, 200, null);
				return;
			}
		}
		reply(exchange, 401, error("qccore.authentication-failed", "Authentication failed"));
	}

	/**
	 * /rest/domains/D/projects/P/ followed by collection/id pairs: the last collection is read,
	 * created in, or its entity read or updated; "lock" under a run takes or releases its lock.
	 */
	private void project(HttpExchange exchange, String user, String method, String path, byte[] body) throws IOException {
		String[] segments = path.split("/");
		if (segments.length < 7 || !segments[4].equals("projects")) {
			reply(exchange, 404, error("qccore.general-error", "No resource " + path));
			return;
		}
		String domain = decode(segments[3]);
		String project = decode(segments[5]);
		List<String> rest = new ArrayList<>(Arrays.asList(segments).subList(6, segments.length));
		String parentType = null;
		String parentId = null;
		String runKey = null;
		while (rest.size() > 2) {
			parentType = type(rest.remove(0));
			parentId = decode(rest.remove(0));
			if (entity(domain, project, parentType, parentId) == null) {
				reply(exchange, 404, error("qccore.entity-not-found", parentType + " " + parentId + " not found"));
				return;
			}
			if (runKey == null && parentType.equals("run"))
				runKey = domain + "/" + project + "/" + parentId;
		}
		if (rest.size() == 2 && parentType == null && type(rest.get(0)).equals("run"))
			runKey = domain + "/" + project + "/" + decode(rest.get(1));
		// Only runs can be locked here, unlike ALM, where an entity of any type can be locked. A
		// run's lock also refuses a non-GET call from another user on the collections below it,
		// such as /runs/5/run-steps. A DELETE of another user's lock is refused here as well,
		// before the lock branch is reached.
		if (!method.equals("GET") && runKey != null && locks.containsKey(runKey) && !locks.get(runKey).equals(user)) {
			reply(exchange, 403, error("qccore.lock-failure", "Run is locked by " + locks.get(runKey)));
			return;
		}
		if (rest.size() == 1 && rest.get(0).equals("lock") && "run".equals(parentType)) {
			if (method.equals("POST"))
				locks.put(runKey, user);
			else if (method.equals("DELETE"))
				locks.remove(runKey);
			reply(exchange, 200, entityJson("run", entity(domain, project, "run", parentId)));
			return;
		}
		String type = type(rest.get(0));
		Map<String, String> parent = new LinkedHashMap<>();
		if (parentType != null) {
			parent.put("parent-id", parentId);
			parent.put("parent-type", parentType);
		}
		if (rest.size() == 1 && method.equals("GET")) {
			// Only the query parameter is read, and each of its conditions must equal the field
			// exactly. ALM operators such as >, OR, NOT or * are therefore matched as literal
			// text, and page-size, start-index, fields and order-by are ignored. Every match is
			// returned at once with TotalResults set to that count, where ALM returns one page.
			Map<String, String> filter = query(exchange.getRequestURI().getRawQuery());
			filter.putAll(parent);
			JsonArray list = new JsonArray();
			for (Map<String, String> entity : find(domain, project, type, filter))
				list.add(entityJson(type, entity));
			JsonObject collection = new JsonObject();
			collection.add("entities", list);
			collection.addProperty("TotalResults", list.size());
			reply(exchange, 200, collection);
		} else if (rest.size() == 1 && method.equals("POST")) {
			Map<String, String> fields = new LinkedHashMap<>();
			if (type.equals("attachment")) {
				fields.put("name", exchange.getRequestHeaders().getFirst("Slug"));
				fields.put("file-size", String.valueOf(body.length));
			} else {
				// Body fields are stored as sent, unlike ALM, which rejects unknown field names
				// and missing required fields. Only id is dropped, so that add() assigns one.
				fields.putAll(fields(body));
				fields.remove("id");
			}
			fields.putAll(parent);
			String id = add(domain, project, type, fields);
			if (type.equals("attachment"))
				files.put(domain + "/" + project + "/" + id, body);
			if (type.equals("run"))
				copyDesignSteps(domain, project, id, fields.get("test-id"));
			reply(exchange, 201, entityJson(type, entity(domain, project, type, id)));
		} else if (rest.size() == 2 && (method.equals("GET") || method.equals("PUT"))) {
			Map<String, String> entity = entity(domain, project, type, decode(rest.get(1)));
			if (entity == null) {
				reply(exchange, 404, error("qccore.entity-not-found", type + " " + rest.get(1) + " not found"));
				return;
			}
			if (method.equals("PUT")) {
				// As on create, any field name is accepted and no required field is checked,
				// unlike ALM. A sent id is dropped so the entity keeps its own.
				Map<String, String> fields = fields(body);
				fields.remove("id");
				entity.putAll(fields);
				// A run's status is also the status of its test instance.
				if (type.equals("run") && fields.containsKey("status") && entity.get("testcycl-id") != null) {
					Map<String, String> instance = entity(domain, project, "test-instance", entity.get("testcycl-id"));
					if (instance != null)
						instance.put("status", fields.get("status"));
				}
			}
			reply(exchange, 200, entityJson(type, entity));
		} else {
			// DELETE of an entity, which ALM supports, falls here with any other unhandled method
			// and gets 405.
			reply(exchange, 405, error("qccore.operation-not-supported", method + " " + path));
		}
	}

	/** A new run gets one step, status "No Run", for every design step of its test. */
	private void copyDesignSteps(String domain, String project, String runId, String testId) {
		if (testId == null)
			return;
		Map<String, String> filter = new HashMap<>();
		filter.put("parent-id", testId);
		for (Map<String, String> designStep : find(domain, project, "design-step", filter)) {
			Map<String, String> step = new LinkedHashMap<>();
			step.put("name", designStep.get("name"));
			step.put("step-order", designStep.get("step-order"));
			step.put("description", designStep.get("description"));
			step.put("status", "No Run");
			step.put("parent-id", runId);
			step.put("parent-type", "run");
			add(domain, project, "run-step", step);
		}
	}

	/** The live entity, or null. */
	private Map<String, String> entity(String domain, String project, String type, String id) {
		return entities.getOrDefault(domain + "/" + project + "/" + type, new HashMap<>()).get(id);
	}

	/** "test-instances" gives "test-instance". */
	private static String type(String collection) {
		return collection.endsWith("s") ? collection.substring(0, collection.length() - 1) : collection;
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	/** query={a[1];b['x']} gives a=1, b=x. */
	private static Map<String, String> query(String rawQuery) {
		Map<String, String> filter = new LinkedHashMap<>();
		if (rawQuery == null)
			return filter;
		for (String parameter : rawQuery.split("&")) {
			if (!parameter.startsWith("query="))
				continue;
			String query = decode(parameter.substring(6)).replaceAll("^\\{|\\}$", "");
			for (String condition : query.split(";")) {
				int open = condition.indexOf('[');
				if (open > 0 && condition.endsWith("]"))
					filter.put(condition.substring(0, open).trim(),
							condition.substring(open + 1, condition.length() - 1).replaceAll("^[\"']|[\"']$", ""));
			}
		}
		return filter;
	}

	private static Map<String, String> cookies(HttpExchange exchange) {
		Map<String, String> cookies = new HashMap<>();
		for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
			for (String cookie : header.split(";")) {
				int equals = cookie.indexOf('=');
				if (equals > 0)
					cookies.put(cookie.substring(0, equals).trim(), cookie.substring(equals + 1).trim());
			}
		}
		return cookies;
	}

	/** The fields of a JSON entity body; a later field of the same name wins. */
	private static Map<String, String> fields(byte[] body) {
		Map<String, String> fields = new LinkedHashMap<>();
		JsonObject entity = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement field : entity.getAsJsonArray("Fields")) {
			JsonArray values = field.getAsJsonObject().getAsJsonArray("values");
			JsonElement value = values == null || values.size() == 0 ? null : values.get(0).getAsJsonObject().get("value");
			fields.put(field.getAsJsonObject().get("Name").getAsString(), value == null || value.isJsonNull() ? null : value.getAsString());
		}
		return fields;
	}

	private static JsonObject entityJson(String type, Map<String, String> entity) {
		JsonArray fields = new JsonArray();
		for (Map.Entry<String, String> entry : entity.entrySet()) {
			JsonObject value = new JsonObject();
			value.addProperty("value", entry.getValue());
			JsonArray values = new JsonArray();
			values.add(value);
			JsonObject field = new JsonObject();
			field.addProperty("Name", entry.getKey());
			field.add("values", values);
			fields.add(field);
		}
		JsonObject json = new JsonObject();
		json.add("Fields", fields);
		json.addProperty("Type", type);
		return json;
	}

	private static JsonObject error(String id, String title) {
		JsonObject json = new JsonObject();
		json.addProperty("Id", id);
		json.addProperty("Title", title);
		return json;
	}

	private static void reply(HttpExchange exchange, int code, JsonObject json) throws IOException {
		byte[] bytes = json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Port from -Dalm.standin.port (default 8092); data from the file named by the first argument,
	 * else the alm-standin.txt resource next to this class.
	 */
	public static void main(String[] args) throws IOException {
		ALMStandIn standIn = new ALMStandIn(Integer.getInteger("alm.standin.port", 8092));
		try (InputStream in = args.length > 0 ? new FileInputStream(args[0]) : ALMStandIn.class.getResourceAsStream("alm-standin.txt")) {
			standIn.load(in);
		}
		System.out.println("ALM stand-in at http://127.0.0.1:" + standIn.start() + "/qcbin");
	}
}
