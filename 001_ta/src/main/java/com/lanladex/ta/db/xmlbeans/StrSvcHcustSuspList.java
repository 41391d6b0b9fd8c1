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

/**
 * Holds the rows and the status read from one XML document. The array starts empty and the status
 * starts as a fresh bean, so neither is null before parsing.
 */
public class StrSvcHcustSuspList extends XmlTagBeanBase implements XmlDocument {

	/** the tag name of this bean */
	public static final String TAG_NAME = "hd:str_svc_hcust_susp_list";

	/** the tag handlers of this bean */
	public static final String[] TAG_HANDLERS = {
		TAG_NAME, StrSvcHcustSuspList.class.getName(),
		"hd:str_svc_hcust_susp", StrSvcHcustSuspBean.class.getName(),
		"hd:str_svc_hcust_susp_list_entry", StrSvcHcustSuspBean.class.getName(),
		"hd:stat", StatusBean.class.getName() };

	// Member vars
	protected StrSvcHcustSuspBean[] _children = new StrSvcHcustSuspBean[0];
	protected StatusBean _status = new StatusBean();

	public StrSvcHcustSuspList() {}

	/**
	 * Process the node for setting attribute values.
	 *
	 * @param node   the Xml Node used to find attribute values.
	 * @exception XmlMsgException thrown when a schema validation error occurs.
	 */
	public void processNode( Node node ) throws XmlMsgException {

		Element root;
        if (node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
            try {
    		    // Any node that is neither a Document nor an Element, such as a text node, fails
    		    // this cast and is reported as an XmlMsgException.
    		    root = (Element)node;
            }
            catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }

        // Get all of the nodes that map to this bean's children and create them
		NodeList rows = root.getElementsByTagName("hd:str_svc_hcust_susp_list_entry");
		// Only list-entry elements are collected, at any depth and in document order. The previous
		// array is replaced, not extended. Plain hd:str_svc_hcust_susp children arrive only
		// through addChild.
		_children = new StrSvcHcustSuspBean[rows.getLength()];
		for (int i=0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new StrSvcHcustSuspBean(n);
		}

        // look for a child status bean, if there was one then use it, if there
        // was not one then instantiate one in memory
        NodeList status = root.getElementsByTagName("hd:stat");
        // Only the first hd:stat found anywhere below the root is used. With none, a fresh status
        // bean replaces any earlier one.
        if (status.getLength() == 0)
            _status = new StatusBean();
        else
            _status = new StatusBean(status.item(0));
	}

	/**
	 * Does nothing; this bean has no attributes of its own.
	 *
	 * @param  tagName  the name of the tag implement this method for.
	 * @param  atts     an Attributes object
	 * @exception XmlMsgException thrown when a schema validation error occurs.
	 */
	public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {}

	/**
	 * Return the tag name of this bean.
	 */
	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * implement the abstract from parent
	 */
	public void addChild( XmlTagBean child ) throws XmlMsgException {
		// A later status child replaces an earlier one, so the last one seen is kept.
		if (child instanceof StatusBean)
			_status = (StatusBean)child;
		else if (child instanceof StrSvcHcustSuspBean) {
			// Grows the array by one per child and copies the old entries each time. The null
			// check also covers a field that was set to null.
			int len = _children == null ? 0 : _children.length;
			StrSvcHcustSuspBean[] xc = new StrSvcHcustSuspBean[len+1];
			if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
			xc[len] = (StrSvcHcustSuspBean)child;
			_children = xc;
		}
		else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}

	/**
	 * Returns the bean's own array, so a caller's changes show up in this list.
	 */
	public StrSvcHcustSuspBean[] getStrSvcHcustSuspBeans() { return _children; }
	public StatusBean getStatusBean() { return _status; }

	/**
	 * Return a printable version of the object.
	 * @return a String representation of this class.
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);

		buff.append( "<" ).append( TAG_NAME ).append(">\n");

		for (int i=0; i < _children.length; i++)
			buff.append("\t").append( _children[i].toString());

		buff.append( _status.toString() );

		buff.append( "</" ).append( TAG_NAME ).append(">\n");
		return buff.toString();
	}

	/**
	 * check the status of the children beans and of this bean
	 *
	 * @exception StatusException
	 */
	public void checkStatus( String lang_cd ) throws StatusException {

		// Rows are checked before the list's own status, and the first exception thrown stops the
		// remaining checks.
		for (int i=0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

}
