/*
 * Holds one asset configuration read from the attributes of an hd:asset_cfg element, and derives
 * from them a lookup key and the URLs that assets are fetched from. processNode reads every
 * attribute, turns a missing version into an empty string, computes the key with buildID and
 * creates a UrlFormatter from base_url. The key and buildURL are therefore only meaningful after
 * processNode has run. The getters return the raw attribute values and throw
 * AttributeNotSetException for any attribute that was absent, which lets callers tell missing
 * settings from empty ones.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.aa.util.logger.LogFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AssetCfgBean
{
	// XML Tag name that is related to this bean
	public static final String TAG_NAME		= "hd:asset_cfg";

	String _dataType = null;
	static final String ATTR_dataType = "data_type";
	String _subType = null;
	static final String ATTR_subType = "sub_type";
	String _version = null;
	static final String ATTR_version = "version";
	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";
	String _sys = null;
	static final String ATTR_sys = "sys";
	String _subSys = null;
	static final String ATTR_subSys = "sub_sys";
	String _baseURL = null;
	static final String ATTR_baseURL = "base_url";
	String _cacheMethod = null;
	static final String ATTR_cacheMethod = "cache_method";
	Boolean _flushOnStart = null;
	static final String ATTR_flushOnStart = "flush_on_start";
	String _cachePath = null;
	static final String ATTR_cachePath = "cache_path";

	/**
	 * Lookup key produced by buildID; it stays empty until processNode runs, for example on a bean
	 * made with the no-argument constructor.
	 */
	String _configID = ""; //type + version + lang_cd + subtype + sys + sub_sys
	
	/**
	 * Built from base_url in processNode; null before that.
	 */
	UrlFormatter _urlF = null;

	public AssetCfgBean(){}

	public AssetCfgBean( Node n)
		throws XmlMsgException
	{
		processNode( n);
	}

	/**
	 * Accepts either a whole Document, in which case its root element is used, or an Element; any
	 * other node type is rejected with an XmlMsgException. Calling it again overwrites every field
	 * with the new node's values.
	 */
	public void processNode( Node n)
		throws XmlMsgException
	{
		Element e = null;
		if( n instanceof Document )
			e = ((Document)n).getDocumentElement();
		else
		{
			try
			{
				e = (Element)n;	//Otherwise the node itself must be an Element
			}
			catch( ClassCastException ce)
			{
				throw new XmlMsgException( "expected node to be an Element");
			}
		}

		_dataType = Utils.getStringAttr( ATTR_dataType, e);
		_version = Utils.getStringAttr( ATTR_version, e);
			// Only version gets this default; the other absent attributes stay null, so their
			// getters throw.
			if( _version == null)
				_version = ""; //Make sure that we dont get any nulls
			
		_langCd = Utils.getStringAttr( ATTR_langCd, e);

		_baseURL = Utils.getStringAttr( ATTR_baseURL, e);
		_cacheMethod = Utils.getStringAttr( ATTR_cacheMethod, e);
		_flushOnStart = Utils.getBooleanAttr( ATTR_flushOnStart, e);
		_cachePath = Utils.getStringAttr( ATTR_cachePath, e);

		_subType = Utils.getStringAttr( ATTR_subType, e);
		_sys = Utils.getStringAttr( ATTR_sys, e);
		_subSys = Utils.getStringAttr( ATTR_subSys, e);

		_configID = buildID(
			_dataType,
			_subType,
			_version,
			_langCd,
			_sys,
			_subSys);
							
		_urlF = new UrlFormatter( _baseURL);
	}

	/**
	 * Turns each null into an empty string, trims and lower-cases each part, then joins the six
	 * parts in the order type, version, language, subtype, system, subsystem, which differs from
	 * the parameter order. For example, ("Doc", "Pdf", " V2 ", "en", null, "X") gives
	 * "docv2enpdfx". Both AssetCacher and AssetCfgList look beans up with this key, so any change
	 * here alters stored and requested keys alike.
	 */
	public static final String buildID( 
		String asset_type,
		String asset_subtype,
		String asset_version,
		String asset_langcd,
		String asset_system,
		String asset_subsys)
	{
		asset_type = asset_type==null?"":asset_type;
		asset_version = asset_version==null?"":asset_version;
		asset_langcd = asset_langcd==null?"":asset_langcd;
		asset_subtype = asset_subtype==null?"":asset_subtype;
		asset_system = asset_system==null?"":asset_system;
		asset_subsys = asset_subsys==null?"":asset_subsys;

		return 	asset_type.trim().toLowerCase()+
			asset_version.trim().toLowerCase()+
			asset_langcd.trim().toLowerCase()+
			asset_subtype.trim().toLowerCase()+
			asset_system.trim().toLowerCase()+
			asset_subsys.trim().toLowerCase();
	}

	public String getID()
	{
		return _configID;
	}

	public String getDataType()
		throws AttributeNotSetException
	{
		if( _dataType == null)
			throw new AttributeNotSetException("data_type not set");
		return _dataType;
	}

	public String getVersion()
		throws AttributeNotSetException
	{
		if( _version == null)
			throw new AttributeNotSetException("version not set");
		return _version;
	}

	public String getSubType()
		throws AttributeNotSetException
	{
		if( _subType == null)
			throw new AttributeNotSetException("sub_type not set");
		return _subType;
	}

	public String getSys()
		throws AttributeNotSetException
	{
		if( _sys == null)
			throw new AttributeNotSetException("sys not set");
		return _sys;
	}

	public String getSubSys()
		throws AttributeNotSetException
	{
		if( _subSys == null)
			throw new AttributeNotSetException("sub_sys not set");
		return _subSys;
	}

	public String getLangCd()
		throws AttributeNotSetException
	{
		if( _langCd == null)
			throw new AttributeNotSetException("lang_cd not set");
		return _langCd;
	}

	public String getBaseURL()
		throws AttributeNotSetException
	{
		if( _baseURL == null)
			throw new AttributeNotSetException("base_url not set");
		return _baseURL;
	}

	public String getCacheMethod()
		throws AttributeNotSetException
	{
		if( _cacheMethod == null)
			throw new AttributeNotSetException("cache_method not set");
		return _cacheMethod;
	}
	
	/**
	 * Compares exactly, unlike the case-insensitive choice of controller in AssetCacher, so
	 * "Redirect" yields false here; a missing cache_method also yields false.
	 */
	public boolean isRedirect()
	{
		return _cacheMethod==null?
			false:
			_cacheMethod.equals("redirect")?
				true:
				false;
	}

	public Boolean getFlushOnStart()
		throws AttributeNotSetException
	{
		if( _flushOnStart==null)
			throw new AttributeNotSetException("flush_on_start not set");
		return _flushOnStart;
	}

	public String getCachePath()
		throws AttributeNotSetException
	{
		if( _cachePath == null)
			throw new AttributeNotSetException("cache_path not set");
		return _cachePath;
	}

	/**
	 * Delegates to the formatter made from this bean's base_url, passing the bean's own attribute
	 * values plus AssetLocator.getLCP() and the asset id; fields may be null when attributes were
	 * absent. processNode must have run first, since _urlF is null otherwise.
	 */
	String buildURL( 
		String id)
	{
		Logger logger = LogFactory.getLogger( this.getClass().getName());

		String _url =  _urlF.buildURL(
			_dataType, 
			_subType,
			_version,
			AssetLocator.getLCP(),
			_langCd,
			_sys,
			_subSys,
			id);
			
		if( logger.isActive())
			logger.debug( this, "buildURL for "+id+">>"+_url);
	
		return _url;
	}
	
	/**
	 * Renders the bean back as a self-closing hd:asset_cfg tag with one single-quoted attribute
	 * for each non-null field; absent attributes are left out.
	 */
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();

		//Opening tag
		buff.append( "<").append(TAG_NAME);

		//Attributes
		buff.append( " ");
		if( _dataType != null)
			buff.append( ATTR_dataType).append( "='").append( _dataType.toString()).append( "' ");
		if( _version != null)
			buff.append( ATTR_version).append( "='").append( _version.toString()).append( "' ");
		if( _langCd != null)
			buff.append( ATTR_langCd).append( "='").append( _langCd.toString()).append( "' ");
		if( _subType != null)
			buff.append( ATTR_subType).append( "='").append( _subType.toString()).append( "' ");
		if( _sys != null)
			buff.append( ATTR_sys).append( "='").append( _sys.toString()).append( "' ");
		if( _subSys != null)
			buff.append( ATTR_subSys).append( "='").append( _subSys.toString()).append( "' ");
		if( _baseURL != null)
			buff.append( ATTR_baseURL).append( "='").append( _baseURL.toString()).append( "' ");
		if( _cacheMethod != null)
			buff.append( ATTR_cacheMethod).append( "='").append( _cacheMethod.toString()).append( "' ");
		if( _flushOnStart != null)
			buff.append( ATTR_flushOnStart).append( "='").append( _flushOnStart.toString()).append( "' ");
		if( _cachePath != null)
			buff.append( ATTR_cachePath).append( "='").append( _cachePath.toString()).append( "' ");


		//Conclude Tag
		buff.append( "/>\n");

		return buff.toString();
	}
}
