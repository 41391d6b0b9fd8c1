/*
 * Holds a list of EprByoBean entries plus one StatusBean, filled either all at once from a DOM
 * tree by processNode or one child at a time through addChild as handlers named in TAG_HANDLERS
 * deliver beans. checkStatus walks every entry and then the list status, and toString writes the
 * list back out with the entries before the status.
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

public class EprByoList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:epr_byo_list";

	/**
	 * Pairs of tag name then handler class name; both the single-record tag and the list-entry tag
	 * map to EprByoBean.
	 */
	public static String[] TAG_HANDLERS  = {
		TAG_NAME,			EprByoList.class.getName(),
		"hd:epr_byo",			EprByoBean.class.getName(),
		"hd:epr_byo_list_entry",	EprByoBean.class.getName(),
		"hd:stat",			StatusBean.class.getName()
	};

	protected EprByoBean[] _children = new EprByoBean[0];
 
	protected StatusBean _status = new StatusBean();

	public void processNode(Node node) throws XmlMsgException {
		Element root;
		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		}
		else {
			try {root = (Element) node;}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Matches descendants at any depth, in document order, and throws away any children added
		// earlier; bare hd:epr_byo tags are not read on this path.
		NodeList rows = root.getElementsByTagName(
			"hd:epr_byo_list_entry");
		_children = new EprByoBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new EprByoBean(n);
		}
		// Takes the first hd:stat at any depth below root, which may sit inside an entry rather
		// than belong to the list; with none, the status resets to an empty StatusBean.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength() == 0) {
			_status = new StatusBean(); 
		}
		else {
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof EprByoBean) {
			int len = (_children == null) ? 0 : _children.length;
			EprByoBean[] xc = new EprByoBean[len+1];
			if (len > 0) {System.arraycopy(_children,0,xc,0,len);}
			xc[len] = (EprByoBean) child;
			_children = xc;
		}
		else {
			throw new XmlMsgException("Unrecognized child " +
				child.getBeanTag());
		}
	}

	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public EprByoBean[] getEprByoBeans() {return _children;}
	public StatusBean getStatusBean() {return _status;}

	/**
	 * Each entry is prefixed by a tab, followed by the status and then the closing tag.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff
			.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff
			.append("\t").append(_status.toString())
			.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}


}
