/*
 * Holds the EprMktBean entries of a market list plus the list's StatusBean, filled from a DOM tree
 * by processNode or one child at a time by addChild from handlers named in TAG_HANDLERS.
 * checkStatus checks every entry in order and then the list status, and toString renders the
 * entries before the status inside the list tag.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class EprMktList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:epr_mkt_list";

	public static String[] TAG_HANDLERS  = {
		TAG_NAME,			EprMktList.class.getName(),
		EprMktBean.TAG_NAME,		EprMktBean.class.getName(),
		"hd:epr_mkt_list_entry",	EprMktBean.class.getName(),
		"hd:stat",			StatusBean.class.getName()
	};

	protected EprMktBean[] _children = new EprMktBean[0];
 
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

		// Only list-entry tags are read here, one bean per match in document order, and the new
		// array discards earlier children.
		NodeList rows = root.getElementsByTagName(
			"hd:epr_mkt_list_entry");
		_children = new EprMktBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new EprMktBean(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		// status holds matches at any depth, so directChild is given root to choose among them.
		Node listStat = Utils.directChild(status, root);
		// A missing direct hd:stat child yields an empty StatusBean. Extra hd:stat elements are ignored.
		if (listStat == null) {
			_status = new StatusBean(); 
		}
		else {
			_status = new StatusBean(listStat);
		}
	}

	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{}

	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * Each entry call copies the current array into one a slot longer and appends to it. With two
	 * entries, a third gives a new array of three with the child at index 2. A later StatusBean
	 * replaces the earlier one, and any other bean type is rejected.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		if (child instanceof StatusBean) {
			_status = (StatusBean) child;
		}
		else if (child instanceof EprMktBean) {
			int len = (_children == null) ? 0 : _children.length;
			EprMktBean[] xc = new EprMktBean[len+1];
			if (len > 0) {System.arraycopy(_children,0,xc,0,len);}
			xc[len] = (EprMktBean) child;
			_children = xc;
		}
		else {
			throw new XmlMsgException("Unrecognized child " +
				child.getBeanTag());
		}
	}

	/**
	 * Entries are checked before the list status, so the first failing entry's StatusException
	 * stops the loop and the list status goes unchecked.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public EprMktBean[] getEprMktBeans() {return _children;}
	public StatusBean getStatusBean() {return _status;}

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
