package com.lanladex.ta.aa.services.usermgr;

import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrApplLogException;
import com.lanladex.ta.aa.exceptions.services.usermgr.UserMgrException;
import com.lanladex.ta.aa.ldap.token.Tokenizer;
import com.lanladex.ta.aa.util.HDKeyGenerator;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;

import org.apache.xerces.impl.dv.util.Base64;

/**
 *  Purpose: Class to capture user profile information.
 *
 *  Functions: UserProfile          Constructor for user profile information
 *			   getUserID            Retrieve the specified UserID
 *			   getPreferredName     Returns user's full name
 *             getCommonName        Returns user's full name
 *             getFirstName         Returns user's first name
 *			   getUserType			Returns user's type flag - 0 = HD, 1 = EBP
 *             getMiddleName        Returns user's middle name
 *             getLastName          Returns user's last name
 *             getGenerationQualifier   user's generation qualifier
 *             getPreferredFirstName    user's preffered first name
 *             getJobTitle          Returns user's job title
 *             getJobDesignation    Returns user's job designation
 *             getDepartmentNumber  Returns user's department number
 *             getEMailAddress      Returns user's email address
 *             getTelephoneNumber   Returns user's telephone number
 *             getPreferredLanguage Returns user's preferred language. 
 *             getBusinessUnitID    Returns user's business unit ID
 *             getLocationNumber    Returns user's assigned location
 *             getLocationType      Returns user's assigned location type
 *             getPasswordResetPrompt   Returns user's password reset prompt
 *             getPasswordResetResponse    user's password reset response
 *             getPasswordModifiedDate  Returns the date on which the user's password was last changed
 *             getPasswordExpirePeriod  Get password expire period (9999=unlimited)
 *             getDistName          Returns the user's logon distinguished name
 *             getAuthenticationHost    Returns the user's current authentication host
 *             getAuthenticationPort    Returns the user's current authentication host port
 *             getAuthorizationHost     Returns the user's specific logon authorization host
 *			   getSHAPassword		Returns the SHA hashed password string
 *			   getDefaultPassword	Returns the Default hash password string
 *			   getSysusrID			Returns the SysusrID
 *             userProfileToXML     Returns the UserProfile class' user profile information as a valid XML document
 *             setUserPassword      Update the user's password 
 *             setPreferredLanguage Update the user's preferred language
 *             setPasswordResetPrompt   Update the user's password reset prompt
 *             setPasswordResetResponse Update the user's password reset response
 *             getLocale            get the preferred locale.
 *             
 */
 
public final class UserProfile extends com.lanladex.ta.aa.util.XMLBean implements java.io.Serializable

{

    public static final String RCS_HEADER  = "$Header:   V:/vcs/distarch/ta/aa/services/usermgr/UserProfile.java_v   1.19   09 May 2002 08:58:46   devusr  $";
    public static final String RCS_REVISION= "$Revision:   1.19  $";
    /** Constant for type 0 user (HD). */
    public static final int HD_USER_TYPE = 0;
    /** Constant for type 1 user (EBP). */
    public static final int EBP_USER_TYPE = 1;
    /** Constant for for HD User default BUID . */
    public static final String HD_DFLT_BUID = "1";
    /** Constant for for NON HD User default BUID . */
    public static final String EBP_DFLT_BUID = "2";
       
    private String mUserID = "";
    private String mRepID = "0";
    private String mSHAPassword = ""; 
	private int mUserType = 0;
    private transient String mUserPassword = "";
    private transient String mOldPassword = "";
    private String mSysusrID = "";
    private String mFirstName = "";
    private String mMiddleName = "";
    private String mLastName = "";
    private String mGenerationQualifier = "";
    private String mPreferredFirstName = "";
    private String mJobTitle = "";
    private int mJobDesignation = 0;
    private String mDepartmentNumber = "";
    private String mEMailAddress = "";
    private String mTelephoneNumber = "";
    private String mPreferredLanguage = "";
    private String mLocationNumber = "";
    private String mLocationType = "";
    private String mDefaultPassword = "";
    private String mPswdResetPrompt = "";
    private String mPswdResetResponse = "";
    private int mPswdExpirePeriod = 0;
    private String mPasswordModifiedDate = "";
    private int mPasswordCheckDigit = 0;
    private int mPasswordLife = 0;
    private String mBusinessUnitID = "";
    private String mAuthenticationHost = "";
    private int mAuthenticationPort = 0;
    private String mAuthorizationHost = "";
    private String mDistName = "";
    private java.util.List mUpdates = new java.util.ArrayList();
    private String mEncryptedPassword;
    private static final transient  int BLOCK_SIZE = 16;
    

