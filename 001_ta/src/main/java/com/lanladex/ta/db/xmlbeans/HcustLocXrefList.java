/*
 * Holds an hd:hcust_loc_xref_list element: an array of HcustLocXrefBean entries and one
 * StatusBean. processNode rebuilds both from a DOM tree in one pass, while addChild builds them up
 * one tag at a time. toString nests each entry and the status inside the list tags, and
 * checkStatus checks all entries and then the list status.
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
public class HcustLocXrefList extends XmlTagBeanBase implements XmlDocument
{

    public static final String TAG_NAME = "hd:hcust_loc_xref_list";
    public static String[] TAG_HANDLERS = {
            TAG_NAME, HcustLocXrefList.class.getName(),
            HcustLocXrefBean.TAG_NAME, HcustLocXrefBean.class.getName(),
            HcustLocXrefBean.TAG_NAME + "_list_entry", HcustLocXrefBean.class.getName(),
            "hd:stat", StatusBean.class.getName()
    };

    /**
     * Empty defaults let toString and checkStatus run on a list that was never filled.
     */
    protected HcustLocXrefBean [] _children = new HcustLocXrefBean[0];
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
        // Only "_list_entry" elements become entries, gathered from any depth in document order;
        // the bare hd:hcust_loc_xref tag is not matched here.
        NodeList rows = root.getElementsByTagName(HcustLocXrefBean.TAG_NAME+"_list_entry");
        _children = new HcustLocXrefBean[rows.getLength()];
        for (int i=0; i< _children.length; ++i)
        {
            Node n = rows.item(i);
            _children[i] = new HcustLocXrefBean(n);
        }
        NodeList status = root.getElementsByTagName("hd:stat");
        // A missing hd:stat resets the status to a blank StatusBean; when several exist, the first
        // in document order wins.
        if (status.getLength() == 0)
          _status = new StatusBean();
        else
          _status = new StatusBean(status.item(0));
    }


    /**
     * Nothing is taken from the list tag's own attributes.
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
        // Status beans overwrite the current status; entry beans are appended by copying into an
        // array one slot longer; anything else raises XmlMsgException naming its tag.
        if (child instanceof StatusBean)
            _status = (StatusBean)child;
        else if (child instanceof HcustLocXrefBean)
        {
            int len = (_children==null ? 0 : _children.length);
            HcustLocXrefBean [] xc = new HcustLocXrefBean[len+1];
            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);
            xc[len] = (HcustLocXrefBean)child;
                _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child "+ child.getBeanTag());
    }

    public HcustLocXrefBean[] getHcustLocXrefBeans()
    {
        // Returns the field itself, not a copy.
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
        // An exception from any entry stops the walk before the list's own status is checked.
        for (int i=0; i< _children.length; ++i)
          _children[i].checkStatus(lang_cd);

        _status.checkStatus(lang_cd);
    }
}
