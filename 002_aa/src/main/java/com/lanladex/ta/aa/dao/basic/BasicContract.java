/*
 * Describes a contract by name, version and business use, with a priority attached. The
 * convenience constructors fill in a default BasicPriority and build a BasicBusinessUse from a
 * numeric ID before reaching the full constructor, which rejects any null part. Equality and
 * hashing use only the name and version. A contract can also be compared directly with a
 * BasicDAOConnection that wraps it.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.BusinessUse;
import com.lanladex.ta.aa.dao.Contract;
import com.lanladex.ta.aa.dao.Priority;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

public class BasicContract
    implements Contract
{
    protected String contractName;
    /**
     * Starts at 1 unless the three-argument int constructor replaces it after construction.
     */
    protected int versionID = 1;
    protected BusinessUse businessUse;
    protected Priority priority;

    public BasicContract( String contractName, int businessUseID )
        throws IllegalArgumentException
    {
        this( contractName, businessUseID, new BasicPriority() );
    } // BasicContract(String, int)

    public BasicContract( String contractName, int businessUseID, int versionID )
        throws IllegalArgumentException
    {
        this( contractName, businessUseID, new BasicPriority() );
        setVersionID( versionID );
    } // BasicContract(String, int, int)

    public BasicContract( String contractName, int businessUseID, Priority priority )
        throws IllegalArgumentException
    {
        // A negative businessUseID fails here, inside BasicBusinessUse, before the name is
        // checked.
        this( contractName, new BasicBusinessUse( businessUseID ), priority );
    } // BasicContract(String, int, Priority)

    public BasicContract( String contractName, BusinessUse businessUse, Priority priority )
        throws IllegalArgumentException
    {
        setContractName( contractName );
        setBusinessUse( businessUse );
        setPriority( priority );
    } // BasicContract(String, BusinessUse, Priority)

    /**
     * Retrieves the business use. <br>
     * 
     * @return the business use of this contract
     */
    public BusinessUse getBusinessUse()
    {
        return businessUse;
    } // getBusinessUse()

    protected void setBusinessUse( BusinessUse businessUse )
        throws IllegalArgumentException
    {
        if (businessUse == null)
        {
            throw new IllegalArgumentException( "Missing Business Use" );
        } // if
        this.businessUse = businessUse;
    } // setBusinessUse(BusinessUse)

    public String getContractName()
    {
        return contractName;
    } // getContractName()

    protected void setContractName( String name )
        throws IllegalArgumentException
    {
        if (name == null)
        {
            throw new IllegalArgumentException( "Missing Name" );
        } // if
        this.contractName = name;
    } // setContractName(String)

    public Priority getPriority()
    {
        return priority;
    } // getPriority()

    protected void setPriority( Priority priority )
        throws IllegalArgumentException
    {
        if (priority == null)
        {
            throw new IllegalArgumentException( "Missing Priority" );
        } // if
        this.priority = priority;
    } // setPriority(Priority)

    public int getVersionID()
    {
        return versionID;
    } // getVersionID()

    /**
     * Negative versions are clamped rather than rejected. For example, -3 is stored as 0.
     */
    protected void setVersionID( int versionID )
    {
        if (versionID < 0)
        {
            versionID = 0;
        } // if
        this.versionID = versionID;
    } // setVersionID(int)

    @Override
    public int hashCode()
    {
        // Uses only the name, which is consistent with equals because equal contracts must have
        // equal names. The name is never null here since setContractName rejects null.
        return getContractName().hashCode();
    } // hashCode

    @Override
    public boolean equals( Object other )
    {
        if (other == this)
        {
            return true;
        } // if
        // Business use and priority are ignored. For example, "orders" version 1 and "orders"
        // version 2 are unequal, while two version-1 "orders" contracts with different priorities
        // are equal.
        if (other instanceof Contract)
        {
            Contract c = (Contract) other;
            try
            {
                String name;
                // test version number
                if (getVersionID() != c.getVersionID())
                {
                    return false;
                } // if
                // test name
                name = getContractName();
                if (name != null)
                {
                    return name.equals( c.getContractName() );
                } // if
                // Covers other Contract implementations whose name may be null; two null names
                // count as equal.
                return (c.getContractName() == null);
            } // try
            catch ( QueryException ignore )
            {
                // A QueryException thrown while reading the other contract's fields makes the
                // objects unequal instead of propagating.
                return false;
            } // catch
        } // if
        // A BasicDAOConnection is not a Contract, so it is matched here by comparing its contract
        // with this one. This mirrors BasicDAOConnection.equals, which compares its own contract
        // against a Contract argument.
        if (other instanceof BasicDAOConnection)
        {
            BasicDAOConnection bdoc = (BasicDAOConnection) other;
            try
            {
                return bdoc.getContract().equals( this );
            } // try
            catch ( QueryException ignore )
            {
                return false;
            } // catch
        } // if
        return false;
    } // equals(Object)

} // class BasicContract
