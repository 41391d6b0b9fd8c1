/*
 * Checks the WebDAV provider against a running server whose base URL comes from the webdav.url
 * system property or, failing that, /webdav.properties. Each run works in a folder named with
 * System.nanoTime, so repeated runs do not collide. The provider hands back raw HTTP statuses:
 * strings from createDirectory, writeContentObject and moveContentObject, and ints from
 * deleteContentObject. Listings come back as DavResource entries, which names reduces to a sorted
 * map from file name to content length.
 */
package com.lanladex.ta.rf.documentum.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.rf.documentum.dao.ICGDAOContext;
import com.lanladex.ta.rf.http.dao.impl.DavResource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The WebDAV provider, against the apache2 WebDAV server of src/test/webdav/start-webdav.sh.
 */
public class CGDAOWEBDAVTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	static String url;

	@BeforeClass
	public static void start() throws Exception
	{
		AppLogin.start();
		Properties p = new Properties();
		InputStream in = CGDAOWEBDAVTest.class.getResourceAsStream("/webdav.properties");
		p.load(in);
		in.close();
		// A -Dwebdav.url setting overrides the value in the properties file.
		url = System.getProperty("webdav.url", p.getProperty("webdav.url"));
	}

	private static TreeMap<String, Long> names(List<DavResource> list)
	{
		TreeMap<String, Long> names = new TreeMap<String, Long>();
		for (DavResource r : list)
			names.put(r.getHref().substring(r.getHref().lastIndexOf('/') + 1), r.getContentLength());
		return names;
	}

	@Test(timeout = 30000)
	public void directoryFilesListReadMoveDelete() throws Exception
	{
		ICGDAOContext dao = CGDAOSelector.getContextFactory("WEBDAV");
		String name = "j50-" + System.nanoTime();
		String dir = url + "/" + name;
		// 201 is the MKCOL status for a newly created collection.
		assertEquals("201", dao.createDirectory(AppLogin.APP, null, name, url + "/", 0));

		byte[] a = "from a stream".getBytes("UTF-8");
		assertEquals("201", dao.writeContentObject(AppLogin.APP, null, new ByteArrayInputStream(a), dir + "/a.txt", "txt", 0));
		File local = tmp.newFile("b.txt");
		Files.write(local.toPath(), "from a file!".getBytes("UTF-8"));
		assertEquals("201", dao.writeContentObject(AppLogin.APP, null, local.getPath(), dir + "/b.txt", "txt", 0));
		assertEquals("{a.txt=13, b.txt=12}", names(dao.listDirectory(AppLogin.APP, dir, 0)).toString());

		File back = new File(tmp.getRoot(), "back.txt");
		assertEquals(0, dao.readContentObjectToFile(AppLogin.APP, dir + "/a.txt", back.getPath(), 0));
		assertArrayEquals(a, Files.readAllBytes(back.toPath()));

		// The move keeps the 13 bytes under the new name c.txt, as the listing after it shows.
		assertEquals("201", dao.moveContentObject(AppLogin.APP, dir + "/a.txt", dir + "/c.txt", 0));
		assertEquals("{b.txt=12, c.txt=13}", names(dao.listDirectory(AppLogin.APP, dir, 0)).toString());

		// Deleting the folder removes its files with it (204); a second delete finds nothing and
		// gets 404.
		assertEquals(204, dao.deleteContentObject(AppLogin.APP, dir, 0));
		assertEquals(404, dao.deleteContentObject(AppLogin.APP, dir, 0));
	}

	@Test(timeout = 30000)
	public void missingResourcesFail() throws Exception
	{
		ICGDAOContext dao = CGDAOSelector.getContextFactory("WEBDAV");
		String missing = url + "/no-such-" + System.nanoTime();
		try
		{
			dao.readContentObjectToFile(AppLogin.APP, missing, new File(tmp.getRoot(), "x").getPath(), 0);
			fail("read a missing resource");
		}
		catch (IOException expected)
		{
			// The failure arrives as an IOException whose message carries the status line, so 404
			// appears in the text.
			assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
		}
		try
		{
			dao.listDirectory(AppLogin.APP, missing, 0);
			fail("listed a missing folder");
		}
		catch (IOException expected)
		{
			assertTrue(expected.getMessage(), expected.getMessage().contains("404"));
		}
		// MKCOL under a missing parent gives 409 as a returned status, not an exception.
		assertEquals("409", dao.createDirectory(AppLogin.APP, null, "x", missing, 0));
	}
}
