/*
 * Holds the seven attribute values of one hd:byo_mrchnt_rsparea element: six strings and one
 * timestamp. They are loaded either from a DOM node through processNode or from SAX attributes
 * through setAttributes, and in both cases the ListEntryBean superclass processes the same input
 * first. Each getter throws AttributeNotSetException instead of returning null. toString writes
 * the values that are set back out as a single self-closing tag.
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

public class ByoMrchntRspareaBean
     extends
         ListEntryBean
     {

     public static final String TAG_NAME = "hd:byo_mrchnt_rsparea";

     /**
      * Pairs of tag name and handler class name; both the plain tag and the _list_entry tag map to
      * this class.
      */
     public static String[] TAG_HANDLERS = {
     TAG_NAME,ByoMrchntRspareaBean.class.getName(),
  "hd:byo_mrchnt_rsparea_list_entry",ByoMrchntRspareaBean.class.getName()
  };

    String _byoNbr = null;
    static final String ATTR_byoNbr = "byo_nbr";
    String _merDeptNbr = null;
    static final String ATTR_merDeptNbr = "mer_dept_nbr";
    String _mrchntRspareaId = null;
    static final String ATTR_mrchntRspareaId = "mrchnt_rsparea_id";
    String _mrchntRspareaNm = null;
    static final String ATTR_mrchntRspareaNm = "mrchnt_rsparea_nm";
    String _lastUpdPgmId = null;
    static final String ATTR_lastUpdPgmId = "last_upd_pgm_id";
    String _lastUpdUserId = null;
    static final String ATTR_lastUpdUserId = "last_upd_user_id";
    Timestamp _lastUpdTs = null;
    static final String ATTR_lastUpdTs = "last_upd_ts";

    /**
     * Leaves every field null, so each getter throws AttributeNotSetException until processNode or
     * setAttributes fills it.
     */
    public ByoMrchntRspareaBean() {
   }

    /**
     * Delegates to processNode, so a node that cannot be read fails the construction itself with
     * XmlMsgException.
     */
    public ByoMrchntRspareaBean(Node node)
        throws XmlMsgException {
        processNode(node);
   }

    public void processNode(Node node)
        throws XmlMsgException {
    // The superclass receives the raw node, possibly a Document, before it is unwrapped below.
    super.processNode( node);

    Element root;
    // A Document is reduced to its root element; any other non-element node, such as a text node,
    // fails the cast and is reported as XmlMsgException.
    if (node instanceof Document)
       root = ((Document)node).getDocumentElement();
    else {
       try {
           root = (Element)node;
       } catch (ClassCastException cce) {
           throw new XmlMsgException("expected node to be an Element");
       }
    }
    	// Every load assigns all seven fields from the new input, so nothing from an earlier load
    	// is kept.
    	_byoNbr = Utils.getStringAttr(ATTR_byoNbr,root);
    	_merDeptNbr = Utils.getStringAttr(ATTR_merDeptNbr,root);
    	_mrchntRspareaId = Utils.getStringAttr(ATTR_mrchntRspareaId,root);
    	_mrchntRspareaNm = Utils.getStringAttr(ATTR_mrchntRspareaNm,root);
    	_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId,root);
    	_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,root);
    	// Only last_upd_ts is parsed as a Timestamp; the rest stay strings.
    	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,root);

    }

   public void setAttributes(String tagName,Attributes atts) throws
