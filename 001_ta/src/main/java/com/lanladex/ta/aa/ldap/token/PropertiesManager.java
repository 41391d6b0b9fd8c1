/*
 * Encrypts a whole file: main passes the input and output names to createFile, which reads all
 * bytes, has doHash encrypt them, and writes the result. doHash makes one Tokenizer key from the
 * client and server key properties joined together, then runs each 16-byte block through
 * blockEncrypt or blockDecrypt.
 */
package com.lanladex.ta.aa.ldap.token;

import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;

public class PropertiesManager {

    private static final int    BUFFER_SIZE = 16; // the cipher works on 16
    // byte chunks
    // the token server's key: the client's part and the server's part (settings)
    private static final transient String	key = TAAAResourceManager.getProperty("token.key.client", "CHANGE_ME_")
	    + TAAAResourceManager.getProperty("token.key.server", "32_BYTE_TOKEN_KEY_0000");

    private static byte[] doHash(byte[] pt, boolean encrypt) {
	// Block count is the length divided by 16, rounded up: 33 bytes give 2 + 1 = 3 blocks and a
	// 48-byte result, while empty input gives no blocks and an empty array.
	int loopCntr = (pt.length / BUFFER_SIZE)
		+ ((pt.length % BUFFER_SIZE == 0) ? 0 : 1);
	// the last block is padded with spaces, which the readers trim
	byte[] in = new byte[BUFFER_SIZE], out = new byte[loopCntr * BUFFER_SIZE], tmp = new byte[BUFFER_SIZE];
	int cntr = 0, cntrBuffer = 0;
	Object tokenKey = null;
	try {
	    tokenKey = Tokenizer.makeKey(key.getBytes());
	} catch (InvalidKeyException ike) {
	    ike.printStackTrace();
	    // A key error returns the zero-filled buffer of padded length instead of throwing.
	    return out;
	}
	for (int g = 0; g < loopCntr; g++) {
	    for (int h = 0; h < BUFFER_SIZE; h++, cntr++) {
		tmp[h] = (cntr < pt.length) ? pt[cntr] : (byte) ' ';
	    }
	    if (encrypt)
		in = Tokenizer.blockEncrypt(tmp, 0, tokenKey);
	    else
		in = Tokenizer.blockDecrypt(tmp, 0, tokenKey);
	    for (int x = 0; x < BUFFER_SIZE; x++) {
		out[cntrBuffer] = in[x];
		cntrBuffer++;
	    }
	}
	return out;
    }

    private static void createFile(String inputFileName, String outputFileName)
	    throws Exception {
	FileInputStream in = new FileInputStream(inputFileName);
	byte[] inputData = new byte[in.available()];
	in.read(inputData);
	in.close();
	byte[] outData = doHash(inputData, true);
	FileOutputStream out = new FileOutputStream(outputFileName);
	out.write(outData);
	out.close();
    }

    public static void main(String[] args) {
	try {
	    createFile(args[0], args[1]);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
