package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * This class is a Response Bean.  It is the response to an xml transaction.  
 * It contains the status bean of an xml response.
 * 
 */
public class StdRspnStatBean extends XmlTagBeanBase implements XmlDocument {

    /**
     * The tag name of this class that is used for parsing the xml response
     */
    public static final String        TAG_NAME      = "hd:std_rspn_stat";
    /**
     * Set the tag handles based on the xml response to be parsed
     */
    public static String[]            TAG_HANDLERS  = new String[] { TAG_NAME,
            StdRspnStatBean.class.getName(), 
            StatusBean.TAG_NAME,
            StatusBean.class.getName() };

    /**
     * Starts with a default status whose msg_nbr is "00000", so checkStatus passes when no hd:stat
     * child is ever added.
     */
    protected StatusBean _status = new StatusBean();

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
        // getElementsByTagName searches all descendants by qualified name, not only direct
        // children. Only the first match in document order is used, and any others are ignored.
        NodeList status = root.getElementsByTagName(StatusBean.TAG_NAME);
        if (status.getLength() == 0) {
            // With no hd:stat element, a fresh non-error status replaces whatever status was held
            // before.
            _status = new StatusBean();
        }
        else {
            _status = new StatusBean(status.item(0));
        }
    }

    /**
     * This bean has no attributes of its own.
     */
    public void setAttributes(String tagName, Attributes atts)
            throws XmlMsgException {
    }

    /**
     * Set tag name for ease of testing, as well as naming convention.
     * Should be overloaded for each bean child.
     */
    public String getBeanTag() {
        return TAG_NAME;
    }

    /**
     * This method adds the second level of tags to the current one in the
     * hierarchy.
     * @param  child This is the child bean to be added to this portion of the
     *  xml transaction parsing class.
     * @throws  XmlMsgException This is thrown when the child tag does not match
     *  a known tag name (or bean name) in initial creation.
     */
    @Override
    public void addChild(XmlTagBean child) throws XmlMsgException {
        // On the handler path, the last StatusBean child added wins. A child of any other type is
        // rejected with XmlMsgException.
        if (child instanceof StatusBean) {
            _status = (StatusBean) child;
        }
        else {
            throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
        }
    }

    /**
     * Calls check status, which just tells the bean how to react with regards
     * to the status message.  It throws a StatusException when the
     * status is an error.
     * @throws  StatusException when the status bean reports an error.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        // Throws StatusException only when the held status reports an error.
        _status.checkStatus(lang_cd);
    }

    /**
     * Getter method for status bean
     * @return The status bean.
     */
    public StatusBean getStatusBean() {
        return _status;
    }
}
