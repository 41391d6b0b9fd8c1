package com.lanladex.ta.aa.services.dns;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * <pre>
 * The answer, authority, and additional sections all share the same format: a
 * variable number of resource records, where the number of records is specified 
 * in the corresponding count field in the header. Each resource record has the 
 * following format:
 *  1  1  1  1  1  1
 *  0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                                               |
 *  /                                               /
 *  /                      NAME                     /
 *  |                                               |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                      TYPE                     |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                     CLASS                     |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                      TTL                      |
 *  |                                               |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                   RDLENGTH                    |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  /                     RDATA                     /
 *  /                                               /
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * </pre>
 * <p>
 * 
 */
public class DnsResource extends DnsBase {

	/** The Constant RCS_HEADER. */
	static public final String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/services/dns/DnsResource.java_v   1.0   27 Oct 1999 16:02:00   dev01  $";
	
	/** The Constant RCS_REVISION. */
	static public final String RCS_REVISION = "$Revision:   1.0  $";

	/** The name. */
	StringBuffer _name = new StringBuffer();

	/** The type. */
	short _type;

	/** The clazz. */
	short _clazz;

	/** The ttl. */
	int _ttl;

	/** The rddata. */
	byte[] _rddata = new byte[0];

	/**
	 * Instantiates a new dns resource.
	 */
	public DnsResource() {
		RTWatchDog.ctor( this );
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		_name.setLength(0);
		_name.append(name);
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return _name.toString();
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	public void setType(short type) {
		_type = type;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public short getType() {
		return _type;
	}

	/**
	 * Sets the clazz.
	 * 
	 * @param clazz
	 *            the new clazz
	 */
	public void setClazz(short clazz) {
		_clazz = clazz;
	}

	/**
	 * Gets the clazz.
	 * 
	 * @return the clazz
	 */
	public short getClazz() {
		return _clazz;
	}

	/**
	 * Sets the tTL.
	 * 
	 * @param ttl
	 *            the new tTL
	 */
	public void setTTL(int ttl) {
		_ttl = ttl;
	}

	/**
	 * Gets the tTL.
	 * 
	 * @return the tTL
	 */
	public int getTTL() {
		return _ttl;
	}

	/**
	 * Gets the rD length.
	 * 
	 * @return the rD length
	 */
	public int getRDLength() {
		// A null data array counts as length 0.
		if (_rddata != null) {
			return _rddata.length;
		}
		return 0;
	}

	/**
	 * Gets the rD.
	 * 
	 * @return the rD
	 */
	public byte[] getRD() {
		return _rddata;
	}

	/**
	 * Sets the rD.
	 * 
	 * @param str
	 *            the new rD
	 */
	public void setRD(String str) {
		// The type must be set before the data, because it decides how the string is encoded.
		if (_type == TYPE_A ) {
			StringTokenizer tokenizer = new StringTokenizer(str, ".");
			_rddata = new byte[4];

			int index = 0;
			while (tokenizer.hasMoreTokens() && index < _rddata.length) {
				String token = tokenizer.nextToken();
				_rddata[index++] = (byte) Integer.parseInt(token);
			}
		}
		else {
			// Other types store the string's bytes in the platform default charset.
			_rddata = str.getBytes();
		}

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
		_name = new StringBuffer();
		uncompress(dis, _name);
		_type = dis.readShort();
		_clazz = dis.readShort();
		_ttl = dis.readInt();
		// RDLENGTH is masked so it reads as unsigned, 0 to 65535.
		int len = dis.readShort() & 0xFFFF;

		/* For A records rdata is just the bytes */
		switch (_type) {
		case TYPE_A:
			// A records keep the raw address bytes, len of them.
			byte[] bytes = new byte[len];
			dis.read(bytes);
			_rddata = bytes;
			break;
		case TYPE_NS:
		case TYPE_CNAME:
		case TYPE_PTR:
			// Name types decode the data as a domain name and store it through setRD. _type is
			// already set, so setRD takes its non-A branch.
			StringBuffer rd = new StringBuffer();
			uncompress(dis, rd);
			setRD(rd.toString());
			break;
		default:
			// Other types keep the raw data bytes, len of them.
			byte[] data = new byte[len];
			dis.read(data);
			_rddata = data;
			break;
		}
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
		StringTokenizer tokenizer = new StringTokenizer(_name.toString(), ".");
		while (tokenizer.hasMoreTokens()) {
			String label = tokenizer.nextToken();
			dos.writeByte((byte) label.length());
			dos.write(label.getBytes());
		}
		// The name ends with a zero byte, the same encoding DnsQuestion uses.
		dos.writeByte(0);

		dos.writeShort(_type);
		dos.writeShort(_clazz);
		dos.writeInt(_ttl);
		byte[] rd = getRD();
		if (_type == TYPE_NS || _type == TYPE_CNAME || _type == TYPE_PTR) {
			// Name types store the dotted text (see readObject); on the wire the name is labels.
			DnsOutputStream name = new DnsOutputStream();
			tokenizer = new StringTokenizer(new String(rd), ".");
			while (tokenizer.hasMoreTokens()) {
				String label = tokenizer.nextToken();
				name.writeByte((byte) label.length());
				name.write(label.getBytes());
			}
			name.writeByte(0);
			rd = name.toByteArray();
		}
		// RDLENGTH comes from the data written next, so it always matches.
		dos.writeShort((short) rd.length);
		dos.write(rd);
	}

	/**
	 * Gets the resource data.
	 * 
	 * @return the resource data
	 */
	public String getResourceData() {
		// A records print as a dotted quad, and other types return the stored bytes as text.
		StringBuffer buff = new StringBuffer();

		if (_type == TYPE_A) {
			for (int i = 0; i < getRDLength(); i++) {
				if (i != 0) {
					buff.append('.');
				}
				// Masking undoes the sign of the byte, so -64 prints as 192 again.
				int b = ((int) _rddata[i]) & 0xFF;
				buff.append(b);
			}
		} else {
			buff.append(new String(_rddata));
		}

		return buff.toString();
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
		pw.println(indent + "<resource>");
		pw.println(indent + "  <name>" + _name + "</name>");
		pw.println(indent + "  <type>" + getTypeString(_type) + "</type>");
		pw.println(indent + "  <class>" + getClassCode(_clazz) + "</class>");
		pw.println(indent + "  <timetolive>" + _ttl + "</timetolive>");
		pw.println(indent + "  <data len=\"" + getRDLength() + "\">");
		pw.println(indent + "    " + getResourceData());

		if (_type == TYPE_A) {
			String str = new String(_rddata);
			pw.println(indent + "   " + str);
		}

		pw.println(indent + "  </data>");
		pw.println(indent + "</resource>");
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
		// Reports this instance to RTWatchDog before the superclass finalizer runs.
		RTWatchDog.dtor( this );
		super.finalize();
	}
}
