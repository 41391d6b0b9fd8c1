/*
 * Maps one service detail XML element to typed fields and back. The element can arrive as a DOM
 * node through processNode or as a SAX attribute list through setAttributes. Both paths first let
 * ListEntryBean read its own part, then read the same six attributes: one integer and five
 * strings. The getters throw AttributeNotSetException when an attribute was absent. Several of
 * them return two spaces in place of empty text. toString writes the element back out with only
 * the attributes that were present.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class ExpdtCordDtlBean extends ListEntryBean 
{
	public static final String TAG_NAME = "hd:expdt_cord_dtl";
	/**
	 * Pairs each tag name with the class that handles it, so both the plain tag and its
	 * _list_entry form build this bean.
	 */
	public static String[] TAG_HANDLERS = { TAG_NAME         ,ExpdtCordDtlBean.class.getName()
	                                      ,TAG_NAME + "_list_entry",ExpdtCordDtlBean.class.getName()
	                                      }; 

	/**
	 * Every field stays null until an attribute fills it; each getter relies on that null to
	 * signal the attribute was never set.
	 */
	Integer _svcLineNbr=null;
	static final String ATTR_svcLineNbr = "svc_line_nbr";
	
	/**
	 * SVC_TYP_CD hd:expdt_cord_dtl
	 * Get attribute svcTypCd
	 */
	String _svcTypCd=null;
	static final String ATTR_svcTypCd = "svc_typ_cd";
	
	String _mvndrNm=null;
	static final String ATTR_mvndrNm = "mvndr_nm";
	
	String _svcTypDesc=null; 
	static final String ATTR_svcTypDesc = "svc_typ_desc";	
	
	String _svcStatDesc=null;
	static final String ATTR_svcStatDesc = "svc_stat_desc";
	
	String _svcFllwUpActnTxt=null;
	static final String ATTR_svcFllwUpActnTxt = "fllw_up_actn_txt";
	
	public ExpdtCordDtlBean() {
	}

	/**
	 * Create a Bean from a Dom Node.
	 * @param node a Node that should be an Element <hd:expdt_cord_dtl>
	 * @throws XmlMsgException
	 */
	public ExpdtCordDtlBean( Node node ) throws XmlMsgException
	{
	   // The node constructor does all its work through processNode, so a bad node fails
	   // construction with XmlMsgException.
	   processNode( node );
	}

	public void processNode(Node node) throws XmlMsgException
	{
		// The base class reads its own attributes before this class reads the ones below.
		super.processNode( node );

		Element root;
		// A Document is unwrapped to its root element; any other node that is not an Element fails
		// the cast and is reported as XmlMsgException.
		if( node instanceof Document )
		   root = ((Document)node).getDocumentElement();
		else try {
		   root = (Element) node;
		}
		catch( ClassCastException cce ) 
		{
		   throw new XmlMsgException( "expected node to be an Element" );
		}
		_svcLineNbr = Utils.getIntegerAttr( ATTR_svcLineNbr, root );
		_svcTypCd = Utils.getStringAttr( ATTR_svcTypCd, root );
		_mvndrNm = Utils.getStringAttr( ATTR_mvndrNm, root );
		_svcTypDesc = Utils.getStringAttr( ATTR_svcTypDesc, root );
		_svcStatDesc = Utils.getStringAttr( ATTR_svcStatDesc, root);
		_svcFllwUpActnTxt = Utils.getStringAttr( ATTR_svcFllwUpActnTxt, root);
		
	}
	 /**
	   * getBeanTag
	   * tell utility method processTag that it needs to call setAttributes() to create this object.
	   * This methodology is an alternative to creating an instance of a java Class to represent an XML tag.
	   * @return string TAG_NAME so that this beanTag is matched with the TAG_NAME specified
	   * for this Class in TAG_HANDLERS
	   * @see processTag
	   */
	 public String getBeanTag()
	  {
	   // Always reports the _list_entry form, whatever isListEntry says, while toString chooses
	   // the suffix per instance.
	   return ExpdtCordDtlBean.TAG_NAME + "_list_entry";
	  }
		/**
		* implementation of setAttributes to set ExpdtCordDtlBean specific attributes
		* @param atts an XML attribute list
		* @throws XmlMsgException
		*/	  
	  public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	  {
		// Mirrors processNode for the SAX path; both must read the same attribute names or the two
		// parse routes would fill different fields.
		super.setAttributes( tagName, atts );
		_svcLineNbr = Utils.getIntegerAttr( ATTR_svcLineNbr, atts );
		_svcTypCd = Utils.getStringAttr( ATTR_svcTypCd, atts );
		_mvndrNm = Utils.getStringAttr( ATTR_mvndrNm, atts );
		_svcTypDesc = Utils.getStringAttr( ATTR_svcTypDesc, atts );	
		_svcStatDesc = Utils.getStringAttr( ATTR_svcStatDesc, atts);
		_svcFllwUpActnTxt = Utils.getStringAttr( ATTR_svcFllwUpActnTxt, atts);
		
	  }

	  public String getSvcLineNbr() throws AttributeNotSetException
	   {
	      if( _svcLineNbr == null )
	         throw new AttributeNotSetException( ATTR_svcLineNbr + " not set" );
	     // Values below ten gain a leading zero, so 7 becomes "07", while 12 is returned as "12".
	     int num = this._svcLineNbr;
	     // pad single-digit line numbers to two digits
	     if( num < 10 ) {
	    	 return "0" + num ;
	     }
	     else
	    	 return _svcLineNbr.toString();
	   }
	  
	  public String getSvcTypCd() throws AttributeNotSetException
	  {
	     if( _svcTypCd == null )	        		 
	        throw new AttributeNotSetException( ATTR_svcTypCd + " not set" );
	     return _svcTypCd;
	  }
	  public String getMvndrNm() throws AttributeNotSetException
	  {
	     if( _mvndrNm == null )	        		 
	        throw new AttributeNotSetException( ATTR_mvndrNm + " not set" );	
	     // The null check above comes first, so equals cannot fail here; an empty name comes back
	     // as two spaces, while a null one still throws.
	     if (_mvndrNm .equals(""))
	    	 return "  ";
	     return _mvndrNm;
	  }
	  public String getSvcTypDesc() throws AttributeNotSetException
	  {
	     if( _svcTypDesc == null )	        		 
	        throw new AttributeNotSetException( ATTR_svcTypDesc + " not set" );	     
		 // Same empty-to-two-spaces rule as the vendor name, applied after the null check.
		 if (_svcTypDesc .equals(""))
	     	return "  ";
	     return _svcTypDesc;
	  }
	  
	  public String getSvcStatDesc() throws AttributeNotSetException
	  {
	     if( _svcStatDesc == null )	        		 
	        throw new AttributeNotSetException( ATTR_svcStatDesc + " not set" );	     
	     if (_svcStatDesc .equals(""))
	     	return "  ";
	     return _svcStatDesc;
	  } 
	  public String getSvcFllwUpActnTxt() throws AttributeNotSetException
	  {
	     if( _svcFllwUpActnTxt == null )	        		 
	        throw new AttributeNotSetException( ATTR_svcFllwUpActnTxt + " not set" );	     
	     if (_svcFllwUpActnTxt .equals(""))
	     	return "  ";
	     return _svcFllwUpActnTxt;
	  } 	
		public boolean isSOInstalMeasure() throws AttributeNotSetException {
			if (_svcTypCd == null)
				throw new AttributeNotSetException(ATTR_svcTypCd + " not set");
					
			// The comparison ignores case, so "s", "I" and "m" all give true, and any other code
			// such as "X" gives false.
			if (_svcTypCd.equalsIgnoreCase("S") || _svcTypCd.equalsIgnoreCase("I")
					|| _svcTypCd.equalsIgnoreCase("M")
					)
				 return true;
			return false;
		}	  
		
		/**
		 * Use an expedite coordination detail and a java StringBuffer to output an XML attribute for
		 * an expdt_cord_dtl_list_entry xml doc.
		 * @return an ExpdtCordDtlBean attibute string
		 */
		public String toString()
		{
			FastStringBuffer buff = new FastStringBuffer();
			buff.append("<").append( ExpdtCordDtlBean.TAG_NAME );
			// The suffix follows the instance's list-entry state, giving
			// "<hd:expdt_cord_dtl_list_entry " for a list entry and "<hd:expdt_cord_dtl "
			// otherwise.
			if( isListEntry() )
			   buff.append( "_list_entry" );
			buff.append( " " );
			// Absent attributes are left out entirely. Text values pass through Utils.escapeAttr
			// because they sit inside single quotes, while the integer is written as is.
			if( _svcLineNbr != null )
			   buff.append( ATTR_svcLineNbr ).append( "='" ).append( _svcLineNbr.toString() ).append( "' " );
			if( _svcTypCd != null )
			   buff.append( ATTR_svcTypCd ).append( "='" ).append( Utils.escapeAttr( _svcTypCd ) ).append( "' " );	
			if( _mvndrNm != null )
			   buff.append( ATTR_mvndrNm ).append( "='" ).append( Utils.escapeAttr( _mvndrNm ) ).append( "' " );	
			if( _svcTypDesc != null )
			   buff.append( ATTR_svcTypDesc ).append( "='" ).append( Utils.escapeAttr( _svcTypDesc ) ).append( "' " );
			if( _svcStatDesc != null )
			   buff.append( ATTR_svcStatDesc ).append( "='" ).append( Utils.escapeAttr( _svcStatDesc ) ).append( "' " );
			if( _svcFllwUpActnTxt != null )
			   buff.append( ATTR_svcFllwUpActnTxt ).append( "='" ).append( Utils.escapeAttr( _svcFllwUpActnTxt ) ).append( "' " );
			// The base-class attributes go in last, just before the self-closing end of the tag.
			buff.append( super.toString() );
			buff.append("/>\n");
			return buff.toString();
		}	  
}
