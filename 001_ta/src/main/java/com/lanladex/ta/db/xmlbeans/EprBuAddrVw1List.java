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

public class EprBuAddrVw1List extends XmlTagBeanBase implements XmlDocument
{
    public static final String TAG_NAME = "hd:epr_bu_addr_vw1_list";
    /**
     * Pairs of tag name and handler class. Both entry tag forms map to EprBuAddrVw1Bean.
     */
    public static String[] TAG_HANDLERS = {
            "hd:epr_bu_addr_vw1_list",      EprBuAddrVw1List.class.getName(),
            "hd:epr_bu_addr_vw1",           EprBuAddrVw1Bean.class.getName(),
            "hd:epr_bu_addr_vw1_list_entry",EprBuAddrVw1Bean.class.getName(),
            "hd:stat",                      StatusBean.class.getName(),
            };

    protected EprBuAddrVw1Bean[] _children = new EprBuAddrVw1Bean[0];
    protected StatusBean _status = new StatusBean();

    /**
     * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument#processNode(Node)
     */
    public void processNode(Node node) throws XmlMsgException
    {
        Element root;
        // A Document is unwrapped to its root element; any other node that is not an Element fails
        // below.
        if (node instanceof Document) root = ((Document)node).getDocumentElement();
        else
        {
        	try { root = (Element)node; }
    	    catch (ClassCastException cce) { throw new XmlMsgException("expected node to be an Element"); }
        }

        // get epr_bu_addr_vw1 children
        NodeList rows = root.getElementsByTagName("hd:epr_bu_addr_vw1_list_entry");
        NodeList plainRows = root.getElementsByTagName("hd:epr_bu_addr_vw1");
        // Both hd:epr_bu_addr_vw1_list_entry and hd:epr_bu_addr_vw1 elements are read, and getElementsByTagName matches
        // them at any depth, not just direct children. The array is rebuilt, so earlier children
        // are dropped.
        _children = new EprBuAddrVw1Bean[rows.getLength() + plainRows.getLength()];
        for (int i=0; i<_children.length; i++)
        {
            Node n = (i < rows.getLength()) ? rows.item(i) : plainRows.item(i - rows.getLength());
            _children[i] = new EprBuAddrVw1Bean(n);
        }

        // get status
        NodeList status = root.getElementsByTagName("hd:stat");
        // Only the first hd:stat in document order is used, wherever it sits. With none, a default
        // StatusBean replaces any earlier one.
        if (status.getLength() == 0) _status = new StatusBean();
        else _status = new StatusBean(status.item(0));
    }

    /**
     * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument#setAttributes(String, Attributes)
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
    }

    /**
     * @see XmlTagBean#getBeanTag()
     */
    public String getBeanTag() { return TAG_NAME; }

    /**
     * @see XmlTagBeanBase#addChild(XmlTagBean)
     */
    public void addChild(XmlTagBean child) throws XmlMsgException
    {
        if (child instanceof StatusBean) _status = (StatusBean)child;
        else if (child instanceof EprBuAddrVw1Bean)
        {
            // Each added entry copies the whole array into one a slot longer. A null array is
            // treated as empty.
            int len = (_children==null)?0:_children.length;
            EprBuAddrVw1Bean[] xc = new EprBuAddrVw1Bean[len+1];
            if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (EprBuAddrVw1Bean)child;
            _children = xc;
        }
        else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * @return Returns _children.
     */
    public  EprBuAddrVw1Bean[]  getEprBuAddrVw1Beans() { return _children; }

    /**
     * Returns the status bean.
     *
     * @return StatusBean
     */
    public StatusBean getStatusBean() { return _status; }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // build XML string
        FastStringBuffer buff = new FastStringBuffer(1024);

        buff.append("<").append(TAG_NAME).append(">\n");

        // add children XML
        for (int i=0; i<_children.length; i++) buff.append("\t").append(_children[i].toString());

        // Status is written after all entries, inside the closing tag.
        buff.append(_status.toString());

        buff.append("</").append(TAG_NAME).append(">\n");

        return buff.toString();
    }

    /**
     * Checks the status of this and all children beans.  If status is not ok, then an exception is thrown.
     *
     * @param lang_cd valid language code for localized message lookup.
     * @throws StatusException
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        // Children are checked before the list's own status, so a failing child's exception is the
        // one thrown.
        for (int i=0; i<_children.length; i++) _children[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
