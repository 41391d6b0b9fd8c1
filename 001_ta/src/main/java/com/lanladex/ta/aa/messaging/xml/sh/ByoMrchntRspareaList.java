/*
 * Reads an hd:byo_mrchnt_rsparea_list element into an array of ByoMrchntRspareaBean rows and one
 * StatusBean, replacing both on every processNode call. checkStatus hands a language code to each
 * row and then to the list status, and toString nests the rows' own output inside the list tag.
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

public class ByoMrchntRspareaList implements XmlDocument {
	public static final String TAG_NAME = "hd:byo_mrchnt_rsparea_list";

	protected ByoMrchntRspareaBean[] _beans = new ByoMrchntRspareaBean[0];
	protected StatusBean _status = new StatusBean();
	static {
		try {
			// 	register this class with DocumentHandlers
			DocumentHandlers.setHandlerFor(TAG_NAME, ByoMrchntRspareaList.class);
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
	
		// Rows are every "hd:byo_mrchnt_rsparea_list_entry" element below root, at any depth, in
		// document order; two such elements give an array of length 2, none gives an empty array.
		NodeList rows = root.getElementsByTagName(ByoMrchntRspareaBean.TAG_NAME + "_list_entry");
		_beans = new ByoMrchntRspareaBean[rows.getLength()];
		for (int i = 0; i < _beans.length; ++i) {
			Node n = rows.item(i);
			_beans[i] = new ByoMrchntRspareaBean(n);
		}
		
		// The first "hd:stat" found supplies the status; with none, a fresh StatusBean is stored
		// so getStatusBean never returns null.
		NodeList status = root.getElementsByTagName("hd:stat");
		if (status.getLength()==0) {
			_status = new StatusBean();
		}
		else {
		_status = new StatusBean(status.item(0));

		}
	}

	public void checkStatus(String lang_cd) throws StatusException {
		// The loop stops at the first row whose check throws, and then the list status is not
		// checked.
		for (int i = 0; i < _beans.length; ++i) {
			_beans[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	public ByoMrchntRspareaBean[] getByoMrchntRspareaBeans() {
		return _beans;
	}

	public StatusBean getStatusBean() {
		return _status;
	}

	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		// Each row's text already ends in a newline, so a leading tab is all it takes to indent
		// it.
		for (int i = 0; i < _beans.length; ++i) {
			buff.append("\t").append(_beans[i].toString());
		}
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
}
