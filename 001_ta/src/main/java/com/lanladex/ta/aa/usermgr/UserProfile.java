package com.lanladex.ta.aa.usermgr;

import com.lanladex.ta.aa.util.HDKeyGenerator;
import com.lanladex.ta.aa.util.XMLBean;

import java.io.Serializable;
import java.io.StringReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The UserProfile class maintains the information describing
 * a Home Depot (HD) user. These are a sequence of getter
 * methods, a setRepID method and a XML output method.
 */
public final class UserProfile extends XMLBean implements Serializable
{
    public final static String RCS_HEADER =
        "$Header:   V:/vcs/distarch/ta/aa/services/usermgr/UserProfile.java_v   1.19   09 May 2002 08:58:46   dev01  $";
    public final static String RCS_REVISION = "$Revision:   1.19  $";

    public static final int HD_USER_TYPE = 0;
    public static final int EBP_USER_TYPE = 1;

    /**
     * Default business unit IDs, used by setBusinessUnitID when none is supplied, chosen by user
     * type.
     */
    public static final String HD_DFLT_BUID = "1";
    public static final String EBP_DFLT_BUID = "2";

    private String mUserID = "";
    /**
     * Stays "0" unless set by setRepID or a RepID element.
     */
    private String mRepID = "0";
    private String mSHAPassword = "";
    private int mUserType = HD_USER_TYPE;
    private String mUserPassword = "";
    private String mOldPassword = "";
    private String mSysusrID = "";
    private String mFirstName = "";
    private String mMiddleName = "";
    private String mLastName = "";
    private String mGenerationQualifier = "";
    private String mPreferredFirstName = "";
    private String mJobTitle = "";
    private int mJobDesignation;
    private String mDepartmentNumber = "";
    private String mEMailAddress = "";
    private String mTelephoneNumber = "";
    private String mPreferredLanguage = "";
    private String mLocationNumber = "";
    private String mLocationType = "";
    private String mDefaultPassword = "";
    private String mPswdResetPrompt = "";
    private String mPswdResetResponse = "";
    private int mPswdExpirePeriod;
    private String mPasswordModifiedDate = "";
    private int mPasswordCheckDigit;
    private int mPasswordLife;
    private String mBusinessUnitID = "";
    private String mAuthenticationHost = "";
    private int mAuthenticationPort;
    private String mAuthorizationHost = "";
    private String mDistName = "";
    private List mUpdates = new ArrayList();

    private static Logger logger = Logger.getLogger (UserProfile.class);

    /**
     * UserProfile constructor takes the individual user attributes and
     * creates a UserProfile data object.
     */
    UserProfile (String userID, String userPassword, String firstName,
                 String middleName, String lastName, String generationQualifier,
                 String preferredFirstName, String jobTitle, String jobDesignation,
                 String departmentNumber, String eMailAddress, String telephoneNumber,
                 String preferredLanguage, String locationNumber, String locationType,
                 String defaultPassword, String pswdResetPrompt,
                 String pswdResetResponse, int pswdExpirePeriod,
                 String pswdLastModifiedDate, int pswdCheckDigit,
                 String businessUnitID, String sysusrID, String authenticationHost,
                 int authenticationPort, String authorizationHost, String distName,
                 int userType, String hashPassword)
    {
        mDistName = distName;
        mAuthenticationHost = authenticationHost;
        mAuthorizationHost = authorizationHost;
        mAuthenticationPort = authenticationPort;
        mUserPassword = userPassword;
        mUserType = userType;
        mSHAPassword = hashPassword;
        mPasswordCheckDigit = pswdCheckDigit;
        // Only this constructor upper-cases the user ID. A null userID throws here.
        mUserID = userID.toUpperCase ();
        mSysusrID = sysusrID;
        mFirstName = firstName;
        mMiddleName = middleName;
        mLastName = lastName;
        mGenerationQualifier = generationQualifier;
        mPreferredFirstName = preferredFirstName;
        mJobTitle = jobTitle;
        mDepartmentNumber = departmentNumber;
        mEMailAddress = eMailAddress;
        mTelephoneNumber = telephoneNumber;
        mPreferredLanguage = preferredLanguage;
        mLocationNumber = locationNumber;
        mLocationType = locationType;
        mDefaultPassword = defaultPassword;
        mPswdResetPrompt = pswdResetPrompt;
        mPswdResetResponse = pswdResetResponse;
        mPswdExpirePeriod = pswdExpirePeriod;
        mPasswordModifiedDate = pswdLastModifiedDate;
        // setBusinessUnitID reads mUserType to choose the default, so mUserType must be assigned
        // (line 98) before this call.
        mBusinessUnitID = setBusinessUnitID (businessUnitID);
        // jobDesignation must be non-null. An empty or non-numeric value leaves mJobDesignation at
        // 0 without an error.
        if (jobDesignation.length () > 0)
        {
            try
            {
                mJobDesignation = Integer.parseInt (jobDesignation);
            }
            catch(Exception e)
            {
                //do nothing
            }
        }
        // calculatePasswordLife reads mDefaultPassword, mPswdExpirePeriod and
        // mPasswordModifiedDate, so it must run after all of them are set. Without a password,
        // mPasswordLife stays 0.
        if (userPassword != null && userPassword.length () > 0)
        {
            calculatePasswordLife ();
        }
    }

