package com.lanladex.ta.aa.services.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.TestServers;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BatchService_Impl's main and its listener on its port: invoke and invokeAndReturn of a batch function
 * on the application's access list, a class off the list, and the internal property commands
 * (taken from the local machine only).
 */
public class BatchServiceTest {

	static InMemoryDirectoryServer ldap;
	static int port;

	@BeforeClass
	public static void start() throws Exception {
		ldap = TestServers.tokenServer();
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		TAAAResourceManager.setProperty("batch.service.port", port);
		BatchService_Impl.main(new String[0]);
	}

	@AfterClass
	public static void stop() {
		ldap.shutDown(true);
	}

	static String send(String type, String appid, String classname, String... args) throws Exception {
		StringBuilder req = new StringBuilder("<batchRequest type=\"" + type + "\"><appid>" + appid
				+ "</appid><classname>" + classname + "</classname>");
		for (String a : args)
			req.append("<argument>").append(a).append("</argument>");
		req.append("</batchRequest>");
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.setSoTimeout(10000);
			PrintWriter out = new PrintWriter(s.getOutputStream(), true);
			out.println(req);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
			StringBuilder reply = new StringBuilder();
			for (String line; (line = in.readLine()) != null;)
				reply.append(line).append('\n');
			return reply.length() == 0 ? null : reply.toString();
		}
	}

	@Test(timeout = 30000)
	public void requestWithoutTypeIsInvoked() throws Exception {
		SumBatchFunction.RESULTS.clear();
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.setSoTimeout(10000);
			new PrintWriter(s.getOutputStream(), true).println("<batchRequest><appid>ta.test.app</appid><classname>"
					+ SumBatchFunction.class.getName() + "</classname><argument>5</argument><argument>6</argument></batchRequest>");
			assertNull(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
		}
		assertEquals("ta.test.app=11", SumBatchFunction.RESULTS.poll(10, TimeUnit.SECONDS));
	}

	@Test(timeout = 30000)
	public void requests() throws Exception {
		String sum = SumBatchFunction.class.getName();
		assertEquals("ta.test.app=1000\n", send("invokeAndReturn", "ta.test.app", sum, "12", "30", "958"));

		SumBatchFunction.RESULTS.clear();
		// invoke answers nothing and runs the function after closing the connection
		assertNull(send("invoke", "ta.test.app", sum, "4", "4"));
		assertEquals("ta.test.app=8", SumBatchFunction.RESULTS.poll(10, TimeUnit.SECONDS));

		String refused = send("invokeAndReturn", "ta.test.app", "java.lang.Object");
		assertTrue(refused, refused.contains("java.lang.Object not found in access list for ta.test.app"));

		assertEquals("Set property: batch.test.flag=on\n",
				send("invokeAndReturn", "ta.aa.batchserver.internal", "BatchService.logger", "batch.test.flag", "on"));
		assertEquals("on", TAAAResourceManager.getProperty("batch.test.flag"));
		send("invokeAndReturn", "ta.aa.batchserver.internal", "BatchService.logger", "batch.test.flag");
		assertNull(TAAAResourceManager.getProperty("batch.test.flag"));
		assertEquals("Turned watchdog on\n",
				send("invokeAndReturn", "ta.aa.batchserver.internal", "BatchService.watchdog", "on"));
		send("invokeAndReturn", "ta.aa.batchserver.internal", "BatchService.watchdog", "off");
	}

	@Test(timeout = 30000)
	public void internalRequestFromAnotherHostIsRefused() throws Exception {
		String req = "<batchRequest type=\"invokeAndReturn\"><appid>ta.aa.batchserver.internal</appid>"
				+ "<classname>BatchService.logger</classname><argument>batch.test.other</argument><argument>on</argument></batchRequest>\n";
		InetAddress peer = InetAddress.getByAddress(new byte[] {(byte) 192, 0, 2, 9});
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		// a connection from another host, without a network
		new BatchServiceServer(new Socket() {
			// This socket is never connected, yet it reports a fixed peer address and hands back
			// in-memory streams, and each getInputStream call starts again at the first byte of
			// req; a plain java.net.Socket that was never connected returns null from
			// getInetAddress and throws SocketException from getInputStream and getOutputStream.
			public InetAddress getInetAddress() { return peer; }
			public InputStream getInputStream() { return new ByteArrayInputStream(req.getBytes()); }
			public OutputStream getOutputStream() { return reply; }
		}).run();
		assertTrue(reply.toString(), reply.toString().contains("refused from /192.0.2.9"));
		assertNull(TAAAResourceManager.getProperty("batch.test.other"));
	}
}
