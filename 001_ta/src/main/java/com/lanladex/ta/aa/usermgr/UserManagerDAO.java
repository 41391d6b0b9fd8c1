package com.lanladex.ta.aa.usermgr;

import com.lanladex.ta.aa.ldap.token.Tokenizer;
import com.lanladex.ta.aa.util.HDKeyGenerator;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidAttributeValueException;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

/**
 * This class provides low level data access methods to get and set user profile
 * attributes in the LDAP directory service.
 */
public class UserManagerDAO {

	// Version control header and revision information
	static public final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/usermgr/UserManagerBean.java_v   1.9   07 Jan 2002 17:10:48   user01  $";
	static public final String RCS_REVISION = "$Revision:   1.9  $";

	static public final int HD_USER_TYPE = 0;
	static public final int EBP_USER_TYPE = 1;

	private static final String VENDOR_STRING = "thdVendorPerson";
	private static final String INITIAL_PASSWORD_PREFIX = "zz";

	private String _ldapDN;
	private String _ldapCred;
	private String _ldap_Dir_Mgr_DN;
	private String _ldap_Dir_Mgr_Cred;
	private String _localHost;
	private int _localPort;
	private String _localURL;
	private String _localSearchBase;
	private String _corpHost;
	private int _corpPort;
	private String _corpURL;
	private String _corpSearchBase;
	private String _ldapContextFactory;
	private boolean _local = true;
	// the store directory of the last store-number lookup, null after any other lookup
	private String _storeURL;
	private String _storeSearchBase;
	private DirContext _ctx = null;
	private static Logger _logger = Logger.getLogger(UserManagerDAO.class);
    
	// Tokenizer properties
	private static final transient String theFile = "TokenUtility.class";
	private static final int BUFFER_SIZE = 16;
	private static final transient String key = TAAAResourceManager.getProperty("token.key.client", "CHANGE_ME_")
		+ TAAAResourceManager.getProperty("token.key.server", "32_BYTE_TOKEN_KEY_0000");

	private UserManagerException constructorException = null;

	
	/**
	 * Creates the UserManagerDAO.
	 * @param ldapProperties
	 */
	public UserManagerDAO(Hashtable ldapProperties) {
		try {
			if (ldapProperties == null) {
				_localHost = TAAAResourceManager.getProperty("ldap.host");
				_localSearchBase = TAAAResourceManager.getProperty("ldap.base");
				_localPort = TAAAResourceManager.getProperty("ldap.port", 389);
				_corpHost = TAAAResourceManager.getProperty("corporate.ldap.host");
				_corpSearchBase = TAAAResourceManager.getProperty("corporate.ldap.base");
				_corpPort = TAAAResourceManager.getProperty("corporate.ldap.port", 389);				
			} else {
				_localHost = (String)ldapProperties.get("ldap.host");
				_localSearchBase = (String)ldapProperties.get("ldap.base");
				_localPort = Integer.parseInt((String)ldapProperties.get("ldap.port"));
				_corpHost = (String)ldapProperties.get("corporate.ldap.host");
				_corpSearchBase = (String)ldapProperties.get("corporate.ldap.base");
				_corpPort = Integer.parseInt((String)ldapProperties.get("corporate.ldap.port"));
			}
			_ldapContextFactory = TAAAResourceManager.getProperty("ldap.ctx.factory", "com.netscape.jndi.ldap.LdapContextFactory");

			if ((_localHost == null) || (_localHost.length() == 0) || (_localSearchBase == null) || (_localSearchBase.length() == 0) || (_corpHost == null) || (_corpHost.length() == 0) || (_corpSearchBase == null) || (_corpSearchBase.length() == 0)) {
				_logger.fatal(new UserManagerMessage("Error retrieving LDAP system parameters"));
				throw new UserManagerException("Security Directory parameters are not available, contact Help Desk");
			}
			_localURL = buildURL(_localHost, _localPort);
			_corpURL = buildURL(_corpHost, _corpPort);

			// get the ldap admin properties
			Properties hiddenProperties = loadProperties();
			_ldapDN = ((String)hiddenProperties.get("UserManagerDN")).trim();
			_ldapCred = ((String)hiddenProperties.get("UserManagerCred")).trim();

			try {
				_ldap_Dir_Mgr_DN = ((String)hiddenProperties.get("DirectoryManagerDN")).trim();
				_ldap_Dir_Mgr_Cred = ((String)hiddenProperties.get("DirectoryManagerCred")).trim();
			}
			catch (NullPointerException npe) {
				_logger.fatal(new UserManagerMessage("Error retrieving Directory manager credentials from " + theFile));
				throw new UserManagerException("Directory Manager credentials not found, contact Help Desk");
			}			
		} catch (NumberFormatException nfe) {
			constructorException = new UserManagerException("Security Directory parameters are not available, contact Help Desk", nfe);
		} catch (UserManagerException ume) {
			constructorException = ume;
		}		
	}

