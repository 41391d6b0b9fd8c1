package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.XmlDocManager;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.servlet.http.HttpServletResponse;

public class AssetLocator {

    
    static final String CONFIG_BASE_URL="config.base.url";
    static final String LIFE_CYCLE_PHASE;
  
    static final String ASSET_CFG_FILE;
    static final String ASSET_PROPERTIES;

    static AssetCfgList _configs;
    static String _lcp;
    static AssetLocator _instance;

    static {
        ASSET_PROPERTIES = "asset.properties";
        ASSET_CFG_FILE = "asset_cfg.xml";
        LIFE_CYCLE_PHASE = "host.LCP";
    }

    public static synchronized AssetLocator getInstance() {
        final Logger logger = LogFactory.getLogger(AssetLocator.class.getName());
        if (_instance != null)
        {
            if (logger.isActive())
                logger.debug(AssetLocator.class, "returning singleton");
            return _instance;
        }
        if (logger.isActive())
            logger.debug(AssetLocator.class, "requesting instance");
        
        AssetLocator loc = new AssetLocator();
        _instance = loc;
        if (logger.isActive())
            logger.debug(AssetLocator.class, "returning singleton");
        return _instance;
    }

    /**
     * drops the current instance and configurations and loads them again
     */
    static synchronized AssetLocator reloadConfigs()
    {
        _instance = null;
        _configs = null;
        return getInstance();
    }

    private AssetLocator() {

        final Logger logger = LogFactory.getLogger(AssetLocator.class.getName());
        if (logger.isActive())
            logger.debug(AssetLocator.class, "ctor");
        
        if (_configs == null)
            initConfig();
    }

    public AssetCfgList getAssetList() {
        return _configs;
    }

