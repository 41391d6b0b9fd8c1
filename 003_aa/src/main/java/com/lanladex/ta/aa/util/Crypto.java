package com.lanladex.ta.aa.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


/**
 * A utility class to either encrypt a string and base64 encode the result, or base64 decode the String
 * and decrypt it. By default this utility uses the Blowfish algorithm, in CBC mode, with PKCS#5 padding.
 * This algorithm requires an 8 byte initialization vector; however this utility defaults to using the same 
 * file for both the key and iv. This behavior can be overridden in the encrypt and decrypt methods.
 */
@SuppressWarnings("restriction")
public class Crypto {

    /**
     * The whole key file becomes a Blowfish key, so its length sets the key size.
     */
    private static final String ALGORITHM = "Blowfish";
    private static final String TRANSFORMATION = "Blowfish/CBC/PKCs5Padding";
    private static final String ENCODING = "UTF-8";
    /**
     * Blowfish works on 8-byte blocks, so the CBC IV is 8 bytes.
     */
    private static final int IV_SIZE = 8;
    
    public static String encrypt(String value, String keyFile) throws Exception {
        // The key file doubles as the IV file: its first 8 bytes are the IV. Decrypt with the same
        // file.
        return encrypt(value, keyFile, keyFile);
    }
    
    public static String encrypt(String value, Key key) throws Exception {
        // The key's first 8 bytes serve as the IV, as the key file does in the key-file methods.
        return encrypt(value, key, new IvParameterSpec(key.getEncoded(), 0, IV_SIZE));
    }

    public static String encrypt(String value, String keyFile, String ivFile) throws Exception {
        // Check parameters
        if (value == null) {
            throw new IllegalArgumentException("Value to encrypt can not be null");
        }
        if (keyFile == null) {
            throw new IllegalArgumentException("Key can not be null");
        }
        
        // Get the Key and IV
        Key key = Crypto.getKey(keyFile);
        AlgorithmParameterSpec theIV = null;
        if (ivFile != null) {
            theIV = getIV(ivFile);
        }
        
        // Do the work
        return encrypt(value, key, theIV);
    }
    
    public static String encrypt(String value, Key key, AlgorithmParameterSpec theIV) throws Exception {    
        // Text is encoded as UTF-8; decrypt decodes with UTF-8 to match.
        byte[] bytes = value.getBytes(ENCODING);
        return encrypt(bytes, key, theIV);
    }
    
    public static String encrypt(byte[] bytes, Key key, AlgorithmParameterSpec theIV) throws Exception {    
        // Get the Cipher instance, initialize it and get the result
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        if (theIV != null) {
            cipher.init(Cipher.ENCRYPT_MODE, key, theIV);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        }
        // PKCS5 padding rounds up to whole 8-byte blocks: 5 bytes give 8, 8 bytes give 16. Sixteen
        // bytes encode to 24 Base64 characters.
        byte[] raw = cipher.doFinal(bytes);
        
        // Base64 encode and store result in string
        java.util.Base64.Encoder encoder = java.util.Base64.getMimeEncoder(76, new byte[] {'\n'});
        // This encoder breaks lines every 76 characters, so long results contain line separators.
        return encoder.encodeToString(raw);
    }
    
    public static String decrypt(String value, String keyFile) throws Exception {
        return decrypt(value, keyFile, keyFile);
    }
    
    public static String decrypt(String value, String keyFile, String ivFile) throws Exception {
        // Check parameters
        if (value == null) {
            throw new IllegalArgumentException("Value to decrypt can not be null");
        }
        if (keyFile == null) {
            throw new IllegalArgumentException("Key can not be null");
        }

        // Get the Key and IV
        Key key = Crypto.getKey(keyFile);
        AlgorithmParameterSpec theIV = null;
        if (ivFile != null) {
            theIV = getIV(ivFile);
        }
        
        // Do the work
        byte[] raw = decrypt(value, key, theIV);
        return new String(raw, ENCODING);
    }
    
    public static byte[] decrypt(String value, Key key, AlgorithmParameterSpec theIV) throws Exception {    
        // Base64 decode the result
        java.util.Base64.Decoder decoder = java.util.Base64.getMimeDecoder();
        byte[] raw = decoder.decode(value);
        
        // Get the Cipher instance, initialize it and get the result
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        if (theIV != null) { 
            cipher.init(Cipher.DECRYPT_MODE, key, theIV);
        } else {
            // CBC decryption needs the IV used to encrypt. Without one, init fails rather than
            // producing text.
            cipher.init(Cipher.DECRYPT_MODE, key);
        }
        
        // A wrong key, IV or corrupted text normally fails here with BadPaddingException.
        return cipher.doFinal(raw);
    }
    
    public static Key getKey(String keyFile) throws IOException {
        // Create the key from the keyFile
        Key result;
        FileInputStream inputStream = null;
        try {
            // Convert the key file contents to a Key object.
            File aFile = new File(keyFile);
            // The key length is the file length in bytes.
            int keyFileLen = (int) aFile.length();

            inputStream = new FileInputStream(aFile);
            byte[] bytes = new byte[keyFileLen];
            inputStream.read(bytes, 0, keyFileLen);

            result = new SecretKeySpec(bytes, ALGORITHM);
        } finally {
            if (inputStream != null) inputStream.close();
        }
        return result;
    }
    
    public static AlgorithmParameterSpec getIV(String ivFile) throws IOException {
        // Create the IV from the first bytes of the ivFile
        IvParameterSpec result;
        FileInputStream inputStream = null;
        try {
            File aFile = new File(ivFile);

            // The file must hold at least 8 bytes; only the first 8 are used.
            if ((int)aFile.length() < IV_SIZE) {
                throw new IllegalArgumentException("IV file is too small, must be at least " + IV_SIZE + " bytes long");
            }

            inputStream = new FileInputStream(aFile);
            byte[] bytes = new byte[IV_SIZE];
            inputStream.read(bytes, 0, IV_SIZE);

            result = new IvParameterSpec(bytes);
        } finally {
            if (inputStream != null) inputStream.close();
        }
        return result;
    }
    
    /**
     * Command-line use. The key file is also the IV, matching the two-argument encrypt and
     * decrypt.
     */
    public static void main(String[] args) {
        // Check the command line parameters
        if (args.length != 3) {
            System.out.println("usage: java Crypto stringToProcess keyFile operation");
            System.out.println("example: java Crypto \"something secret\" /opt/hd/myKey encrypt");
            return;
        }

        String input = args[0];
        String keyFile = args[1];
        String operation = args[2];
        
        // Execute the operation
        String result = null;
        try {
            if (operation.equals("encrypt")) {
                result = Crypto.encrypt(input, keyFile);
            } else if (operation.equals("decrypt")) {
                result = Crypto.decrypt(input, keyFile);
            } else {
                throw new Exception("Unknown operation: '" + operation + "'");
            }
        } catch (Exception e) {
            System.out.println("An exception was generated while performing the operation...");
            e.printStackTrace();
            return;
        }
        
        // Print the result
        System.out.println("result: '" + result + "'");
    }
}
