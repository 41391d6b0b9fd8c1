/*
 * Presents one view row whose attributes are split across five component beans. Each read path
 * hands the same element, or the same SAX attributes, to all five components in a fixed order.
 * Each getter forwards to the component that owns the value, and any AttributeNotSetException from
 * it passes through unchanged. TAG_HANDLERS registers the plain and list-entry tags of this class
 * and of all five components. There is no toString here, so printing comes from the superclass.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NHcustCntctVw1Bean extends ListEntryBean {
       public static final String TAG_NAME = "hd:n_hcust_cntct_vw1";
       public static String[] TAG_HANDLERS = {
          TAG_NAME, NHcustCntctVw1Bean.class.getName(), 
          "hd:n_hcust_cntct_vw1_list_entry", NHcustCntctVw1Bean.class.getName(),
          "hd:hcust_cntct", HcustCntctBean.class.getName(),
          "hd:hcust_cntct_list_entry", HcustCntctBean.class.getName(), 
          "hd:nls_cust_addr_typ", NlsCustAddrTypBean.class.getName(), 
          "hd:nls_cust_addr_typ_list_entry", NlsCustAddrTypBean.class.getName(), 
          "hd:n_cust_phn_nbr_typ", NCustPhnNbrTypBean.class.getName(),
          "hd:n_cust_phn_nbr_typ_list_entry", NCustPhnNbrTypBean.class.getName(), 
          "hd:nls_email_addr_typ", NlsEmailAddrTypBean.class.getName(),
          "hd:nls_email_addr_typ_list_entry", NlsEmailAddrTypBean.class.getName(),
          "hd:nls_cntct_meth_cd", NlsCntctMethCdBean.class.getName(),
          "hd:nls_cntct_meth_cd_list_entry", NlsCntctMethCdBean.class.getName()   
       };
      /**
       * The components are created eagerly, so processNode, setAttributes and checkStatus can call
       * them without null checks; this class keeps no attribute fields of its own.
       */
      HcustCntctBean _hcustCntctBean = new HcustCntctBean();
       
      NlsCustAddrTypBean _nlsCustAddrTypBean = new NlsCustAddrTypBean();
       
      NCustPhnNbrTypBean _nCustPhnNbrTypBean = new NCustPhnNbrTypBean();
       
      NlsEmailAddrTypBean _nlsEmailAddrTypBean = new NlsEmailAddrTypBean();
       
      NlsCntctMethCdBean _nlsCntctMethCdBean = new NlsCntctMethCdBean();
       
      public NHcustCntctVw1Bean () {
      }
       
      /**
       * Parses at construction time; a failure in any component surfaces here as XmlMsgException.
       */
      public NHcustCntctVw1Bean (Node node) throws XmlMsgException {
        this.processNode(node);
      }
       
      public void processNode (Node node) throws XmlMsgException {
        // The superclass reads first, then the element is resolved the same way as in the other
        // beans: a Document is unwrapped and anything other than an Element is rejected.
        super.processNode(node);
        Element root = null;
        if (node instanceof Document)
          root = ((Document)node).getDocumentElement();
        else
          try {
            root = (Element)node;
          } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
          }
         // Every component gets the whole root element. If one throws, the components after it are
         // not updated and keep their earlier values.
         _hcustCntctBean.processNode(root);
         _nlsCustAddrTypBean.processNode(root);
         _nCustPhnNbrTypBean.processNode(root);
         _nlsEmailAddrTypBean.processNode(root);
         _nlsCntctMethCdBean.processNode(root);

      }

      public String getBeanTag() {
         return "hd:n_hcust_cntct_vw1_list_entry";
      }
       
      /**
       * The same tagName and attributes go to the superclass and then to each component in the
       * same order as processNode.
       */
      public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {
       super.setAttributes(tagName, atts);
       _hcustCntctBean.setAttributes(tagName, atts);
       _nlsCustAddrTypBean.setAttributes(tagName, atts);
       _nCustPhnNbrTypBean.setAttributes(tagName, atts);
       _nlsEmailAddrTypBean.setAttributes(tagName, atts);
       _nlsCntctMethCdBean.setAttributes(tagName, atts);

      }
       
      /**
       * Only the five components are checked, in declaration order, and the superclass is not
       * called; the first StatusException ends the check.
       */
      public void checkStatus (String lang_cd) throws StatusException {
        _hcustCntctBean.checkStatus(lang_cd);
        _nlsCustAddrTypBean.checkStatus(lang_cd);
        _nCustPhnNbrTypBean.checkStatus(lang_cd);
        _nlsEmailAddrTypBean.checkStatus(lang_cd);
        _nlsCntctMethCdBean.checkStatus(lang_cd);

      }
       
      /**
       * These getters from here down to getLastUpdTs all read from _hcustCntctBean.
       */
      public Integer getStrSvcHcustNbr() throws AttributeNotSetException {
         return _hcustCntctBean.getStrSvcHcustNbr();
      }
      public Integer getCntctHcustNbr() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctHcustNbr();
      }
      public String getLocTypCd() throws AttributeNotSetException {
         return _hcustCntctBean.getLocTypCd();
      }
      public String getLocNbr() throws AttributeNotSetException {
         return _hcustCntctBean.getLocNbr();
      }
      public Integer getSeqNbr() throws AttributeNotSetException {
         return _hcustCntctBean.getSeqNbr();
      }
      public Integer getCntctMethCd() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctMethCd();
      }
      public Integer getCntctAddrTypCd() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctAddrTypCd();
      }
      public Integer getCntctPhnTypCd() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctPhnTypCd();
      }
      public Integer getCntctEmailTypCd() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctEmailTypCd();
      }
      public Integer getCntctWkBgnTm() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctWkBgnTm();
      }
      public Integer getCntctWkEndTm() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctWkEndTm();
      }
      public Integer getCntctWkndBgnTm() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctWkndBgnTm();
      }
      public Integer getCntctWkndEndTm() throws AttributeNotSetException {
         return _hcustCntctBean.getCntctWkndEndTm();
      }
      public String getActvFlg() throws AttributeNotSetException {
         return _hcustCntctBean.getActvFlg();
      }
      public Integer getAgntSeqNbr() throws AttributeNotSetException {
         return _hcustCntctBean.getAgntSeqNbr();
      }
      public String getAgntLocNbr() throws AttributeNotSetException {
         return _hcustCntctBean.getAgntLocNbr();
      }
      public String getAgntLocTypCd() throws AttributeNotSetException {
         return _hcustCntctBean.getAgntLocTypCd();
      }
      /**
       * The last-update user and timestamp come only from _hcustCntctBean and are typed as Date
       * here.
       */
      public String getLastUpdUserId() throws AttributeNotSetException {
         return _hcustCntctBean.getLastUpdUserId();
      }
      public Date getLastUpdTs() throws AttributeNotSetException {
         return _hcustCntctBean.getLastUpdTs();
      }
      
      /**
       * The language code comes only from _nlsCustAddrTypBean, even though other components also
       * receive the same attributes.
       */
      public String getLangCd() throws AttributeNotSetException {
         return _nlsCustAddrTypBean.getLangCd();
      }
      public Integer getCustAddrTypCd() throws AttributeNotSetException {
         return _nlsCustAddrTypBean.getCustAddrTypCd();
      }
      public String getDCustAddrTypCd() throws AttributeNotSetException {
         return _nlsCustAddrTypBean.getDCustAddrTypCd();
      }
      public String getSCustAddrDesc() throws AttributeNotSetException {
         return _nlsCustAddrTypBean.getSCustAddrDesc();
      }
      public String getCustAddrTypDesc() throws AttributeNotSetException {
         return _nlsCustAddrTypBean.getCustAddrTypDesc();
      }
      /**
       * Phone-type values forward to _nCustPhnNbrTypBean.
       */
      public Integer getPhnNbrTypCd() throws AttributeNotSetException {
         return _nCustPhnNbrTypBean.getPhnNbrTypCd();
      }
      public String getDPhnNbrTypCd() throws AttributeNotSetException {
         return _nCustPhnNbrTypBean.getDPhnNbrTypCd();
      }
      public String getSPhnNbrTypDesc() throws AttributeNotSetException {
         return _nCustPhnNbrTypBean.getSPhnNbrTypDesc();
      }
      public String getPhnNbrTypDesc() throws AttributeNotSetException {
         return _nCustPhnNbrTypBean.getPhnNbrTypDesc();
      }
      /**
       * Email-type values forward to _nlsEmailAddrTypBean.
       */
      public Integer getEmailAddrTypCd() throws AttributeNotSetException {
         return _nlsEmailAddrTypBean.getEmailAddrTypCd();
      }
      public String getDEmailAddrCd() throws AttributeNotSetException {
         return _nlsEmailAddrTypBean.getDEmailAddrCd();
      }
      public String getSEmailAddrDesc() throws AttributeNotSetException {
         return _nlsEmailAddrTypBean.getSEmailAddrDesc();
      }
      public String getEmailAddrDesc() throws AttributeNotSetException {
         return _nlsEmailAddrTypBean.getEmailAddrDesc();
      }
      /**
       * The contact-method values, including this separate last-update id, forward to
       * _nlsCntctMethCdBean.
       */
      public String getLastUpdSysusrId() throws AttributeNotSetException {
         return _nlsCntctMethCdBean.getLastUpdSysusrId();
      }
      public String getDsplCntctMethCd() throws AttributeNotSetException {
         return _nlsCntctMethCdBean.getDsplCntctMethCd();
      }
      public String getSCntctMethDesc() throws AttributeNotSetException {
         return _nlsCntctMethCdBean.getSCntctMethDesc();
      }
      public String getCntctMethDesc() throws AttributeNotSetException {
         return _nlsCntctMethCdBean.getCntctMethDesc();
      }
   }
