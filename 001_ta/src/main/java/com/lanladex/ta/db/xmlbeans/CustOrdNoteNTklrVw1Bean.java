package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * This is a generated class for the &lt;hd:cust_ord_note_n_tklr_vw1&gt;
 * tag handler.
 *
 */
public class CustOrdNoteNTklrVw1Bean extends ListEntryBean
{

    /**
     * The tag name handled by this class
     *
     */
    public static final String TAG_NAME = "hd:cust_ord_note_n_tklr_vw1";

    /**
     * An array of tag names and associated bean handler classes handled by this class.
     *
     */
    public static String [] TAG_HANDLERS = {
            "hd:cust_ord_note_n_tklr_vw1", com.lanladex.ta.db.xmlbeans.CustOrdNoteNTklrVw1Bean.class.getName(),
            "hd:cust_ord_note_n_tklr_vw1_list_entry", com.lanladex.ta.db.xmlbeans.CustOrdNoteNTklrVw1Bean.class.getName(),
            "hd:cust_ord_note", com.lanladex.ta.db.xmlbeans.CustOrdNoteBean.class.getName(),
            "hd:cust_ord_note_list_entry", com.lanladex.ta.db.xmlbeans.CustOrdNoteBean.class.getName(),
            "hd:n_tklr_bin", com.lanladex.ta.db.xmlbeans.NTklrBinBean.class.getName(),
            "hd:n_tklr_bin_list_entry", com.lanladex.ta.db.xmlbeans.NTklrBinBean.class.getName(),
    };

    /**
     * Both sub-beans are built before any parsing, so every delegating getter below has a target
     * even if processNode never ran. This view keeps no note or bin columns of its own.
     */
    CustOrdNoteBean _custOrdNoteBean = new CustOrdNoteBean();
    NTklrBinBean _nTklrBinBean = new NTklrBinBean();

    /**
     * This is the only column the view holds itself. It stays null until processNode or
     * setAttributes sets it, and getActnInd throws while it is null.
     */
    String _actnInd;
    static final String ATTR_actnInd = "actn_ind";

    /**
     * Creates a new <code>CustOrdNoteNTklrVw1Bean</code> instance.
     *
     */
    public CustOrdNoteNTklrVw1Bean()
    {
        super();
    }

    /**
     * Creates a new <code>CustOrdNoteNTklrVw1Bean</code> instance.
     *
     * @param node a <code>Node</code> from which an element specifying this class
     *             is extracted
     * @exception XmlMsgException if an error occurs
     */
    public CustOrdNoteNTklrVw1Bean( final Node node )
        throws XmlMsgException
    {
        super();
        // Parsing runs inside the constructor, so a node that cannot be read fails construction
        // with XmlMsgException.
        processNode(node);
    }

