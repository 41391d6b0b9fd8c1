/*
 * Holds the reply of a customer search as six child beans and fills them from a parsed DOM
 * Document. processNode takes the Document, and processElement then walks the siblings under the
 * root element one at a time. It hands each recognised element to the bean in the matching field
 * and throws on any other tag. addChild is a second way in, setting those same fields from beans
 * built elsewhere. checkStatus and toString visit the six children in one fixed order, whatever
 * order the input had.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.logger.LogFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class HCustSrchBean extends XmlTagBeanBase implements XmlDocument
{
	Logger mLogger = null;
	
	public static final String TAG_NAME = "hd:hcust_srch";

	/**
	 * Pairs of tag name and handling class name: an even index holds the tag and the next odd
	 * index its class, e.g. "hd:stat" maps to StatusBean's class name.
	 */
	public static String[] TAG_HANDLERS = new String[]{
		TAG_NAME, HCustSrchBean.class.getName(),
		"hd:n_cust_srch_meth_list", NCustSrchMethList.class.getName(),
		"hd:cntry_cd_list", CntryCdList.class.getName(),
		"hd:nls_cust_id_typ_list", NlsCustIdTypList.class.getName(),
		"hd:phn_nbr_frmt_cpnt_list", PhnNbrFrmtCpntList.class.getName(),
		"hd:hcust_srch_vw1_list", HCustSrchVw1List.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};
	
	NCustSrchMethList _ncustSrchMethList;
	CntryCdList _cntryCdList;
	NlsCustIdTypList _nlsCustIdTypList;
	PhnNbrFrmtCpntList _phnNbrFrmtCpntList;
	HCustSrchVw1List _hcustSrchVw1List;
	StatusBean _status;
	
	/**
	 * Every child field starts with an empty bean, so checkStatus and toString can run before any
	 * input is processed without null checks.
	 */
	public HCustSrchBean()
	{
		_ncustSrchMethList = new NCustSrchMethList();
		_cntryCdList = new CntryCdList();
		_nlsCustIdTypList = new NlsCustIdTypList();
		_phnNbrFrmtCpntList = new PhnNbrFrmtCpntList();
		_hcustSrchVw1List = new HCustSrchVw1List();
		_status = new StatusBean();
		mLogger = LogFactory.getLogger(HCustSrchBean.class.getName());
		
		if(mLogger.isActive())
		{
			mLogger.debug(HCustSrchBean.class, "Constructor in HCustSrchBean called.");
		}
	}
	
	/**
	 * Requires the whole Document, not an element; the root element's own tag is not checked, and
	 * parsing starts from its first child.
	 */
	public void processNode(Node node) throws XmlMsgException
	{
		if(mLogger.isActive())
		{
			mLogger.debug(HCustSrchBean.class, "processNode in HCustSrchBean called.");
		}
		
		Document doc;
		try
		{
			doc = (Document)node;
		}
		catch (ClassCastException cce)
		{
			throw new XmlMsgException("Expected node to be a Document");
		}
		
		Element root = doc.getDocumentElement();
				
		processElement(root.getFirstChild());
	}
	
	
	/**
	 * Checks the children in a fixed order and stops at the first one that throws, so later
	 * children are then not checked.
	 */
	public void checkStatus(String lang_cd) throws StatusException
	{
		_ncustSrchMethList.checkStatus(lang_cd);
		_cntryCdList.checkStatus(lang_cd);
		_nlsCustIdTypList.checkStatus(lang_cd);
		_phnNbrFrmtCpntList.checkStatus(lang_cd);
		_hcustSrchVw1List.checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}
	
	/**
	 * Walks siblings by recursion rather than a loop, so each child of the root adds one stack
	 * frame, and a null node ends the walk. A tag that appears twice is handed to the same field's
	 * bean a second time.
	 */
	void processElement(Node nd) throws XmlMsgException
	{
		if(mLogger.isActive())
		{
			mLogger.debug(HCustSrchBean.class, "processElement in HCustSrchBean called.");
		}
		
		Element node = null;
		if (nd == null) 
		{
			if(mLogger.isActive())
			{
				mLogger.debug(HCustSrchBean.class, "node in HCustSrchBean was null, returning.");
			}
			return;
		}
		
		// Text, comments and other non-element nodes, such as whitespace between tags, are skipped
		// without being checked.
		if (nd.getNodeType() != Node.ELEMENT_NODE) 
		{
			if(mLogger.isActive())
			{
				mLogger.debug(HCustSrchBean.class, "node in HCustSrchBean was not an element node, processing next sibling.");
			}
			processElement(nd.getNextSibling());
		}
		else
		{
			node = (Element)nd;

			try 
			{
				String name = node.getTagName();
				
				if(mLogger.isActive())
				{
					mLogger.debug(HCustSrchBean.class, 
						new StringBuilder("Found tag ").append(name).append(" in processElement in HCustSrchBean.").toString());
				}

				// Tag names are compared ignoring case, so "HD:STAT" reaches the same branch as
				// "hd:stat".
				if(name.equalsIgnoreCase("hd:n_cust_srch_meth_list")) {
					_ncustSrchMethList.processNode(node);
					
				} else if(name.equalsIgnoreCase("hd:cntry_cd_list")) {
					_cntryCdList.processNode(node);
					
				} else if(name.equalsIgnoreCase("hd:nls_cust_id_typ_list")) {
					_nlsCustIdTypList.processNode(node);
					
				} else if(name.equalsIgnoreCase("hd:phn_nbr_frmt_cpnt_list")) {
					_phnNbrFrmtCpntList.processNode(node);
					
				} else if(name.equalsIgnoreCase("hd:hcust_srch_vw1_list")) {
					_hcustSrchVw1List.processNode(node);
					
				} else if(name.equalsIgnoreCase("hd:stat")) {
					_status.processNode(node);
					
				} else {
					// Any tag not listed stops the walk here, so elements after it are never
					// processed.
					throw new XmlMsgException(
						new StringBuilder("Unknown tag name: ").append(name).toString());
					
				}
				
				processElement(node.getNextSibling());
			} catch (DOMException ex) {
				throw new XmlMsgException("error processing element", ex);
			}
		}
	}
	
	/**
	 * The root tag carries no attributes that this bean reads.
	 */
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	{
	}
	
	public String getBeanTag()
	{
		return TAG_NAME;
	}
	
	/**
	 * Replaces the field whose type matches the child's class, and the first matching instanceof
	 * branch wins. Any other bean type is rejected with its tag in the message.
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException
	{
		if (child instanceof StatusBean) 
		{
			_status = (StatusBean) child;
		}
		else if (child instanceof NCustSrchMethList)
		{
			_ncustSrchMethList = (NCustSrchMethList)child;
			
		}
		else if (child instanceof CntryCdList)
		{
			_cntryCdList = (CntryCdList)child;
			
		}
		else if (child instanceof NlsCustIdTypList)
		{
			_nlsCustIdTypList = (NlsCustIdTypList)child;
			
		}
		else if (child instanceof PhnNbrFrmtCpntList)
		{
			_phnNbrFrmtCpntList = (PhnNbrFrmtCpntList)child;
			
		}
		else if (child instanceof HCustSrchVw1List)
		{
			_hcustSrchVw1List = (HCustSrchVw1List)child;
			
		}
		
		else if( child instanceof StatusBean)
		{
			_status = (StatusBean) child;
		}
		
		else {
			throw new XmlMsgException(
				new StringBuilder("Unrecognized child ").append(child.getBeanTag()).toString());
		}
	}
	
	public NCustSrchMethList getNCustSrchMethList() 
	{
		return _ncustSrchMethList;
	}
	
	public CntryCdList getCntryCdList()
	{
		return _cntryCdList;
	}
	
	public NlsCustIdTypList getNlsCustIdTypList()
	{
		return _nlsCustIdTypList;
	}
	
	public PhnNbrFrmtCpntList getPhnFrmtNbrCpntList()
	{
		return _phnNbrFrmtCpntList;
	}
	
	public HCustSrchVw1List getHCustSrchVw1List()
	{
		return _hcustSrchVw1List;
	}
	
	public StatusBean getStatusBean() 
	{
		return _status;
	}
	
	
	/**
	 * Writes each child's text on its own line between the opening and closing tags; 2048 is only
	 * the buffer's starting size.
	 */
	public String toString()
	{
		FastStringBuffer fsb = new FastStringBuffer(2048);
		
		fsb.append("<").append(TAG_NAME).append(">\n");
		
		fsb.append(_ncustSrchMethList.toString()).append("\n");
		fsb.append(_cntryCdList.toString()).append("\n");
		fsb.append(_nlsCustIdTypList.toString()).append("\n");
		fsb.append(_phnNbrFrmtCpntList.toString()).append("\n");
		fsb.append(_hcustSrchVw1List.toString()).append("\n");
		fsb.append(_status.toString()).append("\n");
		
		fsb.append("</").append(TAG_NAME).append(">\n");
			
		return fsb.toString();
	}
}