XmlMsgException {
   super.setAttributes(tagName,atts);

    	_byoNbr = Utils.getStringAttr(ATTR_byoNbr,atts);
    	_merDeptNbr = Utils.getStringAttr(ATTR_merDeptNbr,atts);
    	_mrchntRspareaId = Utils.getStringAttr(ATTR_mrchntRspareaId,atts);
    	_mrchntRspareaNm = Utils.getStringAttr(ATTR_mrchntRspareaNm,atts);
    	_lastUpdPgmId = Utils.getStringAttr(ATTR_lastUpdPgmId,atts);
    	_lastUpdUserId = Utils.getStringAttr(ATTR_lastUpdUserId,atts);
    	_lastUpdTs = Utils.getTimestampAttr(ATTR_lastUpdTs,atts);

  }

  /**
   * Always returns the _list_entry tag, even though toString picks the tag form from
   * isListEntry().
   */
  public String getBeanTag() { return "hd:byo_mrchnt_rsparea_list_entry";};

  /**
   * The same pattern holds for every getter: a null field raises AttributeNotSetException, so
   * callers cannot receive null.
   */
  public String getByoNbr() throws AttributeNotSetException {
     if (_byoNbr==null)
       throw new AttributeNotSetException(ATTR_byoNbr + " not set");
     return _byoNbr;}
    
  /**
   * Returns the mer_dept_nbr attribute.
   */
  public String getDeptNbr() throws AttributeNotSetException {
     if (_merDeptNbr==null)
       throw new AttributeNotSetException(ATTR_merDeptNbr + " not set");
     return _merDeptNbr;}
    
  public String getMrchntRspareaId() throws AttributeNotSetException {
     if (_mrchntRspareaId==null)
       throw new AttributeNotSetException(ATTR_mrchntRspareaId + " not set");
     return _mrchntRspareaId;}
    
  public String getMrchntRspareaNm() throws AttributeNotSetException {
     if (_mrchntRspareaNm==null)
       throw new AttributeNotSetException(ATTR_mrchntRspareaNm + " not set");
     return _mrchntRspareaNm;}
    
  public String getLastUpdPgmId() throws AttributeNotSetException {
     if (_lastUpdPgmId==null)
       throw new AttributeNotSetException(ATTR_lastUpdPgmId + " not set");
     return _lastUpdPgmId;}
    
  public String getLastUpdUserId() throws AttributeNotSetException {
     if (_lastUpdUserId==null)
       throw new AttributeNotSetException(ATTR_lastUpdUserId + " not set");
     return _lastUpdUserId;}
    
  public Timestamp getLastUpdTs() throws AttributeNotSetException {
     if (_lastUpdTs==null)
       throw new AttributeNotSetException(ATTR_lastUpdTs + " not set");
     return _lastUpdTs;}
    
 public String toString() {
    FastStringBuffer buff=new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    // Gives hd:byo_mrchnt_rsparea_list_entry when the superclass marks this bean as a list entry.
    if (isListEntry())
      buff.append("_list_entry");
    buff.append(" ");
    if (_byoNbr!=null)
      buff.append(ATTR_byoNbr).append("='").append(_byoNbr.toString()).append("' ");
    if (_merDeptNbr!=null)
      buff.append(ATTR_merDeptNbr).append("='").append(_merDeptNbr.toString()).append("' ");
    if (_mrchntRspareaId!=null)
      buff.append(ATTR_mrchntRspareaId).append("='").append(_mrchntRspareaId.toString()).append("' ");
    // Only the name value passes through Utils.escapeAttr; the other values are appended exactly
    // as stored.
    if (_mrchntRspareaNm!=null)
      buff.append(ATTR_mrchntRspareaNm).append("='").append(Utils.escapeAttr(_mrchntRspareaNm)).append("' ");
    if (_lastUpdPgmId!=null)
      buff.append(ATTR_lastUpdPgmId).append("='").append(_lastUpdPgmId.toString()).append("' ");
    if (_lastUpdUserId!=null)
      buff.append(ATTR_lastUpdUserId).append("='").append(_lastUpdUserId.toString()).append("' ");
    if (_lastUpdTs!=null)
      buff.append(ATTR_lastUpdTs).append("='").append(_lastUpdTs.toString()).append("' ");
    // The superclass output sits inside the tag after this bean's attributes. With only byo_nbr
    // set to "12" and no list entry, the result is "<hd:byo_mrchnt_rsparea byo_nbr='12' ", then
    // the superclass text, then "/>\n".
    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
    }
   }
