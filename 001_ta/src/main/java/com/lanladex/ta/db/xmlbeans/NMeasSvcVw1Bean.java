/*
 * Represents one n_meas_svc_vw1 row as three table beans, one each for meas, n_meas and n_svc_typ,
 * all filled from the same input. processNode and setAttributes run the view's own superclass
 * step, then pass the identical element or attribute set to each part in turn, and each part picks
 * out the attribute names it reads. The getters only forward to the part that owns the column, and
 * checkStatus asks the parts in the same fixed order. TAG_HANDLERS pairs the view's tags and those
 * of all three parts with their bean classes.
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

public class NMeasSvcVw1Bean extends ListEntryBean
{
	public static final String	TAG_NAME		= "hd:n_meas_svc_vw1";
	
	/**
	 * Tag-name, class-name pairs: the view's bare and _list_entry tags, then the bare and
	 * _list_entry tags of each part bean.
	 */
	public static String []		TAG_HANDLERS	= { TAG_NAME,
            NMeasSvcVw1Bean.class.getName(),
			TAG_NAME + "_list_entry",
			NMeasSvcVw1Bean.class.getName(), "hd:meas",
			MeasBean.class.getName(),
			"hd:meas_list_entry",
			MeasBean.class.getName(), NMeasBean.TAG_NAME,
			NMeasBean.class.getName(),
			NMeasBean.TAG_NAME + "_list_entry",
			NMeasBean.class.getName(), "hd:n_svc_typ",
			NSvcTypBean.class.getName(),
			"hd:n_svc_typ_list_entry",
			NSvcTypBean.class.getName()              };

	/**
	 * The parts are created with the view and never replaced, so forwarding getters never meet a
	 * null part; before any parse the n_meas getters throw AttributeNotSetException because
	 * NMeasBean starts with null fields.
	 */
	MeasBean					_measBean		= new MeasBean();

	NMeasBean					_nMeasBean		= new NMeasBean();

	NSvcTypBean					_nSvcTypBean	= new NSvcTypBean();
	
	public NMeasSvcVw1Bean() // constructor
	{

	}
	
	/**
	 * Parses at construction; any part failing makes the constructor throw XmlMsgException.
	 */
	public NMeasSvcVw1Bean( Node node ) throws XmlMsgException
	{
		processNode( node );
	}
	
	public void processNode( Node node ) throws XmlMsgException
	{
		// The view's superclass step sees the raw node before any part does.
		super.processNode( node );
		Element rootElement;
		if ( node instanceof Document )
		{
			rootElement = ((Document) node).getDocumentElement();
		}
		else
		{
			try
			{
				rootElement = (Element) node;
			}
			catch ( ClassCastException cce )
			{
				throw new XmlMsgException( "expected node to be an Element" );
			}
		}
		// All three parts receive the same root element, not child elements, and each reads its
		// own attributes from it; cust_ord_nbr is therefore parsed by the n_meas part as well as
		// the meas part. If one part throws, the parts after it stay unparsed.
		_measBean.processNode( rootElement );
		_nMeasBean.processNode( rootElement );
		_nSvcTypBean.processNode( rootElement );

	}
	
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}
	
	public void setAttributes( String tag_name, Attributes atts ) throws XmlMsgException
	{
		super.setAttributes( tag_name, atts );
		// Same order and same shared input as processNode; tag_name goes to every part unchanged.
		_measBean.setAttributes( tag_name, atts );
		_nMeasBean.setAttributes( tag_name, atts );
		_nSvcTypBean.setAttributes( tag_name, atts );
	}
	
	public void checkStatus( String lang_cd ) throws StatusException
	{
		// Order is meas, n_meas, n_svc_typ; the first StatusException stops the remaining checks.
		_measBean.checkStatus( lang_cd );
		_nMeasBean.checkStatus( lang_cd );
		_nSvcTypBean.checkStatus( lang_cd );
	}

	// table meas next
	
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		// Key columns come only from the meas part, even though the n_meas part parses
		// cust_ord_nbr, meas_line_nbr and str_nbr too.
		return _measBean.getCustOrdNbr();
	}
	
	public Integer getMeasLineNbr() throws AttributeNotSetException
	{
		return _measBean.getMeasLineNbr();
	}
	
	public String getStrNbr() throws AttributeNotSetException
	{
		return _measBean.getStrNbr();
	}
	
	public Date getCrtTs() throws AttributeNotSetException
	{
		return _measBean.getCrtTs();
	}
	
	public String getPoNbr() throws AttributeNotSetException
	{
		return _measBean.getPoNbr();
	}
	
	public String getRewrkTypInd() throws AttributeNotSetException
	{
		return _measBean.getRewrkTypInd();
	}
	
	public Integer getRelCustOrdNbr() throws AttributeNotSetException
	{
		return _measBean.getRelCustOrdNbr();
	}
	
	public Integer getRelInstlNbr() throws AttributeNotSetException
	{
		return _measBean.getRelInstlNbr();
	}
	
	public Integer getSkuNbr() throws AttributeNotSetException
	{
		return _measBean.getSkuNbr();
	}
	
	public Integer getMerDeptNbr() throws AttributeNotSetException
	{
		return _measBean.getMerDeptNbr();
	}
	
	public Integer getMerClassNbr() throws AttributeNotSetException
	{
		return _measBean.getMerClassNbr();
	}
	
	public Integer getMerSubClassNbr() throws AttributeNotSetException
	{
		return _measBean.getMerSubClassNbr();
	}
	
	public Float getOrdRetlAmt() throws AttributeNotSetException
	{
		return _measBean.getOrdRetlAmt();
	}
	
	public NullOrDec getOrdCostAmt() throws AttributeNotSetException
	{
		return _measBean.getOrdCostAmt();
	}
	
	public Float getOrdQty() throws AttributeNotSetException
	{
		return _measBean.getOrdQty();
	}
	
	public NullOrDec getAddlTripRetlAmt() throws AttributeNotSetException
	{
		return _measBean.getAddlTripRetlAmt();
	}
	
	public String getLbrTaxblFlg() throws AttributeNotSetException
	{
		return _measBean.getLbrTaxblFlg();
	}
	
	public NullOrIntg getSvcSiteNbr() throws AttributeNotSetException
	{
		return _measBean.getSvcSiteNbr();
	}
	
	public NullOrIntg getMvndrNbr() throws AttributeNotSetException
	{
		return _measBean.getMvndrNbr();
	}
	
	public NullOrDt getInstlrAssgDt() throws AttributeNotSetException
	{
		return _measBean.getInstlrAssgDt();
	}
	
	public String getCmpltUserAudId() throws AttributeNotSetException
	{
		return _measBean.getCmpltUserAudId();
	}
	
	public NullOrDt getCmpltVrfyDt() throws AttributeNotSetException
	{
		return _measBean.getCmpltVrfyDt();
	}
	
	public NullOrIntg getKeyrecNbr() throws AttributeNotSetException
	{
		return _measBean.getKeyrecNbr();
	}
	
	public NullOrDt getKeyrecDt() throws AttributeNotSetException
	{
		return _measBean.getKeyrecDt();
	}
	
	public NullOrDt getSchMeasDt() throws AttributeNotSetException
	{
		return _measBean.getSchMeasDt();
	}
	
	public String getSplInstrTxt() throws AttributeNotSetException
	{
		return _measBean.getSplInstrTxt();
	}

	// table n_meas next
	
	public String getLangCd() throws AttributeNotSetException
	{
		// These four come from the n_meas part; getLastUpdTs here gives its Date, not the
		// n_svc_typ value.
		return _nMeasBean.getLangCd();
	}
	
	public Date getLastUpdTs() throws AttributeNotSetException
	{
		return _nMeasBean.getLastUpdTs();
	}
	
	public String getShrtSkuDesc() throws AttributeNotSetException
	{
		return _nMeasBean.getShrtSkuDesc();
	}
	
	public String getSkuDesc() throws AttributeNotSetException
	{
		return _nMeasBean.getSkuDesc();
	}

	// table n_svc_typ next
	
	public Timestamp getSvcTypLastUpdTs() throws AttributeNotSetException
	{
		// Java allows only one no-argument getLastUpdTs, so the n_svc_typ value is exposed under
		// this name, as a Timestamp rather than a Date.
		return _nSvcTypBean.getLastUpdTs();
	}
	
	public String getSvcTypCd() throws AttributeNotSetException
	{
		return _nSvcTypBean.getSvcTypCd();
	}
	
	public String getLastUpdUserId() throws AttributeNotSetException
	{
		return _nSvcTypBean.getLastUpdUserId();
	}
	
	public String getDSvcTypCd() throws AttributeNotSetException
	{
		return _nSvcTypBean.getDSvcTypCd();
	}
	
	public String getSSvcTypDesc() throws AttributeNotSetException
	{
		return _nSvcTypBean.getSSvcTypDesc();
	}
	
	public String getSvcTypDesc() throws AttributeNotSetException
	{
		return _nSvcTypBean.getSvcTypDesc();
	}

}
