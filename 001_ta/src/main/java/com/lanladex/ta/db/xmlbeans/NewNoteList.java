/*
 * Holds two kinds of note rows, order notes and service notes, plus one status in a
 * hd:new_note_list document. processNode fills both arrays from a DOM tree by tag name, and
 * addChild sorts incoming beans into the matching array by type. toString and checkStatus then
 * visit all order notes, then all service notes, then the status. Because of this split, the
 * relative order of mixed order and service notes in the input is not kept.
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

public class NewNoteList extends XmlTagBeanBase  implements XmlDocument
{
	public static final String TAG_NAME = "hd:new_note_list";
	/**
	 * Pairs each note tag, in plain and _list_entry form, with its handler class, plus the list
	 * and status tags.
	 */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, NewNoteList.class.getName(),
		"hd:cust_ord_note_n_tklr_vw1", CustOrdNoteNTklrVw1Bean.class.getName(),
		"hd:cust_ord_note_n_tklr_vw1_list_entry", CustOrdNoteNTklrVw1Bean.class.getName(),
		"hd:svc_note_n_tklr_vw1", SvcNoteNTklrVw1Bean.class.getName(),
		"hd:svc_note_n_tklr_vw1_list_entry", SvcNoteNTklrVw1Bean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};

	protected CustOrdNoteNTklrVw1Bean[] _ordbeans;
	protected SvcNoteNTklrVw1Bean[] _svcbeans;
	protected StatusBean _status;

	public NewNoteList() {
		_ordbeans = new CustOrdNoteNTklrVw1Bean[0];
		_svcbeans = new SvcNoteNTklrVw1Bean[0];
		_status = new StatusBean();
	}
	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if(node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// First handle the order note list entries
		NodeList rows = root.getElementsByTagName("hd:cust_ord_note_n_tklr_vw1_list_entry");
		// Only the _list_entry form is searched, at any depth below the root, in document order.
		_ordbeans = new CustOrdNoteNTklrVw1Bean[rows.getLength()];
		for(int i = 0; i < _ordbeans.length; i++) {
			Node n = rows.item(i);
			_ordbeans[i] = new CustOrdNoteNTklrVw1Bean(n);
		}

		// Then handle the service note list entries
		rows = root.getElementsByTagName("hd:svc_note_n_tklr_vw1_list_entry");
		// The rows variable is reused; the order-note array is already built, so this second
		// search leaves it untouched.
		_svcbeans = new SvcNoteNTklrVw1Bean[rows.getLength()];
		for(int i = 0; i < _svcbeans.length; i++) {
			Node n = rows.item(i);
			_svcbeans[i] = new SvcNoteNTklrVw1Bean(n);
		}

		// Now handle the status
		NodeList status = root.getElementsByTagName("hd:stat");
		// The first hd:stat under the root is used; otherwise a blank StatusBean keeps _status
		// non-null.
		if(status.getLength() == 0) _status = new StatusBean();
		else _status = new StatusBean(status.item(0));
	}
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * The type test picks the array: a CustOrdNoteNTklrVw1Bean goes to _ordbeans and a
	 * SvcNoteNTklrVw1Bean to _svcbeans, each by copying into an array one longer. With two service
	 * notes stored, a third makes a new array of three with the new note at index 2.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if(child instanceof StatusBean) {
			_status = (StatusBean)child;
		} else if(child instanceof CustOrdNoteNTklrVw1Bean) {
			int len = _ordbeans==null?0:_ordbeans.length;

			CustOrdNoteNTklrVw1Bean[] xc = new CustOrdNoteNTklrVw1Bean[len+1];
			if(len > 0) System.arraycopy(_ordbeans, 0, xc, 0, len);
			xc[len] = (CustOrdNoteNTklrVw1Bean)child;
			_ordbeans = xc;
		} else if(child instanceof SvcNoteNTklrVw1Bean) {
			int len = _svcbeans==null?0:_svcbeans.length;

			SvcNoteNTklrVw1Bean[] xc = new SvcNoteNTklrVw1Bean[len+1];
			if(len > 0) System.arraycopy(_svcbeans, 0, xc, 0, len);
			xc[len] = (SvcNoteNTklrVw1Bean)child;
			_svcbeans = xc;
		} else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}

	/**
	 * Both note getters hand back the internal arrays, not copies.
	 */
	public CustOrdNoteNTklrVw1Bean[] getCustOrdNoteNTklrVw1Beans() {
		return _ordbeans;
	}

	public SvcNoteNTklrVw1Bean[] getSvcNoteNTklrVw1Beans() {
		return _svcbeans;
	}
	
	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");

		for(int i = 0; i < _ordbeans.length; i++) {
			buff.append("\t").append(_ordbeans[i].toString());
		}

		for(int i = 0; i < _svcbeans.length; i++) {
			buff.append("\t").append(_svcbeans[i].toString());
		}
		buff.append(_status.toString());

		buff.append("</").append(TAG_NAME).append(">\n");

		return buff.toString();
	}

	/**
	 * Order notes are checked first, then service notes, then the list status; the first
	 * StatusException stops the walk.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for(int i = 0; i < _ordbeans.length; i++) {
			_ordbeans[i].checkStatus(lang_cd);
		}

		for(int i = 0; i < _svcbeans.length; i++) {
			_svcbeans[i].checkStatus(lang_cd);
		}

		_status.checkStatus(lang_cd);
	}
}
