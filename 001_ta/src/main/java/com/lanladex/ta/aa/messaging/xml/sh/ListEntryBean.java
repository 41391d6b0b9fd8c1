/*
 * Base for list-entry beans: reads the sel_flg, lang_cd and dsply_txt attributes that list entries
 * share, and exposes them through getters that throw AttributeNotSetException when a value is
 * null. Subclasses call processNode through super and then read their own attributes from the same
 * element. toString gives the shared attribute text, which a subclass appends to its own tag.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class ListEntryBean 
    implements XmlDocument
{
    public static final String TAG_NAME = "_list_entry";

    protected ListEntryBean() {}

    ////////////////////////////////////////////
    // bean stuff
    ////////////////////////////////////////////
    protected Boolean _selected = Boolean.FALSE;
    static final java.lang.String ATTR_slctFlg = "sel_flg";

    protected String _langCd = null;
    static final java.lang.String ATTR_langCd = "lang_cd";

    protected String _dsplyTxt = null;
    static final java.lang.String ATTR_dsplyTxt = "dsply_txt";

    /**
     * Set by processNode; subclasses use it to choose between the plain tag and the tag with the
     * _list_entry suffix.
     */
    boolean _isListEntry = false;

    public void processNode(Node doc_node)
	throws XmlMsgException
    {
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

	// The local name excludes the prefix, so hd:mkt_list_entry gives mkt_list_entry and matches,
	// while hd:mkt does not; on no match the three fields are left as they were, which on first
	// use means FALSE, null and null.
	if(elem.getLocalName().endsWith("_list_entry")) {
	    _isListEntry = true;

	    _selected =
		Utils.getBooleanAttr(ATTR_slctFlg, elem);

	    _langCd =
		Utils.getStringAttr(ATTR_langCd, elem);

	    _dsplyTxt =
		Utils.getStringAttr(ATTR_dsplyTxt, elem);
	} else {
	    _isListEntry = false;
	}
    }

    public Boolean getSlctFlg() throws AttributeNotSetException {
	if(_selected == null)
	    throw new AttributeNotSetException(ATTR_slctFlg+" not set");
	return _selected;
    }

    public Boolean getSelected() throws AttributeNotSetException {
	if(_selected == null)
	    throw new AttributeNotSetException(ATTR_slctFlg+" not set");
	return _selected;
    }

    public String getLangCd() throws AttributeNotSetException {
	if(_langCd == null)
	    throw new AttributeNotSetException(ATTR_langCd+" not set");
	return _langCd;
    }

    public String getDsplyTxt() throws AttributeNotSetException {
	if(_dsplyTxt == null)
	    throw new AttributeNotSetException(ATTR_dsplyTxt+" not set");
	return _dsplyTxt;
    }

    public boolean isListEntry() { return _isListEntry; }

    public void checkStatus(String p_lang_cd) throws StatusException {
    }

    /**
     * Emits sel_flg then lang_cd, separated by a space, with no trailing space; dsply_txt is not
     * written. With only sel_flg set to TRUE the result is sel_flg='true'.
     */
    public String toString() {
	String ret = "";

	if(_selected != null) {
	    ret += 
		ATTR_slctFlg + "='" +
		_selected.toString() + "'";
	}
	if(_langCd != null) {
	    ret += " " +
		ATTR_langCd + "='" +
		_langCd + "'";
	}
	return ret;
    }
}
