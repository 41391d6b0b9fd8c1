/*
 * Stand-in for the X-Act host transaction server: a loopback TCP server that takes what
 * com.lanladex.ta.aa.xact.ClientMessage.send writes (an optional 50-byte "AR86," preamble, then a
 * binary message with two prefix bytes or an ASCII one, each with a 5-digit length, an 8-byte user,
 * an 8-byte password, a 4-digit transaction code and the data) and answers in the layout
 * ServerMessage reads: length, transaction code, 4-digit response code, text. Each transaction
 * code keeps a journal of the data it was sent; the text of a reply is the journal sequence number
 * (5 digits) followed by the data. A blank user gets response code 0008 and journals nothing.
 * Start: java com.lanladex.ta.stubs.xact.XActServerStandIn [port] (or -Dxact.port=..., default 4086).
 */
package com.lanladex.ta.stubs.xact;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XActServerStandIn implements Runnable {

	private final ServerSocket server;

	/** Transaction code to the data sent with it, in arrival order. */
	private final Map<String, List<String>> journals = new HashMap<>();

	/** The preamble of the last message, or null if it came without one. */
	private volatile String lastPreamble;

	public XActServerStandIn(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public String getLastPreamble() {
		return lastPreamble;
	}

	public synchronized List<String> getJournal(String transCode) {
		List<String> j = journals.get(transCode);
		return j == null ? new ArrayList<String>() : new ArrayList<String>(j);
	}

	public Thread start() {
		Thread t = new Thread(this, "xact-standin");
		t.setDaemon(true);
		t.start();
		return t;
	}

	public void stop() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				new Thread(() -> {
					try (Socket c = s) {
						serve(c);
					} catch (IOException | RuntimeException e) {
						System.err.println("XActServerStandIn: " + e);
					}
				}).start();
			} catch (IOException e) {
				if (!server.isClosed())
					System.err.println("XActServerStandIn: " + e);
			}
		}
	}

	private static String text(byte[] b, int off, int len) {
		return new String(b, off, len, StandardCharsets.ISO_8859_1);
	}

	private void serve(Socket s) throws IOException {
		DataInputStream in = new DataInputStream(s.getInputStream());
		byte[] head = new byte[7];
		in.readFully(head, 0, 5);
		String preamble = null;
		if (text(head, 0, 5).equals("AR86,")) {
			byte[] p = new byte[50];
			System.arraycopy(head, 0, p, 0, 5);
			in.readFully(p, 5, 45);
			preamble = text(p, 0, 50);
			in.readFully(head, 0, 5);
		}
		lastPreamble = preamble;
		boolean binary = head[0] == 0;
		String lengthField;
		if (binary) {
			in.readFully(head, 5, 2);
			lengthField = text(head, 2, 5);
		} else {
			lengthField = text(head, 0, 5);
		}
		byte[] body = new byte[Integer.parseInt(lengthField)];
		in.readFully(body);
		String user = text(body, 0, 8).trim();
		String transCode = text(body, 16, 4);
		String data = text(body, 20, body.length - 20);

		String responseCode;
		String reply;
		if (user.isEmpty()) {
			responseCode = "0008";
			reply = "";
		} else {
			int seq;
			synchronized (this) {
				List<String> j = journals.computeIfAbsent(transCode, k -> new ArrayList<String>());
				j.add(data);
				seq = j.size();
			}
			responseCode = "0000";
			reply = String.format("%05d", seq) + data;
		}
		String message = transCode + responseCode + reply;
		// the length counts what follows the length field
		String answer = String.format("%05d", message.length()) + message;
		OutputStream out = s.getOutputStream();
		if (binary)
			out.write(new byte[] {0, 0x10});
		out.write(answer.getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
		// the client closes the connection once it has the whole reply
		while (in.read() != -1)
			;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("xact.port", 4086);
		XActServerStandIn standIn = new XActServerStandIn(port);
		System.out.println("X-Act stand-in listening on 127.0.0.1:" + standIn.getPort());
		standIn.run();
	}
}
