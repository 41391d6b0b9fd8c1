/*
 * Maps one contact row between XML and typed fields, building it either from a DOM element through
 * processNode or from SAX attributes through setAttributes. Both paths call the superclass first
 * and then read the same nineteen attribute names through Utils into Integer, String or Date
 * fields. Each getter hands back its field or throws AttributeNotSetException while the field is
 * null. toString writes the set fields back out as one self-closing element. The list class in
 * this package builds one of these beans for each hd:hcust_cntct_list_entry element it finds.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * HcustCntctBean.java 
 */

public class HcustCntctBean extends ListEntryBean {
    
    // Tag names and tag name handlers for this bean
    public static final String TAG_NAME = "hd:hcust_cntct";
    /**
     * Entries are read in pairs of tag name and class name, and both the plain tag and the
     * _list_entry tag map to this class, so either element gives the same kind of bean.
     */
    public static String[] TAG_HANDLERS = { 
        TAG_NAME, HcustCntctBean.class.getName(), 
        "hd:hcust_cntct_list_entry", HcustCntctBean.class.getName()
    };
    
    // Attribute initialization
    Integer _strSvcHcustNbr = null; 
        /**
         * Each ATTR constant serves as the XML attribute name for reading and for writing in
         * toString, and as the text in the getter's error message, so renaming one changes all
         * three.
         */
        static final String ATTR_strSvcHcustNbr = "str_svc_hcust_nbr";
    Integer _cntctHcustNbr = null; 
        static final String ATTR_cntctHcustNbr = "cntct_hcust_nbr";
    String _locTypCd = null; 
        static final String ATTR_locTypCd = "loc_typ_cd";
    String _locNbr = null; 
        static final String ATTR_locNbr = "loc_nbr";
    Integer _seqNbr = null; 
        static final String ATTR_seqNbr = "seq_nbr";
    Integer _cntctMethCd = null; 
        static final String ATTR_cntctMethCd = "cntct_meth_cd";
    Integer _cntctAddrTypCd = null; 
        static final String ATTR_cntctAddrTypCd = "cntct_addr_typ_cd";
    Integer _cntctPhnTypCd = null; 
        static final String ATTR_cntctPhnTypCd = "cntct_phn_typ_cd";
    Integer _cntctEmailTypCd = null; 
        static final String ATTR_cntctEmailTypCd = "cntct_email_typ_cd";
    Integer _cntctWkBgnTm = null; 
        static final String ATTR_cntctWkBgnTm = "cntct_wk_bgn_tm";
    Integer _cntctWkEndTm = null; 
        static final String ATTR_cntctWkEndTm = "cntct_wk_end_tm";
    Integer _cntctWkndBgnTm = null; 
        static final String ATTR_cntctWkndBgnTm = "cntct_wknd_bgn_tm";
    Integer _cntctWkndEndTm = null; 
        static final String ATTR_cntctWkndEndTm = "cntct_wknd_end_tm";
    String _actvFlg = null; 
        static final String ATTR_actvFlg = "actv_flg";
    Integer _agntSeqNbr = null; 
        static final String ATTR_agntSeqNbr = "agnt_seq_nbr";
    String _agntLocNbr = null; 
        static final String ATTR_agntLocNbr = "agnt_loc_nbr";
    String _agntLocTypCd = null; 
        static final String ATTR_agntLocTypCd = "agnt_loc_typ_cd";
    String _lastUpdUserId = null; 
        static final String ATTR_lastUpdUserId = "last_upd_user_id";
    Date _lastUpdTs = null; 
        static final String ATTR_lastUpdTs = "last_upd_ts";
    
    /**
     * Constructs default instance.
     */
    public HcustCntctBean() {
        // Every field starts as null here, so each getter throws until setAttributes or
        // processNode fills it.
        super();
    }

