/*
 * Presents one row of a joined view as a single list-entry bean backed by five component beans.
 * processNode and setAttributes first run the inherited handling, then pass the same root element,
 * or the same tag and attributes, to every component in a fixed order. checkStatus visits the
 * components in that same order. Every column getter forwards to exactly one component and adds no
 * conversion of its own.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.sql.Timestamp;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NSoMerVw1Bean extends ListEntryBean {

   // Class constants...
   public static final String TAG_NAME = "hd:n_so_mer_vw1";
   /**
    * Flat array of tag/class-name pairs: each even index holds a tag and the next index names the
    * class that handles it. Besides this view's own tag and its "_list_entry" form, both forms of
    * each component tag are paired with that component's class, e.g. "hd:so_mer_evnt_list_entry"
    * with SoMerEvntBean.
    */
   public static String[] TAG_HANDLERS = {
      TAG_NAME, NSoMerVw1Bean.class.getName(),
         TAG_NAME + "_list_entry", NSoMerVw1Bean.class.getName(),
      "hd:so_mer", SoMerBean.class.getName(),
         "hd:so_mer_list_entry", SoMerBean.class.getName(),
         "hd:n_so_mer", NSoMerBean.class.getName(),
         "hd:n_so_mer_list_entry", NSoMerBean.class.getName(),
         "hd:n_unt_of_iss", NUntOfIssBean.class.getName(),
         "hd:n_unt_of_iss_list_entry", NUntOfIssBean.class.getName(),
         "hd:so_mer_evnt", SoMerEvntBean.class.getName(),
         "hd:so_mer_evnt_list_entry", SoMerEvntBean.class.getName(),
         "hd:n_svc_typ", NSvcTypBean.class.getName(),
         "hd:n_svc_typ_list_entry", NSvcTypBean.class.getName()
   };

   /**
    * Component beans, one per joined record; field initializers run before either constructor
    * body, so these already exist when the Node constructor calls processNode.
    */
   SoMerBean _soMerBean = new SoMerBean();
   NSoMerBean _nSoMerBean = new NSoMerBean();
   NUntOfIssBean _nUntOfIssBean = new NUntOfIssBean();
   SoMerEvntBean _soMerEvntBean = new SoMerEvntBean();
   NSvcTypBean _nSvcTypBean = new NSvcTypBean();

   //
   // Constructors...
   //
   public NSoMerVw1Bean() {
      super();
   }

   /**
    * The implicit super() runs first, then all parsing happens in processNode.
    */
   public NSoMerVw1Bean(Node node)
      throws XmlMsgException
   {
      processNode(node);
   }

   //
   // Implement XmlTagBean interface...
   //
   public void processNode(Node node)
      throws XmlMsgException
   {
      // The inherited handling gets the node exactly as given, which may be a Document; only the
      // components below receive the unwrapped element.
      super.processNode( node );

      Element root = null;
      // A Document is unwrapped to its root element; any other node must itself be an Element, and
      // a failing cast is reported as XmlMsgException rather than ClassCastException.
      if (node instanceof Document) {
         root = ((Document) node).getDocumentElement();
      } else {
         try {
            root = (Element) node;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }

      // Each component receives the same root element in a fixed order; an XmlMsgException from
      // one leaves the components after it unparsed.
      _soMerBean.processNode( root );
      _nSoMerBean.processNode( root );
      _nUntOfIssBean.processNode( root );
      _soMerEvntBean.processNode( root );
      _nSvcTypBean.processNode( root );
   }

   //
   // Abstract methods from XmlTagBeanBase...
   //
   public String getBeanTag() {
      // Yields "hd:n_so_mer_vw1_list_entry", the entry tag, which is the tag NSoMerVw1List
      // searches for when building its children.
      return TAG_NAME + "_list_entry";
   }

   public void setAttributes(String tagName, Attributes atts)
         throws XmlMsgException
   {
      super.setAttributes( tagName, atts );

      // Every component sees every tag and attribute set, unfiltered, in the same order as
      // processNode.
      _soMerBean.setAttributes( tagName, atts );
      _nSoMerBean.setAttributes( tagName, atts );
      _nUntOfIssBean.setAttributes( tagName, atts );
      _soMerEvntBean.setAttributes( tagName, atts );
      _nSvcTypBean.setAttributes( tagName, atts );
   }

   public void checkStatus(String lang_cd)
         throws StatusException
   {
      // The first StatusException propagates, and the components after it are not checked.
      _soMerBean.checkStatus( lang_cd );
      _nSoMerBean.checkStatus( lang_cd );
      _nUntOfIssBean.checkStatus( lang_cd );
      _soMerEvntBean.checkStatus( lang_cd );
      _nSvcTypBean.checkStatus( lang_cd );
   }

   //
   // Table accessor methods...
   //

   public Integer getCustOrdNbr ()
     throws AttributeNotSetException
   {
      // Columns from here through getMerDesc read _soMerBean; any AttributeNotSetException it
      // throws reaches the caller unchanged.
      return _soMerBean.getCustOrdNbr();
   }


   public Integer getSoLineNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getSoLineNbr();
   }


   public Integer getSoMerLineNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getSoMerLineNbr();
   }


   public String getStrNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getStrNbr();
   }


   /**
    * Creation time is typed java.util.Date here, while getLastUpdTs and getEvntTs return
    * java.sql.Timestamp from other components.
    */
   public Date getCrtTs ()
     throws AttributeNotSetException
   {
      return _soMerBean.getCrtTs();
   }


   public Integer getSkuNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getSkuNbr();
   }


   public Integer getMerDeptNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getMerDeptNbr();
   }


   public Integer getMerClassNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getMerClassNbr();
   }


   public Integer getMerSubClassNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getMerSubClassNbr();
   }


   public String getMvndrPartNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getMvndrPartNbr();
   }


   public Integer getUoiCd ()
     throws AttributeNotSetException
   {
      // Only the raw code comes from _soMerBean; getDUoiCd and the unit descriptions come from
      // _nUntOfIssBean.
      return _soMerBean.getUoiCd();
   }


   public NullOrDec getOrdCatlgAmt ()
     throws AttributeNotSetException
   {
      return _soMerBean.getOrdCatlgAmt();
   }


   public Float getOrdRetlAmt ()
     throws AttributeNotSetException
   {
      return _soMerBean.getOrdRetlAmt();
   }


   public String getTaxblFlg ()
     throws AttributeNotSetException
   {
      return _soMerBean.getTaxblFlg();
   }


   public NullOrDec getOrdCostAmt ()
     throws AttributeNotSetException
   {
      return _soMerBean.getOrdCostAmt();
   }


   public Float getOrdQty ()
     throws AttributeNotSetException
   {
      return _soMerBean.getOrdQty();
   }


   public String getMerStgAreaTxt ()
     throws AttributeNotSetException
   {
      return _soMerBean.getMerStgAreaTxt();
   }


   public NullOrIntg getRelDlvryNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getRelDlvryNbr();
   }


   public NullOrIntg getRelInstlNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getRelInstlNbr();
   }


   public NullOrIntg getRelWillCallNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getRelWillCallNbr();
   }


   public String getDlvryInstrFlg ()
     throws AttributeNotSetException
   {
      return _soMerBean.getDlvryInstrFlg();
   }


   public Integer getCordSrcRefNbr ()
     throws AttributeNotSetException
   {
      return _soMerBean.getCordSrcRefNbr();
   }


   public Integer getHazmatClassCd ()
     throws AttributeNotSetException
   {
      return _soMerBean.getHazmatClassCd();
   }


   public Float getSellPkWt ()
     throws AttributeNotSetException
   {
      return _soMerBean.getSellPkWt();
   }


   public Integer getWtUomCd ()
     throws AttributeNotSetException
   {
      return _soMerBean.getWtUomCd();
   }


   public String getShrtMerDesc ()
     throws AttributeNotSetException
   {
      return _soMerBean.getShrtMerDesc();
   }


   public String getMerDesc ()
     throws AttributeNotSetException
   {
      return _soMerBean.getMerDesc();
   }


   public String getLangCd ()
     throws AttributeNotSetException
   {
      // getLangCd, getShrtSkuDesc and getSkuDesc read _nSoMerBean; the language code is taken from
      // this component only.
      return _nSoMerBean.getLangCd();
   }


   public String getShrtSkuDesc ()
     throws AttributeNotSetException
   {
      return _nSoMerBean.getShrtSkuDesc();
   }


   public String getSkuDesc ()
     throws AttributeNotSetException
   {
      return _nSoMerBean.getSkuDesc();
   }


   public String getLastUpdUserId ()
     throws AttributeNotSetException
   {
      // The audit user and timestamp come from _nUntOfIssBean, not from the _soMerBean or
      // _soMerEvntBean records.
      return _nUntOfIssBean.getLastUpdUserId();
   }


   public Timestamp getLastUpdTs ()
     throws AttributeNotSetException
   {
      return _nUntOfIssBean.getLastUpdTs();
   }


   public String getDUoiCd ()
     throws AttributeNotSetException
   {
      return _nUntOfIssBean.getDUoiCd();
   }


   public String getSUoiDesc ()
     throws AttributeNotSetException
   {
      return _nUntOfIssBean.getSUoiDesc();
   }


   public String getUoiDesc ()
     throws AttributeNotSetException
   {
      return _nUntOfIssBean.getUoiDesc();
   }


   public Timestamp getEvntTs ()
     throws AttributeNotSetException
   {
      // Event columns through getRefCtrlNbr read _soMerEvntBean; since the bean holds a single
      // such component, one row exposes one event.
      return _soMerEvntBean.getEvntTs();
   }


   public String getMerTrkEvntCd ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getMerTrkEvntCd();
   }


   public Float getMerQty ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getMerQty();
   }


   public String getCrtUserAudId ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getCrtUserAudId();
   }


   public Integer getKeyrecNbr ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getKeyrecNbr();
   }


   public NullOrDt getKeyrecDt ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getKeyrecDt();
   }


   public String getSrcModId ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getSrcModId();
   }


   public NullOrIntg getMtrkEvntRsnCd ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getMtrkEvntRsnCd();
   }


   public String getRefCtrlNbr ()
     throws AttributeNotSetException
   {
      return _soMerEvntBean.getRefCtrlNbr();
   }


   public String getSvcTypCd ()
     throws AttributeNotSetException
   {
      // The last four getters read _nSvcTypBean, the only source of service type code and
      // descriptions.
      return _nSvcTypBean.getSvcTypCd();
   }


   public String getDSvcTypCd ()
     throws AttributeNotSetException
   {
      return _nSvcTypBean.getDSvcTypCd();
   }


   public String getSSvcTypDesc ()
     throws AttributeNotSetException
   {
      return _nSvcTypBean.getSSvcTypDesc();
   }


   public String getSvcTypDesc ()
     throws AttributeNotSetException
   {
      return _nSvcTypBean.getSvcTypDesc();
   }



}
