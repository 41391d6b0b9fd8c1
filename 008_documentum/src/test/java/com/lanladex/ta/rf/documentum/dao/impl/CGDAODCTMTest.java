/*
 * Exercises the Documentum provider from CGDAOSelector end to end: folders, content writes and
 * reads, attribute updates, queries, check-out and check-in, versions, ACLs, copies, renditions,
 * lifecycle policies, web publishing and the delete modes, then the error paths. start brings up
 * the login services through AppLogin and creates the DFC data directory before any session opens.
 * The helpers build attribute lists, write and read UTF-8 temp files, and read one attribute back
 * through queryContentObject so each step is checked against the docbase. Two tests end by
 * asserting DAOSessionMonitor.ctr is 0 after all their calls.
 */
package com.lanladex.ta.rf.documentum.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.client.IDfSysObject;
import com.lanladex.ta.rf.dao.type.impl.DAO_Attribute;
import com.lanladex.ta.rf.dao.type.impl.DAO_AttributeList;
import com.lanladex.ta.rf.dao.type.impl.DAO_UploadItem;
import com.lanladex.ta.rf.documentum.dao.ICGDAOContext;
import com.lanladex.ta.rf.documentum.dfc.impl.CommonSession;
import com.lanladex.ta.rf.documentum.exception.CGDAOException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Documentum provider, on the DFC stand-in's docbase (docbase.properties, site LOCAL).
 */
public class CGDAODCTMTest
{
	static final String APP = AppLogin.APP;
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception
	{
		AppLogin.start();
		// mkdirs has no effect when the data directory already exists, so repeated test classes
		// can share it.
		new File(DAOSessionMonitor.getInstance().getDfcDataDir()).mkdirs();
	}

	/** Attributes from name, value pairs; a value "a|b" gives a repeating attribute. */
	static DAO_AttributeList attrs(String... pairs)
	{
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException;
		// attrs("keywords", "x|y") gives keywords = [x, y], split on the escaped regex \|.
		DAO_AttributeList list = new DAO_AttributeList();
		for (int i = 0; i < pairs.length; i += 2)
			list.setAttribute(new DAO_Attribute(pairs[i], Arrays.asList(pairs[i + 1].split("\\|"))));
		return list;
	}

