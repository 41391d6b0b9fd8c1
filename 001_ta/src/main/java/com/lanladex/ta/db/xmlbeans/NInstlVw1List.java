/*
 * Gathers n_instl_vw1 rows and one status block into a single XML document bean. processNode fills
 * it all at once from a DOM node, while addChild fills it one parsed child bean at a time.
 * toString writes the rows and the status back out as XML. checkStatus asks each row, then the
 * list's own status, to raise any StatusException.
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

public class NInstlVw1List extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:n_instl_vw1_list";
	/**
	 * Tag name and handler class name pairs; both the plain row tag and the _list_entry row tag
	 * map to the row bean class.
	 */
	public static final String[] TAG_HANDLERS = new String[] {
		TAG_NAME, NInstlVw1List.class.getName(),
		"hd:n_instl_vw1", NInstlVw1Bean.class.getName(),
		"hd:n_instl_vw1_list_entry", NInstlVw1Bean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};
	/**
	 * Starts as an empty array rather than null, so toString and checkStatus can loop before any
	 * row is added.
	 */
	protected NInstlVw1Bean[] _children = new NInstlVw1Bean[0];
	protected StatusBean _status = new StatusBean();
	
	public NInstlVw1List () { }
	
	public void processNode (Node node) 
		throws XmlMsgException
	{
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// getElementsByTagName searches all descendants in document order, not only direct
		// children, and this path reads only the _list_entry form.
		NodeList rows = root.getElementsByTagName("hd:n_instl_vw1_list_entry");
		_children = new NInstlVw1Bean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new NInstlVw1Bean(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		// With no hd:stat element a fresh StatusBean is used, so this method never leaves _status
		// null.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}
	
	public void setAttributes (String tagName, Attributes atts)
		throws XmlMsgException
	{
		/*noop*/
	}

	public String getBeanTag ()
	{
		return TAG_NAME;
	}

	public void addChild (XmlTagBean child)
		throws XmlMsgException
	{
		if (child instanceof StatusBean) {
			_status = (StatusBean)child;
		} else
			if (child instanceof NInstlVw1Bean) {
			// Grows by one slot per row: with two rows held, a new array of three is made, both
			// rows are copied and the new row goes at index 2.
			int len = (_children == null ? 0 : _children.length);
			NInstlVw1Bean[] xc = new NInstlVw1Bean[len+1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (NInstlVw1Bean)child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}
	}
	
	public NInstlVw1Bean[] getNInstlVw1Beans()
	{
		return _children;
	}
	
	public StatusBean getStatusBean ()
	{
		return _status;
	}

	public String toString ()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append('<').append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; i++) {
			buff.append('\t').append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append('<').append('/').append(TAG_NAME).append(">\n");
		return buff.toString();
	}
	
	public void checkStatus (String lang_cd) 
		throws StatusException
	{
		// Rows are checked in array order before the list status, and the first StatusException
		// ends the walk.
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
