/*
 * Reads bytes from an array the caller keeps, without copying it, and stops at count rather than
 * at the array end; pos moves within 0..count, and mark and reset jump back to a saved position.
 */
package com.lanladex.ta.aa.messaging.utils;

/**
 * An unsynchronized ByteArrayInputStream.
 */
public class FastByteArrayInputStream extends java.io.InputStream
{
    protected final byte[] buf;
    protected int pos;
    protected int mark;
    protected final int count;

    public FastByteArrayInputStream(byte[] buf)
    {
        this(buf, buf.length);
    }

    public FastByteArrayInputStream(byte[] buf, int count)
    {
        this.buf = buf;
        this.count = count;
    }

    public int read()
    {
        return pos < count ? (buf[pos++] & 0xff) : -1;
    }

    public int read(byte[] b, int off, int len)
    {
        if (pos >= count)
            return -1;
        // Clips the request to what is left: with count 10, pos 8 and len 5, two bytes are copied
        // and 2 is returned.
        len = Math.min(len, count - pos);
        System.arraycopy(buf, pos, b, off, len);
        pos += len;
        return len;
    }

    public long skip(long n)
    {
        long k = Math.max(0, Math.min(n, count - pos));
        pos += (int) k;
        return k;
    }

    public int available()            { return count - pos; }
    public boolean markSupported()    { return true; }
    /**
     * readLimit is ignored because the whole array stays readable; reset before any mark returns
     * to position 0.
     */
    public void mark(int readLimit)   { mark = pos; }
    public void reset()               { pos = mark; }
}
