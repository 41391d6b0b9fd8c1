package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * This will take resulting XML data rows and convert them into a java objects.
 * 
 */
public class NSkuVlctyBean extends ListEntryBean
{

    /** This is the tag for the XML document */
    public static final String TAG_NAME = "hd:n_sku_vlcty";

    /** This is the array of tags to be handled by this class */
    public static final String[] TAG_HANDLERS = { TAG_NAME,
            NSkuVlctyBean.class.getName(), TAG_NAME + "_list_entry",
            NSkuVlctyBean.class.getName() };

    /**
     * A null field means the attribute is unset. Its getter throws, and toString leaves it out.
     */
    String _skuVlctyCd = null;

    static final String ATTR_skuVlctyCd = "sku_vlcty_cd";

    String _langCd = null;

    static final String ATTR_langCd = "lang_cd";

    String _lastUpdUserId = null;

    static final String ATTR_lastUpdUserId = "last_upd_user_id";

    Timestamp _lastUpdTs = null;

    static final String ATTR_lastUpdTs = "last_upd_ts";

    String _dSkuVlctyCd = null;

    static final String ATTR_dSkuVlctyCd = "d_sku_vlcty_cd";

    String _sSkuVlctyDesc = null;

    static final String ATTR_sSkuVlctyDesc = "s_sku_vlcty_desc";

    String _skuVlctyDesc = null;

    static final String ATTR_skuVlctyDesc = "sku_vlcty_desc";

    // start of accessable code
    /**
     * Null args contructor for object creation.
     */
    public NSkuVlctyBean()
    {
    }

    /**
     * Constructor to process a rowset result node.
     * 
     * @param node
     *            the rowset node to process.
     * @throws XmlMsgException
     *             this will occur if there is a problem
     */
    public NSkuVlctyBean(Node node) throws XmlMsgException
    {
        processNode(node);
    }