	UserProfile(String userID, String userPassword, String firstName,
				String middleName, String lastName, String generationQualifier, 
				String preferredFirstName, String jobTitle, String jobDesignation, 
				String departmentNumber, String eMailAddress, String telephoneNumber, 
				String preferredLanguage, String locationNumber, String locationType, 
				String defaultPassword, String pswdResetPrompt,String pswdResetResponse, 
				int pswdExpirePeriod, String pswdLastModifiedDate, int pswdCheckDigit, 
				String businessUnitID, String sysusrID, String authenticationHost, 
				int authenticationPort, String authorizationHost, String distName,
				int userType, String hashPassword )

	{
		
		mDistName = distName;
		mAuthenticationHost = authenticationHost;
		mAuthorizationHost = authorizationHost;
		mAuthenticationPort = authenticationPort;
		mUserPassword = userPassword;
		mUserType = userType;
        mSHAPassword = hashPassword;
		mPasswordCheckDigit = pswdCheckDigit;
        mUserID = userID.toUpperCase();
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
        mBusinessUnitID = setBusinessUnitID(businessUnitID);

        if ( jobDesignation.length() > 0 ) 
        {
            try 
            {
                mJobDesignation = Integer.parseInt(jobDesignation);
            } 
            catch (Exception e) { } 
        }

		if (userPassword != null && userPassword.length() > 0 )
			calculatePasswordLife();

		mEncryptedPassword = encryptPassword(mUserPassword);
        
        return;

    }



	/**
	* Purpose: Constructor to build a user profile object from an XML string of user profile information.
	* 
	* @param  xmlString         XML document containing user profile information            
	* @exception                UserMgrApplLogException
	*/
        
	public UserProfile( String xmlString ) throws UserMgrApplLogException
	
	{

		//	TODO: Add special XML syntax checking to ensure we have all of the required elements.
		
        if (xmlString.length() < 70)
        {
            String msg = "UserProfile: incomplete XML input string.";
            throw new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_XML_STRING, msg);
        }
        
        java.io.StringReader sr = new java.io.StringReader( xmlString );
        org.xml.sax.InputSource inputSource = new org.xml.sax.InputSource( sr ); 
        org.apache.xerces.parsers.DOMParser parser = new org.apache.xerces.parsers.DOMParser();

        try
        {
            // Keep external entities and DTDs out of the parsed input
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            parser.parse( inputSource );
        }
        catch(Exception e) 
        {
            String msg = "UserProfile: error parsing XML input string, " + e.toString();
            throw new UserMgrApplLogException('F', UserMgrApplLogException.XML_PARSE_ERROR, msg);
        }

