/*
 * Holds the selection flag, language code and display text shared by list-entry elements, filled
 * either from a DOM node through processNode or from SAX start-tag attributes through
 * setAttributes. Both paths read the three values only when the tag name ends in "_list_entry";
 * otherwise they just clear the list-entry flag and keep earlier values. The getters throw
 * AttributeNotSetException for any value still null. Subclasses must override getBeanTag, since
 * the base version throws.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public abstract class ListEntryBean extends XmlTagBeanBase implements XmlDocument {


	public static final String TAG_NAME = "_list_entry";
	protected Boolean _selected = Boolean.FALSE;
	static final String ATTR_slctFlg = "sel_flg";
	protected String _langCd = null;
	static final String ATTR_langCd = "lang_cd";
	protected String _dsplyTxt = null;
	static final String ATTR_dsplyTxt = "dsply_txt";
	/**
	 * Set by the last processNode or setAttributes call; MeasBean.toString reads it through
	 * isListEntry to pick the tag suffix.
	 */
	boolean _isListEntry = false;

	/**
	 * Only subclasses create instances.
	 */
	protected ListEntryBean() {
	}

	public void processNode(Node node) throws XmlMsgException {
		Element root;

		// A whole Document is reduced to its root element; any other non-Element node is rejected
		// with XmlMsgException.
		if(node instanceof Document) { root = ((Document)node).getDocumentElement(); }
		else {
			try{ root = (Element) node; }
			catch(ClassCastException cce) { throw new XmlMsgException("expected node to be an Element");}
		}

		// Matches on the local name, so hd:meas_list_entry is tested as meas_list_entry and any
		// name ending in _list_entry qualifies.
		if(root.getLocalName().endsWith(ListEntryBean.TAG_NAME)) {
			_isListEntry = true;
			_selected = Utils.getBooleanAttr(ATTR_slctFlg, root);
			_langCd = Utils.getStringAttr(ATTR_langCd, root);
			_dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt, root);
		}
		else {
			// Only the flag is cleared here; _selected, _langCd and _dsplyTxt keep whatever they
			// held before.
			_isListEntry = false;
		}
	}

	public String getBeanTag() {
		throw new NoSuchFieldError("Must define getBeanTag in subclass: "+this.getClass().getName());
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		// Same suffix rule as processNode, but applied to the tag name as the SAX caller passes
		// it, prefix included.
		if(tagName.endsWith(ListEntryBean.TAG_NAME)) {
			_isListEntry = true;
			_selected = Utils.getBooleanAttr(ATTR_slctFlg, atts);
			// SAX getValue returns null for an absent attribute, so a missing lang_cd or dsply_txt
			// leaves the field null and its getter throws.
			_langCd = atts.getValue(ATTR_langCd);
			_dsplyTxt = atts.getValue(ATTR_dsplyTxt);
		}
		else {
			_isListEntry = false;
		}
	}

	/**
	 * @return  the Boolean value of the selected flag.
	 */
	public Boolean getSlctFlg() throws AttributeNotSetException {
		if(_selected==null) throw new AttributeNotSetException(ATTR_slctFlg+" not set");

		return _selected;
	}
	public Boolean getSelected() throws AttributeNotSetException {
		if(_selected==null) throw new AttributeNotSetException(ATTR_slctFlg+" not set");

		return _selected;
	}

	/**
	 * @return  the <code>String</code> value of the language code.
	 */
	public String getLangCd() throws AttributeNotSetException {
		if(_langCd==null) throw new AttributeNotSetException(ATTR_langCd+" not set");

		return _langCd;
	}

	/**
	 * @return  the <code>String</code> value of the language adjusted displayable text.
	 */
	public String getDsplyTxt() throws AttributeNotSetException {
		if(_dsplyTxt==null) throw new AttributeNotSetException(ATTR_dsplyTxt+" not set");

		return _dsplyTxt;
	}

	public boolean isListEntry() {
		return _isListEntry;
	}

	/**
	 * Performs no check, so every language code passes for list entries.
	 */
	public void checkStatus(String lang_cd) throws StatusException {}

	/**
	 * Display text is left out. Example output: sel_flg='true' lang_cd='en'.
	 */
	public String toString() {
		String ret = "";
		// With _selected TRUE and _langCd "en" this yields "sel_flg='true' lang_cd='en'"; if
		// _selected is null the result starts with a space.
		if(_selected!=null) ret += ATTR_slctFlg+"='"+_selected.toString()+"'";
		if(_langCd!=null) ret += " lang_cd='"+_langCd+"'";

		return ret;
	}
}
