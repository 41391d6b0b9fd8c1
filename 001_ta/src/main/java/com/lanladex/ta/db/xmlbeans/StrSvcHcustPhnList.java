/*
 * Maps an XML phone list onto an array of phone entry beans plus one status bean. Content arrives
 * either all at once through processNode from a DOM tree, or bean by bean through addChild, which
 * grows the array on each call. The accessors expose what was loaded, toString writes it back as
 * XML text, and checkStatus walks the entries and then the list's own status.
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

public class StrSvcHcustPhnList
        extends XmlTagBeanBase
        implements XmlDocument
{
    public static final String TAG_NAME = "hd:str_svc_hcust_phn_list";
    /**
     * Tag names and bean class names alternate in pairs. Both the plain and the list-entry phone
     * tags map to the same bean class, and the status tag maps to StatusBean.
     */
    public static final String[] TAG_HANDLERS =
    {
        "hd:str_svc_hcust_phn_list", StrSvcHcustPhnList.class.getName(), "hd:str_svc_hcust_phn",
        StrSvcHcustPhnBean.class.getName(), "hd:str_svc_hcust_phn_list_entry",
        StrSvcHcustPhnBean.class.getName(), "hd:stat", StatusBean.class.getName()
    };

    /**
     * Starts as an empty array rather than null, so toString and checkStatus can loop before
     * anything is loaded.
     */
    protected StrSvcHcustPhnBean[] _children = new StrSvcHcustPhnBean[0];
    protected StatusBean _status = new StatusBean();

    public void processNode(Node node)
            throws XmlMsgException
    {
        Element root;
        if (node instanceof Document)
        {
            root = ((Document)node).getDocumentElement();
        }
        else
        {
            try
            {
                root = ((Element)node);
            }
            catch (ClassCastException cce)
            {
                throw new XmlMsgException(
                        "expected node to be an Element");
            }
        }
        // getElementsByTagName matches descendants at any depth, in document order. Only the
        // list-entry tag is collected, so plain hd:str_svc_hcust_phn elements do not become beans
        // here.
        NodeList rows = root.getElementsByTagName("hd:str_svc_hcust_phn_list_entry");
        // The array is rebuilt from scratch, so entries added earlier through addChild are
        // dropped.
        _children = new StrSvcHcustPhnBean[rows.getLength()];
        for (int i = 0; i < _children.length; i++)
        {
            Node n = rows.item(i);
            _children[i] = new StrSvcHcustPhnBean(n);
        }
        NodeList status = root.getElementsByTagName("hd:stat");
        // With no status element, a fresh default StatusBean replaces any earlier status.
        // Otherwise only the first match is used.
        if (status.getLength() == 0)
        {
            _status = new StatusBean();
        }
        else
        {
            _status = new StatusBean(status.item(0));
        }
    }

    public void setAttributes(String tag_name, Attributes attributes)
            throws XmlMsgException
    {
        // No attributes on these types of beans.
    }

    public String getBeanTag()
    {
        return TAG_NAME;
    }

    public void addChild(XmlTagBean child)
            throws XmlMsgException
    {
        if (child instanceof StatusBean)
            _status = (StatusBean)child;
        else if (child instanceof StrSvcHcustPhnBean)
        {
            // Each call copies into an array one slot longer. For example, with 2 entries a 3-slot
            // array is made, slots 0 and 1 are copied, and the child lands in slot 2.
            int len = _children == null ? 0 : _children.length;
            StrSvcHcustPhnBean[] xc = new StrSvcHcustPhnBean[len + 1];

            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);

            xc[len] = (StrSvcHcustPhnBean)child;
            _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /*
    * public methods available outside the scope of this class
    */
    public StrSvcHcustPhnBean[] getStrSvcHcustPhnBeans()
    {
        // Returns the held array itself, so changes the caller makes to its slots also show up in
        // this list and in toString.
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
        for (int i = 0; i < _children.length; i++)
        {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

    /**
     * Checks the status of every child bean and then the status bean of this list.
     * @throws StatusException if any status indicates a non-success condition
     */
    public void checkStatus(String lang_cd)
            throws StatusException
    {
        // Entries are checked in array order before the list's own status, and the first
        // StatusException thrown ends the walk.
        for (int i = 0; i < _children.length; i++)
        {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
