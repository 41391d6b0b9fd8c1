/*
 * RPC client over a persistent TCP connection that uses record marking. Each request is written as
 * a 4-byte length word, whose top bit marks the last fragment, followed by the XDR call header and
 * arguments. Replies are read from the same socket. A multi-fragment reply is gathered into a
 * separate buffer before its reply header is checked against the call's xid and status.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public class ClientTCP extends ClientGeneric
{
	public static final String 
		RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/ClientTCP.java_v   1.1   09 Nov 1998 17:09:36   dev01  $",
		RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Top bit of the record-mark word; the low 31 bits carry the fragment length.
	 */
	static final int kLAST_FRAGMENT = (1 << 31);

	Socket sock;
	OutputStream outp;
	XDRStream xdrsout;
	InputStream inp;
	XDRInputStream xdrsin;
	XDRStream xdrlongin;

	public ClientTCP(InetAddress host, int prog, int vers, int port)
	   throws IOException
	{
		super(host, prog, vers);
		sock = new Socket(host, port);
		outp = sock.getOutputStream();
		inp = new BufferedInputStream(sock.getInputStream());
		xdrsin = new XDRInputStream(inp);
		xdrlongin = new XDRStream();
		xdrsout = new XDRStream();
		ServerPort = port;
		connected = true;
		// Timeout is applied as the socket read timeout, so a blocked reply read fails after that
		// many milliseconds.
		sock.setSoTimeout(Timeout);
	}

	/**
	 * Asks the port mapper on the host for the TCP port of prog/vers; a result of 0 is treated as
	 * not registered.
	 */
	public ClientTCP(InetAddress host, int prog, int vers) throws RPCError, IOException
	{
		super(host, prog, vers);
		Pmap p = new Pmap(prog, vers, JRPC.kIPPROTO_TCP, 0);
		ServerPort = p.getPort(host);
		if (ServerPort == 0)
		{
			throw new RPCError("Server not available.");
		}
		sock = new Socket(host, ServerPort);

		outp = sock.getOutputStream();
		inp = new BufferedInputStream(sock.getInputStream());
		xdrsin = new XDRInputStream(inp);
		xdrlongin = new XDRStream();
		xdrsout = new XDRStream();
		connected = true;
		sock.setSoTimeout(Timeout);
	}

	public void Call(int prog, int vers, int proc, XDRType in, XDRType out) throws RPCError, IOException
	{
		int length, l;
		CallHeader call_header = new CallHeader(rand.nextInt(), prog, vers, proc);

		xdrsout.reset();
		call_header.xdr_encode(xdrsout);
		in.xdr_encode(xdrsout);
		length = xdrsout.get_length();
		if (length < 0)
			throw new RPCError("TCP fragmentation error.");

		// The whole request goes out as one last fragment. For example, a 100-byte body gives the
		// header word 0x80000064.
		length |= kLAST_FRAGMENT;

		byte header[];

		header = new byte[4];
		header[0] = (byte) ((length >> 24) & 0xff);
		header[1] = (byte) ((length >> 16) & 0xff);
		header[2] = (byte) ((length >> 8) & 0xff);
		header[3] = (byte) ((length) & 0xff);

		outp.write(header);
		xdrsin.reset();
		outp.write(xdrsout.get_data());

		ReplyHeader reply_header = new ReplyHeader();

		XDRStream xin;
		l = xdrsin.xdr_decode_int();

		// A clear top bit means more fragments follow. Each earlier fragment length is used as is,
		// and the loop stops at the word with the bit set, whose length is masked before its bytes
		// are read.
		if ((l & kLAST_FRAGMENT) == 0)
		{
			// Collect all fragments of a multi-fragment reply
			xdrlongin.reset();

			for (; (l & kLAST_FRAGMENT) == 0; l = xdrsin.xdr_decode_int())
			{
				xdrlongin.put_bytes(xdrsin.get_bytes(l), l);
			}

			l &= ~kLAST_FRAGMENT;

			xdrlongin.put_bytes(xdrsin.get_bytes(l), l);
			xin = xdrlongin;
		}
		else
			xin = xdrsin;

		reply_header.xdr_decode(xin);
		if (reply_header.xid != call_header.xid)
		{
			xin.reset();
			throw new RPCError("Reply corrupted.");
		}

		if (reply_header.rp_stat != JRPC.kMSG_ACCEPTED)
		{
			throw new RPCError("Request rejected.");
		}
		if (reply_header.ar_stat != JRPC.kSUCCESS)
		{
			throw new RPCError("Request unsuccessful.");
		}

		out.xdr_decode(xin);
	}

	public void close()
	{
		try
		{
			sock.close();
		}
		catch (IOException e)
		{}

		connected = false;
	}

	public void setTimeout(int timeout_msec)
	{
		Timeout = timeout_msec;
		try
		{
			sock.setSoTimeout(Timeout);
		}
		catch (SocketException e)
		{}
	}
}
