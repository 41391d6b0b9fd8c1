package com.lanladex.ta.aa.services.dns;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * <pre>
 * The question section is used to carry the "question" in most queries, i.e.,
 * the parameters that define what is being asked. The section contains QDCOUNT
 * (usually 1) entries, each of the following format:
 *  1  1  1  1  1  1
 *  0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                                               |
 *  /                     QNAME                     /
 *  /                                               /
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                     QTYPE                     |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                     QCLASS                    |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * </pre>
 * <p>
 * 
 */
public class DnsQuestion extends DnsBase {

	/** The Constant RCS_HEADER. */
	static public final String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/services/dns/DnsQuestion.java_v   1.0   27 Oct 1999 16:00:34   dev01  $";
	
	/** The Constant RCS_REVISION. */
	static public final String RCS_REVISION = "$Revision:   1.0  $";

	/** The qname. */
	StringBuffer _qname = new StringBuffer();

	/** The qtype. */
	short _qtype;

	/** The qclass. */
	short _qclass;

	/** The length. */
	short _length;

	/**
	 * Instantiates a new dns question.
	 */
	public DnsQuestion() {
		RTWatchDog.ctor( this );
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		_qname.setLength(0);
		_qname.append(name);
		// _length counts the characters of the dotted name, not encoded bytes, and writeObject
		// recomputes it.
		_length = (short) _qname.length();
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return _qname.toString();
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	public void setType(short type) {
		_qtype = type;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public short getType() {
		return _qtype;
	}

	/**
	 * Sets the q class.
	 * 
	 * @param clzz
	 *            the new q class
	 */
	public void setQClass(short clzz) {
		_qclass = clzz;
	}

	/**
	 * Gets the q class.
	 * 
	 * @return the q class
	 */
	public short getQClass() {
		return _qclass;
	}

	/**
	 * Read object.
	 * 
	 * @param dis
	 *            the dis
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @see com.lanladex.ta.aa.services.dns.DnsBase#readObject(com.lanladex.ta.aa.services.dns.DnsInputStream)
	 */
	public void readObject(DnsInputStream dis) throws java.io.IOException {
		_qname = new StringBuffer();
		// Reading into a fresh buffer discards any earlier name. When uncompress returns -1, the
		// type and class are not read and keep their previous values.
		short len = uncompress(dis, _qname);
		if (len == -1) {
			return;
		}

		_qtype = dis.readShort();
		_qclass = dis.readShort();
	}

	/**
	 * Write object.
	 * 
	 * @param dos
	 *            the dos
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @see com.lanladex.ta.aa.services.dns.DnsBase#writeObject(com.lanladex.ta.aa.services.dns.DnsOutputStream)
	 */
	public void writeObject(DnsOutputStream dos) throws java.io.IOException {
		_length = (short) _qname.length();

		StringTokenizer tokenizer = new StringTokenizer(getName(), ".");
		while (tokenizer.hasMoreTokens()) {
			String label = tokenizer.nextToken();
			dos.write((byte) label.length());
			// Label bytes use the platform default charset.
			dos.write(label.getBytes());
		}
		dos.write(0);

		// The type and class follow the name in wire order, matching readObject.
		dos.writeShort(_qtype);
		dos.writeShort(_qclass);
	}

	/**
	 * Dump object.
	 * 
	 * @param indent
	 *            the indent
	 * @param pw
	 *            the pw
	 * 
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @see com.lanladex.ta.aa.services.dns.DnsBase#dumpObject(java.lang.String,
	 *      java.io.PrintWriter)
	 */
	public void dumpObject(String indent, PrintWriter pw)
			throws java.io.IOException {
		pw.println(indent + "<question>");
		pw.println(indent + "  <name>" + getName() + "</name>");
		pw.println(indent + "  <type>" + getTypeString(_qtype) + "</type>");
		pw.println(indent + "  <class>" + getClassCode(_qclass) + "</class>");
		pw.println(indent + "</question>");
	}

	/**
	 * To string.
	 * 
	 * @return the string
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(super.toString());
		return buff.toString();
	}

	/**
	 * Finalize.
	 * 
	 * @throws Throwable
	 *             the throwable
	 */
	public void finalize() throws Throwable {
		RTWatchDog.dtor( this );
		super.finalize();
	}
}
