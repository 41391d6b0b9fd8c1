/*
 * Models one row of a delivery/service-type view as a list-entry bean built from three child
 * beans: a delivery bean, an n-delivery bean and a service-type bean. Each parse step is passed in
 * turn to all three children: processNode handles DOM input and setAttributes handles a tag name
 * with its attributes. Each child then pulls its own fields from the same input. The bean stores
 * no row values of its own; each accessor forwards to exactly one child, so a getter throws
 * AttributeNotSetException whenever that child's field was not set. TAG_HANDLERS pairs each tag
 * name with the class that handles it.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NDlvrySvcVw1Bean extends ListEntryBean {

	public static final String TAG_NAME = "hd:n_dlvry_svc_vw1";

	/**
	 * Flat array of alternating tag-name and class-name pairs. Both the plain tag and its
	 * _list_entry form map to the same class, for this view and for each of its three child tags.
	 */
	public static String[] TAG_HANDLERS = {
			"hd:n_dlvry_svc_vw1", NDlvrySvcVw1Bean.class.getName(),
			"hd:n_dlvry_svc_vw1_list_entry", NDlvrySvcVw1Bean.class.getName(),
			"hd:dlvry", DlvryBean.class.getName(),
			"hd:dlvry_list_entry", DlvryBean.class.getName(),
			"hd:n_dlvry", NDlvryBean.class.getName(),
			"hd:n_dlvry_list_entry", NDlvryBean.class.getName(),
			"hd:n_svc_typ", NSvcTypBean.class.getName(),
			"hd:n_svc_typ_list_entry", NSvcTypBean.class.getName(),
	};

	/* ============= this tag's children =============*/
	DlvryBean _dlvryBean = new DlvryBean();
	/**
	 * These children, together with _dlvryBean above, are created when the bean is constructed and
	 * are only ever filled in place, never reassigned, so the forwarding getters never meet a null
	 * child.
	 */
	NDlvryBean _nDlvryBean = new NDlvryBean();
	NSvcTypBean _nSvcTypBean = new NSvcTypBean();

	/**
	 * A bean made this way holds only freshly constructed children until processNode or
	 * setAttributes is called.
	 */
	public NDlvrySvcVw1Bean() { }

	/** here's where the node parsing gets done */
	public NDlvrySvcVw1Bean(Node node) throws XmlMsgException {
		// Delegates to processNode, so a node that is neither a Document nor an Element makes the
		// constructor throw XmlMsgException.
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// Base-class processing of the node runs before the element is resolved and handed to the
		// children.
		super.processNode(node);
		Element root = null;
		try {
  		// A Document is unwrapped to its root element; any other node is cast, and a failed cast,
  		// for example on a text node, is reported as XmlMsgException rather than
  		// ClassCastException.
  		if (node instanceof Document) {
  			root = ((Document) node).getDocumentElement();
  		} else {
  			root = (Element) node;
  		}
		} catch (ClassCastException cce) {
  		throw new XmlMsgException("expected node to be an Element");
		}

		/* initialize children */
		_dlvryBean.processNode(root);
		// All three children, starting with _dlvryBean above, read from the same root element
		// rather than from nested child elements, so one element supplies the delivery, n-delivery
		// and service-type values.
		_nDlvryBean.processNode(root);
		_nSvcTypBean.processNode(root);
	}


	/* ================= TAG BEAN Methods ====================== */

	/** returns hd:n_dlvry_svc_vw1_list_entry */
	public String getBeanTag() {
  	// Always returns "hd:n_dlvry_svc_vw1_list_entry", the same tag name NDlvrySvcVw1List searches
  	// for when it collects rows.
  	return TAG_NAME + "_list_entry";
  }

  /**
   * Mirrors processNode for tag-and-attribute input: the parent setter runs first, then delivery,
   * n-delivery and service type in that order.
   */
  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
    super.setAttributes(tagName, atts);
		_dlvryBean.setAttributes(tagName, atts);
		_nDlvryBean.setAttributes(tagName, atts);
		_nSvcTypBean.setAttributes(tagName, atts);
  }




	/** check status for all children */
	public void checkStatus(String lang_cd) throws StatusException {
		// Only the children are checked, in order; the first child that throws StatusException
		// stops the rest from being checked.
		_dlvryBean.checkStatus(lang_cd);
		_nDlvryBean.checkStatus(lang_cd);
		_nSvcTypBean.checkStatus(lang_cd);
	}


	/* ==================== Attribute Accessors ===============*/

	public java.lang.Integer getCustOrdNbr() throws AttributeNotSetException { return _dlvryBean.getCustOrdNbr(); }

	/**
	 * The accessors down to getSplInstrTxt all read from _dlvryBean. NullOrDec, NullOrIntg and
	 * NullOrDt values are returned exactly as that child returns them.
	 */
	public java.lang.Integer getDlvryLineNbr() throws AttributeNotSetException { return _dlvryBean.getDlvryLineNbr(); }

	public java.lang.String getStrNbr() throws AttributeNotSetException { return _dlvryBean.getStrNbr(); }

	public java.sql.Timestamp getCrtTs() throws AttributeNotSetException { return _dlvryBean.getCrtTs(); }

	public java.lang.Integer getSkuNbr() throws AttributeNotSetException { return _dlvryBean.getSkuNbr(); }

	public java.lang.Integer getMerDeptNbr() throws AttributeNotSetException { return _dlvryBean.getMerDeptNbr(); }

	public java.lang.Integer getMerClassNbr() throws AttributeNotSetException { return _dlvryBean.getMerClassNbr(); }

	public java.lang.Integer getMerSubClassNbr() throws AttributeNotSetException { return _dlvryBean.getMerSubClassNbr(); }

	public java.lang.Float getOrdRetlAmt() throws AttributeNotSetException { return _dlvryBean.getOrdRetlAmt(); }

	public NullOrDec getAddlTripRetlAmt() throws AttributeNotSetException { return _dlvryBean.getAddlTripRetlAmt(); }

	public java.lang.String getUpdUserAudId() throws AttributeNotSetException { return _dlvryBean.getUpdUserAudId(); }

	public java.lang.String getApprvUserAudId() throws AttributeNotSetException { return _dlvryBean.getApprvUserAudId(); }

	public java.lang.String getTaxblFlg() throws AttributeNotSetException { return _dlvryBean.getTaxblFlg(); }

	public java.lang.String getCdsDlvryFlg() throws AttributeNotSetException { return _dlvryBean.getCdsDlvryFlg(); }

	public java.lang.String getCdsNbr() throws AttributeNotSetException { return _dlvryBean.getCdsNbr(); }

	public java.lang.Integer getDlvryTypCd() throws AttributeNotSetException { return _dlvryBean.getDlvryTypCd(); }

	public java.lang.String getFrstDlvryStpFlg() throws AttributeNotSetException { return _dlvryBean.getFrstDlvryStpFlg(); }

	public java.lang.Integer getDlvryTmRngeCd() throws AttributeNotSetException { return _dlvryBean.getDlvryTmRngeCd(); }

	public java.lang.Integer getDlspltRsnCd() throws AttributeNotSetException { return _dlvryBean.getDlspltRsnCd(); }

	public NullOrIntg getSvcSiteNbr() throws AttributeNotSetException { return _dlvryBean.getSvcSiteNbr(); }

	public NullOrDt getSchDlvrDt() throws AttributeNotSetException { return _dlvryBean.getSchDlvrDt(); }

	public NullOrDt getSchDlvrBgnTm() throws AttributeNotSetException { return _dlvryBean.getSchDlvrBgnTm(); }

	public NullOrDt getSchDlvrEndTm() throws AttributeNotSetException { return _dlvryBean.getSchDlvrEndTm(); }

	public NullOrDt getOrigDlvrDt() throws AttributeNotSetException { return _dlvryBean.getOrigDlvrDt(); }

	public NullOrDt getOrigDlvrBgnTm() throws AttributeNotSetException { return _dlvryBean.getOrigDlvrBgnTm(); }

	public NullOrDt getOrigDlvrEndTm() throws AttributeNotSetException { return _dlvryBean.getOrigDlvrEndTm(); }

	public java.lang.String getWhseLocTxt() throws AttributeNotSetException { return _dlvryBean.getWhseLocTxt(); }

	public NullOrIntg getDlvryRteNbr() throws AttributeNotSetException { return _dlvryBean.getDlvryRteNbr(); }

	public NullOrIntg getDlvryStpNbr() throws AttributeNotSetException { return _dlvryBean.getDlvryStpNbr(); }

	public java.lang.String getUpsShpdFlg() throws AttributeNotSetException { return _dlvryBean.getUpsShpdFlg(); }

	public NullOrIntg getLcarrId() throws AttributeNotSetException { return _dlvryBean.getLcarrId(); }

	public NullOrIntg getCasvcLvlCd() throws AttributeNotSetException { return _dlvryBean.getCasvcLvlCd(); }

	public NullOrIntg getDlpaymtTrmCd() throws AttributeNotSetException { return _dlvryBean.getDlpaymtTrmCd(); }

	public NullOrIntg getDlrcvAuthCd() throws AttributeNotSetException { return _dlvryBean.getDlrcvAuthCd(); }

	public java.lang.String getSplInstrTxt() throws AttributeNotSetException { return _dlvryBean.getSplInstrTxt(); }

	/**
	 * The language code and the SKU descriptions come from _nDlvryBean.
	 */
	public java.lang.String getLangCd() throws AttributeNotSetException { return _nDlvryBean.getLangCd(); }

	public java.lang.String getShrtSkuDesc() throws AttributeNotSetException { return _nDlvryBean.getShrtSkuDesc(); }

	public java.lang.String getSkuDesc() throws AttributeNotSetException { return _nDlvryBean.getSkuDesc(); }

	/**
	 * The remaining accessors read from _nSvcTypBean, so getLastUpdUserId and getLastUpdTs report
	 * the service-type child's audit values, not the delivery's.
	 */
	public java.lang.String getSvcTypCd() throws AttributeNotSetException { return _nSvcTypBean.getSvcTypCd(); }

	public java.lang.String getLastUpdUserId() throws AttributeNotSetException { return _nSvcTypBean.getLastUpdUserId(); }

	public java.sql.Timestamp getLastUpdTs() throws AttributeNotSetException { return _nSvcTypBean.getLastUpdTs(); }

	public java.lang.String getDSvcTypCd() throws AttributeNotSetException { return _nSvcTypBean.getDSvcTypCd(); }

	public java.lang.String getSSvcTypDesc() throws AttributeNotSetException { return _nSvcTypBean.getSSvcTypDesc(); }

	public java.lang.String getSvcTypDesc() throws AttributeNotSetException { return _nSvcTypBean.getSvcTypDesc(); }

}
