package com.lanladex.ta.aa.services.usermgr;

import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrApplLogException;
import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.ldap.token.Tokenizer;
import com.lanladex.ta.aa.util.HDKeyGenerator;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.BufferedReader;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.xerces.impl.dv.util.Base64;

/**
  * UserManagerDAO - access to Directory System for security user profile
  *
  *
 */
public class UserManagerDAO {
    public static final String RCS_HEADER   =
        "$Header:   V:/vcs/distarch/ta/aa/services/usermgr/UserManagerBean.java_v   1.9   07 Jan 2002 17:10:48   usr00  $";
    public static final String RCS_REVISION =
        "$Revision:   1.9  $";

    /**
      * associate user type
      */
    public static final int HD_USER_TYPE = 0;

    /**
      * EBP vendor user type
      */
    public static final int EBP_USER_TYPE = 1;

    // constants
    private static final String VENDOR_STRING = "thdVendorPerson";
    private static final String INITIAL_PASSWORD_PREFIX = "zz";


    // instance variables
    // LDAP Directory information
    private String _ldapDN;
    private String _ldapCred;
    private String _ldap_Dir_Mgr_DN;
    private String _ldap_Dir_Mgr_Cred;

    private String _localHost;
    private int    _localPort;
    private String _localURL;
    private String _localSearchBase;
    private String _localDNBase;

    private String _corpHost;
    private int    _corpPort;
    private String _corpURL;
    private String _corpSearchBase;
    private String _corpDNBase;

    private String _ldapContextFactory;

    // current session state variables
    private boolean _local = true;
    private DirContext _ctx = null;

    // Application Logger
    private static Logger _logger = LogFactory.getLogger(UserManagerDAO.class.getName());

    // authentication variables
        private static final transient String theFile = "TokenUtility.class";

        private static final int BUFFER_SIZE = 16;

        private static final transient String key = TAAAResourceManager.getProperty("token.key.client", "CHANGE_ME_")
                + TAAAResourceManager.getProperty("token.key.server", "32_BYTE_TOKEN_KEY_0000");

    // saved constructor exception (if it occurred)
    private UserMgrException constructorException = null;


    /**
      * Create UserManagerDAO instance.
      * Any configuration error is saved and rethrown by the public methods.
      *
      * @param ldapProperties the LDAP properties.  If null, default is loaded from local resources.
      */
    public UserManagerDAO(Hashtable ldapProperties)
    {
        try {
            // configuration parameters
            if (ldapProperties == null) {
                _localHost = TAAAResourceManager.getProperty("ldap.host");
                _localSearchBase = TAAAResourceManager.getProperty("ldap.base");
                _localPort = TAAAResourceManager.getProperty("ldap.port", 389);
                _corpHost = TAAAResourceManager.getProperty("corporate.ldap.host");
                _corpSearchBase = TAAAResourceManager.getProperty("corporate.ldap.base");
                _corpPort = TAAAResourceManager.getProperty("corporate.ldap.port", 389);
            } else {
                _localHost = (String) ldapProperties.get("ldap.host");
                _localSearchBase = (String) ldapProperties.get("ldap.base");
                _localPort = Integer.parseInt((String) ldapProperties.get("ldap.port"));
                _corpHost = (String) ldapProperties.get("corporate.ldap.host");
                _corpSearchBase = (String) ldapProperties.get("corporate.ldap.base");
                _corpPort = Integer.parseInt((String) ldapProperties.get("corporate.ldap.port"));
            }

            _ldapContextFactory = TAAAResourceManager.getProperty("ldap.ctx.factory", "com.netscape.jndi.ldap.LdapContextFactory");


            // check processing parameters
            if (_localHost == null || _localHost.length() == 0 || 
                _localSearchBase == null || _localSearchBase.length() == 0 ||
                _corpHost == null || _corpHost.length() == 0 ||
                _corpSearchBase == null || _corpSearchBase.length() == 0) {
                new UserMgrApplLogException('F', UserMgrApplLogException.CONNECTION_PARAMETERS, "Error retrieving LDAP system parameters");

                throw new UserMgrException("Security Directory parameters are not available, contact Help Desk");
            }

            _localURL = buildURL(_localHost, _localPort, _localSearchBase);
            _corpURL = buildURL(_corpHost, _corpPort, _corpSearchBase);
            _localDNBase = _localSearchBase;
            _corpDNBase = _corpSearchBase;
            _localSearchBase = "";
            _corpSearchBase = "";

            Properties hiddenProperties = loadProperties();
            _ldapDN = ((String) hiddenProperties.get("UserManagerDN")).trim();
            _ldapCred = ((String) hiddenProperties.get("UserManagerCred")).trim();
            try {
                _ldap_Dir_Mgr_DN = ((String) hiddenProperties.get("DirectoryManagerDN")).trim();
                _ldap_Dir_Mgr_Cred = ((String) hiddenProperties.get("DirectoryManagerCred")).trim();
            } catch (NullPointerException npe) {
                new UserMgrApplLogException('F', UserMgrApplLogException.DIR_MGR_CREDENTIALS, "Error retrieving Directory manager credentials from TokenUtility.class");

                throw new UserMgrException("Directory Manager credentials not found, contact Help Desk");
            }
        } catch (NumberFormatException nfe) {
            constructorException = new UserMgrException("Security Directory parameters are not available, contact Help Desk", nfe);
        } catch (UserMgrException ume) {
            constructorException = ume;
        }

        return;
    }


