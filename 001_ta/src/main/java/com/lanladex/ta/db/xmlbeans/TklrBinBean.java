/*
 * Maps one tickler-bin entry between XML and two nullable fields: a bin code and a creation time.
 * A bean is filled from a DOM node through processNode or from SAX attributes through
 * setAttributes. Each path lets ListEntryBean parse first and then overwrites both fields. The
 * getters refuse unset values, and toString writes the set values back as one self-closing
 * element.
 */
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

public class TklrBinBean extends ListEntryBean {
        public static final String TAG_NAME = "hd:tklr_bin";
        public static String[] TAG_HANDLERS = {TAG_NAME,
                                               TklrBinBean.class.getName(),
                                               TAG_NAME+"_list_entry",
                                               TklrBinBean.class.getName()
                                              };
  String _tklrBinCd = null;
  static final String ATTR_tklrBinCd = "tklr_bin_cd";
	/**
	 * Unlike the creation timestamps in the other beans, this one is read as a java.util.Date with
	 * getDateAttr.
	 */
	Date _crtTs = null;
	static final String ATTR_crtTs = "crt_ts";

  public TklrBinBean() {
  }

  public TklrBinBean(Node node) throws XmlMsgException {
    processNode(node);
  }

  /**
   * A Document is unwrapped to its root element and any other node is cast to Element, with a
   * failed cast reported as XmlMsgException; both fields are then overwritten.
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
			_tklrBinCd = Utils.getStringAttr(ATTR_tklrBinCd,root);
						_crtTs = Utils.getDateAttr(ATTR_crtTs,root);
  }

  /**
   * Always reports the list-entry tag; toString separately picks the suffix from isListEntry.
   */
  public String getBeanTag() {
    return(TAG_NAME+"_list_entry");
  }

  public void setAttributes(String tagName, Attributes atts)
  throws XmlMsgException {
    super.setAttributes(tagName,atts);
			  _tklrBinCd = Utils.getStringAttr(ATTR_tklrBinCd,atts);
						  _crtTs = Utils.getDateAttr(ATTR_crtTs,atts);
  }

		  														public String getTklrBinCd()
			throws AttributeNotSetException {
		if(_tklrBinCd==null)
			throw new AttributeNotSetException(ATTR_tklrBinCd+" not set");
		return(_tklrBinCd);
	}

				 													/**
				 													 * A null field throws AttributeNotSetException with
				 													 * the text "crt_ts not set"; otherwise the stored
				 													 * Date is returned.
				 													 */
				 													public Date getCrtTs()
			throws AttributeNotSetException {
		if(_crtTs==null)
			throw new AttributeNotSetException(ATTR_crtTs+" not set");
		return(_crtTs);
	}


	/**
	 * Writes the tag, with "_list_entry" added for list entries, then code and time as quoted
	 * attributes when they are set, then the superclass attributes and "/>". Neither value is
	 * escaped.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if(isListEntry()) {
			buff.append("_list_entry");
		}
		buff.append(" ");
					  if(_tklrBinCd != null) {
					buff.append(ATTR_tklrBinCd).append("='")
		         .append(_tklrBinCd.toString()).append("' ");
				}
					  if(_crtTs != null) {
					buff.append(ATTR_crtTs).append("='")
		         .append(_crtTs.toString()).append("' ");
				}
		buff.append(super.toString());
		buff.append("/>\n");
		return(buff.toString());
	}
}
