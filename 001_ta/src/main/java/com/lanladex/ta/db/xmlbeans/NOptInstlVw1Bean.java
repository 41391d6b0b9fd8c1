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

/**
 * <P>
 * Combined Option Install information, normalized
 * </P>
 * <P>
 * DTD Specification:<BR>
 * <CODE>
 *  &lt;!ATTLIST hd:n_opt_instl_vw1 hd:xmlns CDATA #FIXED "hd:db30-engine.xsd"&gt;<BR>
 *  &lt;!-- Combined Option Install information, normalized --&gt;<BR>
 *  &lt;!ELEMENT hd:n_opt_instl_vw1 (hd:n_unt_of_iss, hd:opt_instl, <br>
 *   hd:n_opt_instl)&gt; <br>
 *  &lt;!-- child entities --&gt;<br>
 *  &lt;!ELEMENT hd:n_unt_of_iss (hd:uoi_cd,hd:lang_cd,hd:last_upd_user_id, <br>
 *   hd:last_upd_ts,hd:d_uoi_cd,hd:s_uoi_desc?,hd:uoi_desc) &gt; <br>
 *  &lt;!ELEMENT hd:opt_instl (hd:cust_ord_nbr,hd:instl_line_nbr, <br>
 *   hd:str_nbr,hd:opt_instl_item_nbr,hd:crt_ts, hd:ord_qty?, <br>
 *   hd:ord_retl_amt,hd:ord_cost_amt,hd:prc_list_opt_nbr?) &gt; <br>
 *  &lt;!ELEMENT hd:n_opt_instl (hd:cust_ord_nbr,hd:instl_line_nbr, <br>
 *   hd:str_nbr,hd:opt_instl_item_nbr,hd:lang_cd, <br>
 *   hd:crt_ts,hd:prc_list_opt_desc,hd:instl_desc) &gt; <br>
 * </CODE>
 * </P>
 */
public class NOptInstlVw1Bean extends ListEntryBean {

  public static final String TAG_NAME = "hd:n_opt_instl_vw1";

  /**
   * Pairs of tag name and handler class covering this view and the three beans it combines, each
   * in plain and _list_entry form.
   */
  public static String[] TAG_HANDLERS = new String[] { TAG_NAME, NOptInstlVw1Bean.class.getName(), "hd:n_opt_instl_vw1_list_entry", NOptInstlVw1Bean.class.getName(), "hd:n_unt_of_iss", NUntOfIssBean.class.getName(), "hd:n_unt_of_iss_list_entry", NUntOfIssBean.class.getName(), "hd:opt_instl", OptInstlBean.class.getName(), "hd:opt_instl_list_entry", OptInstlBean.class.getName(), "hd:n_opt_instl", NOptInstlBean.class.getName(), "hd:n_opt_instl_list_entry", NOptInstlBean.class.getName() };

  /**
   * Created eagerly so processNode and setAttributes can delegate without null checks.
   */
  NUntOfIssBean _nUntOfIssBean = new NUntOfIssBean();

  OptInstlBean _optInstlBean = new OptInstlBean();

  NOptInstlBean _nOptInstlBean = new NOptInstlBean();

  public NOptInstlVw1Bean() {}

  /**
   * Constructs object from an Element node
   */
  public NOptInstlVw1Bean(Node node) throws XmlMsgException {
    // Field initializers have already run here, so the three sub-beans exist when processNode
    // delegates to them.
    processNode(node);
  }

