package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.utils.MessageTableMngrException;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;
import com.lanladex.ta.aa.util.logger.LogFactory;

import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/**
 * This class is a Status Bean.  It contains all the info that goes into
 * a status tag in an xml transaction.  The format of a status tag looks like
 * this: &lt;hd:stat msg_nbr='00000'/&gt;. The getBeanTag() method
 * returns "hd:stat_list_entry" for this bean.
 * 
 */
public class StatusBean extends XmlTagBeanBase implements XmlDocument {

    /**
     * Class constructor -- initializes bean
     */
    public StatusBean() {
        super();
    }

    /**
     * Class constructor
     * @param  node -- This is the parsed node from the XML that needs
     *  processing into internal values.
     * @throws XmlMsgException when the node is not a Document or Element
     */
    public StatusBean(org.w3c.dom.Node node) throws XmlMsgException {
        super();
        // The "00000" default for the message number is replaced by whatever processNode reads
        // from the node.
        processNode(node);
    }

    /**
     * message number from the transaction
     */
    String _msgNbr = "00000";
    /**
     * message number attribute from the transaction
     */
    static final String ATTR_msgNbr = "msg_nbr";
    /**
     * display text from the transaction
     */
    String _dsplyTxt = null;
    /**
     * display text attribute from the transaction
     */
    static final String ATTR_dsplyTxt = "dsply_txt";
    /**
     * language code from the transaction
     */
    String _langCd = null;
    /**
     * language code attribute from the transaction
     */
    static final String ATTR_langCd = "lang_cd";
    /**
     * structure ID from the transaction
     */
    String _structID = null;
    /**
     * structure ID attribute from the transaction
     */
    static final String ATTR_structID = "struct_id";
    /**
     * attribute ID from the transaction
     */
    String _attrID = null;
    /**
     * attribute ID attribute from the transaction
     */
    static final String ATTR_attrID = "attr_id";
    /**
     * variable to hold the message text
     */
    String _msgTxt = "";

    /**
     * Tag name for creating this bean to
     * parse an xml transaction.
     */
    public static final String TAG_NAME = "hd:stat";

    /**
     * Define the handler array for this class
     */
    public static String[] TAG_HANDLERS = new String[] { TAG_NAME,
            StatusBean.class.getName()};

