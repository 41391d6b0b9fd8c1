/*
 * Round-trips a single sign-on token through its cookie and checks what decoding refuses. The
 * first test builds a token, reads its cookie back, and then tries two forged cookies: one with a
 * changed last character, and one whose payload is re-summed with a plain Adler32 checksum. It
 * also inflates the payload to show the username is readable and the password is not. The other
 * tests check that a profile object comes back only for allowed classes, and that BaseNumber keeps
 * the sign of a number.
 */
package com.lanladex.ta.aa.catalina.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.Adler32;
import java.util.zip.InflaterInputStream;

import javax.servlet.http.Cookie;

import org.junit.Test;

/**
 * The single sign-on token (cookie THDSSO) encoded and decoded again. SSOToken answers only
 * the callers it lists; this class is one of them.
 */
public class TestSSOToken {

	@Test
	public void tokenSurvivesItsCookieAndRejectsTampering() throws Exception {
		SSOToken token = new SSOToken();
		token.setUsername("alice");
		token.setPassword("wonderland");
		token.setStore("st0121");
		token.setCorporateAuth(true);
		Cookie cookie = token.getCookie();
		assertEquals(SSOToken.THD_SINGLE_SIGN_ON_COOKIE, cookie.getName());

		SSOToken back = new SSOToken(cookie.getValue());
		assertEquals("alice", back.getUsername());
		assertEquals("wonderland", back.getPassword());
		assertEquals("st0121", back.getStore());
		assertTrue(back.isCorporateAuth());
		assertEquals(token.getEndTime(), back.getEndTime());

		String value = cookie.getValue();
		int last = value.length() - 1;
		// Swapping the last character between '1' and '2' always changes the value while keeping
		// its length, so the decode fails on the checksum or on the format; either kind of
		// exception passes.
		String tampered = value.substring(0, last) + (value.charAt(last) == '1' ? '2' : '1');
		try {
			new SSOToken(tampered);
			fail("a changed cookie must not decode");
		} catch (IOException | RuntimeException expected) {
			// checksum or format
		}

		// the checksum needs the server's secret: the same payload summed without it is refused
		BigInteger base = new BigInteger(SSOToken.THE_BASE);
		// Decodes the cookie from THE_BASE into a BigInteger and takes its decimal digits, which
		// lets getPayload return the bytes the checksum was computed over.
		byte[] payload = token.getPayload(token.getNumericString(BaseNumber.decode(value, base).toString()));
		Adler32 adler = new Adler32();
		adler.update(payload);
		// Gives the cookie the same layout, but with a checksum computed without the server's
		// secret, so the server's own check must reject it with an IOException.
		String unkeyed = BaseNumber.encode(new BigInteger(token.getNumericString(payload, adler.getValue())), base);
		try {
			new SSOToken(unkeyed);
			fail("a cookie summed without the secret must not decode");
		} catch (IOException expected) {
			// checksum
		}
		// the cookie carries the password, but not readable
		byte[] plain = new InflaterInputStream(new ByteArrayInputStream(payload)).readAllBytes();
		assertTrue(new String(plain, StandardCharsets.ISO_8859_1).contains("alice"));
		assertFalse(new String(plain, StandardCharsets.ISO_8859_1).contains("wonderland"));
	}

	/**
	 * A serializable class with no fields that is outside the classes the profile reader allows.
	 */
	static class Unlisted implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	@Test
	public void profileReadsBackOnlyAsPlainValues() throws Exception {
		SSOToken token = new SSOToken();
		HashMap<String, Object> profile = new HashMap<>();
		profile.put("store", 121);
		token.setProfile(profile);
		assertEquals(profile, new SSOToken(token.getCookie().getValue()).getProfile());

		token.setProfile(new Unlisted());
		try {
			new SSOToken(token.getCookie().getValue());
			fail("a profile of an unlisted class must not be read");
		} catch (IOException expected) {
			// refused by the filter
		}
	}

	@Test
	public void negativeNumbersDecodeToWhatTheyEncode() {
		BigInteger base = new BigInteger(SSOToken.THE_BASE);
		// Runs both signs through encode and decode, so a negative value such as -12345 must not
		// lose its sign or come back as the positive number.
		assertEquals(BigInteger.valueOf(-12345), BaseNumber.decode(BaseNumber.encode(BigInteger.valueOf(-12345), base), base));
		assertEquals(BigInteger.valueOf(12345), BaseNumber.decode(BaseNumber.encode(BigInteger.valueOf(12345), base), base));
	}
}