    /**
     * Processes the node and extracts data needed to represent the node.
     *
     * @param node a <code>Node</code> containing the xml child to extract
     * @exception XmlMsgException if an error occurs
     */
    public void processNode( final Node node )
        throws XmlMsgException
    {
        // The superclass reads the node first, and only then is the element resolved for this
        // class's own fields.
        super.processNode(node);
        Element root;
        // A whole Document is accepted and its document element is used. Any other node that is
        // not an Element fails the cast and is reported as XmlMsgException, not
        // ClassCastException.
        if( node instanceof Document ) {
            root = ((Document) node).getDocumentElement();
        } else {
            try {
                root = (Element) node;
            }
            catch( ClassCastException cce ) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Both sub-beans read the same element, because one view row carries the note and bin
        // columns as attributes on a single tag. If the first call throws, the second sub-bean and
        // actn_ind keep their earlier values.
        _custOrdNoteBean.processNode(root);
        _nTklrBinBean.processNode(root);

         _actnInd = Utils.getStringAttr( ATTR_actnInd, root );
    }

    /**
     * Gets the xml tag handled by this class.
     *
     * @return a <code>String</code> that represents the xml tag handled by this class
     */
    public String getBeanTag()
    {
        // This is always the list-entry form, never TAG_NAME, because this bean is the entry type
        // that CustOrdNoteNTklrVw1List collects.
        return "hd:cust_ord_note_n_tklr_vw1_list_entry";
    }

    /**
     * Sets the attributes needed for this class.
     *
     * @param tagName the tagname
     * @param atts the attributes
     *
     * @exception XmlMsgException if an error occurs
     */
    public void setAttributes( final String tagName, final Attributes atts )
        throws XmlMsgException
    {
        // Same order as processNode: superclass, note bean, bin bean, then actn_ind. The sub-beans
        // receive this view's tag name, not their own.
        super.setAttributes(tagName, atts);
    _custOrdNoteBean.setAttributes(tagName, atts);
    _nTklrBinBean.setAttributes(tagName, atts);

         _actnInd = Utils.getStringAttr( ATTR_actnInd, atts );
    }

    /**
     * Checks the <code>XmlTagBean</code> object against the
     * status bean and throws a <code>StatusException</code> if
     * the status bean contains an error message.
     *
     * @param lang_cd a <code>String</code> specifying the language code
     *                to use to get the error message.
     * @exception StatusException if the status contains a message
     */
    public void checkStatus( String lang_cd )
        throws StatusException
    {
    // Only the two sub-beans are checked, the note bean first. If the note bean throws, the bin
    // bean is not checked.
    _custOrdNoteBean.checkStatus(lang_cd);
    _nTklrBinBean.checkStatus(lang_cd);
    }

    /**
     * Returns the "cust_ord_nbr" attribute as an <code>Integer</code>.
     *
     * @return a <code>Integer</code> containing the "cust_ord_nbr" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public Integer getCustOrdNbr()
        throws AttributeNotSetException
    {
        // Delegated getters add no checks of their own, so what they throw or return for a missing
        // column is decided by the sub-bean.
        return _custOrdNoteBean.getCustOrdNbr();
    }

    /**
     * Returns the "cust_ord_note_nbr" attribute as an <code>Integer</code>.
     *
     * @return a <code>Integer</code> containing the "cust_ord_note_nbr" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public Integer getCustOrdNoteNbr()
        throws AttributeNotSetException
    {
        return _custOrdNoteBean.getCustOrdNoteNbr();
    }

    /**
     * Returns the "str_nbr" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "str_nbr" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getStrNbr()
        throws AttributeNotSetException
    {
        return _custOrdNoteBean.getStrNbr();
    }

    /**
     * Returns the "crt_ts" attribute as an <code>Timestamp</code>.
     *
     * @return a <code>Timestamp</code> containing the "crt_ts" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public Timestamp getCrtTs()
        throws AttributeNotSetException
    {
        return _custOrdNoteBean.getCrtTs();
    }

    /**
     * Returns the "crt_user_aud_id" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "crt_user_aud_id" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getCrtUserAudId()
        throws AttributeNotSetException
    {
        return _custOrdNoteBean.getCrtUserAudId();
    }

    /**
     * Returns the "tklr_bin_cd" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "tklr_bin_cd" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getTklrBinCd()
        throws AttributeNotSetException
    {
        // This code comes from the note bean. The bin bean's code is exposed separately as
        // getDTklrBinCd.
        return _custOrdNoteBean.getTklrBinCd();
    }

    /**
     * Returns the "fllw_up_dt" attribute as an <code>Date</code>.
     *
     * @return a <code>Date</code> containing the "fllw_up_dt" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     */
    public Date getFllwUpDt()
    {
        // Unlike its neighbours, this getter declares no AttributeNotSetException, matching the
        // note bean's getter it forwards to.
        return _custOrdNoteBean.getFllwUpDt();
    }

    /**
     * Returns the "cls_dt" attribute as an <code>NullOrDt</code>.
     *
     * @return a <code>NullOrDt</code> containing the "cls_dt" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     */
    public NullOrDt getClsDt()
    {
        return _custOrdNoteBean.getClsDt();
    }

    /**
     * Returns the "cls_user_aud_id" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "cls_user_aud_id" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getClsUserAudId()
        throws AttributeNotSetException
    {
        return _custOrdNoteBean.getClsUserAudId();
    }

    /**
     * Returns the "last_upd_ts" attribute as an <code>Date</code>.
     *
     * @return a <code>Date</code> containing the "last_upd_ts" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public Date getLastUpdTs()
        throws AttributeNotSetException
    {
        return _custOrdNoteBean.getLastUpdTs();
    }

    /**
     * Returns the "ord_note_txt" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "ord_note_txt" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getOrdNoteTxt()
        throws AttributeNotSetException
    {
        return _custOrdNoteBean.getOrdNoteTxt();
    }

    /**
     * Returns the "lang_cd" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "lang_cd" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getLangCd()
        throws AttributeNotSetException
    {
        // From here on, the getters read the bin bean instead of the note bean.
        return _nTklrBinBean.getLangCd();
    }

    /**
     * Returns the "d_tklr_bin_cd" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "d_tklr_bin_cd" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getDTklrBinCd()
        throws AttributeNotSetException
    {
        return _nTklrBinBean.getDTklrBinCd();
    }

    /**
     * Returns the "s_tklr_bin_desc" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "s_tklr_bin_desc" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getSTklrBinDesc()
        throws AttributeNotSetException
    {
        return _nTklrBinBean.getSTklrBinDesc();
    }

    /**
     * Returns the "tklr_bin_desc" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "tklr_bin_desc" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getTklrBinDesc()
        throws AttributeNotSetException
    {
        return _nTklrBinBean.getTklrBinDesc();
    }

    /**
     * Returns the "dsply_txt" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "dsply_txt" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getDsplyTxt()
        throws AttributeNotSetException
    {
        return _nTklrBinBean.getDsplyTxt();
    }

    /**
     * Returns the "actn_ind" attribute as an <code>String</code>.
     *
     * @return a <code>String</code> containing the "actn_ind" attribute.
     * remember to use this object form rather than int if the attribute
     * might be nullable.
     * @exception AttributeNotSetException if the attribute has not been set.
     */
    public String getActnInd()
        throws AttributeNotSetException
    {
        // Null is reported as unset; no default value is substituted.
        if (_actnInd == null) {
            throw new AttributeNotSetException("actn_ind not set");
        }
        return _actnInd;
    }
}
