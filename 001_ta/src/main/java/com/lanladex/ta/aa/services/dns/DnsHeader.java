package com.lanladex.ta.aa.services.dns;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.io.IOException;
import java.io.PrintWriter;
import java.security.SecureRandom;

/**
 * <pre>
 *  The header contains the following fields:
 * <p>
 * <p>
 *  1  1  1  1  1  1
 *  0  1  2  3  4  5  6  7  8  9  0  1  2  3  4  5
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                      ID                       |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |QR|   Opcode  |AA|TC|RD|RA|   Z    |   RCODE   |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                    QDCOUNT                    |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                    ANCOUNT                    |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                    NSCOUNT                    |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 *  |                    ARCOUNT                    |
 *  +--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+--+
 * </pre>
 * <p>
 * 
 */
public class DnsHeader extends DnsBase {

	/** The Constant RCS_HEADER. */
	static public final String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/services/dns/DnsHeader.java_v   1.0   27 Oct 1999 16:02:12   dev01  $";
	
	/** The Constant RCS_REVISION. */
	static public final String RCS_REVISION = "$Revision:   1.0  $";

	/** The source of query ids. */
	static private final SecureRandom ID_RANDOM = new SecureRandom();

	/** The id. */
	short _id;

	/** The bits. */
	short _bits;

	/** The qcount. */
	short _qcount;

	/** The ancount. */
	short _ancount;

	/** The nscount. */
	short _nscount;

	/** The arcount. */
	short _arcount;

	// Masks for fields in _bits
	// ID is the entire value
	/** The Constant QR_MASK. */
	static final int QR_MASK = 0x8000;
	
	/** The Constant OC_MASK. */
	static final int OC_MASK = 0x7800;
	
	/** The Constant OC_SHIFT. */
	static final int OC_SHIFT = 11;
	
	/** The Constant AA_MASK. */
	static final int AA_MASK = 0x0400;
	
	/** The Constant TC_MASK. */
	static final int TC_MASK = 0x0200;
	
	/** The Constant RD_MASK. */
	static final int RD_MASK = 0x0100;
	
	/** The Constant RA_MASK. */
	static final int RA_MASK = 0x0080;
	
	/** The Constant ZZ_MASK. */
	static final int ZZ_MASK = 0x0070;
	
	/** The Constant ZZ_SHIFT. */
	static final int ZZ_SHIFT = 4;
	
	/** The Constant RC_MASK. */
	static final int RC_MASK = 0x000F;

	// Op codes
	/** The Constant OPCODE_QUERY. */
	static final short OPCODE_QUERY = (short) 0;
	
	/** The Constant OPCODE_IQUERY. */
	static final short OPCODE_IQUERY = (short) 1;
	
	/** The Constant OPCODE_STATUS. */
	static final short OPCODE_STATUS = (short) 2;

	/** The Constant OPCODES. */
	static final String[] OPCODES = { "standard query", "inverse query",
			"server status", "reserved", "reserved", "reserved", "reserved",
			"reserved", "reserved", "reserved", "reserved", "reserved",
			"reserved", "reserved", "reserved", "reserved", };

	// Response Codes
	/** The Constant RESPONSECODES. */
	static final String[] RESPONSECODES = { "ok", "format error in message",
			"server failure", "name error", "not supported", "refused",
			"reserved", "reserved", "reserved", "reserved", "reserved",
			"reserved", "reserved", "reserved", "reserved", "reserved", };

