package com.lanladex.ta.aa.services.lookup;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.exceptions.services.lookup.LookupServiceException;
import com.lanladex.ta.aa.interfaces.services.lookup.ZipCodeInfo;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.IOException;
import java.net.InetAddress;

/**
 * A listing of the ZipCode information including all City Names and County Names and State Codes.
 * <P>
 * Sample usage:<PRE>
 *<BR>   ZipCode_Impl zCode = new ZipCode_Impl(zip code string);
 *<BR>   ZipCodeInfo[] zCodeInfo = zCode.getZipCodeInfo();
 </PRE>
 *
 * @version     $Revision:   1.4  $
 *
 */

public class ZipCode_Impl
{
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/lookup/ZipCode_Impl.java_v   1.4   09 Jan 2002 14:54:52   user02  $";
    public static final String RCS_REVISION = "$Revision:   1.4  $";


    /**
     * iZipCode and ihostName act as the key for the cached zipCodeInfoList that the getZipCodeInfo
     * overloads return.
     */
    private String iZipCode;
    private ZipCodeInfo[] zipCodeInfoList;
    private String ihostName;


    /**
     *  Sets the host and zip code and retrieves the zip code information.
     * @param hostName host name of the server providing the service.
     * @param zipCd zip code
     **/
    public ZipCode_Impl(String hostName, String zipCd) throws LookupServiceException
    {
        // The lookup runs during construction. A connection or RPC failure throws
        // LookupServiceException, and no instance is returned.
        RTWatchDog.ctor(this);
        this.ihostName = hostName;
        setZipCode(zipCd);
        zipCodeInfoList = setZipCodeInfo(ihostName);
    }

    public ZipCode_Impl(String zipCd) throws LookupServiceException
    {
        // The host comes from the host.SVR_ZIPCODE property, with the literal as the fallback.
        this(TAAAResourceManager.getProperty("host.SVR_ZIPCODE", "zipcode-host.example"), zipCd);
    }

    protected void setZipCode(String z) throws LookupServiceException
    {
        // An empty code throws LookupServiceException. A null code throws NullPointerException
        // here.
        if(z.length() < 1)
            throw new LookupServiceException("Invalid zip code.");
        if(z.length() != 5)
            z = z.substring(0, z.length());
        this.iZipCode = z;
    }

    public ZipCode_Impl()
    {
        // Makes no server call. getZipCodeInfo() returns null until a lookup runs, and
        // getZipCodeInfo("") also returns that null because "" matches iZipCode.
        RTWatchDog.ctor(this);
        ihostName = TAAAResourceManager.getProperty("host.SVR_ZIPCODE", "zipcode-host.example");
        this.iZipCode = "";
        zipCodeInfoList = null;
    }

    /**
     * Returns ZipCodes regarding instance variable set by setZipCode().
     *
     * @see #setZipCode(String)
     * @return    Returns a set of ZipCodeInfo objects.
     **/
    public ZipCodeInfo[] getZipCodeInfo() {
        return zipCodeInfoList;
    }

    /**
     * Returns ZipCodes regarding input zip code.
     *
     * @param z zipCode
     * @return      Returns a set of ZipCodeInfo objects.
     **/
    public ZipCodeInfo[] getZipCodeInfo(String z) throws LookupServiceException
    {
        // Only the zip code is compared. A host changed with setHostName is used only on the next
        // lookup for a different code.
        if(z.equals(this.iZipCode))
            return zipCodeInfoList;
        else
        {
            // iZipCode must be updated before setZipCodeInfo reads it. If validation throws, the
            // cached list is left as it was.
            setZipCode(z);
            zipCodeInfoList = setZipCodeInfo(this.ihostName);
            return zipCodeInfoList;
        }
    }

    /**
     * Returns ZipCodes regarding input host and zip code.
     *
     * @param h                 host name
     * @param z                 zipCode
     * @return      Returns a set of ZipCodeInfo objects.
     **/
    public ZipCodeInfo[] getZipCodeInfo(String h , String z) throws LookupServiceException
    {
        if(h.equals(this.ihostName) && z.equals(this.iZipCode))
            return zipCodeInfoList;
        else
        {
            // The host is assigned before validation. If setZipCode throws, ihostName has already
            // changed but the cached list has not.
            this.ihostName = h;
            setZipCode(z);
            zipCodeInfoList = setZipCodeInfo(this.ihostName);
            return zipCodeInfoList;
        }
    }

    /**
     * Allows the end user to specify a host name other than what is set in
     * the properties file.
     *
     * @param hostName host name of the server providing the service.
     */
    public void setHostName( final String hostName )
    {
        // Does not refresh the cached list.
        ihostName = hostName;
    }

/**
 * Retrieve the information for the current zip code from the server.
 *
 * @return      zip code info
 *
 */

    private ZipCodeInfo[] setZipCodeInfo(String hostName) throws LookupServiceException {
        ZipCodeInfo[] tmpList;
        ZipClient client = null;
        try {
            // A host name that cannot be resolved fails as an IOException and is reported as a
            // connection failure.
            client = new ZipClient(InetAddress.getByName(hostName));
        } catch (RPCError r) {
            throw new LookupServiceException("Server is not responding.", r);
        } catch (IOException i) {
            throw new LookupServiceException("Connection to server cannot be completed.", i);
        }
        XDRgr_zip_rec_ib input = new XDRgr_zip_rec_ib();
        client.fnczipdata_arg.gr_zip_rec_ib = input;
        // Only these fields need to be set before the call; encoding happens inside fnczipdata.
        input.zip_code = iZipCode;
        try {
            client.fnczipdata();
        } catch (RPCError r) {
            throw new LookupServiceException("Remote procedure call error.", r);
        } catch (IOException i) {
            throw new LookupServiceException("Connection to server lost.", i);
        }
        // Each reply record becomes one ZipCodeInfo, and zero records give an empty array. zipCode
        // is copied from the requested code, not from the reply.
        XDRga_zip_rec_ob [] zipList = client.fnczipdata_rtn.ga_zip_rec_ob;
        int infoLen = zipList.length;
        tmpList = new ZipCodeInfo[infoLen];
        for(int i = 0; i < infoLen; i++) {
            tmpList[i] = new ZipCodeInfo();
            tmpList[i].stateCode = zipList[i].st_cd;
            tmpList[i].cityName = zipList[i].city_nm;
            tmpList[i].countyName = zipList[i].cnty_nm;
            tmpList[i].zipCode = iZipCode;
        }
        return tmpList;
    }
}
