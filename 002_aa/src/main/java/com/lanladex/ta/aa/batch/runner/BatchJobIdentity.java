/*
 * Identifies a batch job by id, context root, servlet name, port number and port security, plus an
 * optional user that equals ignores. Constructors take the context root and servlet name either
 * separately or as one application name like "/app/run", which getNameParts splits. buildName
 * joins the two parts back together for getApplicationName. The id, context root and servlet name
 * setters trim their input and reject null or empty values, so every constructed identity has
 * non-null values for the fields that equals and hashCode read.
 */
package com.lanladex.ta.aa.batch.runner;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A key representing a batch job.
 */
public class BatchJobIdentity implements Serializable {

	private static final long serialVersionUID = -4285659128661904199L;
	
	protected String id;
	protected String contextRoot;
	protected String servletName;
	protected int portNumber;
	protected boolean portSecure;
	protected String user;

	public BatchJobIdentity(String jobID, String contextRoot, String servletName, int portNumber, boolean isPortSecure, String user) throws IllegalArgumentException {
		setId(jobID);
		setContextRoot(contextRoot);
		setServletName(servletName);
		setPortNumber(portNumber);
		setPortSecure(isPortSecure);
		setUser(user);
	}
	
	public BatchJobIdentity(String jobID, String contextRoot, String servletName, int portNumber, boolean isPortSecure) throws IllegalArgumentException {
		this(jobID, contextRoot, servletName, portNumber, isPortSecure, null);
	}
	
	/**
	 * getNameParts adds the leading slash to the first part, so "app/run" passes setContextRoot's
	 * slash check as "/app" with servlet "run".
	 */
	public BatchJobIdentity(String jobID, String applicationName, int portNumber, boolean isPortSecure, String user) throws IllegalArgumentException {
		setId(jobID);
		setPortNumber(portNumber);
		setPortSecure(isPortSecure);
		setUser(user);
		// split "/contextRoot/servletName" into its two parts
		String[] parts = BatchJobIdentity.getNameParts(applicationName);
		setContextRoot(parts[0]);
		setServletName(parts[1]);
	}

	public BatchJobIdentity(String jobID, String applicationName, int portNumber, boolean isPortSecure) throws IllegalArgumentException {
		this(jobID, applicationName, portNumber, isPortSecure, null);
	}
	
	/**
	 * @return the portNumber
	 */
	public int getPortNumber() {
		return portNumber;
	}

	/**
	 * @param portNumber the portNumber to set
	 */
	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * @return the isPortSecure
	 */
	public boolean isPortSecure() {
		return portSecure;
	}

	/**
	 * @param isPortSecure the isPortSecure to set
	 */
	public void setPortSecure(boolean isPortSecure) {
		this.portSecure = isPortSecure;
	}
	
	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	public void setId(String id) throws IllegalArgumentException {
		if (id == null)
			throw new IllegalArgumentException("Id cannot be null");
		
		// The trimmed value is what gets stored, so " job1 " and "job1" give equal identities.
		if ("".equals((id = id.trim())))
			throw new IllegalArgumentException("Id cannot be empty");
		
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getApplicationName() throws IllegalArgumentException {
		return BatchJobIdentity.buildName(getContextRoot(), getServletName());
	}
	
	/**
	 * @param contextRoot the root of the application, starting with a slash
	 */	
	public void setContextRoot(String contextRoot) throws IllegalArgumentException {
		if (contextRoot == null)
			throw new IllegalArgumentException("ContextRoot cannot be null");
		
		if ("".equals((contextRoot = contextRoot.trim())))
			throw new IllegalArgumentException("ContextRoot cannot be empty");
		
		// Unlike buildName and getNameParts, this setter does not add a missing slash; "app" is
		// rejected outright.
		if (!contextRoot.startsWith("/"))
			throw new IllegalArgumentException("ContextRoot is missing the initial slash");
		
		this.contextRoot = contextRoot;
	}
	
	public String getContextRoot() {
		return contextRoot;
	}

	public String getServletName() {
		return servletName;
	}

	public void setServletName(String servletName) {
		if (servletName == null)
			throw new IllegalArgumentException("ServletName cannot be null");
		
		if ("".equals((servletName = servletName.trim())))
			throw new IllegalArgumentException("ServletName cannot be empty");
		
		this.servletName = servletName;
	}

	/**
	 * Only the id feeds the hash. This stays consistent with equals, because equal identities
	 * always share an id.
	 */
	@Override
	public int hashCode() {
		return id.hashCode();
	}
	
	@Override
	public boolean equals(Object that) {
		
		// short circuit
		if (this == that)
			return true;
		
		if (that instanceof BatchJobIdentity) {
			
			BatchJobIdentity that2 = (BatchJobIdentity)that;
			
			// The user is not compared, so two identities that differ only by user are equal.
			if (	this.id.equals(that2.id) && 
					this.contextRoot.equals(that2.contextRoot) &&
					this.servletName.equals(that2.servletName) &&
					this.portNumber == that2.portNumber &&
					this.portSecure == that2.portSecure
					) {
				return true;
			}
		}
		  
		return false;
	}
	
	/**
	 * Helper to build a batchjob name.
	 * 
	 * @param contextRoot the context root
	 * @param servletName servlet name
	 * 
	 * @return a batch job name
	 */
	public static String buildName(String contextRoot, String servletName) throws IllegalArgumentException {
		if (contextRoot == null)
			throw new IllegalArgumentException("ContextRoot cannot be null");
		
		if ("".equals((contextRoot = contextRoot.trim())))
			throw new IllegalArgumentException("ContextRoot cannot be empty");
		
		if (servletName == null)
			throw new IllegalArgumentException("ServletName cannot be null");
		
		if ("".equals((servletName = servletName.trim())))
			throw new IllegalArgumentException("ServletName cannot be empty");
		
		StringBuilder buf = new StringBuilder();
		
		// The slash is added only if missing, so ("app", "run") and ("/app", "run") both give
		// "/app/run".
		if (contextRoot.charAt(0) == '/') {
			buf.append(contextRoot);
		}
		else { 
			buf.append('/');
			buf.append(contextRoot);
		}
		
		buf.append('/');
		buf.append(servletName);
		
		return buf.toString();
	}
	
	public static String[] getNameParts(String applicationName) throws IllegalArgumentException {
		if (applicationName == null) {
			throw new IllegalArgumentException("ApplicationName cannot be null");
		}
		
		if ("".equals((applicationName = applicationName.trim()))) {
			throw new IllegalArgumentException("ApplicationName cannot be empty");
		}
		
		String[] parts = new String[2];
		// StringTokenizer skips empty tokens and this code reads only the first two. So
		// "//app///run" gives "/app" and "run", and "/a/b/c" gives "/a" and "b".
		StringTokenizer token = new StringTokenizer(applicationName, "/");
		
		if (token.hasMoreTokens()) {
			parts[0] = "/" + token.nextToken().trim();
		}
		else {
			// This branch is reached when the name holds only slashes, such as "///", because
			// blank names were already rejected above.
			throw new IllegalArgumentException("Missing name parts, there must be 2");
		}
		
		if (token.hasMoreTokens()) {
			parts[1] = token.nextToken().trim();
		}
		else {
			// This branch is reached with a single segment such as "/app", which cannot supply a
			// servlet name.
			throw new IllegalArgumentException("Missing name parts, there must be 2");
		}
		
		return parts;
	}
}
