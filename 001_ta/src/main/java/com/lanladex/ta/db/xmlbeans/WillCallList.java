/*
 * Holds a list of will-call entries and one status, filled either at once from a DOM tree by
 * processNode or one bean at a time through addChild as a parser hands over child beans.
 * TAG_HANDLERS tells that parser which bean class to create for each tag. toString writes the
 * children and then the status inside the list tag, and checkStatus checks them in the same order.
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

public class WillCallList extends XmlTagBeanBase implements XmlDocument {


    public static final String TAG_NAME = "hd:will_call_list";
    /**
     * Entries alternate tag name and handling class name; both entry tag forms map to
     * WillCallBean.
     */
    public static final String[] TAG_HANDLERS = {
    	TAG_NAME, WillCallList.class.getName(),	
    	"hd:will_call", WillCallBean.class.getName(),
        "hd:will_call_list_entry", WillCallBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };
    
    protected WillCallBean[] _children = new WillCallBean[0];
    protected StatusBean _status = new StatusBean();

	/**
	 * Replaces both children and status, so anything added earlier through addChild is discarded.
	 * Only "hd:will_call_list_entry" elements are read here, and getElementsByTagName finds them
	 * at any depth below root, not just direct children.
	 */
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
       
		NodeList rows = root.getElementsByTagName("hd:will_call_list_entry");
		_children = new WillCallBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new WillCallBean(n);
		}
        NodeList status = root.getElementsByTagName("hd:stat");
        // With no stat element the status is reset to a fresh default bean, so toString and
        // checkStatus still have a non-null status.
        if ( status.getLength() == 0 ) {
            _status = new StatusBean();
        } else {
            _status = new StatusBean(status.item(0));
        }
	}

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        //no attributes are meaningful in this bean
    }

    /** @return the tag name which this bean handles */
    public String getBeanTag() { return TAG_NAME; }

    /** If we recognize the kind of child that this bean is passing us,
     *  we'll take it and manage it.  In this case we recognize StatusBeans
     *  and WillCallBeans.
     *
     * @param child
     * @throws com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        if ( child instanceof StatusBean ) {
            _status = (StatusBean) child;
        } else if (child instanceof WillCallBean) {
        	// Grows the array by one per child: with 2 children a length-3 array is made, the old
        	// two copied in, and the new child placed at index 2.
        	int len = _children == null ? 0 : _children.length;
        	WillCallBean[] xc = new WillCallBean[len+1];
        	if ( len > 0 ) { System.arraycopy(_children, 0, xc, 0, len); }
        	xc[len] = (WillCallBean) child;
        	_children = xc;
        } else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
    }

	public WillCallBean[] getWillCallBeans() { return _children; }


    public StatusBean getStatusBean() { return _status; }       

    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for ( int i=0; i<_children.length; i++ ) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

    public void checkStatus(String lang_cd) throws StatusException {
        // A StatusException from any child stops the loop, so later children and the list's own
        // status go unchecked.
        for (int i=0; i<_children.length; i++) { _children[i].checkStatus(lang_cd); }
        _status.checkStatus(lang_cd);
    }
    
}
