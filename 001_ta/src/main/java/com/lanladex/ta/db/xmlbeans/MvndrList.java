/*
 * Gathers MvndrBean entries and a single StatusBean, either rebuilt wholesale from a DOM node by
 * processNode or built up through repeated addChild calls. The list's own root attributes are
 * ignored, since setAttributes does nothing. Callers read the entries through getMvndrBeans,
 * validate them all with checkStatus, and can render the whole list as tagged text with toString.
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
public class MvndrList extends XmlTagBeanBase implements XmlDocument {

	public final static String TAG_NAME = "hd:mvndr_list";

	/**
	 * Tag and class name alternate here; both the hd:mvndr tag and the hd:mvndr_list_entry tag
	 * resolve to MvndrBean, and hd:stat resolves to StatusBean.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME               , MvndrList.class.getName(),
		"hd:mvndr"             , MvndrBean.class.getName(),
		"hd:mvndr_list_entry"  , MvndrBean.class.getName(),
		"hd:stat"              , StatusBean.class.getName()
	};

	protected MvndrBean[] _children = new MvndrBean[0];
	/**
	 * A default StatusBean is present from construction; the code shown only ever replaces it with
	 * another non-null bean.
	 */
	protected StatusBean _status = new StatusBean();

	public MvndrList() {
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
				// Anything other than a Document or an Element fails this cast, and the resulting
				// ClassCastException is reported as an XmlMsgException.
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		/*
		 * Load the beans
		 */
		NodeList rows = root.getElementsByTagName("hd:mvndr_list_entry");
		_children = new MvndrBean[rows.getLength()];
		for (int i=0; i<_children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new MvndrBean(n);
		}

		NodeList status = root.getElementsByTagName("hd:stat");
		// Only the first hd:stat in document order is used, even one nested inside an entry; when
		// there is none, a fresh default StatusBean replaces any status set earlier.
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

		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof MvndrBean) {
			// A null or empty array both give a length of 0, so the first child ends up alone in a
			// new array of length 1.
			int len = (_children==null ? 0 : _children.length);
			MvndrBean[] xc = new MvndrBean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (MvndrBean) child;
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
	 * Returns the internal array itself, so changes a caller makes to its elements are seen by
	 * checkStatus and toString.
	 */
	public MvndrBean[] getMvndrBeans() {
		return _children;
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
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
}