	private void checkExceptions() throws UserManagerException {
		if (constructorException != null) {
			throw constructorException;
		}
	}

	private Properties loadProperties() throws UserManagerException {

		Properties hiddenProperties = new Properties();
		try {
			String inData = (new String(doHash(readFile(theFile), false))).trim();
			// construct stream from decrypted data
			ByteArrayInputStream fin = new ByteArrayInputStream(inData.getBytes());
			hiddenProperties.load(fin);
		// catch any exceptions loading the properties
		}catch (Exception e) {
			_logger.error(e.getLocalizedMessage(), e);
			_logger.error("loadProperties Error:" + e);
			throw new UserManagerException(e.getMessage(), e);
		}
		return hiddenProperties;
	}

	/**
	 * read in file of byte[] value.  Throws exceptions to caller
	 *
	 */
	private byte[] readFile(String file) throws Exception {
		BufferedInputStream buffStream = null;
		byte[] byteContents = (byte[]) null;

		buffStream = new BufferedInputStream(Tokenizer.class.getResourceAsStream(file));
		byteContents = buffStream.readAllBytes();
		buffStream.close();
		return byteContents;
	}

	/**
	 * decrypt or encrypt parm byte[] value.  sets the direction of
	 * the perform to decrypt or encrypt based on boolean value
	 *
	 */
	private byte[] doHash(byte[] pt, boolean encrypt) throws InvalidKeyException {
		byte[] in =  new byte[BUFFER_SIZE];
		byte[] out = pt;
		byte[] tmp = new byte[BUFFER_SIZE];
		int cntr = 0;
		int cntrBuffer = 0;
		int loopCntr = (pt.length / BUFFER_SIZE);
		Object tokenKey = Tokenizer.makeKey(key.getBytes());

		// do the encrypt/decrypt in 16 byte chunks
		for (int y = 0; y < loopCntr; y++){
			for (int i = 0; i < BUFFER_SIZE; i++) {
				tmp[i] = pt[cntr];
				cntr++;
			}
			if (encrypt)
				in = Tokenizer.blockEncrypt(tmp, 0, tokenKey);
			else
				in = Tokenizer.blockDecrypt(tmp, 0, tokenKey);

			// place encrypted in byte array
			for (int x = 0; x < BUFFER_SIZE; x++) {
				out[cntrBuffer] = in[x];
				cntrBuffer++;
			}
		}
		return out;
	}
	
	private String buildURL(String host, int port){
		StringBuilder urlBuffer = new StringBuilder();
		urlBuffer.append("ldap://").append(host).append(":").append(port).append("/");
		return urlBuffer.toString();
	}