    /**
     * Process the node passed in.  This will kick off in here either from
     * the handler or from some code outside of handler stuff.
     */
    public void processNode(Node node) throws XmlMsgException {
        org.w3c.dom.Element root;
        if (node instanceof org.w3c.dom.Document) {
            org.w3c.dom.Document doc = (org.w3c.dom.Document) node;
            root = doc.getDocumentElement();
        } else {
            try {
                root = (org.w3c.dom.Element) node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        // This overwrites the "00000" default. For an element without msg_nbr, the result depends
        // on what Utils.getStringAttr returns for a missing attribute.
        _msgNbr = Utils.getStringAttr(ATTR_msgNbr,root);
        _dsplyTxt = Utils.getStringAttr(ATTR_dsplyTxt,root);
        _langCd = Utils.getStringAttr(ATTR_langCd,root);
        _structID = Utils.getStringAttr(ATTR_structID,root);
        _attrID = Utils.getStringAttr(ATTR_attrID,root);
    }

    /**
     * Set the attributes for this bean based on the attributes of the
     * xml transaction passed in.
     */
    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException {
        // SAX Attributes.getValue returns null for an absent attribute. A tag without msg_nbr
        // therefore leaves _msgNbr null, so isError reports false and getMsgNbr throws.
        _msgNbr = atts.getValue(ATTR_msgNbr);
        _dsplyTxt = atts.getValue(ATTR_dsplyTxt);
        _langCd = atts.getValue(ATTR_langCd);
        _structID = atts.getValue(ATTR_structID); 
        _attrID = atts.getValue(ATTR_attrID);

    }

    /**
     * Set tag name for ease of testing, as well as naming convention.
     * Should be overloaded for each bean child.
     */
    public String getBeanTag() {
        // Reports the _list_entry tag, although TAG_HANDLERS registers only "hd:stat".
        return "hd:stat_list_entry";
    }

    /**
     * Getter method for message number
     * @return Message number
     * @throws  AttributeNotSetException when the message number attribute is
     * not set in the XML
     */
    public String getMsgNbr() throws AttributeNotSetException {
        if (_msgNbr == null) {
            throw new AttributeNotSetException("msg_nbr not set");
        }
        return _msgNbr;
    }

    /**
     * Getter method for message text based on the message number
     * @return Message text
     * @throws AttributeNotSetException when the message number attribute is
     * not set in the XML
     * @throws MessageTableMngrException when the message text can not be
     * retrieved for the language code and message number
     * requested.
     */
    public String getMsgTxt(String lang_cd) throws AttributeNotSetException,
        com.lanladex.ta.aa.messaging.utils.MessageTableMngrException {
        // Text is looked up only for an error status. For a non-error status the held _msgTxt is
        // returned as is, which starts as "".
        if (isError()) {
            Logger logger = LogFactory.getLogger(this.getClass().getName());
            // A non-blank text already held is reused without a table lookup. getMsgNbr cannot
            // throw here because isError has already proved _msgNbr is non-null.
            if ((_msgTxt == null || _msgTxt.trim().length() == 0)
              && !getMsgNbr().equals("00000")) {
                try {
                    _msgTxt = com.lanladex.ta.aa.messaging.utils.MessageTableMngr
                            .getMessage(lang_cd, getMsgNbr());
                    if (_msgTxt == null || _msgTxt.trim().length() == 0) {
                        // try to get message text for US
                        if (lang_cd.equalsIgnoreCase("en_US")) {
                          _msgTxt = com.lanladex.ta.aa.messaging.utils.MessageTableMngr
                              .getMessage("ENG", getMsgNbr());
                        }
                    }
                    // Guarantees non-blank text for an error status. For example, msg_nbr 12345
                    // with no table entry gives "msg_nbr=12345, text not found". That text is
                    // stored, so later calls do not consult the table again.
                    if (_msgTxt == null || _msgTxt.trim().length() == 0) {
                        _msgTxt = "msg_nbr=" + getMsgNbr() + ", text not found";
                    }
                } catch (com.lanladex.ta.aa.messaging.utils.MessageTableMngrException ex) {
                    // On a table failure the fallback string is returned but not stored in
                    // _msgTxt, so the next call tries the table again.
                    logger.warning(this, "Failed getting message text", ex);
                    return "Error Message Number " + getMsgNbr();
                }
            }
        }
        return _msgTxt;
    }

    /**
     * Calls check status, which just tells the bean how to react with regards
     * to the message number.  It throws a StatusException when the
     * status is an error.
     * @throws  StatusException when the message number indicates an error.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        String msgTxt;
        // A failed text lookup only leaves the text null; it never replaces or prevents the
        // StatusException below.
        try {
            msgTxt = this.getMsgTxt(lang_cd);
        } catch (AttributeNotSetException ex) {
            msgTxt = null;
        } catch (MessageTableMngrException ex) {
            msgTxt = null;
        }
        // A non-error status returns normally with no exception.
        if (isError()) {

            throw new StatusException(_msgNbr, msgTxt, _dsplyTxt, _structID, _attrID);
        }
    }


    /**
     * Getter method for saying if status is good or bad
     * @return boolean showing if there is an error or not
     */
    public boolean isError() {
        // Error means msg_nbr is present, not blank, and not exactly "00000". For example, null,
        // "" and "   " are not errors, while "0" or " 00000" are, because the comparison is not
        // trimmed.
        if ((_msgNbr != null) && (_msgNbr.trim().length() != 0)
                && (!_msgNbr.equals("00000"))) {
            return true;
        }
        return false;
    }

    /**
     * Getter method for display text
     * @return Display text
     * @throws  AttributeNotSetException when the display text is not set from
     *  the XML for _dsplyTxt
     */
    public String getDsplyTxt() throws AttributeNotSetException {
        if (_dsplyTxt == null) {
            throw new AttributeNotSetException("dsply_txt not set");
        }
        return _dsplyTxt;
    }

    public String getStructID() throws AttributeNotSetException {
      if (_structID == null) {
          throw new AttributeNotSetException("struct_id not set");
      }
      return _structID;
    }

    public String getAttrID() throws AttributeNotSetException {
      if (_attrID == null) {
          throw new AttributeNotSetException("attr_id not set");
      }
      return _attrID;
    }

    /**
     * Getter method for language code
     * @return Language code
     * @throws  AttributeNotSetException when the language code is not set from
     *  the XML for _langCd
     */
    public String getLangCd() throws AttributeNotSetException {
        if (_langCd == null) {
            throw new AttributeNotSetException("lang_cd not set");
        }
        return _langCd;
    }

    /**
     * Overload the default toString for debug testing of this class.
     * @return The proper xml string formatted based on what is in this bean
     */
    @Override
    public String toString() {
        FastStringBuffer buff = new FastStringBuffer();
        // Only msg_nbr, dsply_txt and lang_cd are written, and the plain tag name is always used.
        buff.append("<").append(TAG_NAME).append(" ");
        if (_msgNbr != null) {
            buff.append(ATTR_msgNbr).append("='")
                    .append(_msgNbr).append("' ");
        }
        if (_dsplyTxt != null) {
            buff.append(ATTR_dsplyTxt).append("='")
                    .append(Utils.escapeAttr(_dsplyTxt)).append("' ");
        }
        if (_langCd != null) {
            buff.append(ATTR_langCd).append("='")
                    .append(_langCd).append("' ");
        }
        buff.append("/>\n");
        return buff.toString();
    }
}