    /**
     * Constructs instance given an XML node.
     * 
     * @param node
     * @throws XmlMsgException
     */
    public HcustCntctBean(Node node) 
        throws XmlMsgException {

        // The superclass state is set up before processNode runs, because processNode relies on it
        // through super.processNode.
        super();
        // A node that is neither a Document nor an Element makes this constructor fail with
        // XmlMsgException instead of returning a half-filled bean.
        processNode( node );
    }

    
    /**
     * {@inheritDoc}
     */
    public void processNode(Node node) 
        throws XmlMsgException {
        
        // Lets the superclass read its share of the node before this class reads its own
        // attributes. This call happens before the Document/Element check below, so the superclass
        // sees the raw node.
        super.processNode(node);
        
        // A Document is reduced to its root element, and any other node is cast directly. A
        // non-element node such as a text node surfaces as XmlMsgException rather than
        // ClassCastException.
        Element root = null;
        if (node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
            
        // Every field is reassigned on each call, so nothing from an earlier parse of this bean is
        // kept beyond what Utils returns for this node.
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, root);
        _cntctHcustNbr = Utils.getIntegerAttr(ATTR_cntctHcustNbr, root);
        _locTypCd = Utils.getStringAttr(ATTR_locTypCd, root);
        _locNbr = Utils.getStringAttr(ATTR_locNbr, root);
        _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, root);
        _cntctMethCd = Utils.getIntegerAttr(ATTR_cntctMethCd, root);
        _cntctAddrTypCd = Utils.getIntegerAttr(ATTR_cntctAddrTypCd, root);
        _cntctPhnTypCd = Utils.getIntegerAttr(ATTR_cntctPhnTypCd, root);
        _cntctEmailTypCd = Utils.getIntegerAttr(ATTR_cntctEmailTypCd, root);
        _cntctWkBgnTm = Utils.getIntegerAttr(ATTR_cntctWkBgnTm, root);
        _cntctWkEndTm = Utils.getIntegerAttr(ATTR_cntctWkEndTm, root);
        _cntctWkndBgnTm = Utils.getIntegerAttr(ATTR_cntctWkndBgnTm, root);
        _cntctWkndEndTm = Utils.getIntegerAttr(ATTR_cntctWkndEndTm, root);
        _actvFlg = Utils.getStringAttr(ATTR_actvFlg, root);
        _agntSeqNbr = Utils.getIntegerAttr(ATTR_agntSeqNbr, root);
        _agntLocNbr = Utils.getStringAttr(ATTR_agntLocNbr, root);
        _agntLocTypCd = Utils.getStringAttr(ATTR_agntLocTypCd, root);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, root);
    }

    /**
     * Implementation of XmlTagBeanBase abstract method
     * 
     * @return the list entry XML element name
     */
    public String getBeanTag() {
        // Returns the list-entry name whichever tag the bean was built from, while toString picks
        // its tag from isListEntry, so the two can differ for a bean built from hd:hcust_cntct.
        return "hd:hcust_cntct_list_entry";
    }


    /**
     * Implementation of XmlTagBeanBase abstract method
     * 
     * @param atts --only additional attributes for this bean, pass to super on entry
     */
    public void setAttributes(String tagName, Attributes atts)
        throws XmlMsgException {

        // Only tagName and atts are passed on to the superclass. This class uses just atts,
        // reading the same names in the same order as processNode, so the SAX and DOM paths fill
        // the same fields.
        super.setAttributes(tagName, atts);
        
        // Integer-typed attributes go through getIntegerAttr, string codes and flags through
        // getStringAttr, and the timestamp through getDateAttr. A changed field type must change
        // both this block and the processNode block.
        _strSvcHcustNbr = Utils.getIntegerAttr(ATTR_strSvcHcustNbr, atts);
        _cntctHcustNbr = Utils.getIntegerAttr(ATTR_cntctHcustNbr, atts);
        _locTypCd = Utils.getStringAttr(ATTR_locTypCd, atts);
        _locNbr = Utils.getStringAttr(ATTR_locNbr, atts);
        _seqNbr = Utils.getIntegerAttr(ATTR_seqNbr, atts);
        _cntctMethCd = Utils.getIntegerAttr(ATTR_cntctMethCd, atts);
        _cntctAddrTypCd = Utils.getIntegerAttr(ATTR_cntctAddrTypCd, atts);
        _cntctPhnTypCd = Utils.getIntegerAttr(ATTR_cntctPhnTypCd, atts);
        _cntctEmailTypCd = Utils.getIntegerAttr(ATTR_cntctEmailTypCd, atts);
        _cntctWkBgnTm = Utils.getIntegerAttr(ATTR_cntctWkBgnTm, atts);
        _cntctWkEndTm = Utils.getIntegerAttr(ATTR_cntctWkEndTm, atts);
        _cntctWkndBgnTm = Utils.getIntegerAttr(ATTR_cntctWkndBgnTm, atts);
        _cntctWkndEndTm = Utils.getIntegerAttr(ATTR_cntctWkndEndTm, atts);
        _actvFlg = Utils.getStringAttr(ATTR_actvFlg, atts);
        _agntSeqNbr = Utils.getIntegerAttr(ATTR_agntSeqNbr, atts);
        _agntLocNbr = Utils.getStringAttr(ATTR_agntLocNbr, atts);
        _agntLocTypCd = Utils.getStringAttr(ATTR_agntLocTypCd, atts);
        _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
        _lastUpdTs = Utils.getDateAttr(ATTR_lastUpdTs, atts);
    }

    /**
     * Returns _strSvcHcustNbr 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getStrSvcHcustNbr() 
        throws AttributeNotSetException {
        
        // The same null check guards every getter. When the attribute was never read, callers get
        // AttributeNotSetException with a message such as "str_svc_hcust_nbr not set" rather than
        // a null, so they must catch it or be sure the attribute was present.
        if (_strSvcHcustNbr == null) {
            throw new AttributeNotSetException(ATTR_strSvcHcustNbr + " not set");
        }
        return _strSvcHcustNbr;
    }

    /**
     * Returns _cntctHcustNbr 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctHcustNbr() 
        throws AttributeNotSetException {
        
        if (_cntctHcustNbr == null) {
            throw new AttributeNotSetException(ATTR_cntctHcustNbr + " not set");
        }
        return _cntctHcustNbr;
    }

    /**
     * Returns _locTypCd 
     * 
     * @return String
     * @throws AttributeNotSetException
     */
    public String getLocTypCd() 
        throws AttributeNotSetException {
        
        if (_locTypCd == null) {
            throw new AttributeNotSetException(ATTR_locTypCd + " not set");
        }
        return _locTypCd;
    }

    /**
     * Returns _locNbr 
     * 
     * @return String
     * @throws AttributeNotSetException
     */
    public String getLocNbr() 
        throws AttributeNotSetException {
        
        if (_locNbr == null) {
            throw new AttributeNotSetException(ATTR_locNbr + " not set");
        }
        return _locNbr;
    }

    /**
     * Returns _seqNbr 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getSeqNbr() 
        throws AttributeNotSetException {
        
        // seq_nbr follows the same rule. A missing value throws and is never reported as zero.
        if (_seqNbr == null) {
            throw new AttributeNotSetException(ATTR_seqNbr + " not set");
        }
        return _seqNbr;
    }

    /**
     * Returns _cntctMethCd 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctMethCd() 
        throws AttributeNotSetException {
        
        if (_cntctMethCd == null) {
            throw new AttributeNotSetException(ATTR_cntctMethCd + " not set");
        }
        return _cntctMethCd;
    }

    /**
     * Returns _cntctAddrTypCd 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctAddrTypCd() 
        throws AttributeNotSetException {
        
        if (_cntctAddrTypCd == null) {
            throw new AttributeNotSetException(ATTR_cntctAddrTypCd + " not set");
        }
        return _cntctAddrTypCd;
    }

    /**
     * Returns _cntctPhnTypCd 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctPhnTypCd() 
        throws AttributeNotSetException {
        
        if (_cntctPhnTypCd == null) {
            throw new AttributeNotSetException(ATTR_cntctPhnTypCd + " not set");
        }
        return _cntctPhnTypCd;
    }

    /**
     * Returns _cntctEmailTypCd 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctEmailTypCd() 
        throws AttributeNotSetException {
        
        if (_cntctEmailTypCd == null) {
            throw new AttributeNotSetException(ATTR_cntctEmailTypCd + " not set");
        }
        return _cntctEmailTypCd;
    }

    /**
     * Returns _cntctWkBgnTm 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctWkBgnTm() 
        throws AttributeNotSetException {
        
        // The four time fields are plain Integers with no range check here, so any value Utils
        // parsed is returned unchanged.
        if (_cntctWkBgnTm == null) {
            throw new AttributeNotSetException(ATTR_cntctWkBgnTm + " not set");
        }
        return _cntctWkBgnTm;
    }

    /**
     * Returns _cntctWkEndTm 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctWkEndTm() 
        throws AttributeNotSetException {
        
        if (_cntctWkEndTm == null) {
            throw new AttributeNotSetException(ATTR_cntctWkEndTm + " not set");
        }
        return _cntctWkEndTm;
    }

    /**
     * Returns _cntctWkndBgnTm 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctWkndBgnTm() 
        throws AttributeNotSetException {
        
        if (_cntctWkndBgnTm == null) {
            throw new AttributeNotSetException(ATTR_cntctWkndBgnTm + " not set");
        }
        return _cntctWkndBgnTm;
    }

    /**
     * Returns _cntctWkndEndTm 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getCntctWkndEndTm() 
        throws AttributeNotSetException {
        
        if (_cntctWkndEndTm == null) {
            throw new AttributeNotSetException(ATTR_cntctWkndEndTm + " not set");
        }
        return _cntctWkndEndTm;
    }

    /**
     * Returns _actvFlg 
     * 
     * @return String
     * @throws AttributeNotSetException
     */
    public String getActvFlg() 
        throws AttributeNotSetException {
        
        // The flag is returned as the raw attribute string, with no mapping to a boolean.
        if (_actvFlg == null) {
            throw new AttributeNotSetException(ATTR_actvFlg + " not set");
        }
        return _actvFlg;
    }

    /**
     * Returns _agntSeqNbr 
     * 
     * @return Integer
     * @throws AttributeNotSetException
     */
    public Integer getAgntSeqNbr() 
        throws AttributeNotSetException {
        
        if (_agntSeqNbr == null) {
            throw new AttributeNotSetException(ATTR_agntSeqNbr + " not set");
        }
        return _agntSeqNbr;
    }

    /**
     * Returns _agntLocNbr 
     * 
     * @return String
     * @throws AttributeNotSetException
     */
    public String getAgntLocNbr() 
        throws AttributeNotSetException {
        
        if (_agntLocNbr == null) {
            throw new AttributeNotSetException(ATTR_agntLocNbr + " not set");
        }
        return _agntLocNbr;
    }

    /**
     * Returns _agntLocTypCd 
     * 
     * @return String
     * @throws AttributeNotSetException
     */
    public String getAgntLocTypCd() 
        throws AttributeNotSetException {
        
        if (_agntLocTypCd == null) {
            throw new AttributeNotSetException(ATTR_agntLocTypCd + " not set");
        }
        return _agntLocTypCd;
    }

    /**
     * Returns _lastUpdUserId 
     * 
     * @return String
     * @throws AttributeNotSetException
     */
    public String getLastUpdUserId() 
        throws AttributeNotSetException {
        
        if (_lastUpdUserId == null) {
            throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
        }
        return _lastUpdUserId;
    }

    /**
     * Returns _lastUpdTs 
     * 
     * @return Date
     * @throws AttributeNotSetException
     */
    public Date getLastUpdTs() 
        throws AttributeNotSetException {
        
        // The returned Date is the field object itself, so a caller that changes it also changes
        // what toString later prints.
        if (_lastUpdTs == null) {
            throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
        }
        return _lastUpdTs;
    }
        
    /**
     * {@inheritDoc}
     */
    public String toString() {
        // Builds the element text piece by piece. For example, with only seq_nbr 3 and actv_flg
        // "Y" set on a list entry, the output is "<hd:hcust_cntct_list_entry seq_nbr='3'
        // actv_flg='Y' " plus the superclass text, then "/>" and a newline.
        FastStringBuffer buff = new FastStringBuffer();
        
        buff.append("<").append(TAG_NAME);
        // The suffix turns TAG_NAME into the list-entry element name, so the tag written depends
        // on how the superclass marked this bean.
        if (isListEntry()) buff.append("_list_entry");
        // This space always follows the tag name, even when no attribute is set.
        buff.append(" ");
        // Null fields are left out entirely, so the output carries only the attributes that were
        // set. Each written attribute ends with its own trailing space as the separator.
        if (_strSvcHcustNbr != null) {
            // Integer values are written through toString without escaping, since a number's text
            // has only digits and an optional minus sign.
            buff.append(ATTR_strSvcHcustNbr).append("='").append(_strSvcHcustNbr.toString()).append("' ");
        }
        
        if (_cntctHcustNbr != null) {
            buff.append(ATTR_cntctHcustNbr).append("='").append(_cntctHcustNbr.toString()).append("' ");
        }
        
        if (_locTypCd != null) {
            // String values go through Utils.escapeAttr because they sit inside single quotes, and
            // raw text could end the attribute early.
            buff.append(ATTR_locTypCd).append("='").append(Utils.escapeAttr(_locTypCd)).append("' ");
        }
        
        if (_locNbr != null) {
            buff.append(ATTR_locNbr).append("='").append(Utils.escapeAttr(_locNbr)).append("' ");
        }
        
        if (_seqNbr != null) {
            buff.append(ATTR_seqNbr).append("='").append(_seqNbr.toString()).append("' ");
        }
        
        if (_cntctMethCd != null) {
            buff.append(ATTR_cntctMethCd).append("='").append(_cntctMethCd.toString()).append("' ");
        }
        
        if (_cntctAddrTypCd != null) {
            buff.append(ATTR_cntctAddrTypCd).append("='").append(_cntctAddrTypCd.toString()).append("' ");
        }
        
        if (_cntctPhnTypCd != null) {
            buff.append(ATTR_cntctPhnTypCd).append("='").append(_cntctPhnTypCd.toString()).append("' ");
        }
        
        if (_cntctEmailTypCd != null) {
            buff.append(ATTR_cntctEmailTypCd).append("='").append(_cntctEmailTypCd.toString()).append("' ");
        }
        
        if (_cntctWkBgnTm != null) {
            buff.append(ATTR_cntctWkBgnTm).append("='").append(_cntctWkBgnTm.toString()).append("' ");
        }
        
        if (_cntctWkEndTm != null) {
            buff.append(ATTR_cntctWkEndTm).append("='").append(_cntctWkEndTm.toString()).append("' ");
        }
        
        if (_cntctWkndBgnTm != null) {
            buff.append(ATTR_cntctWkndBgnTm).append("='").append(_cntctWkndBgnTm.toString()).append("' ");
        }
        
        if (_cntctWkndEndTm != null) {
            buff.append(ATTR_cntctWkndEndTm).append("='").append(_cntctWkndEndTm.toString()).append("' ");
        }
        
        if (_actvFlg != null) {
            buff.append(ATTR_actvFlg).append("='").append(Utils.escapeAttr(_actvFlg)).append("' ");
        }
        
        if (_agntSeqNbr != null) {
            buff.append(ATTR_agntSeqNbr).append("='").append(_agntSeqNbr.toString()).append("' ");
        }
        
        if (_agntLocNbr != null) {
            buff.append(ATTR_agntLocNbr).append("='").append(Utils.escapeAttr(_agntLocNbr)).append("' ");
        }
        
        if (_agntLocTypCd != null) {
            buff.append(ATTR_agntLocTypCd).append("='").append(Utils.escapeAttr(_agntLocTypCd)).append("' ");
        }
        
        if (_lastUpdUserId != null) {
            buff.append(ATTR_lastUpdUserId).append("='").append(Utils.escapeAttr(_lastUpdUserId)).append("' ");
        }
        
        if (_lastUpdTs != null) {
            // The Date is written in Date.toString form using the JVM's default time zone, without
            // escaping.
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
        }
                
        // The superclass text is placed inside the open tag, after this class's attributes and
        // before the closing "/>", so it must consist of attribute text.
        buff.append(super.toString());
        buff.append("/>\n");
        return buff.toString();
    }
}//EOC
