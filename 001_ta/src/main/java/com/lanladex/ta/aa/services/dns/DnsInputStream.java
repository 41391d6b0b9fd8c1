package com.lanladex.ta.aa.services.dns;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Reads a DNS message in network byte order, with access to any earlier byte
 * for compressed names.
 */
public class DnsInputStream extends DataInputStream {

	private final byte[] _data;

	public DnsInputStream(byte[] data) {
		super(new ByteArrayInputStream(data));
		_data = data;
	}

	/** The byte at the given offset from the start of the message, 0 to 255. */
	public int getByte(int offset) {
		return _data[offset] & 0xFF;
	}
}
