package com.lanladex.ta.aa.messaging.utils;

/**
 * A FastByteArrayOutputStream that makes a reply fit for the XML parser: the data services write
 * attribute values unescaped, so a bare '&amp;' (one that does not start an entity or character
 * reference such as &amp;amp; or &amp;#38;) is stored as "&amp;amp;". All other bytes are stored
 * unchanged. A reference still open at the end is completed by flush().
 */
public class EscapedByteArrayOutputStream extends FastByteArrayOutputStream
{
    private static final byte[] AMP = {'&', 'a', 'm', 'p', ';'};
    // bytes seen since an '&', the '&' itself not included; null when no '&' is pending
    private FastByteArrayOutputStream pending;

    public EscapedByteArrayOutputStream()
    {
        super();
    }

    public void write(int b)
    {
        b &= 0xff;
        if (pending != null) {
            if (b == ';' && pending.size() > 0) {
                super.write('&');
                byte[] held = pending.toByteArray();
                super.write(held, 0, held.length);
                super.write(b);
                pending = null;
                return;
            }
            if (isRefChar(b, pending.size())) {
                pending.write(b);
                return;
            }
            release();
        }
        if (b == '&')
            pending = new FastByteArrayOutputStream(16);
        else
            super.write(b);
    }

    public void write(byte[] b, int off, int len)
    {
        for (int i = off; i < off + len; i++)
            write(b[i]);
    }

    public void flush()
    {
        if (pending != null)
            release();
    }

    // the pending '&' was no reference: write it escaped, followed by the bytes held after it
    private void release()
    {
        super.write(AMP, 0, AMP.length);
        byte[] held = pending.toByteArray();
        super.write(held, 0, held.length);
        pending = null;
    }

    private static boolean isRefChar(int b, int pos)
    {
        if (pos == 0 && b == '#')
            return true;
        return (b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                || b == '_' || b == '-' || b == '.' || b == ':';
    }
}
