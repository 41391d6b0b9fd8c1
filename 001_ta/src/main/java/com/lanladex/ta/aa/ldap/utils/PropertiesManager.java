/*
 * Encrypts a file's bytes block by block with a key built from two settings, and writes the result
 * to a second file. main passes its two arguments to createFile, which reads the whole input,
 * calls doHash with encrypt set, and writes what comes back. doHash makes the key once through
 * Tokenizer.makeKey, cuts the data into 16-byte blocks, and encrypts or decrypts each block in
 * turn with that key.
 */
package com.lanladex.ta.aa.ldap.utils;

import com.lanladex.ta.aa.ldap.token.Tokenizer;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;

public class PropertiesManager {
    /**
     * Block length used by doHash; the output length is always a whole multiple of it.
     */
    private static final int BUFFER_SIZE=16;
    // the token server's key: the client's part and the server's part (settings)
    private final static transient String key=TAAAResourceManager.getProperty("token.key.client", "CHANGE_ME_")
        + TAAAResourceManager.getProperty("token.key.server", "32_BYTE_TOKEN_KEY_0000");

    private static byte[] doHash(byte[] pt, boolean encrypt) {
        int x, y, loopCntr;
        byte [] in = new byte[BUFFER_SIZE];
        byte[] tmp = new byte[BUFFER_SIZE];
        int cntr=0;
        int cntrBuffer =0;
        
        // the last block is padded with spaces, which the readers trim
        loopCntr = (pt.length + BUFFER_SIZE - 1)/BUFFER_SIZE;
        // Rounds up to whole blocks: 20 input bytes give (20+15)/16 = 2 blocks and a 32-byte
        // output with 12 pad bytes. Empty input gives 0 blocks and an empty array.
        byte [] out = new byte[loopCntr*BUFFER_SIZE];

        Object tokenKey = null;
        Tokenizer tn = new Tokenizer();
        try{
            tokenKey = tn.makeKey(key.getBytes());
        }
        catch(InvalidKeyException ike){
            ike.printStackTrace();
            // On a key failure the zero-filled buffer of the padded length is returned, so
            // createFile still writes a file of that size.
            return out;
        }

        for (y=0; y < loopCntr; y++) {
            for (x=0; x < BUFFER_SIZE; x++) {
                // cntr keeps counting across blocks, so each block takes the next 16 input bytes
                // and every position past the end becomes a space.
                tmp[x] = (cntr < pt.length) ? pt[cntr] : (byte) ' ';
                cntr++;
            }
            
            //Encrypt or decrypt the block
            if(encrypt){
                in = tn.blockEncrypt(tmp, 0, tokenKey);
            }
            else {
                in = tn.blockDecrypt(tmp, 0, tokenKey);
            }
            
            for (x=0; x < BUFFER_SIZE; x++) {
                out[cntrBuffer] = in[x];
                cntrBuffer++;
            }

        }

        return out;
    }

    private static void createFile(String inputFileName, String outputFileName)
            throws Exception {
        FileInputStream in = new FileInputStream(inputFileName);

        // Read in the cleartext file into inputData
        byte[] inputData = new byte[in.available()];
        in.read(inputData);
        in.close();

        // Encrypt the data in place and write it out
        byte[] outData = doHash(inputData, true);
        FileOutputStream out = new FileOutputStream(outputFileName);
        out.write(outData);
        out.close();

    }

    public static void main(String[] args) {
        try {
            // args[0] is the input path and args[1] the output path; with fewer than two arguments
            // the index exception is caught and printed below.
            PropertiesManager.createFile(args[0], args[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
