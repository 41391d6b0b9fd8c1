/*
 * Combines two component beans into one list-entry bean, both created with it and given identical
 * input. processNode unwraps a Document or Element and passes the element to each component after
 * the superclass has seen the raw node; setAttributes forwards every tag and attribute set the
 * same way. checkStatus checks the two components in turn, and each getter returns its component's
 * value, so results depend on what was parsed into them.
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

public class NHcustUnfvrRactvyVw1Bean extends ListEntryBean
{
  public static final String TAG_NAME = "hd:n_hcust_unfvr_ractvy_vw1";

  /**
   * Alternating tag and handler class names, 6 pairs; the bare and _list_entry spelling of each
   * tag share one class.
   */
  public static String [ ] TAG_HANDLERS =
  {
    TAG_NAME, NHcustUnfvrRactvyVw1Bean.class.getName(),
    "hd:n_hcust_unfvr_ractvy_vw1_list_entry", NHcustUnfvrRactvyVw1Bean.class.getName(),
    "hd:hcust_unfvr_ractvy", HcustUnfvrRactvyBean.class.getName(),
    "hd:hcust_unfvr_ractvy_list_entry", HcustUnfvrRactvyBean.class.getName(),
    "hd:n_unfvr_ractvy_typ", NUnfvrRactvyTypBean.class.getName(),
    "hd:n_unfvr_ractvy_typ_list_entry", NUnfvrRactvyTypBean.class.getName()
  };

  /**
   * Exist from construction, so the delegating getters can be called before parsing.
   */
  HcustUnfvrRactvyBean _hcustUnfvrRactvyBean = new HcustUnfvrRactvyBean ();
  NUnfvrRactvyTypBean _nUnfvrRactvyTypBean = new NUnfvrRactvyTypBean ();

  public NHcustUnfvrRactvyVw1Bean ()
  {
  }

  /**
   * Parsing runs in the constructor, so a parse failure leaves the caller without an instance.
   */
  public NHcustUnfvrRactvyVw1Bean (Node node) throws XmlMsgException
  {
    processNode (node);
  }

  public void processNode (Node node) throws XmlMsgException
  {
    super.processNode (node);
    Element root;
    // A Document is replaced by its document element; anything else must be an Element.
    if (node instanceof Document)
      root = ((Document)node).getDocumentElement();
    else
    {
      // A failed cast, for example on a text node, is rethrown as the declared XmlMsgException.
      try
      {
        root = (Element)node;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException ("expected node to be an Element");
      }
    }

      // Order matters only on failure: an exception from the first component means
      // _nUnfvrRactvyTypBean never sees the element.
      _hcustUnfvrRactvyBean.processNode(root);
      _nUnfvrRactvyTypBean.processNode(root);
  }

  public String getBeanTag ()
  {
    // The _list_entry tag, matching what NHcustUnfvrRactvyVw1List collects, rather than TAG_NAME.
    return "hd:n_hcust_unfvr_ractvy_vw1_list_entry";
  }

  public void setAttributes (String tagName, Attributes atts)
                                   throws XmlMsgException
  {
    // No filtering on tagName: the superclass and both components get every call.
    super.setAttributes (tagName, atts);
      _hcustUnfvrRactvyBean.setAttributes(tagName, atts);
      _nUnfvrRactvyTypBean.setAttributes(tagName, atts);
  }

  public void checkStatus (String lang_cd) throws StatusException
  {
      // Superclass status is not consulted; a StatusException from the first component skips the
      // second.
      _hcustUnfvrRactvyBean.checkStatus(lang_cd);
      _nUnfvrRactvyTypBean.checkStatus(lang_cd);
  }

	/**
	 * This and the following thirteen getters, through getLocNm, read _hcustUnfvrRactvyBean.
	 */
	public Integer getStrSvcHcustNbr ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getStrSvcHcustNbr();
	}

	public String getLocNbr ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getLocNbr();
	}

	public String getLocTypCd ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getLocTypCd();
	}

	public Integer getRagreeNbr ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getRagreeNbr();
	}

	public String getRpgmPhnActyCd ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getRpgmPhnActyCd();
	}

	public String getRpgmPhnLoclNbr ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getRpgmPhnLoclNbr();
	}

	public String getRpgmPhnExtNbr ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getRpgmPhnExtNbr();
	}

	public Integer getUnfvrRactvyCd ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getUnfvrRactvyCd();
	}

	public Float getUnfvrRactvyAmt ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getUnfvrRactvyAmt();
	}

	public NullOrDt getRsltnDt ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getRsltnDt();
	}

	public NullOrDt getRagreeClsDt ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getRagreeClsDt();
	}

	public String getLastUpdUserId ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getLastUpdUserId();
	}

	public Date getLastUpdTs ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getLastUpdTs();
	}

	public String getLocNm ()
			throws AttributeNotSetException
	{
  		return _hcustUnfvrRactvyBean.getLocNm();
	}

	/**
	 * The last three getters read _nUnfvrRactvyTypBean.
	 */
	public String getLangCd ()
			throws AttributeNotSetException
	{
  		return _nUnfvrRactvyTypBean.getLangCd();
	}

	public String getDUnfvrRactvyCd ()
			throws AttributeNotSetException
	{
  		return _nUnfvrRactvyTypBean.getDUnfvrRactvyCd();
	}

	public String getUnfvrRactvyDesc ()
			throws AttributeNotSetException
	{
  		return _nUnfvrRactvyTypBean.getUnfvrRactvyDesc();
	}

}
