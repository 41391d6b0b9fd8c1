/*
 * Authenticates a user by looking up their profile, then turns the profile's fields into
 * principals on the JAAS Subject. The caller must run initialize first, to store the Subject, the
 * callback handler and the map shared with other login modules. login asks the handler for a user
 * id and a store number and publishes the user id in the shared map under
 * SecurityConstants.USER_ID_KEY, where UserRegistryLoginModule reads it. It then chooses a store
 * or a corporate profile lookup and keeps the profile. commit adds one principal per profile field
 * only if login succeeded, and abort or logout remove exactly the principals that commit added.
 */
package com.lanladex.ta.aa.security;

import com.lanladex.ta.aa.security.principals.BusinessUnitIdPrincipal;
import com.lanladex.ta.aa.security.principals.CommonNamePrincipal;
import com.lanladex.ta.aa.security.principals.DepartmentNumberPrincipal;
import com.lanladex.ta.aa.security.principals.EmailAddressPrincipal;
import com.lanladex.ta.aa.security.principals.FirstNamePrincipal;
import com.lanladex.ta.aa.security.principals.GenerationQualifierPrincipal;
import com.lanladex.ta.aa.security.principals.JobDesignationPrincipal;
import com.lanladex.ta.aa.security.principals.JobTitlePrincipal;
import com.lanladex.ta.aa.security.principals.LastNamePrincipal;
import com.lanladex.ta.aa.security.principals.LocalePrincipal;
import com.lanladex.ta.aa.security.principals.LocationNumberPrincipal;
import com.lanladex.ta.aa.security.principals.LocationTypePrincipal;
import com.lanladex.ta.aa.security.principals.MiddleNamePrincipal;
import com.lanladex.ta.aa.security.principals.PreferredFirstNamePrincipal;
import com.lanladex.ta.aa.security.principals.PreferredNamePrincipal;
import com.lanladex.ta.aa.security.principals.RepIdPrincipal;
import com.lanladex.ta.aa.security.principals.SysUserIdPrincipal;
import com.lanladex.ta.aa.security.principals.TelephoneNumberPrincipal;
import com.lanladex.ta.aa.security.principals.UserIdPrincipal;
import com.lanladex.ta.aa.security.principals.UserTypePrincipal;
import com.lanladex.ta.aa.usermgr.UserManager;
import com.lanladex.ta.aa.usermgr.UserManagerException;
import com.lanladex.ta.aa.usermgr.UserManager_Impl;
import com.lanladex.ta.aa.usermgr.UserProfile;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.apache.log4j.Logger;

public class UserManagerLoginModule implements LoginModule {
    private CallbackHandler handler = null;
    private Subject subject = null;
    /**
     * The principals this instance added in commit, kept so logout removes only these from the
     * Subject; null until commit succeeds.
     */
    private Set principals = null;
    
    /**
     * Each module instance creates its own user manager, so lookups are not shared across login
     * attempts.
     */
    private UserManager userManager = new UserManager_Impl();
    /**
     * Carries the profile from login to commit; both commit paths reset it to null, so it lives
     * only between those two calls.
     */
    private UserProfile userProfile = null;
    /**
     * Gate for commit and abort: only a successful login sets it true, and logout resets it.
     */
    private boolean loginSucceeded = false;
    /**
     * Shared state map from initialize, used to publish the user id to later modules.
     */
    private Map share;
    
    private static Logger logger = Logger.getLogger(UserManagerLoginModule.class);
    
    /**
     * Constructor.
     */
    public UserManagerLoginModule() {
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
        this.handler = handler;        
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

        // Assumed to be a store user until the store number says otherwise.
        boolean storeUser=true;
        String storeIdFromThread=null;

        if (handler == null) {
            
            logger.error("No handler available");
            throw new LoginException("No handler available");
        }
        // The handler fills callbacks by position: index 0 must receive the user id and index 1
        // the store number, matching the reads below.
        Callback[] callbacks = new Callback[2];
        callbacks[0] = new NameCallback("userId");  
        callbacks[1] = new NameCallback("storeNbr");

        try {
            // Any handler failure, including unsupported callbacks, is logged and rethrown as a
            // LoginException, so login never continues with unset names.
            handler.handle(callbacks);
        } catch (Exception e) {
            
            logger.error(e, e);
            throw new LoginException("Exception attempting login: " + e);
        }
        String userId = ((NameCallback)callbacks[0]).getName();
        storeIdFromThread=((NameCallback)callbacks[1]).getName();
        
        // this store number marks a user that is not a store user
        if(storeIdFromThread != null && storeIdFromThread.equalsIgnoreCase("%23%23%23%23")) {
        	// A store number equal to this marker, in any letter case, sends the lookup down the
        	// corporate path.
        	storeUser=false;
        }
        
        // share the user id                
        share.put(SecurityConstants.USER_ID_KEY, userId);
        logger.debug("Attempting login for user id: " + userId); 
        try {
            // Example: store number "0123" takes the store lookup, passing an empty string as the
            // middle argument; a null store number or the marker takes the corporate lookup by
            // user id alone.
            if (storeIdFromThread!=null && storeUser) {
            	logger.debug("Getting profile from store ldap. Store number is " +storeIdFromThread);
                userProfile = userManager.getUserProfile(userId, "", storeIdFromThread);
            } else {
            	logger.debug("getting profile from corporate ldap");
                userProfile = userManager.getUserProfile(userId);
            }
        } catch (UserManagerException ume) {
            logger.error(ume, ume);
            loginSucceeded = false;
            // Lookup errors become LoginException, leaving loginSucceeded false so a later commit
            // adds nothing.
            throw new LoginException("Exception attempting login: " + ume);
        }
        // A lookup that returns no profile counts as a failed login, not as an empty success.
        if (userProfile == null) {
            
            logger.error("Unable to login, user profile is null");
            loginSucceeded = false;
            throw new LoginException("Unable to login, user profile is null");
        }
        loginSucceeded = true;
        logger.debug("Completed login()");
        return true;
    }
    
