/*
 * Stand-in for the HTTP-to-ONC-RPC CGI gateway (/cgi-bin/rpcgw) that com.lanladex.ta.aa.JRPC.ClientHTTP
 * posts to: a loopback HTTP server that takes the URL-encoded XDR request (call id, RPC host,
 * program, version, procedure, TCP flag, timeout, then the encoded arguments), asks the portmapper
 * of that host for the server's port, forwards the call over TCP or UDP and answers
 * application/octet-stream with the call id followed by the encoded results, or a text/plain
 * reply when the call fails.
 * Start: java com.lanladex.ta.stubs.rpcgw.RpcGatewayStandIn [port] (or -Drpcgw.port=..., default 8111).
 */
package com.lanladex.ta.stubs.rpcgw;

import com.lanladex.ta.aa.JRPC.Pmap;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class RpcGatewayStandIn {

	private static final int TCP = 6, UDP = 17;
	private static final int LAST_FRAGMENT = 0x80000000;

	private final HttpServer server;
	private final Random random = new Random();

	public RpcGatewayStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cgi-bin/rpcgw", this::handle);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		byte[] reply;
		String type = "application/octet-stream";
		try {
			byte[] request = URLDecoder.decode(body, "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1);
			XDRStream in = new XDRStream(request, request.length);
			int id = in.xdr_decode_int();
			String host = in.xdr_decode_string();
			int prog = in.xdr_decode_int();
			int vers = in.xdr_decode_int();
			int proc = in.xdr_decode_int();
			boolean tcp = in.xdr_decode_boolean();
			int timeout = in.xdr_decode_int();
			byte[] results = call(InetAddress.getByName(host), prog, vers, proc, tcp, timeout, in.get_data());
			XDRStream out = new XDRStream();
			out.xdr_encode_int(id);
			out.put_bytes(results, results.length);
			reply = out.get_data();
		} catch (RPCError | IOException | RuntimeException e) {
			type = "text/plain";
			reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.ISO_8859_1);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, reply.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(reply);
		}
	}

	/** One ONC RPC call (AUTH_NULL) with the given encoded arguments; returns the encoded results. */
	private byte[] call(InetAddress host, int prog, int vers, int proc, boolean tcp, int timeout, byte[] args)
			throws RPCError, IOException {
		int port = new Pmap(prog, vers, tcp ? TCP : UDP, 0).getPort(host);
		if (port == 0)
			throw new RPCError("program " + prog + " version " + vers + " is not registered");
		int xid = random.nextInt();
		XDRStream msg = new XDRStream();
		msg.xdr_encode_int(xid);
		msg.xdr_encode_int(0); // CALL
		msg.xdr_encode_int(2); // RPC version
		msg.xdr_encode_int(prog);
		msg.xdr_encode_int(vers);
		msg.xdr_encode_int(proc);
		for (int i = 0; i < 2; i++) { // credentials and verifier: AUTH_NULL
			msg.xdr_encode_int(0);
			msg.xdr_encode_int(0);
		}
		msg.put_bytes(args, args.length);
		byte[] call = msg.get_data();
		int wait = timeout > 0 ? timeout : 25000;

		byte[] answer;
		if (tcp) {
			try (Socket s = new Socket(host, port)) {
				s.setSoTimeout(wait);
				OutputStream os = s.getOutputStream();
				XDRStream mark = new XDRStream();
				mark.xdr_encode_int(call.length | LAST_FRAGMENT);
				os.write(mark.get_data());
				os.write(call);
				os.flush();
				DataInputStream is = new DataInputStream(s.getInputStream());
				ByteArrayOutputStream record = new ByteArrayOutputStream();
				int header;
				do {
					header = is.readInt();
					byte[] fragment = new byte[header & ~LAST_FRAGMENT];
					is.readFully(fragment);
					record.write(fragment);
				} while ((header & LAST_FRAGMENT) == 0);
				answer = record.toByteArray();
			}
		} else {
			try (DatagramSocket s = new DatagramSocket()) {
				s.setSoTimeout(wait);
				s.send(new DatagramPacket(call, call.length, host, port));
				DatagramPacket p = new DatagramPacket(new byte[8800], 8800);
				do {
					s.receive(p);
				} while (new XDRStream(p.getData(), 4).xdr_decode_int() != xid);
				answer = java.util.Arrays.copyOf(p.getData(), p.getLength());
			}
		}

		XDRStream reply = new XDRStream(answer, answer.length);
		if (reply.xdr_decode_int() != xid || reply.xdr_decode_int() != 1)
			throw new RPCError("not a reply to this call");
		if (reply.xdr_decode_int() != 0)
			throw new RPCError("call rejected");
		reply.xdr_decode_int(); // verifier flavor
		reply.xdr_decode_opaque();
		int status = reply.xdr_decode_int();
		if (status != 0)
			throw new RPCError("call not successful (accept status " + status + ")");
		return reply.get_data();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("rpcgw.port", 8111);
		RpcGatewayStandIn gw = new RpcGatewayStandIn(port);
		gw.start();
		System.out.println("RPC gateway stand-in on http://127.0.0.1:" + gw.getPort() + "/cgi-bin/rpcgw");
	}
}