    /**
     * This constructor is used to create a UserProfile object from
     * an XML string.
     */
    public UserProfile (String xmlString) throws UserManagerException
    {
        // Input shorter than 70 characters is rejected before any parsing. A null string throws
        // NullPointerException.
        if (xmlString.length () < 70)
        {
            String msg = "UserProfile: incomplete XML input string.";
            logger.fatal (new UserManagerMessage (msg));
            throw new UserManagerException (msg);
        }
        StringReader sr = new StringReader (xmlString);
        InputSource inputSource = new InputSource (sr);
        DOMParser parser = new DOMParser ();
        try
        {
            // Do not resolve external entities or DTDs.
            parser.setFeature ("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse (inputSource);
        }
        catch (Exception e)
        {
            String msg = (new StringBuilder ("UserProfile: error parsing XML input string, ")).append (e.toString ()).toString ();
            logger.fatal (new UserManagerMessage (msg), e);
            throw new UserManagerException (msg, e);
        }
        Document doc = parser.getDocument ();
        // "*" returns every element in document order, the root included.
        NodeList nodeList = doc.getElementsByTagName ("*");
        int nodeLen = nodeList.getLength ();
        // A single element means only the root is present, with no attribute elements.
        if (nodeLen == 1)
        {
            String msg = "UserProfile: XML input string contains no text.";
            logger.fatal (new UserManagerMessage (msg));
            throw new UserManagerException (msg);
        }
        Node nodeName = null;
        Node nodeChild = null;
        for (int i = 0; i < nodeLen; i++)
        {
            nodeName = nodeList.item (i);
            String attrName = nodeName.getNodeName ();
            try
            {
                // Empty elements have no first child and are skipped, so their fields keep the
                // defaults declared above. Element names not listed below are ignored.
                nodeChild = nodeName.getFirstChild ();
                if (nodeChild != null)
                {
                	// Map each element to its attribute by element name.
                	if (attrName.compareTo ("UserID") == 0)
                	{
                		mUserID = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("SysusrID") == 0)
                	{
                		mSysusrID = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("FirstName") == 0)
                	{
                		mFirstName = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("MiddleName") == 0)
                	{
                		mMiddleName = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("LastName") == 0)
                	{
                		mLastName = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("RepID") == 0)
                	{
                		mRepID = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("GenerationQualifier") == 0)
                	{
                		mGenerationQualifier = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("PreferredFirstName") == 0)
                	{
                		mPreferredFirstName = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("JobTitle") == 0)
                	{
                		mJobTitle = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("JobDesignation") == 0)
                	{
                		// In XML, a non-numeric JobDesignation fails the whole constructor, as do
                		// the other numeric elements below.
                		mJobDesignation = Integer.parseInt (nodeChild.getNodeValue ());
                	}
                	else if (attrName.compareTo ("DepartmentNumber") == 0)
                	{
                		mDepartmentNumber = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("EMailAddress") == 0)
                	{
                		mEMailAddress = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("TelephoneNumber") == 0)
                	{
                		mTelephoneNumber = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("PreferredLanguage") == 0)
                	{
                		mPreferredLanguage = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("BusinessUnitID") == 0)
                	{
                		// mUserType here is whatever has been read so far. A UserType element
                		// later in the document does not change the default chosen by this call.
                		mBusinessUnitID = setBusinessUnitID (nodeChild.getNodeValue ());
                	}
                	else if (attrName.compareTo ("LocationNumber") == 0)
                	{
                		mLocationNumber = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("LocationType") == 0)
                	{
                		mLocationType = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("PasswordResetPrompt") == 0)
                	{
                		mPswdResetPrompt = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("PasswordResetResponse") == 0)
                	{
                		mPswdResetResponse = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("PasswordExpirePeriod") == 0)
                	{
                		mPswdExpirePeriod = Integer.parseInt (nodeChild.getNodeValue ());
                	}
                	else if (attrName.compareTo ("PasswordModifiedDate") == 0)
                	{
                		mPasswordModifiedDate = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("PasswordCheckDigit") == 0)
                	{
                		mPasswordCheckDigit = Integer.parseInt (nodeChild.getNodeValue ());
                	}
                	else if (attrName.compareTo ("AuthenticationHost") == 0)
                	{
                		mAuthenticationHost = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("DefaultPassword") == 0)
                	{
                		mDefaultPassword = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("AuthenticationPort") == 0)
                	{
                		mAuthenticationPort = Integer.parseInt (nodeChild.getNodeValue ());
                	}
                	else if (attrName.compareTo ("AuthorizationHost") == 0)
                	{
                		mAuthorizationHost = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("DistName") == 0)
                	{
                		mDistName = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("SHAPassword") == 0)
                	{
                		mSHAPassword = nodeChild.getNodeValue ();
                	}
                	else if (attrName.compareTo ("UserType") == 0)
                	{
                		mUserType = Integer.parseInt (nodeChild.getNodeValue ());
                	}
                	else if (attrName.compareTo ("PasswordLife") == 0)
                	{
                		// This constructor takes PasswordLife as given and never calls
                		// calculatePasswordLife.
                		mPasswordLife = Integer.parseInt (nodeChild.getNodeValue ());
                	}
                }
            }
            catch (Exception e)
            {
                // The element name is included so the failing attribute can be identified from the
                // log.
                String msg = (new StringBuilder ("UserProfile: exception parsing XML attribute (")).append (attrName.trim ()).append ("), ").append (e.toString ()).toString ();
                logger.fatal (new UserManagerMessage (msg), e);
                throw new UserManagerException (msg, e);
            }
        }
        // Decodes exactly the fields that toXML encodes. URLDecoder turns '+' into a space and %XX
        // into a character, so "J+Smith%40x" becomes "J Smith@x". Other fields are kept as read.
        if (mPswdResetPrompt != null && mPswdResetPrompt.length () > 0)
        {
            mPswdResetPrompt = URLDecoder.decode (mPswdResetPrompt);
        }
        if (mPswdResetResponse != null && mPswdResetResponse.length () > 0)
        {
            mPswdResetResponse = URLDecoder.decode (mPswdResetResponse);
        }
        if (mDistName != null && mDistName.length () > 0)
        {
            mDistName = URLDecoder.decode (mDistName);
        }
        if (mEMailAddress != null && mEMailAddress.length () > 0)
        {
            mEMailAddress = URLDecoder.decode (mEMailAddress);
        }
        if (mSysusrID != null && mSysusrID.length () > 0)
        {
            mSysusrID = URLDecoder.decode (mSysusrID);
        }
        if (mFirstName != null && mFirstName.length () > 0)
        {
            mFirstName = URLDecoder.decode (mFirstName);
        }
        if (mMiddleName != null && mMiddleName.length () > 0)
        {
            mMiddleName = URLDecoder.decode (mMiddleName);
        }
        if (mLastName != null && mLastName.length () > 0)
        {
            mLastName = URLDecoder.decode (mLastName);
        }
        if (mPreferredFirstName != null && mPreferredFirstName.length () > 0)
        {
            mPreferredFirstName = URLDecoder.decode (mPreferredFirstName);
        }
    }

    private String setBusinessUnitID (String businessUnitID)
    {
        // Only a null or empty ID is replaced. Any other value is kept unchanged.
        if (businessUnitID == null || businessUnitID.length () == 0)
        {
            // Every type other than EBP_USER_TYPE gets the HD default.
            if (mUserType == EBP_USER_TYPE)
            {
                businessUnitID = EBP_DFLT_BUID;
            }
            else
            {
                businessUnitID = HD_DFLT_BUID;
            }
        }
        return businessUnitID;
    }

    private void calculatePasswordLife ()
    {
        // mUserPassword is non-null here because the only caller checks it first. A password equal
        // to the default has no life left.
        if (mDefaultPassword != null &&
            mUserPassword.compareTo (mDefaultPassword) == 0)
        {
            mPasswordLife = 0;
        }
        else if (mPswdExpirePeriod == 9999)
        {
            mPasswordLife = 100;
        }
        else
        {
            Calendar currentDate = Calendar.getInstance ();
            Calendar modifiedDate = Calendar.getInstance ();
            // mPasswordModifiedDate must be at least 8 characters in yyyyMMdd form, or this
            // throws. The month is reduced by 1 because Calendar months start at 0. For example,
            // "20020509" sets 2002, 4 (May), 9. Calendar.set keeps the current time of day, so the
            // difference below is measured between two moments at about the same clock time.
            modifiedDate.set (Integer.parseInt (mPasswordModifiedDate.substring (0, 4)),
                              Integer.parseInt (mPasswordModifiedDate.substring (4, 6)) - 1,
                              Integer.parseInt (mPasswordModifiedDate.substring (6, 8)));
            long modDateMillis = modifiedDate.getTime ().getTime ();
            long curDateMillis = currentDate.getTime ().getTime ();
            long diffInMillis = Math.abs (curDateMillis - modDateMillis);
            // 86,400,000 ms per day fits in an int. Partial days are truncated.
            long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);
            // For example, a period of 90 with 30 days elapsed leaves a life of 60. Once more days
            // have passed than the period allows, the life is held at 0.
            mPasswordLife = mPswdExpirePeriod - (int) diffInDays;
            if (mPasswordLife < 0)
            {
                mPasswordLife = 0;
            }
        }
    }

