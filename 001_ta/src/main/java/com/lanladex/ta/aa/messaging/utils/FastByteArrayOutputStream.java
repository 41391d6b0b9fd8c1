/*
 * Collects written bytes in an array that grows on demand; count is the number of valid bytes, and
 * toByteArray returns a copy trimmed to it.
 */
package com.lanladex.ta.aa.messaging.utils;

/**
 * An unsynchronized ByteArrayOutputStream.
 */
public class FastByteArrayOutputStream extends java.io.OutputStream
{
    protected byte[] buf;
    protected int count;

    public FastByteArrayOutputStream()
    {
        this(512);
    }

    public FastByteArrayOutputStream(int size)
    {
        buf = new byte[size];
    }

    public void write(int b)
    {
        ensure(count + 1);
        buf[count++] = (byte) b;
    }

    public void write(byte[] b, int off, int len)
    {
        ensure(count + len);
        System.arraycopy(b, off, buf, count, len);
        count += len;
    }

    private void ensure(int size)
    {
        // Grows to at least double, so 512 becomes 1024 on the 513th byte; taking the max with
        // size also lets a zero-size buffer grow.
        if (size > buf.length)
            buf = java.util.Arrays.copyOf(buf, Math.max(size, buf.length * 2));
    }

    public int size()                 { return count; }
    public byte[] toByteArray()       { return java.util.Arrays.copyOf(buf, count); }
}
