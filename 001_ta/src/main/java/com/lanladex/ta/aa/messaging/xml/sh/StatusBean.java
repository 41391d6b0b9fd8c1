/*
 * Holds the attributes of an hd:stat element and turns a non-zero message number into a
 * StatusException. processNode reads five attributes, and isError treats a null, blank or 00000
 * number as success. getMsgTxt resolves the message text through MessageTableMngr and caches it,
 * and checkStatus combines the two. Loading the class registers it with DocumentHandlers for
 * hd:stat.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.utils.MessageTableMngr;
import com.lanladex.ta.aa.messaging.utils.MessageTableMngrException;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.aa.util.logger.LogFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * StatusBean extend XML DocumentHandler bridge
 */
public class StatusBean implements XmlDocument {
    public static final String TAG_NAME = "hd:stat";
    /**
     * The default 00000 means a bean built without a node reports no error.
     */
    String _msgNbr = "00000";
    static final String ATTR_msgNbr = "msg_nbr";
    String _dsplyTxt = null;
    static final String ATTR_dsplyTxt = "dsply_txt";
    String _langCd = null;
    static final String ATTR_langCd = "lang_cd";
    String _structID = null;
    static final String ATTR_structID = "struct_id";
    String _attrID = null;
    static final String ATTR_attrID = "attr_id";
    /**
     * Cache for looked-up text. Empty means not yet resolved, and once set it is kept for later
     * calls.
     */
    String _msgTxt = "";

    static {
	try {
	    DocumentHandlers.setHandlerFor(TAG_NAME, StatusBean.class);
	} catch(Throwable iae) {
	    iae.printStackTrace();
	}
    }

    public StatusBean() {
    }

    public StatusBean(Node node) throws XmlMsgException {
	processNode(node);
    }

    public void processNode(Node node) throws XmlMsgException {
	Element root;
	if(node instanceof Document) {
	    root = ((Document)node).getDocumentElement();
	} else {
	    try {
		root = (Element)node;
	    } catch(ClassCastException cce) {
		throw new XmlMsgException("expected node to be an Element");
	    }
	}

        // Every attribute is reassigned from the element, so neither the defaults nor values from
        // an earlier call survive.
        _msgNbr = Utils.getStringAttr(ATTR_msgNbr, root);
        _dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _structID = Utils.getStringAttr(ATTR_structID, root);
        _attrID = Utils.getStringAttr(ATTR_attrID, root);
    }

    /**
     * the msg_nbr attribute, use isError() first
     */
    public String getMsgNbr() throws AttributeNotSetException {
	if(_msgNbr == null) {
	    throw new AttributeNotSetException("msg_nbr not set");
	}
	return _msgNbr;
    }

    /**
     * get the error message contents of the msg_nbr message number (table lookup)
     */
    public String getMsgTxt(String lang_cd) throws AttributeNotSetException, MessageTableMngrException {
	if(isError()) {
	    Logger logger = LogFactory.getLogger(getClass().getName());
	    // The lookup runs only while the cache is empty. Any stored result, including the "text
	    // not found" placeholder, is returned by later calls without another lookup.
	    if((_msgTxt == null || _msgTxt.trim().length() == 0) && ! getMsgNbr().equals("00000")) {
		try {
		    _msgTxt = MessageTableMngr.getMessage(lang_cd, getMsgNbr());
		    // Falls back to the ENG table only for en_US. lang_cd must be non-null here, because
		    // equalsIgnoreCase is called on it.
		    if((_msgTxt == null || _msgTxt.trim().length() == 0) && lang_cd.equalsIgnoreCase("en_US")) {
			_msgTxt = MessageTableMngr.getMessage("ENG", getMsgNbr());
		    }
		    if(_msgTxt == null || _msgTxt.trim().length() == 0) {
			_msgTxt = "msg_nbr=" + getMsgNbr() + ", text not found";
		    }
		} catch(MessageTableMngrException ex) {
		    logger.warning(this, "Failed getting message text", ex);
		    return "Error Message Number " + getMsgNbr();
		}
	    }
	}
	// When isError is false, this returns the cached text, which is empty unless it was set
	// earlier.
	return _msgTxt;
    }

    /**
     * throws a StatusException if the msg_nbr is neither null, empty nor 00000
     */
    public void checkStatus(String lang_cd) throws StatusException {
	String msgTxt;
	try {
	    // The text is resolved before the error test so the exception can carry it, and any lookup
	    // exception just leaves it null. For msg_nbr 12345 the StatusException carries 12345 and
	    // the looked-up text; for 00000 nothing is thrown.
	    msgTxt = getMsgTxt(lang_cd);
	} catch(AttributeNotSetException ex) {
	    // this can't happen
	    msgTxt = null;
	} catch(MessageTableMngrException ex) {
	    msgTxt = null;
	}
	if(isError()) {
	    throw new StatusException(_msgNbr, msgTxt, _dsplyTxt, _structID, _attrID);
	}
    }

    public boolean isError() {
	// For example, null, "  " and "00000" are not errors, while "00001" is.
	if(_msgNbr == null || _msgNbr.trim().length() == 0 || _msgNbr.equals("00000")) {
	    return false;
	}
	return true;
    }

    public String getDsplyTxt() throws AttributeNotSetException {
	// The no-arg constructor leaves this field null, so callers must be ready for
	// AttributeNotSetException.
	if(_dsplyTxt == null) {
	    throw new AttributeNotSetException("dsply_txt not set");
	}
	return _dsplyTxt;
    }

    public String getStructID() throws AttributeNotSetException {
	// Same rule as getDsplyTxt; attr_id and lang_cd below follow it too.
	if(_structID == null) {
	    throw new AttributeNotSetException("struct_id not set");
	}
	return _structID;
    }

    public String getAttrID() throws AttributeNotSetException {
	if(_attrID == null) {
	    throw new AttributeNotSetException("attr_id not set");
	}
	return _attrID;
    }

    public String getLangCd() throws AttributeNotSetException {
	if(_langCd == null) {
	    throw new AttributeNotSetException("lang_cd not set");
	}
	return _langCd;
    }

    public String toString() {
	FastStringBuffer buff = new FastStringBuffer();
	// Writes only the msg_nbr, dsply_txt and lang_cd attributes that are non-null, in a
	// self-closing element. Only dsply_txt is passed through Utils.escapeAttr.
	buff.append("<").append(TAG_NAME).append(" ");
	if(_msgNbr != null) {
	    buff.append(ATTR_msgNbr).append("='").append(_msgNbr).append("' ");
	}
	if(_dsplyTxt != null) {
	    buff.append(ATTR_dsplyTxt).append("='").append(Utils.escapeAttr(_dsplyTxt)).append("' ");
	}
	if(_langCd != null) {
	    buff.append(ATTR_langCd).append("='").append(_langCd).append("' ");
	}
	buff.append("/>\n");
	return buff.toString();
    }
}
