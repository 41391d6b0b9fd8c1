/*
 * Starts the portmapper and an RPC server for one program at version 1, once for all tests, on a
 * TCP and a UDP port that are both registered with the portmapper. The tests call the server
 * through JRPCClient, either letting it ask the portmapper for the port or giving the port, and
 * also through ClientTCP directly. They check results, the error for an unknown procedure or
 * version, and that one bad request does not disturb the ones after it.
 */
package com.lanladex.ta.aa.JRPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ONC RPC calls over TCP and UDP from JRPCClient to a server built on JRPCServer, with the
 * port asked of the portmapper or given.
 */
public class JRPCClientServerTest
{
    /**
     * Differs from the program number in PortmapperTest, so the registrations of the two tests
     * stay apart in the shared portmapper.
     */
    static final int PROG = 0x20003081;
    static InetAddress local;
    static int tcpPort, udpPort;

    /** Procedure 1 upper-cases a string, procedure 2 adds two ints; others are unknown. */
    static class UpperServer extends JRPCServer
    {
        UpperServer()
        {
            super(PROG, 1, false);
        }

        @Override
        public synchronized boolean DoCall(int proc, XDRStream in, XDRStream out)
        {
            try
            {
                switch (proc)
                {
                    case 1:
                        out.xdr_encode_string(in.xdr_decode_string().toUpperCase());
                        return true;
                    case 2:
                        out.xdr_encode_int(in.xdr_decode_int() + in.xdr_decode_int());
                        return true;
                    default:
                        // Returning false, here and when an argument fails to decode, makes the
                        // call fail; for procedure 7 the client reports "Request unsuccessful.".
                        return false;
                }
            }
            catch (RPCError e)
            {
                return false;
            }
        }
    }

    static class Pair implements XDRType
    {
        int a, b;

        Pair(int a, int b)
        {
            this.a = a;
            this.b = b;
        }

        /**
         * Writes a then b as two XDR ints, the order in which procedure 2 decodes and adds them.
         */
        public void xdr_encode(XDRStream s)
        {
            s.xdr_encode_int(a);
            s.xdr_encode_int(b);
        }

        public void xdr_decode(XDRStream s) throws RPCError
        {
            a = s.xdr_decode_int();
            b = s.xdr_decode_int();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception
    {
        PortmapperTest.startPortmapper();
        local = InetAddress.getByName("127.0.0.1");
        UpperServer server = new UpperServer();
        // The returned ports are kept for the tests that bypass the portmapper; registration must
        // succeed for both so that clients without a port can find them.
        tcpPort = server.StartTCP(0);
        udpPort = server.StartUDP(0);
        assertTrue(server.RegisterServer(tcpPort, true));
        assertTrue(server.RegisterServer(udpPort, false));
    }

    private static String upper(JRPCClient client, String s) throws Exception
    {
        XDRstring in = new XDRstring();
        in.value = s;
        XDRstring out = new XDRstring();
        client.Call(1, in, out);
        return out.value;
    }

    @Test(timeout = 30000)
    public void callsOverTcpAndUdpThroughThePortmapper() throws Exception
    {
        // true runs the calls over TCP and false over UDP; no port is given, so each client asks
        // the portmapper.
        for (boolean stream : new boolean[] {true, false})
        {
            JRPCClient client = new JRPCClient(local, PROG, 1, stream);
            assertEquals("HELLO RPC", upper(client, "hello rpc"));
            XDRint sum = new XDRint();
            client.Call(2, new Pair(40, 2), sum);
            assertEquals(42, sum.value);
            client.CloseClient();
        }
    }

    @Test(timeout = 30000)
    public void givenPortAndUnknownProcedure() throws Exception
    {
        // The UDP port is given directly; procedure 7 is unknown to UpperServer, so its DoCall
        // returns false.
        JRPCClient client = new JRPCClient(local, PROG, 1, udpPort, false);
        assertEquals("X", upper(client, "x"));
        try
        {
            client.Call(7, new XDRvoid(), new XDRvoid());
            fail("unknown procedure answered");
        }
        catch (RPCError e)
        {
            assertEquals("Request unsuccessful.", e.getMessage());
        }
        client.CloseClient();

        client = new JRPCClient(local, PROG, 1, tcpPort, true);
        XDRint sum = new XDRint();
        // -5 + 3 = -2 checks that negative ints keep their sign through encoding and decoding.
        client.Call(2, new Pair(-5, 3), sum);
        assertEquals(-2, sum.value);
        client.CloseClient();
    }

    /** A call refused for its version leaves the TCP connection ready for the next call. */
    @Test(timeout = 60000)
    public void refusedCallKeepsTheConnectionInStep() throws Exception
    {
        ClientTCP client = new ClientTCP(local, PROG, 1, tcpPort);
        try
        {
            // Only version 1 is served. If the refusal left bytes unread on the connection, the
            // next call would read them as its reply instead of 42.
            client.Call(PROG, 2, 2, new Pair(1, 2), new XDRint());
            fail("version 2 answered");
        }
        catch (RPCError e)
        {
            assertEquals("Request unsuccessful.", e.getMessage());
        }
        XDRint sum = new XDRint();
        client.Call(PROG, 1, 2, new Pair(40, 2), sum);
        assertEquals(42, sum.value);
        client.close();
    }

    /** A datagram that is no RPC call is dropped; the UDP service goes on answering. */
    @Test(timeout = 60000)
    public void udpServerOutlivesAStrayDatagram() throws Exception
    {
        try (DatagramSocket s = new DatagramSocket())
        {
            // An empty datagram carries no call header at all.
            s.send(new DatagramPacket(new byte[0], 0, local, udpPort));
        }
        JRPCClient client = new JRPCClient(local, PROG, 1, udpPort, false);
        assertEquals("AFTER", upper(client, "after"));
        client.CloseClient();
    }
}
