package com.lanladex.ta.aa.catalina.realm;

import com.lanladex.ta.aa.catalina.realm.THDDirContext.Data;
import com.lanladex.ta.aa.dao.basic.ExternalProperties;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.LifecycleState;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.JNDIRealm;
import org.apache.juli.logging.Log;
import org.apache.juli.logging.LogFactory;
import org.apache.tomcat.util.codec.binary.Base64;
import org.apache.tomcat.util.descriptor.web.SecurityConstraint;

/**
 * {@link JNDIRealm} that reads an LDAP directory via JNDI to retrieve
 * authentication information, with support for per-store LDAP servers.
 * <p/>
 * In addition to the attributes of {@link JNDIRealm}, the following
 * attributes of the <code>&lt;Realm&gt;</code> element are supported:
 * <ul>
 * <li><b>storeConnectionURL</b> - Pattern of the connection URL to the store
 * directory server; <code>{0}</code> is replaced with the store.</li>
 * <li><b>allAuthRole</b> - Adds the default role of All Authenticated to
 *  every principal authenticated by THDJNDIRealm. The role name can be
 *  overridden with <code>allAuthRoleName</code>.</li>
 * <li><b>loadBalancer</b> - Redirects to secure connections always go to
 *  port 443.</li>
 * <li><b>connTimeout</b>, <b>readTimeout</b> - LDAP connect and read
 *  timeouts in milliseconds.</li>
 * </ul>
 */

public class THDJNDIRealm extends JNDIRealm {
	private static Log log = LogFactory.getLog(THDJNDIRealm.class);
	
	protected static final String FORM_STORE = "Store";

	protected static final String FORM_OTHER = "Other";

	protected static final String ALL_AUTH = "All Authenticated";

	protected static final String ISP = "isp";

	protected String storeConnectionURL = null;

	protected boolean allAuthRole = true;

	protected String allAuthRoleName = null;

	protected boolean securedLoginConnectionRequired = false;

	protected boolean inStore = false;

	protected boolean loadBalancer = false;

	protected int connTimeout = 7500;

	protected int readTimeout = 5000;
	
	private static final String VAR_LDAP_URL = "LDAP.URL";

	private static final String VAR_STORE_LDAP_URL = "STORE_LDAP.URL";

	protected static final SingleSignOnStatistics stats = SingleSignOnStatistics.getInstance();
	
	/**
	 * @return the connectionURL in var property file
	 */
	@Override
	public String getConnectionURL() {
		String value = null;
		value = ExternalProperties.getExternalProperty(VAR_LDAP_URL);
		if (value != null) {
			return value;
		}
		return super.getConnectionURL();
	}
	
	/**
	 * @return the storeConnectionURL that found in var property file
	 */
	public String getStoreConnectionURL() {
		String value = null;
		value = ExternalProperties.getExternalProperty(VAR_STORE_LDAP_URL);
		if (value != null) {
			return value;
		}
		if (storeConnectionURL != null) {
			return storeConnectionURL;
		}
		return super.getConnectionURL();
	}
	
	@Override
	public void setConnectionURL(String connectionURL) {
		if (connectionURL != null && !connectionURL.trim().equals("")) {
			if (connectionURL.indexOf("{{") > -1) {
				connectionURL = connectionURL.replace("{{", "");
				connectionURL = connectionURL.replace("}}", "");
			}
			connectionURL = ExternalProperties.getExternalProperty(connectionURL);
		}
		this.connectionURL = connectionURL;
	}
	
	public void setStoreConnectionURL(String storeConnecationURL) {
		if (storeConnecationURL != null && !storeConnecationURL.trim().equals("")) {
			if (storeConnecationURL.indexOf("{{") > -1) {
				storeConnecationURL = storeConnecationURL.replace("{{", "");
				storeConnecationURL = storeConnecationURL.replace("}}", "");
			}
			storeConnecationURL = ExternalProperties.getExternalProperty(storeConnecationURL);
		}
		this.storeConnectionURL = storeConnecationURL;
	}
	
	public boolean isAllAuthRole() {
		return allAuthRole;
	}

	public void setAllAuthRole(boolean allAuthRole) {
		this.allAuthRole = allAuthRole;
	}
	
	public boolean isSecuredLoginConnectionRequired() {
		return securedLoginConnectionRequired;
	}
	
	public void setSecuredLoginConnectionRequired(boolean securedLoginConnectionRequired) {
		this.securedLoginConnectionRequired = securedLoginConnectionRequired;
	}
	
	public boolean isInStore() {
		return inStore;
	}

	public void setInStore(boolean inStore) {
		this.inStore = inStore;
	}
	
	public boolean isLoadBalancer()
	{
		return loadBalancer;
	}
	
	public void setLoadBalancer(boolean loadBalancer)
	{
		this.loadBalancer = loadBalancer;
	}
	
	public void setConnTimeout(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public int getConnTimeout() {
		return connTimeout;
	}
	
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}
	
