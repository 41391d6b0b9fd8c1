package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.aa.interfaces.ldap.DBUrlBuilder;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Profile of one application, built from attributes read from the directory. Most getters throw
 * UndefinedPropertyException when an attribute has no real value.
 */
public class ApplicationProfile_Impl
implements ApplicationProfile, Serializable, ProfileAttributes
{
	public static final String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/LDAP/factory/ApplicationProfile_Impl.java_v   1.12   Jan 04 2002 15:20:34   user1  $";
	public static final String RCS_REVISION =
		"$Revision:   1.12  $";
	
	private Object		securityObject	= null;
	private String		appid			= null;
	private boolean		trainingFlag	= false;
	//This hashtable is used for properties set externally through the
	//setProperty() and getProperty() methods.
	private Hashtable	properties		= new Hashtable();
	//This hashtable is used for settings internal to the api (application
	//profile) such as db host, osHost and db port.
	private Hashtable internalSettings	= new Hashtable();
	/**
	 * Maps a driver class name to the builder that getDBUrl uses.
	 */
	private Hashtable	urlBuilders		= new Hashtable();
	
	/**
	 * Registers the Informix builder under the SequeLink driver name. SequelinkDB2URL.mDriver is
	 * the same string, so registering the DB2 builder through setURLBuilder replaces this default.
	 */
	ApplicationProfile_Impl(
		String	appid,
		Object		securityObject,
		Hashtable	hashEntries,
		boolean		training) {
			//register the default builder.
			urlBuilders.put(
				SequelinkInformixURL.mDriver,
				SequelinkInformixURL.getInstance());
			//
			this.appid				= appid;
			this.securityObject	= securityObject;
			this.trainingFlag		= training;
			// The caller's table becomes internalSettings itself, so the UNDEFINED markers added
			// below also land in hashEntries.
			this.internalSettings	= hashEntries;
			//mark every optional attribute missing from the profile
			//as undefined
			for (int i = ATT_dbServer; i <= ATT_lastAttribute; i++) {
				// Only indexes ATT_dbServer to ATT_lastAttribute (10 to 21) are filled in.
				// Credential entries 0 to 9 stay absent if the caller left them out.
				if (!internalSettings.containsKey(attributeNames[i]))
					internalSettings.put(attributeNames[i],(Object)UNDEFINED);
			}
	}

	//Registers the url builder for a driver type and returns the
	//previously registered one, if any.
    public DBUrlBuilder setURLBuilder(
    	String driver,
    	DBUrlBuilder urlBuilder)
	{
		return (DBUrlBuilder)urlBuilders.put(driver,urlBuilder);
    }
	
	/**
	 * Exact, case-sensitive match against the batchClasses values. Returns false when the entry is
	 * missing.
	 */
	public boolean validBatchClass(String classname) {
		String[] value = (String[])internalSettings.get(attributeNames[ATT_batchClasses]);
		boolean ok = false;
		if (value != null) {
			for (int i = 0; (!ok) && (i < value.length); i++) {
				if (value[i].equals(classname))
					ok = true;
			}
		}
		return ok;
	}
    
    /**
     * Generic text property storage/retrieval mechanism.
     */
    public String setProperty(String key, String data) {
		// Returns the previous value, or null. Hashtable throws NullPointerException for a null
		// key or value.
		return ((String)properties.put(key,data));
    }

    /**
     * Generic text property storage/retrieval mechanism.
     * @param key
     * @param def
     * @return the value for the given key, or def if no such key exists.
     */
    public String getProperty(String key, String def) {
		String ret = (String)properties.get(key);
		if (ret == null)
			ret = def;
		return ret;
    }

	public boolean inTraining() {
		return trainingFlag;
	}
	
	public String getDBUrl() throws UndefinedPropertyException {
		//first look to see if url is defined.  This way
		//it co-exists with the legacy information.
		String url;
		try {
			url = getAttribute(ATT_dbURL);
		} catch (UndefinedPropertyException ex) {
			url = null;
		}
		if (url == null) { //not in ldap, has to be constructed.
			DBUrlBuilder builder = (DBUrlBuilder)urlBuilders.get(getDBDriver());
			if (builder == null) {
				url = "";
			} else {
				url = builder.buildURL(
							getDBServer(),
							getDBPort(),
							getDBName(),
							getDBType(),
							getDBDriver());
			}
		}
		return url;
	}

	public Object getKeyToken() { return securityObject; }
	public String getAppId() { return appid; }
	
	/**
	 * Returns the attribute's first value. Throws when the index is outside attributeNames, or
	 * when the entry is missing, empty or the UNDEFINED marker (compared ignoring case).
	 */
	private final String getAttribute(int which)
		throws UndefinedPropertyException {
			String ret = null;
			try {
				//now get it from the stored properties and parse it out (if needed)
				String[] values = (String[]) internalSettings.get(attributeNames[which]);
				if ((values != null) &&
					(values.length != 0) &&
					(!values[0].equalsIgnoreCase(UNDEFINED[0]))) {
						ret = values[0];
	
				}
			} catch (ArrayIndexOutOfBoundsException ex) {
							throw new UndefinedPropertyException
								("Attribute index out of range.");
			}
			if (ret == null)
				throw new UndefinedPropertyException(
									"Attribute '"+
									attributeNames[which]+
									"' undefined");	
			return ret;
	}
	public boolean isDBPooling() throws UndefinedPropertyException {
		boolean isPooled = true;
		// Any defined dbNoPooling value turns pooling off, whatever its text.
		try { //if it exists it is false
			getAttribute(ATT_dbNoPooling);
			isPooled = false;
		} catch (UndefinedPropertyException ex) {} //ignore, will properly return true.

		return isPooled;
	}
	public String getOSHost() throws UndefinedPropertyException {
		String osHost = null;
		try {
			// Unlike the other getters, an undefined osHost returns null rather than throwing.
			osHost = getAttribute(ATT_osHost);
		} catch (UndefinedPropertyException ex) {}
		return osHost;
	}
	//These methods use the small single word entries.
	public String getDBServer() throws UndefinedPropertyException { return getAttribute(ATT_dbServer); }
	public String getDBPort() throws UndefinedPropertyException { return getAttribute(ATT_dbPort); }
	public String getDBType() throws UndefinedPropertyException { return getAttribute(ATT_dbType); }
	public String getDBName() throws UndefinedPropertyException { return getAttribute(ATT_dbName); }
	public String getDBDriver() throws UndefinedPropertyException { return getAttribute(ATT_dbDriver); }
	public int getDBLockMgrOffset() throws UndefinedPropertyException {
		// A non-numeric value throws NumberFormatException.
		return Integer.valueOf(getAttribute(ATT_dbLockMgrOffset)).intValue();
	}
	
	public void finalize()
		throws Throwable {
			RTWatchDog.dtor(this);
			super.finalize();
	}		

}
