/*
 * Maps one will-call order line between XML attributes and nullable fields: order number, line,
 * store, SKU, type, contact and times. It is filled from a DOM node through processNode or from
 * SAX attributes through setAttributes, each after ListEntryBean has parsed first. The scheduled
 * pickup time is the exception: it is built as a NullOrTs only when its attribute is present. The
 * getters refuse unset values, and toString writes the set values back as a self-closing element.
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

public class WillCallBean extends ListEntryBean {
        public static final String TAG_NAME = "hd:will_call";
        public static String[] TAG_HANDLERS = {TAG_NAME,
                                               WillCallBean.class.getName(),
                                               TAG_NAME+"_list_entry",
                                               WillCallBean.class.getName()
                                              };
  Integer _custOrdNbr = null;
  static final String ATTR_custOrdNbr = "cust_ord_nbr";
	Integer _willCallLineNbr = null;
	static final String ATTR_willCallLineNbr = "will_call_line_nbr";
	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";
	Timestamp _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";
	String _willCallTypInd = null;
	static final String ATTR_willCallTypInd = "will_call_typ_ind";
	Integer _skuNbr = null;
	static final String ATTR_skuNbr = "sku_nbr";
	/**
	 * Held as NullOrTs, not Timestamp, and built straight from the raw attribute string rather
	 * than through a Utils helper.
	 */
	NullOrTs _schPckupTs = null;
	static final String ATTR_schPckupTs = "sch_pckup_ts";
	String _cntctNm = null;
	static final String ATTR_cntctNm = "cntct_nm";

  public WillCallBean() {
  }

  public WillCallBean(Node node) throws XmlMsgException {
    processNode(node);
  }

  /**
   * The root is resolved the same way as in the other beans: a Document becomes its root element,
   * and a node that is not an Element fails with XmlMsgException.
   */
  public void processNode(Node node) throws XmlMsgException {
    super.processNode(node);
    Element root = null;
    if(node instanceof Document) {
      root = ((Document)node).getDocumentElement();
    } else try {
      root = (Element)node;
    } catch(ClassCastException cce) {
      throw new XmlMsgException("expected node to be an Element");
    }
			_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,root);
						_willCallLineNbr = Utils.getIntegerAttr(ATTR_willCallLineNbr,root);
						_strNbr = Utils.getStringAttr(ATTR_strNbr,root);
						_crtTs = Utils.getTimestampAttr(ATTR_crtTs,root);
						_willCallTypInd = Utils.getStringAttr(ATTR_willCallTypInd,root);
						_skuNbr = Utils.getIntegerAttr(ATTR_skuNbr,root);
						// Unlike the other fields, this one is assigned only when the attribute
						// exists; if it is absent, whatever value the field held before is kept.
						if(root.hasAttribute(ATTR_schPckupTs)) {
				      _schPckupTs = new NullOrTs(root.getAttribute(ATTR_schPckupTs));
				    }
						_cntctNm = Utils.getStringAttr(ATTR_cntctNm,root);
  }

  public String getBeanTag() {
    return(TAG_NAME+"_list_entry");
  }

  /**
   * SAX path with the same rules: the superclass parses first, the fields are overwritten, and the
   * pickup time changes only when the attribute is given.
   */
  public void setAttributes(String tagName, Attributes atts)
  throws XmlMsgException {
    super.setAttributes(tagName,atts);
			  _custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr,atts);
						  _willCallLineNbr = Utils.getIntegerAttr(ATTR_willCallLineNbr,atts);
						  _strNbr = Utils.getStringAttr(ATTR_strNbr,atts);
						  _crtTs = Utils.getTimestampAttr(ATTR_crtTs,atts);
						  _willCallTypInd = Utils.getStringAttr(ATTR_willCallTypInd,atts);
						  _skuNbr = Utils.getIntegerAttr(ATTR_skuNbr,atts);
						  // SAX reports a missing attribute as a null value, so this check plays
						  // the role of hasAttribute on the DOM path.
						  if(atts.getValue(ATTR_schPckupTs)!=null) {
				      _schPckupTs = new NullOrTs(atts.getValue(ATTR_schPckupTs));
				    }
						  _cntctNm = Utils.getStringAttr(ATTR_cntctNm,atts);
  }

		  																				public Integer getCustOrdNbr()
			throws AttributeNotSetException {
		if(_custOrdNbr==null)
			throw new AttributeNotSetException(ATTR_custOrdNbr+" not set");
		return(_custOrdNbr);
	}

				 			public Integer getWillCallLineNbr()
			throws AttributeNotSetException {
		if(_willCallLineNbr==null)
			throw new AttributeNotSetException(ATTR_willCallLineNbr+" not set");
		return(_willCallLineNbr);
	}

				 			public String getStrNbr()
			throws AttributeNotSetException {
		if(_strNbr==null)
			throw new AttributeNotSetException(ATTR_strNbr+" not set");
		return(_strNbr);
	}

				 													public Timestamp getCrtTs()
			throws AttributeNotSetException {
		if(_crtTs==null)
			throw new AttributeNotSetException(ATTR_crtTs+" not set");
		return(_crtTs);
	}

				 			public String getWillCallTypInd()
			throws AttributeNotSetException {
		if(_willCallTypInd==null)
			throw new AttributeNotSetException(ATTR_willCallTypInd+" not set");
		return(_willCallTypInd);
	}

				 			public Integer getSkuNbr()
			throws AttributeNotSetException {
		if(_skuNbr==null)
			throw new AttributeNotSetException(ATTR_skuNbr+" not set");
		return(_skuNbr);
	}

				 				/**
				 				 * Throws "sch_pckup_ts not set" only when no attribute has ever
				 				 * been read; otherwise it returns the NullOrTs wrapper, which
				 				 * itself decides how an empty or null time is shown.
				 				 */
				 				public NullOrTs getSchPckupTs()
			throws AttributeNotSetException {
		if(_schPckupTs==null)
			throw new AttributeNotSetException(ATTR_schPckupTs+" not set");
		return(_schPckupTs);
	}

				 			public String getCntctNm()
			throws AttributeNotSetException {
		if(_cntctNm==null)
			throw new AttributeNotSetException(ATTR_cntctNm+" not set");
		return(_cntctNm);
	}


	/**
	 * Writes each non-null field as name='value' followed by a space, in declaration order, then
	 * the superclass attributes and "/>\n". The tag carries "_list_entry" only when isListEntry is
	 * true.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if(isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
					  if(_custOrdNbr != null) {
					buff.append(ATTR_custOrdNbr).append("='")
		         .append(_custOrdNbr.toString()).append("' ");
				}
					  if(_willCallLineNbr != null) {
					buff.append(ATTR_willCallLineNbr).append("='")
		         .append(_willCallLineNbr.toString()).append("' ");
				}
					  if(_strNbr != null) {
					buff.append(ATTR_strNbr).append("='")
		         .append(_strNbr.toString()).append("' ");
				}
					  if(_crtTs != null) {
					buff.append(ATTR_crtTs).append("='")
		         .append(_crtTs.toString()).append("' ");
				}
					  if(_willCallTypInd != null) {
					buff.append(ATTR_willCallTypInd).append("='")
		         .append(_willCallTypInd.toString()).append("' ");
				}
					  if(_skuNbr != null) {
					buff.append(ATTR_skuNbr).append("='")
		         .append(_skuNbr.toString()).append("' ");
				}
					  if(_schPckupTs != null) {
					buff.append(ATTR_schPckupTs).append("='")
		         .append(_schPckupTs.toString()).append("' ");
				}
					  // The contact name is the one value here passed through Utils.escapeAttr;
					  // the numbers, codes and times are appended as their toString output.
					  if(_cntctNm != null) {
					buff.append(ATTR_cntctNm).append("='")
		         .append(Utils.escapeAttr(_cntctNm)).append("' ");
				}
		buff.append(super.toString());
		buff.append("/>\n");
		return(buff.toString());
	}
}