	/**
	 * Instantiates a new dns header.
	 */
	public DnsHeader() {
		RTWatchDog.ctor( this );
		// Only the low 16 bits of the random int are kept, which is the full width of the header
		// ID field. Each new header gets its own ID so that a reply can be matched to its query.
		_id = (short) ID_RANDOM.nextInt();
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
		// Fields are read in wire order: ID, flag bits, then the four section counts, each as a
		// 16-bit value. The counts come back signed, so a count above 32767 reads as negative and
		// callers mask it with 0xFFFF.
		_id = dis.readShort();
		// For example, flags 0x8180 have QR, RD and RA set, with opcode 0 and response code 0.
		_bits = dis.readShort();
		_qcount = dis.readShort();
		_ancount = dis.readShort();
		_nscount = dis.readShort();
		_arcount = dis.readShort();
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
		// The write order must mirror readObject so that a header survives a round trip. It also
		// puts the ID in the first two bytes of the message, which DnsLookup relies on.
		dos.writeShort(_id);
		dos.writeShort(_bits);
		dos.writeShort(_qcount);
		dos.writeShort(_ancount);
		dos.writeShort(_nscount);
		dos.writeShort(_arcount);
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public short getID() {
		return _id;
	}

	/**
	 * Sets the id.
	 * 
	 * @param v
	 *            the new id
	 */
	public void setID(int v) {
		// Values outside the short range keep only their low 16 bits, e.g. 65536 becomes 0 and
		// 65535 becomes -1.
		_id = (short) v;
	}

	/**
	 * Gets the q count.
	 * 
	 * @return the q count
	 */
	public short getQCount() {
		return _qcount;
	}

	/**
	 * Sets the q count.
	 * 
	 * @param v
	 *            the new q count
	 */
	public void setQCount(int v) {
		// The same truncation applies as in setID. A count of 40000 is stored as -25536 and reads
		// back as 40000 only after masking with 0xFFFF.
		_qcount = (short) v;
	}

	/**
	 * Gets the AN count.
	 * 
	 * @return the AN count
	 */
	public short getANCount() {
		return _ancount;
	}

	/**
	 * Sets the AN count.
	 * 
	 * @param v
	 *            the new AN count
	 */
	public void setANCount(int v) {
		_ancount = (short) v;
	}

	/**
	 * Gets the NS count.
	 * 
	 * @return the NS count
	 */
	public short getNSCount() {
		return _nscount;
	}

	/**
	 * Sets the NS count.
	 * 
	 * @param v
	 *            the new NS count
	 */
	public void setNSCount(int v) {
		_nscount = (short) v;
	}

	/**
	 * Gets the AR count.
	 * 
	 * @return the AR count
	 */
	public short getARCount() {
		return _arcount;
	}

	/**
	 * Sets the AR count.
	 * 
	 * @param v
	 *            the new AR count
	 */
	public void setARCount(int v) {
		_arcount = (short) v;
	}

	/**
	 * Gets the op code.
	 * 
	 * @return the op code
	 */
	public short getOpCode() {
		// The mask keeps only bits 11 to 14, so the result is always 0 to 15 even though the short
		// is sign-extended on promotion. For flags 0x8180 the opcode is 0, a standard query.
		return (short) ((_bits & OC_MASK) >> OC_SHIFT);
	}

	/**
	 * Sets the op code.
	 * 
	 * @param v
	 *            the new op code
	 */
	public void setOpCode(short v) {
		// Only the low four bits of v are used.
		_bits = (short) ((_bits & ~OC_MASK) | ((v & 0x0F) << OC_SHIFT));
	}

	/**
	 * Gets the response code.
	 * 
	 * @return the response code
	 */
	public short getResponseCode() {
		// The result is always 0 to 15, which keeps the RESPONSECODES lookups in range.
		return (short) (_bits & RC_MASK);
	}

	/**
	 * Sets the response code.
	 * 
	 * @param v
	 *            the new response code
	 */
	public void setResponseCode(short v) {
		// Only the low four bits of v are used.
		_bits = (short) ((_bits & ~RC_MASK) | (v & 0x0f));
	}

	/**
	 * Sets the AA bit.
	 * 
	 * @param flag
	 *            the new AA bit
	 */
	public void setAABit(boolean flag) {
		if (flag) {
			_bits |= AA_MASK;
		} else {
			_bits &= ~AA_MASK;
		}
	}

	/**
	 * Gets the AA bit.
	 * 
	 * @return the AA bit
	 */
	public boolean getAABit() {
		if ((_bits & AA_MASK) == AA_MASK) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the TC bit.
	 * 
	 * @param flag
	 *            the new TC bit
	 */
	public void setTCBit(boolean flag) {
		if (flag) {
			_bits |= TC_MASK;
		} else {
			_bits &= ~TC_MASK;
		}
	}

	/**
	 * Gets the TC bit.
	 * 
	 * @return the TC bit
	 */
	public boolean getTCBit() {
		if ((_bits & TC_MASK) == TC_MASK) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the RD bit.
	 * 
	 * @param flag
	 *            the new RD bit
	 */
	public void setRDBit(boolean flag) {
		if (flag) {
			_bits |= RD_MASK;
		} else {
			_bits &= ~RD_MASK;
		}
	}

	/**
	 * Gets the RD bit.
	 * 
	 * @return the RD bit
	 */
	public boolean getRDBit() {
		if ((_bits & RD_MASK) == RD_MASK) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the RA bit.
	 * 
	 * @param flag
	 *            the new RA bit
	 */
	public void setRABit(boolean flag) {
		if (flag) {
			_bits |= RA_MASK;
		} else {
			_bits &= ~RA_MASK;
		}
	}

	/**
	 * Gets the RA bit.
	 * 
	 * @return the RA bit
	 */
	public boolean getRABit() {
		if ((_bits & RA_MASK) == RA_MASK) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the QR bit.
	 * 
	 * @param flag
	 *            the new QR bit
	 */
	public void setQRBit(boolean flag) {
		// A set QR bit marks a response and a cleared one marks a query, as dumpObject prints it.
		if (flag) {
			_bits |= QR_MASK;
		} else {
			_bits &= ~QR_MASK;
		}
	}

	/**
	 * Gets the QR bit.
	 * 
	 * @return the QR bit
	 */
	public boolean getQRBit() {
		if ((_bits & QR_MASK) == QR_MASK) {
			return true;
		}
		return false;
	}

	/**
	 * Dump object.
	 * 
	 * @param indent
	 *            the indent
	 * @param pw
	 *            the pw
	 * 
	 * @see com.lanladex.ta.aa.services.dns.DnsBase#dumpObject(java.lang.String,
	 *      java.io.PrintWriter)
	 */
	public void dumpObject(String indent, PrintWriter pw) {
		pw.println(indent + "<header>");
		pw.println(indent + "  <id>" + getID() + "</id>");
		pw.println(indent + "  <qr>" + (getQRBit() ? "response" : "query")
				+ "</qr>");
		// OPCODES and RESPONSECODES each have 16 entries to match the four-bit fields, so these
		// indexes cannot go out of range.
		pw.println(indent + "  <oc>" + OPCODES[getOpCode()] + "</oc>");
		pw.println(indent + "  <aa>" + getAABit() + "</aa>");
		pw.println(indent + "  <tc>" + getTCBit() + "</tc>");
		pw.println(indent + "  <rd>" + getRDBit() + "</rd>");
		pw.println(indent + "  <ra>" + getRABit() + "</ra>");
		pw.println(indent + "  <rc>" + RESPONSECODES[getResponseCode()]
				+ "</rc>");
		pw.println(indent + "  <qcount>" + getQCount() + "</qcount>");
		pw.println(indent + "  <ancount>" + getANCount() + "</ancount>");
		pw.println(indent + "  <nscount>" + getNSCount() + "</nscount>");
		pw.println(indent + "  <arcount>" + getARCount() + "</arcount>");
		pw.println(indent + "</header>");
	}

    /** 
 * To string.
 * 
 * @return the string
 */

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(super.toString());
        return buff.toString();
    }

    /** 
 * Finalize.
 * 
 * @throws Throwable the throwable
 */

    public void finalize() throws Throwable
    {
        // Balances the RTWatchDog.ctor call made in the constructor.
        RTWatchDog.dtor(this);
        super.finalize();
    }


}