    /**
     * Processes the XML node passed in for the database results. This assumes
     * the data has been properly filtered and converted if necessary.
     * 
     * @param node
     *            the XML node to be processed
     * @throws XmlMsgException
     *             if the XML node cannot be processed
     */
    public void processNode(final Node node) throws XmlMsgException
    {
        // Base-class processing comes first. This method then reads its own seven attributes from
        // the same element.
        super.processNode(node);

        Element root = null;

        // A Document is unwrapped to its root element. Any other node must itself be an Element.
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
                // A node that is not an Element is reported as an XmlMsgException rather than a
                // ClassCastException.
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Every field is overwritten, so reprocessing a node replaces all earlier values.
        // last_upd_ts is the only attribute parsed as a timestamp.
        _skuVlctyCd = Utils.getStringAttr(ATTR_skuVlctyCd, root);
        _langCd = Utils.getStringAttr(ATTR_langCd, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
        _dSkuVlctyCd = Utils.getStringAttr(ATTR_dSkuVlctyCd, root);
        _sSkuVlctyDesc = Utils.getStringAttr(ATTR_sSkuVlctyDesc, root);
        _skuVlctyDesc = Utils.getStringAttr(ATTR_skuVlctyDesc, root);
    } // end method processNode

    /**
     * This always returns the "_list_entry" form, while toString picks its tag from isListEntry().
     */
    public String getBeanTag()
    {
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(final String tagName, final Attributes atts)
            throws XmlMsgException
    {
        // This SAX path sets the same seven fields from the same attribute names as processNode.
        // Keep the two in step when a column is added or renamed.
        super.setAttributes(tagName, atts);
        // now process the attributes.
        _skuVlctyCd = Utils.getStringAttr(ATTR_skuVlctyCd, atts);
        _langCd = Utils.getStringAttr(ATTR_langCd, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
        _dSkuVlctyCd = Utils.getStringAttr(ATTR_dSkuVlctyCd, atts);
        _sSkuVlctyDesc = Utils.getStringAttr(ATTR_sSkuVlctyDesc, atts);
        _skuVlctyDesc = Utils.getStringAttr(ATTR_skuVlctyDesc, atts);
    } // end method setAttributes

    // start of tag accessors
    /**
     * 
     * @return _skuVlctyCd as String
     */
    public String getSkuVlctyCd() throws AttributeNotSetException
    {
        // An unset value is signalled by an exception, not by returning null. Callers reading
        // optional columns must catch AttributeNotSetException.
        if (_skuVlctyCd == null)
        {
            throw new AttributeNotSetException(ATTR_skuVlctyCd + " not set");
        }

        return _skuVlctyCd;
    }

    /**
     * 
     * @return _langCd as String
     */
    public String getLangCd() throws AttributeNotSetException
    {
        if (_langCd == null)
        {
            throw new AttributeNotSetException(ATTR_langCd + " not set");
        }

        return _langCd;
    }

    /**
     * 
     * @return _lastUpdUserId as String
     */
    public String getLastUpdUserId() throws AttributeNotSetException
    {
        if (_lastUpdUserId == null)
        {
            throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
        }

        return _lastUpdUserId;
    }

    /**
     * 
     * @return _lastUpdTs as Timestamp
     */
    public Timestamp getLastUpdTs() throws AttributeNotSetException
    {
        if (_lastUpdTs == null)
        {
            throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
        }

        // The stored Timestamp object itself is returned, so changing it changes this bean.
        return _lastUpdTs;
    }

    /**
     * 
     * @return _dSkuVlctyCd as String
     */
    public String getDSkuVlctyCd() throws AttributeNotSetException
    {
        if (_dSkuVlctyCd == null)
        {
            throw new AttributeNotSetException(ATTR_dSkuVlctyCd + " not set");
        }

        return _dSkuVlctyCd;
    }

    /**
     * 
     * @return _sSkuVlctyDesc as String
     */
    public String getSSkuVlctyDesc() throws AttributeNotSetException
    {
        if (_sSkuVlctyDesc == null)
        {
            throw new AttributeNotSetException(ATTR_sSkuVlctyDesc + " not set");
        }

        return _sSkuVlctyDesc;
    }

    /**
     * 
     * @return _skuVlctyDesc as String
     */
    public String getSkuVlctyDesc() throws AttributeNotSetException
    {
        if (_skuVlctyDesc == null)
        {
            throw new AttributeNotSetException(ATTR_skuVlctyDesc + " not set");
        }

        return _skuVlctyDesc;
    }

    /**
     * override toString
     */
    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer();

        buff.append("<").append(TAG_NAME);
        // The tag gets the "_list_entry" suffix only when isListEntry() is true.
        if (isListEntry())
        {
            buff.append("_list_entry");
        }
        buff.append(" ");
        // collect the attributes
        if (_skuVlctyCd != null)
        {
            // Only set attributes are written, each as name='value' followed by a space.
            buff.append(ATTR_skuVlctyCd).append("='").append(
                    _skuVlctyCd.toString()).append("' ");
        }

        if (_langCd != null)
        {
            buff.append(ATTR_langCd).append("='").append(
                    _langCd.toString()).append("' ");
        }

        if (_lastUpdUserId != null)
        {
            buff.append(ATTR_lastUpdUserId).append("='").append(
                    _lastUpdUserId.toString()).append("' ");
        }

        if (_lastUpdTs != null)
        {
            buff.append(ATTR_lastUpdTs).append("='").append(
                    _lastUpdTs.toString()).append("' ");
        }

        if (_dSkuVlctyCd != null)
        {
            buff.append(ATTR_dSkuVlctyCd).append("='").append(
                    _dSkuVlctyCd.toString()).append("' ");
        }

        if (_sSkuVlctyDesc != null)
        {
            buff.append(ATTR_sSkuVlctyDesc).append("='").append(
                    Utils.escapeAttr(_sSkuVlctyDesc)).append("' ");
        }

        if (_skuVlctyDesc != null)
        {
            buff.append(ATTR_skuVlctyDesc).append("='").append(
                    Utils.escapeAttr(_skuVlctyDesc)).append("' ");
        }

        // The superclass text goes inside the open tag, before the closing "/>".
        buff.append(super.toString());
        buff.append("/>\n");

        return buff.toString();
    }
}
