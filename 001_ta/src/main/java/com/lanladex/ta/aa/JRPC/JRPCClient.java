/*
 * Picks a transport and forwards calls to it. The boolean chooses TCP or UDP, and the port is
 * either looked up through the port mapper or given by the caller. Any ClientGeneric can be
 * plugged in instead. Call, close and timeout changes go to the current client after a null check.
 */
package com.lanladex.ta.aa.JRPC;

import java.io.IOException;
import java.net.InetAddress;

public class JRPCClient
{
   public static final String 
      RCS_HEADER = "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/JRPC/JRPCClient.java_v   1.1   09 Nov 1998 17:09:38   dev01  $",
      RCS_REVISION = "$Revision:   1.1  $";

   ClientGeneric client;

   /**
    * Only IOException is wrapped as "Connect failed."; an RPCError from the port lookup, such as
    * "Server not available.", passes through unchanged.
    */
   public JRPCClient(InetAddress host, int prog, int vers, boolean stream) 
	  throws RPCError
   {
      try
      {
         if (stream)
		 {
	        client = new ClientTCP(host, prog, vers);
		 }
         else
         {
	        client = new ClientUDP(host, prog, vers);
	     }
      }
	  catch (IOException e)
	  {
		 throw new RPCError("Connect failed.");
	  }
   }

   public JRPCClient(InetAddress host, int prog, int vers, int port,
	   boolean stream) throws RPCError
   {
      try
	  {
		 if (stream)
	     {
            client = new ClientTCP(host, prog, vers, port);
	     }
         else
         {
            client = new ClientUDP(host, prog, vers, port);
		 }
      }
	  catch (IOException e)
      {
         throw new RPCError("Connect failed.");
	  }
   }

   public JRPCClient(ClientGeneric protocol)
   {
	  client = protocol;
   }

   public void Call(int proc, XDRType in, XDRType out) throws RPCError, IOException
   {
      if (client != null)
         client.Call(proc, in, out);
      else
		 throw new RPCError("No protocol client.");
   }

   /**
    * Replaces the client without closing the old one.
    */
   public void SetClient(ClientGeneric protocol)
   {
	  client = protocol;
   }

   public ClientGeneric GetClient()
   {
      return client;
   }

   public void CloseClient()
   {
	  if (client != null)
		 client.close();
   }

   public void SetTimeout(int timeout_msec)
   {
	  if (client != null)
	  	 client.setTimeout(timeout_msec);
   }
}
