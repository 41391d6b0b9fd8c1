package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Document bean for hd:so_evnt_line_stat_list. It holds the line-level attributes of the root
 * element, the event status rows under it, and one status bean.
 */
public class EvntLineStatList extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME = "hd:so_evnt_line_stat_list";
	/**
	 * Pairs of tag and handler class; both forms of the evnt_line_stat tag go to EvntLineStatBean.
	 */
	public static String[] TAG_HANDLERS = {
			TAG_NAME, EvntLineStatList.class.getName(),
			"hd:evnt_line_stat", EvntLineStatBean.class.getName(),
			"hd:evnt_line_stat_list_entry", EvntLineStatBean.class.getName(),
			"hd:stat", StatusBean.class.getName()
	};

	
	
//	Attributes of hd:so_evnt_line_stat_list	
	
	Integer _soMerLineNumber = null;
	static final String ATTR_soMerLineNumber = "so_mer_line_nbr";
	
	Integer _soLineNumber = null;
	static final String ATTR_soLineNumber = "so_line_nbr";
	
	Integer _skuNbr = null;
	static final String ATTR_skuNbr = "sku_nbr";
	
	String _merDesc = null;
	static final String ATTR_merDesc = "mer_desc";
	
	
	/**
	 * Individual Beans
	 */
	protected EvntLineStatBean[] _children = new EvntLineStatBean[0];
	protected StatusBean _status = new StatusBean();

	public EvntLineStatList()
	{
	}
	/**
	 * processNode implementation specific to reading an EvntLineStatList from a Dom Node
	 * @param node a Node that should be an Element <hd:so_evnt_line_stat_list>
	 * @throws XmlMsgException
	 * @see XmlDocument#processNode(org.w3c.dom.Node)
	 * @see org.w3c.dom.Node
	 * @see org.w3c.dom.Element
	 * @see XmlMsgException
	 */
	public void processNode( Node node ) throws XmlMsgException
	{
		Element root;
		// Accepts a Document or an Element; other node types raise XmlMsgException.
		if( node instanceof Document )
		   root = ((Document)node).getDocumentElement();
		else try {
		   root = (Element) node;
		}
		catch( ClassCastException cce ) {
		   throw new XmlMsgException( "expected node to be an Element" );
		}
		// Only hd:evnt_line_stat_list_entry elements become rows, found at any depth and in
		// document order. Plain hd:evnt_line_stat elements are not collected here.
		NodeList rows = root.getElementsByTagName( EvntLineStatBean.TAG_NAME + "_list_entry" );
		_children = new EvntLineStatBean[ rows.getLength() ];
		for( int i=0;i<_children.length;++i ) {
		   Node n = rows.item(i);
		   _children[i] = new EvntLineStatBean( n );
		}
		// The first hd:stat wins; if none is found, the status resets to a default StatusBean.
		NodeList status = root.getElementsByTagName( "hd:stat" );
		if( status.getLength() == 0 )
		   _status = new StatusBean();
		else
		   _status = new StatusBean( status.item(0) );
		
		// Line attributes are read from the root element only, after the rows and status.
		_soMerLineNumber = Utils.getIntegerAttr( ATTR_soMerLineNumber, root );
		_soLineNumber = Utils.getIntegerAttr( ATTR_soLineNumber, root );
		_skuNbr = Utils.getIntegerAttr( ATTR_skuNbr, root );
		_merDesc = Utils.getStringAttr( ATTR_merDesc, root);
		
	}

	/**
	* implementation of setAttributes to set EvntLineStatList specific attributes
	* @param atts an XML attribute list
	* @throws XmlMsgException
	*/
	public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException
	{
		// Only the list's own attributes are set here; rows and status arrive separately through
		// addChild.
		_soMerLineNumber = Utils.getIntegerAttr( ATTR_soMerLineNumber, atts );
		_soLineNumber = Utils.getIntegerAttr( ATTR_soLineNumber, atts );
		_skuNbr = Utils.getIntegerAttr( ATTR_skuNbr, atts );
		_merDesc = Utils.getStringAttr( ATTR_merDesc, atts );
	}

	/**
	* Get the beanTag bean implementations use to call themselves back to set/use their attributes
	* @return
	* @see setAttributes
	* @see XmlDocument
	*/
	public String getBeanTag()
	{
		return EvntLineStatList.TAG_NAME;
	}

	/**
	* addChild is how an XmlTagBean of this type tells itself about information it needs from from other 
	* XmlTagBeans in an XML doc
	* @param child instance of an XML tag containing relevant information
	* @throws XmlMsgException
	* @see XmlMsgException
	*/
	public void addChild( XmlTagBean child ) throws XmlMsgException
	{
	   if( child instanceof StatusBean )
	      _status = (StatusBean) child;
	   else if( child instanceof EvntLineStatBean )
	   {
	      // The array grows by one per child, so adding n rows copies about n*n/2 references; for
	      // example, 100 rows copy 4950.
	      int len = _children==null ? 0 : _children.length;
	      EvntLineStatBean[] xc = new EvntLineStatBean[len+1];
	      if( len > 0 )
	      	System.arraycopy( _children, 0, xc, 0, len );
	      xc[len] = (EvntLineStatBean) child;
	      _children = xc;
	   }
	   else
	   	throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
	}


	/**
	 * get the list object containing all the EvntLineStatBean children in this XML doc
	 * @return the list of EvntLineStatBeans
	 */
	public EvntLineStatBean[] getEvntLineStatBeans() { return _children; }
	/**
	 * get the StatusBean from this XML doc
	 * @return the StatusBean
	 */
	public StatusBean getStatusBean() { return _status; }

	/**
	 * Use an EvntLineStatBean bean to determine if the XML doc containing it represents an abnormal condition
	 * @param lang_cd the client's language code, from messaging utilities (see MessagingUtils)
	 * @throws StatusException class to let the caller know they have a bad XML doc
	 * @see MessagingUtils
	 * @see StatusException
	 */
	public void checkStatus( String lang_cd ) throws StatusException 
	{
	   // Rows are checked first, then the list status; the first failure propagates to the caller.
	   for(int i=0;i<_children.length;++i)
	   	_children[i].checkStatus( lang_cd );
	   _status.checkStatus( lang_cd );
	}

	/**
	 * Format a pretty print representation of the XML doc represented by an instance of the EvntLineStatList
	 * @return
	 */
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append( "<" ).append( EvntLineStatList.TAG_NAME );
		if( _soMerLineNumber != null )
			buff.append( " " ).append( ATTR_soMerLineNumber ).append( "=\"" ).append( _soMerLineNumber ).append( "\"" );
		if( _soLineNumber != null )
			buff.append( " " ).append( ATTR_soLineNumber ).append( "=\"" ).append( _soLineNumber ).append( "\"" );
		if( _skuNbr != null )
			buff.append( " " ).append( ATTR_skuNbr ).append( "=\"" ).append( _skuNbr ).append( "\"" );
		if( _merDesc != null )
			buff.append( " " ).append( ATTR_merDesc ).append( "=\"" ).append( Utils.escapeAttr( _merDesc ) ).append( "\"" );
		buff.append( ">\n" );
		for( int i=0;i<_children.length;++i ) {
			   buff.append( "\t" ).append( _children[i].toString() );
			}	
		buff.append( _status.toString() );
		buff.append( "</" ).append( EvntLineStatList.TAG_NAME ).append( ">\n" );
		
		return buff.toString();
		
	}
	
	//==== Convenience methods to get Attribute info out of the EvntLineStatList
	
	  public String getSoMerLineNumber() throws AttributeNotSetException
	   {
	      // Returns a String, unlike getSkuNumber. Values below 10 are zero-padded to two
	      // characters, e.g. 7 gives "07", while 12 stays "12".
	      if( _soMerLineNumber == null )
	         throw new AttributeNotSetException( ATTR_soMerLineNumber.toString() + " not set" );
	     // Unboxing comes after the null check, so it cannot throw here.
	     int num = this._soMerLineNumber;
	     // pad single-digit line numbers to two digits
	     if( num < 10 ) {
	    	 return "0" + num ;
	     }
	     else
	    	 return _soMerLineNumber.toString();
	   }
	  
	  /**
	   * Same two-digit padding as getSoMerLineNumber, e.g. 3 gives "03".
	   */
	  public String getSoLineNumber() throws AttributeNotSetException
	   {
	      if( _soLineNumber == null )
	         throw new AttributeNotSetException( ATTR_soLineNumber.toString() + " not set" );
	     int num = this._soLineNumber;
		     // pad single-digit line numbers to two digits
		     if( num < 10 ) {
		    	 return "0" + num ;
		     }
		     else
		    	 return _soLineNumber.toString();

	    	 
	     	}
	  
	  public Integer getSkuNumber() throws AttributeNotSetException
	   {
	      if( _skuNbr == null )
	         throw new AttributeNotSetException( ATTR_skuNbr + " not set" );
	      return _skuNbr;
   	   }

	  public String getMerDesc() throws AttributeNotSetException
	     {
		 if( _merDesc == null )
	           throw new AttributeNotSetException( ATTR_merDesc + " not set" );
		 
	    	 return _merDesc;
	     }
	
}
