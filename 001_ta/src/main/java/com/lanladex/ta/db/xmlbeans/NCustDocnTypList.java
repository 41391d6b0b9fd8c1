/*
 * Holds the entries and status of an hd:n_cust_docn_typ_list document, and registers this class as
 * the handler for that tag when the class is loaded. Entries come either from processNode or from
 * addChild calls. processNode rebuilds the array from every _list_entry descendant and takes the
 * first hd:stat; addChild appends entries and replaces the status. registerHandlers gives an
 * XmlSaxManager the tag-to-class pairs, toString writes the list back, and checkStatus checks
 * every entry before the list status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.DocumentHandlers;
import com.lanladex.ta.aa.messaging.xml.XmlSaxManager;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class NCustDocnTypList extends XmlTagBeanBase implements XmlDocument
{
    public static final String TAG_NAME = "hd:n_cust_docn_typ_list";
    public static String[] TAG_HANDLERS = {
        TAG_NAME, NCustDocnTypList.class.getName(),
        NCustDocnTypBean.TAG_NAME, NCustDocnTypBean.class.getName(),
        NCustDocnTypBean.TAG_NAME + "_list_entry", NCustDocnTypBean.class.getName(),
        "hd:stat", StatusBean.class.getName()
    };

    protected NCustDocnTypBean[] _beans = new NCustDocnTypBean[0];
    protected StatusBean _status = new StatusBean();

    /**
     * Runs once when the class is initialized. Any Throwable from registration is printed and
     * swallowed, so loading the class still succeeds.
     */
    static
    {
        try
        {
            DocumentHandlers.setHandlerFor("hd:n_cust_docn_typ_list", NCustDocnTypList.class);
        }
        catch(Throwable ex)
        {
            ex.printStackTrace();
        }
    }

    public NCustDocnTypList() { }
    /**
     * Calls the no-argument constructor first, then fills the list from the node; a parse failure
     * leaves the constructor as an exception.
     */
    public NCustDocnTypList(Node node) throws XmlMsgException
    {
        this();
        processNode(node);
    }

    public void processNode(Node node) throws XmlMsgException
    {
        Element root;

        if (node instanceof Document)
            root = ((Document)node).getDocumentElement();
        else
        {
            try {root = (Element)node;}
            catch(ClassCastException cce) {throw new XmlMsgException("expected node to be an Element");}
        }

        // Descendants are found at any depth, in document order, and only the _list_entry spelling
        // counts. The previous array is discarded.
        NodeList rows = root.getElementsByTagName(NCustDocnTypBean.TAG_NAME + "_list_entry");
        _beans = new NCustDocnTypBean[rows.getLength()];
        for(int i = 0; i < _beans.length; ++i)
        {
            Node n = rows.item(i);
            _beans[i] = new NCustDocnTypBean(n);
        }

        NodeList status = root.getElementsByTagName("hd:stat");
        // A missing hd:stat gives an empty StatusBean; if several exist, only the first is used.
        if(status.getLength() == 0)
            _status = new StatusBean();
        else
            _status = new StatusBean(status.item(0));

    }

    public String getBeanTag() {return TAG_NAME;}

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException { /* no attributes */ }

    public void addChild(XmlTagBean child) throws XmlMsgException
    {
        if (child instanceof StatusBean)
            _status = (StatusBean)child;
        else if(child instanceof NCustDocnTypBean)
        {
            // Grows by one per call and copies the previous entries, so the third call copies two
            // references into a new array of length three.
            int len = (_beans == null) ? 0 : _beans.length;
            NCustDocnTypBean[] xc = new NCustDocnTypBean[len + 1];
            if(len > 0)
                System.arraycopy(_beans, 0, xc, 0, len);

            xc[len] = (NCustDocnTypBean)child;
            _beans = xc;
        } else throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }

    /**
     * Hands TAG_HANDLERS to the manager as flat tag and class-name pairs, covering the list tag,
     * both entry tags and hd:stat.
     */
    public static void registerHandlers(XmlSaxManager mngr) throws XmlMsgException
    {
        mngr.registerHandlers(TAG_HANDLERS);
    }


    /**
     * Returns the internal array, not a copy; the status getter likewise returns the held bean
     * itself.
     */
    public NCustDocnTypBean[] getNCustDocnTypBeans() {return _beans;}
    public StatusBean getStatusBean() {return _status;}

    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer(1024);

        buff.append("<").append(TAG_NAME).append(">\n");
        // Each entry is prefixed with a tab, and each entry's own output ends in a newline. The
        // status follows the last entry.
        for(int i = 0; i < _beans.length; ++i)
            buff.append("\t").append(_beans[i].toString());
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }

    /**
     * Entries are checked first, so the first StatusException from an entry ends the method before
     * the list status is checked.
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        for(int i = 0; i < _beans.length; ++i)
            _beans[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
