/*
 * Keeps one shared table that maps each asset configuration key to a controller, chosen by that
 * configuration's cache method and built from the asset list an AssetLocator supplies. getInstance
 * builds the table lazily on its first call, and reloadConfigs discards it so that the next
 * getInstance rebuilds it from whichever locator is then passed. The three lookup methods turn a
 * null version into an empty string, build the key with AssetCfgBean.buildID, and throw an
 * AssetException when no controller matches. Serving and streaming then delegate to the
 * controller, holding its monitor when it is a disk or memory controller.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.InputStream;
import java.util.Hashtable;

import javax.servlet.http.HttpServletResponse;

public class AssetCacher 
{
	AssetLocator _locator;
	/**
	 * Keys are AssetCfgBean IDs and values are AssetController instances; the table is filled in
	 * the constructor and only read afterwards.
	 */
	Hashtable _cacheControllers;
	
	/**
	 * Declared volatile so that a thread which sees a non-null reference outside the lock also
	 * sees a fully built instance.
	 */
	static volatile AssetCacher _instance = null;

	/**
	 * Monitor shared by getInstance and reloadConfigs, so that creation and reset never
	 * interleave.
	 */
	static String _lock = "";

	/**
	 * The locator argument is used only when an instance is created; once one exists, later calls
	 * return it whatever locator they pass.
	 */
	static AssetCacher getInstance(AssetLocator l)
	{	//Always get lock and check again to guarantuee creation is exclusive.
		//Get lock only if not created to speed up
		if( _instance!= null)
			return _instance;
			
		synchronized( _lock)
		{ 
			// Checked again under the lock, because another thread may have created the instance
			// between the unsynchronized check and taking the lock.
			if( _instance == null)
			{
				AssetCacher instance = new AssetCacher(l);
				_instance= instance;
			}
			
			return _instance;
		}
	}

	static void reloadConfigs()
	{
		synchronized( _lock)
		{ 
			// Only clears the reference: callers that already hold the old instance keep using it,
			// and the next getInstance builds a new one from its locator.
			_instance = null;
		}
	}
	
	private AssetCacher(AssetLocator l)
	{
		Logger logger = LogFactory.getLogger(this.getClass().getName()); 
		if( logger.isActive())
			logger.debug(this, "ctor");

		_locator = l;
		AssetCfgBean[] beans = _locator.getAssetList().getAssetCfgBeans();
		_cacheControllers = new Hashtable(beans.length);
		// Beans with equal IDs overwrite each other here, so the last one in the list wins.
		for( int i=0;i<beans.length;i++)
			_cacheControllers.put( beans[i].getID(), createController( beans[i]));
	}

	/**
	 * Picks the controller by a case-insensitive match of cache_method against disk_cache,
	 * no_cache, memory_cache or redirect. A missing cache_method, an unknown value, or an
	 * AssetException raised while building a controller falls back to a RedirectController. If
	 * that also fails, the error is logged and null is returned.
	 */
	AssetController createController( AssetCfgBean b)
	{
		Logger logger = LogFactory.getLogger(this.getClass().getName()); 
		if( logger.isActive())
			logger.debug(this, "createController: "+b);
			
		AssetController ac = null;
			
		try
		{
			String ct = b.getCacheMethod();
			if( ct.equalsIgnoreCase( "disk_cache"))
				ac = new DiskCacheController( b);
			else if( ct.equalsIgnoreCase( "no_cache"))
				ac = new NoCacheController( b);
			else if( ct.equalsIgnoreCase( "memory_cache"))
				ac = new MemoryController( b);
			else if( ct.equalsIgnoreCase( "redirect"))
				ac = new RedirectController( b);
			else
				throw new AssetException( "Unknown cache_method: "+ct);
		}
		catch( AttributeNotSetException e)
		{
			logger.fatal( this, "Setting to redirect type", e);
			try
			{
				ac = new RedirectController( b);
			}
			catch( AssetException ee)
			{
				logger.fatal( this, "Should not occur", ee);
			}
		}
		catch( AssetException ae)
		{
			logger.fatal( this, "Setting to redirect", ae);
			try
			{
				ac = new RedirectController( b);
			}
			catch( AssetException ee)
			{
				logger.fatal( this, "Should not occur", ee);
			}
		}

		return ac;
	}

	void returnAsset(
		String assetType, 
		String assetSubType, 
		String assetVer, 
		String assetLang, 
		String assetSys,
		String assetSubSys,
		String id, 
		HttpServletResponse stream, 
		boolean reXlate) 
		throws AssetException
	{
		Logger logger = LogFactory.getLogger( this.getClass().getName());
		if( logger.isActive())
			logger.debug( this, "Request for asset: "+
				"type="+assetType+
				", subtype="+assetSubType+
				", version="+assetVer+
				", langcd="+assetLang+
				", sys="+assetSys+
				", subsys="+assetSubSys+
				", id="+id+", "+reXlate);
				
		// Matches AssetCfgBean, which stores a missing version as an empty string.
		if( assetVer == null)
			assetVer = "";
				
		// The key ignores case and surrounding spaces. For example, type "Img", subtype " Logo ",
		// version "", language "EN", sys "web" and subsys null give "imgenlogoweb", because
		// buildID appends version and language before subtype.
		AssetController ac =
			(AssetController)_cacheControllers.get( AssetCfgBean.buildID(
				assetType,
				assetSubType,
				assetVer,
				assetLang,
				assetSys,
				assetSubSys));
				
		if( ac == null)
		{
			String err = "Asset controller not found for"+
				" type ="+assetType+
				",subtype="+assetSubType+
				",version="+assetVer+
				",langcd="+assetLang+
				",sys="+assetSys+
				",subsys="+assetSubSys;
			System.err.println(err);
			throw new AssetException(err);
		}

		// Disk and memory controllers are called under their own monitor, so concurrent requests
		// for the same configuration are served one at a time; other controllers are called
		// without locking.
		if( (ac instanceof DiskCacheController) ||
			ac instanceof MemoryController)
		{
			if( logger.isActive())
			logger.debug( this, "Sync Getting "+id);
			synchronized( ac)
			{
				ac.returnAsset(id, stream, reXlate);
			}
			if( logger.isActive())
			logger.debug( this, "Sync Sent "+id);
		}
		else
		{
			if( logger.isActive())
				logger.debug( this, "Getting "+id);
			ac.returnAsset(id, stream, reXlate);
			if( logger.isActive())
				logger.debug( this, "Sent "+id);
		}
	}

	InputStream returnAssetAsStream(
		String assetType, 
		String assetSubType, 
		String assetVer, 
		String assetLang, 
		String assetSys,
		String assetSubSys,
		String id, 
		boolean reXlate) 
		throws AssetException
	{
		Logger logger = LogFactory.getLogger(this.getClass().getName()); 
		if( logger.isActive())
			logger.debug( this, "Request for asset stream: "+
				"type="+assetType+
				", subtype="+assetSubType+
				", version="+assetVer+
				", langcd="+assetLang+
				", sys="+assetSys+
				", subsys="+assetSubSys+
				", id="+id+", "+reXlate);
				
		if( assetVer == null)
			assetVer = "";
				
		AssetController ac =
			(AssetController)_cacheControllers.get( AssetCfgBean.buildID(
				assetType,
				assetSubType,
				assetVer,
				assetLang,
				assetSys,
				assetSubSys));
				
		if( ac == null)
		{
			String err = "Asset controller not found for"+
				" type ="+assetType+
				",subtype="+assetSubType+
				",version="+assetVer+
				",langcd="+assetLang+
				",sys="+assetSys+
				",subsys="+assetSubSys;
			System.err.println(err);
			throw new AssetException(err);
		}

		if( (ac instanceof DiskCacheController) ||
			ac instanceof MemoryController)
		{
			if( logger.isActive())
			logger.debug( this, "Sync Getting "+id);
			// The lock is released as soon as the stream is returned, so the caller reads from the
			// stream outside the monitor.
			synchronized( ac)
			{
				return ac.returnAssetAsStream(id, reXlate);
			}
		}
		else
		{
			if( logger.isActive())
			logger.debug( this, "Getting "+id);
			return ac.returnAssetAsStream(id, reXlate);
		}
	}

	/**
	 * Returns the configured cache_path only for disk-cached assets. For other controllers, or
	 * when cache_path is absent or reading it fails, the result is null.
	 */
	public String getCachePath(
		String assetType, 
		String assetSubType, 
		String assetVer, 
		String assetLang, 
		String assetSys,
		String assetSubSys)
		throws AssetException
	{
		Logger logger = LogFactory.getLogger(this.getClass().getName()); 
		if( logger.isActive())
			logger.debug( this, "Request for cache path: "+
				"type="+assetType+
				", subtype="+assetSubType+
				", version="+assetVer+
				", langcd="+assetLang+
				", sys="+assetSys+
				", subsys="+assetSubSys);
				
		if( assetVer == null)
			assetVer = "";
				
		AssetController ac =
			(AssetController)_cacheControllers.get( AssetCfgBean.buildID(
				assetType,
				assetSubType,
				assetVer,
				assetLang,
				assetSys,
				assetSubSys));
				
		if( ac == null)
		{
			String err = "Asset controller not found for"+
				" type ="+assetType+
				",subtype="+assetSubType+
				",version="+assetVer+
				",langcd="+assetLang+
				",sys="+assetSys+
				",subsys="+assetSubSys;
			System.err.println(err);
			throw new AssetException(err);
		}

		String sResp = null;
		if( ac instanceof DiskCacheController)
		{
			try
			{
				sResp = ac.getConfigBean().getCachePath();
				if( logger.isActive())
					logger.debug( this, "Returning path of: "+sResp);
			}
			catch( Throwable e)
			{
				if( logger.isActive())
					logger.debug( this, "Error retreiving path ", e);
				sResp = null;
			}
		}
		else
		{
			if( logger.isActive())
				logger.debug( this, "Not a disk-cached asset...returning NULL");
		}
		
		return sResp;
	}
}
