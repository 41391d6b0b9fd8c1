package com.lanladex.ta.aa.interfaces.services.lookup;

import com.lanladex.ta.aa.exceptions.services.lookup.LookupServiceException;

import java.util.Date;

/**
 * <p>A collection of lookup methods.</p>
 * 
	*/
public interface LookupService
{
    //--------------------------------------------------------------------------
    // Static Declarations
    //--------------------------------------------------------------------------
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/interfaces/services/lookup/LookupService.java_v   1.3   27 Jul 1999 14:03:18   dev02  $";
    /**
     * These constants are implicitly public static final and are inherited by implementing
     * classes. LookupServiceProxy declares its own, which hide these.
     */
    public static final String RCS_REVISION = "$Revision:   1.3  $";
    
    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------
    /**
     * <p>Get zip code information.</p> 
     *
     * @param zipCode zip code.
     * @param validateLocally whether to check the cache
     * @return ZipCodeInfo[] array.
     */
    public ZipCodeInfo [] getZipCode(String zipCode, boolean validateLocally)
        throws LookupServiceException;
    
    /**
     * <p>Get zip code information.</p> 
     *
     * @param zipCode zip code.
     * @return ZipCodeInfo[] array.
     */
    public ZipCodeInfo [] getZipCode(String zipCode) 
        throws LookupServiceException;
    
    /**
     * <p>This method gives you the next serial number for a table.</p>
     *
     * @param tableName Name of table.
     * @param columnName Name of the column.
     * @param businessUnit number prefix.
     * @param region number suffix.
     * @return Serial number.
     */
    public int getSerialNumber(
        String tableName, 
        String columnName,
        String businessUnit, 
        String region) 
        throws LookupServiceException;
    
    /**
     * <p>Gets the NLS environment value.</p>
     *
     * @return NLS environment value
     */
    public String getNLSValue() throws LookupServiceException;
	
	 /**
     * <p>Retrieves tax rates.</p>
     * 
     * @param effectiveDate order effective date
     * @param zip_code zip code
     * @param city city
     * @param county county
     * @param state state
     * @return TaxRates
     */
 	 public TaxRates getTaxRate(Date effectiveDate, String zip_code, String city, String county, 
	            String state ) throws LookupServiceException;
 
     /**
     * <p>Retrieves tax rates.</p>
     * 
     * @param effectiveDate order effective date
     * @param zip_code zip code
     * @param city city
     * @param county county
     * @param state state
     * @param country country
     * @return TaxRates
     * @exception LookupServiceException
     */
    public TaxRates getTaxRate(Date effectiveDate, String zip_code, String city, String county, 
            String state, String country) throws LookupServiceException;      
}
