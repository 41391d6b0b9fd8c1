/*
 * Base for RPC servers that register with the local port mapper and accept calls over UDP and TCP.
 * StartUDP hands a datagram socket to a ServerUDP thread. StartTCP opens a listening socket and
 * runs this object's accept loop on its own thread, which starts a ServerTCP for each connection.
 * DoCall is synchronized on the server object, so concurrent calls into it run one at a time.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;

public abstract class JRPCServer implements Runnable
{
public static final String 
   RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/JRPCServer.java_v   1.1   Feb 02 2000 08:38:36   dev02  $",
   RCS_REVISION = "$Revision:   1.1  $";

DatagramSocket dsock;
ServerSocket ssock;
OutputStream outp;
XDRStream xdrsout;
InputStream inp;
XDRInputStream xdrsin;

InetAddress ServerHost;
int ServerPort;
int ServerProg;
int ServerVers;
static String loopback = "127.0.0.1";

public JRPCServer(int prog, int vers, boolean do_portmap)
{
	ServerProg = prog;
	ServerVers = vers;

	if (do_portmap)
	{
		try
		{
			Portmapper pmap = new Portmapper();
		}
		catch (RPCError e)
		{}
	}
}

/**
 * Tries a plain registration first; if the port mapper refuses it, this unregisters prog/vers and
 * registers again.
 */
public boolean RegisterServer(int port, boolean stream)
{
	if (RegisterServer(port, stream, false))
		return true;

	return RegisterServer(port, stream, true);
}

public boolean RegisterServer(int port, boolean stream, boolean unregister)
{
	boolean success = true;
	if (unregister)
		UnregisterServer();

	Pmap p = new Pmap(ServerProg, ServerVers,
		(stream ? JRPC.kIPPROTO_TCP : JRPC.kIPPROTO_UDP), port);
	try
	{
		success = p.set(InetAddress.getByName(loopback));
	}
	catch (UnknownHostException e)
	{
		success = false;
	}

	return success;
}

public boolean UnregisterServer()
{
	// Only program and version are filled in for the unset request.
	Pmap p = new Pmap(ServerProg, ServerVers, 0, 0);
	boolean success = true;
	try
	{
		success = p.unset(InetAddress.getByName(loopback));
	}
	catch (UnknownHostException e)
	{
		success = false;
	}

	return success;
}

public int StartUDP(int port) throws RPCError
{
	try
	{
		// Port 0 lets the system pick a free port. The returned local port tells the caller which
		// one was chosen, for example to pass to RegisterServer.
		if (port != 0)
		{
			dsock = new DatagramSocket(port);
		}
		else
		{
			dsock = new DatagramSocket();
		}

		ServerUDP s = new ServerUDP(this, dsock);
		Thread t = new Thread(s);
		t.start();
		return dsock.getLocalPort();
	}
	catch (Exception e)
	{
		throw new RPCError("Can't create UDP service.");
	}
}

public synchronized boolean DoCall(int proc, XDRStream xin, XDRStream out)
{
	return false;
}

public int StartTCP(int port) throws RPCError
{
	try
	{
		ssock = new ServerSocket(port);
		Thread t = new Thread(this);
		t.start();
		return ssock.getLocalPort();
	}
	catch (Exception e)
	{
		throw new RPCError("Can't create TCP service.");
	}
}

/**
 * Loops until accept throws, for example when ssock is closed, and then the thread ends without
 * reporting the error.
 */
public final void run()
{
	try
	{
		for (; ; )
		{
			ServerTCP s = new ServerTCP(this, ssock.accept());
			Thread t = new Thread(s);
			t.start();
		}
	}
	catch (Exception e)
	{}
}
}
