/*
 * Presents one row of a second joined view as a list-entry bean built from _strSvcHcustIdBean and
 * four other component beans. processNode and setAttributes run the inherited handling, then give
 * the same root element, or the same tag and attributes, to each component in a fixed order, and
 * checkStatus checks them in that order. Each column getter forwards to exactly one component. Raw
 * codes such as getJursdTypCd come from _strSvcHcustIdBean, while the matching display codes and
 * descriptions come from the other components.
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

public class NStrSvcHcustIdVw1Bean extends ListEntryBean {

   // Class constants...
   public static final String TAG_NAME = "hd:n_str_svc_hcust_id_vw1";
   /**
    * Tag/class-name pairs as in the other view beans: each component tag and its "_list_entry"
    * form map to that component's class, e.g. "hd:n_jursd_lvl" to NJursdLvlBean.
    */
   public static String[] TAG_HANDLERS = {
      TAG_NAME, NStrSvcHcustIdVw1Bean.class.getName(),
         TAG_NAME + "_list_entry", NStrSvcHcustIdVw1Bean.class.getName(),
      "hd:str_svc_hcust_id", StrSvcHcustIdBean.class.getName(),
         "hd:str_svc_hcust_id_list_entry", StrSvcHcustIdBean.class.getName(),
         "hd:nls_cust_id_typ", NlsCustIdTypBean.class.getName(),
         "hd:nls_cust_id_typ_list_entry", NlsCustIdTypBean.class.getName(),
         "hd:n_jursd_typ", NJursdTypBean.class.getName(),
         "hd:n_jursd_typ_list_entry", NJursdTypBean.class.getName(),
         "hd:n_jursd_lvl", NJursdLvlBean.class.getName(),
         "hd:n_jursd_lvl_list_entry", NJursdLvlBean.class.getName(),
         "hd:n_jursd", NJursdBean.class.getName(),
         "hd:n_jursd_list_entry", NJursdBean.class.getName()
   };

   /**
    * Created with the bean, so the Node constructor can call processNode without any further
    * setup.
    */
   StrSvcHcustIdBean _strSvcHcustIdBean = new StrSvcHcustIdBean();
   NlsCustIdTypBean _nlsCustIdTypBean = new NlsCustIdTypBean();
   NJursdTypBean _nJursdTypBean = new NJursdTypBean();
   NJursdLvlBean _nJursdLvlBean = new NJursdLvlBean();
   NJursdBean _nJursdBean = new NJursdBean();

   //
   // Constructors...
   //
   public NStrSvcHcustIdVw1Bean() {
      super();
   }

   public NStrSvcHcustIdVw1Bean(Node node)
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
      // The inherited handling sees the node as given, possibly a Document; the components get
      // only the unwrapped element.
      super.processNode( node );

      Element root = null;
      // A node that is neither a Document nor an Element fails the cast and is reported as
      // XmlMsgException.
      if (node instanceof Document) {
         root = ((Document) node).getDocumentElement();
      } else {
         try {
            root = (Element) node;
         } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
         }
      }

      // Fixed order; if one component throws, those after it stay unparsed.
      _strSvcHcustIdBean.processNode( root );
      _nlsCustIdTypBean.processNode( root );
      _nJursdTypBean.processNode( root );
      _nJursdLvlBean.processNode( root );
      _nJursdBean.processNode( root );
   }

   //
   // Abstract methods from XmlTagBeanBase...
   //
   public String getBeanTag() {
      // Returns "hd:n_str_svc_hcust_id_vw1_list_entry".
      return TAG_NAME + "_list_entry";
   }

   public void setAttributes(String tagName, Attributes atts)
         throws XmlMsgException
   {
      super.setAttributes( tagName, atts );

      // All five components receive every tag unfiltered.
      _strSvcHcustIdBean.setAttributes( tagName, atts );
      _nlsCustIdTypBean.setAttributes( tagName, atts );
      _nJursdTypBean.setAttributes( tagName, atts );
      _nJursdLvlBean.setAttributes( tagName, atts );
      _nJursdBean.setAttributes( tagName, atts );
   }

   public void checkStatus(String lang_cd)
         throws StatusException
   {
      // The first StatusException stops the check, and later components are not examined.
      _strSvcHcustIdBean.checkStatus( lang_cd );
      _nlsCustIdTypBean.checkStatus( lang_cd );
      _nJursdTypBean.checkStatus( lang_cd );
      _nJursdLvlBean.checkStatus( lang_cd );
      _nJursdBean.checkStatus( lang_cd );
   }

   //
   // Table accessor methods...
   //

   public Integer getStrSvcHcustNbr ()
     throws AttributeNotSetException
   {
      // Columns through getLastUpdTs read _strSvcHcustIdBean; any AttributeNotSetException it
      // throws passes straight through.
      return _strSvcHcustIdBean.getStrSvcHcustNbr();
   }


   public String getLocTypCd ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getLocTypCd();
   }


   public String getLocNbr ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getLocNbr();
   }


   public Integer getSeqNbr ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getSeqNbr();
   }


   public Integer getJursdTypCd ()
     throws AttributeNotSetException
   {
      // The raw type code comes from _strSvcHcustIdBean, while getDJursdTypCd and the type
      // descriptions come from _nJursdTypBean; the level and jursd codes follow the same split.
      return _strSvcHcustIdBean.getJursdTypCd();
   }


   public Integer getJursdLvlCd ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getJursdLvlCd();
   }


   public Integer getJursdCd ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getJursdCd();
   }


   public Integer getCustIdTypCd ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getCustIdTypCd();
   }


   public String getCustIdNbr ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getCustIdNbr();
   }


   public NullOrDt getCustIdExpirDt ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getCustIdExpirDt();
   }


   public String getLastUpdUserId ()
     throws AttributeNotSetException
   {
      return _strSvcHcustIdBean.getLastUpdUserId();
   }


   public Date getLastUpdTs ()
     throws AttributeNotSetException
   {
      // Typed java.util.Date, while getCrtTs returns java.sql.Timestamp from _nlsCustIdTypBean, so
      // the two audit times come from different components.
      return _strSvcHcustIdBean.getLastUpdTs();
   }


   public Timestamp getCrtTs ()
     throws AttributeNotSetException
   {
      // Read from _nlsCustIdTypBean, as are getFsclIdFlg and getSCustIdTypDesc.
      return _nlsCustIdTypBean.getCrtTs();
   }


   public String getFsclIdFlg ()
     throws AttributeNotSetException
   {
      return _nlsCustIdTypBean.getFsclIdFlg();
   }


   public String getSCustIdTypDesc ()
     throws AttributeNotSetException
   {
      return _nlsCustIdTypBean.getSCustIdTypDesc();
   }


   public String getLangCd ()
     throws AttributeNotSetException
   {
      // The language code is read from _nJursdTypBean only; no other component's value is
      // consulted.
      return _nJursdTypBean.getLangCd();
   }


   public String getDJursdTypCd ()
     throws AttributeNotSetException
   {
      return _nJursdTypBean.getDJursdTypCd();
   }


   public String getSJursdTypDesc ()
     throws AttributeNotSetException
   {
      return _nJursdTypBean.getSJursdTypDesc();
   }


   public String getJursdTypDesc ()
     throws AttributeNotSetException
   {
      return _nJursdTypBean.getJursdTypDesc();
   }


   public String getDJursdLvlCd ()
     throws AttributeNotSetException
   {
      // The level display code and descriptions read _nJursdLvlBean.
      return _nJursdLvlBean.getDJursdLvlCd();
   }


   public String getSJursdLvlDesc ()
     throws AttributeNotSetException
   {
      return _nJursdLvlBean.getSJursdLvlDesc();
   }


   public String getJursdLvlDesc ()
     throws AttributeNotSetException
   {
      return _nJursdLvlBean.getJursdLvlDesc();
   }


   public String getDJursdCd ()
     throws AttributeNotSetException
   {
      // The last three getters read _nJursdBean.
      return _nJursdBean.getDJursdCd();
   }


   public String getSJursdDesc ()
     throws AttributeNotSetException
   {
      return _nJursdBean.getSJursdDesc();
   }


   public String getJursdDesc ()
     throws AttributeNotSetException
   {
      return _nJursdBean.getJursdDesc();
   }



}
