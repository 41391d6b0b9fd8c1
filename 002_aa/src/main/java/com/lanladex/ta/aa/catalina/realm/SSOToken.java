/*
 * Holds a single sign-on session (identity, password, timing and an optional profile) and converts
 * it to a cookie value and back. To write one, the fields are serialized in a fixed order,
 * deflated, and signed with a truncated HMAC. The result is spelled out as decimal digits behind a
 * random non-zero digit and encoded in base 62 through BaseNumber. Reading undoes each step,
 * rejects a value whose MAC differs, and deserializes through an allow-list filter. The password
 * inside is sealed with AES-GCM, and both keys derive from one per-JVM secret. The constructors,
 * every setter and several getters act only when the nearest caller outside this class and
 * java.lang belongs to a listed class.
 */
package com.lanladex.ta.aa.catalina.realm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.Cookie;

import com.lanladex.ta.aa.dao.basic.ExternalProperties;

public class SSOToken implements Serializable {

    public static final long serialVersionUID = 1;

    /**
     * The radix for BaseNumber, kept as a string because it is fed straight into a BigInteger.
     */
    protected static final String THE_BASE = "62";

    public static final String THD_SINGLE_SIGN_ON_COOKIE = "THDSSO";

    public static final String THD_TOKEN_NOTE = "THDToken";

    /**
     * Seeded from the clock and shared by all instances. It only picks the leading filler digit,
     * and getNumericString locks on it.
     */
    public static final Random rand = new Random(System.currentTimeMillis());

    /**
     * Setting (system property, environment variable or TAAAResourceManager) holding the secret that
     * signs the cookie and encrypts its password; servers that share the sign-on set the same one.
     * Without it each JVM makes a random one, and its cookies read only there.
     */
    public static final String SSO_SECRET_SETTING = "SSO.SECRET";

    private static final SecureRandom secureRand = new SecureRandom();

    /**
     * Must stay below secureRand, because static fields initialize in order and secret() may use
     * secureRand. It is read once per class load.
     */
    private static final byte[] SECRET = secret();

    /**
     * The classes a cookie may hold: the token's strings and the plain values, collections and
     * user profile that a profile carries
     */
    private static final ObjectInputFilter TOKEN_CLASSES = ObjectInputFilter.Config.createFilter(
            "java.lang.*;java.util.*;java.math.*;com.lanladex.ta.aa.services.usermgr.UserProfile;!*");

    /**
     * Class-name prefixes that checkSecurity looks for in the nearest outside stack frame. Entries
     * ending in '.' match only that class, while the BatchRunServlet entry also matches any class
     * whose name begins with it.
     */
    private static final String[] _authArray =
            new String[]{
                    "com.lanladex.ta.aa.catalina.realm.THDSingleSignOn.",
                    "com.lanladex.ta.aa.catalina.realm.THDFormAuthenticator.",
                    "com.lanladex.ta.aa.catalina.realm.THDBasicAuthenticator.",
                    "com.lanladex.ta.aa.dao.catalina.THDDAOValve.",
                    "com.lanladex.ta.aa.mythdpassport.module.PassportLoginModule.",
                    "com.lanladex.ta.wh.md.filter.PersistentFilter.",
                    "com.lanladex.di.xd.tlr.batch.servlet.BatchRunServlet",
                    "com.lanladex.ta.aa.catalina.realm.TestSSOToken"
            };

    /**
     * 3,600,000 ms. The other periods are multiples of it, in the same milliseconds as
     * creationTime and endTime.
     */
    public static final long ONE_HOUR = 1000 * 60 * 60;
    public static final long TWO_HOURS = ONE_HOUR * 2;
    public static final long FOUR_HOURS = ONE_HOUR * 4;
    public static final long EIGHT_HOURS = ONE_HOUR * 8;
    public static final long TEN_HOURS = ONE_HOUR * 10;
    public static final long TWELVE_HOURS = ONE_HOUR * 12;
    public static final long TWENTYFOUR_HOURS = ONE_HOUR * 24;

    protected String id;

    protected int version;

    protected int compatibleVersion;

    protected long creationTime;

    protected long endTime;

    protected boolean canReauthenticate;

    protected String username = null;

    protected String password = null;

    protected boolean corporateAuth;

    protected String store = null;

    protected Serializable profile;

    /**
     * A new token lasts eight hours from now and may reauthenticate. An unlisted caller gets a
     * RuntimeException.
     */
    public SSOToken() throws RuntimeException {
        super();
        this.id = "1";
        if (this.checkSecurity()) {
            //Default 8 hour timeout
            this.creationTime = System.currentTimeMillis();
            this.endTime = this.creationTime + EIGHT_HOURS;
            this.canReauthenticate = true;
        } else {
            throw new RuntimeException("Not Allowed");
        }
    }

