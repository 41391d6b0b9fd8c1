/*
 * Represents one hd:meas_instl_srch_vw1 row with three Integer counts, one MvndrBean and an array
 * of MvndrAddrBean entries. processNode first lets the ListEntryBean base read its part. It then
 * reads the counts, hands the same root element to the MvndrBean and builds one address bean per
 * hd:mvndr_addr_list_entry descendant. A streaming reader instead calls setAttributes and then
 * addChild for each child. Most public getters forward to the MvndrBean and return or throw
 * whatever it does, while the count getters return the stored Integer directly.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class MeasInstlSrchVw1Bean extends ListEntryBean {
	public final static String TAG_NAME = "hd:meas_instl_srch_vw1";

	/**
	 * Alternating tag and class-name pairs: this row, plus both tag forms of the mvndr and
	 * mvndr_addr beans it can receive through addChild.
	 */
	public static String[] TAG_HANDLERS = {
			TAG_NAME, MeasInstlSrchVw1Bean.class.getName(),
			"hd:mvndr", MvndrBean.class.getName(), 
			"hd:mvndr_list_entry", MvndrBean.class.getName(), 
			"hd:mvndr_addr", MvndrAddrBean.class.getName(), 
			"hd:mvndr_addr_list_entry", MvndrAddrBean.class.getName()
	};

	/**
	 * Starts with no addresses and an empty MvndrBean, so checkStatus and toString have objects to
	 * walk.
	 */
	public MeasInstlSrchVw1Bean() {
		_mvndrAddrBeans = new MvndrAddrBean[0];
		_mvndrBean = new MvndrBean();
	}
	
	/**
	 * Does not run the no-argument constructor. The field initializer already supplies the
	 * MvndrBean, and processNode fills the address array.
	 */
	public MeasInstlSrchVw1Bean(final Node domNode) throws XmlMsgException {
		processNode(domNode);
	}

	public void processNode(final Node domNode) throws XmlMsgException {
		super.processNode(domNode);

		Element oRoot = null;
		if (domNode instanceof Document) {
			oRoot = ((Document) domNode).getDocumentElement();
		} else {
			try {
				oRoot = (Element) domNode;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		_measLineCnt = Utils.getIntegerAttr(ATTR_measLineCnt, oRoot);
		_instlLineCnt = Utils.getIntegerAttr(ATTR_instlLineCnt, oRoot);
		_awtgInstlCnt = Utils.getIntegerAttr(ATTR_awtgInstlCnt, oRoot);
		
		// The MvndrBean is given this row's own element rather than a nested hd:mvndr child, so it
		// parses from the same tag as the counts.
		_mvndrBean.processNode(oRoot);

		// Only the _list_entry address tag is searched, across all descendants in document order,
		// so a plain hd:mvndr_addr element yields no address bean here. With none found, the array
		// is empty rather than null.
		final NodeList oRows = oRoot.getElementsByTagName("hd:mvndr_addr_list_entry");
		_mvndrAddrBeans = new MvndrAddrBean[oRows.getLength()];
		for (int iIdx = 0; iIdx < _mvndrAddrBeans.length; iIdx++) {
			final Node oNode = oRows.item(iIdx);
			_mvndrAddrBeans[iIdx] = new MvndrAddrBean(oNode);
		}
	}

	/**
	 * The same attributes are also passed to the MvndrBean, matching processNode, where both beans
	 * read one element.
	 */
	public void setAttributes(final String localName, final Attributes atts) throws XmlMsgException {
		_measLineCnt = Utils.getIntegerAttr(ATTR_measLineCnt, atts);
		_instlLineCnt = Utils.getIntegerAttr(ATTR_instlLineCnt, atts);
		_awtgInstlCnt = Utils.getIntegerAttr(ATTR_awtgInstlCnt, atts);
		
		_mvndrBean.setAttributes(localName, atts); 
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	public void addChild(final XmlTagBean child) throws XmlMsgException {
		// A MvndrBean replaces the current one. Each MvndrAddrBean is appended by copying into an
		// array one slot larger; for example, 3 addresses become a 4-slot array with the new entry
		// at index 3. Anything else, a StatusBean included, raises XmlMsgException.
		if(child instanceof MvndrBean) {
			_mvndrBean = (MvndrBean) child;
		} else if(child instanceof MvndrAddrBean) {
			MvndrAddrBean oXc[] = null;
			final int iLen = _mvndrAddrBeans == null ? 0 : _mvndrAddrBeans.length;
			oXc = new MvndrAddrBean[iLen + 1];
			if (iLen > 0) {
				System.arraycopy(_mvndrAddrBeans, 0, oXc, 0, iLen);
			}
			oXc[iLen] = (MvndrAddrBean) child;
			_mvndrAddrBeans = oXc;
		} else {
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
	}
	
	@Override
	public void checkStatus(String langCd) throws StatusException {
		// The MvndrBean is checked before the addresses, and the addresses are checked in array
		// order. The first StatusException ends the walk.
		_mvndrBean.checkStatus(langCd);
		for (int i = 0; i < _mvndrAddrBeans.length; i++) {
			_mvndrAddrBeans[i].checkStatus(langCd);
		}
	}
	
	/**
	 * getters and setters for specific bean entities
	 */
	public String getMvndrNm() throws AttributeNotSetException {
		// This getter and those that follow, up to getMvndrNbr, forward to the held MvndrBean, so
		// their values and exceptions are that bean's.
		return _mvndrBean.getMvndrNm();
	}
	
	public String getMvndrTypCd() throws AttributeNotSetException {
		return _mvndrBean.getMvndrTypCd();
	}
	
	public String getMstrMvndrNbr() throws AttributeNotSetException {
		return _mvndrBean.getMstrMvndrNbr();
	}
	
	public String getCvndrNbr() throws AttributeNotSetException {
		return _mvndrBean.getCvndrNbr();
	}
		
	public java.util.Date getCrtDt() throws AttributeNotSetException {
		return _mvndrBean.getCrtDt();
	}
	
	public Boolean getEdiFlg() throws AttributeNotSetException {
		return _mvndrBean.getEdiFlg();
	}
	
	public Boolean getAdCoopFlg() throws AttributeNotSetException {
		return _mvndrBean.getAdCoopFlg();
	}
	
	public Boolean getRebtFlg() throws AttributeNotSetException {
		return _mvndrBean.getRebtFlg();
	}
	
	public String getCaptnByoNbr() throws AttributeNotSetException {
		return _mvndrBean.getCaptnByoNbr();
	}
	
	public NullOrDt getUpcDt() throws AttributeNotSetException {
		return _mvndrBean.getUpcDt();
	}
	
	public NullOrDt getRqstDelDt() throws AttributeNotSetException {
		return _mvndrBean.getRqstDelDt();
	}
	
	public String getCurrCurncTypCd() throws AttributeNotSetException {
		return _mvndrBean.getCurrCurncTypCd();
	}
	
	public String getPrevCurncTypCd() throws AttributeNotSetException {
		return _mvndrBean.getPrevCurncTypCd();
	}
	
	public String getOldCurncTypCd() throws AttributeNotSetException {
		return _mvndrBean.getOldCurncTypCd();
	}
	
	public NullOrDec getCurrExchRt() throws AttributeNotSetException {
		return _mvndrBean.getCurrExchRt();
	}
	
	public NullOrDt getCurrExchEffDt() throws AttributeNotSetException {
		return _mvndrBean.getCurrExchEffDt();
	}
	
	public NullOrDec getPrevExchRt() throws AttributeNotSetException {
		return _mvndrBean.getPrevExchRt();
	}
	
	public NullOrDt getPrevExchEffDt() throws AttributeNotSetException {
		return _mvndrBean.getPrevExchEffDt();
	}
	
	public NullOrDec getOldExchRt() throws AttributeNotSetException {
		return _mvndrBean.getOldExchRt();
	}
	
	public NullOrDt getOldExchEffDt() throws AttributeNotSetException {
		return _mvndrBean.getOldExchEffDt();
	}
	
	public String getGstId() throws AttributeNotSetException {
		return _mvndrBean.getGstId();
	}
	
	public Integer getMvndrStatCd() throws AttributeNotSetException {
		return _mvndrBean.getMvndrStatCd();
	}
	
	public String getPrntrId() throws AttributeNotSetException {
		return _mvndrBean.getPrntrId();
	}
	
	public java.util.Date getLastUpdTs() throws AttributeNotSetException {
		return _mvndrBean.getLastUpdTs();
	}
	
	public String getLastUpdUserId() throws AttributeNotSetException {
		return _mvndrBean.getLastUpdUserId();
	}
	
	public String getIncotermCd() throws AttributeNotSetException {
		return _mvndrBean.getIncotermCd();
	}
	
	public Boolean getThdPliabInsrFlg() throws AttributeNotSetException {
		return _mvndrBean.getThdPliabInsrFlg();
	}
	
	public Boolean getPliabChrgbFlg() throws AttributeNotSetException {
		return _mvndrBean.getPliabChrgbFlg();
	}
	
	public Boolean getThdImprecFlg() throws AttributeNotSetException {
		return _mvndrBean.getThdImprecFlg();
	}
	
	public String getEdiPaymtMethCd() throws AttributeNotSetException {
		return _mvndrBean.getEdiPaymtMethCd();
	}
	
	public Boolean getThdWireFeeFlg() throws AttributeNotSetException {
		return _mvndrBean.getThdWireFeeFlg();
	}
	
	public Boolean getFrtfwdUseFlg() throws AttributeNotSetException {
		return _mvndrBean.getFrtfwdUseFlg();
	}
	
	public String getShpconTypCd() throws AttributeNotSetException {
		return _mvndrBean.getShpconTypCd();
	}
	
	public String getMerCostBasisInd() throws AttributeNotSetException {
		return _mvndrBean.getMerCostBasisInd();
	}

	public String getMvndrNbr() throws AttributeNotSetException {
		return _mvndrBean.getMvndrNbr();
	}
	
	public Integer getMeasLineCnt() throws AttributeNotSetException {
		// Returns the stored count as is, so an unset count comes back as null rather than as an
		// AttributeNotSetException.
		return _measLineCnt;
	}

	public void setMeasLineCnt(final Integer iMeasLineCnt) {
		// A null argument is ignored, so these setters cannot clear a count once it is set.
		if(iMeasLineCnt != null) {
			this._measLineCnt = iMeasLineCnt;
		}
	}

	public Integer getInstlLineCnt() throws AttributeNotSetException {
		return _instlLineCnt;
	}

	public void setInstlLineCnt(final Integer iInstlLineCnt) {
		if(iInstlLineCnt != null) {
			this._instlLineCnt = iInstlLineCnt;
		}
	}

	public Integer getAwtgInstlCnt() throws AttributeNotSetException {
		return _awtgInstlCnt;
	}

	public void setAwtgInstlCnt(final Integer iAwtgInstlCnt) {
		if(iAwtgInstlCnt != null) {
			this._awtgInstlCnt = iAwtgInstlCnt;
		}
	}
	
	public MvndrAddrBean[] getMvndrAddrBeans() throws AttributeNotSetException {
		// Returns the held array itself, so writes to its slots show up in this bean.
		return _mvndrAddrBeans;
	}
	
	public void setMvndrBean(final MvndrBean oNewMvndrBean) {
		// As with the count setters, a null argument leaves the current MvndrBean or address array
		// in place.
		if(oNewMvndrBean != null) {
			this._mvndrBean = oNewMvndrBean;
		}
	}
	
	public void setMvndrAddrBeans(MvndrAddrBean[] oNewMvndrAddrBeans) {
		if(oNewMvndrAddrBeans != null) {
			this._mvndrAddrBeans = oNewMvndrAddrBeans;
		}
	}

	@Override
	public String toString() {
		final FastStringBuffer buff = new FastStringBuffer();

		buff.append("<").append(TAG_NAME);
		buff.append(" ");
		
		// Each bean's full text is nested inside a quoted pseudo-attribute. The counts that are
		// set and the base class's text follow, before the closing '/>'.
		if (_mvndrBean != null) {
			buff.append("MvndrBean ").append("='").append(_mvndrBean.toString()).append("' ");
		}
		
		if (_mvndrAddrBeans != null) {
			for (int iIdx = 0; iIdx < _mvndrAddrBeans.length; iIdx++) {
				// For example, two addresses add two MvndrAddrBean ='...' entries, in array order.
				buff.append("MvndrAddrBean ").append("='").append(_mvndrAddrBeans[iIdx].toString()).append("' ");
			}
		}
		
		if(_measLineCnt != null) {
			buff.append(ATTR_measLineCnt).append("='").append(_measLineCnt.toString()).append("' ");
		}
		if(_instlLineCnt != null) {
			buff.append(ATTR_instlLineCnt).append("='").append(_instlLineCnt.toString()).append("' ");
		}
		if(_awtgInstlCnt != null) {
			buff.append(ATTR_awtgInstlCnt).append("='").append(_awtgInstlCnt.toString()).append("' ");
		}
		
		buff.append(super.toString());
		buff.append("/>\n");

		return buff.toString();
	}

	/**
	 * Created at field initialization, so every constructor path has a MvndrBean before
	 * processNode or setAttributes uses it.
	 */
	MvndrBean _mvndrBean = new MvndrBean();
	/**
	 * Null until the no-argument constructor or processNode sets it; addChild treats null as an
	 * empty array.
	 */
	MvndrAddrBean _mvndrAddrBeans[] = null;
	
	Integer _measLineCnt = null;
	static final String ATTR_measLineCnt = "meas_line_cnt";
	
	Integer _instlLineCnt = null;
	static final String ATTR_instlLineCnt = "instl_line_cnt";
	
	Integer _awtgInstlCnt = null;
	/**
	 * The XML name carries an _ln_ part that the field name lacks, and parsing and toString both
	 * use this constant.
	 */
	static final String ATTR_awtgInstlCnt = "awtg_instl_ln_cnt";
}
