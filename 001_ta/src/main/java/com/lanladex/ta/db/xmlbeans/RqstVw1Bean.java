/*
 * Reads the parm_nm and parm_val attributes of one hd:rqst_vw1 element, from a DOM node or from
 * SAX attributes, after the base class has handled its own. It writes them back as one
 * self-closing tag, and each getter throws AttributeNotSetException while its value is null.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class RqstVw1Bean extends ListEntryBean {

	public final static String TAG_NAME = "hd:rqst_vw1";
	public static String[] TAG_HANDLERS = { TAG_NAME,
			RqstVw1Bean.class.getName(),
			TAG_NAME + "_list_entry",
			RqstVw1Bean.class.getName() };

	String _parmNm = null;
	static final String ATTR_parmNm = "parm_nm";
	String _parmVal = null;
	static final String ATTR_parmVal = "parm_val";
	
	public RqstVw1Bean() {
		// empty
	}
	
	public RqstVw1Bean(Node node) throws XmlMsgException {
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The base class parses first. Then a Document is unwrapped to its root element, and any
		// other node must cast to Element or an XmlMsgException is thrown.
		super.processNode(node);
		Element root;
		if (node instanceof Document) {
			root =  ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		_parmNm = Utils.getStringAttr(ATTR_parmNm, root);
		_parmVal = Utils.getStringAttr(ATTR_parmVal, root);
	}

	/**
	 * Always the _list_entry name, while toString adds that suffix only when isListEntry() is
	 * true.
	 */
	public String getBeanTag() {
		return TAG_NAME+"_list_entry";
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		super.setAttributes(tagName, atts);


		// Both fields are reassigned on every call with whatever Utils returns for the attribute.
		_parmNm = Utils.getStringAttr(ATTR_parmNm, atts);
		_parmVal = Utils.getStringAttr(ATTR_parmVal, atts);
	}

	public String getParmNm() throws AttributeNotSetException {
		if (_parmNm == null)
			throw new AttributeNotSetException(ATTR_parmNm+" not set");

		return _parmNm;
	}

	public String getParmVal() throws AttributeNotSetException {
		if (_parmVal == null)
			throw new AttributeNotSetException(ATTR_parmVal+" not set");

		return _parmVal;
	}

	public String toString(){

		FastStringBuffer buff = new FastStringBuffer();

		buff.append("<").append(TAG_NAME);
		if(isListEntry())
			buff.append("_list_entry");
		buff.append(" ");

		if (_parmNm != null) {
			buff.append(ATTR_parmNm).append("='").append(
					_parmNm.toString()).append("' ");
		}
		// The value is passed through Utils.escapeAttr before it is placed between the single
		// quotes.
		if (_parmVal != null) {
			buff.append(ATTR_parmVal).append("='").append(
					Utils.escapeAttr(_parmVal)).append("' ");
		}

		// The base class text goes after these attributes and before '/>', so the result is one
		// self-closing element ending in a newline.
		buff.append(super.toString());
		buff.append("/>\n");

		return (buff.toString());
	}

}
