/*
 * Stand-in for the asset/config HTTP servers that AssetLocator and its cache controllers read
 * (asset_cfg.xml under <base>/<LCP>/<store>/, <base>/<LCP>/ and <base>/, the assets and the hd:
 * schemas the config points at): a loopback HTTP server (com.sun.net.httpserver) answering GET
 * with the files below a root folder, or, without a root folder, with the class-path files below
 * com/lanladex/ta/stubs/asset/root/. Unknown paths get 404.
 * Start: java com.lanladex.ta.stubs.asset.AssetServerStandIn, settings -Dasset.port (8089) and
 * -Dasset.root (a folder).
 */
package com.lanladex.ta.stubs.asset;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class AssetServerStandIn {

	private static final String RESOURCE_ROOT = "/com/lanladex/ta/stubs/asset/root";

	private final HttpServer server;
	private final File root;
	private int requests;

	public AssetServerStandIn(int port, File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public void start() { server.start(); }

	public int getPort() { return server.getAddress().getPort(); }

	/** Number of requests answered so far (lets a caller see whether a cache was used). */
	public synchronized int getRequests() { return requests; }

	private void handle(HttpExchange ex) throws IOException {
		synchronized (this) { requests++; }
		try {
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
			byte[] body = null;
			if (!path.contains("..")) {
				if (root != null) {
					File f = new File(root, path);
					if (f.isFile())
						body = Files.readAllBytes(f.toPath());
				} else {
					InputStream in = AssetServerStandIn.class.getResourceAsStream(RESOURCE_ROOT + path);
					if (in != null)
						try { body = in.readAllBytes(); } finally { in.close(); }
				}
			}
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} finally {
			ex.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("asset.port", 8089);
		String dir = System.getProperty("asset.root");
		AssetServerStandIn s = new AssetServerStandIn(port, dir == null ? null : new File(dir));
		s.start();
		System.out.println("asset stand-in on http://127.0.0.1:" + s.getPort() + "/");
	}
}
