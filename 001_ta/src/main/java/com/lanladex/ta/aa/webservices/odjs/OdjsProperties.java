/*
 * Loads one properties asset through AssetLocator and answers lookups from it. getInstance creates
 * the single instance on first use. The private constructor fetches the stream for fixed locale,
 * application and domain values, loads it into the instance's Properties and closes it. Load
 * failures are printed and swallowed, leaving the table empty.
 */
package com.lanladex.ta.aa.webservices.odjs;

import com.lanladex.ta.aa.asset.AssetLocator;

import java.io.InputStream;
import java.util.Properties;

/**
 * Abstraction of properties needed for the ODJS OdjsService.
 * This class is a singleton.
 */
public class OdjsProperties
{
public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/OdjsProperties.java_v   1.0   Oct 07 2002 15:47:44   devuser  $";
public static final String RCS_REVISION = "$Revision:   1.0  $";

    public static final String PROPERTIES_FILE = "odjs.properties";
    public static final String STATUS_DRVR_URL = "job_status_driver_url";
        
    /**
     * Assigned only in getInstance and never reset, so a failed first load lasts for the life of
     * the class.
     */
    private static OdjsProperties _odjsProperties = null;
    private Properties properties = new Properties();
    
    
    public static OdjsProperties getInstance()
    {
        if (_odjsProperties == null) {
            _odjsProperties = new OdjsProperties();
        }
        return _odjsProperties;
    }
    
    private OdjsProperties() {
        try {
            AssetLocator assetLocator = AssetLocator.getInstance();
            InputStream istream = assetLocator.returnAssetAsStream(
                "properties",               // asset type
                null,                       // profile id
                null,                       // package id
                "en_US",                    // language code
                "ta",                       // application name
                "aa",                       // domain name
                PROPERTIES_FILE,            // assets source name (file name)
                false                       // debug flag
            );
            // A null stream leaves the properties empty instead of raising an error.
            if (istream != null) {
                try {
                    properties.load(istream);
                } finally {
                    // Runs even when load throws; that exception then reaches the outer catch.
                    istream.close();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.printStackTrace(System.err);
        }
    }
    
    public String getProperty(String name) 
    {
        // Returns null for absent keys, and for every key when loading failed.
        return properties.getProperty(name);
    }

}//:eof
