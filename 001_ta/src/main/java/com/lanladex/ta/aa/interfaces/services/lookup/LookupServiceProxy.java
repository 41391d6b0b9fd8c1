package com.lanladex.ta.aa.interfaces.services.lookup;

import com.lanladex.ta.aa.exceptions.services.lookup.LookupServiceException;
import com.lanladex.ta.aa.services.lookup.LookupService_Impl;

import java.util.Date;

/**
 * Every call fetches the instance from LookupService_Impl.getInstance() again and delegates to it.
 * This class holds no state of its own.
 */
public class LookupServiceProxy implements LookupService {

    /**
     * These hide the constants inherited from LookupService, so LookupServiceProxy.RCS_HEADER
     * gives these values, not the interface's.
     */
    public static final String RCS_HEADER = "$Header:     $";
    public static final String RCS_REVISION = "$Revision:     $";
    
    /** Default Constructor */
    public LookupServiceProxy() {
        super();
    }
    
    /**
     * A null instance becomes a LookupServiceException, so callers never get a
     * NullPointerException for a missing implementation.
     */
    private LookupService getLookupServiceSession() 
        throws LookupServiceException {
        LookupService lookup = LookupService_Impl.getInstance();
        if (lookup == null) {
            throw new LookupServiceException("Unable to obatin Lookup Services Instance");
        }
        return lookup;
    }
    
    /**
    * <p>Get zip code information.</p> 
    *
    * @param zipCode zip code.
    * @param checkCache whether to check the cache
    * @return ZipCodeInfo[] array.
    */
    public ZipCodeInfo [] getZipCode(String zipCode, boolean checkCache)
        throws LookupServiceException {
        // LookupServiceException is rethrown as is, so it is not wrapped twice. Any other
        // exception, runtime ones included, is wrapped with its message and kept as the cause.
        try {
            return getLookupServiceSession().getZipCode(zipCode, checkCache);
        }
        catch (LookupServiceException lse) {
            throw lse;
        }
        catch(Exception e) {
            throw new LookupServiceException("Unable to get zipcode: " + e.getMessage(), e);
        }
    }
    
    /**
    * <p>Get zip code information.</p> 
    *
    * @param zipCode zip code.
    * @return ZipCodeInfo[] array.
    */
    public ZipCodeInfo [] getZipCode(String zipCode) 
        throws LookupServiceException {
        // Delegates to the one-argument form of the implementation and does not choose a cache
        // flag here.
        try {
           return getLookupServiceSession().getZipCode(zipCode); 
        }
        catch (LookupServiceException lse) {
            throw lse;
        }
        catch(Exception e) {
            throw new LookupServiceException("Unable to get zipcode: " + e.getMessage(), e);
        }
    }
    
    /**
    * <p>This method gives you the next serial number for a table.</p>
    *
    * @param tableName Name of table.
    * @param colName Name of the column.
    * @param preNumber number prefix.
    * @param posNumber number suffix.
    * @return Serial number.
    */
    public int getSerialNumber(
        String tableName, 
        String colName,
        String preNumber, 
        String posNumber) 
        throws LookupServiceException {
        try {
            // Arguments pass by position. preNumber and posNumber fill the interface's
            // businessUnit and region slots, so their order must not change.
            return getLookupServiceSession().getSerialNumber(tableName,colName,preNumber,posNumber);
        }
        catch (LookupServiceException lse) {
            throw lse;
        }
        catch (Exception e ) {
            throw new LookupServiceException("Unable to get serial number: " + e.getMessage(), e);
        }
    }
	
    /**
    * <p>Gets the NLS environment value.</p>
    *
    * @return NLS environment value
    */
    public String getNLSValue() 
        throws LookupServiceException {
        try {
            return getLookupServiceSession().getNLSValue();
        }
        catch (LookupServiceException lse) {
            throw lse;
        }
        catch (Exception e) {
            throw new LookupServiceException("Unable to get NLS environment variable " + e.getMessage(), e);
        }
    }
    
    /**
    * <p>Retrieves tax rates.</p>
    * 
    * @param effectiveDate order effective date
    * @param zipcode zip code
    * @param city city
    * @param county county
    * @param state state
    * @return TaxRates
    */
    public TaxRates getTaxRate(Date effectiveDate, String zipcode, String city, String county, 
        String state) 
        throws LookupServiceException {
        try {
            // Calls the implementation's five-argument form; no country is supplied here.
            return getLookupServiceSession().getTaxRate(effectiveDate, zipcode, city, county, state);
        }
        catch (LookupServiceException lse) {
            throw lse;
        }
        catch (Exception e) {
            throw new LookupServiceException("Unable to invoke tax request " + e.getMessage(), e);
        }
    }
    
    /**
    * <p>Retrieves tax rates.</p>
    * 
    * @param effectiveDate order effective date
    * @param zipcode zip code
    * @param city city
    * @param county county
    * @param state state
    * @param country country
    * @return TaxRates
    * @exception LookupServiceException
    */
    public TaxRates getTaxRate(Date effectiveDate, String zipcode, String city, 
        String county, String state, String country) 
        throws LookupServiceException {
        try {
            return getLookupServiceSession().getTaxRate(effectiveDate, zipcode, city, 
                county, state, country);
        }
        catch (LookupServiceException lse) {
            throw lse;
        }
        catch (Exception e) {
            throw new LookupServiceException("Unable to invoke tax request " + e.getMessage(), e);
        }
    }
}
