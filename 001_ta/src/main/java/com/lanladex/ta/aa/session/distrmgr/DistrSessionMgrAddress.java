package com.lanladex.ta.aa.session.distrmgr;

import com.lanladex.ta.aa.exceptions.session.InvalidCredentialsException;
import com.lanladex.ta.aa.exceptions.session.SessionMgrErrorMessages;
import com.lanladex.ta.aa.exceptions.session.SessionMgrException;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** 
 * Distributed Session Manager address that encodes/decodes host, port, and
 * whether the host is kept as an IP address or a DNS name.  Before the
 * character substitution the format of the address is
 * portNumber.hostIdentifier, with the port number in base 36.
 * If the host is an IP address, the hostIdentifier starts with 'i', a
 * leading '0' is kept and the rest is read in base 18 and written in
 * base 36.  If the host is DNS, then the hostIdentifier is preceded by an 'n'.
 * <br>
 * The encoded address is the id returned by getSessionMgrId().
 */
public class DistrSessionMgrAddress
	implements SessionMgrErrorMessages
{
	/**
	 * Revision keyword strings filled in by the version-control tool.
	 */
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/session/distrmgr/DistrSessionMgrAddress.java_v   1.4   Apr 30 2002 10:41:02   dev01  $";
	public static final String RCS_REVISION =
		"$Revision:   1.4  $";
	
	private final static char PORT_DELIMITER = '.';
	
	// encoding table
	private static byte[] encode;
	// decoding table
	private static byte[] decode;
	/**
	 * The table must hold each value 0..127 exactly once, or the inverse built below loses entries
	 * and ids no longer round-trip.
	 */
	static
	{
		// Note that this table is 128 characters in size although
		// ASCII only contains encodings for 0-127 = 128 decimal 
		// so [0] is the NULL encoded while [127] is the DEL encoded.
		encode = new byte[]
		{
/*NUL*/		0,
/*soh*/		1,
/*stx*/		2,
/*etx*/		3,
/*eot*/		4,
/*enq*/		5,
/*ack*/		6,
/*bel*/		7,
/*bs*/		8,
/*ht*/		9,
/*nl*/		10,
/*vt*/		11,
/*np*/		12,
/*cr*/		13,
/*so*/		14,
/*si*/		15,
/*dle*/		16,
/*dc1*/		17,
/*dc2*/		18,
/*dc3*/		19,
/*dc4*/		20,
/*nak*/		21,
/*syn*/		22,
/*etb*/		23,
/*can*/		24,
/*em*/		25,
/*sub*/		26,
/*esc*/		27,
/*fs*/		28,
/*gs*/		29,
/*rs*/		30,
/*us*/		31,
/*space*/	32,
/*!*/		33,
/*"*/		34,
/*#*/		35,
/*$*/		36,
/*%*/		37,
/*&*/		38,
/*'*/		39,
/*(*/		40,
/*)*/		41,
/***/		42,
/*+*/		43,
/*,*/		44,
/*-*/		45,
/*.*/		122,	// was 46
/*/*/		47,
/*0*/		97,
/*1*/		113,
/*2*/		49,
/*3*/		102,
/*4*/		118,
/*5*/		54,
/*6*/		106,
/*7*/		107,
/*8*/		98,
/*9*/		114,
/*:*/		58,
/*;*/		59,
/*<*/		60,
/*=*/		61,
/*>*/		62,
/*?*/		63,
/*@*/		64,
/*A*/		65,
/*B*/		66,
/*C*/		67,
/*D*/		68,
/*E*/		69,
/*F*/		70,
/*G*/		71,
/*H*/		72,
/*I*/		73,
/*J*/		74,
/*K*/		75,
/*L*/		76,
/*M*/		77,
/*N*/		78,
/*O*/		79,
/*P*/		80,
/*Q*/		81,
/*R*/		82,
/*S*/		83,
/*T*/		84,
/*U*/		85,
/*V*/		86,
/*W*/		87,
/*X*/		88,
/*Y*/		89,
/*Z*/		90,
/*[*/		91,
/*\*/		92,
/*]*/		93,
/*^*/		94,
/*_*/		95,
/*`*/		96,
/*a*/		50,
/*b*/		52,
/*c*/		100,
/*d*/		116,
/*e*/		48,
/*f*/		112,
/*g*/		51,
/*h*/		99,
/*i*/		115,
/*j*/		55,
/*k*/		103,
/*l*/		119,
/*m*/		108,
/*n*/		109,
/*o*/		56,
/*p*/		104,
/*q*/		120,
/*r*/		53,
/*s*/		101,
/*t*/		117,
/*u*/		57,
/*v*/		105,
/*w*/		111,
/*x*/		110,
/*y*/		121,
/*z*/		46,	// was 122
/*{*/		123,	// no change
/*|*/		124,
/*}*/		125,
/*~*/		126,
/*del*/		127	// no change
		};

		// decode the table!
		decode = new byte[128];
		for (int j = 0; j < 128; j++)
		{
			// This inverts the table only because encode is a permutation of 0..127.
			decode[encode[j]] = (byte) j;
		}
	}

	private static String encodeAddress(String address)
	{
		byte[] bites = address.getBytes();
		for (int i = 0; i < bites.length; i++)
		{
			// Bytes above 127 are negative in Java and fail as an array index, so only ASCII ids
			// can be encoded. The same holds for decoding.
			bites[i] = encode[bites[i]];
		}
		return new String(bites);
	}

	private static String decodeAddress(String address)
	{
		byte[] bites = address.getBytes();
		for (int i = 0; i < bites.length; i++)
		{
			bites[i] = decode[bites[i]];
		}
		return new String(bites);
	}

	/**
	 * Builds the host part as a flag char ('i' or 'n') followed by the packed IP or the
	 * lower-cased DNS name.
	 */
	private static String encodeHost(InetAddress address, char encoding)
	{
		StringBuffer host = new StringBuffer();
		host.append(encoding);  // first char of id is the IP or name flag
		
		if (encoding == 'i')  // encode IP_address
		{
			int len = 0;
			String ip = address.getHostAddress();
			// parseLong drops leading zeros, so a leading '0' would vanish on decode. It is
			// written out literally instead.
			if (ip.charAt(0) == '0')
			{
				// preserve leading '0' in IP address
				host.append('0');
				ip = ip.substring(1);
			}
			
			// Ipv6 is delimited by ':' ,Ipv4 is delimited with '.', 
			// '.' = 46 is clobbered during encoding so re-map to 'g' char
			ip = ip.replace('.', 'g');
			// 'g' and 'h' are the two base-18 digits after the hex letters a-f, so the whole IPv4
			// or IPv6 text parses in base 18.
			ip = ip.replace(':', 'h');
			
			boolean first = true;
			
			// encode the octets
			while (ip.length() > 0)
			{
				// Long chunks are split into runs of up to 15 base-18 digits. For example, "1g2"
				// is 1*324 + 16*18 + 2 = 614, written in base 36 as "h2".
				if (ip.length() > 15)
				{
					// 18^15 is about 6.7e18, under Long.MAX_VALUE (about 9.2e18). 18^16 is about
					// 1.2e20 and would overflow.
					len = 15;	// max base 18 digits that fit in a long
					// The next chunk starts at len. Backing off keeps it from starting with '0',
					// which parseLong would drop.
					while (ip.charAt(len) == '0')
					{
						// keep the next chunk from starting with '0'
						--len;
					}
				}
				else
				{
					len = ip.length();
				}
				
		     	if (!first)  // no leading delimiter
		     	{
			     	// '.' also ends the port, so the port is split off at the first '.'. Base-36
			     	// port text never contains one.
			     	host.append('.');
		     	}
		     	else
		     	{
		     		first = false;
		     	}
		     	
				// cast the octets to base 18 numbers, then encode in base 36
				host.append(
					Long.toString(Long.parseLong(ip.substring(0,len), 18), 36));
				
				ip = ip.substring(len);
			}
		}
		else  // encode DNS name
		{
			// Lower-casing makes ids built from differently cased names of the same host compare
			// equal.
			host.append(address.getHostName().toLowerCase());
		}
		
		return host.toString();
	}
	
	private static InetAddress decodeHost(String host)
			throws InvalidCredentialsException
	{
		// An empty host has no flag char.
		if (host.length() < 1)
		{
			throw new InvalidCredentialsException();
		}
		
		// test character 0 for encoding
		char c = host.charAt(0);
		host = host.substring(1);  //encoded host is one char shorter than orig
		
		if (c == 'i')  // host is IP address to decipher
		{
			int len = 0;
			StringBuffer ip = new StringBuffer();
			
			// preserve leading zero in IP address that would have been removed
			if (host.startsWith("0"))
			{
				// preserve leading '0' in IP address
				ip.append('0');
				host = host.substring(1);
			}
			
			while (true)
			{
				boolean end = false;
				// Each '.' ends one base-36 chunk that was packed from up to 15 base-18 digits.
				len = host.indexOf('.');
				if (len < 0)
				{
					end = true;	
					len = host.length();  // set length to end
				}
				
				// decode base36 encoding and cast to base 18 then append
				try
				{
					ip.append(
						Long.toString(Long.parseLong(host.substring(0,len), 36), 18));
				}
				catch (NumberFormatException e)
				{
					throw new InvalidCredentialsException();
				}

				if (end) break;  // stop after the last part
				
				host = host.substring(len+1);
			}
			
			host = ip.toString();
			
			// turn the delimiters back to '.' and ':'
			host = host.replace('g', '.');
			// Reverses the 'g'/'h' substitution made in encodeHost.
			host = host.replace('h', ':');
		}
		else if (c != 'n')
		{
			// name flag missing
			throw new InvalidCredentialsException();
		}
		
		InetAddress address = null;
		try
		{
			// For 'n' this resolves the DNS name. For 'i' it parses the rebuilt literal address.
			address = InetAddress.getByName(host);
		}
		catch (UnknownHostException e)
		{
			throw new InvalidCredentialsException();	
		}
		
		return address;
	}

	/** 
	 * Encode the port number.
	 */
	private static String encodePort(int port)
	{		
		// encode into base 36
		return Integer.toString(port, 36);		
	}
				
	/** 
	 * Decode the port number.
	 */
	private static int decodePort(String port)
		throws InvalidCredentialsException
	{
		if (port.length() < 1)
		{
			throw new InvalidCredentialsException();	
		}
		int p;
		try
		{
			p = Integer.valueOf(port, 36).intValue();
		}
		catch (NumberFormatException e)
		{
			throw new InvalidCredentialsException();	
		}
		
		// Port 0 is rejected here, so an address built from an id never reports usePortmapper().
		if ((p < 1) || (p > 65535))
		{
			throw new InvalidCredentialsException();	
		}
		
		return p;
	}
	
	private InetAddress address;
	private int port;
	private String identifier;
	boolean useIPAddress;
	
	/**
	 * Instantiate the Decoder based on the identifier String.
	 */
	public DistrSessionMgrAddress(String identifier)
		throws SessionMgrException
	{
		String id = decodeAddress(identifier);
		
		int delim = id.indexOf(PORT_DELIMITER);
		// -1 means no delimiter, and 0 means an empty port. Both are rejected.
		if (delim < 1)
		{
			throw new InvalidCredentialsException();	
		}
		
		port = decodePort(id.substring(0, delim));
		id = id.substring(delim+1);
		
		address = decodeHost(id);
		
		// The id is kept as given, not re-encoded. useIPAddress stays false.
		this.identifier = identifier;
	}
	
	/** 
	 * Instantiate based on the local host and port.
	 */
	public DistrSessionMgrAddress(boolean useIPAddress, int j2eeSessionMgrRPCPort)
		throws SessionMgrException
	{
		this.useIPAddress = useIPAddress;
		try
		{
			address = InetAddress.getLocalHost();
		}
		catch (UnknownHostException e)
		{
			throw new SessionMgrException("Failed to look up local host", e);
		}
		port = j2eeSessionMgrRPCPort;
		// The id must be built after address and port are set.
		resetIdentifier();
	}
	
	/**
	 * Rebuilds the id so that equals and hashCode follow the new port.
	 */
	void setPort(int port)
	{
		this.port = port;
		resetIdentifier();
	}
	
	private void resetIdentifier()
	{
		char hostEnc = 'n';
		if (useIPAddress)
		{
			hostEnc = 'i';
		}
		String id = 
			new StringBuilder(encodePort(port)).append(PORT_DELIMITER).append(
				encodeHost(address, hostEnc)).toString();
		// The character substitution is applied last, over port, delimiter and host alike.
		identifier = encodeAddress(id);
	}
	
	/**
	 * Returns the encoded session manager id.
	 */
	public String getSessionMgrId()
	{
		return identifier;	
	}
	
	public boolean usePortmapper()
	{
		// Port 0 can only come from the local-host constructor or setPort.
		if (port == 0)
		{
			return true;	
		}
		
		return false;
	}
	
	/**
	 * Returns an InternetAddress for the internet host name.
	 */
	public InetAddress getInetAddress()
	{
		return address;
	}
	
	/**
	 * Returns the integer port number Internet port number.
	 */
	public int getPortNumber()
	{
		return port;
	}
	
	/**
	 * Returns true if the encoded identifiers of the two instances are equal.
	 */
	public boolean equals(Object o)
	{
		if ((o == null) || (!(o instanceof DistrSessionMgrAddress)))
		{
			return false;	
		}
		
		// Compares encoded ids, so the same host and port with different IP/DNS flags are not
		// equal.
		return identifier.equals(((DistrSessionMgrAddress)o).identifier);
	}
	
	/**
	 * Returns the hash code of the encoded identifier.
	 */
	public int hashCode()
	{
		return identifier.hashCode();
	}
	
	public String toString()
	{
		return new StringBuilder("DistrSessionMgrAddress, id=").append(
				identifier).append(" host=").append(
				address.getHostName()).append(
				" IP=").append(address.getHostAddress()).append(
				" port=").append(port).toString();
	}
	
}
