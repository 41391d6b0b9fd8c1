/*
 * Starts a private dnsmasq on a free loopback UDP port with fixed host and CNAME records. It then
 * checks DnsLookup's reverse, forward and alias answers, and that a CNAME resource survives a
 * write and read through DnsOutputStream and DnsInputStream. The server is started once for the
 * class and destroyed afterwards. The whole class is skipped where the dnsmasq binary is not
 * executable.
 */
package com.lanladex.ta.aa.services.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** DnsLookup PTR, A and CNAME queries against dnsmasq (Debian's dnsmasq-base) on a loopback port. */
public class DnsLookupTest {

	static final String DNSMASQ = "/usr/sbin/dnsmasq";
	static Process dnsmasq;
	static int port;

	@BeforeClass
	public static void start() throws Exception {
		assumeTrue("needs " + DNSMASQ, new File(DNSMASQ).canExecute());
		// Binding port 0 lets the system pick a free port; the socket is closed at once so dnsmasq
		// can bind the same number.
		try (DatagramSocket free = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		// The flags limit dnsmasq to the records given: no config file, upstream servers or hosts
		// file, and the example domain answered locally, so unknown names there get a negative
		// reply instead of a forward. Output is discarded so nothing has to read it.
		dnsmasq = new ProcessBuilder(DNSMASQ, "--keep-in-foreground", "--conf-file=/dev/null",
				"--no-resolv", "--no-hosts", "--pid-file=", "--user=root", "--bind-interfaces",
				"--listen-address=127.0.0.1", "--port=" + port, "--local=/example/",
				"--host-record=shop.example,127.0.0.5", "--host-record=www.shop.example,127.0.0.6",
				"--cname=alias.shop.example,www.shop.example")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// wait until it answers (a query sent before it listens waits out DnsLookup's 10 s timeout)
		long end = System.currentTimeMillis() + 25000;
		while (true) {
			try {
				// A real query is repeated until one succeeds, sleeping 100 ms between tries and
				// rethrowing the last failure once 25 seconds have passed.
				new DnsLookup("127.0.0.1", port).getIPForHost("shop.example");
				break;
			} catch (DnsLookupException notYet) {
				if (System.currentTimeMillis() > end)
					throw notYet;
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stop() {
		if (dnsmasq != null)
			dnsmasq.destroy();
	}

	@Test(timeout = 30000)
	public void ptrAndARecords() throws Exception {
		DnsLookup dns = new DnsLookup("127.0.0.1", port);
		assertEquals("shop.example", dns.getHostForIP("127.0.0.5"));
		DnsResource[] a = dns.getIPForHost("www.shop.example");
		assertEquals(1, a.length);
		assertEquals("127.0.0.6", a[0].getResourceData());
		try {
			// nothing.example has no record, so the lookup must throw rather than return an empty
			// array.
			dns.getIPForHost("nothing.example");
			fail("unknown name");
		} catch (DnsLookupException expected) {
		}
	}

	@Test(timeout = 30000)
	public void cnameRecordWrittenAsLabels() throws Exception {
		DnsResource cname = new DnsLookup("127.0.0.1", port).getIPForHost("alias.shop.example")[0];
		assertEquals("www.shop.example", cname.getResourceData());
		// Writes the alias answer into a DNS byte stream and reads it back into a fresh
		// DnsResource; the target name must come back whole.
		DnsOutputStream out = new DnsOutputStream();
		cname.writeObject(out);
		DnsResource copy = new DnsResource();
		copy.readObject(new DnsInputStream(out.toByteArray()));
		assertEquals("www.shop.example", copy.getResourceData());
	}
}
