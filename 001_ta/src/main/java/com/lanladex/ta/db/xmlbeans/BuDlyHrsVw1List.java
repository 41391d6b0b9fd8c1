/*
 * Builds a list document of hd:bu_dly_hrs_vw1 entries plus one status bean. processNode fills it
 * from a DOM tree, and addChild fills it one child at a time. toString emits the list element with
 * tab-indented entries followed by the status. checkStatus checks each entry and then the list's
 * own status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class BuDlyHrsVw1List extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:bu_dly_hrs_vw1_list";
	/**
	 * Pairs each handled tag with its class: the list, both entry spellings and the hd:stat status
	 * element.
	 */
	public static String[] TAG_HANDLERS = new String[] {
		TAG_NAME,
	    BuDlyHrsVw1List.class.getName(),
		BuDlyHrsVw1Bean.TAG_NAME,
	    BuDlyHrsVw1Bean.class.getName(),
	    BuDlyHrsVw1Bean.TAG_NAME + "_list_entry",
	    BuDlyHrsVw1Bean.class.getName(),
	    "hd:stat",
	    StatusBean.class.getName()
	};
	
	/**
	 * Empty array and a default StatusBean are present from construction, so toString and
	 * checkStatus never see null before parsing.
	 */
	protected BuDlyHrsVw1Bean[] _children = new BuDlyHrsVw1Bean[0];
	protected StatusBean _status = new StatusBean();
	
	public BuDlyHrsVw1List() {
	}

	public void processNode(Node node) throws XmlMsgException {

		Element root = null;
		if (node instanceof Document) {
			Document doc = (Document) node;
			root = doc.getDocumentElement();
		} else {
			try{ root = (Element) node; } 
            catch(ClassCastException cce){
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Collects every _list_entry element at any depth, in document order, into a new array
		// that replaces any entries already held.
		NodeList rows = root.getElementsByTagName(BuDlyHrsVw1Bean.TAG_NAME + "_list_entry");
		_children = new BuDlyHrsVw1Bean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new BuDlyHrsVw1Bean(n);
		}

		NodeList status = root.getElementsByTagName("hd:stat");
		// A missing hd:stat leaves a fresh default StatusBean; when several are present, only the
		// first in document order is kept.
		if(status.getLength() == 0){
			_status = new StatusBean();
		}
		else{
			_status = new StatusBean(status.item(0));
		}
	}

	/**
	 * The list element's own attributes are ignored; only its children matter.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * Status children replace the current status; entries are appended by copying into an array
	 * one longer, so each add costs time proportional to the current count; other types raise
	 * XmlMsgException naming their tag.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if(child instanceof StatusBean){
			_status = (StatusBean) child;
		}
		else if (child instanceof BuDlyHrsVw1Bean){
			int len = (_children == null) ? 0 : _children.length;
			BuDlyHrsVw1Bean[] xc = new BuDlyHrsVw1Bean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
            xc[len] = (BuDlyHrsVw1Bean)child;
            _children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

    /**
     * Gives back the internal array, not a copy.
     */
    public BuDlyHrsVw1Bean[] getBuDlyHrsVw1Beans(){
		return _children;
	}

	public StatusBean getStatusBean(){
		return _status;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		
		for (int i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}

		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();

	}

	/**
	 * Children are checked first in array order, so a StatusException from any entry is thrown
	 * before the list status is examined.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
        for(int i = 0; i < _children.length; i++){
            _children[i].checkStatus(lang_cd);
        }
		_status.checkStatus(lang_cd);
	}
}
