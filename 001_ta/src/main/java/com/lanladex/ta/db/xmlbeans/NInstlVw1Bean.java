/*
 * Represents one installation view entry as a line bean plus four nested lists, and exposes the
 * line's columns through getters that delegate to that bean. Data arrives either through
 * processNode, which lets the superclass see the node first and then walks the root element's
 * children, or child by child through addChild. The constructor creates every holder up front, so
 * the delegating getters and checkStatus can run even when a message lacks some sections.
 * processElement refills the lists in place, while addChild swaps in the objects it is given; on
 * both paths a new line bean replaces the default one.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import java.sql.Timestamp;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

/****
The n_instl_vw1 db out xml message.
****/

public class NInstlVw1Bean
	extends ListEntryBean
{

	public static final String TAG_NAME = "hd:n_instl_vw1";

	/**
	 * Tag-to-class pairs for this entry and its nested parts; the view tag and its list-entry form
	 * both map to this class, and each nested list has separate list, item and list-entry tags.
	 */
	public static String TAG_HANDLERS[] =
		{
			"hd:n_instl_vw1",
			com.lanladex.ta.db.xmlbeans.NInstlVw1Bean.class.getName(),
			"hd:n_instl_vw1_list_entry",
			com.lanladex.ta.db.xmlbeans.NInstlVw1Bean.class.getName(),
			"hd:n_instl_line_vw1",
			com.lanladex.ta.db.xmlbeans.NInstlLineVw1Bean.class.getName(),
			"hd:n_instl_line_vw1_list_entry",
			com.lanladex.ta.db.xmlbeans.NInstlLineVw1Bean.class.getName(),
			"hd:bsc_instl_list",
			com.lanladex.ta.db.xmlbeans.BscInstlList.class.getName(),
		    "hd:bsc_instl",
		    	com.lanladex.ta.db.xmlbeans.BscInstlBean.class.getName(),
		    "hd:bsc_instl_list_entry",	
		    	com.lanladex.ta.db.xmlbeans.BscInstlBean.class.getName(),
		    "hd:n_opt_instl_vw1_list",	
		    	com.lanladex.ta.db.xmlbeans.NOptInstlVw1List.class.getName(),
		    "hd:n_opt_instl_vw1",
		    	com.lanladex.ta.db.xmlbeans.NOptInstlVw1Bean.class.getName(),	
		    "hd:n_opt_instl_vw1_list_entry",	
		    	com.lanladex.ta.db.xmlbeans.NOptInstlVw1Bean.class.getName(),
		    "hd:cstm_instl_vw1_list",	
		    	com.lanladex.ta.db.xmlbeans.CstmInstlVw1List.class.getName(),
		    "hd:cstm_instl_vw1",
		    	com.lanladex.ta.db.xmlbeans.CstmInstlVw1Bean.class.getName(),	
		    "hd:cstm_instl_vw1_list_entry",	
		     	com.lanladex.ta.db.xmlbeans.CstmInstlVw1Bean.class.getName(),
		    "hd:n_ni_instl_list",
			com.lanladex.ta.db.xmlbeans.NNiInstlList.class.getName(),
		    "hd:n_ni_instl",
		    	com.lanladex.ta.db.xmlbeans.NNiInstlBean.class.getName(),
		    "hd:n_ni_instl_list_entry",	
		    	com.lanladex.ta.db.xmlbeans.NNiInstlBean.class.getName()
		    
		};

	/**
	 * Default holders keep every field non-null before parsing, so getters delegate to empty beans
	 * instead of failing on a missing section.
	 */
	public NInstlVw1Bean()
	{
		_nInstlLineVw1Bean = new NInstlLineVw1Bean();
		_bscInstlList = new BscInstlList();
		_nOptInstlVw1List = new NOptInstlVw1List();
		_cstmInstlVw1List = new CstmInstlVw1List();
		_nNiInstlList = new NNiInstlList();
	}

	public NInstlVw1Bean(Node node)
		throws XmlMsgException
	{
		// The no-arg constructor must run first so processNode has the pre-created lists to fill.
		this();
		processNode(node);
	}

	public void processNode(final Node node)
		throws XmlMsgException
	{
		// The superclass sees the node before the child walk below; the walk itself only looks at
		// the root's children, starting from its first child.
		super.processNode(node);
		Element root;
		if(node instanceof Document)
		{
			root = ((Document)node).getDocumentElement();
		} else
		{
			// A Node that is neither a Document nor an Element fails the cast and is reported as
			// an XmlMsgException.
			try
			{
				root = (Element)node;
			}
			catch(ClassCastException cce)
			{
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Passing the first child, not the root, means the root element itself is never matched
		// against the tag names in processElement.
		this.processElement(root.getFirstChild());
	}

	public String getBeanTag()
	{
		// Reports the list-entry tag rather than TAG_NAME, so messages that print getBeanTag, such
		// as an unrecognized-child error, name this bean by that tag.
		return "hd:n_instl_vw1_list_entry";
	}

	public void setAttributes(String name, Attributes atts)
		throws XmlMsgException
	{
		// Attributes go to the superclass unchanged; this class adds no attribute handling of its
		// own.
		super.setAttributes(name, atts);
	}

	public void addChild(XmlTagBean child)
		throws XmlMsgException
	{
	    // Replaces the matching holder with the given child, so a later child of the same type
	    // overwrites an earlier one; any other bean type is rejected with its tag in the message.
	    if(child instanceof NInstlLineVw1Bean)
		{
			_nInstlLineVw1Bean = (NInstlLineVw1Bean)child;
	
		} else if(child instanceof BscInstlList)
		{			
			_bscInstlList = (BscInstlList)child;

		} else if(child instanceof NOptInstlVw1List)
		{					
			_nOptInstlVw1List = (NOptInstlVw1List)child;
		
		} else if(child instanceof CstmInstlVw1List)
		{				
			_cstmInstlVw1List = (CstmInstlVw1List)child;
	
		} else if(child instanceof NNiInstlList)
		{				
			_nNiInstlList = (NNiInstlList)child;
			
		}
		else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}


	/**
	 * Line-level data that every scalar getter below reads from; it starts as an empty bean from
	 * the constructor.
	 */
	NInstlLineVw1Bean	_nInstlLineVw1Bean;
	
	/**
	 * Walks a sibling chain with one recursive call per node, so the call depth grows with the
	 * number of siblings, text and comment nodes included. Each element is dispatched by its tag
	 * name, compared case-insensitively, and the walk then moves on to the next sibling.
	 */
	void processElement(Node nd)
		    throws XmlMsgException
	{
		// End of the sibling chain; this also covers a root with no children at all.
		if(nd == null) return;
		if(nd.getNodeType() != Node.ELEMENT_NODE)
		{
			// Non-element nodes such as whitespace text are skipped without being read.
			processElement(nd.getNextSibling());
		} else
		{
		    Element node;
			try
			{
				node = (Element)nd;
			}
			catch(ClassCastException ex)
			{
				throw new XmlMsgException("expected node type of Element: " + nd.getNodeName());
			}
			try
			{
				String name = node.getTagName();
					
				if(name.equalsIgnoreCase("hd:n_instl_line_vw1"))
				{
					// A line element builds a fresh bean from the node, discarding the default or
					// any line read earlier.
					_nInstlLineVw1Bean = new NInstlLineVw1Bean(node);
								
				} else if(name.equalsIgnoreCase("hd:bsc_instl_list"))
				{
					// Lists are filled in place by their own processNode, so the instances the
					// constructor created are kept.
					_bscInstlList.processNode(node);
												
				} else if(name.equalsIgnoreCase("hd:n_opt_instl_vw1_list"))
				{
					_nOptInstlVw1List.processNode(node);
		
				} else if(name.equalsIgnoreCase("hd:cstm_instl_vw1_list"))
				{
					_cstmInstlVw1List.processNode(node);
					
				} else if(name.equalsIgnoreCase("hd:n_ni_instl_list"))
				{
					_nNiInstlList.processNode(node);	
				} else if (name.equalsIgnoreCase("hd:n_instl_vw1"))
				{
					//ignore
				} else
				{
					// Any other tag aborts the whole walk, so a single unexpected element fails
					// the message even when every other part is valid.
					throw new XmlMsgException("Unknown tag name: " + name);
				}
				// Moves on only after the current element is handled, so elements are processed in
				// document order.
				this.processElement(node.getNextSibling());
			}
			catch(DOMException ex)
			{
				// DOM errors from the tag lookup or the nested parsers are wrapped, so callers
				// deal with a single exception type.
				throw new XmlMsgException("error processing element", ex);
			}
		}
	}
	
		/**
		 * Checks the line first and then each list in a fixed order; the first StatusException
		 * stops the remaining checks.
		 */
		public void checkStatus(String lang_cd)
		    throws StatusException
		{
			_nInstlLineVw1Bean.checkStatus(lang_cd);						
			_bscInstlList.checkStatus(lang_cd);						
			_nOptInstlVw1List.checkStatus(lang_cd);
			_cstmInstlVw1List.checkStatus(lang_cd);
			_nNiInstlList.checkStatus(lang_cd);
		}	
		

		/**
		 * Each scalar getter from here on forwards to the line bean and passes its
		 * AttributeNotSetException through; none of them reads the nested lists.
		 */
		public Integer getCustOrdNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getCustOrdNbr();
		}		

		public Integer getInstlLineNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getInstlLineNbr();
		}

		public String getStrNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getStrNbr();
		}

		public Timestamp getCrtTs()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getCrtTs();
		}

		public String getPoNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getPoNbr();
		}

		public String getRewrkTypInd()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getRewrkTypInd();
		}

		public String getRewrkUserAudId()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getRewrkUserAudId();
		}

		public String getRewrkApprvAudId()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getRewrkApprvAudId();
		}

		/**
		 * Some columns come back as NullOrIntg, NullOrDec or NullOrDt wrappers and others as plain
		 * Integer, Float, String or Timestamp; each return type follows the line bean's getter.
		 */
		public NullOrIntg getRelCustOrdNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getRelCustOrdNbr();
		}

		public NullOrIntg getRelInstlNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getRelInstlNbr();
		}
		
		public String getIpgmTypInd()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getIpgmTypInd();
		}
		
		public String getMeasReqdFlg()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getMeasReqdFlg();
		}
		
		
		/**
		 * Item and merchandise codes follow, mixing Integer and NullOrIntg in the same way.
		 */
		public Integer getSkuNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getSkuNbr();
		}

		public NullOrIntg getMerDeptNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getMerDeptNbr();
		}
		
		public Integer getMerClassNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getMerClassNbr();
		}
		
		public Integer getMerSubClassNbr()
				throws AttributeNotSetException
		{
			return _nInstlLineVw1Bean.getMerSubClassNbr();
		}
		
	    public Integer getUoiCd()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getUoiCd();
	    }
	    
	    /**
	     * Retail amounts here are Float, while the cost amounts below are NullOrDec; switching a
	     * type means changing the line bean's getter as well.
	     */
	    public Float getMinRetlAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getMinRetlAmt();
	    }
	    
	    public Float getOrdRetlAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getOrdRetlAmt();
	    }
	    
        public NullOrDec getOrdCostAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getOrdCostAmt();
	    }
        
        public NullOrIntg getPrcListOptNbr()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getPrcListOptNbr();
	    }
        
        public NullOrDec getMinCostAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getMinCostAmt();
	    }
        
	    public Float getOrdQty()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getOrdQty();
	    }
	    
	    public NullOrDec getAddlTripRetlAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getAddlTripRetlAmt();
	    }
	    
        public String getMerTaxblFlg()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getMerTaxblFlg();
	    }

        public String getLbrTaxblFlg()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getLbrTaxblFlg();
	    }
        
        public NullOrDec getMeasOrdRetlAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getMeasOrdRetlAmt();
	    }
        
        public String getPrevPurchMerFlg()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getPrevPurchMerFlg();
	    }
        
        public String getFrnInstlFlg()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getFrnInstlFlg();
	    }
        
        public String getIdlvryAvailFlg()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getIdlvryAvailFlg();
	    }
        
        public NullOrDec getIdlvryRetlAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getIdlvryRetlAmt();
	    }
        
        public NullOrDec getIdlvryCostAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getIdlvryCostAmt();
	    }
        
        public NullOrDec getTripCostMultFtr()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getTripCostMultFtr();
	    }
        
        public NullOrDec getCstmCostMultFtr()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getCstmCostMultFtr();
	    }
        
        public NullOrDec getInstlRetlAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getInstlRetlAmt();
	    }
        
        public NullOrDec getInstlCostAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getInstlCostAmt();
	    }
        
        public NullOrDec getInstlQty()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getInstlQty();
	    }
        
        public NullOrIntg getSvcSiteNbr()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getSvcSiteNbr();
	    }
        
        public String getJobPrmtNbr()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getJobPrmtNbr();
	    }
        
        public NullOrDec getMeasCrAmt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getMeasCrAmt();
	    }
        
        public NullOrIntg getMvndrNbr()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getMvndrNbr();
	    }
        
        /**
         * Date columns return NullOrDt wrappers from the line bean.
         */
        public NullOrDt getInstlrAssgDt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getInstlrAssgDt();
	    }
        
        public NullOrDt getEstInstlBgnDt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getEstInstlBgnDt();
	    }
        
        public NullOrDt getEstInstlEndDt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getEstInstlEndDt();
	    }
        
        public NullOrDt getCurrInstlBgnDt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getCurrInstlBgnDt();
	    }
        
        public NullOrDt getCurrInstlEndDt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getCurrInstlEndDt();
	    }
        
        public String getCmpltUserAudId()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getCmpltUserAudId();
	    }
        
        public NullOrDt getCmpltVrfyDt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getCmpltVrfyDt();
	    }
        
        public NullOrIntg getKeyrecNbr()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getKeyrecNbr();
	    }
        
        public NullOrDt getKeyrecDt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getKeyrecDt();
	    }
        
        public String getPrcListOptDesc()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getPrcListOptDesc();
	    }
        
        public String getSplInstrTxt()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getSplInstrTxt();
	    }
        
        /**
         * Language code of the line itself; checkStatus takes its language code as a parameter and
         * does not read this value.
         */
        public String getLangCd()
				throws AttributeNotSetException
        {
            return _nInstlLineVw1Bean.getLangCd();
        }

        public String getLastUpdUserId()
				throws AttributeNotSetException
        {
            return _nInstlLineVw1Bean.getLastUpdUserId();
        }

        /**
         * Returns a Timestamp, like getCrtTs, rather than a NullOrDt wrapper.
         */
        public Timestamp getLastUpdTs()
				throws AttributeNotSetException
        {
            return _nInstlLineVw1Bean.getLastUpdTs();
        }

        public String getDUoiCd()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getDUoiCd();
	    }
        
        public String getSUoiDesc()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getSUoiDesc();
	    }
        
        public String getUoiDesc()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getUoiDesc();
	    }
        
        public String getShrtSkuDesc()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getShrtSkuDesc();
	    }
	
        public String getSkuDesc()
				throws AttributeNotSetException
	    {
	    	return _nInstlLineVw1Bean.getSkuDesc();
	    }
        
        public String getSvcTypCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSvcTypCd();
        }
        
        public String getDSvcTypCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getDSvcTypCd();
        }

        public String getSSvcTypDesc()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSSvcTypDesc();
        }
        
        public String getSvcTypDesc()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSvcTypDesc();
        }

        /**
         * Returns an Integer, unlike getSvcSiteNbr above, which returns a NullOrIntg; both values
         * come from the line bean.
         */
        public Integer getSvcSite_SvcSiteNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSvcSite_SvcSiteNbr();
        }

        /**
         * Address, phone and location getters follow, all delegating to the line bean with no
         * local state.
         */
        public String getAddrLine1Txt()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAddrLine1Txt();
        }

        public String getAddrLine2Txt()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAddrLine2Txt();
        }
 
        public String getAddrLine3Txt()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAddrLine3Txt();
        }

        public String getAddrLine4Txt()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAddrLine4Txt();
        }

        public String getAddrLine5Txt()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAddrLine5Txt();
        }
        
        public String getStrtNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getStrtNbr();
        }
        
        public String getStrtPfxDirInd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getStrtPfxDirInd();
        }
        
        public String getStrtNm()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getStrtNm();
        }

        public String getStrtSfxInd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getStrtSfxInd();
        }

        public String getStrtSfxDirInd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getStrtSfxDirInd();
        }

        public String getCityNm()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getCityNm();
        }

        public String getStCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getStCd();
        }
       
        public String getPstlCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getPstlCd();
        }

        public String getCntyNm()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getCntyNm();
        }
       
        public String getCntryCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getCntryCd();
        }

        public String getPhnAreaCityCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getPhnAreaCityCd();
        }

        public String getPhnLoclNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getPhnLoclNbr();
        }

        public String getPhnExtNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getPhnExtNbr();
        }

        public String getAltPhnActyCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAltPhnActyCd();
        }

        public String getAltPhnLoclNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAltPhnLoclNbr();
        }

        public String getAltPhnExtNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getAltPhnExtNbr();
        }

        public String getBprPhnActyCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getBprPhnActyCd();
        }

        public String getBprPhnLoclNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getBprPhnLoclNbr();
        }

        public String getBprPhnExtNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getBprPhnExtNbr();
        }

        public String getBprPhnPinNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getBprPhnPinNbr();
        }

        /**
         * Tax rate as a Float, with the same delegation.
         */
        public Float getSlsTaxRt()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSlsTaxRt();
        }

        public String getPstInclGstFlg()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getPstInclGstFlg();
        }

        public String getCrsStrt1Nm()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getCrsStrt1Nm();
        }

        public String getCrsStrt2Nm()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getCrsStrt2Nm();
        }

        /**
         * Coordinates use NullOrDec, while the distance below is a Float.
         */
        public NullOrDec getSvcSiteLatNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSvcSiteLatNbr();
        }

        public NullOrDec getSvcSiteLngNbr()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSvcSiteLngNbr();
        }

        public Float getExcdRadDstn()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getExcdRadDstn();
        }

        public Integer getDstnUomCd()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getDstnUomCd();
        }
        
        public String getBusNm()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getBusNm();
        }
        
        public String getSvcSiteCntctNm()
				throws AttributeNotSetException
        {
        	return _nInstlLineVw1Bean.getSvcSiteCntctNm();
        }
        
        /**
         * List getters read the nested lists instead of the line bean; when a message has no such
         * list, they return whatever the constructor's default holder contains.
         */
        public BscInstlBean[] getBscInstlBeans()
				throws AttributeNotSetException
        {
           return _bscInstlList.getBscInstlBeans();  
        }
        
        /**
         * Returns the status of the bsc list only; the line and the other lists keep their own
         * status beans, which this getter does not reach.
         */
        public StatusBean getStatusBean()
				throws AttributeNotSetException
        {
           return _bscInstlList.getStatusBean();  
        }
        
        /**
         * Entries of the n_opt list, whether it was filled in place by processElement or replaced
         * through addChild.
         */
        public NOptInstlVw1Bean[] getNOptInstlVw1Beans()
				throws AttributeNotSetException
        {
           return _nOptInstlVw1List.getNOptInstlVw1Beans();  
        }

        /**
         * Entries of the cstm list, read the same way.
         */
        public CstmInstlVw1Bean[] getCstmInstlVw1Beans()
				throws AttributeNotSetException
        {
           return _cstmInstlVw1List.getCstmInstlVw1Beans();  
        }
        
        /**
         * Entries of the n_ni list, read the same way.
         */
        public NNiInstlBean[] getNNiInstlBeans()
				throws AttributeNotSetException
        {
           return _nNiInstlList.getNNiInstlBeans();  
        }
        
        /**
         * Nested lists, created by the constructor, refilled in place by processElement and
         * replaced by addChild.
         */
        BscInstlList _bscInstlList;
		NOptInstlVw1List    _nOptInstlVw1List;
		CstmInstlVw1List _cstmInstlVw1List;
		NNiInstlList _nNiInstlList;
		
}
