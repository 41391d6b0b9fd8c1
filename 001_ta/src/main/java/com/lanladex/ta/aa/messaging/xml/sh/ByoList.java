/*
 * Turns an hd:byo_list element into an array of ByoBean rows plus one StatusBean. processNode
 * rebuilds both from the node, checkStatus passes a language code to every row and then to the
 * list status, and the getters and toString expose the result. Both fields start as empty defaults
 * and processNode always assigns non-null values, so the getters never return null.
 */
package com.lanladex.ta.aa.messaging.xml.sh;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ByoList implements XmlDocument {
	public static final String TAG_NAME = "hd:byo_list";

	protected ByoBean[] _beans = new ByoBean[0];
	protected StatusBean _status = new StatusBean();
	static {
		try {
			// 	register this class with DocumentHandlers
			DocumentHandlers.setHandlerFor(TAG_NAME, ByoList.class);
		}
		catch (Throwable iae) {
			iae.printStackTrace();
		}
	}

	public void processNode(Node node) throws XmlMsgException {
		Element root = null;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		}
		else {
			try {
				root = (Element)node;
			}
			catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
	
		// getElementsByTagName finds rows at any depth in document order; three
		// "hd:byo_list_entry" elements give an array of length 3 with beans[0] built from the
		// first, and none gives an empty array.
		NodeList rows = root.getElementsByTagName(ByoBean.TAG_NAME + "_list_entry");
		_beans = new ByoBean[rows.getLength()];
		for (int i = 0; i < _beans.length; ++i) {
			Node n = rows.item(i);
			_beans[i] = new ByoBean(n);
		}
		
		// Only the first "hd:stat" is used; when there is none, a new StatusBean replaces whatever
		// an earlier call stored.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength()==0) {
			_status = new StatusBean();
		}
		else {
		_status = new StatusBean(status.item(0));

		}
	}

	public void checkStatus(String lang_cd) throws StatusException {
		// Rows are checked in array order before the list status, and the first StatusException
		// stops the rest.
		for (int i = 0; i < _beans.length; ++i) {
			_beans[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public ByoBean[] getByoBeans() {
		// Hands out the array itself, so changes a caller makes to it show in this list.
		return _beans;
	}

	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _beans.length; ++i) {
			buff.append("\t").append(_beans[i].toString());
		}
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
}
