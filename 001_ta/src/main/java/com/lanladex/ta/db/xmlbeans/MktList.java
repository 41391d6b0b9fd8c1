/*
 * Collects MktBean entries and one StatusBean, filled either in one pass from a DOM node by
 * processNode or one child at a time through addChild. Both paths write the same two fields, and
 * processNode replaces the whole array rather than appending to it. checkStatus then checks each
 * entry and the list status, and toString writes everything back out between the list's opening
 * and closing tags.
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
public class MktList extends XmlTagBeanBase implements XmlDocument {

	public final static String TAG_NAME = "hd:mkt_list";

	/**
	 * Laid out as alternating tag and class-name pairs: each even index holds a tag and the next
	 * index the class for it, so the plain and the list-entry tag both map to MktBean.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME       , MktList.class.getName(),
		"hd:mkt"               , MktBean.class.getName(),
		"hd:mkt_list_entry"    , MktBean.class.getName(),
		"hd:stat"              , StatusBean.class.getName()
	};

	/**
	 * Starts as an empty array rather than null, so checkStatus, toString and getMktBeans work
	 * before anything is loaded.
	 */
	protected MktBean[] _children = new MktBean[0];
	protected StatusBean _status = new StatusBean();

	public MktList() {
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
		NodeList rows = root.getElementsByTagName("hd:mkt_list_entry");
		// getElementsByTagName matches descendants at any depth, in document order; only
		// list-entry elements are read here, so plain hd:mkt elements are not loaded by this path.
		_children = new MktBean[rows.getLength()];
		for (int i=0; i<_children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new MktBean(n);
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

		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof MktBean) {
			int len = (_children==null ? 0 : _children.length);
			// The array grows by exactly one per call: with 2 entries, a length-3 array is made,
			// indices 0 and 1 are copied, and the child is stored at index 2.
			MktBean[] xc = new MktBean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (MktBean) child;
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
		// Entries are checked in array order before the list status, so the first entry that
		// throws ends the walk and _status is not checked.
		for (int i=0; i<_children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public MktBean[] getMktBeans() {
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
