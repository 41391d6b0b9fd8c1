/*
 * Represents one view row by handing the same element or attribute set to four component beans,
 * SvcNoteBean, NTklrBinBean, SvcLineBean and NSvcTypBean, and reading one extra action attribute
 * itself. Each component picks out its own attributes, and the getters below forward to the
 * component that owns the value. Both constructors create the components before any parsing,
 * because processNode and setAttributes call into them without null checks. checkStatus runs the
 * components' checks in a fixed order.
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

public class SvcNoteNTklrVw1Bean extends com.lanladex.ta.db.xmlbeans.ListEntryBean {
	public static final String TAG_NAME = "hd:svc_note_n_tklr_vw1";
	/**
	 * Besides its own two tags, the table maps the plain and list-entry tags of each component
	 * bean to that component's class.
	 */
	public static String[] TAG_HANDLERS = new String[] { TAG_NAME,SvcNoteNTklrVw1Bean.class.getName(),
			
		"hd:svc_note_n_tklr_vw1_list_entry",SvcNoteNTklrVw1Bean.class.getName(),
				
			SvcNoteBean.TAG_NAME,SvcNoteBean.class.getName(),
			"hd:svc_note_list_entry",SvcNoteBean.class.getName(),
			
			"hd:n_tklr_bin",NTklrBinBean.class.getName(),
			"hd:n_tklr_bin_list_entry",NTklrBinBean.class.getName(),
			
			"hd:svc_line",SvcLineBean.class.getName(),
			"hd:svc_line_list_entry",SvcLineBean.class.getName(),
			
			"hd:n_svc_typ",	NSvcTypBean.class.getName(),
			"hd:n_svc_typ_list_entry",NSvcTypBean.class.getName() };
			
SvcNoteBean _svcNoteBean;
NTklrBinBean _nTklrBinBean;
SvcLineBean _svcLineBean;
NSvcTypBean _nSvcTypBean;
	
/**
 * Read by processNode and setAttributes after the components; getActnInd throws while it is null.
 */
