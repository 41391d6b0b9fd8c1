/*
 * RPC client over UDP datagrams. Call sends one packet holding the call header and arguments, then
 * waits for a reply, resending the same packet whenever a receive times out until the total
 * Timeout has passed. Replies with a different xid are skipped and waiting continues. A matching
 * reply is checked for accepted and success status before out is decoded.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class ClientUDP extends ClientGeneric
{
	public static final String 
		RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/ClientUDP.java_v   1.1   09 Nov 1998 17:09:38   dev01  $",
		RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Receive buffer size; a longer reply datagram is cut to this many bytes.
	 */
	static final int kUDPMSGSIZE = 8800;
	static final int kRETRYTIMEOUT = 5000;
	static final int POLLINGFREQ = 0;

	DatagramSocket sock;
	XDRStream xdrsout;
	int RetryTimeout;

	public ClientUDP(InetAddress host, int prog, int vers, int port)
	   throws IOException
	{
		super(host, prog, vers);
		RetryTimeout = kRETRYTIMEOUT;
		ServerPort = port;
		sock = new DatagramSocket();
		xdrsout = new XDRStream();
		connected = true;

		// This socket timeout sets the resend interval, not the overall limit, which Call checks
		// against Timeout.
		sock.setSoTimeout(kRETRYTIMEOUT);
	}

	public ClientUDP(InetAddress host, int prog, int vers) throws RPCError, IOException
	{
		super(host, prog, vers);
		RetryTimeout = kRETRYTIMEOUT;

		Pmap p = new Pmap(prog, vers, JRPC.kIPPROTO_UDP, 0);
		ServerPort = p.getPort(host);
		if (ServerPort == 0)
		{
			throw new RPCError("Server not available.");
		}

		sock = new DatagramSocket();
		xdrsout = new XDRStream();
		connected = true;

		sock.setSoTimeout(kRETRYTIMEOUT);
	}

	public void Call(int prog, int vers, int proc, XDRType in, XDRType out) throws RPCError, IOException
	{
		CallHeader call_header = new CallHeader(rand.nextInt(), prog, vers, proc);

		xdrsout.reset();
		call_header.xdr_encode(xdrsout);
		in.xdr_encode(xdrsout);

		DatagramPacket pout = new DatagramPacket(xdrsout.get_data(),
			xdrsout.get_length(), ServerHost, ServerPort);

		sock.send(pout);

		long start_time = System.currentTimeMillis();

		ReplyHeader reply_header = new ReplyHeader();
		for (; ; )
		{
			DatagramPacket pin = new DatagramPacket(new byte[kUDPMSGSIZE],
				kUDPMSGSIZE);

			for (; ; )
			{
				try
				{
					sock.receive(pin);
				}

				catch (InterruptedIOException e)
				{
					// Receive timed out: give up after Timeout, else resend
					long act_time = System.currentTimeMillis();

					// With Timeout at zero or below, resending never stops. For example, a Timeout
					// of 25000 with the 5000 ms socket timeout gives about five resends before the
					// call gives up.
					if ((Timeout > 0) && ((act_time - start_time) > Timeout))
					{
						throw new RPCError("RPC Timeout.");
					}
					sock.send(pout);

					continue;
				}
				catch (IOException e)
				{
					throw new RPCError("I/O Error.");
				}
				break;
			}
			// Only the received length is decoded, not the whole 8800-byte buffer.
			XDRStream xdrsin = new XDRStream(pin.getData(), pin.getLength());
			reply_header.xdr_decode(xdrsin);
			if (reply_header.xid == call_header.xid)
			{
				if (reply_header.rp_stat != JRPC.kMSG_ACCEPTED)
					throw new RPCError("Request rejected.");

				if (reply_header.ar_stat != JRPC.kSUCCESS)
					throw new RPCError("Request unsuccessful.");

				out.xdr_decode(xdrsin);
				return;
			}
		}
	}

	public void close()
	{
		sock.close();
		connected = false;
	}

	public void setTimeout(int timeout_msec)
	{
		Timeout = timeout_msec;
	}
}
