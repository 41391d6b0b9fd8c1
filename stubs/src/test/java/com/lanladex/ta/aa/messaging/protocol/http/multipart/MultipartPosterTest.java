package com.lanladex.ta.aa.messaging.protocol.http.multipart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.ldap.factory.TokenFactoryProxy;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.stubs.TestServers;
import com.lanladex.ta.stubs.legacyhost.LegacyHostStandIn;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MultipartPoster uploads and deletes on the legacy host stand-in with Basic credentials from the token service. */
public class MultipartPosterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 30000)
	public void uploadsAndDeletesWithTokenCredentials() throws Exception {
		LegacyHostStandIn host = new LegacyHostStandIn(0, "AD", tmp.getRoot(), "tauser", "ta-os-pw");
		host.start();
		InMemoryDirectoryServer ldap = TestServers.tokenServer();
		try {
			ldap.modify("appID=ta.test.app,ou=Apps,o=corp.example,c=US",
					new Modification(ModificationType.REPLACE, "osHost", "127.0.0.1:" + host.getPort()));
			TAAAResourceManager.setProperty("host.LCP", "AD");

			MultipartPoster poster = new MultipartPoster(new TokenFactoryProxy().getApplicationProfile("ta.test.app"));
			byte[] image = { 'G', 'I', 'F', '8', '9', 'a', 13, 10, '-', '-', 0, (byte) 0xff };
			InputStream in = poster.doPost(new ContentData[] {
					new ContentData(new ByteArrayInputStream(image), "AADSA.TEST1.GIF"),
					new ContentData(new ByteArrayInputStream("second file".getBytes(StandardCharsets.ISO_8859_1)), "AADSA.TEST2.TXT") });
			assertEquals("stored 2 file(s): AADSA.TEST1.GIF AADSA.TEST2.TXT\n", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
			assertArrayEquals(image, Files.readAllBytes(new File(tmp.getRoot(), "AADSA.TEST1.GIF").toPath()));

			in = poster.doDelete("AADSA.TEST1.GIF");
			assertEquals("deleted AADSA.TEST1.GIF\n", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
			assertFalse(new File(tmp.getRoot(), "AADSA.TEST1.GIF").exists());
			assertTrue(new File(tmp.getRoot(), "AADSA.TEST2.TXT").exists());
		} finally {
			ldap.shutDown(true);
			host.stop();
		}
	}

	@Test(timeout = 30000)
	public void deleteWithCredentialsTheHostRefusesIsAnAuthorizationFailure() throws Exception {
		LegacyHostStandIn host = new LegacyHostStandIn(0, "AD", tmp.getRoot(), "tauser", "another-pw");
		host.start();
		InMemoryDirectoryServer ldap = TestServers.tokenServer();
		try {
			ldap.modify("appID=ta.test.app,ou=Apps,o=corp.example,c=US",
					new Modification(ModificationType.REPLACE, "osHost", "127.0.0.1:" + host.getPort()));
			TAAAResourceManager.setProperty("host.LCP", "AD");

			MultipartPoster poster = new MultipartPoster(new TokenFactoryProxy().getApplicationProfile("ta.test.app"));
			try {
				poster.doDelete("AADSA.TEST1.GIF");
				fail("deleted without authorization");
			} catch (FileDeleteAuthorizationException expected) {
			}
		} finally {
			ldap.shutDown(true);
			host.stop();
		}
	}
}
