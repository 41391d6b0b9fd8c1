/*
 * Keeps NBuTypBean entries and one StatusBean, either loaded together from a DOM node by
 * processNode or added one at a time by addChild. Because processNode rebuilds _children and
 * _status from the node, anything added earlier through addChild is discarded. checkStatus
 * validates the entries and then the status, and toString produces the list as indented tagged
 * text.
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
public class NBuTypList extends XmlTagBeanBase implements XmlDocument {

	public final static String TAG_NAME = "hd:n_bu_typ_list";

	/**
	 * Even indices hold tags, odd indices the class name handling the tag just before, with both
	 * the n_bu_typ and n_bu_typ_list_entry tags going to NBuTypBean.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME               , NBuTypList.class.getName(),
		"hd:n_bu_typ"             , NBuTypBean.class.getName(),
		"hd:n_bu_typ_list_entry"  , NBuTypBean.class.getName(),
		"hd:stat"              , StatusBean.class.getName()
	};

	protected NBuTypBean[] _children = new NBuTypBean[0];
	protected StatusBean _status = new StatusBean();

	public NBuTypList() {
	}

	public void processNode(Node node) throws XmlMsgException {
		/*
		 * Get a handle to our root node
		 */
		Element root;
		// For a whole Document the work starts at its document element; any other node must itself
		// be an Element.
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
		NodeList rows = root.getElementsByTagName("hd:n_bu_typ_list_entry");
		// Each matching element becomes a new NBuTypBean built from that node, in the order
		// getElementsByTagName returns them, which is document order.
		_children = new NBuTypBean[rows.getLength()];
		for (int i=0; i<_children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new NBuTypBean(n);
		}

		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}

	}

	/**
	 * Attributes on the list tag itself are not read or stored.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException {

		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof NBuTypBean) {
			// With 3 entries, len is 3, a length-4 array receives copies of indices 0 to 2, and
			// the new child goes at index 3; any child that is neither a StatusBean nor an
			// NBuTypBean is rejected with an XmlMsgException.
			int len = (_children==null ? 0 : _children.length);
			NBuTypBean[] xc = new NBuTypBean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (NBuTypBean) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}

	/**
	 * Check each status bean embedded in _children.  If any bean has a status
	 * other than OK, throw an exception.
	 * Also check _status.  If no exception is thrown, then everything is fine.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i=0; i<_children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	/**
	 * Hands back the live internal array rather than a copy.
	 */
	public NBuTypBean[] getNBuTypBeans() {
		return _children;
	}

	public StatusBean getStatusBean() {
		return _status;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The 1024 passed here only sets the buffer's starting size; each entry and the status
		// line are prefixed with a tab.
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i=0; i<_children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
}