    /**
      * Check if a constructor exception had occurred, and rethrow if so.
      *
      * @exception UserMgrException thrown for any application errors
      */
    private void checkExceptions()
        throws UserMgrException
    {
        if (constructorException != null) {
            throw constructorException;
        }

        return;
    }


    /** LDAP lookup/access credentials
      */
    private Properties loadProperties()
        throws UserMgrException
    {
        Properties hiddenProperties = new Properties();

        try {
            String inData = new String(doHash(readFile(theFile), false)).trim();

            java.io.ByteArrayInputStream fin = new java.io.ByteArrayInputStream(inData.getBytes());

            hiddenProperties.load(fin);

            return hiddenProperties;
        } catch (Exception e) {
            e.printStackTrace();

            if (_logger.isActive()) {
                _logger.debug(this, e.getLocalizedMessage());
                _logger.debug(this, "loadProperties Error:" + e);
            }
            throw new UserMgrException(e.getMessage(), e);
        }

    }


    private byte[] readFile(String file)
        throws java.lang.Exception
    {
        java.io.BufferedInputStream buffStream = null;
        byte[] byteContents = (byte[]) null;

        buffStream = new java.io.BufferedInputStream(Tokenizer.class.getResourceAsStream(file));
        byteContents = buffStream.readAllBytes();
        buffStream.close();
        return byteContents;
    }


    private byte[] doHash(byte[] input, boolean encrypt)
        throws java.security.InvalidKeyException
    {
        byte[] in = new byte[BUFFER_SIZE];
        byte[] out = input;
        byte[] tmp = new byte[BUFFER_SIZE];
        int cntr = 0;
        int cntrBuffer = 0;
        int loopCntr = input.length / BUFFER_SIZE;

        // generate the key
        Object tokenKey = null;
        new Tokenizer();
        tokenKey = Tokenizer.makeKey(key.getBytes());

        for (int y = 0; y < loopCntr; y++) {
            for (int i = 0; i < BUFFER_SIZE; i++) {
                tmp[i] = input[cntr];
                cntr++;
            }

            if (encrypt) {
                // encrypt block
                in = Tokenizer.blockEncrypt(tmp, 0, tokenKey);
            } else {
                in = Tokenizer.blockDecrypt(tmp, 0, tokenKey);
            }

            for (int x = 0; x < BUFFER_SIZE; x++) {
                out[cntrBuffer] = in[x];
                cntrBuffer++;
            }
        }

        return out;
    }


    /**
      * Build LDAP URL from host and port parameters.
      *
      * @param host the LDAP host
      * @param port the LDAP port
      * @return String the URL string for the LDAP service
      */
    private String buildURL(String host, int port)
    {
        StringBuilder buf = new StringBuilder();

        buf.append("ldap://").append(host).append(":").append(port).append("/");

        return buf.toString();
    }


    /**
      * Build LDAP URL from host, port, and domain parameters.
      *
      * @param host the LDAP host
      * @param port the LDAP port
      * @param domain the LDAP domain
      * @return String the URL string for the LDAP service
      */
    private String buildURL(String host, int port, String domain)
    {
        StringBuilder buf = new StringBuilder();

        buf.append("ldap://").append(host).append(":").append(port).append("/").append(domain);

        return buf.toString();
    }


    /**
      * Authenticate and retrieve User Profile for given User Id and password.
      *
      * @param userID the User Id
      * @param userPassword the User password
      * @return UserProfile  the User Profile requested for given User Id
      * @exception UserMgrException thrown for any application errors
      */
    public UserProfile getUserProfile(String userID, String userPassword)
        throws UserMgrException
    {
        checkExceptions();

        UserProfile userProfile = null;

        try {
            SearchResult results = getUserEntry(userID);
            userProfile = createUserProfile(results, userID, userPassword);
        } finally {
            closeContext(_ctx);
        }

        return userProfile;
    }


    /**
      * Retrieve Password Reset Prompt for given User Id.
      *
      * @param userID the User Id
      * @return String  the Password Reset Prompt for given User Id
      * @exception UserMgrException thrown for any application errors
      */
    public String getPasswordResetPrompt(String userID)
        throws UserMgrException
    {
        checkExceptions();

        try {
            SearchResult result = getUserEntry(userID);

            return getAttribute(result.getAttributes(), "pwdVerifyPrompt");
        } finally {
            closeContext(_ctx);
        }
    }


