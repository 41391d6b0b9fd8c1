/*
 * Holds what is needed to queue one batch job: the worker, a checked context root and servlet
 * name, the port and its secure flag, a start time that also seeds the priority, and an optional
 * parent identity and job name. Both constructors assign through the setters, so a null worker or
 * a bad name throws IllegalArgumentException before the object can be used. The second constructor
 * splits a combined application name with getNameParts. Equality uses the context root, servlet
 * name, port and secure flag, and the hash uses the context root alone.
 */
package com.lanladex.ta.aa.batch.runner;

import java.util.StringTokenizer;

public class BatchJobSubmissionContext
{
	protected BatchJobWorker worker;
	
	protected String          contextRoot;
	protected String          servletName;
	
	protected int             portNumber;
	protected boolean         portSecure;

	protected long            startTime;
	protected long            priority;
	
	protected BatchJobIdentity parentJobIdentity;
	
	protected String           batchJobName;

	public BatchJobSubmissionContext (BatchJobWorker worker,
			                          String contextRoot, 
			                          String servletName,
			                          int portNumber,
			                          boolean isPortSecure)
		throws IllegalArgumentException
	{
		super  ( );
		
		setWorker (worker);
		
		setContextRoot (contextRoot);

		setServletName (servletName);

		setPortNumber (portNumber);
		
		setPortSecure (isPortSecure);

		setStartTime (System.currentTimeMillis( ));
		
		// Priority starts as the creation time in milliseconds, so a context created later gets a
		// larger number unless setPriority replaces it.
		setPriority (getStartTime( ));
	}

	public BatchJobSubmissionContext (BatchJobWorker worker,
	                                  String applicationName,
			                          int portNumber,
			                          boolean isPortSecure)
	    throws IllegalArgumentException
	{
		super  ( );
		
		setWorker (worker);
		
		setPortNumber (portNumber);
		
		setPortSecure (isPortSecure);

		// getNameParts throws before any name is stored if the name lacks two slash-separated
		// parts; for example "/app/Runner" yields "/app" and "Runner".
		String[] parts = getNameParts (applicationName);
		
		// parts[0] always begins with the slash that getNameParts adds back, so the slash check in
		// setContextRoot passes for it.
		setContextRoot (parts[0]);

		setServletName (parts[1]);

		setStartTime (System.currentTimeMillis( ));
		
		setPriority (getStartTime( ));
	}

	public BatchJobWorker getWorker( )
	{
		return worker;
	}

	public void setWorker( BatchJobWorker worker )
	{
		if (worker == null)
		{
			throw new IllegalArgumentException ("No Worker specified");
		}
		this.worker = worker;
	}

	public int getPortNumber( )
	{
		return portNumber;
	}

	public void setPortNumber(int portNumber)
	{
		this.portNumber = portNumber;
	}

	public boolean isPortSecure( )
	{
		return portSecure;
	}

	public void setPortSecure(boolean portSecure)
	{
		this.portSecure = portSecure;
	}

	public String getBatchJobName( )
	{
		return batchJobName;
	}
	
	public void setBatchJobName( String name )
	{
		batchJobName = name;
	}
	
	public String getApplicationName( )
	    throws IllegalArgumentException
	{
		return BatchJobIdentity.buildName (getContextRoot( ), getServletName( ));
	}

	public void setContextRoot( String contextRoot )
		throws IllegalArgumentException
	{
		if (contextRoot == null)
		{
			throw new IllegalArgumentException ("ContextRoot cannot be null");
		}
		// Trimming comes before the empty and slash checks, so " /app " is stored as "/app", while
		// "app" is rejected for the missing slash.
		contextRoot = contextRoot.trim( );
		if ("".equals (contextRoot))
		{
			throw new IllegalArgumentException ("ContextRoot cannot be empty");
		}
		if (!contextRoot.startsWith ("/"))
		{
			throw new IllegalArgumentException ("ContextRoot is missing the initial slash");
		}
		this.contextRoot = contextRoot;
	}
	
	public String getContextRoot( )
	{
		return contextRoot;
	}

	public String getServletName( )
	{
		return servletName;
	}

	public void setServletName( String servletName )
		throws IllegalArgumentException
	{
		if (servletName == null)
		{
			throw new IllegalArgumentException ("ServletName cannot be null");
		}
		servletName = servletName.trim( );
		if ("".equals (servletName))
		{
			throw new IllegalArgumentException ("ServletName cannot be empty");
		}
		this.servletName = servletName;
	}

	public long getStartTime( )
	{
		return startTime;
	}

	public void setStartTime( long startTime )
	{
		this.startTime = startTime;
	}

	public long getPriority( )
	{
		return priority;
	}

	public void setPriority( long priority )
	{
		this.priority = priority;
	}

	public BatchJobIdentity getParentJobIdentity( )
	{
		return parentJobIdentity;
	}

	public void setParentJobIdentity( BatchJobIdentity parentJobIdentity )
	{
		this.parentJobIdentity = parentJobIdentity;
	}
	
	/**
	 * 
	 * @return The hashCode based on the {contextRoot}
	 */
	@Override
	public int hashCode( )
	{
		// Contexts that are equal share a context root, so hashing on it alone stays consistent
		// with equals; both constructors set contextRoot, so it is never null here.
		return contextRoot.hashCode( );
	}

	@Override
	public boolean equals (Object other)
	{
		if (other == this)
		{
			return true;
		}
		
		if (other instanceof BatchJobSubmissionContext)
		{
			BatchJobSubmissionContext submissionContext = (BatchJobSubmissionContext) other;

			// The worker, start time, priority, parent and job name play no part in equality, so
			// two submissions of different workers to the same target compare equal.
			if (contextRoot.equals (submissionContext.contextRoot) &&
				servletName.equals(submissionContext.servletName) &&
				portNumber == submissionContext.portNumber &&
				portSecure == submissionContext.portSecure)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @param applicationName
	 * @return The array with [0] as the context root and [1] as the servlet name
	 * @throws IllegalArgumentException
	 */
	public static String[] getNameParts (String applicationName)
		throws IllegalArgumentException
	{
		if (applicationName == null)
		{
			throw new IllegalArgumentException ("ApplicationName cannot be null");
		}
		applicationName = applicationName.trim( );
		if ("".equals (applicationName))
		{
			throw new IllegalArgumentException ("ApplicationName cannot be empty");
		}

		String[] parts = new String[2];

		// StringTokenizer skips empty tokens, so repeated or leading slashes collapse:
		// "//app///Runner" gives "/app" and "Runner". Tokens after the second are ignored, so
		// "/a/b/c" gives "/a" and "b".
		StringTokenizer token = new StringTokenizer (applicationName, "/");

		if (token.hasMoreTokens( ))
		{
			//
			// token has removed the leading slash so we need to add it back
			// the first time re-adding the leading slash
			//
			parts[0] = "/" + token.nextToken( ).trim( );
			// A single segment such as "/app" ends up here with no second token and is rejected.
			if (token.hasMoreTokens( ))
			{
			    parts[1] = token.nextToken( ).trim( );	
			}
			else
			{
				throw new IllegalArgumentException ("Missing name parts, there must be 2");
			}
		}
		else
		{
			throw new IllegalArgumentException ("Missing name parts, there must be 2");
		}
		return parts;
	}
}
