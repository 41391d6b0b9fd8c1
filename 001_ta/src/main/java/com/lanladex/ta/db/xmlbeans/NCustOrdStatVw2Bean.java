/*
 * Holds one "hd:n_cust_ord_stat_vw2" view row that joins a customer order (CustOrdBean) with its
 * status text (NCustOrdStatBean) and adds its own paymt_amt_tot. The row is one flat element.
 * processNode and setAttributes pass that same element, or its attribute set, to both inner beans,
 * and each inner bean picks out its own attribute names. The getters only forward to the inner
 * bean that owns each value, except getPaymtAmtTot, which reads this class's field. checkStatus is
 * likewise delegated to the two inner beans.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/** "hd:n_cust_ord_stat_vw2" tag handler */
public class NCustOrdStatVw2Bean extends ListEntryBean {

   /**
    * TAG_HANDLERS also registers the order and status tags, in both plain and "_list_entry" forms,
    * next to this class's own tags.
    */
   static public final String TAG_NAME = "hd:n_cust_ord_stat_vw2";
   /** XML tags and the classes to handle the subelements */
   static public String[] TAG_HANDLERS = {
       TAG_NAME,NCustOrdStatVw2Bean.class.getName()
      ,TAG_NAME+"_list_entry",NCustOrdStatVw2Bean.class.getName()
      ,"hd:cust_ord",CustOrdBean.class.getName()
      ,"hd:cust_ord_list_entry",CustOrdBean.class.getName()
      ,NCustOrdStatBean.TAG_NAME,NCustOrdStatBean.class.getName()
      ,NCustOrdStatBean.TAG_NAME+"_list_entry",NCustOrdStatBean.class.getName()
   };

   /**
    * Both inner beans are created with this object and never replaced, so parsing calls them
    * without null checks. A second parse overwrites the fields of the same two instances.
    */
   CustOrdBean  _custOrdBean  = new CustOrdBean();
   NCustOrdStatBean  _nCustOrdStatBean  = new NCustOrdStatBean();
   /**
    * Stays null unless the paymt_amt_tot attribute is present.
    */
   Float  _paymtAmtTot  = null;
   static final String ATTR_paymtAmtTot = "paymt_amt_tot";

   public  NCustOrdStatVw2Bean() {}

   public  NCustOrdStatVw2Bean(Node node) throws XmlMsgException {
      processNode(node);
   }

