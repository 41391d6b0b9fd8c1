/*
 * Holds one market record read from the attributes of an hd:mkt or hd:mkt_list_entry element, and
 * writes it back as a self-closing XML element. processNode first lets ListEntryBean record
 * whether the element is a list entry and read the shared attributes. It then reads ten market
 * attributes through Utils as strings, an integer, dates and a timestamp. Each getter throws
 * AttributeNotSetException while its field is null. toString uses the list-entry flag to pick the
 * tag name, so an entry read from a list is written back under the same tag.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Xml element hd:mkt_list_entry or hd:mkt
 *
 * Provides clean java objects from the xml document.
 */
public class MktBean 
    extends ListEntryBean
{
    public static final String TAG_NAME = "hd:mkt";

    static {
	try {
	    // Registers this class under hd:mkt only; list entries are built directly by MktList
	    // through the Node constructor.
	    DocumentHandlers.setHandlerFor(TAG_NAME,
					   MktBean.class);
	} catch(Throwable t) {
	    t.printStackTrace();
	}
    }


    ////////////////////////////////////////////
    // bean stuff
    ////////////////////////////////////////////
    String _mktNbr = null;
    static final java.lang.String ATTR_mktNbr = "mkt_nbr";

    String _mktNm = null;
    static final java.lang.String ATTR_mktNm = "mkt_nm";

    String _byoNbr = null;
    static final java.lang.String ATTR_byoNbr = "byo_nbr";

    String _shrtMktNm = null;
    static final java.lang.String ATTR_shrtMktNm = "shrt_mkt_nm";

    String _abbrMktNm = null;
    static final java.lang.String ATTR_abbrMktNm = "abbr_mkt_nm";

    Integer _skuClrDelDays = null;
    static final java.lang.String ATTR_skuClrDelDays = "sku_clr_del_days";

    Date _effBgnDt = null;
    static final java.lang.String ATTR_effBgnDt = "eff_bgn_dt";

    String _sisMktNbr = null;
    static final java.lang.String ATTR_sisMktNbr = "sis_mkt_nbr";

    Date _effEndDt = null;
    static final java.lang.String ATTR_effEndDt = "eff_end_dt";

    Timestamp _lastUpdTs = null;
    static final java.lang.String ATTR_lastUpdTs = "last_upd_ts";

    /**
     * Leaves every market field null, so each getter throws until processNode has assigned a
     * value.
     */
    public MktBean() {}

    public MktBean(Node node)
	throws XmlMsgException
    {
	// Parses at construction time, so a node that is not an Element fails here with
	// XmlMsgException and no bean is returned.
	processNode(node);
    }

    public void processNode(Node doc_node)
	throws XmlMsgException
    {
	// Must come first: it sets the list-entry flag that toString relies on, and it rejects
	// non-Element nodes before the cast below repeats the same check.
	super.processNode(doc_node);

	Element elem;
	if(doc_node instanceof Document) {
	    elem = ((Document)doc_node).getDocumentElement();
	} else {
	    try {
		elem = (Element)doc_node;
	    } catch(ClassCastException cce) {
		throw new XmlMsgException("expected node to be an Element");
	    }
	}

	// These attributes are read whatever the tag name, unlike the shared ones, which the
	// superclass reads only for list entries.
	_mktNbr =
		Utils.getStringAttr(ATTR_mktNbr, elem);
	_mktNm =
		Utils.getStringAttr(ATTR_mktNm, elem);
	_byoNbr =
		Utils.getStringAttr(ATTR_byoNbr, elem);
	_shrtMktNm =
		Utils.getStringAttr(ATTR_shrtMktNm, elem);
	_abbrMktNm =
		Utils.getStringAttr(ATTR_abbrMktNm, elem);
	_skuClrDelDays =
		Utils.getIntegerAttr(ATTR_skuClrDelDays, elem);
	_effBgnDt =
		Utils.getDateAttr(ATTR_effBgnDt, elem);
	_sisMktNbr =
		Utils.getStringAttr(ATTR_sisMktNbr, elem);
	_effEndDt =
		Utils.getDateAttr(ATTR_effEndDt, elem);
	_lastUpdTs =
		Utils.getTimestampAttr(ATTR_lastUpdTs, elem);
    }


    public String getMktNbr()
	throws AttributeNotSetException
    {
	// Every getter follows this pattern, so callers must handle AttributeNotSetException for any
	// field that is still null.
	if(_mktNbr== null)
	    throw new AttributeNotSetException(ATTR_mktNbr+" not set");
	return _mktNbr;
    }


    public String getMktNm()
	throws AttributeNotSetException
    {
	if(_mktNm== null)
	    throw new AttributeNotSetException(ATTR_mktNm+" not set");
	return _mktNm;
    }


    public String getByoNbr()
	throws AttributeNotSetException
    {
	if(_byoNbr== null)
	    throw new AttributeNotSetException(ATTR_byoNbr+" not set");
	return _byoNbr;
    }


    public String getShrtMktNm()
	throws AttributeNotSetException
    {
	if(_shrtMktNm== null)
	    throw new AttributeNotSetException(ATTR_shrtMktNm+" not set");
	return _shrtMktNm;
    }


    public String getAbbrMktNm()
	throws AttributeNotSetException
    {
	if(_abbrMktNm== null)
	    throw new AttributeNotSetException(ATTR_abbrMktNm+" not set");
	return _abbrMktNm;
    }


    public Integer getSkuClrDelDays()
	throws AttributeNotSetException
    {
	if(_skuClrDelDays== null)
	    throw new AttributeNotSetException(ATTR_skuClrDelDays+" not set");
	return _skuClrDelDays;
    }


    public Date getEffBgnDt()
	throws AttributeNotSetException
    {
	if(_effBgnDt== null)
	    throw new AttributeNotSetException(ATTR_effBgnDt+" not set");
	return _effBgnDt;
    }


    public String getSisMktNbr()
	throws AttributeNotSetException
    {
	if(_sisMktNbr== null)
	    throw new AttributeNotSetException(ATTR_sisMktNbr+" not set");
	return _sisMktNbr;
    }


    public Date getEffEndDt()
	throws AttributeNotSetException
    {
	if(_effEndDt== null)
	    throw new AttributeNotSetException(ATTR_effEndDt+" not set");
	return _effEndDt;
    }


    public Timestamp getLastUpdTs()
	throws AttributeNotSetException
    {
	if(_lastUpdTs== null)
	    throw new AttributeNotSetException(ATTR_lastUpdTs+" not set");
	return _lastUpdTs;
    }

    public String toString() {

	// Worked case: a list entry with only mkt_nbr and sel_flg set builds <hd:mkt_list_entry, then
	// a space, then mkt_nbr='…' with a trailing space, then sel_flg='true' from the superclass,
	// and finally />\n.
	FastStringBuffer buff = new FastStringBuffer();

	buff.append("<").append(TAG_NAME);
	if(isListEntry())
	    buff.append("_list_entry");
	buff.append(" ");

	if(_mktNbr != null) {
	    buff.append(ATTR_mktNbr);
	    // String values pass through Utils.escapeAttr; the number, dates and timestamp below are
	    // written with toString and no escaping.
	    buff.append("='").append(Utils.escapeAttr(_mktNbr)).append("' ");
	}
	if(_mktNm != null) {
	    buff.append(ATTR_mktNm);
	    buff.append("='").append(Utils.escapeAttr(_mktNm)).append("' ");
	}
	if(_byoNbr != null) {
	    buff.append(ATTR_byoNbr);
	    buff.append("='").append(Utils.escapeAttr(_byoNbr)).append("' ");
	}
	if(_shrtMktNm != null) {
	    buff.append(ATTR_shrtMktNm);
	    buff.append("='").append(Utils.escapeAttr(_shrtMktNm)).append("' ");
	}
	if(_abbrMktNm != null) {
	    buff.append(ATTR_abbrMktNm);
	    buff.append("='").append(Utils.escapeAttr(_abbrMktNm)).append("' ");
	}
	if(_skuClrDelDays != null) {
	    buff.append(ATTR_skuClrDelDays);
	    buff.append("='").append(_skuClrDelDays.toString()).append("' ");
	}
	if(_effBgnDt != null) {
	    buff.append(ATTR_effBgnDt);
	    buff.append("='").append(_effBgnDt.toString()).append("' ");
	}
	if(_sisMktNbr != null) {
	    buff.append(ATTR_sisMktNbr);
	    buff.append("='").append(Utils.escapeAttr(_sisMktNbr)).append("' ");
	}
	if(_effEndDt != null) {
	    buff.append(ATTR_effEndDt);
	    buff.append("='").append(_effEndDt.toString()).append("' ");
	}
	if(_lastUpdTs != null) {
	    buff.append(ATTR_lastUpdTs);
	    buff.append("='").append(_lastUpdTs.toString()).append("' ");
	}
	// Shared attributes go last, just before the closing />.
	buff.append(super.toString());

	buff.append("/>\n");

	return buff.toString();
    }

}
