package com.lanladex.ta.aa.JRPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The portmapper daemon started from its main on port 111, driven by a client through
 * set, getport, dump and unset.
 */
public class PortmapperTest
{
    static final int PROG = 0x20003071;

    /** The reply of procedure 4: a list of mappings, each preceded by TRUE, ended by FALSE. */
    static class Dump implements XDRType
    {
        List<Pmap> maps = new ArrayList<Pmap>();

        public void xdr_encode(XDRStream s)
        {
        }

        public void xdr_decode(XDRStream s) throws RPCError
        {
            while (s.xdr_decode_boolean())
            {
                Pmap p = new Pmap();
                p.xdr_decode(s);
                maps.add(p);
            }
        }
    }

    /** Starts the portmapper unless one already answers on port 111 (then that one is used). */
    static void startPortmapper()
    {
        Portmapper.main(new String[0]);
    }

    @Test(timeout = 30000)
    public void setGetportDumpUnset() throws Exception
    {
        startPortmapper();
        InetAddress local = InetAddress.getByName("127.0.0.1");

        assertTrue(new Pmap(PROG, 1, JRPC.kIPPROTO_TCP, 40123).set(local));
        assertTrue(new Pmap(PROG, 1, JRPC.kIPPROTO_UDP, 40124).set(local));
        assertEquals(40123, new Pmap(PROG, 1, JRPC.kIPPROTO_TCP, 0).getPort(local));
        assertEquals(40124, new Pmap(PROG, 1, JRPC.kIPPROTO_UDP, 0).getPort(local));
        // an unknown version falls back to another version of the same program and protocol
        assertEquals(40123, new Pmap(PROG, 9, JRPC.kIPPROTO_TCP, 0).getPort(local));

        ClientTCP c = new ClientTCP(local, Pmap.kPMAP_PROG, Pmap.kPMAP_VERS, Pmap.kPMAP_PORT);
        Dump dump = new Dump();
        c.Call(4, new XDRvoid(), dump);
        c.close();
        int found = 0;
        for (Pmap p : dump.maps)
            if (p.prog == PROG)
                found += p.port;
        assertEquals(40123 + 40124, found);

        assertTrue(new Pmap(PROG, 1, 0, 0).unset(local));
        assertEquals(0, new Pmap(PROG, 1, JRPC.kIPPROTO_TCP, 0).getPort(local));
        assertFalse(new Pmap(PROG, 1, 0, 0).unset(local));

        // each version keeps its own port; unset of an unregistered version removes nothing
        assertTrue(new Pmap(PROG, 1, JRPC.kIPPROTO_TCP, 40123).set(local));
        assertTrue(new Pmap(PROG, 2, JRPC.kIPPROTO_TCP, 40125).set(local));
        assertFalse(new Pmap(PROG, 3, 0, 0).unset(local));
        assertEquals(40123, new Pmap(PROG, 1, JRPC.kIPPROTO_TCP, 0).getPort(local));
        assertEquals(40125, new Pmap(PROG, 2, JRPC.kIPPROTO_TCP, 0).getPort(local));
    }
}
