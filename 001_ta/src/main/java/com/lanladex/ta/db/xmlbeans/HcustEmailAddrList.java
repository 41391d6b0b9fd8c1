/*
 * Holds an hd:hcust_email_addr_list element as an array of HcustEmailAddrBean entries plus one
 * StatusBean. It is filled in one pass from a DOM tree by processNode, or built child by child
 * through addChild, with the TAG_HANDLERS pairs naming the class for each tag. toString writes the
 * list back as nested XML, and checkStatus walks every entry before the list's own status.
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

/**
 *  XML element mapped to Bean
 */
public class HcustEmailAddrList extends XmlTagBeanBase implements XmlDocument
{

    public static final String TAG_NAME = "hd:hcust_email_addr_list";
    public static String[] TAG_HANDLERS = {
            TAG_NAME, HcustEmailAddrList.class.getName(),
            HcustEmailAddrBean.TAG_NAME, HcustEmailAddrBean.class.getName(),
            HcustEmailAddrBean.TAG_NAME + "_list_entry", HcustEmailAddrBean.class.getName(),
            "hd:stat", StatusBean.class.getName()
    };

    /**
     * Starting with an empty array and a blank StatusBean lets toString and checkStatus run before
     * any fill.
     */
    protected HcustEmailAddrBean [] _children = new HcustEmailAddrBean[0];
    protected StatusBean _status = new StatusBean();


    public void processNode(Node node) throws XmlMsgException
    {
        Element root;
        if (node instanceof Document)
            root = ((Document) node).getDocumentElement();
        else
        {
            try
            {
                root = (Element)node;
            }catch (ClassCastException cce){throw new XmlMsgException("expected node to be an Element");}
        }
        // getElementsByTagName matches at any depth below the root, in document order; only the
        // "_list_entry" form is collected, and the old array is replaced, not added to.
        NodeList rows = root.getElementsByTagName(HcustEmailAddrBean.TAG_NAME+"_list_entry");
        _children = new HcustEmailAddrBean[rows.getLength()];
        for (int i=0; i< _children.length; ++i)
        {
            Node n = rows.item(i);
            _children[i] = new HcustEmailAddrBean(n);
        }
        NodeList status = root.getElementsByTagName("hd:stat");
        // With no hd:stat element a fresh blank StatusBean replaces any earlier one; otherwise
        // only the first match is used.
        if (status.getLength() == 0)
          _status = new StatusBean();
        else
          _status = new StatusBean(status.item(0));
    }


    /**
     * The list tag's own attributes are not read.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {

    }

    public String getBeanTag()
    {
        return TAG_NAME;
    }


    public void addChild(XmlTagBean child) throws XmlMsgException
    {
        // A status child replaces the current one; an entry grows the array by one, so two
        // existing entries are copied into a new three-slot array and the child goes at index 2.
        // Any other bean type is rejected.
        if (child instanceof StatusBean)
            _status = (StatusBean)child;
        else if (child instanceof HcustEmailAddrBean)
        {
            int len = (_children==null ? 0 : _children.length);
            HcustEmailAddrBean [] xc = new HcustEmailAddrBean[len+1];
            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (HcustEmailAddrBean)child;
                _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child "+ child.getBeanTag());
    }

    public HcustEmailAddrBean[] getHcustEmailAddrBeans()
    {
        // Returns the field itself, so element changes made by the caller show in this list.
        return _children;
    }

    public StatusBean getStatusBean()
    {
        return _status;
    }

    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");
        for (int i=0; i< _children.length; ++i)
          buff.append("\t").append(_children[i].toString());
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return(buff.toString());
    }


    public void checkStatus(String lang_cd) throws StatusException
    {
        // Entries are checked in order before the list status, so the first StatusException from
        // an entry ends the walk and the list status is not checked.
        for (int i=0; i< _children.length; ++i)
          _children[i].checkStatus(lang_cd);

        _status.checkStatus(lang_cd);
    }
}
