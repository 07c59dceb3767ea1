/*
 * 应用服务器的替身（stand-in）：真服务器拿不到，这里用JDK自带的HTTP服务器回答
 * 注册和登录两个请求，账号只存在内存里。启动：java stubs/StubServer.java [端口]
 */
package stubs;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> userIds = new HashMap<>();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("StubServer listening on port " + port);
	}

	/** 在port上启动（0为任一空闲端口） */
	public static HttpServer start(int port) throws Exception {
		StubServer stub = new StubServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/center/user/getUserRegister.aspx", ex -> stub.answer(ex, stub.register(form(ex))));
		server.createContext("/center/user/getUserLogin.aspx", ex -> stub.answer(ex, stub.login(form(ex))));
		server.start();
		return server;
	}

	synchronized String register(Map<String, String> q) {
		String name = q.get("username");
		if (name == null || passwords.containsKey(name)) {
			return "{\"result\":1}";
		}
		passwords.put(name, q.get("userpwd"));
		userIds.put(name, String.valueOf(userIds.size() + 1));
		return "{\"result\":0,\"user_id\":\"" + userIds.get(name) + "\"}";
	}

	synchronized String login(Map<String, String> q) {
		String name = q.get("username");
		if (name == null || !passwords.containsKey(name) || !passwords.get(name).equals(q.get("userpwd"))) {
			return "{\"result\":1}";
		}
		return "{\"result\":0,\"user_id\":\"" + userIds.get(name) + "\"}";
	}

	/** POST正文里的表单字段 */
	static Map<String, String> form(HttpExchange ex) throws java.io.IOException {
		Map<String, String> q = new HashMap<>();
		String raw = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return q;
	}

	void answer(HttpExchange ex, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