        org.w3c.dom.Document doc = parser.getDocument();
        org.w3c.dom.NodeList nodeList = doc.getElementsByTagName("*");
        int nodeLen = nodeList.getLength();
        if(nodeLen == 1)
        {
            String msg = "UserProfile: XML input string contains no text.";
            throw new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_XML_STRING, msg);
        }
        org.w3c.dom.Node nodeName = null;
        org.w3c.dom.Node nodeChild = null;

		String attrName;
		
		for (int i=0; i < nodeLen; ++i)
        {
            nodeName = nodeList.item(i);
            attrName = nodeName.getNodeName();

            try
            {
                nodeChild = nodeName.getFirstChild();
                
                if (nodeChild != null)
                {                    
                    if (attrName.compareTo("UserID") == 0) { 
                        mUserID = nodeChild.getNodeValue(); 
						continue; } 
						
                    if (attrName.compareTo("SysusrID") == 0) {
						mSysusrID = nodeChild.getNodeValue(); 
						continue;} 


                    if (attrName.compareTo("FirstName") == 0) { 
						mFirstName = nodeChild.getNodeValue(); 
						continue; }

					if (attrName.compareTo("MiddleName") == 0) { 
						mMiddleName = nodeChild.getNodeValue(); 
						continue; } 

					if (attrName.compareTo("LastName") == 0) { 
						mLastName = nodeChild.getNodeValue(); 
						continue; } 

					if (attrName.compareTo("RepID") == 0) { 
						mRepID = nodeChild.getNodeValue(); 
						continue; }
                    
                    if (attrName.compareTo("GenerationQualifier") == 0) { 
						mGenerationQualifier = nodeChild.getNodeValue(); 
						continue; }

                    if (attrName.compareTo("PreferredFirstName") == 0) { 
						mPreferredFirstName = nodeChild.getNodeValue(); 
						continue; } 

                    if (attrName.compareTo("JobTitle") == 0) { 
						mJobTitle = nodeChild.getNodeValue(); 
						continue;} 

					if (attrName.compareTo("JobDesignation") == 0) { 
						mJobDesignation = Integer.parseInt(nodeChild.getNodeValue()); 
						continue;} 
                    
                    if (attrName.compareTo("DepartmentNumber") == 0) { 
						mDepartmentNumber = nodeChild.getNodeValue(); 
						continue; } 

                    if (attrName.compareTo("EMailAddress") == 0) { 
						mEMailAddress = nodeChild.getNodeValue(); 
						continue; } 

                    if (attrName.compareTo("TelephoneNumber") == 0) { 
						mTelephoneNumber = nodeChild.getNodeValue(); 
						continue;} 

                    if (attrName.compareTo("PreferredLanguage") == 0) { 
						mPreferredLanguage = nodeChild.getNodeValue(); 
						continue; } 

					if (attrName.compareTo("BusinessUnitID") == 0) { 
						mBusinessUnitID = setBusinessUnitID(nodeChild.getNodeValue()); 
						continue; } 

                    if (attrName.compareTo("LocationNumber") == 0) { 
						mLocationNumber = nodeChild.getNodeValue(); 
						continue; } 

                    if (attrName.compareTo("LocationType") == 0) { 
						mLocationType = nodeChild.getNodeValue(); 
						continue;} 
                    
                    if (attrName.compareTo("PasswordResetPrompt") == 0) { 
						mPswdResetPrompt = nodeChild.getNodeValue(); 
						continue;} 

                    if (attrName.compareTo("PasswordResetResponse") == 0) { 
						mPswdResetResponse = nodeChild.getNodeValue(); 
						continue; } 

                    if (attrName.compareTo("PasswordExpirePeriod") == 0) { 
						mPswdExpirePeriod = Integer.parseInt(nodeChild.getNodeValue()); 
						continue; } 

                    if (attrName.compareTo("PasswordModifiedDate") == 0) { 
						mPasswordModifiedDate = nodeChild.getNodeValue(); 
						continue; } 

					if (attrName.compareTo("PasswordCheckDigit") == 0) { 
						mPasswordCheckDigit = Integer.parseInt(nodeChild.getNodeValue());
						continue; }
                    
                    if (attrName.compareTo("AuthenticationHost") == 0) { 
						mAuthenticationHost = nodeChild.getNodeValue(); 
						continue; } 

					if (attrName.compareTo("DefaultPassword") == 0) { 
						mDefaultPassword = nodeChild.getNodeValue(); 
						continue; }
                    
                    if (attrName.compareTo("AuthenticationPort") == 0) { 
						mAuthenticationPort = Integer.parseInt(nodeChild.getNodeValue());
						continue; }
                   
                    if (attrName.compareTo("AuthorizationHost") == 0) { 
						mAuthorizationHost = nodeChild.getNodeValue(); 
						continue; } 
                    
                    if (attrName.compareTo("DistName") == 0) { 
						mDistName = nodeChild.getNodeValue(); 
						continue; } 

					if (attrName.compareTo("SHAPassword") == 0) { 
						mSHAPassword = nodeChild.getNodeValue(); 
						continue; }

					if (attrName.compareTo("UserType") == 0) { 
						mUserType = Integer.parseInt(nodeChild.getNodeValue()); 
						continue; } 

					if (attrName.compareTo("PasswordLife") == 0) { 
						mPasswordLife = Integer.parseInt(nodeChild.getNodeValue()); 
						continue; }

					if (attrName.compareTo("Password") == 0) {
					mEncryptedPassword = nodeChild.getNodeValue(); 
					continue; } 

                }
            }
            catch(Exception e) 
            {
                String msg = "UserProfile: exception parsing XML attribute ("
                	+ attrName.trim() 
                    + "), " + e.toString();
                throw new UserMgrApplLogException('F', UserMgrApplLogException.XML_PARSE_ERROR, msg);
            }
            
        
    }

	    //
        // Decode the following fields, if need be
        //
        if (mPswdResetPrompt != null && mPswdResetPrompt.length() > 0)
        {
            mPswdResetPrompt = java.net.URLDecoder.decode(mPswdResetPrompt);
        }
        
        if (mPswdResetResponse != null && mPswdResetResponse.length() > 0)
        {
            mPswdResetResponse = java.net.URLDecoder.decode(mPswdResetResponse);
        }

        if (mDistName != null && mDistName.length() > 0)
        {
            mDistName = java.net.URLDecoder.decode(mDistName);
        }

        if (mEMailAddress != null && mEMailAddress.length() > 0)
        {
            mEMailAddress = java.net.URLDecoder.decode(mEMailAddress);
        }
        if (mSysusrID != null && mSysusrID.length() > 0)
        {
            mSysusrID = java.net.URLDecoder.decode(mSysusrID);
        }
        if (mFirstName != null && mFirstName.length() > 0)
        {
            mFirstName = java.net.URLDecoder.decode(mFirstName);
        }
        if (mMiddleName != null && mMiddleName.length() > 0)
        {
            mMiddleName = java.net.URLDecoder.decode(mMiddleName);
        }
        if (mLastName != null && mLastName.length() > 0)
        {
            mLastName = java.net.URLDecoder.decode(mLastName);
        }
        if (mPreferredFirstName != null && mPreferredFirstName.length() > 0)
        {
            mPreferredFirstName = java.net.URLDecoder.decode(mPreferredFirstName);
        }

        return;
	}


	private String setBusinessUnitID(String businessUnitID){
		if( businessUnitID == null ||
				businessUnitID.length() == 0 ) 
			{
				if( mUserType == EBP_USER_TYPE ) businessUnitID = EBP_DFLT_BUID;
				else                             businessUnitID = HD_DFLT_BUID;
			}
			return businessUnitID;
	}




    private void calculatePasswordLife()
    {

        //
        // If the associate's password and default password are the same,
        // then the associate is required to enter a new password
        //        
        if (mDefaultPassword != null && mUserPassword.compareTo(mDefaultPassword) == 0)
        {
            mPasswordLife = 0;
        }
        
        //
        // If the associate has an unlimited expiration period, return 100
        //
        else if (mPswdExpirePeriod == 9999)
        {
            mPasswordLife = 100;
        }
        //
        // Else calculate the expiration of the password expressed in days.
        //
        else
        {
            //
            // Retrieve and parse the last modified date of the password
            // 
            java.util.Calendar currentDate = java.util.Calendar.getInstance();
            java.util.Calendar modifiedDate = java.util.Calendar.getInstance();

            modifiedDate.set(Integer.parseInt(this.mPasswordModifiedDate.substring(0, 4)),
                             Integer.parseInt(this.mPasswordModifiedDate.substring(4, 6)) - 1,
                             Integer.parseInt(this.mPasswordModifiedDate.substring(6, 8)));

            // Remaining life is the expiration period minus the days elapsed since the last modification
            long modDateMillis = modifiedDate.getTime().getTime();
            long curDateMillis = currentDate.getTime().getTime();
            long diffInMillis = Math.abs(curDateMillis - modDateMillis);
            long diffInDays = diffInMillis / (24 * 3600 * 1000);

            this.mPasswordLife = mPswdExpirePeriod - (int)diffInDays;
            
            // A negative life means the password has expired, set the password life to zero
            if ( this.mPasswordLife < 0 )
            {
                this.mPasswordLife = 0;
            }
        }
        return;
        
    }



    /**
	* Purpose: Return the user's ID as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's user ID            
	* @exception                N/A
	*/

    public String getUserID()
    {
        return mUserID;
    }


	/**
	* Purpose: Return the user's preferred full name as part of the user profile information.
	*          If there is no preferred first name, then the user's first name is returned.
	*          If there is a generation qualifier, it is concatenated with the last name.
	* 
	* @param  N/A               
	* @return                   The user's preferred full name          
	* @exception                N/A
	*/
    public String  getPreferredName()
    {


        
        String preferredName = "";
        if (mPreferredFirstName.length() > 0)
        {
            preferredName = mPreferredFirstName;
        }
        else if (mFirstName.length() > 0)
        {
            preferredName = mFirstName;
        }
        
        if (mLastName.length() > 0)
        {
            if (preferredName.length() > 0)
            {
                preferredName += " " + mLastName;
            }
            else
            {
                preferredName = mLastName;
            }
        }
        
        if (mGenerationQualifier.length() > 0)
        {
            preferredName += ", " + mGenerationQualifier;
        }
        
        return preferredName;


    }



	/**
	* Purpose: Return the user's full name as part of the user profile information.
	*          Concatenates the first name and the last name 
	* 
	* @param  N/A               
	* @return                   The user's full name            
	* @exception                N/A
	*/
    public String  getCommonName()
    {
        String commonName = "";
        if (mFirstName.length() > 0)
        {
            commonName = mFirstName;
        }
        
        if (mLastName.length() > 0)
        {
            if (commonName.length() > 0)
            {
                commonName += " " + mLastName;
            }
            else
            {
                commonName = mLastName;
            }
        }
        
        if (mGenerationQualifier.length() > 0)
        {
            commonName += ", " + mGenerationQualifier;
        }
        
        return commonName;
    }

    
	/**
	* Purpose: Return the user's first name as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's first name           
	* @exception                N/A
	*/
    public String  getFirstName()
    {

        return mFirstName;
    }

    
	/**
	* Purpose: Return the user's TYPE as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's TYPE           
	* @exception                N/A
	*/
	public int getUserType()
	{
		return mUserType;
	}
    
	/**
	* Purpose: Return the user's middle name as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's middle name         
	* @exception                N/A
	*/
    public String  getMiddleName()
    {

        return mMiddleName;
    }


	/**
	* Purpose: Return the user's last name as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's last name          
	* @exception                N/A
	*/
    public String  getLastName()
    {

        return mLastName;
    }

    

	/**
	* Purpose: Return the user's REP id.
	* 
	* @param  N/A               
	* @return                   The user's service rep ID          
	* @exception                N/A
	*/
	
	public String getRepID(){
		return mRepID;
	}
    
	/**
	* Purpose: Return the user's generation qualifier as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's generation qualifier     
	* @exception                N/A
	*/
    public String  getGenerationQualifier()
    {

        return mGenerationQualifier;
    }

    
	/**
	* Purpose: Return the user's preferred first name as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's preferred first name          
	* @exception                N/A
	*/
    public String  getPreferredFirstName()
    {

        return mPreferredFirstName;
    }


	/**
	* Purpose: Return the user's job title as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's job title            
	* @exception                N/A
	*/
    public String  getJobTitle()
    {

        return mJobTitle;
    }


	/**
	* Purpose: Return the user's job designation level as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's job designation level         
	* @exception                N/A
	*/
    public int  getJobDesignation()
    {

	        return mJobDesignation;
    }
    
    

	/**
	* Purpose: Return the user's department number as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's department number             
	* @exception                N/A
	*/
    public String  getDepartmentNumber()
    {

        return mDepartmentNumber;
    }


	/**
	* Purpose: Return the user's email address as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's email address             
	* @exception                N/A
	*/
    public String getEMailAddress()
    {

        return mEMailAddress;
    }

    

	/**
	* Purpose: Return the user's telephone number as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's telephone number                 
	* @exception                N/A
	*/
    public String getTelephoneNumber()
    {

        return mTelephoneNumber;
    }


	/**
	* Purpose: Return the user's preferred language as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's preferred language        
	* @exception                N/A
	*/
    public String getPreferredLanguage()
    {
        return mPreferredLanguage;
    }


	/**
	* Purpose: Return the user's business unit ID as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's business unit ID             
	* @exception                N/A
	*/
    public String  getBusinessUnitID()
    {

        return mBusinessUnitID;
    }


	/**
	* Purpose: Return the user's location number as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's location number             
	* @exception                N/A
	*/
    public String  getLocationNumber()
    {

        return mLocationNumber;
    }


	/**
	* Purpose: Return the user's location type as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's location type            
	* @exception                N/A
	*/
    public String  getLocationType()
    {

        return mLocationType;
    }


	/**
	* Purpose: Return the user's password reset prompt as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's password reset prompt         
	* @exception                N/A
	*/
    public String  getPasswordResetPrompt()
    {

        return mPswdResetPrompt;
    }


	/**
	* Purpose: Return the user's password reset response as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user's password reset response         
	* @exception                N/A
	*/
    public String  getPasswordResetResponse()
    {

        return mPswdResetResponse;
    }

    
	/**
	* Purpose: Return the date on which the user's password was last changed, expressed as a String in yyyyMMdd format.
	* 
	* @param  N/A               
	* @return                   The date on which the user's password was last changed           
	* @exception                N/A
	*/
    public String  getPasswordModifiedDate()
    {

        return mPasswordModifiedDate;
    }



	/**
	* Purpose: Return the user's password expire period as part of the user profile information.
	* 
	* @param  N/A               
	* @return                   The user password expire period             
	* @exception                N/A
	*/
    public int  getPasswordExpirePeriod()
    {

        return mPswdExpirePeriod;
    }


	/**
	* Purpose: Return the user's password life left as part of the user
	*          The data returned represents the number of days before 
	*          the password expires. Zero means the password has expired
	*          or is still set to the default.
	* 
	* @param  N/A               
	* @return                   The number of days left.         
	* @exception                N/A
	*/
    public int  getPasswordLife()
    {

        return mPasswordLife;
    }

    

	/**
	* Purpose: Return the user's password check digit as part of the
	*          user profile information.
	* 
	* @param  N/A               
	* @return                   The user password check digit             
	* @exception                N/A
	*/
	public int getPasswordCheckDigit(){return mPasswordCheckDigit;}

	
	/**
	* Purpose: Return the user's existing password hash
	*          
	* @param  N/A               
	* @return                   String containing the users password hash         
	* @exception                N/A
	*/
	public String getSHAPassword(){ 
		return mSHAPassword;
	}

	/**
	* Purpose: Return the user's default password hash
	*          
	* @param  N/A               
	* @return                   String containing the default password hash         
	* @exception                N/A
	*/
	public String getDefaultPassword(){ return mDefaultPassword;}


	/**
	* Purpose: Return the user's existing password's hash byte arrays
	*          
	* @param  N/A               
	* @return                   Hashtable w/Byte array containing the primary and
	*			default password hash          
	* @exception                N/A
	*/
	public Hashtable encryptedPassword(){ 

		Hashtable hashValues = new Hashtable();
		byte output[] = new byte[1];
		HDKeyGenerator key = new HDKeyGenerator();

		if (mSHAPassword != null && mSHAPassword.length() > 0) {
			output = key.unHash(mSHAPassword);
			hashValues.put("PRIMARY",output);
			}
	
		if (mDefaultPassword != null && mDefaultPassword.length() > 0) {
			String workString = new String();
			byte[] bDfltPsswd = output;

			try{
				workString = key.doHash(mDefaultPassword);
				bDfltPsswd = key.unHash(workString);
				}
			catch(NoSuchAlgorithmException nse )
				{workString = "<EMPTY>";}
			
			hashValues.put("DEFAULT",bDfltPsswd);
		}
	return(hashValues);
	}

	/**
	* Purpose: Return the user's SysusrID
	*          
	* @param  N/A               
	* @return                   String containing the SysusrID
	* @exception                N/A
	*/
	public String getSysusrID()
	{
		String sysusrID = "";

        if (mSysusrID != null ) {
                sysusrID = mSysusrID; 
             }

        return sysusrID;

	}



	/**
	* Purpose: Return the user's current authentication host.
	* 
	* @param  N/A               
	* @return                   The user's current authentication host        
	* @exception                N/A
	*/
	public String getAuthenticationHost(){ return mAuthenticationHost;}

	
	
	/**
	* Purpose: Return the user's current authentication host port.
	* 
	* @param  N/A               
	* @return                   The user's current authentication host port        
	* @exception                N/A
	*/
	public int getAuthenticationPort(){ return mAuthenticationPort;}
		


	/**
	* Purpose: Return the host name of the host authorized for specific logon access.
	* 
	* @param  N/A               
	* @return                   The host name of the specific authorized host for this user             
	* @exception                N/A
	*/
	public String getAuthorizationHost(){ return mAuthorizationHost;}
		

	
	/**
	* Purpose: Return the user's distinguished name.
	* 
	* @param  N/A               
	* @return                   The user's distinguished name        
	* @exception                N/A
	*/
	public String getDistName(){ return mDistName;}
		


	/**
	* Purpose: Converts the UserProfile object into a valid XML document.
	* 
	* @param  N/A               
	* @return UserProfile XML document             
	* @exception                N/A
	*/

    public String userProfileToXML()
    {
        return toXML();
    }



	@Override
	public String toXML()
	{

		String pswdResetResponse =  mPswdResetResponse;
		String pswdResetPrompt =    mPswdResetPrompt;
		String distName =           mDistName;
		String eMailAddress =       mEMailAddress;
        String sSysusrID=mSysusrID;
        String sFirstName=mFirstName;
        String sMiddleName=mMiddleName;
        String sLastName=mLastName;
        String sPreferredFirstName=mPreferredFirstName;
  
		// URL-encode the free-text fields before serializing
		
		if (mPswdResetResponse != null && mPswdResetResponse.length() > 0 )
		{
			mPswdResetResponse = java.net.URLEncoder.encode(mPswdResetResponse);
		}

		if (mPswdResetPrompt != null && mPswdResetPrompt.length() > 0 )
		{
			mPswdResetPrompt = java.net.URLEncoder.encode(mPswdResetPrompt);
		}

		if (mDistName != null && mDistName.length() > 0 )
		{
			mDistName = java.net.URLEncoder.encode(mDistName);
		}

		if (mEMailAddress != null && mEMailAddress.length() > 0 )
		{
			mEMailAddress = java.net.URLEncoder.encode(mEMailAddress);
		}

		if (mSysusrID != null && mSysusrID.length() > 0 )
		{
			mSysusrID = java.net.URLEncoder.encode(mSysusrID);

		}

		if (mFirstName != null && mFirstName.length() > 0 )
		{
			mFirstName = java.net.URLEncoder.encode(mFirstName);

		}

		if (mMiddleName != null && mMiddleName.length() > 0 )
		{
			mMiddleName = java.net.URLEncoder.encode(mMiddleName);

		}

		if (mLastName != null && mLastName.length() > 0 )
		{
			mLastName = java.net.URLEncoder.encode(mLastName);

		}


		if (mPreferredFirstName != null && mPreferredFirstName.length() > 0 )
		{
			mPreferredFirstName = java.net.URLEncoder.encode(mPreferredFirstName);

		}


		// Call the super method
		String xml = super.toXML();

		// Restore the information to enable the object to continue to function
		mPswdResetResponse = pswdResetResponse;
		mPswdResetPrompt   = pswdResetPrompt;
		mDistName          = distName;
		mEMailAddress      = eMailAddress;
        mSysusrID          = sSysusrID;
		mFirstName         = sFirstName;
		mMiddleName        = sMiddleName;
		mLastName          = sLastName;
		mPreferredFirstName = sPreferredFirstName;

		return xml;
	}


	/**
	* Purpose: Determine if the user's password has expired.
	* 
	* @param  N/A               
	* @return                   true indicates password has expired, otherwise false.            
	* @exception                UserMgrException if user's ID has not yet been authenticated. 
	*/

	public boolean isPasswordExpired() throws UserMgrException
	{
        if (mAuthenticationHost == null || mAuthenticationHost.length() == 0)
        {
	        String msg = "isPasswordExpired(): User ID has not been authenticated";
	        new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_USERID, msg);
	        throw new UserMgrException("User ID has not been authenticated");
        }
        
        boolean passwordExpired = false;
        
        //
        // If the associate's password and default password are the same,
        // then the associate is required to enter a new password
        //        
        if (mUserPassword != null && mDefaultPassword != null && mUserPassword.compareTo(mDefaultPassword) == 0)
        {
            passwordExpired = true;;
        }
        
        //
        // If the associate has an unlimited expiration period, return false.
        //
        else if (mPswdExpirePeriod != 9999)
        {
            //
            // Retrieve and store the last modified date of the password
            // 
            int yr = Integer.parseInt(mPasswordModifiedDate.substring(0, 4));
            int mo = Integer.parseInt(mPasswordModifiedDate.substring(4, 6)) - 1;
            int da = Integer.parseInt(mPasswordModifiedDate.substring(6, 8));

            Calendar expireDate = Calendar.getInstance();
            expireDate.set(yr, mo, da);

            // Now add the expiration period to the last modified date
            expireDate.add(Calendar.DATE, mPswdExpirePeriod);

            // Now compare the current date to the calculated expiration date
            Calendar currentDate = Calendar.getInstance();
            if (currentDate.after(expireDate) == true)
            {
               passwordExpired = true;
            }
        }
        return passwordExpired;
	}



	/**
	* Purpose: Set the Service Rep ID of the user.
	* 
	* @param  rep               The user's service rep ID
	* @return                   N/A
	* @exception                N/A
	*/

	public void setRepID(String rep)
	{
		mRepID = rep;
	}


	/**
	* Purpose: Modifies the user's password.
	* 
	* @param  newPassword			New password for user               
	* @return                   	N/A 
	* @exception                UserMgrException if user's ID has not yet been authenticated. 
	*/

	public void setUserPassword(String newPassword) throws UserMgrException
	{
    	if (mAuthenticationHost == null || mAuthenticationHost.length() == 0)
	    {
	        String msg = "setUserPassword(): User ID has not been authenticated";
	        new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_USERID, msg);
	        throw new UserMgrException("User ID has not been authenticated");
	    }
        
        int newPasswordLength = newPassword.length();

	
		if (newPasswordLength < 8)
        {
            throw new UserMgrException("Password must be at least 8 characters long");
        }

        if (newPassword.compareTo(mDefaultPassword) == 0)
        {
            throw new UserMgrException("Can't change Password to associate's default Password");
        }
        if (newPassword.equalsIgnoreCase(mUserPassword) == true)
        {
            throw new UserMgrException("New Password is the same as old Password");
        }

		mUpdates.add( new BasicAttribute( "userPassword", newPassword));
        mOldPassword = mUserPassword;
        mUserPassword = newPassword;
        mEncryptedPassword = encryptPassword(mUserPassword);
        String dateString = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
 	    mUpdates.add( new BasicAttribute("pwdLastModifiedDate",dateString) );
      	mPasswordModifiedDate = dateString;
        
	}


	/**
	* Purpose: Update the user's preferred language.
	* 
	* @param  newPreferredLanguage          Modified preferred language string          
	* @return                               N/A 
	* @exception                UserMgrException if user's ID has not yet been authenticated, or invalid language code
	*/

	public void setPreferredLanguage(String newPreferredLanguage) throws UserMgrException
	{
        if (mAuthenticationHost == null || mAuthenticationHost.length() == 0)
	    {
	        String msg = "setPreferredLanguage(): User ID has not been authenticated";
	        new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_USERID, msg);
	        throw new UserMgrException("User ID has not been authenticated");
	    }
           
	    newPreferredLanguage = newPreferredLanguage.trim();
        
        if (newPreferredLanguage.length() < 3)
        {
            throw new UserMgrException("Invalid Preferred Language");
        }

        mUpdates.add( new BasicAttribute("preferredLanguage", newPreferredLanguage));
        mPreferredLanguage = newPreferredLanguage;

        return;

	}


	/**
	* Purpose: Update the user's password reset prompt
	* 
	* @param  pswdResetPrompt       Modified password reset prompt string         
	* @return                            N/A 
	* @exception                UserMgrException if user's ID has not yet been authenticated, or invalid password reset prompt
	*/

	public void setPasswordResetPrompt(String pswdResetPrompt) throws UserMgrException
	{
        if (mAuthenticationHost == null || mAuthenticationHost.length() == 0)
	    {
	        String msg = "setPasswordResetPrompt(): User ID has not been authenticated";
	        new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_USERID, msg);
	        throw new UserMgrException("User ID has not been authenticated");
	    }
        
        pswdResetPrompt = pswdResetPrompt.trim();
        if (pswdResetPrompt == null || pswdResetPrompt.length() <= 5)
        {
            throw new UserMgrException("Invalid Password Reset Prompt");
        }
        pswdResetPrompt = pswdResetPrompt.toUpperCase();

        mUpdates.add(new BasicAttribute("pwdVerifyPrompt", pswdResetPrompt));
        mPswdResetPrompt = pswdResetPrompt;
        
        
        return;
	}

    
	/**
	* Purpose: Update the user's password reset response.
	* 
	* @param  pswdResetResponse          Modified password reset response string          
	* @return                            N/A 
	* @exception                UserMgrException if user's ID has not yet been authenticated, or invalid password reset responswe
	*/

	public void setPasswordResetResponse(String pswdResetResponse) throws UserMgrException
	{
        if (mAuthenticationHost == null || mAuthenticationHost.length() == 0)
	    {
	        String msg = "setPasswordResetResponse(): User ID has not been authenticated";
	        new UserMgrApplLogException('F', UserMgrApplLogException.INVALID_USERID, msg);
	        throw new UserMgrException("User ID has not been authenticated");
	    }
        
        pswdResetResponse = pswdResetResponse.trim();
        if (pswdResetResponse == null || pswdResetResponse.length() <= 0)
        {
            throw new UserMgrException("Invalid Password Reset Response");
        }
        pswdResetResponse = pswdResetResponse.toUpperCase();

        mUpdates.add(new BasicAttribute("pwdVerifyCode", pswdResetResponse));
        mPswdResetResponse = pswdResetResponse;
        
        return;
	}

    

	/**
	* Purpose: Returns any internal UserProfile attributes that have been updated.
	*          
	* @param  N/A               
	* @return                           Any attributes that have been updated
	* @exception                N/A
	*/

	 final Attribute[] getUpdates()
    {
        return (Attribute[]) this.mUpdates.toArray(new javax.naming.directory.Attribute[0]);
    }



	/**
	* Purpose: Returns the preferred Locale setting for the user.
	*          If Preferred locale is not set, returns the macine's host locale.
	*          
	* @param  N/A               
	* @return                           The user's preferred Locale
	* @exception                N/A
	*/

	public Locale getLocale()
    {
        Locale locale = null;
        if (mPreferredLanguage != null && mPreferredLanguage.length() >= 5)
        {
            locale = com.lanladex.ta.aa.resources.LocaleManager.parseLocale(mPreferredLanguage);
        }
        else
        {
            locale = com.lanladex.ta.aa.resources.LocaleManager.getHostDefaultLocale();
        }
        
        return locale;
        
    }


	private static final transient byte[] PADDING = "                ".getBytes();

    private static final transient byte[] KEY = com.lanladex.ta.aa.util.TAAAResourceManager.getProperty(
        "usermgr.password.key", "CHANGE_ME_32_BYTE_ENCRYPTION_KEY").getBytes();
    
	private String encryptPassword(String password)
	{

		if (password == null)
			return null;
		byte []tempValue = password.getBytes();
        int paddedLength = Math.max(BLOCK_SIZE, ((tempValue.length + BLOCK_SIZE - 1) / BLOCK_SIZE) * BLOCK_SIZE);
        byte []paddedValue = new byte[paddedLength];
        for (int i = 0; i < paddedLength; i += BLOCK_SIZE)
            System.arraycopy(PADDING, 0, paddedValue, i,PADDING.length);
        System.arraycopy(tempValue, 0, paddedValue, 0, tempValue.length);
        String ret;
        try
        {
        	Object tokenKey = Tokenizer.makeKey(KEY);
            byte []encryptedValue = new byte[paddedLength];
            for (int i = 0; i < paddedLength; i += BLOCK_SIZE)
                System.arraycopy(Tokenizer.blockEncrypt(paddedValue, i, tokenKey), 0, encryptedValue, i, BLOCK_SIZE);
            ret = new String(Base64.encode(encryptedValue));
        }
        catch(InvalidKeyException ike)
        {
        	ike.printStackTrace();
            ret = null;
        }
        return ret;

	}



    
	/**
	* Purpose: Retrieve the encrypted password..
	*          
	* @param  N/A               
	* @return            Base64 encoded encrypted password.
	* @exception         N/A
	*/

    public final String getPassword()
    {
        return mEncryptedPassword;
    }
    

    /**
    * 
    * Returns the old Password.
    * 
    * @return          The old Password
    */
 	final String getOldPassword()
    {
        return encryptPassword(mOldPassword);
    }


}	// End of class UserProfile.
