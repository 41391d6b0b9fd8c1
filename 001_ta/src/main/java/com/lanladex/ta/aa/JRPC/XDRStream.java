/*
 * Holds a byte buffer with a write cursor `in` and a read cursor `out`. The put methods append at
 * `in`, and the get methods consume from `out`. Once every written byte has been read, both
 * cursors return to zero. Typed encoders write big-endian four-byte ints and build every other
 * primitive on them, while opaque and string data are zero-padded to a multiple of four. Decoders
 * must run in the same order the encoders wrote, and reading past the written bytes throws
 * RPCError.
 */
package com.lanladex.ta.aa.JRPC;

/**
 * This class provides General XDR stream handling methods.
 *
 */
public class XDRStream
{
    public static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/JRPC/XDRStream.java_v   1.5   Dec 05 2000 17:03:52   dev02  $";
    public static final String RCS_REVISION = "$Revision:   1.5  $";

    /**
     * Unread data lies between indexes `out` and `in`; alloc_size is the step by which the array
     * grows.
     */
    protected byte[] buffer;
    protected int alloc_size;
    protected int in,out;

    public static final char SPACE = 0x20;


    public XDRStream()
    {
        alloc_size = 1024;
		buffer = new byte[alloc_size];
		in = out = 0;
    }

    /**
     * Uses the caller's array itself, with its first len bytes readable; a write past its length
     * moves the data to a new, larger array.
     */
    public XDRStream(byte[] data,int len)
    {
        alloc_size = 1024;
        buffer = data;
        in = len;
        out = 0;
    }

    public XDRStream(int alloc)
    {
        alloc_size = alloc;
		buffer = new byte[alloc_size];
		in = out = 0;
    }


    public void put_byte(byte b)
    {
		// A full 1024-byte buffer grows to 2048 before the byte is stored.
		if (in >= buffer.length)
		{
			byte[] p = buffer;
			buffer = new byte[p.length+alloc_size];
			System.arraycopy(p,0,buffer,0,p.length);
		}
		buffer[in++] = b;
    }

    public void put_bytes(byte[] b,int n)
    {
		// grow by alloc_size until the data fits
		if (in + n >= buffer.length)
		{
			byte[] p = buffer;
			buffer = new byte[p.length+alloc_size];
			System.arraycopy(p,0,buffer,0,p.length);
			put_bytes(b,n);
		}
		else
		{
			System.arraycopy(b,0,buffer,in,n);
			in += n;
		}
     }

    public byte get_byte()  throws RPCError
    {
		byte b;
		if (out >= in)
		{
			throw new RPCError("XDR stream empty.");
		}
		else
		{
			b = buffer[out++];

			// Resetting on drain lets the next writes reuse the buffer from index zero.
			if (out == in ) reset ();
			return b;
		}
     }


    public byte[] get_bytes(int n)  throws RPCError
    {
		// A negative count or more than the unread bytes throws before anything is consumed; n=0
		// returns an empty array.
		if (n < 0 || n > in - out)
		{
			throw new RPCError("XDR stream empty.");
		}
		else
		{
			byte[] b = new byte[n];
			System.arraycopy(buffer,out,b,0,n);
			out += n;
			if (out == in) reset ();
			return b;
		}
    }

    public int get_length()
    {
		return in-out;
    }

    public byte[] get_data()
    {
		byte[] b = new byte[in-out];
		System.arraycopy(buffer,out,b,0,in-out);
		return b;
	}


    public void reset()
    {
		in = out = 0;
    }

    /**
     * Prints the unread bytes to standard output, 16 per row in hex, followed by their characters,
     * with non-printable bytes shown as dots.
     */
    public void dump()
    {
	int i,j;
	int p = out;
	int end = in;
	while(true)
	{
	    for(j=0; j<16; j++)
	    {
		if (p+j >= end)
		    System.out.print("   ");
		else
		{
		    int d = buffer[p+j]&0xff;
		    String value = Integer.toString(d,16);
		    if (value.length() == 1)
			value = "0" + value;
		    System.out.print(value + " ");
		}
	    }
	    System.out.print("   ");
	    for(j=0; j<16 && p+j<end; j++)
	    {
		char ch = (char)buffer[p+j];
		if (ch >= SPACE && ch <= 'z')
		    System.out.print(ch);
		else
		    System.out.print(".");
	    }
	    System.out.println("");
	    // Stops after the row that reaches the end, so an empty stream still prints one blank row.
	    if (p+j>=end) return;
	    p += 16;
	}
    }

    public void xdr_encode_int(int data)
    {
		byte ch;
		ch = (byte)((data>>24)&0xff); put_byte(ch);
		ch = (byte)((data>>16)&0xff); put_byte(ch);
		ch = (byte)((data>>8)&0xff);  put_byte(ch);
		ch = (byte)(data&0xff);       put_byte(ch);
    }

