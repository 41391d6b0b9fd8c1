package com.lanladex.ta.aa.xact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.stubs.xact.XActServerStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ClientMessage.send against the X-Act server stand-in, the reply parsed into ServerMessage.
 */
public class ClientMessageTest
{
    static XActServerStandIn server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new XActServerStandIn(0);
        server.start();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }

    @Test(timeout = 20000)
    public void binaryMessageWithPreamble() throws Exception
    {
        ClientMessage m = new ClientMessage("clerk", "secret", 42);
        m.add2buf("store 0123", 12);
        m.add2buf(7, 3);
        m.add2buf(3.5f, 6, 2);
        m.add2buf(true, 1);
        ServerMessage reply = m.send("127.0.0.1", server.getPort(),
            ClientMessage.getPreamble("TR01", "PGM1", "clerk", "secret"), 10000);

        assertTrue(server.getLastPreamble().startsWith("AR86,TR01PGM1    clerk   secret  "));
        assertEquals(42, reply.getTransCode());
        assertEquals(0, reply.getResponseCode());
        // journal sequence, then the fields as sent: upper-cased and padded text, zero-padded numbers
        assertEquals("00001STORE 0123  007003.50Y", reply.getString(13));
        assertEquals("STORE 0123  007003.50Y", server.getJournal("0042").get(0));
    }

    @Test(timeout = 20000)
    public void asciiMessageWithoutPreamble() throws Exception
    {
        ClientMessage m = new ClientMessage("", "", 9, true);
        m.add2buf("abc");
        ServerMessage reply = m.send("127.0.0.1", server.getPort(), null, 10000);
        assertEquals(9, reply.getTransCode());
        assertEquals(8, reply.getResponseCode());
        assertEquals(null, server.getLastPreamble());
    }

    @Test(timeout = 20000)
    public void sameMessageSentTwiceWithALargeAmount() throws Exception
    {
        ClientMessage m = new ClientMessage("clerk", "secret", 43);
        m.add2buf(12345678f, 12, 2);
        for (int i = 1; i <= 2; i++) {
            ServerMessage reply = m.send("127.0.0.1", server.getPort(), null, 5000);
            assertEquals("0000" + i + "012345678.00", reply.getString(13));
        }
    }

    @Test(timeout = 20000)
    public void replyCodesByFieldName() throws Exception
    {
        ServerMessage reply = new ClientMessage("", "", 9, true).send("127.0.0.1", server.getPort(), null, 10000);
        assertEquals(9, reply.getInteger("CA-INSTRUCTION-CD-R"));
        assertEquals(8, reply.getInteger("CA-RESULT-CD-R"));
    }
}