    /**
     * This is the getUserID method which returns the HD User ID String.
     */
    public String getUserID ()
    {
        return mUserID;
    }

    /**
     *  This is the getPreferredName method which returns the HD User's 
     * Preferred Name String.
     */
    public String getPreferredName ()
    {
        String preferredName = "";
        // The preferred first name wins over the first name. For example, "Bob", "Smith" and "Jr"
        // give "Bob Smith, Jr".
        if (mPreferredFirstName.length () > 0)
        {
            preferredName = mPreferredFirstName;
        }
        else if (mFirstName.length () > 0)
        {
            preferredName = mFirstName;
        }
        if (mLastName.length () > 0)
        {
            if (preferredName.length () > 0)
            {
                preferredName = (new StringBuilder (String.valueOf (preferredName))).append (" ").append (mLastName).toString ();
            }
            else
            {
                preferredName = mLastName;
            }
        }
        if (mGenerationQualifier.length () > 0)
        {
            preferredName = (new StringBuilder (String.valueOf (preferredName))).append (", ").append (mGenerationQualifier).toString ();
        }
        return preferredName;
    }

    /**
     * The getCommonName method returns the value of the 
     * ldap Common Name attribute (mFirstName + mLastName).
     */
    public String getCommonName ()
    {
        String commonName = "";
        // Like getPreferredName, but always uses the first name. For example, "Robert", "Smith"
        // and "Jr" give "Robert Smith, Jr".
        if (mFirstName.length () > 0)
        {
            commonName = mFirstName;
        }
        if (mLastName.length () > 0)
        {
            if (commonName.length () > 0)
            {
                commonName = (new StringBuilder (String.valueOf (commonName))).append (" ").append (mLastName).toString ();
            }
            else
            {
                commonName = mLastName;
            }
        }
        if (mGenerationQualifier.length () > 0)
        {
            commonName = (new StringBuilder (String.valueOf (commonName))).append (", ").append (mGenerationQualifier).toString ();
        }
        return commonName;
    }

