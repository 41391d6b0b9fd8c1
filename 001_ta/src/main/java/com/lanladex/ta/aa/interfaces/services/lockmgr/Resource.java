package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;

/**
 * <p>Represents a locking resource.</p>
 */
public class Resource implements XDRType {
    //--------------------------------------------------------------------------
    // Static Declarations
    //--------------------------------------------------------------------------
    public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/lockmgr/Resource.java_v   1.0   Jan 04 2002 14:35:42   dev01  $";
    public final static String RCS_REVISION = "$Revision:   1.0  $";
    
    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------
    private String resourceId;
    /**
     * Only the constructors set these fields and there are no setters, so a Resource does not
     * change after construction.
     */
    private String highKey;
    private String lowKey;
    private String database;
    
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
    /**
     * Constructor
     * 
     * @param resourceId resource name -- cannot be <code>null</code>
     * @param lowKey lower boundary of resource -- cannot be <code>null</code>
     * @param highKey higher boundary of resource -- cannot be <code>null</code>
     * @param profile application profile supplying the database name
     * @exception LogicalLockManagerException if an error occurs looking up
     * information necessary to construct the resource
     */
    public Resource(String resourceId, String lowKey, String highKey, 
        ApplicationProfile profile) throws LogicalLockManagerException {
    
        // Nulls are rejected before the profile is read, so a null argument fails with a
        // NullPointerException naming it. A null profile also fails with a NullPointerException,
        // at getDBName.
        if (resourceId == null) {
            throw new NullPointerException("resourceId");
        }
        
        if (lowKey == null) {
            throw new NullPointerException("lowKey");
        }
        
        if (highKey == null) {
            throw new NullPointerException("highKey");
        }
        
        // UndefinedPropertyException is wrapped so that callers handle only
        // LogicalLockManagerException. The name returned by the profile is stored without a null
        // check.
        try {
            database = profile.getDBName();
        }
        catch (UndefinedPropertyException e) {
            throw new LogicalLockManagerException(e);
        }
        
        this.resourceId = resourceId;
        this.lowKey = lowKey;
        this.highKey = highKey;
        
        return;
    }
    
    /**
     * Constructor
     * 
     * @param resourceId resource name -- cannot be <code>null</code>
     * @param key lower and higher boundary of resource -- cannot be 
     *            <code>null</code>
     * @param profile application profile supplying the database name
     * @exception LogicalLockManagerException if an error occurs looking up
     * information necessary to construct the resource
     */
    public Resource(String resourceId, String key, ApplicationProfile profile)
        throws LogicalLockManagerException {
        // Low and high boundaries are the same key, so the resource covers that single key.
        this(resourceId, key, key, profile);
        
        return;
    }
    
    /**
     * Constructor
     * 
     * @param resourceId resource name -- cannot be <code>null</code>
     * @param lowKey lower boundary of resource -- cannot be <code>null</code>
     * @param highKey higher boundary of resource -- cannot be <code>null</code>
     * @param database database being used -- cannot be <code>null</code>
     */
    public Resource(String resourceId, String lowKey, String highKey, 
        String database) {
    
        if (resourceId == null) {
            throw new NullPointerException("resourceId");
        }
        
        if (lowKey == null) {
            throw new NullPointerException("lowKey");
        }
        
        if (highKey == null) {
            throw new NullPointerException("highKey");
        }
        
        // Only this constructor path checks database for null; the profile constructor keeps
        // whatever getDBName returns.
        if (database == null) {
            throw new NullPointerException("database");
        }
        
        this.resourceId = resourceId;
        this.lowKey = lowKey;
        this.highKey = highKey;
        this.database = database;
        
        return;
    }
    
    /**
     * Constructor
     * 
     * @param resourceId resource name -- cannot be <code>null</code>
     * @param key lower and higher boundary of resource -- cannot be 
     *            <code>null</code>
     * @param database database being used -- cannot be <code>null</code>
     */
    public Resource(String resourceId, String key, String database) {
        // Single-key form: lowKey and highKey are both set to key.
        this(resourceId, key, key, database);
        
        return;
    }
    
    //--------------------------------------------------------------------------
    // Getters
    //--------------------------------------------------------------------------
    /**
     * <p>Gets the resource id -- this is the name of the resource.</p>
     * 
     * @return the resource id -- or resource name.
     */
    public String getResourceId() {
        return resourceId;
    }
    
    /**
     * <p>Gets the high boundary of the resource.</p>
     * 
     * @return the high boundary of the resource
     */
    public String getHighKey() {
        return highKey;
    }
    
    /**
     * <p>Gets the low boundary of the resource.</p>
     * 
     * @return the low boundary of the resource
     */
    public String getLowKey() {
        return lowKey;
    }
    
    /**
     * <p>Gets the name of the database.</p>
     * 
     * @return the name of the database
     */
    public String getDatabaseName() {
        return database;
    }
    
    //--------------------------------------------------------------------------
    // Overriding Object Methods
    //--------------------------------------------------------------------------
    /**
     * <p>String representation of the class.</p>
     * 
     * @return string conversion of class
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        
        // The prefix comes from Object.toString, the class name and identity hash, so two
        // resources with equal fields still print differently.
        builder.append(super.toString());
        builder.append("] resource id \"");
        builder.append(resourceId);
        builder.append("\"");
        
        builder.append(" from \"");
        builder.append(lowKey);
        builder.append("\" to \"");
        builder.append(highKey);
        builder.append("\"");
        
        builder.append(" (database=");
        builder.append(database);
        builder.append(")");
        
        return builder.toString();
    }
    
    //--------------------------------------------------------------------------
    // Implementing XDRType Methods
    //--------------------------------------------------------------------------
    /**
     * <p>Encodes its fields.</p>
     * 
     * @param xdrs handles the data stream
     * @exception RPCError if failed encoding the data
     */
    public void xdr_encode(XDRStream xdrs) throws RPCError {
        // encode resource id, low and high key and location
		    xdrs.xdr_encode_string(resourceId);
		    // Strings go out in a fixed order: resourceId, lowKey, highKey, location, database,
		    // login. XDR carries no field names, so the receiver reads by position, and reordering
		    // or dropping one misaligns every later field.
		    xdrs.xdr_encode_string(lowKey);
		    xdrs.xdr_encode_string(highKey);
        // Location is always sent as an empty string, but its slot must stay in the layout.
        xdrs.xdr_encode_string("");
		
        // encode database name and login
        xdrs.xdr_encode_string(database);
        // Login is also always sent empty and keeps its slot.
        xdrs.xdr_encode_string("");
        
        return;
    }
    
    /**
     * <p>Decodes its fields.</p>
     * 
     * @param xdrs handles the data stream
     * @exception RPCError always, since this object cannot be decoded
     */
    public void xdr_decode(XDRStream xdrs) throws RPCError {
        // fields will be set by user not decoded
        throw new RPCError("cannot decode this object.");
    }
}
