package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * An XML tag class that maps to
 * &lt;hd:n_svc_typ_stat>
 */
public class NSvcTypStatBean extends ListEntryBean
{
  //-- Class Constants --//

  public static final String TAG_NAME = "hd:n_svc_typ_stat";

  /**
   * Entries are read in pairs of tag name and handler class. Both tags build this class, and
   * toString uses isListEntry to decide which tag it writes back.
   */
  public static String[] TAG_HANDLERS = {
	  TAG_NAME,                         NSvcTypStatBean.class.getName(),
		TAG_NAME + "_list_entry",         NSvcTypStatBean.class.getName()
	};

  //-- Members --//

	String _svcTypCd = null;
	static final String ATTR_svcTypCd = "svc_typ_cd";

	Integer _svcStatCd = null;
	static final String ATTR_svcStatCd = "svc_stat_cd";

	String _langCd = null;
	static final String ATTR_langCd = "lang_cd";

	Date _lastUpdTs = null;
	static final String ATTR_lastUpdTs = "last_upd_ts";

	String _fllwUpActnTxt = null;
	static final String ATTR_fllwUpActnTxt = "fllw_up_actn_txt";

	//-- Constructors --//

	public NSvcTypStatBean()
	{
		super();
	}

	/**
	 * The no-argument constructor runs first so the base state exists before processNode reads the
	 * node.
	 */
	public NSvcTypStatBean(Node node)
    throws XmlMsgException
	{
		//-- Process node.
		this();
		processNode(node);
	}

	//-- Methods --//


  /**
   * Reads the XML contained within the node and sets the
   * values of this bean.
   *
   * @param node the entire xml Node that includes this Bean
   * @throws XmlMsgException if a problem is encountered
   */
	public void processNode(Node node)
    throws XmlMsgException
	{
		// The base class reads its own part of the node before this class reads its attributes.
		super.processNode(node);

    //-- Assume document was previously checked
	  //-- to be well formed Xml by the parser.
		Element root;
		// A Document is unwrapped to its root element. Any other non-Element node becomes an
		// XmlMsgException.
		if (node instanceof Document)
      root = ((Document) node).getDocumentElement();
    else {
      try {
        root = (Element) node;
      }
      catch(ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

		//-- Get the Attributes from this Node
		_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, root);
		// Every field is reassigned on each call, so values from an earlier parse do not survive.
		_svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, root);
		_langCd = Utils.getStringAttr(ATTR_langCd, root);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
		_fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, root);
	}

	public String getBeanTag()
	{
		// This always reports the list entry tag, even for a bean read from the plain tag.
		// toString instead checks isListEntry.
		return TAG_NAME + "_list_entry";
	}

  /**
   * Sets the attributes of this Xml
   * tag Bean.
   *
   * @param tagName the tag name of this Bean
   * @param atts the Attributes to set
   */
	public void setAttributes(String tagName, Attributes atts)
    throws XmlMsgException
	{
    // The base class takes its attributes first, then this class overwrites all five of its own
    // fields.
    super.setAttributes(tagName, atts);

		//-- Get the Attributes from the Attributes object
		_svcTypCd = Utils.getStringAttr(ATTR_svcTypCd, atts);
		_svcStatCd = Utils.getIntegerAttr(ATTR_svcStatCd, atts);
		_langCd = Utils.getStringAttr(ATTR_langCd, atts);
		_lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
		_fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, atts);
	}

  public String getSvcTypCd()
    throws AttributeNotSetException
	{
		// A null field means the attribute was never set. Each getter throws
		// AttributeNotSetException instead of returning null.
		if (_svcTypCd == null)
			throw new AttributeNotSetException(ATTR_svcTypCd + " not set");
		else
			return _svcTypCd;
	}

  public Integer getSvcStatCd()
    throws AttributeNotSetException
	{
		if (_svcStatCd == null)
			throw new AttributeNotSetException(ATTR_svcStatCd + " not set");
		else
			return _svcStatCd;
	}

  public String getLangCd()
    throws AttributeNotSetException
	{
		if (_langCd == null)
			throw new AttributeNotSetException(ATTR_langCd + " not set");
		else
			return _langCd;
	}

  public Date getLastUpdTs()
    throws AttributeNotSetException
	{
		if (_lastUpdTs == null)
			throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
		else
			return _lastUpdTs;
	}

  public String getFllwUpActnTxt()
    throws AttributeNotSetException
	{
		if (_fllwUpActnTxt == null)
			throw new AttributeNotSetException(ATTR_fllwUpActnTxt + " not set");
		else
			return _fllwUpActnTxt;
	}

  /**
   * @return an XML String of the data in this Bean.
   */
	public String toString()
	{
		FastStringBuffer buff =
			new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry())
			buff.append("_list_entry");
		// Only attributes that are set are written, each as name='value' followed by a space.
		buff.append(" ");

		//Attributes
		if (_svcTypCd != null) {
      buff.append(ATTR_svcTypCd).append("='")
          .append(_svcTypCd.toString()).append("' ");
    }
		if (_svcStatCd != null) {
      buff.append(ATTR_svcStatCd).append("='")
          .append(_svcStatCd.toString()).append("' ");
    }
		if (_langCd != null) {
      buff.append(ATTR_langCd).append("='")
          .append(_langCd.toString()).append("' ");
    }
		if (_lastUpdTs != null) {
      // The date text is whatever Date.toString produces.
      buff.append(ATTR_lastUpdTs).append("='")
          .append(_lastUpdTs.toString()).append("' ");
    }
		if (_fllwUpActnTxt != null) {
      buff.append(ATTR_fllwUpActnTxt).append("='")
          .append(Utils.escapeAttr(_fllwUpActnTxt)).append("' ");
    }

		// Base class output follows this class's attributes inside the same element, before the
		// closing "/>".
		buff.append(super.toString());
    buff.append("/>\n");
		return buff.toString();
	}

}