    /**
     * The getFirstName method returns the value of the HD
     * user's first name.
     */
    public String getFirstName ()
    {
        return mFirstName;
    }

    /**
     * The getUserType method returns the value of the user type.
     */
    public int getUserType ()
    {
        return mUserType;
    }

    /**
     * The getMiddleName method returns the value of the HD
     * user's middle name.
     */
    public String getMiddleName ()
    {
        return mMiddleName;
    }

    /**
     * The getLastName method returns the value of the HD
     * user's last name.
     */
    public String getLastName ()
    {
        return mLastName;
    }

    /**
     * The getRepID method returns the value of the HD
     * user's repository ID.
     */
    public String getRepID ()
    {
        return mRepID;
    }

    /**
     * The getGenerationQualifier method returns the value of the HD
     * user's generation qualifier.
     */
    public String getGenerationQualifier ()
    {
        return mGenerationQualifier;
    }

    /**
     * The getPreferredFirstName method returns the value of the HD
     * user's preferred first name.
     */
    public String getPreferredFirstName ()
    {
        return mPreferredFirstName;
    }

    /**
     * The getJobTitle method returns the value of the HD
     * user's job title.
     */
    public String getJobTitle ()
    {
        return mJobTitle;
    }

    /**
     * The getJobDesignation method returns the value of the HD
     * user's job designation.
     */
    public int getJobDesignation ()
    {
        return mJobDesignation;
    }

