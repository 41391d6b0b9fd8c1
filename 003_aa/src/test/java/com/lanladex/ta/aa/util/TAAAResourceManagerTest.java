package com.lanladex.ta.aa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * taaa.properties, then taaa.properties.local (test resource), then system properties
 * (surefire sets host.NLS=fr_CA and locale.lastresort.country=USA), then defaults.
 */
public class TAAAResourceManagerTest {

    @Test
    public void mainShowsMergedSettings() {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            TAAAResourceManager.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String doc = buf.toString();
        assertTrue(doc, doc.startsWith("test taaa.properties"));
        assertTrue(doc, doc.contains("corporate.ldap.host=127.0.0.1"));
        assertTrue(doc, !doc.contains("taaa.appllog.password="));

        // local file: allowed by store.number.override=true, refused for host.server
        assertEquals("ST0121", TAAAResourceManager.getProperty("store.number"));
        assertEquals("localhost", TAAAResourceManager.getProperty("host.server"));
        // system property wins over the file
        assertEquals("fr_CA", TAAAResourceManager.getProperty("host.NLS"));
        // defaults: "USA" is cut to "US", appllog password filled in
        assertEquals("US", TAAAResourceManager.getProperty("locale.lastresort.country"));
        assertEquals("CHANGE_ME", TAAAResourceManager.getProperty("taaa.appllog.password"));
        assertEquals(10389, TAAAResourceManager.getProperty("ldap.port", 389));
        assertEquals("d", TAAAResourceManager.getProperty("no.such.key", "d"));
    }
}
