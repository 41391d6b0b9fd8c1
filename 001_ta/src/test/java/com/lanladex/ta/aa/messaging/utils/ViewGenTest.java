/*
 * Runs ViewGen in a separate JVM inside a temporary folder and feeds its answers on stdin. It
 * checks that the tool reports and writes StrMktVwBean.java and StrMktVwList.java, then compiles
 * both files against the test classpath. Finally it captures stdout while calling two Version
 * mains and looks for their version lines.
 */
package com.lanladex.ta.aa.messaging.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ViewGen answers its questions from stdin and writes a bean and a list that compile; the two Version mains print their stamps. */
public class ViewGenTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void generatesCompilableBeanAndList() throws Exception {
		File dir = tmp.getRoot();
		String cp = System.getProperty("java.class.path");
		// The child JVM uses this JVM's java binary and classpath and runs in the temporary
		// folder, so the files are written there. Stderr is merged so that any error text ends up
		// in the output checked below.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp, ViewGen.class.getName())
				.directory(dir).redirectErrorStream(true).start();
		// One answer per line, ending with an empty line; closing the stream gives the child end
		// of input.
		try (OutputStream in = p.getOutputStream()) {
			in.write(("str_mkt_vw\ncom.example.views\nY\nY\ncom.lanladex.ta.db.xmlbeans.StrBean\ncom.lanladex.ta.db.xmlbeans.MktBean\n\n").getBytes(StandardCharsets.ISO_8859_1));
		}
		// waitFor returns false if the process is still running after 30 seconds.
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		assertTrue(out, out.contains("StrMktVwBean.java written") && out.contains("StrMktVwList.java written"));
		String bean = new String(Files.readAllBytes(new File(dir, "StrMktVwBean.java").toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(bean.contains("package com.example.views;"));
		assertTrue(bean.contains("hd:str_mkt_vw"));
		// Null streams make the compiler use the standard ones, and a return code of 0 means both
		// files compiled.
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", cp, "-d", new File(dir, "classes").getPath(),
				new File(dir, "StrMktVwBean.java").getPath(), new File(dir, "StrMktVwList.java").getPath());
		assertEquals(0, rc);

		// System.out is replaced to capture what the mains print, and the finally block restores
		// it, so later output goes to the console again.
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(buf, true, "ISO-8859-1"));
			com.lanladex.ta.aa.messaging.Version.main(new String[0]);
			com.lanladex.ta.db.xmlbeans.Version.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString("ISO-8859-1").contains("Messaging Framework ver. 2.1.10"));
		assertTrue(buf.toString("ISO-8859-1").contains("XMLBeans Package ver. 1.0.11"));
	}
}
