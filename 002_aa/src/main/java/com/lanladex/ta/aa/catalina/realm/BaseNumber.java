/*
 * Converts integers to and from strings in bases from 2 up to the size of ENCS, where a digit's
 * value is its index in ENCS. It also turns byte arrays into comma-separated base-62 numbers and
 * back. The encoders peel off digits by mod and divide, pushing each onto the front of a list so
 * the most significant comes first, and write a leading '-' for negatives; zero gets its own
 * marker. The decoders fold each character's table index in by multiply-and-add. The BigInteger
 * decoder calls the int decoder once per character.
 */
package com.lanladex.ta.aa.catalina.realm;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class BaseNumber {
    public static final String RCS_HEADER = "$Header:     $";
    public static final String RCS_REVISION = "$Revision:     $";

    /**
     * The digit table: the character at index n stands for value n, so reordering it changes every
     * encoded string. Base b uses the first b entries; here 'E' is 0, 'F' is 1 and '0' is 5.
     */
    private static final char[] ENCS = {
        'E', 'F', 'G', 'H', 'I',
        '0', '1', '2', '3', '4',
        'k', 'l', 'm', 'n', 'o',
        'a', 'b', 'c', 'd', 'e',

        'J', 'K', 'L', 'M', 'N',
        '6', '7', '8', '9', '5',
        'T', 'U', 'V', 'W', 'X',
        'p', 'q', 'r', 's', 't',

        'O', 'P', 'Q', 'R', 'S',
        'f', 'g', 'h', 'i', 'j',
        'u', 'v', 'w', 'x', 'y', 'z',
        'A', 'B', 'C', 'D',

        'Y', 'Z', '_', '#',
        '$', '%', '&', '\'', '(', ')',
        '*', '+', '@', '/', ':', ';',
        '<', '=', '>', '?',

        '"', '[', '\\', ']', '^', '!',
        '`', '{', '|', '}', '~',


    };

    private static final int MAX_BASE = ENCS.length;
    private static final char NEGATIVE_SIGN = '-';
    /**
     * The whole encoding of zero; '.' is not in ENCS, so it can never be read as a digit.
     */
    private static final String ZERO = ".";
    /**
     * Must stay equal to SEPERATOR, since decode(String) splits on the character that
     * encode(byte[]) joins with.
     */
    private static final String TOKENS = ",";
    private static final String SEPERATOR = ",";

    private BaseNumber() {
    }

    /**
     * Writes each signed byte in base 62 and joins them with commas. For example {63, -1, 0} gives
     * "FF,-F,."; decode(String) reverses this.
     */
    public static String encode(byte[] chs) {
        //Default size on the buffer is 3 times the size of the array
        int size = chs.length * 3;
        //if the size is 0, then make the size 16 anyway
        size = size == 0 ? 16 : size;
        StringBuffer b = new StringBuffer(size);

        for (int i = 0; i < chs.length; i++) {
            if (i > 0) {
                b.append(SEPERATOR);
            }
            b.append(encode(chs[i], 62));
        }

        return b.toString();
    }

    /**
     * Digits come out least significant first and are pushed to the front. For 63 in base 62: 63
     * mod 62 = 1, (63 - 1) / 62 = 1, then 1 mod 62 = 1, so the digits are 1,1 and the result is
     * "FF".
     */
    public static String encode(int num, int base) {
        if (base < 2 || base > MAX_BASE) {
            throw new IllegalArgumentException("Illegal base value");
        }

        if (num == 0) {
            return ZERO;
        }

        boolean isNeg = false;
        if (num < 0) {
            isNeg = true;
            num = Math.abs(num);
        }

        LinkedList to = new LinkedList();
        int val = 0;
        while (num != 0) {
            val = num % base;
            to.addFirst(new Integer(val));
            num -= val;
            num /= base;
        }

        if (isNeg) {
            // -1 is not a digit but a marker, which the loop below writes as the sign.
            to.addFirst(new Integer(-1));
        }

        //+1 because of negative sign
        StringBuffer b = new StringBuffer(to.size() + 1);
        Iterator itr = to.iterator();
        Number charPt = null;
        int cp = 0;
        while (itr.hasNext()) {
            charPt = (Number) itr.next();
            cp = charPt.intValue();
            if (cp < 0) {
                b.append(NEGATIVE_SIGN);
            } else {
                b.append(ENCS[cp]);
            }
        }
        return b.toString();
    }

    /********************************************************************/
    //BigInteger stuff


    public static String encode(BigInteger num, BigInteger base) {
        if ((base.compareTo(bone) <= 0) || (base.compareTo(bmax) > 0)) {
            throw new IllegalArgumentException("Illegal base value");
        }

        if (num.compareTo(bzero) == 0) {
            return ZERO;
        }

        boolean isNeg = false;
        if (num.compareTo(bzero) < 0) {
            isNeg = true;
            num = num.abs();
        }

        LinkedList to = new LinkedList();
        BigInteger val = null;
        while (num.compareTo(bzero) != 0) {
            val = num.mod(base);
            to.addFirst(val);
            num = num.subtract(val);
            num = num.divide(base);
        }

        if (isNeg) {
            // Every digit is below base, so intValue gives its table index; bnegone becomes the
            // '-' sign.
            to.addFirst(bnegone);
        }

        //+1 because of negative sign
        StringBuffer b = new StringBuffer(to.size() + 1);
        Iterator itr = to.iterator();
        Number charPt = null;
        int cp = 0;
        while (itr.hasNext()) {
            charPt = (Number) itr.next();
            cp = charPt.intValue();
            if (cp < 0) {
                b.append(NEGATIVE_SIGN);
            } else {
                b.append(ENCS[cp]);
            }
        }
        return b.toString();
    }


    /**
     * StringTokenizer skips empty pieces, so "" gives an empty array and "F,,F" two bytes. Values
     * outside byte range wrap when narrowed.
     */
    public static byte[] decode(String str) {
        ArrayList arr = new ArrayList();
        StringTokenizer t = new StringTokenizer(str, TOKENS);
        while (t.hasMoreTokens()) {
            arr.add(new Byte((byte) decode(t.nextToken(), 62)));
        }

        byte[] ret = new byte[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            ret[i] = ((Byte) arr.get(i)).byteValue();
        }

        return ret;
    }

    /**
     * Horner's rule: add the character's ENCS index, then multiply by base unless it is the last
     * character. For "FF" in base 62 this gives 1, then 62, then 63. A '-' anywhere sets the sign
     * without adding a digit. Null and "." both give 0.
     */
    public static int decode(String str, int base) {
        if (base < 2 || base > MAX_BASE) {
            throw new IllegalArgumentException("Illegal base value");
        }

        int ret = 0;

        if (null == str || ZERO.equals(str)) {
            return ret;
        }

        char[] cs = str.toCharArray();
        boolean isNeg = false;
        for (int j = 0; j < cs.length; j++) {
            if (cs[j] == NEGATIVE_SIGN) {
                isNeg = true;
            } else {
                int i = 0;
                boolean foundIt = false;
                for (i = 0; !foundIt && i < ENCS.length; i++) {
                    if (cs[j] == ENCS[i]) {
                        foundIt = true;
                        break;
                    }
                }


                if (!foundIt) {
                    throw new IllegalArgumentException("Character " + cs[j] + " is not valid for base " + base);
                }

                ret += i;
                if (j != (cs.length - 1)) {
                    ret *= base;
                }
            }
        }

        if (isNeg) {
            ret = ret * -1;
        }

        return ret;
    }

    /********************************************************************/
    //BigInteger stuff


    public static BigInteger decode(String str, BigInteger base) {
        if ((base.compareTo(bone) <= 0) || (base.compareTo(bmax) > 0)) {
            throw new IllegalArgumentException("Illegal base value");
        }
        BigInteger ret = new BigInteger("0");
        boolean isNeg = false;

        for (int j = 0; j < str.length(); j++) {
            if (str.charAt(j) == NEGATIVE_SIGN) {
                isNeg = true;
                continue;
            }
            int i = decode(str.substring(j, j + 1), base.intValue());
            ret = ret.multiply(base);
            ret = ret.add(new BigInteger(Integer.toString(i)));
        }

        return isNeg ? ret.negate() : ret;
    }


    protected static final BigInteger bnegone = new BigInteger("-1");
    protected static final BigInteger bzero = new BigInteger("0");
    protected static final BigInteger bone = new BigInteger("1");
    /**
     * The BigInteger methods reject bases above this value.
     */
    protected static final BigInteger bmax = new BigInteger("92");
}
