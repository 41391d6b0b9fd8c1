package com.lanladex.ta.aa.messaging.xml.interfaces;

import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import org.w3c.dom.Node;

/**
 * This interface defines the methods that XML message document handlers must
 * implement.
 *
 */
public interface XmlDocument {

	/**
	 * Implementations here accept either a Document, using its root element, or an Element.
	 */
	public void processNode(Node node) throws XmlMsgException;

	public void checkStatus(String lang_cd) throws StatusException;

}
