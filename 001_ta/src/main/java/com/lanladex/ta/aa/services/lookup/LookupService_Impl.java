/*
 * Serves zip-code, serial-number, tax-rate and language lookups through one lazily created shared
 * instance. Zip-code results are kept in a static LRUCollection that is also stored as an object
 * property under LookupService_CACHE_KEY, so a later construction reuses it. The constructor and
 * getZipCode both lock on that key string. Serial numbers and tax rates come from remote calls to
 * hosts named in properties: arguments are copied into the client's argument record, the call is
 * made, and the return record is checked before its values are read. Network and protocol errors
 * from these calls are rethrown as LookupServiceException.
 */
package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.exceptions.services.lookup.LookupServiceException;
import com.lanladex.ta.aa.interfaces.services.lookup.LookupService;
import com.lanladex.ta.aa.interfaces.services.lookup.TaxRates;
import com.lanladex.ta.aa.interfaces.services.lookup.ZipCodeInfo;
import com.lanladex.ta.aa.util.DateUtils;
import com.lanladex.ta.aa.util.LRUCollection;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Date;
import java.util.GregorianCalendar;

public class LookupService_Impl implements LookupService {

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/lookup/LookupService_Impl.java_v   1.9   Sep 12 2001 10:51:22   DEV01  $";
	public static final String RCS_REVISION = "$Revision:   1.9  $";

	private static final String LookupService_CACHE_KEY = "LookupService_Cache";
	private static final String DEFAULT_COUNTRY = "US";
	/**
	 * Base for the day count sent as the tax request's effective date. GregorianCalendar months
	 * are zero-based, so 11 selects the last month of the year.
	 */
	private static final Date INFORMIX_BASE_DATE = new GregorianCalendar( 1899, 11, 31).getTime();

	/**
	 * Static, so every instance and call shares it. The constructor registers this same object in
	 * TAAAResourceManager.
	 */
	private static LRUCollection cache;

	//-------------------------------------------------
	// Double-checked lock initialization for speed
	//-------------------------------------------------
	public static LookupService_Impl getInstance() {
		if (mSingleton == null) {
			// Locks on the RCS_HEADER constant. The second null check stops two threads that both
			// passed the first check from each constructing an instance, and the volatile
			// mSingleton makes the finished object visible to threads that skip the lock.
			synchronized (RCS_HEADER) {
				if (mSingleton == null) {
					mSingleton = new LookupService_Impl();
	  			}
			}
		}
		return mSingleton;
	}

	private LookupService_Impl() {
		RTWatchDog.ctor(this);
		// Held for the whole load-or-create-and-clean step, so getZipCode, which clones under the
		// same lock, never sees the cache half replaced.
		synchronized(LookupService_CACHE_KEY) {

			// we attempt to load the cache from properties.
			// if this fails we create it anew.
			// either way, we get rid of the old data.
			Object ce = (LRUCollection) TAAAResourceManager.getObjectProperty( LookupService_CACHE_KEY);
			// Reusing the stored collection keeps entries cached by an earlier construction.
			// Otherwise a new one, constructed with 20, is created and stored so the next
			// construction finds it.
			if (ce != null) {
				RTWatchDog.println("LookupService_Impl.ctor:Found collection in properties");
				cache = (LRUCollection) ce;
			} else {
				RTWatchDog.println("LookupService_Impl.ctor:Didn't find in properties");
				cache = new LRUCollection(20);
				TAAAResourceManager.setObjectProperty( LookupService_CACHE_KEY, cache);
			}
			// one hour in milliseconds
			cache.cleanUp(3600000L);
		}
	}

    public ZipCodeInfo[] getZipCode( String zipCode, boolean checkCache) throws LookupServiceException {
        RTWatchDog.println("LookupService_Impl.getZipCode: searching for " + zipCode);
        // With checkCache false the lookup always goes to ZipCode_Impl, but its result still
        // replaces the cached entry for that code.
        if (checkCache) {
            LRUCollection tmpCache;
            synchronized(LookupService_CACHE_KEY) {
                RTWatchDog.println("LookupService_Impl.getZipCode: checking cache");
                // Only the clone is made under the lock. containsKey and get then run on the
                // private copy, so the lock is not held during the read.
                tmpCache = (LRUCollection) cache.clone();
            }
            if (tmpCache.containsKey( zipCode)) {
                RTWatchDog.println("LookupService_Impl.getZipCode: found in cache");
                return (ZipCodeInfo[]) tmpCache.get( zipCode);
            }
        }
        RTWatchDog.println("LookupService_Impl.getZipCode: not cached---doing lookup");
        ZipCode_Impl zip = new ZipCode_Impl( zipCode);
        ZipCodeInfo[] zci = zip.getZipCodeInfo();
        RTWatchDog.println("LookupService_Impl.getZipCode: adding to cache");

        cache.put( zipCode, zci);

        return zci;
    }

	public ZipCodeInfo[] getZipCode(String zipCode) throws LookupServiceException {
		return getZipCode( zipCode, true);
	}