    /**
     * The getDepartmentNumber method returns the value of the HD
     * user's department number.
     */
    public String getDepartmentNumber ()
    {
        return mDepartmentNumber;
    }

    /**
     * The getEMailAddress method returns the value of the HD
     * user's e-mail address.
     */
    public String getEMailAddress ()
    {
        return mEMailAddress;
    }

    /**
     * The getTelephoneNumber method returns the value of the HD
     * user's telephone number.
     */
    public String getTelephoneNumber ()
    {
        return mTelephoneNumber;
    }

    /**
     * The getPreferredLanguage method returns the value of the HD
     * user's preferred language.
     */
    public String getPreferredLanguage ()
    {
        return mPreferredLanguage;
    }

    /**
     * The getBusinessUnitID method returns the value of the HD
     * user's business unit ID.
     */
    public String getBusinessUnitID ()
    {
        return mBusinessUnitID;
    }

    /**
     * The getLocationNumber method returns the value of the HD
     * user's location number.
     */
    public String getLocationNumber ()
    {
        return mLocationNumber;
    }

    /**
     * The getLocationType method returns the value of the HD
     * user's location type.
     */
    public String getLocationType ()
    {
        return mLocationType;
    }

    /**
     * The getPasswordResetPrompt method returns the value of the HD
     * user's password reset prompt.
     */
    public String getPasswordResetPrompt ()
    {
        return mPswdResetPrompt;
    }

    /**
     * The getPasswordResetResponse method returns the value of the HD
     * user's password reset response.
     */
    public String getPasswordResetResponse ()
    {
        return mPswdResetResponse;
    }

    /**
     * The getPasswordModifiedDate method returns the value of the HD
     * user's password modified date.
     */
    public String getPasswordModifiedDate ()
    {
        return mPasswordModifiedDate;
    }

    /**
     * The getPasswordExpirePeriod method returns the value of the HD
     * user's password expiration period (in days).
     */
    public int getPasswordExpirePeriod ()
    {
        return mPswdExpirePeriod;
    }

