package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.net.InetAddress;

/**
 * A portmapper (program 100000, version 2) mapping: program, version, protocol
 * (JRPC.kIPPROTO_TCP or kIPPROTO_UDP) and port, coded as four XDR ints in that order.
 * set, unset and getPort send this mapping to the portmapper of a host over UDP port 111
 * as procedures 1 (PMAPPROC_SET), 2 (PMAPPROC_UNSET) and 3 (PMAPPROC_GETPORT).
 */
public class Pmap implements XDRType
{
	static final int kPMAP_PROG = 100000;
	static final int kPMAP_VERS = 2;
	static final int kPMAP_PORT = 111;

	public int prog;
	public int vers;
	public int prot;
	public int port;

	public Pmap()
	{
	}

	public Pmap(int prog, int vers, int prot, int port)
	{
		this.prog = prog;
		this.vers = vers;
		this.prot = prot;
		this.port = port;
	}

	public void xdr_encode(XDRStream s)
	{
		s.xdr_encode_int(prog);
		s.xdr_encode_int(vers);
		s.xdr_encode_int(prot);
		s.xdr_encode_int(port);
	}

	public void xdr_decode(XDRStream s) throws RPCError
	{
		prog = s.xdr_decode_int();
		vers = s.xdr_decode_int();
		prot = s.xdr_decode_int();
		port = s.xdr_decode_int();
	}

	/**
	 * Registers this mapping; false if the portmapper refuses it or cannot be reached.
	 */
	public boolean set(InetAddress host)
	{
		return callBoolean(host, 1);
	}

	/**
	 * Removes the mappings of this program and version (both protocols); false if there was
	 * none or the portmapper cannot be reached.
	 */
	public boolean unset(InetAddress host)
	{
		return callBoolean(host, 2);
	}

	/**
	 * The port registered for this program, version and protocol, 0 if none.
	 */
	public int getPort(InetAddress host) throws RPCError, IOException
	{
		ClientUDP c = new ClientUDP(host, kPMAP_PROG, kPMAP_VERS, kPMAP_PORT);
		try
		{
			XDRint result = new XDRint();
			c.Call(3, this, result);
			return result.value;
		}
		finally
		{
			c.close();
		}
	}

	private boolean callBoolean(InetAddress host, int proc)
	{
		try
		{
			ClientUDP c = new ClientUDP(host, kPMAP_PROG, kPMAP_VERS, kPMAP_PORT);
			try
			{
				XDRboolean result = new XDRboolean();
				c.Call(proc, this, result);
				return result.value;
			}
			finally
			{
				c.close();
			}
		}
		catch (RPCError e)
		{
			return false;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
