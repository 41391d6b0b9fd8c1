/*
 * Checks Crypto through its command line and its API against each other. runMain captures what
 * Crypto.main prints, and the test expects the encrypt output to be result: '<text>', wrapped at
 * 76 columns and equal to what Crypto.encrypt returns for the same key file. That text must
 * decrypt back to the secret through main. A separate 8-byte IV file passed to the three-argument
 * encrypt must give a different text that the matching decrypt still reverses.
 */
package com.lanladex.ta.aa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/** Crypto command line and API with a key file whose first 8 bytes are the IV. */
public class CryptoTest {

    /**
     * System.out is swapped for a buffer only around the call and restored in finally, so a
     * throwing main leaves later output intact; trim drops the trailing line break.
     */
    private static String runMain(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            Crypto.main(args);
        } finally {
            System.setOut(old);
        }
        return buf.toString().trim();
    }

    @Test
    public void mainEncryptsAndDecryptsWithKeyFile() throws Exception {
        File key = File.createTempFile("qacrypto", ".key");
        key.deleteOnExit();
        Files.write(key.toPath(), "0123456789abcdefKEY".getBytes("UTF-8"));
        String secret = "a longer secret that spans more than seventy-six Base64 characters once encrypted";

        String out = runMain(secret, key.getPath(), "encrypt");
        assertTrue(out, out.startsWith("result: '") && out.endsWith("'"));
        String cipherText = out.substring("result: '".length(), out.length() - 1);
        assertEquals("76-column lines", 76, cipherText.indexOf('\n'));
        assertEquals(cipherText, Crypto.encrypt(secret, key.getPath()));

        assertEquals("result: '" + secret + "'", runMain(cipherText, key.getPath(), "decrypt"));

        // the first 8 bytes of the key file are the IV: another IV file gives another text
        File iv = File.createTempFile("qacrypto", ".iv");
        iv.deleteOnExit();
        Files.write(iv.toPath(), "76543210".getBytes("UTF-8"));
        String other = Crypto.encrypt(secret, key.getPath(), iv.getPath());
        assertNotEquals(cipherText, other);
        assertEquals(secret, Crypto.decrypt(other, key.getPath(), iv.getPath()));
    }
}
