package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.interfaces.ldap.DBUrlBuilder;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * Database communication URL Builder.  This is used to create the
 * proper URL needed in the database communication from the database
 * information obtained from the LDAP.
 */
public class SequelinkDB2URL
implements DBUrlBuilder {
	public static final String RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/ldap/factory/SequelinkDB2URL.java_v   1.0   27 Jul 1999 14:04:22   user2  $";
	public static final String RCS_REVISION =
		"$Revision:   1.0  $";

	/**
	 * Same string as SequelinkInformixURL.mDriver, so both builders share one key in the profile's
	 * builder table.
	 */
	public static final String mDriver = "intersolv.jdbc.sequelink.SequeLinkDriver";
	
	/**
	 * Single shared instance, created when the class loads.
	 */
	private static SequelinkDB2URL theInstance = new SequelinkDB2URL();
	
	public static SequelinkDB2URL getInstance() { return theInstance; }
	
	private SequelinkDB2URL() {
		RTWatchDog.ctor(this);
	}
	public String buildURL(
			String host,
			String port,
			String database,
			String type,
			String driver) {
		StringBuffer ret = new StringBuffer();
		ret.append("jdbc:sequelink://");
		ret.append(host).append(":").append(port);
		ret.append("/[DB2-MVS];Database=").append(database);
		return (ret.toString());	
	}
	
	public void finalize() throws Throwable {
		RTWatchDog.dtor(this);
		super.finalize();
	}
}