	/**
	 * Gets the user profile information for the specified user.
	 * @param userID  The directory User ID.
	 * @param userPassword  The users password for validation.  
	 * Pass in empty string if the password does not need to be validated.
	 * @return The UserProfile containing the directory attributes for the specified User ID
	 * @throws UserManagerException if the security directory is unavailable, 
	 * if the directory access is invalid or if the password is not valid.
	 */	
	public UserProfile getUserProfile(String userID, String userPassword) throws UserManagerException {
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
	 * Gets the user profile information for the specified user.
	 * @param userID  The directory User ID.
	 * @param userPassword  The users password for validation.  
	 * Pass in empty string if the password does not need to be validated.
	 * @param storeNum  The store number used to locate the store directory service.
	 * @return The UserProfile containing the directory attributes for the specified User ID
	 * @throws UserManagerException if the security directory is unavailable, 
	 * if the directory access is invalid or if the password is not valid.
	 */	
	public UserProfile getUserProfile(String userID, String userPassword, String storeNum) throws UserManagerException {
		checkExceptions();

        UserProfile userProfile = null;
        try {
            SearchResult results = getUserEntry(userID, storeNum);
            userProfile = createUserProfile(results, userID, userPassword);
        } finally {
            closeContext(_ctx);
        }
        return userProfile;
	}

	public String getPasswordResetPrompt(String userID) throws UserManagerException {
		checkExceptions();
        try {
            SearchResult result = getUserEntry(userID);
            return getAttribute(result.getAttributes(), "pwdVerifyPrompt");
        } finally {
            closeContext(_ctx);
        }
	}

	private SearchResult getUserEntry(String userID) throws UserManagerException {

		userID = userID.toUpperCase();
		_storeURL = _storeSearchBase = null;
		// search on Local directory service first
		SearchResult result = searchLDAP(userID, _localURL, _localSearchBase);
		if (result == null) {
			closeContext(_ctx);
			// search on Corporate directory service if not found locally
			result = searchLDAP(userID, _corpURL, _corpSearchBase);
			if (result == null) {  // if not found locally or in corporate directory
				closeContext(_ctx);
				throw new UserManagerException("Invalid User ID/Password");
			}
			_local = false;
		}
		else {
			_local = true;
		}
		return result;
	}

	private SearchResult getUserEntry(String userID, String storeNum) throws UserManagerException {

		userID = userID.toUpperCase();
		// build up store information based on store number 
		String storeURL = java.text.MessageFormat.format(TAAAResourceManager.getProperty("store.ldap.url", "ldap://st{0}.retail.example:389"), new Object[] {storeNum});
		String storeSearchBase = "ou=st" + storeNum + ",o=retail.example,c=us";
		// search on store directory service
		SearchResult result = null;
		if (result == null) {
			result = searchLDAP(userID, storeURL, storeSearchBase);
			if (result == null) {  // if not found in the store directory
				closeContext(_ctx);
				throw new UserManagerException("Invalid User ID/Password");
			}
			_local = false;
			_storeURL = storeURL;
			_storeSearchBase = storeSearchBase;
		}
		else {
			_local = true;
		}
		return result;
	}

	// escape LDAP filter special characters in a value
	private static String escapeFilterValue(String value) {
		StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': escaped.append("\\5c"); break;
				case '*': escaped.append("\\2a"); break;
				case '(': escaped.append("\\28"); break;
				case ')': escaped.append("\\29"); break;
				case '\0': escaped.append("\\00"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	// search the given directory service for the user ID
	private SearchResult searchLDAP(String userID, String url, String base) throws UserManagerException {

		SearchResult result = null;
		StringBuilder searchBuffer = new StringBuilder();
		searchBuffer.append("(uid=").append(escapeFilterValue(userID)).append(")");
		String searchString = searchBuffer.toString();
		// Identify service provider to use
		Hashtable env = new Hashtable();
		// Specify the JNDI provider and the properties it needs
		env.put("java.naming.factory.initial", _ldapContextFactory);
		// Tell the provider where to find the LDAP server
		env.put("java.naming.provider.url", url);
		// Select the authentication method to use and specify the login and password
		env.put("java.naming.security.authentication", "simple");
		env.put("java.naming.security.principal", _ldapDN );
		env.put("java.naming.security.credentials", _ldapCred );
		try {
			// Create an initial directory context
			_ctx = new InitialDirContext(env);
			SearchControls sc = new SearchControls();
			sc.setCountLimit(1);
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
			// Perform subtree search from the search base
			NamingEnumeration answer = _ctx.search(base, searchString, sc);

			if ((answer != null) && answer.hasMoreElements()) {
				result = (SearchResult) answer.next();
			}
		}
		catch (NamingException ne) {
			_logger.error(ne.getMessage(), ne);
			throw new UserManagerException("Error searching Security Directory", ne);
		}
		return result;
	}

	private UserProfile createUserProfile(SearchResult result, String userID, String password) throws UserManagerException {

		Attributes attributes = result.getAttributes();
		String distName = "";
		if (_local) {
			distName = result.getName() + "," + _localSearchBase;
		}
		else {
			distName = result.getName() + "," + _corpSearchBase;
		}
		if (_storeSearchBase != null) {
			distName = result.getName() + "," + _storeSearchBase;
		}
		String firstName = getAttribute(attributes, "givenName");
		String middleName = getAttribute(attributes, "middleName");
		String lastName = getAttribute(attributes, "sn");
		String generationQualifier = getAttribute(attributes, "generationQualifier");
		String preferredFirstName = getAttribute(attributes, "personalTitle");
		String jobDesignation = getAttribute(attributes, "jobDesignationCode");
		String jobTitle = getAttribute(attributes, "title");
		String deptNumber = getAttribute(attributes, "departmentNumber");
		String eMailAddress = getAttribute(attributes, "mail");
		String telephoneNumber = getAttribute(attributes, "telephoneNumber");
		String preferredLanguage = getAttribute(attributes, "preferredLanguage");
		String locationNumber = getAttribute(attributes, "locationNumber");
		String locationType = getAttribute(attributes, "locationType");
		String businessUnitID = getAttribute(attributes, "businessUnit");
		String sysusrID = getAttribute(attributes, "sysusrID");
		int userType = HD_USER_TYPE;
		try {
			Attribute attr = attributes.get("objectClass");
			if (attr != null) {
				NamingEnumeration attrValues = attr.getAll();
				while (attrValues.hasMoreElements()) {
					if (((String)attrValues.nextElement()).equalsIgnoreCase(VENDOR_STRING)) {
						userType = EBP_USER_TYPE;
					}
				}
			}
		} catch (NamingException ne) {
			_logger.error(ne.getMessage(), ne);
			throw new UserManagerException("Error searching Security Directory", ne);
		}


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
		// user sent password
		if (password.length() > 0) {
			birthdate = getAttribute(attributes, "description");
			pswdVerifyPrompt = getAttribute(attributes, "pwdVerifyPrompt");
			pswdVerifyCode = getAttribute(attributes, "pwdVerifyCode");
			pswdLastModifiedDate = getAttribute(attributes, "pwdLastModifiedDate");
			currentPswdCheckDigit = getAttribute(attributes, "pwdCheckDigit");
			pswdExpirePeriod = getPswdExpPeriod(jobTitle);
			if (_local) {
				authenticationHost = _localHost;
				authenticationPort = _localPort;
				authorizationHost = TAAAResourceManager.getProperty("local.auth.host", "isp");
			}
			else {
				authenticationHost = _corpHost;
				authenticationPort = _corpPort;
				authorizationHost = TAAAResourceManager.getProperty("corp.auth.host", "auth-corporate.retail.example");
			}
			if (_storeURL != null) {
				java.net.URI storeURI = java.net.URI.create(_storeURL);
				authenticationHost = storeURI.getHost();
				authenticationPort = storeURI.getPort();
			}
			// validate the supplied password
			authenticate(distName, password);

			List updates = new ArrayList();
			// check if pswdLastModifiedDate needs to be set
			if (pswdLastModifiedDate.length() == 0) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				pswdLastModifiedDate = sdf.format(new Date());
				updates.add(new BasicAttribute("pwdLastModifiedDate", pswdLastModifiedDate));
			}
			// generate hashed password and check digit for the user profile
			try {
				HDKeyGenerator key = new HDKeyGenerator();
				hashPassword = new String(key.doHash(password));
				pswdCheckDigit = key.createCheckDigit(password);
			}catch (NoSuchAlgorithmException nsae) {
				throw new UserManagerException(new StringBuilder().append("Hashing error for:").append(userID).toString());
			}
			boolean updateCheckDigit = false;
			if ((currentPswdCheckDigit != null) && (currentPswdCheckDigit.length() != 0)) {
				try {
					int storedPswdCheckDigit = Integer.parseInt(currentPswdCheckDigit);
					if (storedPswdCheckDigit != pswdCheckDigit) {
						updateCheckDigit = true;
					}
				}catch (NumberFormatException nfe) {
					updateCheckDigit = true;
				}
			}
			else {
				updateCheckDigit = true;
			}
			// update the check digit only for non-vendor users
			if (updateCheckDigit && (userType == HD_USER_TYPE)) {
				updates.add(new BasicAttribute("pwdCheckDigit", Integer.toString(pswdCheckDigit)));
			}
			// if there is anything to update, update the directory
			if (updates.size() > 0) {
				updateUser(distName, password, authenticationHost, authenticationPort, (Attribute[])updates.toArray(new Attribute[0]));
			}
		}
		return new UserProfile(userID, password, firstName, middleName, lastName, generationQualifier, preferredFirstName, jobTitle, jobDesignation, deptNumber,
			eMailAddress, telephoneNumber, preferredLanguage, locationNumber, locationType, birthdate, pswdVerifyPrompt, pswdVerifyCode, pswdExpirePeriod, pswdLastModifiedDate, pswdCheckDigit, businessUnitID, sysusrID, authenticationHost, authenticationPort, authorizationHost, distName, userType, hashPassword);
	}

	private String getAttribute(Attributes attributes, String name) throws UserManagerException {

		String value = "";
		try {
			Attribute attr = attributes.get(name);
			if (attr != null) {
				NamingEnumeration attrValues = attr.getAll();
				value = (String)attrValues.nextElement();
			}
		} catch (NamingException ne) {
			_logger.error(ne.getMessage(), ne);
			throw new UserManagerException("Error searching Security Directory", ne);
		}
		return value;
	}

	// jobTitle is used to locate the group the user belongs
	// to and the description of that group is returned
	private int getPswdExpPeriod(String jobTitle) throws UserManagerException {
		try {
			int pswdExpirePeriod = 0;
			String searchString = null;
			String base;
			if (_local) {
				base = _localSearchBase;
			}
			else {
				base = _corpSearchBase;
			}
			if (_storeSearchBase != null) {
				base = _storeSearchBase;
			}
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.SUBTREE_SCOPE);

			if (jobTitle.length() > 0){
				StringBuilder searchBuffer = new StringBuilder();
				searchBuffer.append("(&(objectclass=groupOfNames)(cn=passwordExpireGroup*)(member=").append(escapeFilterValue(jobTitle)).append("))");
				searchString = searchBuffer.toString();
				// loop through group information and if two groups exist for the
				// same user, the shorter expire value is used.
				NamingEnumeration answer = _ctx.search(base, searchString, sc);
				int tmpPswdExpirePeriod = 0;
				while ((answer != null) && answer.hasMoreElements()) {
					SearchResult result = (SearchResult) answer.next();
					Attributes attributes = result.getAttributes();
					Attribute attr = attributes.get("description");
					if (attr != null) {
						NamingEnumeration attrValues = attr.getAll();
						try {
							tmpPswdExpirePeriod = Integer.parseInt((String)attrValues.nextElement());
						}
						catch (NumberFormatException nfe) {
							continue;
						}
					}
					// if an expire period already found and this one is not shorter, this one is ignored
					if ((pswdExpirePeriod == 0) || (tmpPswdExpirePeriod < pswdExpirePeriod)) {
						pswdExpirePeriod = tmpPswdExpirePeriod;
					}
				}
			}
			// if no user specific expire period found, get the default
			if (pswdExpirePeriod == 0) {
				searchString = "(&(objectclass=groupOfNames)(cn=DefaultPasswordExpirePeriod))";
				NamingEnumeration answer = _ctx.search(base, searchString, sc);
				if ((answer != null) && answer.hasMoreElements()) {
					SearchResult result = (SearchResult) answer.next();
					Attributes attributes = result.getAttributes();
					Attribute attr = attributes.get("description");
					if (attr != null) {
						NamingEnumeration attrValues = attr.getAll();
						try {
							pswdExpirePeriod = Integer.parseInt((String)attrValues.nextElement());
						}
						catch (Exception e) {
							pswdExpirePeriod = 60;
						}
					}
				}
			}
			// if no default, give them 60 days
			if (pswdExpirePeriod == 0) {
				pswdExpirePeriod = 60;
			}
			return pswdExpirePeriod;
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new UserManagerException("Error searching Security Directory", ne);
		}
	}

	// validate the supplied password by binding as the user
	private void authenticate(String userDN, String password) throws UserManagerException {
		DirContext ctx = null;
		try {
			Hashtable env = new Hashtable();
			// Specify the JNDI provider and the properties it needs
			env.put("java.naming.factory.initial", _ldapContextFactory);
		   // Tell the provider where to find the LDAP server
			if (_local) {
				env.put("java.naming.provider.url", _localURL);
			}
			else {
				env.put("java.naming.provider.url", _corpURL);
			}
			if (_storeURL != null) {
				env.put("java.naming.provider.url", _storeURL);
			}
		   // Select the authentication method to use and specify the login and password
			env.put("java.naming.security.authentication", "simple");
			env.put("java.naming.security.principal", userDN );
			env.put("java.naming.security.credentials", password );
			// Create an initial directory context which will cause the
			// above userid and password to be used
			ctx = new InitialDirContext(env);
		} catch (InvalidAttributeValueException ave) {
			String ldapErrorMsg = ave.getMessage();
			if ((ldapErrorMsg != null) && (ldapErrorMsg.length() > 0)) {
				if (ldapErrorMsg.toUpperCase().indexOf("RETRY LIMIT") > -1) {
					throw new UserManagerException("Our apologies. Your account has been locked due to repeated log-in failures. Account will auto-unlock in 30 minutes, or call the Help Desk now.");
				}
				else {
					throw new UserManagerException(ave.getMessage(), ave);
				}
			}
			else {
				throw new UserManagerException(ave.getMessage(), ave);
			}
		} catch (AuthenticationException ae) {
			throw new UserManagerException(ae.getMessage(), ae);
		} catch (NamingException ne) {
			throw new UserManagerException("Security Directory connect failed", ne);
		} finally {
			closeContext(ctx);
		}
	}

	// same as updateUser below using the UserId as the update distinguished name
	private void updateUser(String userDN, String password, String authHost, int authPort, Attribute[] attributes) throws UserManagerException {
		updateUser(userDN, password, authHost, authPort, userDN, attributes);
	}

	// used to change user attributes: binds as userDN and replaces the attributes on updateDN
	private void updateUser(String userDN, String password, String authHost, int authPort, String updateDN, Attribute[] attributes) throws UserManagerException {

		if ((userDN == null) || (userDN.length() == 0) || (password == null) || (password.length() == 0) || 
			(authHost == null) || (authHost.length() == 0) || (authPort == 0) || (attributes.length == 0)) {
			throw new IllegalArgumentException("Argument was null or empty");
		}
		DirContext ctx = null;
		try {
			Hashtable env = new Hashtable();
			// Specify the JNDI provider and the properties it needs
			env.put("java.naming.factory.initial", _ldapContextFactory);
			// Tell the provider where to find the LDAP server
			env.put("java.naming.provider.url", buildURL(authHost, authPort));
			// Select the authentication method to use and specify the login and password
			env.put("java.naming.security.authentication", "simple");
			env.put("java.naming.security.principal", userDN );
			env.put("java.naming.security.credentials", password );
			env.put("java.naming.referral", "follow" );

			// Create an initial directory context which will cause the userid and password to be used
			ctx = new InitialDirContext(env);

			// Create modItems, jndi API requires an array of attributes
			ModificationItem[] mods = new ModificationItem[attributes.length];
			for (int i = 0; i < attributes.length; i++) {
				mods[i] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attributes[i]);
			}
			// update those attributes on the userid
			ctx.modifyAttributes(updateDN, mods);

		} catch (AuthenticationException ae) {
			throw new UserManagerException("Invalid User ID/Password", ae);
		} catch (InvalidAttributeValueException ave) {
			String ldapErrorMsg = ave.getMessage();
			if ((ldapErrorMsg != null) && (ldapErrorMsg.length() > 0)) {
				if (ldapErrorMsg.toUpperCase().indexOf("HISTORY") > -1) {
					throw new UserManagerException("Our apologies. You have used that password in the recent past. Please provide a new or more dated password");
				}
				else {
					throw new UserManagerException(ave.getMessage(), ave);
				}
			}
			else {
				throw new UserManagerException(ave.getMessage(), ave);
			}
		} catch (NamingException ne) {
			ne.printStackTrace();
			throw new UserManagerException("Error updating Associate User Profile", ne);
		} finally {
			closeContext(ctx);
		}
	}

