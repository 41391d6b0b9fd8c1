package com.lanladex.ta.aa.mutualauth;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Sets JVM-wide javax.net.ssl system properties from TrustKeyStoreBean entries bound under
 * java:comp/env. Each call overwrites earlier values. The default SSL context reads them when it
 * is first created, so these calls must come before that.
 */
public class SSLRepertoire {

	// logger
	private static final Logger logger = Logger.getLogger(SSLRepertoire.class);


	/**
	 * method to set key store
	 * @param keyName key store reference
	 */
	public static void setRepertoire(String keyName) throws NamingException {

		logger.debug("in setRepertoire key name = " + keyName);

		Context environ =null;
		TrustKeyStoreBean ts;
		InitialContext ctx = null;
		String fileLocation;
		String filePassword;

		ctx = new InitialContext();

		// Get a reference to all the "resources" for this application
		environ = (Context)ctx.lookup("java:comp/env");

		// Retrieve the filename object from the environment
		ts = (TrustKeyStoreBean)environ.lookup(keyName);
		// The name must be bound to a TrustKeyStoreBean. Any other object fails the cast above
		// with ClassCastException.
		fileLocation = ts.getFileLocation();
		filePassword = ts.getFilePassword();
		
		System.setProperty("javax.net.ssl.keyStore", fileLocation);
		// The key store type is fixed to JCEKS, so the file must be in that format.
		System.setProperty("javax.net.ssl.keyStoreType", "JCEKS");
		System.setProperty("javax.net.ssl.keyStorePassword", filePassword);

		return;

	}

	/**
	 * method to set both trust and key stores
	 * @param keyName key store reference
	 * @param trustName trust store reference
	 */
	public static void setRepertoire(String keyName, String trustName) throws NamingException {

		logger.debug("in setRepertoire key name = " + keyName + " trustName " + trustName);
		Object obj = null;

		Context environ =null;
		InitialContext ctx = null;
		TrustKeyStoreBean ts = null;
		String fileLocation = null;
		String filePassword = null;

		ctx = new InitialContext();
		// Get a reference to all the "resources" for this application
		environ = (Context)ctx.lookup("java:comp/env");

		// Retrieve the filename object from the environment
		obj =  environ.lookup(trustName);
		// The trust store is looked up first. A missing name throws NamingException before any
		// property is set.
		ts = (TrustKeyStoreBean)obj;
		fileLocation = ts.getFileLocation();
		filePassword = ts.getFilePassword();
		
		obj = environ.lookup(keyName);
		ts = (TrustKeyStoreBean)obj;
		String fileLocation2 = ts.getFileLocation();
		String filePassword2 = ts.getFilePassword();
		
		// No trustStoreType is set, so the trust store is read with the JVM default type.
		System.setProperty("javax.net.ssl.trustStore", fileLocation);
		System.setProperty("javax.net.ssl.trustStorePassword", filePassword);

		System.setProperty("javax.net.ssl.keyStore", fileLocation2);
		System.setProperty("javax.net.ssl.keyStoreType", "JCEKS");
		System.setProperty("javax.net.ssl.keyStorePassword", filePassword2);

		return;

	}


	/**
	 * method to set both trust and key stores
	 * @param keyName key store reference
	 */
	public static void setXrefRepertoire(String keyName) throws NamingException {

		logger.debug("in setXrefRepertoire key name = " + keyName);
		Object obj = null;

		Context environ =null;
		InitialContext ctx = null;
		TrustKeyStoreBean ts = null;
		String fileLocation = null;
		String filePassword = null;

		ctx = new InitialContext();
		
		// Get a reference to all the "resources" for this application
		environ = (Context)ctx.lookup("java:comp/env");

		// Retrieve the filename object from the environment
		obj =  environ.lookup("TandemTrustStore");
		// The trust store name is fixed to the "TandemTrustStore" entry. Only the key store varies
		// by caller.
		ts = (TrustKeyStoreBean)obj;
		fileLocation = ts.getFileLocation();
		filePassword = ts.getFilePassword();
		
		obj = environ.lookup(keyName);
		ts = (TrustKeyStoreBean)obj;
		String fileLocation2 = ts.getFileLocation();
		String filePassword2 = ts.getFilePassword();
		
		System.setProperty("javax.net.ssl.trustStore", fileLocation);
		System.setProperty("javax.net.ssl.trustStorePassword", filePassword);

		System.setProperty("javax.net.ssl.keyStore", fileLocation2);
		System.setProperty("javax.net.ssl.keyStoreType", "JCEKS");
		System.setProperty("javax.net.ssl.keyStorePassword", filePassword2);

		return;

	}

}
