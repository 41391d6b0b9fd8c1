/*
 * Tests SSLRepertoire, probe checks and message lookups. For SSLRepertoire it builds a
 * java:comp/env tree with Tomcat's naming classes. The tree holds ResourceRefs whose factory is
 * TrustKeyStoreFactory, each carrying a store location and a password encrypted with a key file.
 * SSLRepertoire then reads these bindings into javax.net.ssl system properties, and @After clears
 * those properties and unbinds the naming context. A second test checks that CheckList drops a
 * duplicate check and that doCheck resets a failed one. It then checks that MessageTableMngr pads
 * a numeric message id, trims the text, and caches found messages.
 */
package com.lanladex.ta.aa.mutualauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.StringRefAddr;

import org.apache.naming.ContextBindings;
import org.apache.naming.NamingContext;
import org.apache.naming.ResourceRef;
import org.junit.After;
import org.junit.Test;

import com.lanladex.ta.aa.msgtblmgr.MessageTableMngr;
import com.lanladex.ta.aa.probe.Check;
import com.lanladex.ta.aa.probe.CheckList;
import com.lanladex.ta.aa.util.Crypto;

/**
 * Key and trust store settings from java:comp/env resources made by TrustKeyStoreFactory
 * (Tomcat's naming, as a context.xml Resource would bind them), probe checks, msg lookups.
 */
public class MutualAuthProbeMessageTest {

    /**
     * Every property either test may set, so clearProperties can remove them all and no test sees
     * another's SSL or naming settings.
     */
    private static final String[] SSL_KEYS = {"javax.net.ssl.keyStore", "javax.net.ssl.keyStoreType",
        "javax.net.ssl.keyStorePassword", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
        "ssl_repertoire.key", Context.INITIAL_CONTEXT_FACTORY, Context.URL_PKG_PREFIXES};

    @After
    public void clearProperties() {
        for (String k : SSL_KEYS) System.clearProperty(k);
        ContextBindings.unbindThread("qa", "qa");
    }

    /**
     * A reference that JNDI resolves through TrustKeyStoreFactory, passing the store location and
     * the encrypted password as string addresses.
     */
    private static ResourceRef storeResource(String location, String encryptedPassword) {
        ResourceRef ref = new ResourceRef(TrustKeyStoreBean.class.getName(), null, "Shareable", "Container",
            true, TrustKeyStoreFactory.class.getName(), null);
        ref.add(new StringRefAddr("location", location));
        ref.add(new StringRefAddr("password", encryptedPassword));
        return ref;
    }

    @Test
    public void storesFromJndiSetSslProperties() throws Exception {
        // The key file's path goes into ssl_repertoire.key; the same path encrypts the passwords
        // below, so decryption must use the same file.
        File dir = java.nio.file.Files.createTempDirectory("qassl").toFile();
        File key = new File(dir, "ssl_repertoire.key");
        java.nio.file.Files.write(key.toPath(), "repertoire-key-01".getBytes("UTF-8"));
        System.setProperty("ssl_repertoire.key", key.getPath());
        File keyStore = new File(dir, "client.jceks");
        // An empty JCEKS store saved under ks-secret; loading it later with the password read from
        // the properties proves the password was decrypted.
        KeyStore ks = KeyStore.getInstance("JCEKS");
        ks.load(null, null);
        try (FileOutputStream out = new FileOutputStream(keyStore)) {
            ks.store(out, "ks-secret".toCharArray());
        }

        // Tomcat's java: URL factory lets lookups of java:comp/env reach the context bound to the
        // current thread below.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.naming.java.javaURLContextFactory");
        System.setProperty(Context.URL_PKG_PREFIXES, "org.apache.naming");
        NamingContext root = new NamingContext(new Hashtable<String, Object>(), "qa");
        Context env = root.createSubcontext("comp").createSubcontext("env");
        env.bind("ClientKeyStore", storeResource(keyStore.getPath(), Crypto.encrypt("ks-secret", key.getPath())));
        // The trust store path is only compared as a string and is never opened.
        env.bind("TandemTrustStore", storeResource("/dev/null/trust.jks", Crypto.encrypt("tr-secret", key.getPath())));
        ContextBindings.bindContext("qa", root, "qa");
        ContextBindings.bindThread("qa", "qa");

        // With a single name, only key store properties are set; the trust store property stays
        // unset.
        SSLRepertoire.setRepertoire("ClientKeyStore");
        assertEquals("JCEKS", System.getProperty("javax.net.ssl.keyStoreType"));
        assertNull(System.getProperty("javax.net.ssl.trustStore"));
        KeyStore loaded = KeyStore.getInstance(System.getProperty("javax.net.ssl.keyStoreType"));
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            loaded.load(in, System.getProperty("javax.net.ssl.keyStorePassword").toCharArray());
        }

        // The test expects the cross-reference call to add the TandemTrustStore path and its
        // decrypted password while keeping the key store unchanged.
        SSLRepertoire.setXrefRepertoire("ClientKeyStore");
        assertEquals("/dev/null/trust.jks", System.getProperty("javax.net.ssl.trustStore"));
        assertEquals("tr-secret", System.getProperty("javax.net.ssl.trustStorePassword"));
        assertEquals(keyStore.getPath(), System.getProperty("javax.net.ssl.keyStore"));

        try {
            // An unbound trust store name raises NamingException, which the catch accepts.
            SSLRepertoire.setRepertoire("ClientKeyStore", "NoSuchStore");
            throw new AssertionError("missing trust store must fail");
        } catch (NamingException expected) {
            // looked up first, before any property is set
        }
    }

    @Test
    public void probeChecksAndMessageLookup() throws Exception {
        Check check = new Check("db", "/qa");
        check.setStatus(Check.FAILED);
        check.setMessage("down");
        CheckList.getInstance().addCheck(check);
        // A second check with the same name and path does not add a new entry, so the list still
        // holds one.
        CheckList.getInstance().addCheck(new Check("db", "/qa"));
        assertEquals(1, CheckList.getInstance().getChecks().size());
        // doCheck on the failed check sets PASSED and clears the message.
        check.doCheck();
        assertEquals(Check.PASSED, check.getStatus());
        assertNull(check.getMessage());

        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:qamsg", "sa", "");
             Statement st = db.createStatement()) {
            st.execute("CREATE TABLE msg (msg_nbr VARCHAR(10) NOT NULL, lang_cd VARCHAR(10) NOT NULL, msg_txt VARCHAR(1000))");
            st.execute("INSERT INTO msg VALUES ('00777', 'en_US', 'Disk full  '), ('00777', 'es_MX', 'Disco lleno')");
            // The number 777 finds the row keyed '00777', and trailing spaces are trimmed from the
            // text. The number 7 finds nothing, so it is not padded to '00777'.
            assertEquals("Disk full", MessageTableMngr.getMessage(db, "en_US", 777));
            assertEquals("Disco lleno", MessageTableMngr.getMessage(db, "es_MX", "00777"));
            assertNull(MessageTableMngr.getMessage(db, "en_US", 7));
            // cached: found again after the row is gone
            st.execute("DELETE FROM msg");
            // The row has been deleted, so this value can only come from a cache filled by the
            // earlier lookup.
            assertEquals("Disk full", MessageTableMngr.getMessage(db, "en_US", "00777"));
        }
    }
}
