/*
 * Presents one list entry as a single bean composed of three component beans, each created along
 * with it. processNode (DOM) and setAttributes both call the superclass first and then the
 * components in a fixed order, and checkStatus checks the components in that same order. Every
 * getter forwards to the one component holding the value, so it returns only what that component
 * received through those calls.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NHcustTaxblStatVw1Bean extends ListEntryBean
{
  public static final String TAG_NAME = "hd:n_hcust_taxbl_stat_vw1";

  /**
   * Flat array of pairs: each even index holds a tag and the next index the handler class name, 8
   * pairs in all. The bare and _list_entry forms of a tag map to the same class.
   */
  public static String [ ] TAG_HANDLERS =
  {
    TAG_NAME, NHcustTaxblStatVw1Bean.class.getName(),
    "hd:n_hcust_taxbl_stat_vw1_list_entry", NHcustTaxblStatVw1Bean.class.getName(),
    "hd:hcust_taxbl_stat", HcustTaxblStatBean.class.getName(),
    "hd:hcust_taxbl_stat_list_entry", HcustTaxblStatBean.class.getName(),
    "hd:nls_taxbl_stat", NlsTaxblStatBean.class.getName(),
    "hd:nls_taxbl_stat_list_entry", NlsTaxblStatBean.class.getName(),
    "hd:n_tax_pay_agree_cd", NTaxPayAgreeCdBean.class.getName(),
    "hd:n_tax_pay_agree_cd_list_entry", NTaxPayAgreeCdBean.class.getName()
  };

  /**
   * Built with the bean, so the getters and checkStatus have a component to call even before any
   * parsing.
   */
  HcustTaxblStatBean _hcustTaxblStatBean = new HcustTaxblStatBean ();
  NlsTaxblStatBean _nlsTaxblStatBean = new NlsTaxblStatBean ();
  NTaxPayAgreeCdBean _nTaxPayAgreeCdBean = new NTaxPayAgreeCdBean ();

  public NHcustTaxblStatVw1Bean ()
  {
  }

  public NHcustTaxblStatVw1Bean (Node node) throws XmlMsgException
  {
    processNode (node);
  }

  public void processNode (Node node) throws XmlMsgException
  {
    // The superclass gets the node as given, which may still be a Document.
    super.processNode (node);
    Element root;
    if (node instanceof Document)
      root = ((Document)node).getDocumentElement();
    else
    {
      // A non-Element node, such as a text node, fails the cast and surfaces as XmlMsgException.
      try
      {
        root = (Element)node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException ("expected node to be an Element");
      }
    }

      // All three components read the same root; if one throws, those after it are not processed.
      _hcustTaxblStatBean.processNode(root);
      _nlsTaxblStatBean.processNode(root);
      _nTaxPayAgreeCdBean.processNode(root);
  }

  public String getBeanTag ()
  {
    // Returns the list-entry tag, not TAG_NAME; NHcustTaxblStatVw1List searches for this same tag
    // when collecting rows.
    return "hd:n_hcust_taxbl_stat_vw1_list_entry";
  }

  public void setAttributes (String tagName, Attributes atts)
                                   throws XmlMsgException
  {
    super.setAttributes (tagName, atts);
      _hcustTaxblStatBean.setAttributes(tagName, atts);
      _nlsTaxblStatBean.setAttributes(tagName, atts);
      _nTaxPayAgreeCdBean.setAttributes(tagName, atts);
  }

  public void checkStatus (String lang_cd) throws StatusException
  {
      // The superclass is not checked; the first StatusException skips the remaining components.
      _hcustTaxblStatBean.checkStatus(lang_cd);
      _nlsTaxblStatBean.checkStatus(lang_cd);
      _nTaxPayAgreeCdBean.checkStatus(lang_cd);
  }

	/**
	 * This and the next four getters read _hcustTaxblStatBean.
	 */
	public Integer getStrSvcHcustNbr ()
			throws AttributeNotSetException
	{
  		return _hcustTaxblStatBean.getStrSvcHcustNbr();
	}

	public String getLastUpdUserId ()
			throws AttributeNotSetException
	{
  		return _hcustTaxblStatBean.getLastUpdUserId();
	}

	public Date getLastUpdTs ()
			throws AttributeNotSetException
	{
  		return _hcustTaxblStatBean.getLastUpdTs();
	}

	public Integer getTaxblStatCd ()
			throws AttributeNotSetException
	{
  		return _hcustTaxblStatBean.getTaxblStatCd();
	}

	public Integer getTaxPayAgreeCd ()
			throws AttributeNotSetException
	{
  		return _hcustTaxblStatBean.getTaxPayAgreeCd();
	}

	/**
	 * This and the next three getters read _nlsTaxblStatBean.
	 */
	public String getLangCd ()
			throws AttributeNotSetException
	{
  		return _nlsTaxblStatBean.getLangCd();
	}

	public String getDsplTaxblStatCd ()
			throws AttributeNotSetException
	{
  		return _nlsTaxblStatBean.getDsplTaxblStatCd();
	}

	public String getSTaxblStatDesc ()
			throws AttributeNotSetException
	{
  		return _nlsTaxblStatBean.getSTaxblStatDesc();
	}

	public String getTaxblStatDesc ()
			throws AttributeNotSetException
	{
  		return _nlsTaxblStatBean.getTaxblStatDesc();
	}

	/**
	 * This and the next two getters read _nTaxPayAgreeCdBean.
	 */
	public String getDTaxPayAgreeCd ()
			throws AttributeNotSetException
	{
  		return _nTaxPayAgreeCdBean.getDTaxPayAgreeCd();
	}

	public String getSTaxPayAgreeCd ()
			throws AttributeNotSetException
	{
  		return _nTaxPayAgreeCdBean.getSTaxPayAgreeCd();
	}

	public String getTaxPayAgreeDesc ()
			throws AttributeNotSetException
	{
  		return _nTaxPayAgreeCdBean.getTaxPayAgreeDesc();
	}

}