	public int getReadTimeout() {
		return readTimeout;
	}
	
	public String getAllAuthRoleName() {
		return allAuthRoleName == null ? ALL_AUTH : allAuthRoleName;
	}

	public void setAllAuthRoleName(String allAuthRoleName) {
		this.allAuthRoleName = allAuthRoleName;
	}
	
	@Override
  public void startInternal() throws LifecycleException {
    // Create a MessageDigest instance for credentials, if desired
    if (digest != null) {
      try {
        md = MessageDigest.getInstance(digest);
      } catch (NoSuchAlgorithmException e) {
        throw new LifecycleException
          (sm.getString("realmBase.algorithm", digest), e);
      }
    }
    // Mark the realm as starting
    this.setState(LifecycleState.STARTING);
  }

  @Override
	protected DirContext open() throws NamingException {
		if(isInStore())
			return open(FORM_STORE, ISP);
		else
			throw new RuntimeException("Don't use this method outside of a Store Context");	
	}
	
	
	protected DirContext open(String belongsTo, String store) throws NamingException{
		DirContext context = null;
		
		// Ensure that we have a directory context available
		Hashtable env = getDirectoryContextEnvironment();
		
		env.put("com.sun.jndi.ldap.connect.timeout", Integer.toString(getConnTimeout()));
		env.put("com.sun.jndi.ldap.read.timeout", Integer.toString(getReadTimeout()));
		
		Object[] args = null;
		
		if((belongsTo != null && store != null) && !FORM_OTHER.equals(belongsTo)){
			if(!store.equals(ISP) && !store.startsWith("st")){
				store = "st" + store;
			}
			args = new Object[] { store };
			MessageFormat format = new MessageFormat(getStoreConnectionURL());
			String storeURL = format.format(args);
      if (storeURL != null && !"".equals(storeURL)) {
        if(containerLog.isDebugEnabled()){
          containerLog.debug("++++++++++++++++++++++++++++++++++++++++++++++++ Changed LDAP URL to "+storeURL);
        }
        env.put(Context.PROVIDER_URL, storeURL);
      }			
		}
		try {
			context = new InitialDirContext(env);
		} catch (Exception e) {
				containerLog.warn(sm.getString("jndiRealm.exception"), e);
				// Try to re-open the connection
				try {
					context = new InitialDirContext(env);
				} catch (CommunicationException ce) {
					containerLog.error(sm.getString("jndiRealm.exception"), ce);
				} catch (ServiceUnavailableException se) {
					containerLog.error(sm.getString("jndiRealm.exception"), se);
				} catch (Exception ex) {
					containerLog.error(sm.getString("jndiRealm.exception"), ex);
				}
		}
		
		if (context != null) {
			Data data = new Data();
			data.setAuthentication(getAuthentication());
			data.setConnectionName(getConnectionName());
			data.setConnectionPassword(getConnectionPassword());
			data.setConnectionURL(getConnectionURL());
			data.setContextFactory(getContextFactory());
			data.setDerefAliases(getDerefAliases());
			data.setProtocol(getProtocol());
			data.setReferrals(getReferrals());
			data.setUserBase(getUserBase());
			data.setUserSearch(getUserSearch());
			if (userSearchFormat != null)
				data.setUserSearchFormat((MessageFormat)userSearchFormat.clone());
			data.setUserSubtree(getUserSubtree());
			data.setUserRoleName(getUserRoleName());
			data.setRoleBase(getRoleBase());
			data.setRoleName(getRoleName());
			data.setRoleSearch(getRoleSearch());
			if (roleFormat != null)
				data.setRoleFormat((MessageFormat)roleFormat.clone());
			data.setRoleSubtree(getRoleSubtree());
			data.setUserPassword(getUserPassword());
			data.setUserPattern(getUserPattern());
			if (userPatternArray != null)
				data.setUserPatternArray(userPatternArray.clone());
			if (userPatternFormatArray != null)
				data.setUserPatternFormatArray(userPatternFormatArray.clone());
			data.setAlternateURL(getAlternateURL());
			data.setStoreConnectionURL(getStoreConnectionURL());
			data.setAllAuthRole(isAllAuthRole());
			data.setSecuredLoginConnectionRequired(isSecuredLoginConnectionRequired());
			data.setInStore(isInStore());
			data.setDigest(getDigest());
			context = new THDDirContext(context, data);
		}
		return context;
	}

	@Override
	public Principal authenticate(String username, String credentials) {
		return authenticate(username,credentials,isInStore());
	}

