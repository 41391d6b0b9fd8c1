package com.lanladex.ta.aa.batch.runner;

import java.util.HashSet;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Server;
import org.apache.catalina.Service;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardEngine;
import org.apache.catalina.core.StandardHost;
import org.apache.catalina.core.StandardService;
import org.apache.log4j.Logger;

/**
 * Determines the security constraints and port numbers of this application
 * server in order to build message keys.
 * 
 */
public class BatchJobContraintsHelper {

	/** logging handled by log4j */
	protected static final Logger logger = Logger.getLogger(BatchJobContraintsHelper.class);

	/**
	 * Looked up through JMX on first use, then cached and shared by every method of this class.
	 */
	protected static Server tcServer;

	/**
	 * Reports whether the servlet matching the provided arguments is HTTPS
	 * constrained. Currently no constraint lookup is done.
	 * 
	 * @param contextRoot
	 *            the context root of the web application
	 * @param servletName
	 *            the servlet name
	 * @param httpMethods
	 *            the http methods
	 * @return always false
	 */
	public static boolean isServletContextHTTPSConstrained(String contextRoot, String servletName, String[] httpMethods) {

		return false;
	}
	
	/**
	 * Searches the server's hosts for the context with the given name.
	 * 
	 * @param contextRoot the context root of the web application in which to search
	 * @return the matching context object otherwise null
	 */
	protected static Context getContext(String contextRoot) {
		
		try {
		
			logger.debug("start getContext() for: " + contextRoot);
			
			// Walks Service, then Engine, then Host, then Context. Containers of any other type
			// are skipped.
			Server server = getServer();
			Service[] services = server.findServices();
			
		      for (Service service : services) {
		    	  if (service instanceof StandardService) {
		    		  Container c = service.getContainer();

		    		  if (c instanceof StandardEngine) {
		    			  StandardEngine e = (StandardEngine) c;
		    			  
		    			  for (Container child : e.findChildren()) {
		    				  
		    				  if (child instanceof StandardHost) {
		    					  StandardHost h = (StandardHost) child;
		    					  
			    				  for (Container child2 : h.findChildren()) {

			    					  if (child2 instanceof StandardContext) {
			    						  StandardContext stdC = (StandardContext)child2;
			    						  // Names are compared exactly as given, with no slash
			    						  // added, so the caller must pass the same form the
			    						  // container uses.
			    						  logger.debug("StandardContext is " + stdC.getName());
			    							  			    						  
			    						  // there can only be one match
			    						  if (stdC.getName().equals(contextRoot)) {
			    							  // The first match ends the search across all hosts,
			    							  // so a context with the same name under a later host
			    							  // is never returned.
			    							  return stdC;
			    						  }
			    					  }
			    				  }
		    				  }
		    			  }
		    		  }
		    	  }
		      }
		      
		      logger.debug("finish getContext()");
		      return null;
		}
		catch(MalformedObjectNameException | AttributeNotFoundException
				| InstanceNotFoundException | MBeanException
				| ReflectionException ex) {
			// JMX lookup failures are rethrown unchecked, keeping the cause, so callers need no
			// checked exception handling.
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	static Server getServer() throws MalformedObjectNameException, AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException {
						
		if (tcServer == null) {
			// Assumes at least one MBeanServer is registered and uses the first one found. The
			// server object is read from the "managedResource" attribute of the Catalina server
			// MBean.
			MBeanServer mBeanServer = MBeanServerFactory.findMBeanServer(null).get(0);
			ObjectName name = new ObjectName("Catalina", "type", "Server");
			tcServer = (Server) mBeanServer.getAttribute(name, "managedResource");
		}
		
		return tcServer;
	}
	
	/**
	 * Is the connector on the given port secure or not
	 * 
	 * @param portNumber the port to look up
	 * @return true is secure otherwise false
	 */
	public static boolean isPortSecure(int portNumber) {
		
		try {
			Server server = getServer();
			Service[] services = server.findServices();
			
			if (services != null) {
				for(Service service : services) {
					Connector[] connectors = service.findConnectors();
					
					if (connectors != null) {
						for(Connector conn : connectors) {
							// Null connectors are skipped. The first connector found on the port
							// decides the result.
							if (conn != null && conn.getPort() == portNumber) {
								return conn.getSecure();
							}
						}
					}
				}
			}
		}
		catch(MalformedObjectNameException | AttributeNotFoundException
				| InstanceNotFoundException | MBeanException
				| ReflectionException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
		
		// An unknown port reports false, the same as a port that is not secure.
		return false;
	}
	
	/**
	 * Port numbers that are secure.
	 * 
	 * @return a copy of the port numbers found in the server
	 */
	public static int[] getValidHTTPSPortNumbers() {
		
		try {
			// A set removes duplicates: secure connectors on 8443, 8444 and 8443 give two ports.
			Set<Integer> ports = new HashSet<Integer>();
			Server server = getServer();
			Service[] services = server.findServices();
			
		    for (Service service : services) {
		    	Connector[] connectors = service.findConnectors();
		    	
		    	if (connectors != null) {
		    		for (Connector conn : connectors) {
		    			if (conn.getSecure()) {
		    				ports.add(conn.getPort());
		    			}
		    		}
		    	}
		    }
			
		    int index = 0;
		    // Array order follows the set's iteration order, which is unspecified; callers should
		    // not rely on it.
		    int[] portsFound = new int[ports.size()];

		    for (int portNumber : ports) {
		    	portsFound[index++] = portNumber;
		    }
			
		    return portsFound;
		}
		catch(MalformedObjectNameException | AttributeNotFoundException
				| InstanceNotFoundException | MBeanException
				| ReflectionException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Port numbers that are not secure.
	 * 
	 * @return a copy of the port numbers found in the server
	 */
	public static int[] getValidHTTPPortNumbers() {

		try {
			// Only connectors that are not secure are collected. A port is listed once however
			// many connectors use it.
			Set<Integer> ports = new HashSet<Integer>();
			Server server = getServer();
			Service[] services = server.findServices();

			for (Service service : services) {
				Connector[] connectors = service.findConnectors();

				if (connectors != null) {
					for (Connector conn : connectors) {
						if (!conn.getSecure()) {
							ports.add(conn.getPort());
						}
					}
				}
			}

			int index = 0;
			int[] portsFound = new int[ports.size()];

			for (int portNumber : ports) {
				portsFound[index++] = portNumber;
			}

			return portsFound;
		}
		catch(MalformedObjectNameException | AttributeNotFoundException
				| InstanceNotFoundException | MBeanException
				| ReflectionException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Port numbers that are both secure and not secure.
	 * 
	 * @return a copy of all the port numbers found in the server
	 */
	public static int[] getAllValidPortNumbers() {
		
		try {
			// Secure and non-secure connectors together. A port used by both kinds appears once.
			Set<Integer> ports = new HashSet<Integer>();
			Server server = getServer();
			Service[] services = server.findServices();
			
			for (Service service : services) {
				Connector[] connectors = service.findConnectors();
				
				if (connectors != null) {
					for (Connector conn : connectors) {
						ports.add(conn.getPort());
					}
				}
			}
				
			int index = 0;
			// Array order follows the set's iteration order and is unspecified.
			int[] portsFound = new int[ports.size()];
			
			for (int portNumber : ports) {
				portsFound[index++] = portNumber;
			}
				
			return portsFound;
		}
		catch(MalformedObjectNameException | AttributeNotFoundException
				| InstanceNotFoundException | MBeanException
				| ReflectionException ex) {
			
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}
}
