/*
 * Stand-in for the remote XML data services (the host programs behind RequestDispatcher and
 * HTTPPoster, and the MVSTest echo servlet the messaging/xml/sh mains call): a loopback HTTP server
 * (com.sun.net.httpserver) holding tables (class-path files com/lanladex/ta/stubs/xmlsvc/<table>.txt,
 * first line the column names, '|' between values) and answering
 *   /xmlsvc/<table>          the rows whose columns equal every posted (or query) parameter that
 *                            names a column, as an hd:<table>_list document; no row gives an
 *                            hd:stat with msg_nbr 01001, an unknown table an hd:errordoc;
 *   /dtds/<table>sample.xml  all rows of the table;
 *   /projects/servlet/com.lanladex.ta.aa.odjs.servlets.MVSTest  the document at the URL in xmldoc.
 * Documents are written like the beans' toString (values unescaped) with the DOCTYPE
 * hd:db30-engine.dtd, which the parser fetches as a "schemas" asset.
 * Start: java com.lanladex.ta.stubs.xmlsvc.XmlServiceStandIn, setting -Dxmlsvc.port (8090).
 */
package com.lanladex.ta.stubs.xmlsvc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XmlServiceStandIn {

	static final String NOT_FOUND_MSG = "01001";
	static final String DOCTYPE_SYSTEM = "hd:db30-engine.dtd";
	static final String MVSTEST = "/projects/servlet/com.lanladex.ta.aa.odjs.servlets.MVSTest";

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public XmlServiceStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		// MVSTest may fetch a document from this same server, so requests need their own threads
		server.setExecutor(executor);
	}

	public void start() { server.start(); }

	public void stop() {
		server.stop(0);
		executor.shutdown();
	}

	public int getPort() { return server.getAddress().getPort(); }

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod()))
				params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
			byte[] body;
			if (path.equals(MVSTEST) && params.get("xmldoc") != null) {
				try (InputStream in = new URL(params.get("xmldoc")).openStream()) {
					body = in.readAllBytes();
				}
			} else if (path.startsWith("/xmlsvc/")) {
				body = query(path.substring("/xmlsvc/".length()), params).getBytes(StandardCharsets.ISO_8859_1);
			} else if (path.startsWith("/dtds/") && path.endsWith("sample.xml")) {
				body = query(path.substring("/dtds/".length(), path.length() - "sample.xml".length()),
						new LinkedHashMap<String, String>()).getBytes(StandardCharsets.ISO_8859_1);
			} else {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Type", "text/xml");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		} catch (IOException e) {
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** The hd: document for the rows of a table that match the parameters naming its columns. */
	String query(String table, Map<String, String> params) throws IOException {
		InputStream in = table.matches("[a-z0-9_]+") ? XmlServiceStandIn.class.getResourceAsStream(table + ".txt") : null;
		if (in == null)
			return "<?xml version='1.0'?>\n<!DOCTYPE hd:errordoc SYSTEM '" + DOCTYPE_SYSTEM + "'>\n"
					+ "<hd:errordoc code='404'>no table " + table + "</hd:errordoc>\n";
		List<String[]> rows = new ArrayList<>();
		String[] cols;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1))) {
			cols = r.readLine().split("\\|", -1);
			for (String line; (line = r.readLine()) != null;)
				if (line.length() > 0)
					rows.add(line.split("\\|", -1));
		}
		StringBuilder sb = new StringBuilder("<?xml version='1.0'?>\n");
		sb.append("<!DOCTYPE hd:").append(table).append("_list SYSTEM '").append(DOCTYPE_SYSTEM).append("'>\n");
		sb.append("<hd:").append(table).append("_list>\n");
		int found = 0;
		for (String[] row : rows) {
			boolean match = true;
			for (int i = 0; i < cols.length; i++)
				if (params.containsKey(cols[i]) && !params.get(cols[i]).equals(row[i]))
					match = false;
			if (!match)
				continue;
			found++;
			sb.append("\t<hd:").append(table).append("_list_entry");
			for (int i = 0; i < cols.length; i++)
				if (row[i].length() > 0)
					sb.append(' ').append(cols[i]).append("='").append(row[i]).append('\'');
			sb.append("/>\n");
		}
		sb.append("\t<hd:stat msg_nbr='").append(found > 0 ? "00000" : NOT_FOUND_MSG).append("'/>\n");
		sb.append("</hd:").append(table).append("_list>\n");
		return sb.toString();
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> m = new LinkedHashMap<>();
		if (form == null)
			return m;
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return m;
	}

	public static void main(String[] args) throws IOException {
		XmlServiceStandIn s = new XmlServiceStandIn(Integer.getInteger("xmlsvc.port", 8090));
		s.start();
		System.out.println("XML service stand-in on http://127.0.0.1:" + s.getPort() + "/");
	}
}
