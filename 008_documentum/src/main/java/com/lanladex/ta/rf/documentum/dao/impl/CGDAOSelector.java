package com.lanladex.ta.rf.documentum.dao.impl;

import com.lanladex.ta.rf.documentum.dao.ICGDAOContext;

/**
 * Selects the ICGDAOContext implementation that matches a context identifier.
 **/
public class CGDAOSelector
{
	/**
	 * Returns the context implementation for the given identifier ("WEBDAV" or "Documentum").
	 * @param identifier
	 * @return <code>ICGDAOContext</code>
	 */
	public static ICGDAOContext getContextFactory(String identifier)
	{
		if ( identifier == null )
			throw new IllegalArgumentException("CGDAO Context must not be null.");
		
		// Matching uses equals, so it is exact and case-sensitive: "webdav" or "DOCUMENTUM" reach
		// the unknown-identifier exception. Each call builds a new instance.
		if ( identifier.equals("WEBDAV") )
			return new CGDAOWEBDAV();
		
		if (identifier.equals("Documentum") )
			return new CGDAODCTM();
		
		throw new IllegalArgumentException("Unknown Context identifier.");
	}
}