	private void checkPassword(UserProfile profile, String newPassword) throws UserManagerException {

		/*
		The new password must meet the following criteria:
			- Letters and digits only, containing both
			- No triple repetitions
			- Must not contain the user ID, names or a listed invalid password
		*/
		
		int newPasswordLength = newPassword.length();
		
		boolean bAlphaExists = false;
		boolean bNumberExists = false;
		char currentCharacter;
		for (int i=0; i<newPasswordLength; i++) {
		
			currentCharacter = newPassword.charAt(i);
			if (!Character.isLetterOrDigit(currentCharacter)) {
				throw new UserManagerException("Invalid character in new Password");
			}
			if (!bNumberExists && Character.isDigit(currentCharacter)) {
				bNumberExists = true;
			} else if (!bAlphaExists && Character.isLetter(currentCharacter)) {
				bAlphaExists = true;
			}
		}
		
		if (!bNumberExists || !bAlphaExists) {
			throw new UserManagerException("Password must contain both numbers and alphabets");
		}

		String char1;
		String char2;
		String char3;
		for (int k=2; k<newPasswordLength; k++) {
			char1 = newPassword.substring(k-2, k-1);
			char2 = newPassword.substring(k-1, k);
			char3 = newPassword.substring(k, k+1);
			if (char1.compareTo(char3) == 0 && char2.compareTo(char3) == 0) {
				throw new UserManagerException("Character repeated too many times in new Password");
			}
		}
		Vector invalidPswdVector = new Vector();
		invalidPswdVector.addElement(profile.getUserID());
		
		String lastName = profile.getLastName();
		if (lastName.length() > 3) {
			invalidPswdVector.addElement(lastName);
		}
			
		String firstName = profile.getFirstName();
		if (firstName != null && firstName.length() > 3) {
			invalidPswdVector.addElement(firstName);
		}
			
		String middleName = profile.getMiddleName();
		if (middleName != null && middleName.length() > 3) {
			invalidPswdVector.addElement(middleName);
		}

		String preferredName = profile.getPreferredName();
		if (preferredName != null && preferredName.length() > 3) {
			invalidPswdVector.addElement(preferredName);
		}			

		String invalidPswdFile = "InvalidPasswords";
		BufferedReader inputSource = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(invalidPswdFile)));
		String invalidPswd = "";
		while (true) {
			try {
				invalidPswd = inputSource.readLine();
			}
			catch (Exception e) {
				String msg = "Pswd update failed:  error reading invalid pswd file - " + e.toString();
				_logger.fatal(new UserManagerMessage(msg), e);
				throw new UserManagerException("Error accessing Invalid Password file");
			}
			if (invalidPswd == null) {
				break;
			}
			else {
				invalidPswdVector.addElement(invalidPswd.toUpperCase());
			}
		}
		Enumeration pswdList = invalidPswdVector.elements();
		String badPassword;
		String newPasswordUpper = newPassword.toUpperCase();
		while (pswdList.hasMoreElements()) {
			badPassword = (String)pswdList.nextElement();
			if (newPasswordUpper.indexOf(badPassword.toUpperCase()) >= 0) {
				throw new UserManagerException("New Password is not an allowed Password");
			}
		}
	}

	public void resetUserPassword(String userID, String pswdResetResponse) throws UserManagerException {
		checkExceptions();

		// search for the userID
		SearchResult result = getUserEntry(userID);
		closeContext(_ctx);
		// get the security attributes from dir service
		Attributes attributes = result.getAttributes();
		// get the answer and description attributes
		String pwdVerifyCode = getAttribute(attributes, "pwdVerifyCode");
		String defaultPassword = getAttribute(attributes, "description");
		if (defaultPassword.length() == 0) {
			// throw an exception if default is not found
			throw new UserManagerException("Default Password for UserID is not available");
		}
		// check if the password reset response is valid
		if ((pwdVerifyCode.length() != 0) && (pwdVerifyCode.equalsIgnoreCase(pswdResetResponse))) {
			// password reset response is valid, so process reset password request to dir service
			// get default password from description and prefix with "zz" and send to dir service
			defaultPassword = new StringBuilder().append(INITIAL_PASSWORD_PREFIX).append(defaultPassword).toString();
			Attribute[] updates = new Attribute[1];
			updates[0] = new BasicAttribute("userpassword", defaultPassword);

			// update the password using the user manager credentials
            String distName = null;
            try {
                if (_local) {
                    distName = result.getName() + "," + _localSearchBase;
                    updateUser(_ldapDN, _ldapCred, _localHost, _localPort, distName, updates);
                } else {
                    distName = result.getName() + "," + _corpSearchBase;
                    updateUser(_ldapDN, _ldapCred, _corpHost, _corpPort, distName, updates);
                }
            } catch (UserManagerException ue) {
                // catch the default password validation failure to 
                // be able to override that policy check
                if (ue.getNestedThrowable() instanceof InvalidAttributeValueException) {
                    resetPasswordWithOverride(distName, updates);
                } else {
                    throw ue;
                }
            }
		}
		else {
			throw new UserManagerException("Invalid Password Reset Response");
		}
	}

    public void resetPasswordWithOverride(String distName, Attribute[] updates)
            throws UserManagerException {
        if (_local) {
            updateUser(_ldap_Dir_Mgr_DN, _ldap_Dir_Mgr_Cred, _localHost, _localPort, distName, updates);
        } else {
            updateUser(_ldap_Dir_Mgr_DN, _ldap_Dir_Mgr_Cred, _corpHost, _corpPort, distName, updates);
        }
    }

	public void changeExpiredUserPassword(String userID, String password) throws UserManagerException {
		checkExceptions();

		// search for the userID
		SearchResult result = getUserEntry(userID);
		closeContext(_ctx);
		Attribute[] updates = new Attribute[1];
		updates[0] = new BasicAttribute("userpassword", password);
		String distName = null;
		// update the password using the user manager credentials
		if (_local) {
			distName = result.getName() + "," + _localSearchBase;
			updateUser(_ldapDN, _ldapCred, _localHost, _localPort, distName, updates);
		}
		else {
			distName = result.getName() + "," + _corpSearchBase;
			updateUser(_ldapDN, _ldapCred, _corpHost, _corpPort, distName, updates);
		}
	}

	private void closeContext(Context ctx) throws UserManagerException {

		try {
			if (ctx != null) {
				ctx.close();
			}
		}catch (Exception e) {
			String msg = "UserManagerBean :  error calling disconnect() for ldap bind (" + e.toString() + ")";
			_logger.fatal(new UserManagerMessage(msg), e);
			throw new UserManagerException("Error accessing Security Directory", e);
		}
	}
}
