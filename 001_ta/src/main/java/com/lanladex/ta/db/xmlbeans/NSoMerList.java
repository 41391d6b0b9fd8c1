/*
 * Gathers NSoMerBean rows and one StatusBean into a list document. processNode fills it from a DOM
 * tree in one pass, and addChild adds one child at a time. toString writes the list as XML, with
 * each row on a tab-indented line and the status last. checkStatus checks the rows before the list
 * status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.xml.sax.Attributes;

public class NSoMerList extends XmlTagBeanBase implements XmlDocument {

    public static final String TAG_NAME = "hd:n_so_mer_list";
    public static final String[] TAG_HANDLERS = {
        TAG_NAME, NSoMerList.class.getName(),
        "hd:n_so_mer", NSoMerBean.class.getName(),
        "hd:n_so_mer_list_entry", NSoMerBean.class.getName(),
        "hd:stat", StatusBean.class.getName() };
    
    /**
     * An empty array rather than null, so an unfilled list renders and checks without error.
     */
    protected NSoMerBean[] _children = new NSoMerBean[0];
    protected StatusBean _status = new StatusBean();
    
    public void processNode(org.w3c.dom.Node node) throws XmlMsgException {
    	org.w3c.dom.Element root;
        if (node instanceof org.w3c.dom.Document) {
            root  = ((org.w3c.dom.Document)node).getDocumentElement();
        } else {
            try {
                root  = (org.w3c.dom.Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // Finds matching elements at any depth, in document order, by qualified name; elements
        // named plain hd:n_so_mer are not collected here.
        org.w3c.dom.NodeList rows = root.getElementsByTagName("hd:n_so_mer_list_entry");
        _children = new NSoMerBean[rows.getLength()];
        for (int i=0; i<_children.length; i++) {
            org.w3c.dom.Node n = rows.item(i);
            _children[i] = new NSoMerBean(n);
        }
        // Uses only the first hd:stat; with none, the status is reset to a new StatusBean.
        rows = root.getElementsByTagName("hd:stat");
        if (rows.getLength() == 0) {
            _status = new StatusBean();
        } else {
        	_status = new StatusBean(rows.item(0));
        }
    }
        
    public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {
    }

    public String getBeanTag() {
        return TAG_NAME;
    }

    public void addChild( XmlTagBean child ) throws XmlMsgException {
		if (child instanceof StatusBean) {
			_status = (StatusBean)child;
		} else if (child instanceof NSoMerBean) {
			// Copies into an array one longer on each call, so n additions cost n copies of
			// growing arrays; null is treated as empty.
			int len = (_children == null) ? 0 : _children.length;
			NSoMerBean[] xc = new NSoMerBean[len+1];
			if (len > 0) System.arraycopy(_children,0,xc,0,len);
			xc[len] = (NSoMerBean)child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}
    }
    
    /**
     * Hands out the internal array, not a copy.
     */
    public NSoMerBean[] getNSoMerBeans() {
    	return _children;
    }
    
    public StatusBean getStatusBean() {
    	return _status;
    }
    
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for (int i=0; i<_children.length; i++) {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }
    
    /**
     * Stops at the first StatusException, so a failing row hides any later row's status and the
     * list status.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i=0; i<_children.length; i++) {
             _children[i].checkStatus(lang_cd);
           
        }
        _status.checkStatus(lang_cd);
    }
}
