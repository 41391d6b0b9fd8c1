/*
 * Shared constants for the profile code, pulled in by implementing this interface, as
 * ApplicationProfile_Impl and TokenClient both do. The ATT_ indices select entries in
 * attributeNames, which are the keys of the profile hashtables. UNDEFINED marks an attribute with
 * no value, DELIMITER separates the values packed into one attribute string, and RESPONSE_CODE
 * with RESPONSE_CODE_OK is the status entry a fetched profile must carry.
 */
package com.lanladex.ta.aa.ldap.factory;

public interface ProfileAttributes {
	public final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/LDAP/factory/ProfileAttributes.java_v   1.7   Jan 04 2002 15:20:36   user1  $";
	public final String RCS_REVISION =
		"$Revision:   1.7  $";

    public final String    public_key_id = "PUBLIC_KEY_ID_PLACEHOLDER";
    /**
     * TokenClient.getAppProfile rejects a profile whose RESPONSE entry is missing or whose first
     * value is not RESPONSE_CODE_OK, ignoring case.
     */
    public final String    RESPONSE_CODE = "RESPONSE";
    public final String    RESPONSE_CODE_OK = "OK";
	/**
	 * A one-element array so it can be stored as an attribute value; readers compare against its
	 * first element, ignoring case.
	 */
	public final String[] UNDEFINED = { "<<ATTRIBUTE UNDEFINED IN LDAP>>" };
	public final String DELIMITER = "<<>>";

    //    
    // Attribute names
    //
    public final String[] attributeNames =
		{"osUserID",                //0
	  	 "osPassword",               //1
	  	 "dbUserID",                 //2
	  	 "dbPassword",               //3
	  	 "epicUserID",               //4
	  	 "epicPassword",             //5
	  	 "DirectoryManagerDN",       //6
	  	 "DirectoryManagerCred",     //7
	  	 "serviceUserID",            //8
	  	 "servicePassword",          //9
	  	 "dbServer",                 //10
	  	 "dbName",                   //11
	  	 "dbPort",                   //12
	  	 "dbType",                   //13
	  	 "dbDriver",                 //14
	  	 "osHost",                   //15
	  	 "dbURL",                    //16
	  	 "batchClasses",             //17
	  	 "epicPort",                 //18
	  	 "epicHost",                 //19
	  	 "dbLockMgrOffset",          //20
	  	 "dbNoPooling"};             //21
    /**
     * Each ATT_ value must equal the position of its name in attributeNames; indices 6 and 7
     * select the names DirectoryManagerDN and DirectoryManagerCred.
     */
    public final int ATT_osUserID        	= 0;
	public final int ATT_osPassword			= 1;
	public final int ATT_dbUserID			= 2;
	public final int ATT_dbPassword			= 3;
	public final int ATT_epicUserID         = 4;
	public final int ATT_epicPassword       = 5;
	public final int ATT_ldapUserID			= 6;
	public final int ATT_ldapPassword		= 7;
	public final int ATT_serviceUserID		= 8;
	public final int ATT_servicePassword	= 9;
	public final int ATT_dbServer			= 10;
	public final int ATT_dbName				= 11;
	public final int ATT_dbPort				= 12;
	public final int ATT_dbType				= 13;
	public final int ATT_dbDriver			= 14;
	public final int ATT_osHost				= 15;
	public final int ATT_dbURL				= 16;
	public final int ATT_batchClasses		= 17;
	public final int ATT_epicPort			= 18;
	public final int ATT_epicHost			= 19;
	public final int ATT_dbLockMgrOffset	= 20;
	public final int ATT_dbNoPooling		= 21;
	/**
	 * ApplicationProfile_Impl's constructor marks every attribute from ATT_dbServer through this
	 * index as UNDEFINED when it is absent, so a newly appended attribute needs this bound moved.
	 */
	public final int ATT_lastAttribute		= ATT_dbNoPooling;
}
