package com.lanladex.ta.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** One request to a servlet through minimal request/response objects; the answer is kept here. */
public class ServletCall {
	public final Map<String, String[]> params = new LinkedHashMap<>();
	public final Map<String, String> headers = new HashMap<>();
	public final Map<String, Object> attributes = new HashMap<>();
	public String method = "GET";
	public String contentType;
	public byte[] body = new byte[0];

	public int status = 200;
	public String responseType;
	public String redirect;
	public final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintWriter writer;

	public ServletCall param(String name, String... values) {
		params.put(name, values);
		return this;
	}

	public String text() {
		if (writer != null)
			writer.flush();
		return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	public static void init(HttpServlet servlet) throws Exception {
		ServletContext ctx = proxy(ServletContext.class, (m, a) -> m.equals("getInitParameterNames") || m.equals("getAttributeNames") ? Collections.emptyEnumeration() : null);
		servlet.init(proxy(ServletConfig.class, (m, a) -> m.equals("getServletContext") ? ctx
				: m.equals("getServletName") ? servlet.getClass().getName()
				: m.equals("getInitParameterNames") ? Collections.emptyEnumeration() : null));
	}

	public ServletCall run(HttpServlet servlet) throws Exception {
		HttpServletRequest rq = proxy(HttpServletRequest.class, (m, a) -> {
			switch (m) {
			case "getMethod": return method;
			case "getParameter": return params.containsKey(a[0]) ? params.get(a[0])[0] : null;
			case "getParameterValues": return params.get(a[0]);
			case "getParameterNames": return Collections.enumeration(params.keySet());
			// The live params map is returned, so a servlet's changes reach it, unlike a
			// container, whose getParameterMap is immutable.
			case "getParameterMap": return params;
			case "getContentType": return contentType;
			case "getContentLength": return body.length;
			case "getHeader": return headers.get(a[0]);
			case "getHeaderNames": return Collections.enumeration(headers.keySet());
			case "getAttribute": return attributes.get(a[0]);
			case "setAttribute": attributes.put((String) a[0], a[1]); return null;
			case "getAttributeNames": return Collections.enumeration(attributes.keySet());
			// Always Locale.US, even when an Accept-Language header is set in headers, unlike a
			// container, which derives the locale from that header.
			case "getLocale": return Locale.US;
			case "getLocales": return Collections.enumeration(Collections.singleton(Locale.US));
			case "getProtocol": return "HTTP/1.1";
			case "getScheme": return "http";
			case "getServerName": case "getRemoteAddr": case "getRemoteHost": return "127.0.0.1";
			case "getServerPort": return 8080;
			case "getContextPath": return "";
			case "getServletPath": case "getRequestURI": return "/servlet/" + servlet.getClass().getName();
			case "getRequestURL": return new StringBuffer("http://127.0.0.1:8080/servlet/" + servlet.getClass().getName());
			case "getInputStream": return input(body);
			}
			// Other calls give null or zero, so getSession() returns null, while a container's
			// getSession() creates one.
			return null;
		});
		HttpServletResponse rs = proxy(HttpServletResponse.class, (m, a) -> {
			switch (m) {
			case "setContentType": responseType = (String) a[0]; return null;
			case "getContentType": return responseType;
			case "getCharacterEncoding": return "ISO-8859-1";
			// Only the code is kept: the message is dropped and nothing is committed, so the
			// servlet may still write, unlike a container, where sendError commits the response.
			case "setStatus": case "sendError": status = (Integer) a[0]; return null;
			case "sendRedirect": status = 302; redirect = (String) a[0]; return null;
			case "encodeURL": case "encodeRedirectURL": case "encodeUrl": case "encodeRedirectUrl": return a[0];
			case "getOutputStream": return output(out);
			case "getWriter":
				if (writer == null)
					writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.ISO_8859_1));
				return writer;
			case "setHeader": case "addHeader": headers.put("response:" + a[0], String.valueOf(a[1])); return null;
			}
			return null;
		});
		servlet.service(rq, rs);
		if (writer != null)
			writer.flush();
		return this;
	}

	private static ServletInputStream input(byte[] data) {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		return new ServletInputStream() {
			public int read() { return in.read(); }
			public boolean isFinished() { return in.available() == 0; }
			public boolean isReady() { return true; }
			public void setReadListener(ReadListener l) { }
		};
	}

	private static ServletOutputStream output(ByteArrayOutputStream out) {
		return new ServletOutputStream() {
			public void write(int b) { out.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) { }
		};
	}

	interface Answer { Object answer(String method, Object[] args) throws Exception; }

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : type.getName();
			Object r = answer.answer(m.getName(), a);
			if (r == null && m.getReturnType().isPrimitive())
				return m.getReturnType() == boolean.class ? (Object) Boolean.FALSE : m.getReturnType() == long.class ? (Object) Long.valueOf(0)
						: m.getReturnType() == void.class ? null : (Object) Integer.valueOf(0);
			return r;
		});
	}
}
