package com.lanladex.ta.aa.services.dns;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * The Class DnsLookup.
 */
public class DnsLookup implements DnsConstants {

	/** The Constant RCS_HEADER. */
	static final public String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/services/dns/DnsLookup.java_v   1.0   27 Oct 1999 16:01:42   dev01  $";
	
	/** The Constant RCS_REVISION. */
	static final public String RCS_REVISION = "$Revision:   1.0  $";

	/** The Constant DEFAULT_PORT. */
	static final public int DEFAULT_PORT = 53;

	/** The Constant DEBUG_DUMP. */
	static final boolean DEBUG_DUMP = false;

	/** The Constant TIMEOUT. */
	static final public int TIMEOUT = 10 * 1000;

	/** The server port. */
	int serverPort = DEFAULT_PORT;

	/** The server name. */
	String serverName;

	/** The server address. */
	InetAddress serverAddress;

	/** The out PW. */
	PrintWriter outPW;

	// Results from last search
	/** The last search header. */
	DnsHeader lastSearchHeader;

	/** The questions. */
	DnsQuestion[] questions;

	/** The answers. */
	DnsResource[] answers;

	/** The nsrecords. */
	DnsResource[] nsrecords;

	/** The otherrecords. */
	DnsResource[] otherrecords;

	/**
	 * Instantiates a new dns lookup.
	 * 
	 * @param server
	 *            the server
	 * 
	 * @throws DnsLookupException
	 *             the dns lookup exception
	 */
	public DnsLookup(String server) throws DnsLookupException {
		RTWatchDog.ctor( this );
		// setServer resolves the name at once, so an unknown host fails here with
		// DnsLookupException rather than on the first query.
		setServer(server);
		setPort(DEFAULT_PORT);
		outPW = new PrintWriter(System.out, true);
	}

	/**
	 * Instantiates a new dns lookup.
	 * 
	 * @param server
	 *            the server
	 * @param port
	 *            the port
	 * 
	 * @throws DnsLookupException
	 *             the dns lookup exception
	 */
	public DnsLookup(String server, int port) throws DnsLookupException {
		RTWatchDog.ctor( this );
		setServer(server);
		setPort(port);
	}

	/**
	 * Sets the server.
	 * 
	 * @param name
	 *            the new server
	 * 
	 * @throws DnsLookupException
	 *             the dns lookup exception
	 */
	synchronized public void setServer(String name) throws DnsLookupException {
		serverName = name;
		try {
			serverAddress = InetAddress.getByName(serverName);
		} catch (UnknownHostException e) {
			throw new DnsLookupException(e);
		}
	}

	/**
	 * Sets the server address.
	 * 
	 * @param ia
	 *            the new server address
	 */
	synchronized public void setServerAddress(InetAddress ia) {
		serverAddress = ia;
		serverName = serverAddress.getHostName();
	}

	/**
	 * Sets the port.
	 * 
	 * @param port
	 *            the new port
	 */
	synchronized public void setPort(int port) {
		// Any negative port falls back to 53.
		if (port < 0) {
			port = DEFAULT_PORT;
		}
		serverPort = port;
	}

	/**
	 * Do query.
	 * 
	 * @param dos
	 *            the dos
	 * 
	 * @throws DnsLookupException
	 *             the dns lookup exception
	 */
	void doQuery(DnsOutputStream dos) throws DnsLookupException {
		// Results from the previous search are cleared first, so after a failure these fields are
		// null rather than stale.
		lastSearchHeader = null;
		questions = null;
		answers = null;
		nsrecords = null;
		otherrecords = null;

		byte[] dataBlock = dos.toByteArray();

		int len = dataBlock.length;

		DatagramSocket socket = null;

		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			throw new DnsLookupException(e);
		}

		DatagramPacket out = new DatagramPacket(dataBlock, len, serverAddress,
				serverPort);

		// A 512-byte buffer holds a classic UDP DNS reply. DatagramSocket discards any bytes
		// beyond the buffer.
		byte[] buf = new byte[512];
		DatagramPacket in = new DatagramPacket(buf, buf.length);

		try {
			// receive waits at most TIMEOUT, which is 10 seconds. A timeout surfaces as
			// SocketTimeoutException and is caught as InterruptedIOException.
			socket.setSoTimeout(TIMEOUT);
			socket.send(out);
			socket.receive(in);
		} catch (SocketException e) {
			throw new DnsLookupException(e);
		} catch (InterruptedIOException e) {
			throw new DnsLookupException(e);
		} catch (IOException e) {
			throw new DnsLookupException(e);
		} finally {
			socket.close();
		}

		// Exactly the bytes received are copied, so parsing never sees leftover buffer contents.
		byte[] response = new byte[in.getLength()];
		System.arraycopy(in.getData(), 0, response, 0, response.length);

		// The header is written first, so the first two bytes of the query are its ID, e.g. 0x12
		// 0x34 gives 0x1234. A reply with any other ID is rejected.
		short queryId = (short) (((dataBlock[0] & 0xFF) << 8) | (dataBlock[1] & 0xFF));

