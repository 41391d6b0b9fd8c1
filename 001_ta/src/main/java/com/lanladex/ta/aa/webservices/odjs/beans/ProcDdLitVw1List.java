package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
   ProcDdLitVw1List Java bean reflects the corresponding XML
   template hd:proc_dd_lit_vw1_list.
 */
public class ProcDdLitVw1List
    extends XmlTagBeanBase
    implements XmlDocument
{

    /**
     * Root tag of the list document. Each entry inside it is a ProcDdLitVw1Bean.
     */
    public static final String TAG_NAME = "hd:proc_dd_lit_vw1_list";

    // Children beans

    protected ProcDdLitVw1Bean[] _childbeans  = {};

    /**
     * Pairs of tag name and handler class, used when parsing by tag. Both forms of the entry tag
     * map to the same bean class.
     */
    public static String[] TAG_HANDLERS = {
        TAG_NAME,
          ProcDdLitVw1List.class.getName(),
        "hd:proc_dd_lit_vw1",
          ProcDdLitVw1Bean.class.getName(),
        "hd:proc_dd_lit_vw1_list_entry",
          ProcDdLitVw1Bean.class.getName(),
        "hd:stat",
          StatusBean.class.getName()
    };

    /**
     * Starts as an empty status, so getStatusBean, toString and checkStatus work before any parse.
     */
    protected StatusBean _status = new StatusBean();
    //-----------------------------------------------------------
    /**
       Method - constructor.
    */
    public ProcDdLitVw1List()
    {
        super();
    }

    //-----------------------------------------------------------
    /**
       Method - constructor.
       @param   node  -  the complete DOM document that is to be processed
       @exception  XmlMsgException
    */
    public ProcDdLitVw1List(Node node)
        throws XmlMsgException
    {
        processNode(node);
    }

    //-----------------------------------------------------------
    /**
       Method - processNode.
       Builds a child bean for every list entry element in the
       DOM tree and loads the status element.
    */
    public void processNode(Node node)
        throws XmlMsgException
    {
        Element root;
        if (node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
        {
            try
            {
                root = (Element)node;
            } catch (java.lang.ClassCastException cce)
              {
                throw new XmlMsgException(
                    "ProcDdLitVw1List expected node to be an Element");
              }
        }

        // Only the "_list_entry" form of the tag is collected here. A bare hd:proc_dd_lit_vw1
        // element yields no child bean.
        String tagname = ProcDdLitVw1Bean.TAG_NAME+"_list_entry";
        NodeList rows =
            root.getElementsByTagName(tagname);
        // The search covers every descendant in document order. The new array replaces all earlier
        // children. With no matches the result is an empty array, never null.
        _childbeans = new ProcDdLitVw1Bean[rows.getLength()];
        for(int i=0; i<_childbeans.length; i++)
        {
            Node n = rows.item(i);
            _childbeans[i] = new ProcDdLitVw1Bean(n);
        }

        // Takes the first hd:stat in document order. That element may sit inside an entry rather
        // than directly under the list.
        NodeList status =
            root.getElementsByTagName("hd:stat");

        // With no hd:stat anywhere, the list gets a fresh empty status.
        if (status.getLength() ==0)
            _status = new StatusBean();
        else
            _status = new StatusBean(status.item(0));
    }

    //-----------------------------------------------------------
    /**
       Method - get the ProcDdLitVw1 children beans
    */
    public ProcDdLitVw1Bean[] getProcDdLitVw1Beans()
    {
        return _childbeans;
    }

    //-----------------------------------------------------------
    /**
       Method - get the StatusBean child bean
    */
    public StatusBean getStatusBean()
    {
        return _status;
    }

    //-----------------------------------------------------------
    /**
       Method - getBeanTag.
       Returns the XML tag of this XmlBean
    */
    public String getBeanTag()
    {
        return TAG_NAME;
    }

    //-----------------------------------------------------------
    /**
       Method - store and process the SAX2 tag attributes.
       The list tag has no attributes.
    */
    public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException
    {
    }

    //-----------------------------------------------------------
    /**
       Method - add a child to this Java bean.
       @param child  - the child to be added
    */
    public void addChild(XmlTagBean child)
        throws XmlMsgException
    {
        // A status child replaces the current status rather than being merged into it.
        if (child instanceof StatusBean)
        {
            _status = (StatusBean)child;
            return;
        }

        if (child instanceof ProcDdLitVw1Bean)
        {
            // Grows the array by one on each add and copies the old entries. The third entry, for
            // example, copies two, so n adds cost on the order of n squared copies.
            int len = _childbeans==null ? 0 : _childbeans.length;
            ProcDdLitVw1Bean[] xc = new ProcDdLitVw1Bean[len + 1];
            if (len>0)
                System.arraycopy(_childbeans,0,xc,0,len);
            xc[len] = (ProcDdLitVw1Bean)child;
            _childbeans = xc;
            return;
        }

        throw new XmlMsgException("Unrecognized child "+
                                  child.getBeanTag());
    }

    ///////////////////////////////////////////////////
    /** Method - toString
     */
    public String toString()
    {
        FastStringBuffer  buff = new FastStringBuffer(1024);
        buff.append("<").append(TAG_NAME).append(">\n");

        // Each child's toString already ends with a newline, so only a tab is added in front.
        for(int i=0; i<_childbeans.length; i++)
        {
            buff.append("\t").append(_childbeans[i].toString());
        }
        buff.append("\t").append(_status.toString());

        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

    //-----------------------------------------------------------
    /**
       checkStatus - check for error status and throw
       an exception
    */
    public void checkStatus(String lang_cd)
        throws StatusException
    {
        // Children are checked in order, then the list status. The first StatusException stops the
        // rest.
        for(int i=0; i<_childbeans.length; i++)
            _childbeans[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
