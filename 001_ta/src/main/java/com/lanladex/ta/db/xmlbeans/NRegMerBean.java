/*
 * Holds one row of seven optional attributes (two integer order numbers, four strings and a
 * creation timestamp) taken from an XML element and written back out as attribute text. Values
 * arrive either from a DOM node through processNode or from SAX attributes through setAttributes.
 * Both paths call the superclass first and then overwrite all seven fields. Each getter throws
 * AttributeNotSetException while its field is null, and toString writes only the fields that are
 * not null.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * Class <code>NRegMerBean</code> is an XML enabled bean.
 * <p/>
 *
 */
public class NRegMerBean extends ListEntryBean
{

	public static final String TAG_NAME = "hd:n_reg_mer";

	/**
	 * Pairs of tag name then handler class name; both the bare tag and its _list_entry form map to
	 * this class.
	 */
	public static String[] TAG_HANDLERS =
		{ TAG_NAME, NRegMerBean.class.getName(), TAG_NAME + "_list_entry", NRegMerBean.class.getName() };

	public NRegMerBean()
	{
	}

	public NRegMerBean( Node node ) throws XmlMsgException
	{
		processNode(node);
	}

	public void processNode( Node node ) throws XmlMsgException
	{
		super.processNode(node);

		Element root;
		// A whole Document is unwrapped to its root element; any other node must be an Element,
		// and a failed cast is rethrown as XmlMsgException.
		if( node instanceof Document )
		{
			root = ((Document)node).getDocumentElement();
		} else
		{
			try
			{
				root = (Element)node;
			} catch ( ClassCastException cce )
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Every field is reassigned, so a reused bean keeps nothing from an earlier node; each
		// value is whatever the Utils reader returns for that attribute name.
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
		_merOrdLineNbr = Utils.getIntegerAttr(ATTR_merOrdLineNbr, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, root);
		_shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, root);
		_skuDesc = Utils.getStringAttr(ATTR_skuDesc, root);

	}

	/**
	 * Always reports the _list_entry tag, whatever isListEntry says.
	 */
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}

	/**
	 * SAX counterpart of processNode: it reads the same seven attribute names in the same order
	 * after the superclass has taken its share.
	 */
	public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException
	{
		super.setAttributes(tagName, atts);
		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		_merOrdLineNbr = Utils.getIntegerAttr(ATTR_merOrdLineNbr, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		_crtTs = Utils.getTimestampAttr(ATTR_crtTs, atts);
		_shrtSkuDesc = Utils.getStringAttr(ATTR_shrtSkuDesc, atts);
		_skuDesc = Utils.getStringAttr(ATTR_skuDesc, atts);

	}

	/**
	 * Each field starts null and pairs with the constant that names its XML attribute.
	 */
	Integer _custOrdNbr = null;
	final static String ATTR_custOrdNbr = "cust_ord_nbr";
	Integer _merOrdLineNbr = null;
	final static String ATTR_merOrdLineNbr = "mer_ord_line_nbr";
	String _langCd = null;
	final static String ATTR_langCd = "lang_cd";
	String _strNbr = null;
	final static String ATTR_strNbr = "str_nbr";
	Timestamp _crtTs = null;
	final static String ATTR_crtTs = "crt_ts";
	String _shrtSkuDesc = null;
	final static String ATTR_shrtSkuDesc = "shrt_sku_desc";
	String _skuDesc = null;
	final static String ATTR_skuDesc = "sku_desc";

	/**
	 * Returns the parsed value, or throws AttributeNotSetException naming the attribute when it is
	 * unset; the other getters follow the same rule.
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		if( _custOrdNbr == null )
		{
			throw new AttributeNotSetException(ATTR_custOrdNbr + " not set");
		}

		return _custOrdNbr;
	}

	public Integer getMerOrdLineNbr() throws AttributeNotSetException
	{
		if( _merOrdLineNbr == null )
		{
			throw new AttributeNotSetException(ATTR_merOrdLineNbr + " not set");
		}

		return _merOrdLineNbr;
	}

	public String getLangCd() throws AttributeNotSetException
	{
		if( _langCd == null )
		{
			throw new AttributeNotSetException(ATTR_langCd + " not set");
		}

		return _langCd;
	}

	public String getStrNbr() throws AttributeNotSetException
	{
		if( _strNbr == null )
		{
			throw new AttributeNotSetException(ATTR_strNbr + " not set");
		}

		return _strNbr;
	}

	public Timestamp getCrtTs() throws AttributeNotSetException
	{
		if( _crtTs == null )
		{
			throw new AttributeNotSetException(ATTR_crtTs + " not set");
		}

		return _crtTs;
	}

	public String getShrtSkuDesc() throws AttributeNotSetException
	{
		if( _shrtSkuDesc == null )
		{
			throw new AttributeNotSetException(ATTR_shrtSkuDesc + " not set");
		}

		return _shrtSkuDesc;
	}

	public String getSkuDesc() throws AttributeNotSetException
	{
		if( _skuDesc == null )
		{
			throw new AttributeNotSetException(ATTR_skuDesc + " not set");
		}

		return _skuDesc;
	}

	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer();

		buff.append("<").append(TAG_NAME);
		// The _list_entry suffix is added only when isListEntry is true.
		if( this.isListEntry() )
		{
			buff.append("_list_entry");
		}

		buff.append(" ");
		if( _custOrdNbr != null )
		{
			buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		}
		if( _merOrdLineNbr != null )
		{
			buff.append(ATTR_merOrdLineNbr).append("='").append(_merOrdLineNbr.toString()).append("' ");
		}
		// String fields pass through Utils.escapeAttr because they sit inside single quotes, while
		// numbers and the timestamp use their own toString. For example, cust_ord_nbr 42 and
		// lang_cd en give cust_ord_nbr='42' lang_cd='en' with a trailing space.
		if( _langCd != null )
		{
			buff.append(ATTR_langCd).append("='").append(Utils.escapeAttr(_langCd)).append("' ");
		}
		if( _strNbr != null )
		{
			buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
		}
		if( _crtTs != null )
		{
			buff.append(ATTR_crtTs).append("='").append(_crtTs.toString()).append("' ");
		}
		if( _shrtSkuDesc != null )
		{
			buff.append(ATTR_shrtSkuDesc).append("='").append(Utils.escapeAttr(_shrtSkuDesc)).append("' ");
		}
		if( _skuDesc != null )
		{
			buff.append(ATTR_skuDesc).append("='").append(Utils.escapeAttr(_skuDesc)).append("' ");
		}

		// The superclass text goes last, before the self-closing />, so it lands inside the same
		// start tag.
		buff.append(super.toString());

		buff.append("/>\n");

		return buff.toString();
	}
}