    /**
     * The password life in days as calculated at construction, or as read from XML. A password
     * equal to the default gives 0, and an expire period of 9999 gives 100.
     */
    public int getPasswordLife ()
    {
        return mPasswordLife;
    }

    /**
     * The getPasswordCheckDigit method returns the numeric password
     * Check Digit value.
     */
    public int getPasswordCheckDigit ()
    {
        return mPasswordCheckDigit;
    }

    /**
     * The getSHAPassword method returns the SHA Password.
     */
    public String getSHAPassword ()
    {
        return mSHAPassword;
    }

    /**
     * The getDefaultPassword method returns the default Password.
     */
    public String getDefaultPassword ()
    {
        return mDefaultPassword;
    }

    /**
	 * The encryptedPassword method returns the decoded byte arrays of the
	 * SHA password and of the SHA hash of the default password.
	 * @return Hashtable whose KEY=CODE {"PRIMARY","DEFAULT"} and VALUE=<BYTE ARRAY>
	 */
	public Hashtable encryptedPassword() {
		Hashtable hashValues = new Hashtable();
		// Placeholder, returned under "DEFAULT" only through the fallback below.
		byte[] output = new byte[1];
		HDKeyGenerator key = new HDKeyGenerator();
		// Each key is present only when its source field is non-empty, so the table can be empty.
		if (this.mSHAPassword != null && this.mSHAPassword.length() > 0) {
			output = key.unHash(this.mSHAPassword);
			hashValues.put("PRIMARY", output);
		}
		if (this.mDefaultPassword != null && this.mDefaultPassword.length() > 0) {
			String workString = new String();
			// If hashing the default password fails, "DEFAULT" falls back to the "PRIMARY" bytes,
			// or to the one-byte placeholder when there is no SHA password.
			byte[] bDfltPsswd = output;
			try {
				workString = key.doHash(this.mDefaultPassword);
				bDfltPsswd = key.unHash(workString);
			} catch( NoSuchAlgorithmException nse ){
				workString = "<EMPTY>";
			}
			hashValues.put("DEFAULT", bDfltPsswd);
		}
		return hashValues;
	}

    /**
     * The getSysusrID method returns the value of the TA or XA System User ID.
     */
    public String getSysusrID ()
    {
        String sysusrID = "";
        // A null system user ID is returned as "".
        if (mSysusrID != null)
        {
            sysusrID = mSysusrID;
        }
        return sysusrID;
    }

    /**
     * The getAuthenticationHost method returns the value of the HD
     * user's authentication LDAP host name.
     */
    public String getAuthenticationHost ()
    {
        return mAuthenticationHost;
    }

    /**
     * The getAuthenticationPort method returns the value of the HD
     * user's authentication LDAP port.
     */
    public int getAuthenticationPort ()
    {
        return mAuthenticationPort;
    }

    /**
     * The getAuthorizationHost method returns the value of the HD
     * user's authorization LDAP host name.
     */
    public String getAuthorizationHost ()
    {
        return mAuthorizationHost;
    }

    /**
     * The getDistName method returns the value of the HD
     * user's distinguished name.
     */
    public String getDistName ()
    {
        return mDistName;
    }

    /**
     * The setRepID method sets the value of the HD
     * user's repository ID.
     */
    public void setRepID (String rep)
    {
        // No check is made on the value. Null is stored as given.
        mRepID = rep;
    }

