/*
 * JNDI object factory that builds a TrustKeyStoreBean from the address entries of a Reference, and
 * SSLRepertoire looks these beans up to set the JVM's SSL key and trust store properties. A
 * "location" entry sets the file path. A "password" entry is decrypted by the bean's setter.
 * Entries of any other type are ignored.
 */
package com.lanladex.ta.aa.mutualauth;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import org.apache.log4j.Logger;

public class TrustKeyStoreFactory implements ObjectFactory {

	// logger
	private static final Logger logger = Logger.getLogger(TrustKeyStoreFactory.class);

	
	public Object getObjectInstance(Object obj,
			Name name,
			Context nameCtx,
			Hashtable environment)
				throws NamingException
	{

		TrustKeyStoreBean keyStore = new TrustKeyStoreBean();
		Reference ref;
		String type;
		String content;

		ref = (Reference)obj;
		Enumeration addrs = ref.getAll();
	
		// Entries are applied in order, so a repeated type overwrites the value set earlier.
		while (addrs.hasMoreElements()) {
			RefAddr addr = (RefAddr)addrs.nextElement();
			type = addr.getType();
			// The content is cast to String, so every address must hold string content, whatever
			// its type.
			content = (String)addr.getContent();
			if (type.equals("location")) {
				keyStore.setFileLocation(content);
			} else if (type.equals("password")) {
				// A decryption failure is logged and reported to the caller as a
				// NamingException.
				try {
					keyStore.setFilePassword(content);
				} catch (Exception e) {
					logger.error("exception decrypting password");
					logger.error(e.getMessage());
					e.getStackTrace();
					NamingException ne = new NamingException("exception decrypting password");
					ne.setRootCause(e);
					throw ne;
				}
			}
		}

		return keyStore;

	}
	
}