    void initConfig() {

        final Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this, "initConfig");
        synchronized(AssetLocator.CONFIG_BASE_URL)
        {

            if (_configs != null)
                return;

            // we're here to initialize the asset cacher
            AssetCacher.reloadConfigs();

            // get the file with the base url in it
            Properties props = new Properties();
            try {
                InputStream in = getClass().getResourceAsStream(AssetLocator.ASSET_PROPERTIES);
                if (in != null)
                {
                    props.load(in);
                    in.close();
                }
            } catch (IOException e) {
                logger.fatal("ERROR reading " + AssetLocator.ASSET_PROPERTIES, e);
            } 

            DocumentHandlers.setHandlerFor("hd:asset_cfg_list", AssetCfgList.class);

            String base = props.getProperty(AssetLocator.CONFIG_BASE_URL, "http://properties.example");
            String host = TAAAResourceManager.getProperty("store.number");

            // find the life cycle
            _lcp = TAAAResourceManager.getProperty(AssetLocator.LIFE_CYCLE_PHASE);
            if (logger.isActive()) logger.debug(this, "life cycle not found in taaa.properties...checking " + ASSET_PROPERTIES);
            if (_lcp == null)
                _lcp =props.getProperty(AssetLocator.LIFE_CYCLE_PHASE);

            if (_lcp == null)
            {
                System.err.println("life cycle not set...system aborting");
                return;
            }

            // gather url's
            StringBuffer buff = new StringBuffer(base);
            AssetCfgList list = null;

            if (! base.endsWith("/"))
                buff.append("/");
            buff.append(_lcp).append("/").append(host).append("/").append(ASSET_CFG_FILE);
            list = processConfig(buff.toString(), list);

            buff = new StringBuffer(base);
            if (! base.endsWith("/"))
                buff.append("/");
            buff.append(_lcp).append("/").append(ASSET_CFG_FILE);
            list = processConfig(buff.toString(), list);

            buff = new StringBuffer(base);
            if (! base.endsWith("/"))
                buff.append("/");
            buff.append(ASSET_CFG_FILE);
            list = processConfig(buff.toString(), list);

            _configs = list;
            if (_configs == null)
                _configs = new AssetCfgList();
            AssetCacher.getInstance(this);

            // dump what we found
            if (logger.isActive())
            {
                AssetCfgBean[] b = _configs.getAssetCfgBeans();
                logger.debug(this, "Configurations:");
                for (int i = 0; i < b.length; i++)
                    logger.debug(this, ("ID: " + b[i].getID() + "\n" + b[i].toString() + "\n\n"));
            }
        }
    }

    AssetCfgList processConfig(String url, AssetCfgList list) { 
        final Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this, "processing config: " + url);
        try
        {
            URL u = new URL(url);
            XmlDocManager xdoc = new XmlDocManager(u, false);
            XmlDocument doc = xdoc.processDocument(false);
            if (doc instanceof AssetCfgList)
            {
                if (list == null) 
                    list = (AssetCfgList) doc;
                else
                    list.addConfigs(((AssetCfgList)doc).getAssetCfgBeans());
            }
        }
        catch (MalformedURLException e)
        {
            logger.warning(this, "Bad URL: " + url);
        } catch (XmlMsgException e) {
            logger.warning(this, "No configuration found at: " + url);
        }
        return list;
    }

    /**
     * returns the host's current life cycle phase as known by the AA
     */
    final public static String getLCP()
    {
        getInstance();
        return _lcp;
    }

    /**
     * returns true if the AA thinks it's in production
     */
    final public static boolean isPRLifeCycle()
    {
        getInstance(); // be sure it's loaded
        if (_lcp == null) return false;
        return _lcp.equalsIgnoreCase("PR");
    }

    /**
     * returns true if the AA thinks it's in QA
     */
    final public static boolean isQALifeCycle()
    {
        getInstance(); // be sure it's loaded
        if (_lcp == null) return false;
        return _lcp.equalsIgnoreCase("QA");
    }

    /**
     * returns true if the AA thinks it's in development/unit testing
     */
    final public static boolean isADLifeCycle()
    {
        getInstance(); // be sure it's loaded
        if (_lcp == null) return false;
        return _lcp.equalsIgnoreCase("AD");
    }


    public String getIDUrl(String assetType, String assetSubtype, String assetVersion, String assetLangCD, String assetSys, String assetSubSys, String id, boolean refetch) throws AssetException {

        final Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) 
        {
            logger.debug(this, "getIDUrl: " + assetType + "," + assetSubtype + "," + assetVersion  + "," + assetLangCD + "," + assetSys + "," + assetSubSys + "," + id + ", refetch=" + refetch);
        }

        try
        {
            // short-circuit...find our asset list
            AssetCfgList list = getAssetList();
            AssetCfgBean cfg = list.getAsset(assetType, assetSubtype, assetVersion, assetLangCD, assetSys, assetSubSys); 

            String url = null;
            if (cfg == null || (cfg.isRedirect()))
            {

                if (cfg == null)
                {
                    url = list.buildURL(assetType, assetSubtype, assetVersion, _lcp, assetLangCD, assetSys, assetSubSys, id);
                    if (logger.isActive()) logger.debug(this, "No config found...url=" + url);
                }
                else
                {
                    url = cfg.buildURL(id);
                    if (logger.isActive()) logger.debug(this, "redirect config found...url=" + url);
                }

            }
            else
            {
                // the URL is to the AA servlet
                FastStringBuffer fsb = new FastStringBuffer("./");

                // call AssetServlet
                fsb.append(AssetServlet.class.getName());

                // asset_type (mandatory)
                fsb.append("?").append(AssetServlet.ASSET_TYPE).append("=").append(URLEncoder.encode(assetType.trim(), StandardCharsets.UTF_8));

                addArg(AssetServlet.ASSET_SUBTYPE, assetSubtype, fsb);

                // optional arguments are only added when set
                addArg(AssetServlet.ASSET_VERSION, assetVersion, fsb);

                addArg(AssetServlet.ASSET_LANGCD, assetLangCD, fsb);

                // asset_id can be set to null
                addArg(AssetServlet.ASSET_ID, id, fsb);

                // refetch is always added as true or false
                addArg(AssetServlet.FORCE_FETCH, (refetch ? "true" : "false"), fsb);

                // system re-direct
                addArg(AssetServlet.ASSET_SYS, assetSys, fsb);

                // subsystem re-direct
                addArg(AssetServlet.ASSET_SUBSYS, assetSubSys, fsb);

                url = fsb.toString();
                if (logger.isActive()) logger.debug(this, "cacher config found...url=" + url);
            } 
            return url;
        }
        catch (IllegalArgumentException e)
        {
            throw new AssetException(e.getMessage(), e);
        }
    }

    /**
     * gets an asset and returns it as an Input Stream<br>
     * the caller must close the input stream
     * @param type the asset type
     * @param subType the asset subtype (usually only used if given to the AssetLocator)
     * @param version the version
     * @param langcd the language code
     * @param sys the system to get the config from (usually only used if given to the AssetLocator)
     * @param subsys the subsystem (usually only used if given to the AssetLocator)
     * @param id the id (usually only used if given to the AssetLocator)
     * @param forceFetch When false, the asset will only be fetched if the cached content for the asset is nonexistant 
     * or expired.<br>
     * When true, the asset will always be fetched from the original location and then placed into 
     * the cache. This should ONLY be used by the file loaders. This is the condition where a site 
     * has made changes and needs to have the changes reflected on next page load.
     * @return an input stream for the data. Always close the stream when done.
     */
    public InputStream returnAssetAsStream(String type, String subType, String version, String langcd, String sys, String subsys, String id, boolean forceFetch) throws AssetException {
            return AssetCacher.getInstance(this).returnAssetAsStream(type, subType, version, langcd, sys, subsys, id, forceFetch);
    }

    final void addArg(String prompt, String data, FastStringBuffer fsb)
    {
        if (data == null || data.trim().length() == 0) return;
        fsb.append("&").append(prompt).append("=").append(URLEncoder.encode(data.trim(), StandardCharsets.UTF_8));
    }

    /**
     * return an http fetchable URL based on the data passed.
     *
     * @param assetType the asset type
     * @param assetSubType the asset subtype (usually only used if given to the AssetLocator)
     * @param assetVersion the version
     * @param assetLangCD the language code
     * @param assetSys the system to get the config from (usually only used if given to the AssetLocator)
     * @param assetSubsys the subsystem (usually only used if given to the AssetLocator)
     * @param assetId the id (usually only used if given to the AssetLocator)
     * 
     * @return the fetchable URL
     * @throws AssetException
     */
    public String getIDUrl(String assetType, String assetSubType, String assetVersion, String assetLangCD, String assetSys, String assetSubsys, String assetId) throws AssetException
    {
        return getIDUrl(assetType, assetSubType, assetVersion, assetLangCD, assetSys, assetSubsys, assetId, false);
    }

    /**
     * sends some data blindly
     * @param type the asset type
     * @param subtype the asset subtype (usually only used if given to the AssetLocator)
     * @param version the version
     * @param langcd the language code
     * @param sys the system to get the config from (usually only used if given to the AssetLocator)
     * @param subsys the subsystem (usually only used if given to the AssetLocator)
     * @param id the id (usually only used if given to the AssetLocator)
     * @param forceFetch When false, the asset will only be fetched if the cached content for the asset is nonexistant 
     * or expired.<br>
     * When true, the asset will always be fetched from the original location and then placed into 
     * the cache. This should ONLY be used by the file loaders. This is the condition where a site 
     * has made changes and needs to have the changes reflected on next page load.
     * @param response the HttpServletResponse on which to write the data
     * @throws AssetException
     */
    public void returnAsset(String type, String subtype, String version, String langcd, String sys, String subsys, String id, HttpServletResponse response, boolean forceFetch) throws AssetException
    {
            AssetCacher.getInstance(this).returnAsset(type, subtype, version, langcd, sys, subsys, id, response, forceFetch);
    }

    /**
     * build up a cache path based on the data passed.
     * 
     * @param type the asset type
     * @param subtype the asset subtype (usually only used if given to the AssetLocator)
     * @param version the version
     * @param langcd the language code
     * @param sys the system to get the config from (usually only used if given to the AssetLocator)
     * @param subsys the subsystem (usually only used if given to the AssetLocator)
     * 
     * @return the path to which the file _should_ be written, based on the configuration found.
     * @throws AssetException
     */
    public String getCachePath(String type, String subtype, String version, String langcd, String sys, String subsys) throws AssetException
    {
            return AssetCacher.getInstance(this).getCachePath(type, subtype, version, langcd, sys, subsys);
    }

}