    public int xdr_decode_int()  throws RPCError
    {
	// Java evaluates these operands left to right, so bytes 00 00 01 02 yield 258.
	return ((get_byte()&0xff)<<24)
	    + ((get_byte()&0xff)<<16)
	    + ((get_byte()&0xff)<<8)
	    + (get_byte()&0xff);
    }

    public void xdr_encode_long(long data)
    {
	xdr_encode_int((int)(data>>32));
	// The int cast keeps only the low 32 bits.
	xdr_encode_int((int)(data&0xffffffff));
    }

    public long xdr_decode_long() throws RPCError
    {
	long high;
	long low;

	high = (long)xdr_decode_int();
	// Masking undoes sign extension; without it a low word of -1 would subtract one from the high
	// part.
	high &= 0xffffffffL;
	low = (long)xdr_decode_int();
	low &= 0xffffffffL;

	return (high<<32)+low;
    }

    public void xdr_encode_short(short data)
    {
	// A negative short is sign-extended to four bytes, and decoding casts it back.
	xdr_encode_int((int)data);
    }

    public short xdr_decode_short()  throws RPCError
    {
	return (short)xdr_decode_int();
    }

    public void xdr_encode_char(char data)
    {
	xdr_encode_int((int)data);
    }

    public char xdr_decode_char()  throws RPCError
    {
	return (char)xdr_decode_int();
    }

    public void xdr_encode_boolean(boolean data)
    {
	if (data)
	    xdr_encode_int(1);
	else
	    xdr_encode_int(0);
    }

    public boolean xdr_decode_boolean()  throws RPCError
    {
	if (xdr_decode_int() != 0)
	    return true;
	return false;
    }

    public void xdr_encode_opaque(byte[] data,int len)
    {
	// pad with zero bytes to a multiple of four
	int slen = ((len + 3)/4 * 4);
	put_bytes(data,len);
	for(int i=0; i<slen-len; i++)
	    put_byte((byte)0);
    }

    public byte[] xdr_decode_opaque(int size)  throws RPCError
    {
	// skip the padding up to a multiple of four
	int ssize = ((size + 3)/4 * 4);
	byte[] data = get_bytes(size);
	for(int i=0; i<ssize-size; i++)
	    get_byte();

	return data;
    }

    public void xdr_encode_opaque(byte[] data)
    {
	xdr_encode_int(data.length); // encode its length first
	xdr_encode_opaque(data,data.length);
    }

    /**
     * A zero length returns an empty array without reading further.
     */
    public byte[] xdr_decode_opaque()  throws RPCError
    {
		int psize =  xdr_decode_int();
		if(psize != 0)
		{
			return xdr_decode_opaque(psize);
		}
		else
		{
			byte[] d  = {};
			return d; // return empty array...
		}
    }

    public void xdr_encode_float(float data)
    {
	xdr_encode_int(Float.floatToIntBits(data));
    }

    public float xdr_decode_float()  throws RPCError
    {
	return Float.intBitsToFloat(xdr_decode_int());
    }

    public void xdr_encode_double(double data)
    {
	xdr_encode_long(Double.doubleToLongBits(data));
    }

    public double xdr_decode_double()  throws RPCError
    {
	return Double.longBitsToDouble(xdr_decode_long());
    }

	public void xdr_encode_string(String data, int l)
	{
		// Uses the platform default charset with no length prefix; if l exceeds the byte count,
		// arraycopy throws.
		byte[] d = data.getBytes();
		xdr_encode_opaque(d, l);
	}

	public String xdr_decode_string(int len) throws RPCError
	{
	    byte[] d = xdr_decode_opaque(len);
	    return new String(d);
	}

    public void xdr_encode_string(String data)
    {
	// The length sent is the byte count, and the decoder reads that many bytes.
	int l = data.getBytes().length;
	xdr_encode_int(l);
	xdr_encode_string(data,l);
    }

    public String xdr_decode_string()  throws RPCError
    {
	int l = xdr_decode_int();
	return xdr_decode_string(l);
    }

	public void xdr_encode_SMUstring(String data, int l)
	{
		// fixed length field: truncate or pad with spaces
		int slen = data.length();
		// The field is exactly l characters long: "AB" with l=5 becomes "AB   " and is sent as
		// eight bytes.
		char[] ch = new char[l];
		for (int i = 0; i < l; i++)
		{
			if (i < slen)
			{
				ch[i] = data.charAt(i);
			}
			else
			{
				ch[i] = SPACE;
			}
		}
		xdr_encode_opaque((new String(ch)).getBytes(), l);
	}

	public String xdr_decode_SMUstring(int len) throws RPCError
	{
	    byte[] d = xdr_decode_opaque(len);
	    // Text after the first NUL is dropped, and then trim removes the padding, so "AB   " gives
	    // back "AB".
	    String s = new String(d);
		// cut at the first NUL, then drop the space padding
		int q = s.indexOf("\000");
		if (q == -1)
		{
			return s.trim();
		}
		else
		{
			return s.substring(0, q).trim();
		}
	}
}