		try {
			DnsInputStream dis = new DnsInputStream(response);
			DnsHeader responseHeader = new DnsHeader();
			responseHeader.readObject( dis );
			if (responseHeader.getID() != queryId) {
				throw new DnsLookupException("Response id does not match query id");
			}
			lastSearchHeader = responseHeader;
			
			// Counts are stored as signed shorts, and masking yields 0 to 65535, so 0xFFFF means
			// 65535 entries rather than -1. Sections are parsed in wire order: questions, answers,
			// authority, then additional.
			questions = new DnsQuestion[ lastSearchHeader.getQCount() & 0xFFFF ];
			for ( int i = 0; i < questions.length; i++ ) {
					questions[i] = new DnsQuestion();
					questions[i].readObject( dis );
			}
			
			answers = new DnsResource[ lastSearchHeader.getANCount() & 0xFFFF ];
			for ( int i = 0; i < answers.length; i++ ) {
					answers[i] = new DnsResource();
					answers[i].readObject( dis );
			}

			nsrecords = new DnsResource[ lastSearchHeader.getNSCount() & 0xFFFF ];
			for ( int i = 0; i < nsrecords.length; i++ ) {
					nsrecords[i] = new DnsResource();
					nsrecords[i].readObject( dis );
			}

			otherrecords = new DnsResource[ lastSearchHeader.getARCount() & 0xFFFF ];
			for ( int i = 0; i < otherrecords.length; i++ ) {
					otherrecords[i] = new DnsResource();
					otherrecords[i].readObject( dis );
			}

		}
		catch (IOException ex) {
			throw new DnsLookupException(ex);
		}
	}

	/**
	 * Gets the hostfor IP.
	 * 
	 * @param ipAddress
	 *            the ip address
	 * 
	 * @return the hostfor IP
	 * 
	 * @throws DnsLookupException
	 *             the dns lookup exception
	 */
	synchronized public String getHostForIP(String ipAddress)
			throws DnsLookupException {
		// This method is synchronized because doQuery stores its results in instance fields that
		// the checks below read.
		DnsOutputStream dos = new DnsOutputStream();

		try {
			DnsHeader header = new DnsHeader();
			header.setOpCode(DnsHeader.OPCODE_QUERY);
			header.setRDBit(true);
			header.setQCount(1);
			header.writeObject( dos );

			/*
			 * We need to turn the ipaddress into a reversed lookup
			 */
			StringTokenizer tokenizer = new StringTokenizer(ipAddress, ".");
			// Exactly four dot-separated parts are required. Fewer throw, and any parts after the
			// fourth are ignored.
			String[] tokens = new String[4];
			int idx = 0;
			while (idx < tokens.length && tokenizer.hasMoreTokens()) {
				tokens[idx++] = tokenizer.nextToken();
			}
			if (idx != tokens.length) {
				throw new DnsLookupException("Invalid IP Address: " + ipAddress);
			}

			DnsQuestion question = new DnsQuestion();
			question.setName(tokens[3] + "." + tokens[2] + "." + tokens[1]
					+ "." + tokens[0] + ".IN-ADDR.ARPA");
			question.setType( TYPE_PTR );
			question.setQClass( CLASS_IN );
			question.writeObject( dos );
		}
		catch (IOException ex) {
			throw new DnsLookupException(ex);
		}

		doQuery(dos);

		// lastSearchHeader is set by now, since any failure in doQuery throws.
		if (lastSearchHeader.getResponseCode() != 0) {
			throw new DnsLookupException("Lookup failure: "
					+ DnsHeader.RESPONSECODES[lastSearchHeader
							.getResponseCode()]);
		}

		if (answers.length == 0) {
			throw new DnsLookupException("No records found for " + ipAddress);
		}

		// Only the first answer is returned.
		return answers[0].getResourceData();
	}

	/**
	 * Gets the iPfor host.
	 * 
	 * @param ipAddress
	 *            the ip address
	 * 
	 * @return the iPfor host
	 * 
	 * @throws DnsLookupException
	 *             the dns lookup exception
	 */
	synchronized public DnsResource[] getIPForHost(String ipAddress)
			throws DnsLookupException {
		DnsOutputStream dos = new DnsOutputStream();

		try {
			DnsHeader header = new DnsHeader();
			header.setOpCode(DnsHeader.OPCODE_QUERY);
			header.setRDBit(true);
			header.setQCount(1);
			header.writeObject( dos );

			DnsQuestion question = new DnsQuestion();
			question.setName(ipAddress);
			question.setType(TYPE_A);
			question.setQClass(CLASS_IN);
			question.writeObject( dos );
		}
		catch (IOException ex) {
			throw new DnsLookupException(ex);
		}

		doQuery(dos);

		if (lastSearchHeader.getResponseCode() != 0) {
			throw new DnsLookupException("Lookup failure: "
					+ DnsHeader.RESPONSECODES[lastSearchHeader
							.getResponseCode()]);
		}

		// Unlike getHostForIP, an empty answer set is returned as a zero-length array rather than
		// an exception.
		return answers;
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
