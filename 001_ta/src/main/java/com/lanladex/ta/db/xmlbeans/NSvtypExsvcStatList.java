/*
 * Holds an hd:n_svtyp_exsvc_stat_list document as an array of NSvtypExsvcStatBean entries with one
 * StatusBean. processNode replaces both from a DOM tree, addChild appends one bean per call, and
 * getNSvtypExsvcStatBeans hands out the array itself rather than a copy.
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

public class NSvtypExsvcStatList extends XmlTagBeanBase implements XmlDocument {

  //-- Class Constants --//

	public static final String TAG_NAME = "hd:n_svtyp_exsvc_stat_list";

	/**
	 * Pairs of tag name and handler class; entries are located under
	 * hd:n_svtyp_exsvc_stat_list_entry, which matches the bean's getBeanTag.
	 */
	public static String[] TAG_HANDLERS = {
			TAG_NAME, NSvtypExsvcStatList.class.getName(), 
			"hd:n_svtyp_exsvc_stat", NSvtypExsvcStatBean.class.getName(),
			TAG_NAME + "_entry", NSvtypExsvcStatBean.class.getName(), 
			"hd:stat",StatusBean.class.getName()
	};

  //-- Members --//

	protected NSvtypExsvcStatBean _children[] = new NSvtypExsvcStatBean[0];

	protected StatusBean _status = new StatusBean();


  //-- Constructors --//

	public NSvtypExsvcStatList() {
		super();
	}

  //-- Methods --//

	public void processNode(Node node) throws XmlMsgException {
		//-- Assume document was previously well formed Xml
		Element root;
		// Accepts a Document, through its root, or an Element; anything else becomes
		// XmlMsgException.
		if (node instanceof Document)
			root = ((Document) node).getDocumentElement();
		else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		NodeList rows;
		// Finds matching descendants at any depth in document order; with none, the array is empty
		// rather than null.
		rows = root.getElementsByTagName(TAG_NAME + "_entry");
		_children = new NSvtypExsvcStatBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node x = rows.item(i);
			_children[i] = new NSvtypExsvcStatBean(x);
		}

		//-- Status node
		NodeList status = root.getElementsByTagName("hd:stat");
		// Only the first hd:stat is used; a missing one leaves a new empty StatusBean, so
		// checkStatus and toString can call it directly.
		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		//-- There are no Attributes here
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException {
		// A StatusBean replaces the current status; a bean of any other type than the entry class
		// raises XmlMsgException naming its tag.
		if (child instanceof StatusBean)
			_status = (StatusBean) child;
		else if (child instanceof NSvtypExsvcStatBean) {
			// Appends by copying into a new array one element longer, so the array length always
			// equals the number of entries.
			int len = (_children == null ? 0 : _children.length);
			NSvtypExsvcStatBean[] xc = new NSvtypExsvcStatBean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (NSvtypExsvcStatBean) child;
			_children = xc;
		} else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}

	/**
	 * Entry checks run first and stop at the first StatusException, so the list status is reached
	 * only if all entries pass.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

	public NSvtypExsvcStatBean[] getNSvtypExsvcStatBeans() {
		return _children;
	}

	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME);
		buff.append(">\n");
	    // Each entry, and then the status, is indented with one tab inside the list element.
	    for (int i = 0; i < _children.length; i++) {
	      buff.append("\t");
	      buff.append(_children[i].toString());
	    }
	    buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
}
