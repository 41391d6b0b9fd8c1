/*
 * Holds the eight attribute values of one element and writes them back out as a self-closing
 * element. The values can be filled in two ways: processNode reads them from a DOM node, and
 * setAttributes reads them from SAX attributes. Both paths let the superclass read first and then
 * assign every field in the same order. Each getter throws AttributeNotSetException while its
 * field is null, so callers must be ready for that on optional attributes. TAG_HANDLERS maps both
 * the plain tag and the list-entry tag to this class.
 */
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

public class NExpdtSvcStatBean extends ListEntryBean {
       public static final String TAG_NAME = "hd:n_expdt_svc_stat";
       /**
        * Flat array of alternating tag name and handler class name; both pairs here resolve to
        * this class.
        */
       public static final String[] TAG_HANDLERS = {
          TAG_NAME, NExpdtSvcStatBean.class.getName(), 
          "hd:n_expdt_svc_stat_list_entry", NExpdtSvcStatBean.class.getName()
       };
      /**
       * A null field means the attribute was never set: getters report it by exception and
       * toString leaves it out. Each ATTR_ constant is the attribute name used both for reading
       * and for writing, which keeps the two directions consistent.
       */
      Integer _expdtSvcStatCd = null;
      static final String ATTR_expdtSvcStatCd = "expdt_svc_stat_cd";
      String _langCd = null;
      static final String ATTR_langCd = "lang_cd";
      String _lastUpdUserId = null;
      static final String ATTR_lastUpdUserId = "last_upd_user_id";
      Timestamp _lastUpdTs = null;
      static final String ATTR_lastUpdTs = "last_upd_ts";
      String _sSvcStatDesc = null;
      static final String ATTR_sSvcStatDesc = "s_svc_stat_desc";
      String _dSvcStatCd = null;
      static final String ATTR_dSvcStatCd = "d_svc_stat_cd";
      String _svcStatDesc = null;
      static final String ATTR_svcStatDesc = "svc_stat_desc";
      String _fllwUpActnTxt = null;
      static final String ATTR_fllwUpActnTxt = "fllw_up_actn_txt";
       
      public NExpdtSvcStatBean () {
      }
       
      /**
       * Parses at construction time, so a node that is not a Document or Element fails here with
       * XmlMsgException.
       */
      public NExpdtSvcStatBean (Node node) throws XmlMsgException {
        this.processNode(node);
      }
       