    /**
     * The XML output method converts the UserProfile object into a XML string,
     * URL-encoding the free-text attributes.
     */
    public String toXML ()
    {
        // Keep the originals so the fields can be restored after super.toXML, leaving the getters
        // returning the unencoded values once this returns.
        String pswdResetResponse = mPswdResetResponse;
        String pswdResetPrompt = mPswdResetPrompt;
        String distName = mDistName;
        String eMailAddress = mEMailAddress;
        String sSysusrID = mSysusrID;
        String sFirstName = mFirstName;
        String sMiddleName = mMiddleName;
        String sLastName = mLastName;
        String sPreferredFirstName = mPreferredFirstName;
        // These nine fields must be the same set that the XML constructor URL-decodes. Otherwise a
        // value read back in would differ from the one written out.
        if (mPswdResetResponse != null && mPswdResetResponse.length () > 0)
        {
            mPswdResetResponse = URLEncoder.encode (mPswdResetResponse);
        }
        if (mPswdResetPrompt != null && mPswdResetPrompt.length () > 0)
        {
            mPswdResetPrompt = URLEncoder.encode (mPswdResetPrompt);
        }
        if (mDistName != null && mDistName.length () > 0)
        {
            mDistName = URLEncoder.encode (mDistName);
        }
        if (mEMailAddress != null && mEMailAddress.length () > 0)
        {
            mEMailAddress = URLEncoder.encode (mEMailAddress);
        }
        if (mSysusrID != null && mSysusrID.length () > 0)
        {
            mSysusrID = URLEncoder.encode (mSysusrID);
        }
        if (mFirstName != null && mFirstName.length () > 0)
        {
            mFirstName = URLEncoder.encode (mFirstName);
        }
        if (mMiddleName != null && mMiddleName.length () > 0)
        {
            mMiddleName = URLEncoder.encode (mMiddleName);
        }
        if (mLastName != null && mLastName.length () > 0)
        {
            mLastName = URLEncoder.encode (mLastName);
        }
        if (mPreferredFirstName != null && mPreferredFirstName.length () > 0)
        {
            mPreferredFirstName = URLEncoder.encode (mPreferredFirstName);
        }
        // The fields are encoded in place around this call and restored afterwards, in the same
        // order they were saved.
        String xml = super.toXML ();
        mPswdResetResponse = pswdResetResponse;
        mPswdResetPrompt = pswdResetPrompt;
        mDistName = distName;
        mEMailAddress = eMailAddress;
        mSysusrID = sSysusrID;
        mFirstName = sFirstName;
        mMiddleName = sMiddleName;
        mLastName = sLastName;
        mPreferredFirstName = sPreferredFirstName;
        return xml;
    }

    /**
     * Checks if the password has expired or not.
     * 
     * @return true if the password has expired; false otherwise
     */
    public boolean isPasswordExpired ()
            throws UserManagerException
    {
        // mAuthenticationHost is used as the marker that this profile came from an authentication.
        // Without it no expiry answer is given.
        if (mAuthenticationHost == null || mAuthenticationHost.length () == 0)
        {
            String msg = "isPasswordExpired(): User ID has not been authenticated";
            logger.fatal (new UserManagerMessage (msg));
            throw new UserManagerException ("User ID has not been authenticated");
        }
        else
        {
            boolean passwordExpired = false;
            // A password still equal to the default counts as expired whatever its date.
            if (mUserPassword != null && mDefaultPassword != null &&
                mUserPassword.compareTo (mDefaultPassword) == 0)
            {
                passwordExpired = true;
            }
            else if (mPswdExpirePeriod != 9999)
            {
                int yr = Integer.parseInt (mPasswordModifiedDate.substring (0, 4));
                int mo = Integer.parseInt (mPasswordModifiedDate.substring (4, 6)) - 1;
                int da = Integer.parseInt (mPasswordModifiedDate.substring (6, 8));
                Calendar expireDate = Calendar.getInstance ();
                expireDate.set (yr, mo, da);
                // This adds mPswdExpirePeriod days, rolling over
                // months and years. For example, "20020509" with a period of 90 gives an expiry
                // date of 2002-08-07.
                expireDate.add (Calendar.DATE, mPswdExpirePeriod);
                Calendar currentDate = Calendar.getInstance ();
                if (currentDate.after (expireDate))
                {
                    passwordExpired = true;
                }
            }
            return passwordExpired;
        }
    }

    /**
     * Called by the garbage collection thread when the object is no
     * longer referenced.
     */
    public void finalize ()
            throws Throwable
    {
        // Only delegates to the superclass. The object holds no resources of its own to release.
        super.finalize ();
    }

}
