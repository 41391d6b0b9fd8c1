package com.lanladex.ta.aa.security;

import com.lanladex.ta.aa.security.principals.GroupPrincipal;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.log4j.Logger;

public class UserRegistryLoginModule implements LoginModule {
    private Subject subject = null;
    private Set principals = null;
    
    private List groups = null;
    private boolean loginSucceeded = false;
    private Map share;
    
    private static Logger logger = Logger.getLogger(UserRegistryLoginModule.class);
    
    /**
     * Constructor.
     */
    public UserRegistryLoginModule() {
    }
    
    /**     
     * Initialize the login module.
     * @param subject <code>Subject</code> to be used for authentication.
     * @param handler <code>CallbackHandler</code> for communicating
     * with the end user.
     * @param share <code>Map</code> shared with other login modules.
     * @param options Initialization properties.
     */
    public void initialize(Subject subject, CallbackHandler handler, Map share, 
        Map options) {        

        logger.debug("Attempting initialize()");

        this.subject = subject;
        this.share = share;        

        logger.debug("Completed initialize()");
    }
    
    /** 
     * Authenticate the user.
     * @return <code>boolean</code> Returns true if the
     * authentication succeeded, otherwise returns false.
     * @throws LoginException An authentication error has occurred.
     */
    public boolean login() throws LoginException {

        logger.debug("Attempting login()");

        String userId = (String)share.get(SecurityConstants.USER_ID_KEY);
        if (userId == null) {
            
            loginSucceeded = false;
            logger.warn("Unable to login due to missing user id");
            return false;
        }
        
        // the user's groups: those whose uniqueMember is the user's entry in the directory the
        // user manager reads
        groups = new ArrayList();
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, TAAAResourceManager.getProperty("ldap.ctx.factory", "com.netscape.jndi.ldap.LdapContextFactory"));
        env.put(Context.PROVIDER_URL, "ldap://" + TAAAResourceManager.getProperty("ldap.host") + ":" + TAAAResourceManager.getProperty("ldap.port", 389) + "/");
        String base = TAAAResourceManager.getProperty("ldap.base");
        SearchControls sc = new SearchControls();
        sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
        DirContext ctx = null;
        NamingEnumeration users = null;
        NamingEnumeration found = null;
        try {
            ctx = new InitialDirContext(env);
            users = ctx.search(base, "(uid={0})", new Object[] {userId}, sc);
            while (users.hasMore()) {
                String userDN = ((SearchResult)users.next()).getNameInNamespace();
                found = ctx.search(base, "(uniqueMember={0})", new Object[] {userDN}, sc);
                while (found.hasMore()) {
                    groups.add(((SearchResult)found.next()).getAttributes().get("cn").get());
                }
                found.close();
                found = null;
            }
            ctx.close();
        } catch (NamingException ne) {
            logger.error(ne, ne);
            throw new LoginException("Exception attempting login: " + ne);
        } finally {
            try {
                if (found != null) found.close();
            } catch (NamingException e) {
                logger.warn(e, e);
            }
            try {
                if (users != null) users.close();
            } catch (NamingException e) {
                logger.warn(e, e);
            }
            try {
                if (ctx != null) ctx.close();
            } catch (NamingException e) {
                logger.warn(e, e);
            }
        }
        loginSucceeded = true;

        logger.debug("Completed login()");

        return true;
    }
    
    /**
     * Commit the authentication session and associate
     * the group <code>Principal</code>s with the
     * <code>Subject</code>.
     * @return <code>boolean</code> Returns true if the commit
     * succeeded, otherwise returns false.
     * @throws LoginException A commit error has occurred.
     */
    public boolean commit() throws LoginException {        

        logger.debug("Attempting commit()");

        if (loginSucceeded == false) {
            
            groups = null;
            return false;
        }

        principals = new HashSet();
        if (groups != null) {
            for (Iterator i = groups.iterator(); i.hasNext();) {
                            
                principals.add(new GroupPrincipal((String)i.next()));
            }
        }
        
        subject.getPrincipals().addAll(principals);
        groups = null;

        logger.debug("Completed commit()");

        return true;
    }
    
    /** 
     * Abort the authentication session.
     * @return <code>boolean</code> Returns true if the abort
     * succeeded, otherwise returns false.
     * @throws LoginException An abort error has occurred.
     */
    public boolean abort() throws LoginException {        

        logger.debug("Attempting abort()");
        
        if (loginSucceeded == false) {
            
            return false;
        }
        logout();
        
        logger.debug("Completed abort()");

        return true;
    }
    
    /**
     * Remove the group <code>Principal</code>s
     * from the <code>Subject</code>.
     * @return <code>boolean</code> Returns true if the logout
     * succeeded, otherwise returns false.
     * @throws LoginException A logout error has occurred.
     */
    public boolean logout() throws LoginException {
        
        logger.debug("Attempting logout()");
        
        if (principals != null) {
            subject.getPrincipals().removeAll(principals);
        }
        
        principals = null;
        groups = null;
        loginSucceeded = false;

        logger.debug("Completed logout()");
        
        return true;
    }
}
