package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lanladex.ta.stubs.ServletCall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/** MultiPartForm/MultiPartParser read a browser's multipart/form-data request in a servlet, and sendForm writes it back out. */
public class MultiPartFormTest {

	@Test(timeout = 10000)
	public void parsesBrowserUploadInServlet() throws Exception {
		String boundary = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
		ServletCall call = new ServletCall();
		call.method = "POST";
		call.contentType = "multipart/form-data; boundary=" + boundary;
		call.body = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"desc\"\r\n\r\nstore 121 plan\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"plan\"; filename=\"plan.txt\"\r\nContent-Type: text/plain\r\n\r\n"
				+ "aisle 1\r\naisle 2\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1);
		HttpServlet servlet = new HttpServlet() {
			protected void doPost(HttpServletRequest rq, HttpServletResponse rs) throws IOException {
				String type = rq.getContentType();
				MultiPartForm form = new MultiPartForm(rq.getInputStream(), type.substring(type.indexOf("boundary=") + 9));
				rs.setContentType("text/plain");
				for (Part p : form.getParts())
					rs.getWriter().println(p.getName() + "|" + p.getFileName() + "|" + p.getMimeType() + "|" + new String(p.getData(), "ISO-8859-1"));
				ByteArrayOutputStream again = new ByteArrayOutputStream();
				form.sendForm(again, "B0");
				rs.getWriter().print(again.toString("ISO-8859-1"));
			}
		};
		String out = call.run(servlet).text();
		assertEquals("desc|null|text/plain|store 121 plan\n"
				+ "plan|plan.txt|text/plain|aisle 1\r\naisle 2\n"
				+ "--B0\r\nContent-Disposition: form-data; name=\"desc\"\r\nContent-Type: text/plain\r\nContent-Length: 14\r\n\r\nstore 121 plan\r\n"
				+ "--B0\r\nContent-Disposition: form-data; name=\"plan\"; filename=\"plan.txt\"\r\nContent-Type: text/plain\r\nContent-Length: 16\r\n\r\naisle 1\r\naisle 2\r\n"
				+ "--B0--\r\n", out);
	}

	@Test(timeout = 10000)
	public void truncatedUploadFailsTheRequest() throws Exception {
		ServletCall call = new ServletCall();
		call.method = "POST";
		call.body = "--B1\r\nContent-Disposition: form-data; name=\"plan\"\r\n\r\naisle 1\r\nais".getBytes(StandardCharsets.ISO_8859_1);
		try {
			call.run(new HttpServlet() {
				protected void doPost(HttpServletRequest rq, HttpServletResponse rs) throws IOException {
					rs.getWriter().print(new MultiPartForm(rq.getInputStream(), "B1").getParts().length);
				}
			});
			fail("a truncated body was taken as a form");
		} catch (IOException expected) {
		}
	}
}