    /**
      * Retrieve LDAP entry for given User Id.
      *
      * @param userID the User Id
      * @return SearchResult containing LDAP entry for given User Id
      * @exception UserMgrException thrown for any application errors
      */
    private SearchResult getUserEntry(String userID)
        throws UserMgrException
    {
        // normalize user id
        userID = userID.toUpperCase();

        // Try to retrive entry from local LDAP authentication server.
        SearchResult result = searchLDAP(userID, _localURL, _localSearchBase);

        if (result == null) {
            // If not found, disconnect from local LDAP.            
            closeContext(_ctx);

            // If userID not found in local, try in corporate.
            result = searchLDAP(userID, _corpURL, _corpSearchBase);

            if (result == null) {
                // If userID not found, disconnect and fail.            
                closeContext(_ctx);
                throw new UserMgrException("Invalid User ID/Password");
            }

            // Indicate User Id found in corporate, not local
            _local = false;
        } else {
            // Indicate User Id found in local LDAP
            _local = true;
        }

        return result;
    }


    /**
      * Escape the special characters of a value used in an LDAP search filter.
      *
      * @param value the raw filter value
      * @return String the escaped filter value
      */
    private static String escapeFilterValue(String value)
    {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    buf.append("\\5c");
                    break;
                case '*':
                    buf.append("\\2a");
                    break;
                case '(':
                    buf.append("\\28");
                    break;
                case ')':
                    buf.append("\\29");
                    break;
                case '\0':
                    buf.append("\\00");
                    break;
                default:
                    buf.append(c);
            }
        }
        return buf.toString();
    }


    /**
      * Retrieve LDAP entry for given User Id.
      *
      * @param userID the User Id
      * @param url the Corporate LDAP URL or local LDAP URL
      * @param base the domain for the search
      * @return SearchResult containing LDAP entry for given User Id
      * @exception UserMgrException thrown for any application errors
      */
    private SearchResult searchLDAP(String userID, String url, String base)
        throws UserMgrException
    {
        // initialize result
        SearchResult result = null;

        // construct the search string
        StringBuilder buf = new StringBuilder();
        buf.append("(uid=").append(escapeFilterValue(userID)).append(")");
        String searchString = buf.toString();

        // set up the parameters for the Context
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, _ldapContextFactory);
        env.put(Context.PROVIDER_URL, url);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, _ldapDN);
            env.put(Context.SECURITY_CREDENTIALS, _ldapCred);

        try {
            // get a connection to the Directory
            _ctx = new InitialDirContext(env);

            // set up the search controls
            SearchControls sc = new SearchControls();
            sc.setCountLimit(1); // match will be unique
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);

            // search the directory
            NamingEnumeration answer = _ctx.search(base, searchString, sc);
            if (answer != null && answer.hasMoreElements()) {
                // match found, return it
                result = (SearchResult) answer.next();
            }
        } catch (javax.naming.NamingException ne) {
            ne.printStackTrace();
            throw new UserMgrException("Error searching Security Directory", ne);
        }

        // return the result
        return result;
    }


    /**
      * Create UserProfile instance for given User Id and password.
      *
      * @param result the SearchResult containing LDAP record for given User Id
      * @param userID the User Id
      * @param password the User password
      * @return UserProfile for given User Id
      * @exception UserMgrException thrown for any application errors
      */
    private UserProfile createUserProfile(SearchResult result,
                                          String userID,
                                          String password)
        throws UserMgrException
    {
        // get the attribute values
        Attributes attributes = result.getAttributes();

        // construct the DN
        String distName = "";
        if (_local) {
            distName = result.getName() + "," + _localDNBase;
        } else {
            distName = result.getName() + "," + _corpDNBase;
        }

        // directory instance values
        String firstName = getAttribute(attributes, "givenName");
        String middleName = getAttribute(attributes, "middleName");
        String lastName = getAttribute(attributes, "sn");
        String generationQualifier = getAttribute(attributes,
                                                  "generationQualifier");
        String preferredFirstName = getAttribute(attributes, "personalTitle");
        String jobDesignation = getAttribute(attributes, "jobDesignationCode");
        String jobTitle = getAttribute(attributes, "title");
        String deptNumber = getAttribute(attributes, "departmentNumber");
        String eMailAddress = getAttribute(attributes, "mail");
        String telephoneNumber = getAttribute(attributes, "telephoneNumber");
        String preferredLanguage = getAttribute(attributes,
                                                "preferredLanguage");
        String locationNumber = getAttribute(attributes, "locationNumber");
        String locationType = getAttribute(attributes, "locationType");
        String businessUnitID = getAttribute(attributes, "businessUnit");
        String sysusrID = getAttribute(attributes, "sysusrID");

        // user type (associate {default} or vendor)
        int userType = HD_USER_TYPE;

        try {
            //
            // check if objectClass has thdVendorPerson,
            // if so, then it is a vendor 
            //
            Attribute attr = attributes.get("objectClass");
            if (attr != null) {
                NamingEnumeration attrValues = attr.getAll();
                while (attrValues.hasMoreElements()) {
                    if (((String) attrValues.nextElement()).equalsIgnoreCase(VENDOR_STRING)) {
                        userType = EBP_USER_TYPE;
                    }
                }
            }
        } catch (javax.naming.NamingException ne) {
            ne.printStackTrace();
            throw new UserMgrException("Error searching Security Directory", ne);
        }

        // password profile values
        String birthdate = "";
        String pswdVerifyPrompt = "";
        String pswdVerifyCode = "";
        String pswdLastModifiedDate = "";
        int pswdExpirePeriod = 0;
        String authenticationHost = "";
        int authenticationPort = 0;
        String authorizationHost = "";
        String currentPswdCheckDigit = null;
        int pswdCheckDigit = 0;
        String hashPassword = "";

        if (password.length() > 0) {
            // get the password profile attributes
            birthdate = getAttribute(attributes, "description");
            pswdVerifyPrompt = getAttribute(attributes, "pwdVerifyPrompt");
            pswdVerifyCode = getAttribute(attributes, "pwdVerifyCode");
            pswdLastModifiedDate = getAttribute(attributes,
                                                "pwdLastModifiedDate");
            currentPswdCheckDigit = getAttribute(attributes, "pwdCheckDigit");
            pswdExpirePeriod = getPswdExpPeriod(jobTitle);

            if (_local) {
                authenticationHost = _localHost;
                authenticationPort = _localPort;
                authorizationHost = TAAAResourceManager.getProperty("local.auth.host", "isp");
            } else {
                authenticationHost = _corpHost;
                authenticationPort = _corpPort;
                authorizationHost = TAAAResourceManager.getProperty("corp.auth.host", "auth-corporate.example");
            }

            authenticate(distName, password);

            // create array to hold password updates (successful login only)
            List updates = new ArrayList();

            // check for unassigned pswd per AA data model for null LastModifyDate (cannot expire)
            if (pswdLastModifiedDate.length() == 0) {
                pswdLastModifiedDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
                updates.add(new BasicAttribute("pwdLastModifiedDate",
                                               pswdLastModifiedDate));
            }

            // convert password to hash
            try {
                HDKeyGenerator key = new HDKeyGenerator();
                hashPassword = new String(key.doHash(password));
                pswdCheckDigit = key.createCheckDigit(password);
            } catch (NoSuchAlgorithmException nsae) {
                throw new UserMgrException("Hashing error for:" + userID);
            }

            // determine if stored checkdigit is missing, invalid or different
            boolean updateCheckDigit = false;

            if (currentPswdCheckDigit == null ||
                currentPswdCheckDigit.length() == 0) {
                updateCheckDigit = true;
            } else {
                try {
                    int storedPswdCheckDigit = Integer.parseInt(currentPswdCheckDigit);
                    if (storedPswdCheckDigit != pswdCheckDigit) {
                        updateCheckDigit = true;
                    }
                } catch (NumberFormatException nfe) {
                    updateCheckDigit = true;
                }
            }

            // save new check digit for associates only
            if (updateCheckDigit && userType ==
                UserManagerDAO.HD_USER_TYPE) {
                updates.add(new BasicAttribute("pwdCheckDigit",
                                               Integer.toString(pswdCheckDigit)));
            }

            // check if any directory updates are needed
            // (new pwdLastModifiedDate and/or check digit)
            if (updates.size() > 0) {
                // update the user
                updateUser(distName, password, authenticationHost, 
                           authenticationPort,
                           (Attribute[]) updates.toArray(new Attribute[0]));
            }
        }

        return new UserProfile(userID, password, firstName, middleName,
                               lastName, generationQualifier,
                               preferredFirstName, jobTitle, jobDesignation,
                               deptNumber, eMailAddress, telephoneNumber,
                               preferredLanguage, locationNumber,
                               locationType, birthdate, pswdVerifyPrompt,
                               pswdVerifyCode, pswdExpirePeriod,
                               pswdLastModifiedDate, pswdCheckDigit,
                               businessUnitID, sysusrID, authenticationHost,
                               authenticationPort, authorizationHost,
                               distName, userType, hashPassword);
    }


    /**
      * Retrieve LDAP directory attribute value.
      *
      * @param attributes the LDAP Attributes for a User Id
      * @param name the name (or ID) of the attribute to be retrieved
      * @return String containing attribute value
      * @exception UserMgrException thrown for any application errors
      */
    private String getAttribute(Attributes attributes, String name)
        throws UserMgrException
    {
        // initialize the return value
        String value = "";

        try {
            // get the attribute
            Attribute attr = attributes.get(name);
            if (attr != null) {
                NamingEnumeration attrValues = attr.getAll();
                value = (String) attrValues.nextElement();
            }
        } catch (javax.naming.NamingException ne) {
            ne.printStackTrace();
            throw new UserMgrException("Error searching Security Directory", ne);
        }

        return value;
    }


    /**
      * Get password expiration period.
      *
      * @param jobTitle the position for the user.
      * @return int the expiration period 
      * @exception UserMgrException thrown for any application errors
      */
    private int getPswdExpPeriod(String jobTitle)
        throws UserMgrException
    {
        try {
            int pswdExpirePeriod = 0;

            // initialize the search
            String searchString = null;

            // get the search base dependent on whether local or not
            String base;
            if (_local) {
                base = _localSearchBase;
            } else {
                base = _corpSearchBase;
            }

            // set up the search controls
            SearchControls sc = new SearchControls();
            sc.setSearchScope(SearchControls.SUBTREE_SCOPE);

            // first attempt to find a match job title
            if (jobTitle.length() > 0) {
                // construct the search string
                StringBuilder buf = new StringBuilder();
                buf.append("(&(objectclass=groupOfNames)(cn=passwordExpireGroup*)(member=").append(escapeFilterValue(jobTitle)).append("))");
                searchString = buf.toString();

                NamingEnumeration answer = _ctx.search(base, searchString, sc);
                int tmpPswdExpirePeriod = 0;
                while (answer != null && answer.hasMoreElements()) {
                    // get the result
                    SearchResult result = (SearchResult) answer.next();

                    // get the expire period
                    Attributes attributes = result.getAttributes();
                    Attribute attr = attributes.get("description");
                    if (attr != null) {
                        NamingEnumeration attrValues = attr.getAll();
                        try {
                            tmpPswdExpirePeriod = Integer.parseInt((String) attrValues.nextElement());
                        } catch (NumberFormatException nfe) {
                            continue;
                        }
                    }

                    // keep minimum expiration period
                    if (pswdExpirePeriod == 0 ||
                        tmpPswdExpirePeriod < pswdExpirePeriod) {
                        pswdExpirePeriod = tmpPswdExpirePeriod;
                    }
                }
            }

            if (pswdExpirePeriod == 0) {
                // construct the search string
                searchString = "(&(objectclass=groupOfNames)(cn=DefaultPasswordExpirePeriod))";
                NamingEnumeration answer = _ctx.search(base, searchString, sc);
                if (answer != null && answer.hasMoreElements()) {
                    // get the result
                    SearchResult result = (SearchResult) answer.next();

                    // get the expire period
                    Attributes attributes = result.getAttributes();
                    Attribute attr = attributes.get("description");
                    if (attr != null) {
                        NamingEnumeration attrValues = attr.getAll();
                        try {
                            pswdExpirePeriod = Integer.parseInt((String) attrValues.nextElement());
                        } catch (Exception e) {
                            pswdExpirePeriod = 60; // default
                        }
                    }
                }
            }

            if (pswdExpirePeriod == 0) {
                pswdExpirePeriod = 60; // default
            }

            return pswdExpirePeriod;
        } catch (javax.naming.NamingException ne) {
            ne.printStackTrace();
            throw new UserMgrException("Error searching Security Directory", ne);
        }
    }


    /**
      * Authenticate given user DN and password.
      *
      * @param userDN the distinguished name to authenticate
      * @param password the Password to authenticate
      * @exception UserMgrException thrown for any application errors
      */
    private void authenticate(String userDN, String password)
        throws UserMgrException
    {
        DirContext ctx = null;
        String ldapErrorMsg;

        try {
            // set up the parameters for the Context
            Hashtable env = new Hashtable();
            env.put(Context.INITIAL_CONTEXT_FACTORY, _ldapContextFactory);
            if (_local) {
                env.put(Context.PROVIDER_URL, _localURL);
            } else {
                env.put(Context.PROVIDER_URL, _corpURL);
            }
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, userDN);
            env.put(Context.SECURITY_CREDENTIALS, password);

            // get a connection to the Directory
            ctx = new InitialDirContext(env);
        } catch (javax.naming.directory.InvalidAttributeValueException ave) {
            ldapErrorMsg = ave.getMessage();
            if (ldapErrorMsg != null && ldapErrorMsg.length() > 0) {
                if (ldapErrorMsg.toUpperCase().indexOf("RETRY LIMIT") > -1) {
                    throw new UserMgrException("Our apologies. Your account has been locked due to repeated log-in failures. Account will auto-unlock in 30 minutes, or call the Help Desk now.");
                } else {
                    throw new UserMgrException(ave.getMessage(), ave);
                }
            } else {
                throw new UserMgrException(ave.getMessage(), ave);
            }
        } catch (javax.naming.AuthenticationException ae) {
            throw new UserMgrException("Invalid User ID/Password", ae);
        } catch (javax.naming.NamingException ne) {
            throw new UserMgrException("Security Directory connect failed",
                                       ne);
        } finally {
            closeContext(ctx);
        }
    }


    /**
      * Update LDAP entry for given User Profile.
      *
      * @param profile the User Profile to update
      * @exception UserMgrException thrown for any application errors
      */
    public void updateUserProfile(UserProfile profile)
        throws UserMgrException
    {
        checkExceptions();

        // get updates for the user
        Attribute[] updates = profile.getUpdates();

        // decrypt the encrypted password
        String passwd = decryptPassword(profile.getPassword());

        try {
            // check if password is being changed - if so, check new password
            for (int i = 0; i < updates.length; i++) {
                if (updates[i].getID().equals("userPassword")) {
                    // newPassword - check password strength
                    checkPassword(profile, (String)updates[i].get());
                    
                    // oldPassword - decrypt the encrypted password
                    passwd = decryptPassword(profile.getOldPassword());
                }
            }

            updateUser(profile.getDistName(), passwd, 
                       profile.getAuthenticationHost(), 
                       profile.getAuthenticationPort(), updates);
        } catch (javax.naming.NamingException ne) {
            ne.printStackTrace();
            throw new UserMgrException("Error updating Associate User Profile",
                                       ne);
        }
    }


    // encryption data
        private static final transient byte[] KEY = TAAAResourceManager.getProperty(
                "usermgr.password.key", "CHANGE_ME_32_BYTE_ENCRYPTION_KEY").getBytes();
    
    /**
      * Decrypts a given String
      * 
      * @param password the Base64 encoded, encrypted String to decrypt
      * @return the decrypted String, or null if the key is invalid
      */
    private String decryptPassword(String password)
    {
        try {
            Object tokenKey = Tokenizer.makeKey(KEY);
            byte[] decodedData = Base64.decode(password);
            byte[] decryptedValue = new byte[decodedData.length];
            for (int i = 0; i < decodedData.length; i += Tokenizer.BLOCK_SIZE)
                System.arraycopy(Tokenizer.blockDecrypt(decodedData, i, tokenKey), 0, decryptedValue, i, Tokenizer.BLOCK_SIZE);
            return new String(decryptedValue).trim();
        } catch (java.security.InvalidKeyException ike) {
            ike.printStackTrace();
            return null;
        }
    }


    /**
      * Update LDAP entry for given user DN.
      *
      * @param userDN the distinguished name of the user (also the entry to update)
      * @param password the authentication credentials.
      * @param authHost the host shadowing the directory entry. 
      * @param authPort the port for the authentication service.  
      * @param attributes the set of attributes to update
      * @exception UserMgrException thrown for any application errors
      */
    private void updateUser(String userDN, String password, String authHost, 
                            int authPort, Attribute[] attributes)
        throws UserMgrException
    {
        updateUser(userDN, password, authHost, authPort, userDN, attributes);

        return;
    }


    /**
      * Update LDAP entry for given DN.
      *
      * @param userDN the distinguished name used to bind
      * @param password the authentication credentials.
      * @param authHost the host shadowing the directory entry. 
      * @param authPort the port for the authentication service.  
      * @param updateDN the DN for the entry to update.  
      * @param attributes the set of attributes to update
      * @exception UserMgrException thrown for any application errors
      */
    private void updateUser(String userDN, 
                            String password, 
                            String authHost, 
                            int authPort, 
                            String updateDN, 
                            Attribute[] attributes)
        throws UserMgrException
    {
        if (userDN == null || userDN.length() == 0
            || password == null || password.length() == 0
            || authHost == null || authHost.length() == 0
            || authPort == 0 || attributes.length == 0) {
            throw new java.lang.IllegalArgumentException("Argument was null or empty");
        }

        DirContext ctx = null;

        try {
            // set up the parameters for the Context
            Hashtable env = new Hashtable();
            env.put(Context.INITIAL_CONTEXT_FACTORY, _ldapContextFactory);
            env.put(Context.PROVIDER_URL, buildURL(authHost, authPort));
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, userDN);
            env.put(Context.SECURITY_CREDENTIALS, password);
            env.put(Context.REFERRAL, "follow");

            // get a connection to the Directory
            ctx = new InitialDirContext(env);

            // create an array to hold the updates
            ModificationItem[] mods = 
                new ModificationItem[attributes.length];

            // construct the ModificationItem array
            for (int i = 0; i < attributes.length; i++) {
                mods[i] = 
                        new ModificationItem(DirContext.REPLACE_ATTRIBUTE, 
                                             attributes[i]);
            }

            // make the updates
            ctx.modifyAttributes(updateDN, mods);
        } catch (javax.naming.AuthenticationException ae) {
            throw new UserMgrException("Invalid User ID/Password", ae);
        } catch (javax.naming.directory.InvalidAttributeValueException ave) {
            String ldapErrorMsg = ave.getMessage();
            if (ldapErrorMsg != null && ldapErrorMsg.length() > 0) {
                if (ldapErrorMsg.toUpperCase().indexOf("HISTORY") > -1) {
                    throw new UserMgrException("Our apologies. You have used that password in the recent past. Please provide a new or more dated password",
                                               ave);
                } else {
                    throw new UserMgrException(ave.getMessage(), ave);
                }
            } else {
                throw new UserMgrException(ave.getMessage(), ave);
            }
        } catch (javax.naming.NamingException ne) {
            ne.printStackTrace();
            throw new UserMgrException("Error updating Associate User Profile",
                                       ne);
        } finally {
            closeContext(ctx);
        }
    }


    /**
      * Determine if new password is valid based on following criteria:
      * only letters and digits, at least one alpha and one digit,
      * not the same character consecutively > 2 times, no parts of
      * information fields in profile contained in password, and
      * no entry of the invalid password list contained in password.
      *
      * @param profile the UserProfile containing User information
      *  to be checked for use in password.
      * @param newPassword the new password
      * @exception UserMgrException thrown for any application errors
      *   if newPassword fails to meet requirements
      */
    private void checkPassword(UserProfile profile, String newPassword)
        throws UserMgrException
    {
        int newPasswordLength;

        newPasswordLength = newPassword.length();

        char currentCharacter;
        int index;
        boolean bAlphaExists = false;
        boolean bNumberExists = false;

        // check that all characters are letters or digits
        for (index = 0; index < newPasswordLength; index++) {
            currentCharacter = newPassword.charAt(index);
            if (Character.isLetterOrDigit(currentCharacter)) {
                // check if not already found
                if (bNumberExists || !Character.isDigit(currentCharacter)) {
                    // check that there is at least one alphabet character
                    if (bAlphaExists || !Character.isLetter(currentCharacter)) {
                        // already found digit or already found letter, ignore
                    } else {
                        bAlphaExists = true;
                    }
                } else {
                    bNumberExists = true;
                }
            } else {
                // invalid character
                throw new UserMgrException("Invalid character in new Password");
            }
        }

        // check that there is at least one digit and one alphabet character
        if (!bAlphaExists || !bNumberExists) {
            throw new UserMgrException("Password must contain both numbers and alphabets");
        }

        // check that no character is repeated more than twice consecutively
        for (int pos = 2; pos < newPasswordLength; pos++) {
            String char1 = newPassword.substring(pos - 2, pos - 1);
            String char2 = newPassword.substring(pos - 1, pos);
            String char3 = newPassword.substring(pos, pos + 1);
            if (char1.compareTo(char3) == 0 &&
                char2.compareTo(char3) == 0) {
                throw new UserMgrException("Character repeated too many times in new Password");
            }
        }

        // build vector of invalid passwords (User Id, Last Name, First Name, Middle Name, 
        //    Preferred First Name, File)
        Vector invalidPswdVector = new Vector();

        // add User Id in vector
        invalidPswdVector.addElement(profile.getUserID());

        // add Last Name in vector (if it is at least 4 characters)
        String lastName = profile.getLastName();
        if (lastName.length() > 3) {
            invalidPswdVector.addElement(lastName);
        }

        // add First Name in vector (if it is at least 4 characters)
        String firstName = profile.getFirstName();
        if (firstName != null && firstName.length() > 3) {
           invalidPswdVector.addElement(firstName);
        }

        // add Middle Name in vector (if it is at least 4 characters)
        String middleName = profile.getMiddleName();
        if (middleName != null && middleName.length() > 3) {
           invalidPswdVector.addElement(middleName);
        }

        // add Preferred First Name in vector (if it is at least 4 characters)
        String preferredName = profile.getPreferredName();
        if (preferredName != null && preferredName.length() > 3) {
            invalidPswdVector.addElement(preferredName);
        }

        // add items from Invalid Passwords file in vector
        String invalidPswdFile = "InvalidPasswords";
              BufferedReader inputSource = 
                  new BufferedReader(new java.io.InputStreamReader(getClass().getResourceAsStream(invalidPswdFile)));

        String invalidPswd = "";
        try {
            while (true) {
                try {
                    invalidPswd = inputSource.readLine();
                } catch (Exception e1) {
                    String msg =
                        "Pswd update failed:  error reading invalid pswd file - " +
                        e1.toString();
                    new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_PSWD_FILE, msg);
                    throw new UserMgrException("Error accessing Invalid Password file");
                }
                
                // check for end of file
                if (invalidPswd == null) {
                    break;
                }
                
                invalidPswdVector.addElement(invalidPswd.toUpperCase());
            }
        } finally {
            try {
                inputSource.close();
            } catch (java.io.IOException ioe) {
                // ignore close failure
            }
        }

        // check new password not in invalid list
        Enumeration pswdList = invalidPswdVector.elements();
        String badPassword;
        String newPasswordUpper = newPassword.toUpperCase();
        while (pswdList.hasMoreElements()) {
            badPassword = (String) pswdList.nextElement();
            if (newPasswordUpper.indexOf(badPassword.toUpperCase()) >= 0) {
                throw new UserMgrException("New Password is not an allowed Password");
            }
        }

        return;
    }


    /**
      * Reset password to the default password after validating the reset response.
      *
      * @param userID the User Id
      * @param pswdResetResponse the validation code for resetting the password
      * @exception UserMgrException thrown for any application errors
      */
    public void resetUserPassword(String userID, String pswdResetResponse)
        throws UserMgrException
    {
        checkExceptions();

        SearchResult result = getUserEntry(userID);
        closeContext(_ctx);

        Attributes attributes = result.getAttributes();

        // validate the password reset response for the user
        String pwdVerifyCode = getAttribute(attributes, "pwdVerifyCode");
        String defaultPassword = getAttribute(attributes, "description");
        if (defaultPassword.length() == 0) {
            throw new UserMgrException("Default Password for UserID is not available");
        }

        if (pwdVerifyCode.length() != 0 &&
            pwdVerifyCode.equalsIgnoreCase(pswdResetResponse)) {
            // construct the modification item for the new password
            defaultPassword = INITIAL_PASSWORD_PREFIX + defaultPassword;
            Attribute[] updates = { new BasicAttribute("userpassword", 
                                                       defaultPassword) };

            String distName = null;
            try {
                // update the password
                if (_local) {
                    distName = result.getName() + "," + _localDNBase;
                    
                    updateUser(_ldapDN, _ldapCred, _localHost, _localPort, 
                               distName, updates);
                } else {
                    distName = result.getName() + "," + _corpDNBase;
                    
                    updateUser(_ldapDN, _ldapCred, _corpHost, _corpPort, 
                               distName, updates);
                }
            } catch (UserMgrException ue) {
                if (ue.getNestedThrowable() instanceof javax.naming.directory.InvalidAttributeValueException) {
                    resetPasswordWithOverride(distName, updates);
                } else {
                    throw ue;
                }
            }
        } else {
            throw new UserMgrException("Invalid Password Reset Response");
        }

        return;
    }


    /**
      * Reset password via Directory Manager override.
      *
      * @param distName the distinguished name of the user record to update.
      * @param updates the array of Attributes to update with the new values.
      * @exception UserMgrException thrown for any application errors
      */
    public void resetPasswordWithOverride(String distName, Attribute[] updates)
        throws UserMgrException
    {
        // update the password
        if (_local) {
            updateUser(_ldap_Dir_Mgr_DN, _ldap_Dir_Mgr_Cred, _localHost, _localPort, 
                       distName, updates);
        } else {
            updateUser(_ldap_Dir_Mgr_DN, _ldap_Dir_Mgr_Cred, _corpHost, _corpPort, 
                       distName, updates);
        }

        return;
    }


    /**
      * Change expired password.
      *
      * @param userID the User Id
      * @param password the User password
      * @exception UserMgrException thrown for any application errors
      */
    public void changeExpiredUserPassword(String userID, String password)
        throws UserMgrException
    {
        checkExceptions();

        SearchResult result = getUserEntry(userID);
        closeContext(_ctx);

        Attribute[] updates = { new BasicAttribute("userpassword", password) };

        String distName = null;
        if (_local) {
            distName = result.getName() + "," + _localDNBase;

            updateUser(_ldapDN, _ldapCred, _localHost, _localPort, distName, 
                       updates);
        } else {
            distName = result.getName() + "," + _corpDNBase;

            updateUser(_ldapDN, _ldapCred, _corpHost, _corpPort, distName, 
                       updates);
        }

        return;
    }


    /**
      * Close connection to LDAP Directory System.
      * @exception UserMgrException if error occurred during connections 
      */
    private void closeContext(Context ctx)
            throws UserMgrException
    {
        if (ctx != null) {
            try {
                ctx.close();
            } catch (Exception e) {
                String msg =
                    "UserManagerBean :  error calling disconnect() for ldap bind (" +
                    e.toString() + ")";
                new UserMgrApplLogException('F', UserMgrApplLogException.DISCONNECT_FAILED, msg);
                throw new UserMgrException("Error accessing Security Directory", e);
            }
        }
    }
}
