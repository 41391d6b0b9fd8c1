/*
 * Sends RPC calls through an HTTP gateway instead of a direct socket. Each Call XDR-encodes a
 * random request id, the target RPC host name, program, version, procedure, the TCP flag, the
 * timeout and the arguments. It form-encodes those bytes into a POST body and reads the reply. The
 * reply must be an octet-stream whose first int echoes the id; only then is the result decoded
 * into out.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.BitSet;

public class ClientHTTP extends ClientGeneric
{
	public static final String 
		RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/ClientHTTP.java_v   1.1   09 Nov 1998 17:09:36   dev01  $",
		RCS_REVISION = "$Revision:   1.1  $";

	URL url;
	String RPCHost;
	XDRStream xdrsout;
	boolean useTCP;
	/**
	 * Bytes set here are written as literal characters and every other byte becomes %XX. Space is
	 * in the set because Call writes it as '+'.
	 */
	static BitSet dontNeedEncoding;
	static
	{
		dontNeedEncoding = new BitSet(256);
		int i;
		for (i = 'a'; i <= 'z'; i++)
		{
			dontNeedEncoding.set(i);
		}
		for (i = 'A'; i <= 'Z'; i++)
		{
			dontNeedEncoding.set(i);
		}
		for (i = '0'; i <= '9'; i++)
		{
			dontNeedEncoding.set(i);
		}

		dontNeedEncoding.set(95); /*-- underscore */
		dontNeedEncoding.set(32); /*-- space */
	}

	public ClientHTTP(String host, String gateway, String rpchost, int prog,
	                  int vers, boolean stream) throws RPCError, IOException
	{
		// No InetAddress is used, so ServerHost stays null; the gateway URL takes the host's
		// place.
		super(null, prog, vers);

		RPCHost = rpchost;

		try
		{
			// A relative gateway string resolves against this base, while an absolute one replaces
			// it.
			URL context = new URL("http", host, "/cgi-bin/rpcgw");
			url = new URL(context, gateway);
		}
		catch (MalformedURLException e)
		{
			throw new RPCError("Invalid Gateway-URL");
		}
		xdrsout = new XDRStream();
		useTCP = stream;
		// No connection is opened here; each Call opens its own URLConnection.
		connected = true;
	}

	public void Call(int prog, int vers, int proc, XDRType in,
	                 XDRType out) throws RPCError, IOException
	{
		int c;
		byte[] b;
		int i, id = rand.nextInt();

		xdrsout.reset();
		xdrsout.xdr_encode_int(id);
		xdrsout.xdr_encode_string(RPCHost);
		xdrsout.xdr_encode_int(prog);
		xdrsout.xdr_encode_int(vers);
		xdrsout.xdr_encode_int(proc);
		xdrsout.xdr_encode_boolean(useTCP);
		xdrsout.xdr_encode_int(Timeout);
		in.xdr_encode(xdrsout);

		URLConnection uc = url.openConnection();
		uc.setDoOutput(true);
		uc.setDoInput(true);
		uc.setAllowUserInteraction(false);
		uc.setUseCaches(false);

		OutputStream outs = uc.getOutputStream();
		b = xdrsout.get_data();
		for (i = 0; i < b.length; i++)
		{
			// Masking to 0..255 stops negative bytes from indexing the BitSet wrongly. For
			// example, byte 0x0A is written as %0a, because forDigit gives lowercase hex.
			c = b[i] & 0xff;
			if (dontNeedEncoding.get(c))
			{
				if (c == (int) ' ')
					c = (int) '+';
				outs.write(c);
			}
			else
			{
				outs.write('%');
				outs.write(Character.forDigit((c >> 4), 16));
				outs.write(Character.forDigit((c & 0xf), 16));
			}
		}
		outs.close();

		b = uc.getInputStream().readAllBytes();

		XDRStream xdrsin = new XDRStream(b, b.length);

		// The gateway reports its own errors as text replies
		String ret_type = uc.getHeaderField("Content-Type");
		if (ret_type == null)
		{
		    throw new RPCError("Call failed.");
		}
		else if (ret_type.startsWith("text/"))
		{
		    throw new RPCError("Call failed: " + new String(b));
		}
		else if (!ret_type.equals("application/octet-stream"))
		{
                    throw new RPCError("Call failed.");
		}

		if (xdrsin.xdr_decode_int() != id)
		{
			throw new RPCError("Invalid reply message.");
		};

		out.xdr_decode(xdrsin);
	}

	public void close()
	{
		connected = false;
	}

	public void setTimeout(int timeout_msec)
	{
		Timeout = timeout_msec;
	}
}
