/*
 * Holds one row of the e-mail address view by handing a single XML element to two sub-beans: one
 * for the customer address columns and one for the address type columns. Input reaches the base
 * class first and then both sub-beans, whether it arrives as a DOM node through processNode or as
 * SAX attributes through setAttributes. The getters read back from whichever sub-bean owns the
 * column.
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

/**
 * Represents a row in the N_HCUST_EMAIL_ADDR_VW1 view. The row's attributes are spread over the
 * <code>hcust_email_addr</code> and <code>nls_email_addr_typ</code> beans, which are filled from the same element.
 */
public class NHcustEmailAddrVw1Bean
	extends ListEntryBean
{
	/**
	 * Row elements carry this tag plus _list_entry, giving hd:n_hcust_email_addr_vw1_list_entry,
	 * which getBeanTag returns and the list searches for.
	 */
	public static final String TAG_NAME = "hd:n_hcust_email_addr_vw1";

	/**
	 * Flat pairs of tag then handler class name: each even index holds a tag and the next odd
	 * index its class, and both the bare and the _list_entry form map to the same class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, NHcustEmailAddrVw1Bean.class.getName(),
		TAG_NAME + "_list_entry", NHcustEmailAddrVw1Bean.class.getName(),
		"hd:hcust_email_addr", HcustEmailAddrBean.class.getName(),
		"hd:hcust_email_addr_list_entry", HcustEmailAddrBean.class.getName(),
		"hd:nls_email_addr_typ", NlsEmailAddrTypBean.class.getName(),
		"hd:nls_email_addr_typ_list_entry", NlsEmailAddrTypBean.class.getName()
	};

	/**
	 * Both sub-beans exist from construction, so an instance made with the no-argument constructor
	 * can still take setAttributes calls, though values stay unset until filled.
	 */
	HcustEmailAddrBean _hcustEmailAddrBean = new HcustEmailAddrBean();
	NlsEmailAddrTypBean _nlsEmailAddrTypBean = new NlsEmailAddrTypBean();

	public NHcustEmailAddrVw1Bean()
	{}

	public NHcustEmailAddrVw1Bean(Node node)
		throws XmlMsgException
	{
		processNode(node);
	}

	@Override
	public void processNode(Node node)
		throws XmlMsgException
	{
		super.processNode(node);
		Element root;
		// A whole Document is reduced to its root element; any other node must itself be an
		// Element, and a text or attribute node is reported as XmlMsgException.
		if (node instanceof Document)
		{
			root = ((Document) node).getDocumentElement();
		}
		else
		{
			try
			{
				root = (Element) node;
			}
			catch (ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Both sub-beans read the same element, each taking its own columns.
		_hcustEmailAddrBean.processNode(root);
		_nlsEmailAddrTypBean.processNode(root);
	}

	@Override
	public String getBeanTag()
	{
		return TAG_NAME + "_list_entry";
	}

	@Override
	public void setAttributes(String tagName, Attributes atts)
		throws XmlMsgException
	{
		super.setAttributes(tagName, atts);
		// Every tag's attributes reach both sub-beans as well as the base class.
		_hcustEmailAddrBean.setAttributes(tagName, atts);
		_nlsEmailAddrTypBean.setAttributes(tagName, atts);
	}

	@Override
	public void checkStatus(String lang_cd)
		throws StatusException
	{
		// Checked in order, so a StatusException from the address bean means the type bean is
		// never checked.
		_hcustEmailAddrBean.checkStatus(lang_cd);
		_nlsEmailAddrTypBean.checkStatus(lang_cd);
	}

	//----------------- easier-to-use getter methods for attributes -----------------//
	
	//----------------- nameSpaceAlias: hcust_email_addr -----------------//
		
	/**
	 * Returns the <code>str_svc_hcust_nbr</code> value
	 *
	 * @see com.lanladex.ta.db.xmlbeans.HcustEmailAddrBean#getStrSvcHcustNbr
	 */
	public Integer getStrSvcHcustNbr() throws AttributeNotSetException
	{
		// Each getter passes through the sub-bean's AttributeNotSetException when that value has
		// not been set.
		return _hcustEmailAddrBean.getStrSvcHcustNbr();
	}

	/**
	 * Returns the <code>email_addr_typ_cd</code> value
	 *
	 * @see com.lanladex.ta.db.xmlbeans.HcustEmailAddrBean#getEmailAddrTypCd
	 */
	public Integer getEmailAddrTypCd() throws AttributeNotSetException
	{
		return _hcustEmailAddrBean.getEmailAddrTypCd();
	}

	/**
	 * Returns the <code>last_upd_user_id</code> value
	 *
	 * @see com.lanladex.ta.db.xmlbeans.HcustEmailAddrBean#getLastUpdUserId
	 */
	public String getLastUpdUserId() throws AttributeNotSetException
	{
		return _hcustEmailAddrBean.getLastUpdUserId();
	}

	/**
	 * Returns the <code>last_upd_ts</code> value
	 *
	 * @see com.lanladex.ta.db.xmlbeans.HcustEmailAddrBean#getLastUpdTs
	 */
	public Date getLastUpdTs() throws AttributeNotSetException
	{
		return _hcustEmailAddrBean.getLastUpdTs();
	}

	/**
	 * Returns the <code>email_addr_txt</code> value
	 *
	 * @see com.lanladex.ta.db.xmlbeans.HcustEmailAddrBean#getEmailAddrTxt
	 */
	public String getEmailAddrTxt() throws AttributeNotSetException
	{
		return _hcustEmailAddrBean.getEmailAddrTxt();
	}

	//----------------- nameSpaceAlias: nls_email_addr_typ -----------------//
	
	@Override
	public String getLangCd() throws AttributeNotSetException
	{
		// The row's language code comes from the address type sub-bean, not the address bean.
		return _nlsEmailAddrTypBean.getLangCd();
	}

	public String getDEmailAddrCd() throws AttributeNotSetException
	{
		return _nlsEmailAddrTypBean.getDEmailAddrCd();
	}

	public String getSEmailAddrDesc() throws AttributeNotSetException
	{
		return _nlsEmailAddrTypBean.getSEmailAddrDesc();
	}

	public String getEmailAddrDesc() throws AttributeNotSetException
	{
		return _nlsEmailAddrTypBean.getEmailAddrDesc();
	}
}
