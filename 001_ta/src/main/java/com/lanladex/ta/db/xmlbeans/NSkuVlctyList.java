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
 * Rowset Class for consolidated table data.
 */
public class NSkuVlctyList extends XmlTagBeanBase implements XmlDocument
{

    // start of TAG Handling code
    /** This is the tag name for this tag bean. */
    public static final String TAG_NAME = NSkuVlctyBean.TAG_NAME + "_list";

    /** This is the supported handlers for this tag bean. */
    static public String[] TAG_HANDLERS = { TAG_NAME,
            NSkuVlctyList.class.getName(), NSkuVlctyBean.TAG_NAME,
            NSkuVlctyBean.class.getName(),
            NSkuVlctyBean.TAG_NAME + "_list_entry",
            NSkuVlctyBean.class.getName(), "hd:stat",
            StatusBean.class.getName() };

    /**
     * Method to handle processing of XML Documents.
     * 
     * @param node
     *            the DOM <code>Document</code> node to be processed
     * @throws XmlMsgException
     *             thrown if there is a problem with the XML message
     */
    public void processNode(Node node) throws XmlMsgException
    {
        // A Document is unwrapped to its root. Any other node must be an Element, or an
        // XmlMsgException is thrown.
        Element root = null;

        if (node instanceof Document)
        {
            Document doc = (Document) node;
            root = doc.getDocumentElement();
        }
        else
        {
            try
            {
                root = (Element) node;
            }
            catch (ClassCastException cce)
            {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Only "_list_entry" elements become rows. They are matched by qualified name anywhere
        // under the root, in document order.
        NodeList children = root
                .getElementsByTagName(NSkuVlctyBean.TAG_NAME + "_list_entry");

        // This replaces the whole array, dropping any rows added through addChild.
        _children = new NSkuVlctyBean[children.getLength()];

        for (int i = 0; i < _children.length; i++)
        {
            Node n = children.item(i);
            _children[i] = new NSkuVlctyBean(n);
        }

        // Only the first status element counts. With none, a default StatusBean is used.
        NodeList statNodes = root.getElementsByTagName("hd:stat");

        if (statNodes.getLength() == 0)
        {
            _status = new StatusBean();
        }
        else
        {
            _status = new StatusBean(statNodes.item(0));
        }
    }

    /**
     * The list element has no attributes of its own to keep.
     */
    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException
    {

    }

    public String getBeanTag()
    {
        return TAG_NAME;
    }

    public void addChild(XmlTagBean child) throws XmlMsgException
    {
        if (child instanceof StatusBean)
        {
            _status = (StatusBean) child;
        }
        else
        {
            if (child instanceof NSkuVlctyBean)
            {
                // A null array counts as empty. Each add copies the existing rows into an array
                // one longer, so the fifth add copies 4 rows.
                int len = _children == null ? 0 : _children.length;

                NSkuVlctyBean[] xc = new NSkuVlctyBean[len + 1];

                if (len > 0)
                {
                    System.arraycopy(_children, 0, xc, 0, len);
                }

                xc[len] = (NSkuVlctyBean) child;
                _children = xc;
            }
            else
            {
                // Any child other than a row or a status bean is rejected.
                throw new XmlMsgException("Unrecognized child "
                        + child.getBeanTag());
            }
        }
    }

    /**
     * This will walk through all objects in the heirarchy and check to see if
     * the status code is OK.
     * 
     * @throws StatusException
     *             this occurs with the status code is not "OK"
     */
    public void checkStatus(String lang_cd) throws StatusException
    {
        // Rows are checked first, then the list's own status. The first failure stops the walk.
        for (int i = 0; i < _children.length; i++)
        {
            _children[i].checkStatus(lang_cd);
        }

        _status.checkStatus(lang_cd);
    }

    /**
     * DB call function for n_sku_vlcty_list entries.
     * 
     * @return the array of NSkuVlctyBean objects
     */
    public NSkuVlctyBean[] getNSkuVlctyBeans()
    {
        // This returns the internal array itself, so changes to it show in this list.
        return _children;
    }

    /**
     * Returns the status bean for this db call
     * 
     * @return a <I>StatusBean</I> object for this db call
     */
    public StatusBean getStatusBean()
    {
        return _status;
    }

    /**
     * @see java.lang.Object#toString
     */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer(1024);

        buff.append("<").append(TAG_NAME).append(">\n");

        for (int i = 0; i < _children.length; i++)
        {
            buff.append("\t").append(_children[i].toString());
        }

        // The status is written last, after all rows.
        buff.append("\t").append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");

        return buff.toString();
    }

    // start of protected objects
    protected NSkuVlctyBean[] _children = new NSkuVlctyBean[0];

    protected StatusBean _status = new StatusBean();
}
