/*
 * Holds the full set of asset configurations parsed from an hd:asset_cfg_list element, both as an
 * array in document order and as a table keyed by AssetCfgBean.buildID. processNode fills both
 * from every hd:asset_cfg element below the root and reads default_base_url. addConfigs later
 * merges further beans into both, and getAsset looks beans up with the same key the cacher uses.
 */
package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AssetCfgList
	implements XmlDocument
{
	// XML Tag name that is related to this bean
	public static final String TAG_NAME		= "hd:asset_cfg_list";

	String _defaultBaseURL = null;
	static final String ATTR_defaultBaseURL = "default_base_url";

	protected AssetCfgBean[] _beans;
	Hashtable _quickRef;
	
	UrlFormatter _urlF;

	public AssetCfgList()
	{
		super();
		_beans = new AssetCfgBean[0];
		_quickRef = new Hashtable();
	}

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

		// getElementsByTagName matches descendants at any depth, not only direct children. A
		// repeated ID keeps both beans in the array but only the later one in _quickRef.
		NodeList l = e.getElementsByTagName(AssetCfgBean.TAG_NAME);
		_beans = new AssetCfgBean[ l.getLength()];
		for( int i=0; i<_beans.length;i++)
		{
			Node nn = l.item(i);
			_beans[i] = new AssetCfgBean(nn);
			_quickRef.put( _beans[i].getID(), _beans[i]);
		}

		_defaultBaseURL = Utils.getStringAttr( ATTR_defaultBaseURL, e);
		_urlF = new UrlFormatter( _defaultBaseURL);
	}

	public void checkStatus( String msg)
		throws StatusException
	{
	}

	/**
	 * Appends only beans whose ID is not yet known, so existing configurations are never replaced;
	 * a bean repeated within nbeans is added once, the first time it appears. The array is
	 * reallocated only when at least one bean was added.
	 */
	void addConfigs( AssetCfgBean[] nbeans)
	{
		Vector v = new Vector(_beans.length+nbeans.length);
		int i;
		for( i=0;i<_beans.length;i++)
			v.addElement(_beans[i]);

		for( i=0;i<nbeans.length;i++)
		{
			if( !_quickRef.containsKey(nbeans[i].getID()))
			{
				v.addElement(nbeans[i]);
				_quickRef.put( nbeans[i].getID(), nbeans[i]);
			}
		}

		if( _beans.length != v.size())
		{
			_beans = new AssetCfgBean[ v.size()];
			v.copyInto(_beans);
		}
	}
	
	public AssetCfgBean getAsset(
		String assetType, 
		String assetSubType, 
		String assetVer, 
		String assetLang, 
		String assetSys,
		String assetSubSys)
	{
		return (AssetCfgBean)_quickRef.get(
			AssetCfgBean.buildID(
			assetType,
			assetSubType,
			assetVer,
			assetLang,
			assetSys,
			assetSubSys));
	}
	
	public String getDefaultBaseURL()
	{
		return _defaultBaseURL;
	}

	public AssetCfgBean[] getAssetCfgBeans()
	{
		return _beans;
	}
	
	
	/**
	 * Builds the URL through the formatter made from default_base_url, independent of any bean's
	 * base_url.
	 */
	String buildURL( 
		String type,
		String subtype,
		String version,
		String lcp,
		String language,
		String sys,
		String subsys,
		String id)
	{
		return _urlF.buildURL(
			type,
			subtype,
			version,
			lcp,
			language,
			sys,
			subsys,
			id);
	}
	
	/**
	 * Nests each bean's own tag, indented by a tab, between the opening and closing list tags.
	 */
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);

		//Opening tag
		buff.append( "<").append(TAG_NAME);

		//Attributes
		buff.append( " ").append( ATTR_defaultBaseURL).append( "='").append( _defaultBaseURL).append( "' ");
	
		//Conclude Tag
		buff.append( ">\n");
		for( int i=0;i<_beans.length;i++)
			buff.append( "\t").append(_beans[i].toString());
		buff.append( "</").append(TAG_NAME).append(">\n");

		return buff.toString();
	}
}
