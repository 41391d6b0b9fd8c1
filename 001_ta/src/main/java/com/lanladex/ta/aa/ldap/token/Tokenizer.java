package com.lanladex.ta.aa.ldap.token;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Block cipher on 16-byte blocks (AES through the JDK's provider), keyed with a 32-byte key.
 * Callers loop over their data one block at a time.
 */
public class Tokenizer
{
	public static final int BLOCK_SIZE = 16;

	public Tokenizer()
	{
	}

	/**
	 * Builds the session key object that blockEncrypt and blockDecrypt take.
	 */
	public static Object makeKey(byte[] k) throws InvalidKeyException
	{
		if (k == null || k.length != 32)
			throw new InvalidKeyException("Key must be 32 bytes");
		return new SecretKeySpec(k, "AES");
	}

	public static byte[] blockEncrypt(byte[] in, int inOffset, Object sessionKey)
	{
		return crypt(Cipher.ENCRYPT_MODE, in, inOffset, sessionKey);
	}

	public static byte[] blockDecrypt(byte[] in, int inOffset, Object sessionKey)
	{
		return crypt(Cipher.DECRYPT_MODE, in, inOffset, sessionKey);
	}

	private static byte[] crypt(int mode, byte[] in, int inOffset, Object sessionKey)
	{
		try
		{
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(mode, (SecretKeySpec) sessionKey);
			return cipher.doFinal(in, inOffset, BLOCK_SIZE);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
