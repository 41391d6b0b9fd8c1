/*
 * Holds a parsed hd:epr_mvndr_list message: an array of EprMvndrBean rows and one StatusBean.
 * processNode rebuilds both fields from a DOM tree in one pass, while addChild takes beans one at
 * a time, appending rows or replacing the status. checkStatus and toString then read whatever
 * either path left.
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

public class EprMvndrList extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:epr_mvndr_list";

	/**
	 * Laid out as tag-name and class-name pairs. Both hd:epr_mvndr and hd:epr_mvndr_list_entry map
	 * to EprMvndrBean.
	 */
	public static String[] TAG_HANDLERS = new String[] {
			TAG_NAME,
			EprMvndrList.class.getName(),
			"hd:epr_mvndr",
			EprMvndrBean.class.getName(),
			"hd:epr_mvndr_list_entry",
			EprMvndrBean.class.getName(),
			"hd:stat",
			StatusBean.class.getName()
	};

	/**
	 * Starts as an empty array, not null, so checkStatus and toString can loop before anything is
	 * added.
	 */
	protected EprMvndrBean[] _children = new EprMvndrBean[0];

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
		// Finds matching elements at any depth, in document order. Only the list_entry tag becomes
		// a row here, not the bare hd:epr_mvndr tag.
		NodeList rows = root
				.getElementsByTagName("hd:epr_mvndr_list_entry");
		_children = new EprMvndrBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new EprMvndrBean(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		// With no hd:stat element, the status is reset to a fresh StatusBean. With several, only
		// the first is used.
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
		} else if (child instanceof EprMvndrBean) {
			// Each append copies the rows into an array one slot longer. For example, 2 rows plus
			// a child give length 3, with the child at index 2.
			int len = (_children == null) ? 0 : _children.length;
			EprMvndrBean[] xc = new EprMvndrBean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (EprMvndrBean) child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child "
					+ child.getBeanTag());
		}
	}

	/**
	 * Rows are checked before the list's own status, and the first StatusException ends the loop.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public EprMvndrBean[] getEprMvndrBeans() {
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
