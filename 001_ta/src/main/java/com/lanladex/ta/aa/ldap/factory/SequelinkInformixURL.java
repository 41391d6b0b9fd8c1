/*
 * Singleton builder that forms a SequeLink JDBC URL for an Informix database from a host, port and
 * database name. ApplicationProfile_Impl registers it under mDriver by default and calls it from
 * getDBUrl when the profile holds no explicit dbURL.
 */
package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.interfaces.ldap.DBUrlBuilder;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * Database communication URL Builder.  This is used to create the
 * proper URL needed in the database communication from the database
 * information obtained from the LDAP.
 */
public class SequelinkInformixURL
implements DBUrlBuilder {
	public static final String RCS_HEADER =
		"$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/LDAP/factory/SequelinkInformixURL.java_v   1.1   11 May 1999 14:28:18   user2  $";
	public static final String RCS_REVISION =
		"$Revision:   1.1  $";

	/**
	 * SequelinkDB2URL.mDriver holds the same string, so registering that builder through
	 * setURLBuilder replaces this one.
	 */
	public static final String mDriver = "intersolv.jdbc.sequelink.SequeLinkDriver";
	
	private static SequelinkInformixURL theInstance = new SequelinkInformixURL();
	
	public static SequelinkInformixURL getInstance() { return theInstance; }
	
	private SequelinkInformixURL() {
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
		ret.append("/[Informix];Database=").append(database);
		return (ret.toString());	
	}
	
	public String toString() {
		return ("Sequenlink to Informix URL Builder");
	}
	
	public void finalize() throws Throwable {
		RTWatchDog.dtor(this);
		super.finalize();
	}
}