	File file(String name, String text) throws Exception
	{
		// Files go in the rule's temporary folder, which JUnit deletes after each test.
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	static String text(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	static String value(ICGDAOContext dao, String id, String attribute) throws Exception
	{
		// The (all) qualifier makes the lookup see versions that are no longer current as well,
		// which the 1.0 checks after check-in rely on.
		Map<String, DAO_Attribute> map = dao.queryContentObject(APP, "dm_sysobject (all) where r_object_id = '" + id + "'",
			Collections.singletonList(attribute));
		// Repeating values are joined with |, the reverse of attrs, so r_version_label reads as
		// 1.1|CURRENT|approved.
		return String.join("|", map.get(attribute).getAttributeList());
	}

	@Test(timeout = 60000)
	public void foldersContentVersionsQueriesPublishAndDelete() throws Exception
	{
		ICGDAOContext dao = CGDAOSelector.getContextFactory("Documentum");
		DAO_AttributeList acl = attrs("acl_name", "j50_acl");

		// folders: a plain folder, a channel folder in it, a tree below it
		String base = "/Temp/j50";
		// The last argument picks the folder type: 0 gives dm_folder and 1 gives wcm_channel_fld,
		// as the r_object_type checks below show.
		String baseId = dao.createDirectory(APP, acl, "j50", "/Temp", 0);
		// the app's temp folder (tmp.location, which its first session set) for the stream writes
		DAOSessionMonitor.getInstance().setTempPathCreateDir(APP);
		String channelId = dao.createDirectory(APP, acl, "web", base, 1);
		String leafId = dao.createFolderTree(APP, base, "a/b", "/", "j50_acl", "");
		assertEquals("dm_folder", value(dao, baseId, "r_object_type"));
		assertEquals("wcm_channel_fld", value(dao, channelId, "r_object_type"));
		assertEquals(base + "/a/b", value(dao, leafId, "r_folder_path"));
		// Creating the same tree again returns the existing leaf's id rather than a new folder.
		assertEquals(leafId, dao.createFolderTree(APP, base, "a/b", "/", "j50_acl", ""));

		// content from a file, an input stream, an output stream and in bulk
		String docId = dao.writeContentObject(APP, attrs("object_name", "doc.txt", "title", "Doc"),
			file("doc.txt", "file content").getPath(), base + "/a/b", "text", 0);
		String pageId = dao.writeContentObject(APP, attrs("object_name", "page.html", "language_code", "en"),
			new ByteArrayInputStream("<p>hello</p>".getBytes("UTF-8")), base + "/web", "html", 0);
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		pdf.write("%PDF-1.4 rendition".getBytes("UTF-8"));
		String pdfId = dao.writeContentObject(APP, attrs("object_name", "doc.pdf"), pdf, base, "pdf", 0);
		List<String> bulk = dao.writeContentObject(APP, Arrays.asList(
			new DAO_UploadItem(null, file("b1.txt", "bulk one").getPath(), base, "text", attrs("object_name", "b1.txt")),
			new DAO_UploadItem(null, file("b2.txt", "bulk two").getPath(), base, "text", attrs("object_name", "b2.txt"))), 1);
		// The single file write yields hdd_doc, while the bulk item stays dm_document.
		assertEquals("hdd_doc", value(dao, docId, "r_object_type"));
		assertEquals("dm_document", value(dao, bulk.get(1), "r_object_type"));

		// read back to a file and to a stream (whose temp file goes on close)
		File back = new File(tmp.getRoot(), "back.txt");
		// readContentObjectToFile returns 0 on success.
		assertEquals(0, dao.readContentObjectToFile(APP, docId, back.getPath(), 0));
		assertEquals("file content", text(back));
		File streamFile = new File(tmp.getRoot(), "stream.html");
		InputStream in = (InputStream) dao.readContentObjectToInputStream(APP, pageId, streamFile.getPath());
		assertArrayEquals("<p>hello</p>".getBytes("UTF-8"), in.readAllBytes());
		in.close();
		assertFalse(streamFile.exists());
		dao.readContentObjectToFile(APP, bulk.get(0), back.getPath(), 0);
		assertEquals("bulk one", text(back));

		// attributes, single and bulk, and new content
		dao.updateContentObject(APP, docId, attrs("title", "Doc 2", "keywords", "x|y"), 0);
		// The item carries only an existing id and attributes, so this call changes attributes and
		// leaves the content alone.
		dao.updateContentObject(APP, Arrays.asList(new DAO_UploadItem(bulk.get(1), null, null, null, attrs("title", "B2"))), 0);
		assertEquals("Doc 2", value(dao, docId, "title"));
		assertEquals("x|y", value(dao, docId, "keywords"));
		assertEquals("B2", value(dao, bulk.get(1), "title"));
		dao.setFileContent(APP, docId, "text", file("new.txt", "new content").getPath());
		dao.readContentObjectToFile(APP, docId, back.getPath(), 0);
		assertEquals("new content", text(back));

		// queries
		assertArrayEquals(new String[] {docId},
			dao.queryContentStoreDirect(APP, "object_name like 'doc%' and any keywords = 'y' and folder('" + base + "', descend)"));
		// Without descend only direct members of base count: doc.pdf, b1.txt, b2.txt and the web
		// channel folder, whose type is not dm_folder, make 4.
		assertEquals(4, dao.queryContentStoreDirect(APP, "folder('" + base + "') and not r_object_type = 'dm_folder'").length);
		assertEquals("doc.txt", dao.queryObjectMetaData(APP, docId).getAttribute("object_name").getAttributeList().get(0));
		// The two ids go in as one comma-separated string.
		assertEquals(2, dao.queryObjectMetaDataList(APP, docId + ", " + pageId).size());

		// check out, cancel, check out, check in a new version with a label and a comment
		File dir = tmp.newFolder("work");
		// Check-out writes the content into dir, returns the local file's path and sets
		// r_lock_owner to the session user.
		String out = dao.checkoutContentObject(APP, docId, dir.getPath(), "");
		assertEquals("new content", text(new File(out)));
		assertEquals("tauser", value(dao, docId, "r_lock_owner"));
		dao.cancelCheckoutContentObject(APP, docId, "");
		// Cancelling the check-out clears r_lock_owner to an empty string.
		assertEquals("", value(dao, docId, "r_lock_owner"));
		out = dao.checkoutContentObject(APP, docId, dir.getPath(), "");
		Files.write(new File(out).toPath(), "version 1.1".getBytes("UTF-8"));
		// Check-in reads the edited file from dir and returns the new version's id: 1.0 is
		// followed by 1.1, which takes CURRENT and the extra label approved, with the comment
		// stored in log_entry.
		String v2 = dao.checkinContentObject(APP, dir.getPath(), docId, "approved", "second draft", "");
		assertNotEquals(docId, v2);
		assertEquals("1.1|CURRENT|approved", value(dao, v2, "r_version_label"));
		assertEquals("1.0", value(dao, docId, "r_version_label"));
		assertEquals("second draft", value(dao, v2, "log_entry"));
		// A query without (all) sees only the current version, so doc.txt now resolves to v2
		// alone.
		assertArrayEquals(new String[] {v2}, dao.queryContentStoreDirect(APP, "object_name = 'doc.txt'"));
		dao.readContentObjectToFile(APP, v2, back.getPath(), 0);
		assertEquals("version 1.1", text(back));

		// version comments, ACL, copy, rendition, policy
		dao.updateVersionComments(APP, v2, "reviewed");
		assertEquals("reviewed", value(dao, v2, "log_entry"));
		dao.setACLforContent(APP, v2, "j50_public");
		assertEquals("j50_public", value(dao, v2, "acl_name"));
		dao.copyContentObject(APP, v2, base, "copy.txt");
		String[] copy = dao.queryContentStoreDirect(APP, "object_name = 'copy.txt' and folder('" + base + "')");
		assertEquals(1, copy.length);
		dao.readContentObjectToFile(APP, copy[0], back.getPath(), 0);
		assertEquals("version 1.1", text(back));
		// The copy lands in base while the original stays in a/b, so exactly one doc.txt remains
		// there.
		assertEquals(1, dao.queryContentStoreDirect(APP, "object_name = 'doc.txt' and folder('" + base + "/a/b')").length);
		dao.attachRendition(APP, "pdf", v2, pdfId, 0);
		// The pdf document's content is attached to v2 as a rendition, found by parent_id,
		// full_format and the rendition value.
		assertEquals(1, dao.queryFileObjectsDirect(APP, "parent_id = '" + v2 + "' and full_format = 'pdf' and rendition = 2").length);
		String policyId = "4600000000000001";
		assertEquals(0, dao.setPolicy(APP, v2, policyId, "Draft"));
		// The bulk form with an empty state name still attaches the policy, as r_policy_id shows.
		assertEquals(0, dao.setPolicy(APP, bulk, policyId, ""));
		assertEquals(policyId, value(dao, bulk.get(0), "r_policy_id"));
		assertEquals("Draft", value(dao, v2, "r_current_state"));

		// publish the channel's page to its web cache
		File cache = tmp.newFolder("webcache");
		// The web cache configuration is made through a direct DFC session: it maps the channel
		// folder's CURRENT html content in language en to the cache directory.
		IDfSession s = new CommonSession().newDfCSession("tauser", "ta-os-pw", "", "hdecm_local", "127.0.0.1");
		IDfSysObject config = (IDfSysObject) s.newObject("dm_webc_config");
		String[][] values = {{"object_name", "j50 cache"}, {"source_folder_id", channelId}, {"publish_state", "CURRENT"},
			{"lang_code", "en"}, {"publish_format", "html"}, {"target_root_dir", cache.getPath()}};
		for (String[] v : values)
			config.setString(v[0], v[1]);
		config.link("/System");
		config.save();
		s.disconnect();
		// publishFile returns the count of files published, 1 here, and the page lands in the
		// cache under its object_name.
		assertEquals(1, dao.publishFile(APP, pageId));
		assertEquals("<p>hello</p>", text(new File(cache, "page.html")));
		Files.delete(new File(cache, "page.html").toPath());
		// The page id appears twice but is published once, so the count is still 1 and the deleted
		// file is back.
		assertEquals(1, dao.publishFile(APP, Arrays.asList(pageId, pageId), "CURRENT"));
		assertTrue(new File(cache, "page.html").exists());
		// The configuration covers CURRENT only, so asking for STAGING publishes nothing and
		// returns 0.
		assertEquals(0, dao.publishFile(APP, pageId, "STAGING"));

		// delete: 4 expires, 2 the current version (1.0 is current again), 1 all versions, 0 expires and deletes
		assertEquals(1, dao.deleteContentObject(APP, pdfId, 4));
		assertFalse(value(dao, pdfId, "a_expiration_date").isEmpty());
		assertEquals(1, dao.deleteContentObject(APP, v2, 2));
		assertArrayEquals(new String[] {docId}, dao.queryContentStoreDirect(APP, "object_name = 'doc.txt'"));
		// The bulk delete forms return 0 when they succeed, where the single form returns 1.
		assertEquals(0, dao.deleteContentObject(APP, Arrays.asList(docId, pdfId), 1, 10));
		assertEquals(0, dao.deleteContentObject(APP, bulk, 0, 10));
		assertEquals(0, dao.queryContentStoreDirect(APP, "folder('" + base + "') and r_object_type != 'dm_folder'"
			+ " and object_name in ('doc.txt', 'doc.pdf', 'b1.txt', 'b2.txt')").length);
		// No content of the pdf document remains once it has been deleted.
		assertEquals(0, dao.queryFileObjectsDirect(APP, "parent_id = '" + pdfId + "'").length);

		assertEquals(0, DAOSessionMonitor.ctr);
		DAOSessionMonitor.getInstance().cleanup();
		// cleanup has to remove the application's directory, which the exists check asserts.
		assertFalse(new File(DAOSessionMonitor.getInstance().getAppDirectory(APP)).exists());
	}

	static void assertFails(String what, Callable<?> call)
	{
		// Only CGDAOException passes; a call that succeeds fails the test, and any other exception
		// becomes an AssertionError that keeps it as the cause.
		try
		{
			call.call();
			fail(what + " did not fail");
		}
		catch (CGDAOException expected)
		{
		}
		catch (Exception e)
		{
			throw new AssertionError(what + " failed with " + e, e);
		}
	}

	@Test(timeout = 60000)
	public void failuresArriveAsCGDAOExceptionAndReleaseTheSession() throws Exception
	{
		ICGDAOContext dao = CGDAOSelector.getContextFactory("Documentum");
		String folder = dao.createDirectory(APP, attrs("acl_name", "x"), "errors", "/Temp", 0);
		String doc = dao.writeContentObject(APP, attrs("object_name", "e.txt"), file("e.txt", "e").getPath(), "/Temp/errors", "text", 0);

		// Each case must surface as CGDAOException; the ctr check at the end shows that none of
		// them left the session count raised.
		assertFails("a session for an application without a login", () -> dao.readContentObjectToFile("no.such.app", doc, "x", 0));
		assertFails("a directory without acl_name", () -> dao.createDirectory(APP, attrs("title", "t"), "no-acl", "/Temp", 0));
		assertFails("a folder with a document in it", () -> dao.deleteContentObject(APP, folder, 2));
		// An id containing quotes is expected to be rejected as malformed, not run as part of a
		// query.
		assertFails("a malformed id", () -> dao.queryObjectMetaData(APP, "1' or '1'='1"));
		assertFails("an unknown id", () -> dao.queryObjectMetaData(APP, "0900000000000000"));
		assertFails("one malformed id in a list", () -> dao.queryObjectMetaDataList(APP, doc + ",zz"));
		assertFails("a query with a syntax error", () -> dao.queryContentStoreDirect(APP, "object_name = 'e.txt"));
		assertFails("a check-in without check-out", () -> dao.checkinContentObject(APP, tmp.getRoot().getPath(), doc, "", "", ""));
		assertFails("publishing outside a channel", () -> dao.publishFile(APP, Arrays.asList(doc, doc), "CURRENT"));
		// Flag 0 expires and deletes the document, so the read that follows must fail.
		assertEquals(1, dao.deleteContentObject(APP, doc, 0));
		assertFails("reading after a flag-0 delete", () -> dao.readContentObjectToFile(APP, doc, tmp.getRoot() + "/e", 0));
		assertEquals(0, DAOSessionMonitor.ctr);
	}

	@Test(timeout = 60000)
	public void deleteWithFlagOneRemovesEveryVersion() throws Exception
	{
		ICGDAOContext dao = CGDAOSelector.getContextFactory("Documentum");
		dao.createDirectory(APP, attrs("acl_name", "x"), "versions", "/Temp", 0);
		String doc = dao.writeContentObject(APP, attrs("object_name", "v.txt"), file("v.txt", "v").getPath(), "/Temp/versions", "text", 0);
		File dir = tmp.newFolder("work");
		dao.checkoutContentObject(APP, doc, dir.getPath(), "");
		String v2 = dao.checkinContentObject(APP, dir.getPath(), doc, "", "second", "");
		// Flag 1 on the newest version removes 1.0 as well, so reading the first version's id
		// fails.
		assertEquals(1, dao.deleteContentObject(APP, v2, 1));
		assertFails("reading the first version", () -> dao.readContentObjectToFile(APP, doc, tmp.getRoot() + "/v", 0));
	}

	@Test
	public void cleanupEmptiesAnAppDirectoryUnderALocalPath() throws Exception
	{
		File app = new File(tmp.newFolder("local"), "app");
		// A non-empty nested tree, app/<dir>/text/t.txt, shows that recursiveDeleteDir removes
		// files and folders below app and then app itself.
		new File(app, "1700000000000/text").mkdirs();
		Files.write(new File(app, "1700000000000/text/t.txt").toPath(), new byte[1]);
		DAOSessionMonitor.recursiveDeleteDir(app);
		assertFalse(app.exists());
	}
}