      public void processNode (Node node) throws XmlMsgException {
        // The superclass reads its own state from the same node before this class's fields are
        // filled.
        super.processNode(node);
        Element root = null;
        // A Document is unwrapped to its root element. Any other node must be an Element, and a
        // failed cast is rethrown as XmlMsgException instead of ClassCastException.
        if (node instanceof Document)
          root = ((Document)node).getDocumentElement();
        else
          try {
            root = (Element)node;
          } catch (ClassCastException cce) {
            throw new XmlMsgException("expected node to be an Element");
          }
      // Integer and Timestamp conversion is left to Utils; whatever it returns for an absent
      // attribute becomes the field value.
      _expdtSvcStatCd = Utils.getIntegerAttr(ATTR_expdtSvcStatCd, root);
      _langCd = Utils.getStringAttr(ATTR_langCd, root);
      _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, root);
      _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, root);
      _sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc, root);
      _dSvcStatCd = Utils.getStringAttr(ATTR_dSvcStatCd, root);
      _svcStatDesc = Utils.getStringAttr(ATTR_svcStatDesc, root);
      _fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, root);

      }

      /**
       * Always returns the list-entry tag, even for a bean parsed from the plain tag; toString
       * chooses its tag through isListEntry instead.
       */
      public String getBeanTag() {
         return "hd:n_expdt_svc_stat_list_entry";
      }
       
      /**
       * SAX counterpart of processNode, reading the same attributes in the same order; tagName is
       * used only by the superclass.
       */
      public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {
        super.setAttributes(tagName, atts);
      _expdtSvcStatCd = Utils.getIntegerAttr(ATTR_expdtSvcStatCd, atts);
      _langCd = Utils.getStringAttr(ATTR_langCd, atts);
      _lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId, atts);
      _lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs, atts);
      _sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc, atts);
      _dSvcStatCd = Utils.getStringAttr(ATTR_dSvcStatCd, atts);
      _svcStatDesc = Utils.getStringAttr(ATTR_svcStatDesc, atts);
      _fllwUpActnTxt = Utils.getStringAttr(ATTR_fllwUpActnTxt, atts);

      }
       
      /**
       * Boxed Integer, so a code of 0 counts as set; only null triggers the exception.
       */
      public Integer getExpdtSvcStatCd() throws AttributeNotSetException {
        if (_expdtSvcStatCd == null)
           throw new AttributeNotSetException(ATTR_expdtSvcStatCd + " not set");
        return _expdtSvcStatCd;
      }
      
      public String getLangCd() throws AttributeNotSetException {
        if (_langCd == null)
           throw new AttributeNotSetException(ATTR_langCd + " not set");
        return _langCd;
      }
      
      public String getLastUpdUserId() throws AttributeNotSetException {
        if (_lastUpdUserId == null)
           throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
        return _lastUpdUserId;
      }
      
      public Timestamp getLastUpdTs() throws AttributeNotSetException {
        if (_lastUpdTs == null)
           throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
        return _lastUpdTs;
      }
      
      public String getSSvcStatDesc() throws AttributeNotSetException {
        if (_sSvcStatDesc == null)
           throw new AttributeNotSetException(ATTR_sSvcStatDesc + " not set");
        return _sSvcStatDesc;
      }
      
      public String getDSvcStatCd() throws AttributeNotSetException {
        if (_dSvcStatCd == null)
           throw new AttributeNotSetException(ATTR_dSvcStatCd + " not set");
        return _dSvcStatCd;
      }
      
      public String getSvcStatDesc() throws AttributeNotSetException {
        if (_svcStatDesc == null)
           throw new AttributeNotSetException(ATTR_svcStatDesc + " not set");
        return _svcStatDesc;
      }
      
      public String getFllwUpActnTxt() throws AttributeNotSetException {
        if (_fllwUpActnTxt == null)
           throw new AttributeNotSetException(ATTR_fllwUpActnTxt + " not set");
        return _fllwUpActnTxt;
      }
      
      /**
       * Only non-null fields are written. For example, a bean that is not a list entry and has
       * only lang_cd "en" gives "<hd:n_expdt_svc_stat lang_cd='en' " plus the superclass text plus
       * "/>".
       */
      public String toString () {
          FastStringBuffer buff = new FastStringBuffer();

          buff.append("<").append(TAG_NAME);
          if (this.isListEntry())
            buff.append("_list_entry");
          buff.append(" ");
          if (_expdtSvcStatCd != null)
            buff.append(ATTR_expdtSvcStatCd).append("='").append(_expdtSvcStatCd.toString()).append("' ");
          if (_langCd != null)
            buff.append(ATTR_langCd).append("='").append(_langCd.toString()).append("' ");
          if (_lastUpdUserId != null)
            buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
          if (_lastUpdTs != null)
            buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
          // Only the three free-text fields pass through Utils.escapeAttr; codes, the user id and
          // the timestamp are written unescaped.
          if (_sSvcStatDesc != null)
            buff.append(ATTR_sSvcStatDesc).append("='").append(Utils.escapeAttr(_sSvcStatDesc)).append("' ");
          if (_dSvcStatCd != null)
            buff.append(ATTR_dSvcStatCd).append("='").append(_dSvcStatCd.toString()).append("' ");
          if (_svcStatDesc != null)
            buff.append(ATTR_svcStatDesc).append("='").append(Utils.escapeAttr(_svcStatDesc)).append("' ");
          if (_fllwUpActnTxt != null)
            buff.append(ATTR_fllwUpActnTxt).append("='").append(Utils.escapeAttr(_fllwUpActnTxt)).append("' ");
          // Superclass attributes are placed after this bean's attributes and before the closing
          // "/>\n".
          buff.append(super.toString());
          buff.append("/>\n");
         
          return buff.toString();
      }
   }
