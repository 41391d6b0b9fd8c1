package com.lanladex.ta.aa.services.dns;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Writes a DNS message in network byte order into memory.
 */
public class DnsOutputStream extends DataOutputStream {

	public DnsOutputStream() {
		super(new ByteArrayOutputStream());
	}

	public byte[] toByteArray() {
		return ((ByteArrayOutputStream) out).toByteArray();
	}
}