	public Principal authenticate(String username, String credentials,boolean store) {
		DirContext context = null;
		Principal principal = null;

		try {
			// Ensure that we have a directory context available
			if(store)
				context = open(FORM_STORE, ISP);
			else
				context = open(null, null);

			try {
				// Authenticate the specified username if possible
				principal = authenticate(context, username, credentials);
	
			} catch (RuntimeException re) {
				containerLog.warn(sm.getString("jndiRealm.exception"), re);
	
				// Close the connection and try again
				if (context != null)
					close(context);
	
				context = null;
				if(store)
					context = open(FORM_STORE, ISP);
				else
					context = open(null, null);
				principal = authenticate(context, username, credentials);
	
			} catch (NamingException e) {
				containerLog.warn(sm.getString("jndiRealm.exception"), e);
	
				// Close the connection and try again
				if (context != null)
					close(context);
	
				context = null;
				if(store)
					context = open(FORM_STORE, ISP);
				else
					context = open(null, null);
				principal = authenticate(context, username, credentials);
			}
	
			// Release this context
			close(context);
			context = null;

		} catch (NamingException e) {
			// Log the problem for posterity
			containerLog.error(sm.getString("jndiRealm.exception"), e);

		} catch (NullPointerException e) {
			// Log the problem for posterity
			containerLog.error(sm.getString("jndiRealm.exception"), e);

		} finally {
			// Ensure that we close the directory context in all cases
			if (context != null)
				close(context);
			context = null;
		}
		if(principal == null && store){
			if(containerLog.isDebugEnabled()){
				containerLog.debug("+++++++++++++++++++++++++++++++++++++++++++ not found in store, call to corp");
			}			
			return authenticate(username,credentials,false);
		}			
		return principal;

	}
	
	@Override
	protected Principal getPrincipal(String username) {
		return getPrincipal(username,isInStore());
	}

	protected Principal getPrincipal(String username,boolean store) {
		DirContext context = null;
		Principal principal = null;

		try {
			// Ensure that we have a directory context available
			if(store)
				context = open(FORM_STORE, ISP);
			else
				context = open(null, null);

			try {
				// Look up the principal for the specified username
				principal = getPrincipal(context, username);
	
			} catch (RuntimeException re) {
				containerLog.warn(sm.getString("jndiRealm.exception"), re);
	
				// Close the connection and try again
				if (context != null)
					close(context);
	
				context = null;
				if(store)
					context = open(FORM_STORE, ISP);
				else
					context = open(null, null);
				principal = getPrincipal(context, username);
	
			} catch (NamingException e) {
				containerLog.warn(sm.getString("jndiRealm.exception"), e);
	
				// Close the connection and try again
				if (context != null)
					close(context);
	
				context = null;
				if(store)
					context = open(FORM_STORE, ISP);
				else
					context = open(null, null);
				principal = getPrincipal(context, username);
			}
	
			// Release this context
			close(context);
			context = null;


			if(principal != null || !store)
				return principal;
			
	
			if(containerLog.isDebugEnabled()){
				containerLog.debug("+++++++++++++++++++++++++++++++++++++++++++ not found in store, call to corp");
			}			
			return getPrincipal(username,false);


		} catch (NamingException e) {
			// Log the problem for posterity
			containerLog.error(sm.getString("jndiRealm.exception"), e);

			return (null);

		} finally {
			// Ensure that we close the directory context in all cases
			if (context != null)
				close(context);
			context = null;
		}
	}

	
  public Principal authenticate(String username, String credentials, String belongsTo, String store, Request request) {
    if (containerLog.isDebugEnabled()) {
      containerLog.debug("++++++++++++ belongsTo = " + belongsTo);
      containerLog.debug("++++++++++++ store = " + store);
    }
    DirContext context = null;
    Principal principal = null;
    try {
      // Ensure that we have a directory context available
      context = open(belongsTo, store);
      if (context != null) {
        if(containerLog.isDebugEnabled()){
          containerLog.debug("+++++++++++++++++++++++++++++++++++++++++++ LDAP context is " + context);
        }
        try {
          // Authenticate the specified username if possible
          principal = authenticate(context, username, credentials);
        } catch (RuntimeException re) {
          containerLog.warn(sm.getString("jndiRealm.exception"), re);
          // Close the connection and try again
          if (context != null)
            close(context);
          context = open(belongsTo, store);
          principal = authenticate(context, username, credentials);
        } catch (NamingException e) {
          containerLog.warn(sm.getString("jndiRealm.exception"), e);
          // Close the connection and try again
          if (context != null)
            close(context);
          context = open(belongsTo, store);
          principal = authenticate(context, username, credentials);
        }
        // Release this context
        close(context);
        context = null;
      } else {
        if(containerLog.isDebugEnabled()){
          containerLog.debug("+++++++++++++++++++++++++++++++++++++++++++ Could not get the LDAP context for " + belongsTo + " store= "+ store);
        }
      }
      
      if(principal != null || belongsTo == null || store == null || FORM_OTHER.equals(belongsTo)){
        return principal;
      }
      if(containerLog.isDebugEnabled()){
        containerLog.debug("+++++++++++++++++++++++++++++++++++++++++++ not in store, call to corp");
      }
      return authenticate(username,credentials,null,null, request);
      
    } catch (NamingException e) {
      if (context != null) {
        close(context);
      }
      if (e instanceof InvalidAttributeValueException) {
        stats.updateRevokedAttempts(username, request);
      } else {
        containerLog.warn(sm.getString("jndiRealm.exception"), e);
      }
      return null;
    }
  }
	

