/*
 * Wraps one StringBuilder and forwards each call to it; append and insert return this so calls can
 * be chained, and toString builds a new String from the current content.
 */
package com.lanladex.ta.aa.messaging.utils;

/**
 * An unsynchronized StringBuffer work-alike over a StringBuilder.
 */
public final class FastStringBuffer implements java.io.Serializable
{
    private final StringBuilder buffer;

    public FastStringBuffer()
    {
        buffer = new StringBuilder();
    }

    public FastStringBuffer(int capacity)
    {
        buffer = new StringBuilder(capacity);
    }

    public FastStringBuffer(String str)
    {
        buffer = new StringBuilder(str);
    }

    public FastStringBuffer append(String str)         { buffer.append(str); return this; }
    public FastStringBuffer append(char c)             { buffer.append(c); return this; }
    public FastStringBuffer append(int i)              { buffer.append(i); return this; }
    public FastStringBuffer append(long l)             { buffer.append(l); return this; }
    public FastStringBuffer append(Object obj)         { buffer.append(obj); return this; }
    /**
     * Appends the other buffer's current characters; a null argument appends the text "null", as
     * StringBuilder does for a null sequence.
     */
    public FastStringBuffer append(FastStringBuffer b) { buffer.append(b == null ? null : b.buffer); return this; }

    public FastStringBuffer insert(int offset, String str) { buffer.insert(offset, str); return this; }
    public FastStringBuffer insert(int offset, char c)     { buffer.insert(offset, c); return this; }

    public int length()                      { return buffer.length(); }
    /**
     * A shorter length cuts the text, a longer one pads with zero characters, and a negative
     * length throws IndexOutOfBoundsException.
     */
    public void setLength(int newLength)     { buffer.setLength(newLength); }
    public String toString()                 { return buffer.toString(); }
}
