/*
 * Stand-in for the Beldelin platform server (a game's server, not rebuilt): the JDK's HTTP server
 * on 127.0.0.1, answering form posts with JSON {retcode, retmsg, data}.
 *   /order            a fresh order_id; weixin also PayParams, zingme an encodedData, sms a token
 *   /login            an account's first sign-in registers it, later ones check its password
 *   /thirdlogin       a user for the channel's uid (data is the channel's login JSON)
 *   /appota/login     a user for the Appota uid
 *   /purchase/...     keeps the purchase proof, answers 0 (the channel may come as ?channel=)
 *   /checkorder       0 once a proof for the order came, 1 before
 *   /roleinfo         keeps the role
 * / itself answers plain text; any other path is not found (404).
 */
package com.beldelin.platform.server;

import com.beldelin.platform.android.BeldelinUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer implements HttpHandler {

	private static PlatformServer running;

	/** Purchase proofs and role infos as they came, oldest first. */
	public final List<Map<String, String>> proofs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> userIds = new HashMap<String, String>();
	private final Set<String> paidOrders = new HashSet<String>();
	private int nextUser = 10000;
	private int nextOrder = 1;

	/** Starts the server on the port once; later calls give the running one. */
	public static synchronized PlatformServer start(int port) throws IOException {
		if (running == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			running = new PlatformServer();
			server.createContext("/", running);
			server.start();
		}
		return running;
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
		params.putAll(form(read(exchange.getRequestBody())));
		String path = exchange.getRequestURI().getPath();
		String reply = null;
		try {
			synchronized (this) {
				reply = answer(path, params);
			}
		} catch (JSONException e) {
			reply = reply(1, "bad request: " + e.getMessage(), null);
		}
		byte[] body = (reply == null ? "not found" : reply).getBytes("UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String answer(String path, Map<String, String> params) throws JSONException {
		if (path.equals("/order")) {
			return order(params);
		} else if (path.equals("/login")) {
			String account = params.get("account_type") + ":" + params.get("account");
			String password = md5(params.get("password"));
			if (passwords.containsKey(account) && !passwords.get(account).equals(password)) {
				return reply(1, "wrong password", null);
			}
			passwords.put(account, password);
			return user(account, params.get("account"));
		} else if (path.equals("/thirdlogin")) {
			String uid = new JSONObject(params.get("data")).getString("uid");
			return user(params.get("channel") + ":" + uid, params.get("channel") + "_" + uid);
		} else if (path.equals("/appota/login")) {
			return user("appota:" + params.get("uid"), "appota_" + params.get("uid"));
		} else if (path.startsWith("/purchase/")) {
			proofs.add(params);
			if (params.containsKey("order_id")) {
				paidOrders.add(params.get("order_id"));
			}
			return reply(0, "ok", null);
		} else if (path.equals("/checkorder")) {
			return paidOrders.contains(params.get("order_id")) ? reply(0, "paid", null) : reply(1, "unpaid", null);
		} else if (path.equals("/roleinfo")) {
			roles.add(params);
			return reply(0, "ok", null);
		}
		return path.equals("/") ? "Beldelin platform stand-in" : null;
	}

	private String order(Map<String, String> params) throws JSONException {
		String channel = params.get("channel");
		String orderId = "BD" + (nextOrder++);
		JSONObject data = new JSONObject().put("order_id", orderId);
		if ("weixin".equals(channel)) {
			JSONObject pay = new JSONObject().put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""))
					.put("noncestr", UUID.randomUUID().toString().replace("-", ""))
					.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
					.put("package", "Sign=WXPay");
			data.put("PayParams", pay.put("sign", md5(pay.toString())));
		} else if ("zingme".equals(channel)) {
			data.put("encodedData", java.util.Base64.getEncoder()
					.encodeToString((orderId + "|" + params.get("ext")).getBytes()));
		} else if ("sms".equals(channel)) {
			data.put("token", md5(orderId + UUID.randomUUID()));
		}
		return reply(0, "ok", data);
	}

	private String user(String key, String uname) throws JSONException {
		if (!userIds.containsKey(key)) {
			userIds.put(key, String.valueOf(nextUser++));
		}
		return reply(0, "ok", new JSONObject().put("user_id", userIds.get(key)).put("uname", uname));
	}

	private static String reply(int code, String msg, JSONObject data) {
		try {
			return new JSONObject().put("retcode", code).put("retmsg", msg).put("data", data == null ? "" : data).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static String md5(String text) {
		return BeldelinUtil.md5(String.valueOf(text));
	}
}
