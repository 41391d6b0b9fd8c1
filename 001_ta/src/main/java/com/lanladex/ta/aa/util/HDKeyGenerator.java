package com.lanladex.ta.aa.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * HDKeyGenerator
 * <p/>
 * Password hashing for the user profiles: doHash gives the Base64 text of the SHA digest of a
 * password, unHash turns such a text back into the digest bytes, and createCheckDigit gives a
 * one-digit check number (0-9) of a password.
 */
public class HDKeyGenerator {
    public HDKeyGenerator() {
    }

    public String doHash(String value) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA");
        return Base64.getEncoder().encodeToString(md.digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    public byte[] unHash(String hash) {
        return Base64.getDecoder().decode(hash.trim());
    }

    /**
     * Weighted sum of the characters (weights 1, 2, 3, ... from the left), modulo 10.
     */
    public int createCheckDigit(String value) {
        int sum = 0;
        for (int i = 0; i < value.length(); i++)
            sum += (i + 1) * value.charAt(i);
        return sum % 10;
    }
}