	/**
	 * Arguments go into the client's argument record before get_next_serial_nb runs. The serial
	 * number is read only when the return code is 0, so a code of 5 becomes a
	 * LookupServiceException with message "getSerialNumber fail = 5".
	 */
	public int getSerialNumber(String tableName, String colName, String preNumber, String posNumber) throws LookupServiceException {
	    cap600J client;
	    try {
	        // Host comes from the service.rpchost property, falling back to ISP. Only the message
	        // of a connection error is kept, not its cause.
	        String host = TAAAResourceManager.getProperty( "service.rpchost", "ISP");
	        RTWatchDog.println("cap600j call to " + host);
            client = new cap600J( InetAddress.getByName( host));
	        

	    } catch ( RPCError re ) {
	        throw new LookupServiceException( re.getMessage());
	    } catch ( IOException ie ) {
	        throw new LookupServiceException( ie.getMessage());
	    }

        client.get_next_serial_nb_arg.serial_input.p_table_nm = tableName;
        client.get_next_serial_nb_arg.serial_input.p_col_nm = colName;
        client.get_next_serial_nb_arg.serial_input.p_pre    = preNumber;
        client.get_next_serial_nb_arg.serial_input.p_pos    = posNumber;

        try {
            client.get_next_serial_nb();
        } catch ( RPCError re) {
            throw new LookupServiceException( re.getMessage());
        } catch ( IOException ie) {
            throw new LookupServiceException( ie.getMessage());
        }

        if ( client.get_next_serial_nb_rtn.serial_output.p_return_code != 0) {
            throw new LookupServiceException( "getSerialNumber fail = " +
               client.get_next_serial_nb_rtn.serial_output.p_return_code);
        }

        return client.get_next_serial_nb_rtn.serial_output.p_serial_nbr;
	}

	public String getNLSValue() throws LookupServiceException {
		// Read from the host.NLS property, defaulting to ENG.
		return TAAAResourceManager.getProperty("host.NLS", "ENG");
	}

	public TaxRates getTaxRate(Date effectiveDate, String zipcode, String city, String county, String state ) throws LookupServiceException {
		// Same as the six-argument form with country fixed to DEFAULT_COUNTRY, which is US.
		return getTaxRate( effectiveDate, zipcode, city, county, state, DEFAULT_COUNTRY);
	}


	/**
	 * Rejects null or whitespace-only values with a message that names the parameter, and returns
	 * the trimmed value, so "  TX " becomes "TX".
	 */
	private String checkForValid( String name, String val) throws LookupServiceException {
		if ( val == null || val.trim().length() == 0) {
			throw new LookupServiceException("Parameter '" + name + "' is null or empty");
		}

		return val.trim();
	}

	/**
	 * Builds the inbound record, calls the tax host, and turns the outbound record into TaxRates.
	 * Validation runs state, county, city, country, zipcode in that order, so only the first bad
	 * parameter is reported.
	 */
	public TaxRates getTaxRate(Date effectiveDate, String zipcode, String city, String county, String state, String country ) throws LookupServiceException {
		RTWatchDog.println("getTaxRate");
		XDRaa_tax_ib inbound = new XDRaa_tax_ib();
		try {
			inbound.aa_eff_date = (int) DateUtils.diffInDays( effectiveDate, INFORMIX_BASE_DATE);
			inbound.aa_st_cd = checkForValid("state",state);
			inbound.aa_cnty_nm = checkForValid("county",county);
			inbound.aa_city_nm= checkForValid("city", city);
			inbound.aa_cntry_cd = checkForValid("country", country);
			inbound.aa_long_zip_cd= checkForValid("zipcode", zipcode);
		} catch ( Exception ex) {
			ex.printStackTrace();
			throw new LookupServiceException( ex.getMessage(), ex);
		}

	    TaxClnt client = null;
   	    try {
	        String host = TAAAResourceManager.getProperty("host.SVR_TAXLOOKUP", "taxhost.example");
	        RTWatchDog.println("taxRate call to " + host);
	        client = new TaxClnt( java.net.InetAddress.getByName( host));
	        RTWatchDog.println("client retrieved ");
	    } catch ( RPCError re ) {
			RTWatchDog.printStackTrace(re);
	        throw new LookupServiceException( re.getMessage(), re);
	    } catch ( IOException ie ) {
			RTWatchDog.printStackTrace(ie);
	        throw new LookupServiceException( ie.getMessage(), ie);
	    }

        RTWatchDog.println("setting inbound record");
        // Must be set before aa_srv_get_tax, whose argument encoder writes this record.
        client.aa_srv_get_tax_arg.aa_tax_ib = inbound;

        try {
	        RTWatchDog.println("requesting tax");
            client.aa_srv_get_tax();
        } catch ( RPCError re) {
			RTWatchDog.printStackTrace(re);
            throw new LookupServiceException( re.getMessage(), re);
        } catch ( IOException ie) {
			RTWatchDog.printStackTrace(ie);
            throw new LookupServiceException( ie.getMessage(), ie);
        } catch ( Throwable th) {
			RTWatchDog.printStackTrace(th);
            throw new LookupServiceException( th.getMessage(), th);
        }

        // A reply without an outbound record is treated as a failure rather than turned into empty
        // rates.
        if ( client.aa_srv_get_tax_rtn.aa_tax_ob == null) {
        	throw new LookupServiceException( "getTaxInfo() failed to get tax info");
        }
        RTWatchDog.println("got output record");

        XDRaa_tax_ob outbound = client.aa_srv_get_tax_rtn.aa_tax_ob;
        return outbound.getTaxRateResponse();
	}

	 //-----------------------------------------------------------------------
	 // singleton
	 //-----------------------------------------------------------------------
	 private static volatile LookupService_Impl mSingleton = null;

	@Override
	public void finalize() throws Throwable {
		RTWatchDog.dtor(this);
		super.finalize();
	}


}
