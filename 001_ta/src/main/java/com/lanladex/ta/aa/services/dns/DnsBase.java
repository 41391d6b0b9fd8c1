package com.lanladex.ta.aa.services.dns;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Base of the parts of a DNS message (header, question, resource record):
 * reading, writing and dumping them, and reading possibly compressed names.
 */
public abstract class DnsBase implements DnsConstants {

	/** Most pointers followed while reading one name. */
	static final int MAX_POINTERS = 64;

	public abstract void readObject(DnsInputStream dis) throws IOException;

	public abstract void writeObject(DnsOutputStream dos) throws IOException;

	public abstract void dumpObject(String indent, PrintWriter pw)
			throws IOException;

	/**
	 * Reads a domain name into buff as dotted labels, following compression
	 * pointers into the earlier bytes of the message.
	 * 
	 * @return the bytes the name takes in the stream, or -1 at the end of the
	 *         stream
	 */
	public short uncompress(DnsInputStream dis, StringBuffer buff)
			throws IOException {
		int len = dis.read();
		if (len == -1) {
			return -1;
		}
		short used = 1;
		int offset = -1; // where labels are read once a pointer was followed
		int pointers = 0;
		while (len != 0) {
			if ((len & 0xC0) == 0xC0) {
				int low = (offset == -1) ? dis.readUnsignedByte() : dis.getByte(offset++);
				if (offset == -1) {
					used++;
				}
				if (++pointers > MAX_POINTERS) {
					throw new IOException("Compression pointer loop");
				}
				offset = ((len & 0x3F) << 8) | low;
			} else {
				if (buff.length() > 0) {
					buff.append('.');
				}
				for (int i = 0; i < len; i++) {
					if (offset == -1) {
						buff.append((char) dis.readUnsignedByte());
						used++;
					} else {
						buff.append((char) dis.getByte(offset++));
					}
				}
			}
			if (offset == -1) {
				len = dis.readUnsignedByte();
				used++;
			} else {
				len = dis.getByte(offset++);
			}
		}
		return used;
	}

	public String getTypeString(short type) {
		switch (type) {
		case TYPE_A: return "A";
		case TYPE_NS: return "NS";
		case TYPE_MD: return "MD";
		case TYPE_MF: return "MF";
		case TYPE_CNAME: return "CNAME";
		case TYPE_SOA: return "SOA";
		case TYPE_MB: return "MB";
		case TYPE_MG: return "MG";
		case TYPE_MR: return "MR";
		case TYPE_NULL: return "NULL";
		case TYPE_WKS: return "WKS";
		case TYPE_PTR: return "PTR";
		case TYPE_HINFO: return "HINFO";
		case TYPE_MINFO: return "MINFO";
		case TYPE_MX: return "MX";
		case TYPE_TXT: return "TXT";
		case TYPE_AXFR: return "AXFR";
		case TYPE_MAILB: return "MAILB";
		case TYPE_MAILA: return "MAILA";
		case TYPE_ALL: return "*";
		default: return Integer.toString(type & 0xFFFF);
		}
	}

	public String getClassCode(short clazz) {
		switch (clazz) {
		case CLASS_IN: return "IN";
		case CLASS_CS: return "CS";
		case CLASS_CH: return "CH";
		case CLASS_HS: return "HS";
		case CLASS_ALL: return "*";
		default: return Integer.toString(clazz & 0xFFFF);
		}
	}
}
