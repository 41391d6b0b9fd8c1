/*
 * Holds a business use as a non-negative numeric ID plus a name, both checked when the object is
 * built.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.BusinessUse;

public class BasicBusinessUse
    implements BusinessUse
{
    protected int businessID;
    protected String businessUseName;

    public BasicBusinessUse( int businessID )
        throws IllegalArgumentException
    {
        // The name defaults to the empty string, which the name setter accepts.
        this( businessID, "" );
    } // BasicBusinessUse(int)

    public BasicBusinessUse( int businessID, String businessUseName )
        throws IllegalArgumentException
    {
        setBusinessID( businessID );
        setBusinessUseName( businessUseName );
    } // BasicBusinessUse(int, String)

    public String getBusinessUseName()
    {
        return businessUseName;
    } // getBusinessUseName

    protected void setBusinessUseName( String businessUseName )
        throws IllegalArgumentException
    {
        // Only null is rejected, so an empty name is valid.
        if (businessUseName == null)
        {
            throw new IllegalArgumentException( "Missing Business Name" );
        } // if
        this.businessUseName = businessUseName;
    } // setBusinessUseName(String)

    public int getBusinessID()
    {
        return businessID;
    } // getBusinessID()

    protected void setBusinessID( int businessID )
        throws IllegalArgumentException
    {
        // Zero is accepted, so the valid range is 0 up to Integer.MAX_VALUE. For example, -1
        // throws.
        if (businessID < 0)
        {
            throw new IllegalArgumentException( "Illegal Business Use Value " + businessID );
        } // if
        this.businessID = businessID;
    } // setBusinessID(int)

} // class BasicBusinessUse
