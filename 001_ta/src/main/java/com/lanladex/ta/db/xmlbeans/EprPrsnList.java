/*
 * Holds a parsed hd:epr_prsn_list message as an array of EprPrsnBean rows plus one StatusBean.
 * processNode rebuilds both from a DOM tree at once. addChild instead receives beans one by one,
 * appending rows and replacing the status. checkStatus and toString read whatever those paths
 * left.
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

public class EprPrsnList extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:epr_prsn_list";

	/**
	 * Tag/class pairs: EprPrsnBean.TAG_NAME and the list-entry tag both map to EprPrsnBean, and
	 * hd:stat maps to StatusBean.
	 */
	public static String[] TAG_HANDLERS = new String[] {
			TAG_NAME,
			EprPrsnList.class.getName(),
			EprPrsnBean.TAG_NAME,
			EprPrsnBean.class.getName(),
			"hd:epr_prsn_list_entry",
			EprPrsnBean.class.getName(),
			"hd:stat",
			StatusBean.class.getName()
	};

	protected EprPrsnBean[] _children = new EprPrsnBean[0];

	protected StatusBean _status = new StatusBean();

	public void processNode(Node node) throws XmlMsgException {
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
		// Only list-entry elements become rows. They are found at any depth in document order, and
		// each is parsed by the EprPrsnBean constructor.
		NodeList rows = root
				.getElementsByTagName("hd:epr_prsn_list_entry");
		_children = new EprPrsnBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new EprPrsnBean(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		// A missing hd:stat resets the status to an empty StatusBean. When several exist, only the
		// first counts.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));

		}
	}

	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	@Override
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		} else if (child instanceof EprPrsnBean) {
			// Grows by one slot per call, copying the old rows first. For example, 3 rows give a
			// new array of 4 with the child at index 3.
			int len = (_children == null) ? 0 : _children.length;
			EprPrsnBean[] xc = new EprPrsnBean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (EprPrsnBean) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child "
					+ child.getBeanTag());
		}
	}

	/**
	 * Rows are checked in order before the list's own status, so the first failing row's exception
	 * is the one raised.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public EprPrsnBean[] getEprPrsnBeans() {
		return _children;
	}

	public StatusBean getStatusBean() {
		return _status;
	}

	@Override
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

}
