/*
 * Holds one sku store exception record as six optional attributes, filled from a DOM element by
 * processNode or from SAX attributes by setAttributes, and written back as a single empty XML tag
 * by toString. A null field means the attribute was never read, and each getter turns that into an
 * AttributeNotSetException instead of returning null. Both read paths call the ListEntryBean
 * superclass first, and toString appends the superclass output after its own attributes.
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
    Bean for a single hd:sku_str_excpt entry (sku store exception).
*/

public class SkuStrExcptBean
  extends ListEntryBean 
{

    /**
     * Each field pairs with the attribute-name constant below it; null stands for absent.
     */
    Integer _skuNbr = null;
    static final String ATTR_skuNbr = "sku_nbr";
    Integer _mktNbr = null;
    static final String ATTR_mktNbr = "mkt_nbr";
    Integer _strNbr = null;
    static final String ATTR_strNbr = "str_nbr";
    NullOrDt _rqstDelDt = null;
    static final String ATTR_rqstDelDt = "rqst_del_dt";
    Integer _skuStatCd = null;
    static final String ATTR_skuStatCd = "sku_stat_cd";
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";

    
    public SkuStrExcptBean(){
    }
    
    public SkuStrExcptBean(Node inNode)
      throws XmlMsgException
    {
	processNode(inNode);
    }

    /*******
     * Reads this bean's attributes from a dom node.
     ********/
    public void processNode(Node inNode)
      throws XmlMsgException
    {
	// The superclass is given the same node first, before the element is resolved here.
	super.processNode(inNode);
	Element e;
	if(inNode instanceof Document) {
	  Document d = (Document)inNode;
	  e = d.getDocumentElement();
	}
	else{
	  try{
	    e = (Element)inNode;
	  }
	  catch(ClassCastException cce){
	    throw new XmlMsgException("expected node to be an Element");
	  }
	}
	
	_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr,e);
	_mktNbr = Utils.getIntegerAttr(ATTR_mktNbr,e);
	_strNbr = Utils.getIntegerAttr(ATTR_strNbr,e);
	// rqst_del_dt is read only when present; otherwise the field keeps its previous value, which
	// is null on a fresh bean.
	if(e.hasAttribute(ATTR_rqstDelDt))
		_rqstDelDt = new NullOrDt(e.getAttribute(ATTR_rqstDelDt));
	_skuStatCd = Utils.getIntegerAttr(ATTR_skuStatCd,e);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,e);
    }


    public String   getBeanTag()
    {
	// Always reports the list-entry tag, hd:sku_str_excpt_list_entry, even where toString writes
	// the plain tag because isListEntry is false.
	return TAG_NAME+"_list_entry";
    }

    public void     setAttributes(String tagname, Attributes atts)
      throws XmlMsgException
    {
	super.setAttributes(tagname,atts);

	_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr,atts);
	_mktNbr = Utils.getIntegerAttr(ATTR_mktNbr,atts);
	_strNbr = Utils.getIntegerAttr(ATTR_strNbr,atts);
	// SAX getValue returns null for a missing attribute, so this mirrors the hasAttribute test in
	// processNode.
	if(atts.getValue(ATTR_rqstDelDt) != null)
		_rqstDelDt = new NullOrDt(atts.getValue(ATTR_rqstDelDt));
	_skuStatCd = Utils.getIntegerAttr(ATTR_skuStatCd,atts);
	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,atts);
    }


    /**
    attribute getters; each throws if the attribute was not set
    */
	public Integer getSkuNbr() throws AttributeNotSetException { 
		if(_skuNbr == null) throw new AttributeNotSetException("sku_nbr not set");
		return _skuNbr;
	}

	public Integer getMktNbr() throws AttributeNotSetException { 
		if(_mktNbr == null) throw new AttributeNotSetException("mkt_nbr not set");
		return _mktNbr;
	}

	public Integer getStrNbr() throws AttributeNotSetException { 
		if(_strNbr == null) throw new AttributeNotSetException("str_nbr not set");
		return _strNbr;
	}

	public NullOrDt getRqstDelDt() throws AttributeNotSetException { 
		if(_rqstDelDt == null) throw new AttributeNotSetException("rqst_del_dt not set");
		return _rqstDelDt;
	}

	public Integer getSkuStatCd() throws AttributeNotSetException { 
		if(_skuStatCd == null) throw new AttributeNotSetException("sku_stat_cd not set");
		return _skuStatCd;
	}

	public Timestamp getLastUpdTs() throws AttributeNotSetException { 
		if(_lastUpdTs == null) throw new AttributeNotSetException("last_upd_ts not set");
		return _lastUpdTs;
	}



  /**
     * Generates the XML representation of this entity.
     */
  public  String toString(){
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		// The tag name follows isListEntry, so the same bean can write either hd:sku_str_excpt or
		// its _list_entry form.
		if (isListEntry()) buff.append("_list_entry");
		buff.append(" ");
		// Only set attributes are written, each single-quoted with a trailing space; with sku_nbr
		// 12 and str_nbr 5 set, the text so far is <hd:sku_str_excpt sku_nbr='12' str_nbr='5' .
		if ( _skuNbr != null ){
			buff.append(ATTR_skuNbr).append("='").append(_skuNbr.toString()).append("' ");
		}
		if ( _mktNbr != null ){
			buff.append(ATTR_mktNbr).append("='").append(_mktNbr.toString()).append("' ");
		}
		if ( _strNbr != null ){
			buff.append(ATTR_strNbr).append("='").append(_strNbr.toString()).append("' ");
		}
		if ( _rqstDelDt != null ){
			buff.append(ATTR_rqstDelDt).append("='").append(_rqstDelDt.toString()).append("' ");
		}
		if ( _skuStatCd != null ){
			buff.append(ATTR_skuStatCd).append("='").append(_skuStatCd.toString()).append("' ");
		}
		if ( _lastUpdTs != null ){
			buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
		}
		// Superclass output goes inside the tag, after these attributes and before the closing />.
		buff.append(super.toString());
		buff.append("/>\n");
		return buff.toString();
  }




  public static final String TAG_NAME              = "hd:sku_str_excpt";
  /**
   * Both the plain tag and its list-entry form map to this class.
   */
  public static final String [] TAG_HANDLERS = {
    TAG_NAME                 ,SkuStrExcptBean.class.getName(),
    TAG_NAME + "_list_entry" ,SkuStrExcptBean.class.getName()
  };

}