  /**
   * Set the Attributes from an Element node
   */
  public void processNode (Node node) throws XmlMsgException {
    super.processNode(node);
    Element root = null;
    if (node instanceof Document) {
      root = ((Document) node).getDocumentElement();
    } else {
      try {
        root = (Element) node;
      } catch (ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }
    // Each sub-bean is handed this same element, not a child element, so all three read their
    // attributes from one element.
    _nUntOfIssBean.processNode(root);
    _optInstlBean.processNode(root);
    _nOptInstlBean.processNode(root);

  }

  public String getBeanTag () {
    return TAG_NAME + "_list_entry";
  }

  /**
   * Sets the attributes from a SAX Attribute, typically called by the SAX Parser
   * 
   */
  public void setAttributes (String tagName, Attributes atts) throws XmlMsgException {
    super.setAttributes(tagName, atts);
    // Same delegation as processNode: the SAX attributes of one element go to all three sub-beans.
    _nUntOfIssBean.setAttributes(tagName, atts);
    _optInstlBean.setAttributes(tagName, atts);
    _nOptInstlBean.setAttributes(tagName, atts);

  }

  public void checkStatus (String lang_cd) throws StatusException {
    // The order only decides which exception surfaces: the first sub-bean to throw stops the rest.
    _nUntOfIssBean.checkStatus(lang_cd);
    _optInstlBean.checkStatus(lang_cd);
    _nOptInstlBean.checkStatus(lang_cd);

  }

  // ====================== Accessor Methods ================================

  /**
   * De-normalized all field of NUntOfIss
   */

  /**
   * @return Integer - unit of issue code
   */
  public Integer getUoiCd () throws AttributeNotSetException {
    // Accessors delegate, so an unset attribute raises AttributeNotSetException from the sub-bean
    // that holds it.
    return _nUntOfIssBean.getUoiCd();
  }

  /**
   * @return String - internal code hd:r_lang
   */
  public String getLangCd () throws AttributeNotSetException {
    // The language code comes from the unit-of-issue bean, although _nOptInstlBean also parses
    // lang_cd.
    return _nUntOfIssBean.getLangCd();
  }

  /**
   * @return String - user by which the record was last updated.
   */
  public String getLastUpdUserId () throws AttributeNotSetException {
    return _nUntOfIssBean.getLastUpdUserId();
  }

  /**
   * @return Timestamp - time of the last update.
   */
  public Timestamp getLastUpdTs () throws AttributeNotSetException {
    return _nUntOfIssBean.getLastUpdTs();
  }

  /**
   * @return String - short code of the unit of issue
   */
  public String getDUoiCd () throws AttributeNotSetException {
    return _nUntOfIssBean.getDUoiCd();
  }

  /**
   * @return String - short description of the unit of issue
   */
  public String getSUoiDesc () throws AttributeNotSetException {
    return _nUntOfIssBean.getSUoiDesc();
  }

  /**
   * @return String - unit of issue description
   */
  public String getUoiDesc () throws AttributeNotSetException {
    return _nUntOfIssBean.getUoiDesc();
  }

  /**
   * De-normalized all field of OptInstl
   */

  /**
   * @return Integer - order number for cust order
   */
  public Integer getCustOrdNbr () throws AttributeNotSetException {
    // The order keys and crt_ts come from _optInstlBean; the same attributes parsed into
    // _nOptInstlBean are not exposed here.
    return _optInstlBean.getCustOrdNbr();
  }

  /**
   * @return Integer - internal install line number for option install
   */
  public Integer getInstlLineNbr () throws AttributeNotSetException {
    return _optInstlBean.getInstlLineNbr();
  }

  /**
   * @return String - account/store number
   */
  public String getStrNbr () throws AttributeNotSetException {
    return _optInstlBean.getStrNbr();
  }

  /**
   * @return Integer - option install item number for option install
   */
  public Integer getOptInstlItemNbr () throws AttributeNotSetException {
    return _optInstlBean.getOptInstlItemNbr();
  }

  /**
   * @return Date - date and time row was created
   */
  public Date getCrtTs () throws AttributeNotSetException {
    return _optInstlBean.getCrtTs();
  }

  /**
   * @return Float - order quantity
   */
  public Float getOrdQty () throws AttributeNotSetException {
    return _optInstlBean.getOrdQty();
  }

  /**
   * @return Float - option install retail amount
   */
  public Float getOrdRetlAmt () throws AttributeNotSetException {
    return _optInstlBean.getOrdRetlAmt();
  }

  /**
   * @return NullOrDec - order cost amount, can be null
   */
  public NullOrDec getOrdCostAmt () throws AttributeNotSetException {
    return _optInstlBean.getOrdCostAmt();
  }

  /**
   * @return NullOrIntg - price list option number, can be null
   */
  public NullOrIntg getPrcListOptNbr () throws AttributeNotSetException {
    return _optInstlBean.getPrcListOptNbr();
  }

  /**
   * De-normalized all field of NOptInstl
   */

  /**
   * @return String - price list option description
   */
  public String getPrcListOptDesc () throws AttributeNotSetException {
    // Only the two description fields are taken from _nOptInstlBean.
    return _nOptInstlBean.getPrcListOptDesc();
  }

  /**
   * @return String - Install item description.
   */
  public String getInstlDesc () throws AttributeNotSetException {
    return _nOptInstlBean.getInstlDesc();
  }

}
