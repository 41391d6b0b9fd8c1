package com.lanladex.ta.aa.catalina.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.math.BigInteger;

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
		String tampered = value.substring(0, last) + (value.charAt(last) == '1' ? '2' : '1');
		try {
			new SSOToken(tampered);
			fail("a changed cookie must not decode");
		} catch (IOException | RuntimeException expected) {
			// checksum or format
		}
	}

	@Test
	public void negativeNumbersDecodeToWhatTheyEncode() {
		BigInteger base = new BigInteger(SSOToken.THE_BASE);
		assertEquals(BigInteger.valueOf(-12345), BaseNumber.decode(BaseNumber.encode(BigInteger.valueOf(-12345), base), base));
		assertEquals(BigInteger.valueOf(12345), BaseNumber.decode(BaseNumber.encode(BigInteger.valueOf(12345), base), base));
	}
}
