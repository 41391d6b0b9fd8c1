/*
 * Stand-in for the legacy host's upload and delete programs that MultipartPoster calls: a loopback
 * HTTP server (com.sun.net.httpserver) answering POST /AAP750C_<LCP> (multipart/form-data: each
 * part's file is stored under its filename in a folder) and POST /AAP752C_<LCP> (form field
 * dataset_name: that file is deleted), both only with HTTP Basic credentials equal to the
 * configured host user and password (else 401).
 * Start: java com.lanladex.ta.stubs.legacyhost.LegacyHostStandIn, settings -Dlegacyhost.port
 * (8091), -Dlegacyhost.lcp (AD), -Dlegacyhost.dir (a folder, default legacyhost-files),
 * -Dlegacyhost.user and -Dlegacyhost.password (the osUserID/osPassword of the application).
 */
package com.lanladex.ta.stubs.legacyhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class LegacyHostStandIn {

	private final HttpServer server;
	private final File dir;
	private final String authorization;

	public LegacyHostStandIn(int port, String lcp, File dir, String user, String password) throws IOException {
		this.dir = dir;
		this.authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.ISO_8859_1));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/AAP750C_" + lcp, this::upload);
		server.createContext("/AAP752C_" + lcp, this::delete);
	}

	public void start() { server.start(); }

	public void stop() { server.stop(0); }

	public int getPort() { return server.getAddress().getPort(); }

	private boolean allowed(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			answer(ex, 405, "POST only");
			return false;
		}
		if (!authorization.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			answer(ex, 401, "not authorized");
			return false;
		}
		return true;
	}

	private void upload(HttpExchange ex) throws IOException {
		try {
			if (!allowed(ex))
				return;
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			int b = type == null ? -1 : type.indexOf("boundary=");
			if (b < 0) {
				answer(ex, 400, "no multipart boundary");
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			byte[] delim = ("--" + type.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
			List<String> stored = new ArrayList<>();
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
					break; // closing delimiter
				int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, delim, start);
				if (headersEnd < 0 || next < 0) {
					answer(ex, 400, "malformed multipart body");
					return;
				}
				String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
				int f = headers.indexOf("filename=\"");
				if (f >= 0) {
					String name = new File(headers.substring(f + 10, headers.indexOf('"', f + 10))).getName();
					int dataEnd = next - 2; // the CRLF before the delimiter belongs to it
					Files.write(new File(dir, name).toPath(), java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, dataEnd)));
					stored.add(name);
				}
				pos = next;
			}
			answer(ex, 200, "stored " + stored.size() + " file(s): " + String.join(" ", stored));
		} finally {
			ex.close();
		}
	}

	private void delete(HttpExchange ex) throws IOException {
		try {
			if (!allowed(ex))
				return;
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			String name = null;
			for (String pair : form.split("&"))
				if (pair.startsWith("dataset_name="))
					name = new File(URLDecoder.decode(pair.substring(13), "ISO-8859-1")).getName();
			if (name == null || !new File(dir, name).delete())
				answer(ex, 404, "no dataset " + name);
			else
				answer(ex, 200, "deleted " + name);
		} finally {
			ex.close();
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++)
				if (data[i + j] != what[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static void answer(HttpExchange ex, int status, String text) throws IOException {
		byte[] b = (text + "\n").getBytes(StandardCharsets.ISO_8859_1);
		ex.getResponseHeaders().set("Content-Type", "text/plain");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		File dir = new File(System.getProperty("legacyhost.dir", "legacyhost-files"));
		dir.mkdirs();
		LegacyHostStandIn s = new LegacyHostStandIn(Integer.getInteger("legacyhost.port", 8091), System.getProperty("legacyhost.lcp", "AD"), dir,
				System.getProperty("legacyhost.user", "tauser"), System.getProperty("legacyhost.password", "ta-os-pw"));
		s.start();
		System.out.println("legacy host stand-in on http://127.0.0.1:" + s.getPort() + "/ storing in " + dir.getAbsolutePath());
	}
}