	@Override
  protected void close (DirContext context) {
    super.close(context);
			}

	/**
	 * Reports whether data constraint is applied based on whether the
	 * request is secure or not.
	 *
	 * @param request  Request we are processing
	 * @param response Response we are creating
	 * @param constraints Security constraint we are enforcing
	 *
	 * @exception IOException if an input/output error occurs
	 */
	@Override
	public boolean hasUserDataPermission(Request request, Response response, SecurityConstraint[] constraints)
			throws IOException {

		// Is there a relevant user data constraint?
		if (constraints == null || constraints.length == 0) {
			if (containerLog.isDebugEnabled())
				containerLog.debug("  No applicable security constraint defined");
			return (true);
		}
		for (int i = 0; i < constraints.length; i++) {
			SecurityConstraint constraint = constraints[i];
			String userConstraint = constraint.getUserConstraint();
			if (userConstraint == null) {
				if (containerLog.isDebugEnabled())
					containerLog.debug("  No applicable user data constraint defined");
				return (true);
			}
			if (userConstraint.equals("NONE")) {
				if (containerLog.isDebugEnabled())
					containerLog.debug("  User data constraint has no restrictions");
				return (true);
			}

		}

		// Validate the request against the user data constraint	  
		if (request.getRequest().isSecure()) {
			if (containerLog.isDebugEnabled())
				containerLog.debug("  User data constraint already satisfied");
			return (true);
		}

		// Initialize variables we need to determine the appropriate action
		int redirectPort = request.getConnector().getRedirectPort();

		// Is redirecting disabled?
		if (redirectPort <= 0) {
			if (containerLog.isDebugEnabled())
				containerLog.debug("  SSL redirect is disabled");
			response.sendError(403, request.getRequestURI());
			return (false);
		}

		// Redirect to the corresponding SSL port
		StringBuffer file = new StringBuffer();
		String protocol = "https";
		String host = request.getServerName();
		
		file.append(protocol).append("://").append(host);
		// Behind a load balancer, always redirect to the default HTTPS port
		if (isLoadBalancer()){
			redirectPort = 443;
		}		
		if(redirectPort != 443){
		    file.append(":").append(redirectPort);
		}
		file.append(request.getRequestURI());
		String sessionid = request.getRequestedSessionId();
		if ((sessionid != null) && request.isRequestedSessionIdFromURL()) {
			file.append(";");
			file.append("jsessionid");
			file.append("=");
			file.append(sessionid);
		}
		String queryString = request.getQueryString();
		if (queryString != null) {
			file.append('?');
			file.append(queryString);
		}
		if (containerLog.isDebugEnabled())
			containerLog.debug("  Redirecting to " + file.toString());
		response.sendRedirect(file.toString());
		return (false);

	}

	/**
	 * Return the Principal associated with the specified username and
	 * credentials, if there is one; otherwise return <code>null</code>.
	 * The All Authenticated role is added when <code>allAuthRole</code> is set.
	 *
	 * @param context Directory context
	 * @param username Username to be authenticated
	 * @param credentials Credentials to be authenticated
	 *
	 * @exception NamingException if a directory server error occurs
	 */

	@Override
	public Principal authenticate(DirContext context, String username, String credentials) throws NamingException {
		Principal principal = authenticateTHD(context, username, credentials);
		//Should be added the All Authenticated role only when user 
		//is authenticated by the THDJNDIRealm
		if (isAllAuthRole() && (principal instanceof GenericPrincipal)) {
			//Adding the All Authenticated role as default
			GenericPrincipal gPrincipal = (GenericPrincipal) principal;
			if(!gPrincipal.hasRole(getAllAuthRoleName())){
				THDGenericPrincipal tPrincipal = new THDGenericPrincipal(gPrincipal, getAllAuthRoleName());
				principal = tPrincipal.getGenericPrincipal();
			}	
		}
		return principal;
	}
	