    /**
     * Throws IOException if the value is malformed or its MAC does not match.
     */
    public SSOToken(String cookieValue) throws IOException, RuntimeException {
        super();
        this.id = "1";
        if (this.checkSecurity()) {
            this.populateFromCookieValue(cookieValue);
        } else {
            throw new RuntimeException("Not Allowed");
        }
    }

    /**
     * Finds the caller by printing a fresh stack trace to text. It skips the exception's header
     * line, then every frame that mentions this class or java.lang, and tests the first remaining
     * frame against _authArray. If every frame is skipped, s ends up null and the result is false.
     */
    private final boolean checkSecurity(){
        Exception e = new Exception();
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        PrintWriter p = new PrintWriter(byteOut,true);
        e.printStackTrace(p);
        String str = byteOut.toString();
        StringTokenizer t = new StringTokenizer(str,"\n");
        String s = null;

        t.nextToken(); //skip first one of Exception
        while(t.hasMoreTokens()){
            s = t.nextToken();
            if(s.trim().equalsIgnoreCase("at") ||
                    s.indexOf("com.lanladex.ta.aa.catalina.realm.SSOToken") != -1 ||
                    s.indexOf("java.lang") != -1){
                s = null;
                continue;
            }
            break;
        }

        if(s != null){
            for(int i =0; i < _authArray.length; i++){
                if(s.indexOf(_authArray[i]) != -1){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Unlike the unguarded getters such as getUsername, this throws for an unlisted caller.
     */
    public String getId() throws RuntimeException{
        if(this.checkSecurity()){
            return this.id;
        }

        throw new RuntimeException("Not Allowed");
    }

    /**
     * An unlisted caller is ignored silently and id stays as it was; every setter here behaves the
     * same way.
     */
    public void setId(String id){
        if(this.checkSecurity()){
            this.id = id;
        }
    }

    public int getVersion() throws RuntimeException{
        if(this.checkSecurity()){
            return this.version;
        }

        throw new RuntimeException("Not Allowed");
    }

    public void setVersion(int version){
        if(this.checkSecurity()){
            this.version = version;
        }
    }

    public int getCompatibleVersion() throws RuntimeException{
        if(this.checkSecurity()){
            return compatibleVersion;
        }

        throw new RuntimeException("Not Allowed");
    }

    public void setCompatibleVersion(int compatibleVersion){
        if(this.checkSecurity()){
            this.compatibleVersion = compatibleVersion;
        }
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String user) {
        if (this.checkSecurity()) {
            this.username = user;
        }
    }

    /**
     * Returns null rather than throwing, so null can mean either no password or no permission.
     */
    public final String getPassword() {
        if (this.checkSecurity()) {
            return this.password;
        }

        return null;
    }

    public final void setPassword(String password) {
        if (this.checkSecurity()) {
            this.password = password;
        }
    }

    public Serializable getProfile() {
        return this.profile;
    }

    public void setProfile(Serializable profile) {
        if (this.checkSecurity()) {
            this.profile = profile;
        }
    }

    public long getCreationTime() {
        return this.creationTime;
    }

    public void setCreationTime(long creationTime) {
        if (this.checkSecurity()) {
            this.creationTime = creationTime;
        }
    }

    public long getEndTime() {
        return this.endTime;
    }

    /**
     * True only once endTime is strictly before now, so a token ending this very millisecond is
     * still live.
     */
    public boolean isTimedOut(){
        if(this.getEndTime() < System.currentTimeMillis()){
            return true;
        }

        return false;
    }

    public void setEndTime(long endTime) {
        if (this.checkSecurity()) {
            this.endTime = endTime;
        }
    }

    public boolean getCanReauthenticate() {
        return this.canReauthenticate;
    }

    public void setCanReauthenticate(boolean canReauthenticate) {
        if (this.checkSecurity()) {
            this.canReauthenticate = canReauthenticate;
        }
    }

    public boolean isCorporateAuth() {
        return corporateAuth;
    }

    public void setCorporateAuth(boolean corporateAuth) {
        if (this.checkSecurity()) {
            this.corporateAuth = corporateAuth;
        }
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        if (this.checkSecurity()) {
            this.store = store;
        }
    }

    /**
     * The order here must match readObject, because the stream carries no field names. Java
     * serialization calls only a private writeObject as a hook, so this runs through the direct
     * call in toCookieValue. The password is written sealed, as a byte array or null.
     */
    protected void writeObject(ObjectOutputStream oos) throws IOException {
        long version = 1;
        oos.writeLong(version);

        oos.writeObject(this.id);

        oos.writeInt(this.version);

        oos.writeInt(this.compatibleVersion);

        oos.writeLong(this.creationTime);

        oos.writeLong(this.endTime);

        oos.writeBoolean(this.canReauthenticate);

        oos.writeObject(this.username);

        oos.writeObject(seal(this.password));

        oos.writeBoolean(this.corporateAuth);

        oos.writeObject(this.store);

        oos.writeObject(this.profile);
    }

    /**
     * Reads fields in writeObject's order. open throws IOException if the GCM tag on the sealed
     * password does not verify.
     */
    protected void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        //Skip the format version written first
        ois.readLong();
        this.id = (String) ois.readObject();

        this.version = ois.readInt();

        this.compatibleVersion = ois.readInt();

        this.creationTime = ois.readLong();

        this.endTime = ois.readLong();

        this.canReauthenticate = ois.readBoolean();

        this.username = (String) ois.readObject();

        this.password = open((byte[]) ois.readObject());

        this.corporateAuth = ois.readBoolean();

        this.store = (String) ois.readObject();

        this.profile = (Serializable) ois.readObject();
    }

    /**
     * This will generate the cookie value and throw an exception if it is too large
     */
    protected String toCookieValue() throws IOException {
        ByteArrayOutputStream bytesos = new ByteArrayOutputStream();
        DeflaterOutputStream deflos = new DeflaterOutputStream(bytesos);
        ObjectOutputStream oos = new ObjectOutputStream(deflos);
        this.writeObject(oos);
        // Closing oos also finishes the deflater, which writes the compressed tail, so buf is
        // complete only after this.
        oos.close();
        oos = null;
        deflos.flush();

        byte[] buf = bytesos.toByteArray();

        // The MAC covers the compressed bytes, which is what populateFromCookieValue checks before
        // inflating.
        long chkSum = this.mac(buf);

        // The leading digit 1 to 9 keeps BigInteger from dropping the zeros of a first byte such
        // as "007".
        String strVal = this.getNumericString(buf, chkSum);

        BigInteger bigInt = new BigInteger(strVal);
        BigInteger theBase = new BigInteger(THE_BASE);
        String newString = BaseNumber.encode(bigInt, theBase); // this is a base 62 encoding

        // 4096 is the usual browser limit on a cookie's size; a larger token is refused rather
        // than cut.
        if( newString.length() > 4096 ) {
            throw new IOException( "Too large for cookie" );
        }
        
        return newString;
    }

    /**
     * Reverses toCookieValue: base 62 to a BigInteger, its decimal digits to bytes, then the last
     * eight bytes as the MAC and the rest as payload. It inflates and deserializes only after a
     * fresh MAC over that payload matches.
     */
    protected void populateFromCookieValue(String cookieValue) throws IOException {
        BigInteger bigInt = new BigInteger(THE_BASE);
        bigInt = BaseNumber.decode(cookieValue, bigInt);

        String chkSumString = bigInt.toString();
        byte[] bytes = this.getNumericString(chkSumString);

        byte[] cBytes = this.getPayload(bytes);

        long chkSum = this.getCheckSum(bytes);

        long newChksum = this.mac(cBytes);

        if (chkSum == newChksum) {
            ByteArrayInputStream bytesis = new ByteArrayInputStream(cBytes);
            InflaterInputStream inflis = new InflaterInputStream(bytesis);
            try {
                ObjectInputStream ois = new ObjectInputStream(inflis);
                // Set before the first read, so that every class the stream meets is checked.
                ois.setObjectInputFilter(TOKEN_CLASSES);
                this.readObject(ois);
                ois.close();
                ois = null;
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
                throw new IOException(cnfe.getMessage());
            } finally {
                inflis.close();
            }
        } else {
            //Check sums do not match - cookie has been tampered with in some way
            throw new IOException("Altered Cookie - Marked Invalid");
        }
    }

    /**
     * A non-empty setting is used as its UTF-8 bytes. Otherwise the secret is 32 random bytes, and
     * cookies from this JVM then fail the MAC check on any other.
     */
    private static byte[] secret() {
        String value = ExternalProperties.getExternalProperty(SSO_SECRET_SETTING);
        if (value != null && !value.isEmpty()) {
            return value.getBytes(StandardCharsets.UTF_8);
        }
        byte[] random = new byte[32];
        secureRand.nextBytes(random);
        return random;
    }

    /**
     * The check sum: HMAC-SHA256 of the payload under the secret, cut to its first 8 bytes
     */
    protected long mac(byte[] data) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return ByteBuffer.wrap(mac.doFinal(data)).getLong();
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * The password as the cookie carries it: AES-GCM under a key made from the secret, IV first
     */
    private static byte[] seal(String password) throws IOException {
        if (password == null) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            secureRand.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Takes the IV from the first 12 bytes and decrypts the rest. A failed tag check surfaces as
     * IOException.
     */
    private static String open(byte[] sealed) throws IOException {
        if (sealed == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, sealed, 0, 12));
            return new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * The key is SHA-256 of "password" followed by SECRET, which gives a 32-byte AES key distinct
     * from the raw MAC key.
     */
    private static SecretKeySpec passwordKey() throws GeneralSecurityException {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        sha.update("password".getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(sha.digest(SECRET), "AES");
    }

    /**
     * Needs at least 9 bytes, since the last 8 are the MAC.
     */
    protected byte[] getPayload(byte[] data) throws IOException {
        //8 bytes are used for the check sum
        int size = data.length - 8;
        if (size <= 0) {
            throw new IOException("Unknown cookie value, missing expected bytes");
        }

        byte[] cData = new byte[size];

        for (int i = 0; i < size; i++) {
            cData[i] = data[i];
        }

        return cData;
    }

    /**
     * always gets the last 8 bytes of the array
     */
    protected long getCheckSum(byte[] data) {
        int startPos = data.length - 8;
        if (startPos <= 0) {
            throw new RuntimeException("Unknown cookie value, missing some expected bytes");
        }
        long sum = 0;
        int count = 0;
        for (int i = data.length - 1; i >= startPos; i--) {
            long l = 0xff & data[i]; //0xff is to force the byte to be read as an unsigned value
            sum <<= 8;
            sum |= l;
            ++count;
        }

        return sum;
    }

    /**
     * Lays out one digit from 1 to 9, then each data byte as three unsigned decimal digits, then
     * the 8 MAC bytes low byte first, also three digits each. For example data {7, -1} with filler
     * 4 begins "4007255", followed by 24 MAC digits.
     */
    protected String getNumericString(byte[] data, long chkSum) {
        StringBuffer b = new StringBuffer((data.length * 3) + 1 + 8); // main data plus 1 for the random leading digit
        int randomNum = 0;
        synchronized (rand) {
            randomNum = rand.nextInt(9) + 1; // returns a number between 0 and 8, so add 1
        }

        if (randomNum < 1) randomNum = 1;
        if (randomNum > 9) randomNum = 9;

        b.append(Integer.toString(randomNum));
        for (int i = 0; i < data.length; i++) {
            int positveByte = 0xff & data[i];
            String s = Integer.toString(positveByte, 10);
            if (s.length() == 1) {
                //Need to make it three bytes
                b.append("0");
                b.append("0");
                b.append(s);
            } else if (s.length() == 2) {
                //Need to make it three bytes
                b.append("0");
                b.append(s);
            } else {
                b.append(s);
            }
        }

        for (int i = 0; i < 8; i++) {
            // Shifting right by 8i and masking takes byte i from the low end; i = 0 takes the
            // lowest byte.
            long longBit = 0xffL & (chkSum >> (i * 8));
            int posBit = (int) longBit;
            String s = Integer.toString(posBit, 10);
            if (s.length() == 1) {
                b.append("0");
                b.append("0");
                b.append(s);
            } else if (s.length() == 2) {
                //Need to make it three bytes
                b.append("0");
                b.append(s);
            } else {
                b.append(s);
            }
        }

        return b.toString();
    }


    /**
     * Drops the filler digit and parses each group of three as one byte, so the input must have 1
     * + 3n digits or substring throws. The mask wraps any group above 255; "300" becomes 44.
     */
    protected byte[] getNumericString(String data) {
        int length = data.length() - 1;
        int size = length / 3;

        byte[] bytes = new byte[size];
        //Get rid of the random filler
        data = data.substring(1);
        int bytePos = 0;

        for (int i = 0; i < data.length(); i += 3) {
            String num = data.substring(i, (i + 3));
            int val = Integer.parseInt(num);
            val = val & 0xff; // translate byte back to a byte
            bytes[bytePos++] = (byte) val;
        }

        return bytes;
    }

    /**
     * Returns null instead of a cookie for an unlisted caller.
     */
    public Cookie getCookie() throws IOException {
        if (this.checkSecurity()) {
            String value = this.toCookieValue();
            if (value == null) {
                value = "";
            }
            return new Cookie(THD_SINGLE_SIGN_ON_COOKIE, value);
        }
        return null;
    }

    /**
     * For a listed caller, lists every field except id, including the password. Other callers get
     * Object's default string.
     */
    public String toString() {
        if (this.checkSecurity()) {
            StringBuffer b = new StringBuffer();
            b.append("version is " + this.version + "\n");

            b.append("compatibleVersion is " + this.compatibleVersion + "\n");

            b.append("creationTime is " + this.creationTime + "\n");

            b.append("endTime is " + this.endTime + "\n");

            b.append("canReauthenticate is " + this.canReauthenticate + "\n");

            b.append("username is " + this.username + "\n");

            b.append("password is " + this.password + "\n");

            b.append("corporateAuth is " + corporateAuth + "\n");

            b.append("store is " + store + "\n");

            b.append("profile is " + this.profile + "\n");

            return b.toString();
        }
        return super.toString();
    }
}
