/*
 * Collects n_so_mer_cc_rsn_vw1 entry beans and one StatusBean into a list document. processNode
 * fills it all at once from a DOM tree, while a parser can instead add children one at a time
 * through addChild. toString renders the whole list back as XML. checkStatus runs the entries'
 * checks before the list's own status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.xml.sax.Attributes;

public class NSoMerCcRsnVw1List extends XmlTagBeanBase implements XmlDocument {

    public static final String TAG_NAME = "hd:n_so_mer_cc_rsn_vw1_list";
    public static final String[] TAG_HANDLERS = {
        TAG_NAME, NSoMerCcRsnVw1List.class.getName(),
        "hd:n_so_mer_cc_rsn_vw1", NSoMerCcRsnVw1ListEntryBean.class.getName(),
        "hd:n_so_mer_cc_rsn_vw1_list_entry", NSoMerCcRsnVw1ListEntryBean.class.getName(),
        "hd:stat", StatusBean.class.getName() };
    
    /**
     * Starts as an empty array, not null, so toString and checkStatus work on a list that was
     * never filled.
     */
    protected NSoMerCcRsnVw1ListEntryBean[] _children = new NSoMerCcRsnVw1ListEntryBean[0];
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
        // getElementsByTagName searches all descendants in document order and matches the
        // qualified name, so entries at any depth are found but only under the hd prefix.
        org.w3c.dom.NodeList rows = root.getElementsByTagName("hd:n_so_mer_cc_rsn_vw1_list_entry");
        _children = new NSoMerCcRsnVw1ListEntryBean[rows.getLength()];
        for (int i=0; i<_children.length; i++) {
            org.w3c.dom.Node n = rows.item(i);
            _children[i] = new NSoMerCcRsnVw1ListEntryBean(n);
        }
        // Only the first hd:stat found is used; with none, a fresh StatusBean replaces any earlier
        // status.
        rows = root.getElementsByTagName("hd:stat");
        if (rows.getLength() == 0) {
            _status = new StatusBean();
        } else {
        	_status = new StatusBean(rows.item(0));
        }
    }
        
    /**
     * The list tag's own attributes are not read.
     */
    public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {
    }

    public String getBeanTag() {
        return TAG_NAME;
    }

    public void addChild( XmlTagBean child ) throws XmlMsgException {
		// A later StatusBean replaces an earlier one instead of being kept alongside it.
		if (child instanceof StatusBean) {
			_status = (StatusBean)child;
		} else if (child instanceof NSoMerCcRsnVw1ListEntryBean) {
			// The array grows by one per call and the old contents are copied, so adding three
			// entries builds arrays of length 1, 2 and 3; a null array counts as empty.
			int len = (_children == null) ? 0 : _children.length;
			NSoMerCcRsnVw1ListEntryBean[] xc = new NSoMerCcRsnVw1ListEntryBean[len+1];
			if (len > 0) System.arraycopy(_children,0,xc,0,len);
			xc[len] = (NSoMerCcRsnVw1ListEntryBean)child;
			_children = xc;
		} else {
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}
    }
    
    /**
     * Returns the field itself, so writes into the array change this list.
     */
    public NSoMerCcRsnVw1ListEntryBean[] getNSoMerCcRsnVw1ListEntryBeans() {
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
     * Entries are checked in array order before the list status; the first StatusException thrown
     * stops the remaining checks.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        for (int i=0; i<_children.length; i++) {
             _children[i].checkStatus(lang_cd);
           
        }
        _status.checkStatus(lang_cd);
    }
}