    /** Read XML from node */
   public void processNode(Node node) throws XmlMsgException {
      super.processNode(node);
      Element root;
      if (node instanceof Document) {
         root = ((Document)node).getDocumentElement();
      }
      else {
         try {
            root = (Element)node;
         } catch(ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }
      // Both inner beans read the row's own element, not nested child elements.
      // NCustOrdStatBean.processNode also passes that element to its own superclass.
      this._custOrdBean.processNode(root);
      this._nCustOrdStatBean.processNode(root);
      // Unlike the inner beans' reads, this one is guarded. If the attribute is absent, the field
      // keeps its previous value, which is null on a new bean.
      if (root.hasAttribute(ATTR_paymtAmtTot)) {
         this._paymtAmtTot = Utils.getFloatAttr(ATTR_paymtAmtTot, root);
      }
   }

   /** Return XMl tag defined for class. */
   public String getBeanTag() {
      return TAG_NAME+"_list_entry";
   }

   /** Read attributes from SAX element attributes */
   public void setAttributes(String name, Attributes atts) throws XmlMsgException {
      super.setAttributes(name, atts);
      // Same fan-out as processNode: each inner bean receives the full SAX attribute set along
      // with the element name.
      this._custOrdBean.setAttributes(name, atts);
      this._nCustOrdStatBean.setAttributes(name, atts);
      // SAX Attributes.getValue returns null for an absent attribute, so this mirrors the
      // hasAttribute guard on the DOM path.
      if (atts.getValue(ATTR_paymtAmtTot) != null) {
         this._paymtAmtTot = Utils.getFloatAttr(ATTR_paymtAmtTot, atts);
      }
   }

   /**
    * Checks the order bean first and then the status bean. A StatusException from the first stops
    * the check before the second runs.
    */
   public void checkStatus(String lang_cd) throws StatusException {
       this._custOrdBean.checkStatus(lang_cd);
       this._nCustOrdStatBean.checkStatus(lang_cd);
    }

   /** cust_ord_nbr */
   public Integer getCustOrdNbr() throws AttributeNotSetException {
      // Order fields are read from _custOrdBean, and an AttributeNotSetException from that bean
      // reaches the caller unchanged.
      return _custOrdBean.getCustOrdNbr();
   }

   /** str_nbr */
   public String getStrNbr() throws AttributeNotSetException {
      return _custOrdBean.getStrNbr();
   }

   /** cust_str_nbr */
   public String getCustStrNbr() throws AttributeNotSetException {
      return _custOrdBean.getCustStrNbr();
   }

   /** cust_nbr */
   public Integer getCustNbr() throws AttributeNotSetException {
      return _custOrdBean.getCustNbr();
   }

   public String getBusStrNbr() throws AttributeNotSetException {
      return _custOrdBean.getBusStrNbr();
   }

   public Integer getBusNbr() throws AttributeNotSetException {
      return _custOrdBean.getBusNbr();
   }

   /** sls_tax_rt */
   public NullOrDec getSlsTaxRt() throws AttributeNotSetException {
      return _custOrdBean.getSlsTaxRt();
   }

   /** gst_tax_rt */
   public NullOrDec getGstTaxRt() throws AttributeNotSetException {
      return _custOrdBean.getGstTaxRt();
   }

   /** crt_ts */
   public Timestamp getCrtTs() throws AttributeNotSetException {
      return _custOrdBean.getCrtTs();
   }

   /** crt_user_aud_id */
   public String getCrtUserAudId() throws AttributeNotSetException {
      return _custOrdBean.getCrtUserAudId();
   }

   /** rev_user_aud_id */
   public String getRevUserAudId() throws AttributeNotSetException {
      return _custOrdBean.getRevUserAudId();
   }

   /** ord_retl_amt */
   public Float getOrdRetlAmt() throws AttributeNotSetException {
      return _custOrdBean.getOrdRetlAmt();
   }

   /** ord_tax_amt */
   public Float getOrdTaxAmt() throws AttributeNotSetException {
      return _custOrdBean.getOrdTaxAmt();
   }

   /** ord_gst_amt */
   public NullOrDec getOrdGstAmt() throws AttributeNotSetException {
      return _custOrdBean.getOrdGstAmt();
   }

   public String getLineItemPrcFlg() throws AttributeNotSetException {
      return _custOrdBean.getLineItemPrcFlg();
   }

   /** cust_ord_stat_cd */
   public Integer getCustOrdStatCd() throws AttributeNotSetException {
      // The status code comes from the order bean, even though _nCustOrdStatBean reads the same
      // cust_ord_stat_cd attribute from the same element.
      return _custOrdBean.getCustOrdStatCd();
   }

   /** stat_eff_ts */
   public Timestamp getStatEffTs() throws AttributeNotSetException {
      return _custOrdBean.getStatEffTs();
   }

   /** stat_user_aud_id */
   public String getStatUserAudId() throws AttributeNotSetException {
      return _custOrdBean.getStatUserAudId();
   }

   /** stat_src_mod_id */
   public String getStatSrcModId() throws AttributeNotSetException {
      return _custOrdBean.getStatSrcModId();
   }

   /** fllw_up_dt */
   public NullOrDt getFllwUpDt() throws AttributeNotSetException {
      return _custOrdBean.getFllwUpDt();
   }

   /** tax_id */
   public String getTaxId() throws AttributeNotSetException {
      return _custOrdBean.getTaxId();
   }

   /** cord_src_ref_nbr */
   public Integer getCordSrcRefNbr() throws AttributeNotSetException {
      return _custOrdBean.getCordSrcRefNbr();
   }

   /** tax_recalc_flg */
   public String getTaxRecalcFlg() throws AttributeNotSetException {
      return _custOrdBean.getTaxRecalcFlg();
   }

   /** cntct_phn_typ_cd */
   public NullOrIntg getCntctPhnTypCd() throws AttributeNotSetException {
      return _custOrdBean.getCntctPhnTypCd();
   }

   /** email_addr_txt */
   public String getEmailAddrTxt() throws AttributeNotSetException {
      return _custOrdBean.getEmailAddrTxt();
   }

   /** cust_ref_txt */
   public String getCustRefTxt() throws AttributeNotSetException {
      return _custOrdBean.getCustRefTxt();
   }

   /** paymt_trm_txt */
   public String getPaymtTrmTxt() throws AttributeNotSetException {
      return _custOrdBean.getPaymtTrmTxt();
   }

   /** last_trnsm_ts */
   public NullOrTs getLastTrnsmTs() throws AttributeNotSetException {
      return _custOrdBean.getLastTrnsmTs();
   }

   /** lang_cd */
   public String getLangCd() throws AttributeNotSetException {
      // Language and status-text fields come from _nCustOrdStatBean.
      return _nCustOrdStatBean.getLangCd();
   }

   /** last_upd_ts */
   public Timestamp getLastUpdTs() throws AttributeNotSetException {
      return _nCustOrdStatBean.getLastUpdTs();
   }

   /** d_cust_ord_stat_cd */
   public String getDCustOrdStatCd() throws AttributeNotSetException {
      return _nCustOrdStatBean.getDCustOrdStatCd();
   }

   /** s_cord_stat_desc */
   public String getSCordStatDesc() throws AttributeNotSetException {
      return _nCustOrdStatBean.getSCordStatDesc();
   }

   /** cust_ord_stat_desc */
   public String getCustOrdStatDesc() throws AttributeNotSetException {
      return _nCustOrdStatBean.getCustOrdStatDesc();
   }

   /** fllw_up_actn_txt */
   public String getFllwUpActnTxt() throws AttributeNotSetException {
      return _nCustOrdStatBean.getFllwUpActnTxt();
   }

   /** paymt_amt_tot */
   public Float getPaymtAmtTot() throws AttributeNotSetException {
      // Only this class's own field is checked here; a missing paymt_amt_tot throws instead of
      // returning null.
      if (_paymtAmtTot == null) throw new AttributeNotSetException(ATTR_paymtAmtTot+" not set");
      return _paymtAmtTot;
   }

}
