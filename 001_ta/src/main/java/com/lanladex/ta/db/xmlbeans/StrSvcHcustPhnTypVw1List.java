/*
 * Builds a list of joined phone view entries plus one status bean from XML, either from a whole
 * DOM tree in processNode or one bean at a time through addChild. Each entry is a
 * StrSvcHcustPhnTypVw1Bean, which spreads one element's attributes over three inner beans. Callers
 * read the entries and status through the getters, render them with toString, and check status
 * through checkStatus.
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

public class StrSvcHcustPhnTypVw1List
        extends XmlTagBeanBase
        implements XmlDocument
{
    public static final String TAG_NAME = "hd:str_svc_hcust_phn_typ_vw1_list";
    /**
     * Pairs of tag name and class name. The plain and list-entry view tags both resolve to
     * StrSvcHcustPhnTypVw1Bean, and hd:stat resolves to StatusBean.
     */
    public static String[] TAG_HANDLERS =
    {
        "hd:str_svc_hcust_phn_typ_vw1_list", StrSvcHcustPhnTypVw1List.class.getName(),
        "hd:str_svc_hcust_phn_typ_vw1", StrSvcHcustPhnTypVw1Bean.class.getName(),
        "hd:str_svc_hcust_phn_typ_vw1_list_entry", StrSvcHcustPhnTypVw1Bean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };

    /**
     * An empty array, not null, so the loops in toString and checkStatus work on a list that was
     * never filled.
     */
    protected StrSvcHcustPhnTypVw1Bean[] _children = new StrSvcHcustPhnTypVw1Bean[0];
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
        // Only list-entry elements are gathered, at any depth below the root, in document order.
        // Each element is passed whole to a new view bean, which reads it into its phone,
        // phone-type and country beans.
        NodeList rows = root.getElementsByTagName("hd:str_svc_hcust_phn_typ_vw1_list_entry");
        // Replacing the array discards anything appended earlier by addChild.
        _children = new StrSvcHcustPhnTypVw1Bean[rows.getLength()];
        for (int i = 0; i < _children.length; i++)
        {
            Node n = rows.item(i);
            _children[i] = new StrSvcHcustPhnTypVw1Bean(n);
        }
        NodeList status = root.getElementsByTagName("hd:stat");
        // A missing status element resets the status to a new default bean. If several are found,
        // the first in document order wins.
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
        // A later StatusBean simply replaces the earlier one, while view beans are appended in
        // arrival order. Any other bean type is rejected with its tag in the message.
        if (child instanceof StatusBean)
            _status = (StatusBean)child;
        else if (child instanceof StrSvcHcustPhnTypVw1Bean)
        {
            // Copies into a new array one longer. With 0 entries nothing is copied and the child
            // goes into slot 0.
            int len = _children == null ? 0 : _children.length;
            StrSvcHcustPhnTypVw1Bean[] xc = new StrSvcHcustPhnTypVw1Bean[len + 1];

            if (len > 0)
                System.arraycopy(_children, 0, xc, 0, len);

            xc[len] = (StrSvcHcustPhnTypVw1Bean)child;
            _children = xc;
        }
        else
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /*
    * public methods available outside the scope of this class
    */
    public StrSvcHcustPhnTypVw1Bean[] getStrSvcHcustPhnTypVw1Beans()
    {
        // The internal array is returned as is, not a copy.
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
        for (int i = 0; i < _children.length; i++)
        {
            // Each view entry checks its three joined beans in turn. The list's status is checked
            // only after every entry has passed.
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
