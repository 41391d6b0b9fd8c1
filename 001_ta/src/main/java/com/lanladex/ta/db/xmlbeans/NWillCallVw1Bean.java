/*
 * Presents one row that combines will-call, will-call text and service-type data by holding a
 * WillCallBean, an NWillCallBean and an NSvcTypBean and forwarding to them. Parsing hands the same
 * element, or the same SAX attributes, to all three components. Each getter answers from the one
 * component that owns that value. The components are created with the bean, so getters reach them
 * even before any parse and then throw that component's AttributeNotSetException.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NWillCallVw1Bean extends ListEntryBean {
    public static final String TAG_NAME = "hd:n_will_call_vw1";

    /**
     * Covers this bean's own tags and those of the three component types, each as a tag name and
     * handler class pair.
     */
    public static String[] TAG_HANDLERS = {
            "hd:n_will_call_vw1", NWillCallVw1Bean.class.getName(),
            "hd:n_will_call_vw1_list_entry", NWillCallVw1Bean.class.getName(),
            "hd:will_call", WillCallBean.class.getName(),
            "hd:will_call_list_entry", WillCallBean.class.getName(),
            "hd:n_will_call", NWillCallBean.class.getName(),
            "hd:n_will_call_list_entry", NWillCallBean.class.getName(),
            "hd:n_svc_typ", NSvcTypBean.class.getName(),
            "hd:n_svc_typ_list_entry", NSvcTypBean.class.getName()
            };

    /**
     * These instances are never reassigned; each parse fills the same objects in place.
     */
    WillCallBean _willCallBean = new WillCallBean();
    NWillCallBean _nWillCallBean = new NWillCallBean();
    NSvcTypBean _nSvcTypBean = new NSvcTypBean();

    public NWillCallVw1Bean() {}

    public NWillCallVw1Bean(Node node) throws XmlMsgException {
        processNode(node);
    }

    /**
     * After the parent sees the node, the single root element goes to every component, so one
     * entry element carries the attributes for all three parts.
     */
    public void processNode(Node node) throws XmlMsgException {
        super.processNode(node);
        Element root;
        if(node instanceof Document) {
            root = ((Document)node).getDocumentElement();
        } else {
            try {
                root = (Element)node;
            } catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        _willCallBean.processNode(root);
        _nWillCallBean.processNode(root);
        _nSvcTypBean.processNode(root);
    }

    public String getBeanTag() {
        return "hd:n_will_call_vw1_list_entry";
    }

    /**
     * Same forwarding as processNode, applied to SAX start-tag attributes.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
        super.setAttributes(tagName, atts);

        _willCallBean.setAttributes(tagName, atts);
        _nWillCallBean.setAttributes(tagName, atts);
        _nSvcTypBean.setAttributes(tagName, atts);
    }

    /**
     * Checks the components in the order will-call, text, service type; the first one that throws
     * stops the rest.
     */
    public void checkStatus(String lang_cd) throws StatusException {
        _willCallBean.checkStatus(lang_cd);
        _nWillCallBean.checkStatus(lang_cd);
        _nSvcTypBean.checkStatus(lang_cd);
    }

    /**
     * NWillCallBean also reads cust_ord_nbr, will_call_line_nbr, str_nbr and crt_ts from the same
     * element, but these getters answer from _willCallBean.
     */
    public Integer getCustOrdNbr () throws AttributeNotSetException {
        return _willCallBean.getCustOrdNbr();
    }

    public Integer getWillCallLineNbr () throws AttributeNotSetException {
        return _willCallBean.getWillCallLineNbr();
    }

    public String getStrNbr () throws AttributeNotSetException {
        return _willCallBean.getStrNbr();
    }

    public Timestamp getCrtTs () throws AttributeNotSetException {
        return _willCallBean.getCrtTs();
    }

    public String getWillCallTypInd () throws AttributeNotSetException {
        return _willCallBean.getWillCallTypInd();
    }

    public Integer getSkuNbr () throws AttributeNotSetException {
        return _willCallBean.getSkuNbr();
    }

    public NullOrTs getSchPckupTs () throws AttributeNotSetException {
        return _willCallBean.getSchPckupTs();
    }

    public String getCntctNm () throws AttributeNotSetException {
        return _willCallBean.getCntctNm();
    }

    /**
     * Language and description values come from _nWillCallBean.
     */
    public String getLangCd() throws AttributeNotSetException {
        return _nWillCallBean.getLangCd();
    }

    public String getShrtSkuDesc() throws AttributeNotSetException {
        return _nWillCallBean.getShrtSkuDesc();
    }

    public String getSkuDesc() throws AttributeNotSetException {
        return _nWillCallBean.getSkuDesc();
    }

    /**
     * Service-type values come from _nSvcTypBean.
     */
    public String getSvcTypCd() throws AttributeNotSetException {
        return _nSvcTypBean.getSvcTypCd();
    }

    public String getLastUpdUserId () throws AttributeNotSetException {
        return _nSvcTypBean.getLastUpdUserId();
    }

    public Timestamp getLastUpdTs () throws AttributeNotSetException {
        return _nSvcTypBean.getLastUpdTs();
    }

    public String getDSvcTypCd () throws AttributeNotSetException {
        return _nSvcTypBean.getDSvcTypCd();
    }

    public String getSSvcTypDesc () throws AttributeNotSetException {
        return _nSvcTypBean.getSSvcTypDesc();
    }

    public String getSvcTypDesc () throws AttributeNotSetException {
        return _nSvcTypBean.getSvcTypDesc();
    }
}
