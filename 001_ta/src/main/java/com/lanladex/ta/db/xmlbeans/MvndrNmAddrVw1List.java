/*
 * Holds MvndrNmAddrVw1 entries plus one StatusBean, loaded from a DOM node by processNode,
 * appended one at a time by addChild, or swapped in whole by setMvndrNmAddrVw1Beans. All three
 * write the same _children field, so whichever runs last wins. checkStatus checks each entry and
 * then the list status, stopping at the first exception, and toString renders the entries followed
 * by the status inside the list tags.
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

@SuppressWarnings("serial")
public class MvndrNmAddrVw1List extends XmlTagBeanBase implements XmlDocument {
	public final static String TAG_NAME = "hd:mvndr_nm_addr_vw1_list";
	/**
	 * Pairs each tag with the class name that handles it; both the plain tag and the list-entry
	 * tag map to MvndrNmAddrVw1.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME               , MvndrNmAddrVw1List.class.getName(),
		"hd:mvndr_nm_addr_vw1"             , MvndrNmAddrVw1.class.getName(),
		"hd:mvndr_nm_addr_vw1_list_entry"  , MvndrNmAddrVw1.class.getName(),
		"hd:stat"              , StatusBean.class.getName()
	};
	/**
	 * Empty at construction, so the loops in toString and checkStatus simply run zero times until
	 * entries arrive.
	 */
	protected MvndrNmAddrVw1[] _children = new MvndrNmAddrVw1[0];
	protected StatusBean _status = new StatusBean();
	public MvndrNmAddrVw1List() {
	}
	public void processNode(Node node) throws XmlMsgException {
		/*
		 * Get a handle to our root node
		 */
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		/*
		 * Load the beans
		 */
		NodeList rows = root.getElementsByTagName("hd:mvndr_nm_addr_vw1_list_entry");
		// The array is sized to the matched count, so a document with no list-entry elements
		// leaves an empty array rather than keeping the old entries.
		_children = new MvndrNmAddrVw1[rows.getLength()];
		for (int i=0; i<_children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new MvndrNmAddrVw1(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
	}
	public String getBeanTag() {
		return TAG_NAME;
	}
	public void addChild(XmlTagBean child) throws XmlMsgException {
		// A later status child overwrites any earlier one; only the last StatusBean added is kept.
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof MvndrNmAddrVw1) {
			int len = (_children==null ? 0 : _children.length);
			// The array is copied into one slot larger on every call, so adding n children one by
			// one does n array copies.
			MvndrNmAddrVw1[] xc = new MvndrNmAddrVw1[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (MvndrNmAddrVw1) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}
	public MvndrNmAddrVw1[] getMvndrNmAddrVw1Beans() {
		return _children;
	}
	/** @param newBeans New list of MvndrNmAddrVw1 beans. */
	public void setMvndrNmAddrVw1Beans( MvndrNmAddrVw1[] newBeans ) {
		// A null argument is ignored and keeps the current entries; a non-null array is stored as
		// the same reference, so later changes the caller makes to it show up here.
		if ( newBeans != null) {
			_children = newBeans;
		}
	}
	public StatusBean getStatusBean() {
		return _status;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i=0; i<_children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		// Unlike each entry line, the status text is appended without a leading tab.
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
	/** Check each status bean embedded in this object. 
	 * If any bean has status of anything other than OK,
	 * throw an exception.
	 * 
	 * @param lang_cd The message language code.
	 * @throws StatusException A non-OK status was found with user message.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		// With no entries, only the list's own status is checked.
		for (int i=0; i<_children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
