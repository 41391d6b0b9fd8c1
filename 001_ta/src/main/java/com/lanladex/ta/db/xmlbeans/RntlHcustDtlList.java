/*
 * Collects RntlHcustDtlBean rows and one StatusBean for an hd:rntl_hcust_dtl_list document.
 * processNode rebuilds both from a DOM tree in one pass, while addChild appends one bean at a
 * time. toString writes the rows and status between the list's start and end tags, and checkStatus
 * checks each row and then the status.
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

public class RntlHcustDtlList extends XmlTagBeanBase implements
		XmlDocument {

	public final static String TAG_NAME = "hd:rntl_hcust_dtl_list";
	/**
	 * Name/class pairs: the bare row tag and the list-entry row tag both build RntlHcustDtlBean.
	 */
	public static final String[] TAG_HANDLERS = {
		// should be a RNTL_HCUST_DTL_LIST element
		TAG_NAME, RntlHcustDtlList.class.getName(),
		// but it can contain RNTL_HCUST_DTL elements
		RntlHcustDtlBean.TAG_NAME, RntlHcustDtlBean.class.getName(),
		// or RNTL_HCUST_DTL_LIST_ENTRY elements
		"hd:rntl_hcust_dtl_list_entry", RntlHcustDtlBean.class.getName(),
		// also should have a STATUS child
		"hd:stat", StatusBean.class.getName() };

	/**
	 * Empty array and default status from the start, so toString and checkStatus work on a list
	 * that nothing has been added to.
	 */
	protected RntlHcustDtlBean[] _children = new RntlHcustDtlBean[0];
	protected StatusBean _status = new StatusBean();

	

	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Searches all descendants by the list-entry name and by the bare hd:rntl_hcust_dtl name;
		// the list-entry rows come first.
		NodeList rows = root.getElementsByTagName( "hd:rntl_hcust_dtl_list_entry" );
		NodeList plainRows = root.getElementsByTagName( RntlHcustDtlBean.TAG_NAME );
		// The array is sized for both lookups together. With two list-entry rows and three bare
		// rows it holds five, and i = 3 reads plainRows.item(1).
		_children = new RntlHcustDtlBean[rows.getLength() + plainRows.getLength()];
		for (int i=0; i < _children.length; i++) {
			Node n = (i < rows.getLength()) ? rows.item(i) : plainRows.item(i - rows.getLength());
			_children[i] = new RntlHcustDtlBean(n);
		}
		// Takes the first hd:stat at any depth. If none exists, a new default StatusBean replaces
		// whatever was there.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
	}

	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
		// no attributes on the list tag itself
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean)
			_status = (StatusBean)child;
		else if (child instanceof RntlHcustDtlBean) {
			// A null array counts as empty. Each call copies the old rows into an array one longer
			// and puts the new bean last.
			int len = (_children == null) ? 0 : _children.length;
			RntlHcustDtlBean[] xc = new RntlHcustDtlBean[len + 1];
			if (len > 0)
				System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (RntlHcustDtlBean)child;
			_children = xc;
		}
		else
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
	}

	/**
	 * Returns the held array itself, so any change a caller makes to its slots shows up in this
	 * list.
	 */
	public RntlHcustDtlBean[] getRntlHcustDtlBeans() {
		return _children;
	}
	
	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {

		FastStringBuffer buff = new FastStringBuffer(1024);
		int i;

		buff.append("<").append(TAG_NAME).append(">\n");

		for (i = 0; i < _children.length; i++) {
			// Each row is prefixed with a tab, and the row's own toString supplies the closing
			// '/>' and newline.
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");

		return (buff.toString());
	}

	public void checkStatus(String lang_cd) throws StatusException {

		// A StatusException from any row stops the loop, so the list's status is checked only if
		// every row passes.
		for (int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);

		_status.checkStatus(lang_cd);
	}
}
