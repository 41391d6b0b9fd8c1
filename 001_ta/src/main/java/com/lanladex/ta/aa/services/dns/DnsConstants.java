package com.lanladex.ta.aa.services.dns;

/**
 * The Interface DnsConstants.
 */
public interface DnsConstants {

	/** The Constant RCS_HEADER. */
	static final String RCS_HEADER = "$Header:   //vcs.example/vcs/vcs/distarch/ta/aa/services/dns/DnsConstants.java_v   1.0   27 Oct 1999 16:02:28   dev01  $";
	
	/** The Constant RCS_REVISION. */
	static final String RCS_REVISION = "$Revision:   1.0  $";

	// DNS type codes
	/**
         * <pre>
         *  type       value               meaning
         *  TYPE_A         1                 a host address
         *  TYPE_NS        2                 an authoritative name server
         *  TYPE_MD        3                 a mail destination (Obsolete - use 
         *  TYPE_MF        4                 a mail forwarder (Obsolete - use MX) 
         *  TYPE_CNAME     5                 the canonical name for an alias
         *  TYPE_SOA       6                 marks the start of a zone of authority
         *  TYPE_MB        7                 a mailbox domain name (EXPERIMENTAL) 
         *  TYPE_MG        8                 a mail group member (EXPERIMENTAL) 
         *  TYPE_MR        9                 a mail rename domain name (EXPERIMENTAL) 
         *  TYPE_NULL      10                a null RR (EXPERIMENTAL) 
         *  TYPE_WKS       11                a well known service description 
         *  TYPE_PTR       12                a domain name pointer 
         *  TYPE_HINFO     13                host information 
         *  TYPE_MINFO     14                mailbox or mail list information 
         *  TYPE_MX        15                mail exchange 
         *  TYPE_TXT       16                text strings 
         *  </pre>
         */
	static final short TYPE_A = (short)1;

	/** The Constant TYPE_NS. */
	static final short TYPE_NS = (short)2;

	/** The Constant TYPE_MD. */
	static final short TYPE_MD = (short)3;

	/** The Constant TYPE_MF. */
	static final short TYPE_MF = (short)4;

	/** The Constant TYPE_CNAME. */
	static final short TYPE_CNAME = (short)5;

	/** The Constant TYPE_SOA. */
	static final short TYPE_SOA = (short)6;

	/** The Constant TYPE_MB. */
	static final short TYPE_MB = (short)7;

	/** The Constant TYPE_MG. */
	static final short TYPE_MG = (short)8;

	/** The Constant TYPE_MR. */
	static final short TYPE_MR = (short)9;

	/** The Constant TYPE_NULL. */
	static final short TYPE_NULL = (short)10;

	/** The Constant TYPE_WKS. */
	static final short TYPE_WKS = (short)11;

	/** The Constant TYPE_PTR. */
	static final short TYPE_PTR = (short)12;

	/** The Constant TYPE_HINFO. */
	static final short TYPE_HINFO = (short)13;

	/** The Constant TYPE_MINFO. */
	static final short TYPE_MINFO = (short)14;

	/** The Constant TYPE_MX. */
	static final short TYPE_MX = (short)15;

	/** The Constant TYPE_TXT. */
	static final short TYPE_TXT = (short)16;

	/** The Constant TYPE_AXFR. */
	static final short TYPE_AXFR = (short)252;

	/** The Constant TYPE_MAILB. */
	static final short TYPE_MAILB = (short)253;

	/** The Constant TYPE_MAILA. */
	static final short TYPE_MAILA = (short)254;

	/** The Constant TYPE_ALL. */
	static final short TYPE_ALL = (short)255;

	// DNS class codes
	/**
         * <pre>
         *  class      value               meaning
         *  CLASS_IN       1                 the Internet
         *  CLASS_CS       2                 the CSNET class (Obsolete - used only for 
         *  CLASS_CH       3                 the CHAOS class 
         *  CLASS_HS       4                 Hesiod 
         *  </pre>
   */
	static final short CLASS_IN = (short)1;

	/** The Constant CLASS_CS. */
	static final short CLASS_CS = (short)2;

	/** The Constant CLASS_CH. */
	static final short CLASS_CH = (short)3;

	/** The Constant CLASS_HS. */
	static final short CLASS_HS = (short)4;

	/** The Constant CLASS_ALL. */
	static final short CLASS_ALL = (short)255;
}
