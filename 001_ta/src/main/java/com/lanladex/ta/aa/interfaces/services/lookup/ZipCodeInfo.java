/*
 * Plain serializable record of four public string fields for one zip code: the zip code, state
 * code, city name and county name. Callers read and write the fields directly, and any field may
 * stay null because there is no constructor or check.
 */
package com.lanladex.ta.aa.interfaces.services.lookup;

import java.io.Serializable;

//*****************************************************************************
//
// This class is a simple data structure which holds information
//   about a zipcode.
//
//******************************************************************************

public class ZipCodeInfo implements Serializable
{
    //--------------------------------------------------------------------------
    // Static Declarations
    //--------------------------------------------------------------------------
    public final static String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/interfaces/services/lookup/ZipCodeInfo.java_v   1.1   05 Mar 1999 14:57:26   dev02  $";
    public final static String RCS_REVISION = "$Revision:   1.1  $";
    
    //--------------------------------------------------------------------------
    // Public Instance Member Variables
    //--------------------------------------------------------------------------
    public String zipCode;
    /**
     * The fields are not final, so any holder of a shared instance can change them.
     */
    public String stateCode;
    public String cityName;
    public String countyName;
}
