/*
 * Common base for the RPC client transports. It holds the target host, program, version, port and
 * timeout. The short Call checks the connected flag and then forwards to the subclass's full Call
 * with the stored program and version.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Random;

public abstract class ClientGeneric
{
	public static final String 
		RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/ClientGeneric.java_v   1.1   09 Nov 1998 17:09:36   dev01  $",
		RCS_REVISION = "$Revision:   1.1  $";

	/**
	 * Default timeout in milliseconds, copied into Timeout by the constructor; each subclass
	 * decides how it is applied.
	 */
	static final int kTIMEOUT = 25000;
	static Random rand = new Random();
	
	InetAddress ServerHost;
	int ServerPort;
	int ServerProg;
	int ServerVers;
	boolean connected;
	int Timeout;

	public ClientGeneric(InetAddress host, int prog, int vers)
	{
		ServerHost = host;
		ServerProg = prog;
		ServerVers = vers;
		Timeout = kTIMEOUT;
		connected = false;
	}

	public abstract void close();

	public abstract void setTimeout(int timeout_msec);

	public void Call(int proc, XDRType in, XDRType out) throws RPCError, IOException
	{
		if (!connected)
			throw new RPCError("Uninitialized Client");

		Call(ServerProg, ServerVers, proc, in, out);
	}

	public abstract void Call(int prog, int vers, int proc, XDRType in,
	                          XDRType out) throws RPCError, IOException;
}