String _actnInd = null;;
static final String ATTR_actnInd = "actn_ind";

	public SvcNoteNTklrVw1Bean() {
		_svcNoteBean = new SvcNoteBean();
		_nTklrBinBean = new NTklrBinBean();
		_svcLineBean = new SvcLineBean();
		_nSvcTypBean = new NSvcTypBean();
	}

	public SvcNoteNTklrVw1Bean(Node node) throws XmlMsgException {
		_svcNoteBean = new SvcNoteBean();
		_nTklrBinBean = new NTklrBinBean();
		_svcLineBean = new SvcLineBean();
		_nSvcTypBean = new NSvcTypBean();
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// ListEntryBean parses the node here, and again inside _svcNoteBean, whose processNode
		// also calls its base class.
		super.processNode(node);
		Element root;

		if (node instanceof Document) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// All four components read the same root element in this order, so each sees only
		// attributes present on this one element; an exception from one leaves the later ones
		// unfilled.
		_svcNoteBean.processNode(root);
		_nTklrBinBean.processNode(root);
		_svcLineBean.processNode(root);
		_nSvcTypBean.processNode(root);
		
		_actnInd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_actnInd, root);
	}

	public String getBeanTag() {
		return "hd:svc_note_n_tklr_vw1_list_entry";
	}
	
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		// Mirrors processNode for SAX parsing: the same Attributes go to the base class and then
		// to every component in the same order.
		super.setAttributes(tagName, atts);
		_svcNoteBean.setAttributes(tagName, atts);
		_nTklrBinBean.setAttributes(tagName, atts);
		_svcLineBean.setAttributes(tagName, atts);
		_nSvcTypBean.setAttributes(tagName, atts);
		_actnInd = com.lanladex.ta.aa.messaging.xml.utils.Utils.getStringAttr(ATTR_actnInd, atts);
	}

	/**
	 * Checks the components in the order they are parsed; the first StatusException ends the
	 * check.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		_svcNoteBean.checkStatus(lang_cd);
		_nTklrBinBean.checkStatus(lang_cd);
		_svcLineBean.checkStatus(lang_cd);
		_nSvcTypBean.checkStatus(lang_cd);
	}

	// svc_note
	public Integer getCustOrdNbr() throws AttributeNotSetException
	{
		return _svcNoteBean.getCustOrdNbr();
	}

	public Integer getSvcLineNbr() throws AttributeNotSetException
	{
		return _svcNoteBean.getSvcLineNbr();
	}

	public Integer getSvcNoteNbr() throws AttributeNotSetException
	{
		return _svcNoteBean.getSvcNoteNbr();
	}

	public String getStrNbr() throws AttributeNotSetException
	{
		return _svcNoteBean.getStrNbr();
	}

	public Timestamp getCrtTs() throws AttributeNotSetException
	{
		return _svcNoteBean.getCrtTs();
	}

	public String getCrtUserAudId() throws AttributeNotSetException
	{
		return _svcNoteBean.getCrtUserAudId();
	}

	/**
	 * Comes from the note component, not the bin component; getDTklrBinCd below reads the bin
	 * bean.
	 */
	public String getTklrBinCd() throws AttributeNotSetException
	{
		return _svcNoteBean.getTklrBinCd();
	}

	/**
	 * Declared to throw, yet SvcNoteBean.getFllwUpDt returns null for an absent follow-up date
	 * rather than throwing; getClsDt below behaves the same way.
	 */
	public Date getFllwUpDt() throws AttributeNotSetException
	{
		return _svcNoteBean.getFllwUpDt();
	}

	public NullOrDt getClsDt() throws AttributeNotSetException
	{
		return _svcNoteBean.getClsDt();
	}
	
	public String getClsUserAudId() throws AttributeNotSetException
	{
		return _svcNoteBean.getClsUserAudId();
	}

	public Date getLastUpdTs() throws AttributeNotSetException
	{
		return _svcNoteBean.getLastUpdTs();
	}

	public String getSvcNoteTxt() throws AttributeNotSetException
	{
		return _svcNoteBean.getSvcNoteTxt();
	}

  //  n_tklr_bin
  public String getLangCd() throws AttributeNotSetException 
  { 
    return _nTklrBinBean.getLangCd();
  }

  public String getDTklrBinCd() throws AttributeNotSetException 
  { 
    return _nTklrBinBean.getDTklrBinCd();
  }

  public String getSTklrBinDesc() throws AttributeNotSetException 
  { 
    return _nTklrBinBean.getSTklrBinDesc();
  }

  public String getTklrBinDesc() throws AttributeNotSetException 
  { 
    return _nTklrBinBean.getTklrBinDesc();
  }

  /**
   * Named apart from getDsplyTxt because NTklrBinBean and SvcLineBean both supply one; this is the
   * bin's, and getLineDsplyTxt below is the line's.
   */
  public String getBinDsplyTxt() throws AttributeNotSetException 
  { 
    return _nTklrBinBean.getDsplyTxt();
  }
	
  //  svc_line
  public Integer getCordSrcRefNbr() throws AttributeNotSetException
  {
	  return _svcLineBean.getCordSrcRefNbr();
  }

  public String getLineDsplyTxt() throws AttributeNotSetException
  {
	  return _svcLineBean.getDsplyTxt();
  }

  public String getSvcTypCd() throws AttributeNotSetException
  {
	  return _svcLineBean.getSvcTypCd();
  }

  public Integer getSvcStatCd() throws AttributeNotSetException
  {
	  return _svcLineBean.getSvcStatCd();
  }
  
  //  n_svc_typ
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
  
  // vw1
  public String getActnInd() throws AttributeNotSetException
  {
    if (_actnInd == null)
      throw new AttributeNotSetException(ATTR_actnInd + " not set");
    return _actnInd;
  }

}