    /**
     * Commit the authentication session and associate
     * the user profile <code>Principal</code>s with the
     * <code>Subject</code>.
     * @return <code>boolean</code> Returns true if the commit
     * succeeded, otherwise returns false.
     * @throws LoginException A commit error has occurred.
     */
    public boolean commit() throws LoginException {
        
        logger.debug("Attempting commit()");

        // Returning false when login failed tells the login context to ignore this module; the
        // profile is dropped so nothing lingers.
        if (loginSucceeded == false) {
            
            userProfile = null;
            return false;
        }
        
        // A fresh set each commit, so logout removes only this session's principals.
        principals = new HashSet();
        
        principals.add(new UserIdPrincipal(userProfile.getUserID()));
        principals.add(new SysUserIdPrincipal(userProfile.getSysusrID()));
        principals.add(new BusinessUnitIdPrincipal(userProfile.getBusinessUnitID()));
        principals.add(new RepIdPrincipal(userProfile.getRepID()));
        
        principals.add(new CommonNamePrincipal(userProfile.getCommonName()));
        principals.add(new FirstNamePrincipal(userProfile.getFirstName()));
        principals.add(new LastNamePrincipal(userProfile.getLastName()));
        principals.add(new MiddleNamePrincipal(userProfile.getMiddleName()));
        principals.add(new PreferredFirstNamePrincipal(userProfile.getPreferredFirstName()));
        principals.add(new PreferredNamePrincipal(userProfile.getPreferredName()));
        
        principals.add(new DepartmentNumberPrincipal(userProfile.getDepartmentNumber()));
        principals.add(new EmailAddressPrincipal(userProfile.getEMailAddress()));
        principals.add(new GenerationQualifierPrincipal(userProfile.getGenerationQualifier()));
        // The job designation and, below, the user type go through String.valueOf because every
        // principal here takes a String name.
        principals.add(new JobDesignationPrincipal(String.valueOf(userProfile.getJobDesignation())));
        principals.add(new JobTitlePrincipal(userProfile.getJobTitle()));
        principals.add(new LocalePrincipal(userProfile.getPreferredLanguage()));
        
        principals.add(new LocationNumberPrincipal(userProfile.getLocationNumber()));
        principals.add(new LocationTypePrincipal(userProfile.getLocationType()));
        principals.add(new TelephoneNumberPrincipal(userProfile.getTelephoneNumber()));
        principals.add(new UserTypePrincipal(String.valueOf(userProfile.getUserType())));
        
        // The Subject holds a set and GenericPrincipal equality compares class and name, so a
        // principal equal to one already present is not added twice.
        subject.getPrincipals().addAll(principals);
        // The profile is no longer needed once its fields live in the principals.
        userProfile = null;
        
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
        
        // False means there is nothing of this module's to undo; otherwise abort reuses logout to
        // remove principals and reset state.
        if (loginSucceeded == false) {
            
            return false;
        }
        logout();

        logger.debug("Completed abort()");

        return true;
    }
    
    /**
     * Remove the user profile <code>Principal</code>s
     * from the <code>Subject</code>.
     * @return <code>boolean</code> Returns true if the logout
     * succeeded, otherwise returns false.
     * @throws LoginException A logout error has occurred.
     */
    public boolean logout() throws LoginException {
        
        logger.debug("Attempting logout()");

        // principals is null when commit never ran or returned false, so the removal is skipped.
        if (principals != null) {
            subject.getPrincipals().removeAll(principals);
        }
        principals = null;
        
        userProfile = null;
        // Clearing the flag makes a later abort return false instead of undoing twice.
        loginSucceeded = false;

        logger.debug("Completed logout()");
        
        return true;
    }
}
