/*
 * Sends HTTP calls to ALM by two paths. post goes through a Jersey client and hands back the raw
 * ClientResponse, so the caller can read its status and cookies. The http methods all funnel into
 * send, which uses HttpURLConnection and returns only the code and the body text. Both paths join
 * the cookie list with cookieHeader into one Cookie header, and neither sends a Cookie header when
 * the list is null or empty.
 */
package com.lanladex.ta.aa.alm.util;

import com.lanladex.ta.aa.alm.to.HttpClientResponse;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.NewCookie;

/**
 * Sends one HTTP request to ALM. Headers, cookies and body may each be null; the cookies go out
 * together as one Cookie header.
 */
public class RESTConnector {

	/**
	 * POST without a body through Jersey; the caller reads the status and the cookies set.
	 */
	public static ClientResponse post(String url, Map<String, String> headers, List<NewCookie> cookies) {
		// A new Jersey Client is created on every call; headers are added in the map's iteration
		// order.
		WebResource.Builder builder = Client.create().resource(url).getRequestBuilder();
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet())
				builder = builder.header(header.getKey(), header.getValue());
		}
		if (cookies != null && !cookies.isEmpty())
			builder = builder.header("Cookie", cookieHeader(cookies));
		return builder.post(ClientResponse.class);
	}

	public static HttpClientResponse httpGet(String url, Map<String, String> headers, List<NewCookie> cookies) throws IOException {
		return send("GET", url, headers, cookies, null);
	}

	public static HttpClientResponse httpPost(String url, Map<String, String> headers, List<NewCookie> cookies, String body) throws IOException {
		// The body is encoded as UTF-8; a null body sends the request with no body and never opens
		// the output stream.
		return send("POST", url, headers, cookies, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
	}

	public static HttpClientResponse httpPut(String url, Map<String, String> headers, List<NewCookie> cookies, String body) throws IOException {
		return send("PUT", url, headers, cookies, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
	}

	public static HttpClientResponse httpDelete(String url, Map<String, String> headers, List<NewCookie> cookies) throws IOException {
		return send("DELETE", url, headers, cookies, null);
	}

	/**
	 * Unlike httpPost, the bytes go out unchanged, with no encoding step.
	 */
	public static HttpClientResponse httpPostFile(String url, Map<String, String> headers, List<NewCookie> cookies, byte[] body) throws IOException {
		return send("POST", url, headers, cookies, body);
	}

	/**
	 * Only the name and value of each cookie are kept; two cookies A=1 and B=2 give A=1; B=2.
	 */
	private static String cookieHeader(List<NewCookie> cookies) {
		StringBuilder header = new StringBuilder();
		for (NewCookie cookie : cookies) {
			if (header.length() > 0)
				header.append("; ");
			header.append(cookie.getName()).append('=').append(cookie.getValue());
		}
		return header.toString();
	}

	/**
	 * The reply body is read from the error stream for codes of 400 and above.
	 */
	private static HttpClientResponse send(String method, String url, Map<String, String> headers, List<NewCookie> cookies,
			byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet())
					connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (cookies != null && !cookies.isEmpty())
				connection.setRequestProperty("Cookie", cookieHeader(cookies));
			if (body != null) {
				connection.setDoOutput(true);
				// Fixed-length mode sends a Content-Length of body.length and streams the bytes
				// instead of buffering them, so the written count must match it.
				connection.setFixedLengthStreamingMode(body.length);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body);
				}
			}
			HttpClientResponse response = new HttpClientResponse();
			// getResponseCode sends the request if it has not gone yet and waits for the status
			// line.
			response.setResponseCode(connection.getResponseCode());
			// getInputStream throws for codes of 400 and above, so the error stream is read there
			// instead; it can be null when the reply has no body, which leaves responseData null.
			try (InputStream in = response.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				if (in != null)
					response.setResponseData(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			return response;
		} finally {
			// Runs even when writing or reading throws.
			connection.disconnect();
		}
	}
}
