package com.lanladex.ta.aa.JRPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.stubs.rpcgw.RpcGatewayStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ClientHTTP through the CGI gateway stand-in to a server built on JRPCServer, over TCP and
 * UDP.
 */
public class ClientHTTPTest
{
    static final int PROG = 0x20003082;
    static RpcGatewayStandIn gateway;
    static String url;

    /** Procedure 1 reverses a string. */
    static class ReverseServer extends JRPCServer
    {
        ReverseServer()
        {
            super(PROG, 1, false);
        }

        @Override
        public synchronized boolean DoCall(int proc, XDRStream in, XDRStream out)
        {
            try
            {
                if (proc != 1)
                    return false;
                out.xdr_encode_string(new StringBuilder(in.xdr_decode_string()).reverse().toString());
                return true;
            }
            catch (RPCError e)
            {
                return false;
            }
        }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        Portmapper.main(new String[0]);
        ReverseServer server = new ReverseServer();
        assertTrue(server.RegisterServer(server.StartTCP(0), true));
        assertTrue(server.RegisterServer(server.StartUDP(0), false));
        gateway = new RpcGatewayStandIn(0);
        gateway.start();
        url = "http://127.0.0.1:" + gateway.getPort() + "/cgi-bin/rpcgw";
    }

    @AfterClass
    public static void stop()
    {
        gateway.stop();
    }

    @Test(timeout = 30000)
    public void callsThroughTheGateway() throws Exception
    {
        for (boolean stream : new boolean[] {true, false})
        {
            JRPCClient client = new JRPCClient(new ClientHTTP("127.0.0.1", url, "127.0.0.1", PROG, 1, stream));
            XDRstring in = new XDRstring();
            in.value = "gateway 42%";
            XDRstring out = new XDRstring();
            client.Call(1, in, out);
            assertEquals("%24 yawetag", out.value);
            if (stream)
            {
                in.value = "y" + "x".repeat(200000);
                client.Call(1, in, out);
                assertEquals("x".repeat(200000) + "y", out.value);
            }

            try
            {
                client.Call(2, in, out);
                fail("unknown procedure answered");
            }
            catch (RPCError e)
            {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Call failed: call not successful"));
            }
        }
    }
}