	/**
	 * Return the Principal associated with the specified username and
	 * credentials, if there is one; otherwise return <code>null</code>.
	 *
	 * @param dirContext Directory context
	 * @param username Username to be authenticated
	 * @param credentials Credentials to be authenticated
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	public Principal authenticateTHD(DirContext dirContext, String username, String credentials) throws NamingException {
		// Validate the argument values
		if ((username == null) || username.equals("") || (credentials == null) || credentials.equals(""))
			return (null);

		String[] userPatternArrayValue = userPatternArray;
		MessageFormat[] userPatternFormatArrayValue = userPatternFormatArray;
		if (dirContext instanceof THDDirContext) {
			Data data = ((THDDirContext) dirContext).getData();
			userPatternArrayValue = data.getUserPatternArray();
			userPatternFormatArrayValue = data.getUserPatternFormatArray();
		}
		if (userPatternArrayValue != null) {
			THDUser user = null;
			user = getTHDUser(dirContext, username);
			if (user == null) {
				return (null);
			}
			else {
				try {
					if(!checkTHDCredentials(dirContext, user, credentials)){
						return null;
					}
					List<String> roles = getTHDRoles(dirContext, user);
					return new GenericPrincipal(username, credentials, roles);
				}
				catch (InvalidNameException ine) {
					containerLog.warn(sm.getString("jndiRealm.exception"), ine);
					return (null);
				}
			}
		} else {	
			// Given a valid username, retrieve their entry and roles
			THDUser user = getTHDUser(dirContext, username);
			if (user == null) {
				return (null);
			}
			if(!checkTHDCredentials(dirContext, user, credentials)){
				return null;
			}
			List<String> roles = getTHDRoles(dirContext, user);
			return new GenericPrincipal(username, credentials, roles);
		}
	}

	/**
	 * Check whether the given login credential is consistent with the stored one.
	 * If the JNDIRealm is configured with a <code>userPassword</code> property, then the password
	 * retrieved from the directory is compared explictly with the one provided in the
	 * arguments. Otherwise, we bind as the authenticating user to verify credentials.
	 *
	 * @param dirContext Directory context with authenticating user bound
	 * @param thdUser Entry for the user being authenticated
	 * @param credentials Credentials presented by the user being authenticated
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected boolean checkTHDCredentials(DirContext dirContext,
			THDUser thdUser, String credentials) throws NamingException {

		boolean validated = false;
		String userPasswordValue = userPassword;
		if (dirContext instanceof THDDirContext) {
			Data data = ((THDDirContext) dirContext).getData();
			userPasswordValue = data.getUserPassword();
		}		
		if (userPasswordValue == null) {
			validated = bindAsTHDUser(dirContext, thdUser, credentials);
		} else {
			validated = compareTHDCredentials(dirContext, thdUser, credentials);
		}
		if (containerLog.isTraceEnabled()) {
			if (validated) {
				containerLog.trace(sm.getString("jndiRealm.authenticateSuccess",
						thdUser.username));
			} else {
				containerLog.trace(sm.getString("jndiRealm.authenticateFailure",
						thdUser.username));
			}
		}
		return (validated);
	}
	
	/**
	 * Check credentials by binding to the directory as the user
	 *
	 * @param dirContext Directory context
	 * @param thdUser THDUser to be authenticated
	 * @param credentials Authentication credentials
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected boolean bindAsTHDUser(DirContext dirContext, THDUser thdUser, String credentials) throws NamingException {

		// Shortcut out in case of an anonymous THDUser
		if ((credentials == null) || (thdUser == null))
			return (false);

		// Validate the user's credentials
		boolean validated = false;
		String dn = thdUser.dn;
		if (dn == null)
			return (false);
		if (containerLog.isTraceEnabled())
			containerLog.trace("  validating credentials by binding as the user");

		// Set up security environment to bind as the user
		dirContext.addToEnvironment(Context.SECURITY_PRINCIPAL, dn);
		dirContext.addToEnvironment(Context.SECURITY_CREDENTIALS, credentials);

		// Elicit an LDAP bind operation
		try {
			if (containerLog.isTraceEnabled())
				containerLog.trace("  binding as " + dn);
			dirContext.getAttributes("", null);
			validated = true;
			stats.incrementTotalSuccessfulAuths();
		} catch (AuthenticationException e) {
			if (containerLog.isTraceEnabled())
				containerLog.trace("  bind attempt failed");
		}

		String connName = connectionName;
		String connPassword = connectionPassword;
		if (dirContext instanceof THDDirContext) {
			Data data = ((THDDirContext) dirContext).getData();
			connName = data.getConnectionName();
			connPassword = data.getConnectionPassword();
		}

		// Restore the original security environment
		if (connName != null) {
			dirContext.addToEnvironment(Context.SECURITY_PRINCIPAL, connName);
		} else {
			dirContext.removeFromEnvironment(Context.SECURITY_PRINCIPAL);
		}
		if (connPassword != null) {
			dirContext.addToEnvironment(Context.SECURITY_CREDENTIALS, connPassword);
		} else {
			dirContext.removeFromEnvironment(Context.SECURITY_CREDENTIALS);
		}
		return (validated);
	}

	/**
	 * Check credentials by comparing the password passed in with the one
	 * retrieved from the directory.
	 *
	 * @param dirContext Directory context
	 * @param thdUser THDUser to be authenticated
	 * @param credentials Authentication credentials
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected boolean compareTHDCredentials( DirContext dirContext, THDUser thdUser,
			String credentials) throws NamingException {
		// Validate the method parameters
		if ((thdUser == null) || (credentials == null))
			return (false);

		// Get stored credentials
		String serverCredentials = thdUser.password;

		// Validate the credentials specified by the user
		if (serverCredentials == null)
			return (false);
		if (containerLog.isTraceEnabled())
			containerLog.trace("  validating credentials");

		boolean validated = false;
		if (hasMessageDigest()) {
			// Some directories prefix the password with the hash type
			if ( serverCredentials.startsWith("{SHA}") ) {
				serverCredentials = serverCredentials.substring(5);
				synchronized (this) {
					md.reset();
					md.update(credentials.getBytes());
					byte[] crypt = Base64.encodeBase64(md.digest());
					String cred = new String(crypt);
					validated = serverCredentials.equals(cred);
				}
			} else if (serverCredentials.startsWith("{SSHA}") ) {
				// Bind attempts with {SSHA} are futile - need to handle manually
				serverCredentials = serverCredentials.substring(6);
				synchronized (this) {
					md.reset();
					md.update(credentials.getBytes());
					// Decode stored password.
					byte[] bees = serverCredentials.getBytes();
					byte[] cees = Base64.decodeBase64(bees);
					// Extract hash and salt
					byte[] shaBytes = new byte[20];
					byte[] saltBytes = new byte[cees.length - 20];
					for (int i = 0; i < shaBytes.length; i++)
						shaBytes[i] = cees[i];
					for (int j = 0; j < saltBytes.length; j++)
						saltBytes[j] = cees[j + 20];
					// Add salt to hash
					md.update(saltBytes);
					byte[] dpCredentials = md.digest();
					// Compare
					validated = Arrays.equals(dpCredentials, shaBytes);
				}
			} else {
				validated = digest(credentials).equalsIgnoreCase(serverCredentials);
			}
		} else {
			validated = digest(credentials).equals(serverCredentials);
		}
		return (validated);
	}
	
	/**
	 * Return a new Principal containing the list of roles associated with
	 * the specified <code>username</code>. The All Authenticated role is
	 * added when <code>allAuthRole</code> is set.
	 *
	 * @param context The directory context
	 * @param username Username of the Principal to look up
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected Principal getPrincipal(DirContext context, String username) throws NamingException {
		Principal principal = getTHDPrincipal(context, username);
		//Should be added the All Authenticated role when user 
		//might be authenticated by the THDJNDIRealm
		if (isAllAuthRole() && (principal instanceof GenericPrincipal)) {
			//Adding the All Authenticated role as default
			GenericPrincipal gPrincipal = (GenericPrincipal) principal;
			if(!gPrincipal.hasRole(getAllAuthRoleName())){
				THDGenericPrincipal tPrincipal = new THDGenericPrincipal(gPrincipal, getAllAuthRoleName());
				principal = tPrincipal.getGenericPrincipal();
			}
		}
		return principal;
	}
	
	/**
	 * Return a new Principal containing the list of roles associated with
	 * the specified <code>username</code>.
	 *
	 * @param dirContext The directory context
	 * @param username Username of the Principal to look up
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected Principal getTHDPrincipal(DirContext dirContext, String username) throws NamingException {
		THDUser user = getTHDUser(dirContext, username);
		if (user == null) {
			return (null);
		}
		return new GenericPrincipal(user.username, user.password, getTHDRoles(dirContext, user));
	}

	protected List<String> getTHDRoles(DirContext dirContext, THDUser thdUser) throws NamingException {
		if (thdUser == null) {
			return (null);
		}
		String dn = thdUser.dn;
		String username = thdUser.username;
		if (dn == null || username == null) {
			return (null);
		}
		if (containerLog.isTraceEnabled()) {
			containerLog.trace("  getRoles(" + dn + ")");
		}
		// Start with roles retrieved via the user entry
		ArrayList<String> list = thdUser.roles;
		if (list == null) {
			list = new ArrayList<String>();
		}
		MessageFormat roleFormatValue = roleFormat;
		String roleNameValue = roleName;
		String roleBaseValue = roleBase;
		boolean roleSubtreeValue = roleSubtree;
		if (dirContext instanceof THDDirContext) {
			Data data = ((THDDirContext) dirContext).getData();
			roleFormatValue = data.getRoleFormat();
			roleNameValue = data.getRoleName();
			roleBaseValue = data.getRoleBase();
			roleSubtreeValue = data.isRoleSubtree();
		}		
		// Are we configured to do role searches?
		if ((roleFormatValue == null) || (roleNameValue == null)) {
			return (list);
		}
		// Set up parameters for an appropriate search
		String filter = roleFormatValue.format(
				new String[] { doRFC2254Encoding(dn), username });
		SearchControls controls = new SearchControls();
		if (roleSubtreeValue) {
			controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		} else {
			controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		}
		controls.setReturningAttributes(new String[] {roleName});
		// Perform the configured search and process the results
		NamingEnumeration<SearchResult> results = dirContext.search(
				roleBaseValue, filter, controls);
		if (results == null) {
			return (list);  // Should never happen, but just in case ...
		}
		while (results.hasMore()) {
			SearchResult result = results.next();
			Attributes attrs = result.getAttributes();
			if (attrs == null) {
				continue;
			}
			list = addAttributeValues(roleNameValue, attrs, list);
		}
		if (containerLog.isTraceEnabled()) {
			if (list != null) {
				containerLog.trace("  Returning " + list.size() + " roles");
				for (int i = 0; i < list.size(); i++)
					containerLog.trace("  Found role " + list.get(i));
			} else {
				containerLog.trace("  getRoles about to return null ");
			}
		}
		return (list);
	}
	
	THDGenericPrincipal getTHDPrincipalRolesOnly(SSOToken token, List<String> roles) {
		if (token == null)
			return null;

		DirContext context = null;

		try {

			List<String> rolesList = roles;
			if (rolesList == null) {
				String storeNumber = token.getStore();
				String belongsTo = FORM_STORE;

				if (token.isCorporateAuth())
					belongsTo = FORM_OTHER;
				else
					belongsTo = "j_storenumber";
                                context = open(belongsTo, storeNumber);
                                THDUser thdUser = getTHDUser(context, token.getUsername());
                                rolesList = getTHDRoles(context, thdUser);
                                close(context);
			}

			GenericPrincipal genericPrincipal = new GenericPrincipal(token.getUsername(), token.getPassword(), rolesList);
			return new THDGenericPrincipal(genericPrincipal, getAllAuthRoleName());

		} catch (NamingException e) {
			containerLog.error(sm.getString("jndiRealm.exception"), e);
			if (context != null)
				close(context);
			context = null;

		}

		return null;

	}
	
	/**
	 * Return the directory entry for the specified <code>username</code>,
	 * looked up by user pattern or by search.
	 *
	 * @param dirContext The directory context
	 * @param username Username of the Principal to look up
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected THDUser getTHDUser(DirContext dirContext, String username) throws NamingException {
	    THDUser thdUser = null;
	    
		String userPasswordValue = userPassword;
		String userRoleNameValue = userRoleName;
		MessageFormat[] userPatternFormatArrayValue = userPatternFormatArray;
		if (dirContext instanceof THDDirContext) {
			Data data = ((THDDirContext) dirContext).getData();
			userPasswordValue = data.getUserPassword();
			userRoleNameValue = data.getUserRoleName();
			userPatternFormatArrayValue = data.getUserPatternFormatArray();
		}
		// Get attributes to retrieve from user entry
		ArrayList<String> attrList = new ArrayList<String>();
		if (userPasswordValue != null) {
			attrList.add(userPasswordValue);
		}
		if (userRoleNameValue != null) {
			attrList.add(userRoleNameValue);
		}
		String[] userAttrs = new String[attrList.size()];
		attrList.toArray(userAttrs);
		if (userPatternFormatArrayValue != null) {
			thdUser = getTHDUserByPattern(dirContext, username, userAttrs);

		} else {
			thdUser = getTHDUserBySearch(dirContext, username, userAttrs);
		}
		return thdUser;
	}

	/**
	 * Retrieve entry attributes based on knowing the direct users to the
	 * THDUser's entry, and return the retrieved attributes.
	 *
	 * @param dirContext Directory context
	 * @param username Username to be looked up
	 * @param attrIds String[] containing names of attributes to retrieve.
	 * @return THDUser object containing the directory entry, or
	 *          <code>null</code> if no THDUser can be identified
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected THDUser getTHDUserByPattern(DirContext dirContext, String username, String[] attrIds)
			throws NamingException {
		// Hold the retrieved attributes
		Attributes attrs = null;
		String userPasswordValue = userPassword;
		String userRoleNameValue = userRoleName;
		MessageFormat[] userPatternFormatArrayValue = userPatternFormatArray;
		if (dirContext instanceof THDDirContext) {
			Data data = ((THDDirContext) dirContext).getData();
			userPasswordValue = data.getUserPassword();
			userRoleNameValue = data.getUserRoleName();
			userPatternFormatArrayValue = data.getUserPatternFormatArray();
		}
		if (username != null && userPatternFormatArrayValue[0] != null) {
			// Form the dn from the user pattern
			String dn = userPatternFormatArrayValue[0].format(new String[] { username });
			try {
				attrs = dirContext.getAttributes(dn, attrIds);
			} catch (NameNotFoundException e) {
				return null;
			}
			if (attrs == null){
				return null;
			}
			// Retrieve value of userPassword
			String password = null;
			if (userPasswordValue != null){
					password = getAttributeValue(userPasswordValue, attrs);
			}
			// Retrieve values of userRoleName attribute
			ArrayList<String> roles = null;
			if (userRoleNameValue != null){
				roles = addAttributeValues(userRoleNameValue, attrs, roles);
			}
			
			return new THDUser(username, dn, password, roles);
		} 
		return null;
	}
	
	/**
	 * Extract a single value from the specified attribute.
	 *
	 * @param attributeId Attribute name
	 * @param attrs The attributes containing the required value
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	private String getAttributeValue(String attributeId, Attributes attrs) throws NamingException {
		if (containerLog.isTraceEnabled())
			containerLog.trace("  retrieving attribute " + attributeId);
		if (attributeId == null || attrs == null)
			return null;
		Attribute attr = attrs.get(attributeId);
		if (attr == null)
			return null;
		Object value = attr.get();
		if (value == null)
			return null;
		String valueString = null;
		if (value instanceof byte[])
			valueString = new String((byte[]) value);
		else
			valueString = value.toString();
		return valueString;
	}
	
	/**
	 * Add values of a specified attribute to a list
	 *
	 * @param attributeId Attribute name
	 * @param attrs Attributes containing the new values
	 * @param values ArrayList containing values found so far
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	private ArrayList<String> addAttributeValues(String attributeId, Attributes attrs, ArrayList<String> values) throws NamingException {
		if (containerLog.isTraceEnabled())
			containerLog.trace("  retrieving values for attribute " + attributeId);
		if (attributeId == null || attrs == null)
			return values;
		if (values == null)
			values = new ArrayList<String>();
		Attribute attr = attrs.get(attributeId);
		if (attr == null)
			return values;
		NamingEnumeration<?> e = attr.getAll();
		while(e.hasMore()) {
			String value = (String)e.next();
			values.add(value);
		}
		return values;
	}
	
	
	/**
	 * Retrieve user attributes via a directory search, and return the retrieved
	 * attributes.
	 *
	 * @param context Directory context to search
	 * @param username Username to be looked up
	 * @param attrIds String[] of attribute names to retrieve.
	 * @return THDUser object containing the directory entry, or
	 *          <code>null</code> if no THDUser can be identified
	 *
	 * @exception NamingException if a directory server error occurs
	 */
	protected THDUser getTHDUserBySearch(DirContext context, String username, String[] attrIds) throws NamingException {
		String userBaseValue = userBase;
		MessageFormat userSearchFormatValue = userSearchFormat;
		boolean userSubtreeValue = userSubtree;
		String userPasswordValue = userPassword;
		String userRoleNameValue = userRoleName;
		if (context instanceof THDDirContext) {
			Data data = ((THDDirContext)context).getData();
			userBaseValue = data.getUserBase();
			userSearchFormatValue = data.getUserSearchFormat();
			userSubtreeValue = data.isUserSubtree();
			userPasswordValue = data.getUserPassword();
			userRoleNameValue = data.getUserRoleName();					
		}
		if (username == null || userSearchFormatValue == null){
			return null;
		}
		// Form the search filter
		String filter = userSearchFormatValue.format(new String[] { doRFC2254Encoding(username) });
		// Set up the search controls
		SearchControls controls = new SearchControls();
		if (userSubtreeValue) {
			controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		} else {
			controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		}
		// Specify the attributes to be retrieved
		if (attrIds == null){
			attrIds = new String[0];
		}
		controls.setReturningAttributes(attrIds);
		NamingEnumeration<SearchResult> results = context.search(userBaseValue, filter, controls);
		// Fail if no entries found
		if (results == null || !results.hasMore()) {
			return null;
		}
		// Get result for the first entry found
		SearchResult result = results.next();
		// Check no further entries were found
		if (results.hasMore()) {       	
			if (containerLog.isInfoEnabled()){
				containerLog.info("username " + username + " has multiple entries");
			}
			return null;
		}
		// Get the entry's distinguished name
		NameParser parser = context.getNameParser("");
		Name contextName = parser.parse(context.getNameInNamespace());
		Name baseName = parser.parse(userBaseValue);
		Name entryName = parser.parse(new CompositeName(result.getName()).get(0));
		Name name = contextName.addAll(baseName);
		name = name.addAll(entryName);
		String dn = name.toString();
		if (containerLog.isTraceEnabled()){
			containerLog.trace("  entry found for " + username + " with dn " + dn);
		}
		// Get the entry's attributes
		Attributes attrs = result.getAttributes();
		if (attrs == null){
			return null;
		}
		// Retrieve entry's attribute values 
		String password = null;
		if (userPasswordValue != null){
				password = getAttributeValue(userPasswordValue, attrs);
		}
		ArrayList<String> roles = null;
		if (userRoleNameValue != null) {
			roles = addAttributeValues(userRoleNameValue, attrs, roles);
		}
		return new THDUser(username, dn, password, roles);
	}
	
	/**
	 * Utility class used to store THDUser information
	 */
	protected static class THDUser {

		THDUser(String username, String dn, String password, ArrayList<String> roles) {
			this.username = username;
			this.dn = dn;
			this.password = password;
			this.roles = roles;
		}
		
		String username = null;
		String dn = null;
		String password = null;
		ArrayList<String> roles = null;
	}
	
}
