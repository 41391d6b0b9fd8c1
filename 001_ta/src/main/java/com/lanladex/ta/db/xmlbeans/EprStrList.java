package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * XML document bean for hd:epr_str_list. It holds the entry beans in document order plus one
 * status bean.
 */
public class EprStrList extends XmlTagBeanBase implements XmlDocument
{
	public static final String TAG_NAME = "hd:epr_str_list";
	/**
	 * Flat pairs of tag name and handler class name: each even index holds a tag and the next
	 * index holds its class. The plain and list-entry tags both map to EprStrBean.
	 */
	public static String[] TAG_HANDLERS = {
			TAG_NAME, EprStrList.class.getName(),
			// can be a list of EPR_STR group or a single EPR_STR group, pick it up either way
			"hd:epr_str", EprStrBean.class.getName(),
			"hd:epr_str_list_entry", EprStrBean.class.getName(),
			"hd:stat", StatusBean.class.getName()
	};

	/**
	 * Individual Beans
	 */
	protected EprStrBean[] _children = new EprStrBean[0];
	protected StatusBean _status = new StatusBean();

	/**
	 * processNode implementation specific to reading an EprStrList from a Dom Node
	 * @param node a Node that should be an Element <hd:epr_str_list>
	 * @throws XmlMsgException
	 * @see XmlDocument#processNode(org.w3c.dom.Node)
	 * @see org.w3c.dom.Node
	 * @see org.w3c.dom.Element
	 * @see XmlMsgException
	 */
	public void processNode(Node node) throws XmlMsgException
	{
		Element root;
		// A whole Document is accepted as well as an Element; any other node type is rejected with
		// XmlMsgException.
		if( node instanceof Document )
		   root = ((Document)node).getDocumentElement();
		else try {
		   root = (Element) node;
		}
		catch( ClassCastException cce ) {
		   throw new XmlMsgException( "expected node to be an Element" );
		}
		// getElementsByTagName searches all descendants, not only direct children, and returns
		// them in document order. With no matching rows the result is an empty array, never null.
		NodeList rows = root.getElementsByTagName( "hd:epr_str_list_entry" );
		_children = new EprStrBean[ rows.getLength() ];
		for( int i=0;i<_children.length;++i ) {
		   Node n = rows.item(i);
		   _children[i] = new EprStrBean( n );
		}
		// Only the first hd:stat found is used. With none, a default StatusBean replaces any
		// status set earlier.
		NodeList status = root.getElementsByTagName( "hd:stat" );
		if( status.getLength() == 0 )
		   _status = new StatusBean();
		else
		   _status = new StatusBean( status.item(0) );
	}

	/**
	* implementation of setAttributes to set EprStrList specific attributes
	* @param atts an XML attribute list
	* @throws XmlMsgException
	*/
	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
	  // no attributes to set here, all the atributes are in the EprStrBean
	{
	}

   /**
    * getBeanTag
    * tell utility method processTag that it needs to call setAttributes()
    * to create this object.
    * This methodology is an alternative to creating an instance
    * of a java Class to represent an XML tag.
    * @return string TAG_NAME so that this beanTag is matched with the TAG_NAME specified for this Class in TAG_HANDLERS
    * @see processTag
    */
   public String getBeanTag()
   {
   	return EprStrList.TAG_NAME;
   }

	/**
	* addChild is how an XmlTagBeand of this type tells itself about information it needs from from other 
	* XmlTagBeans in an XML doc
	* @param child instance of an XML tag containing relevant information
	* @throws XmlMsgException
	* @see XmlMsgException
	*/
	public void addChild( XmlTagBean child ) throws XmlMsgException
	{
	   if( child instanceof StatusBean ) _status = (StatusBean) child;
	   else if( child instanceof EprStrBean )
	   {
	      // Each call copies the array into one a slot longer, so children keep the order in which
	      // they were added.
	      int len = _children==null ? 0 : _children.length;
	      EprStrBean[] xc = new EprStrBean[len+1];
	      if( len > 0 )
	      	System.arraycopy( _children, 0, xc, 0, len );
	      xc[len] = (EprStrBean) child;
	      _children = xc;
	   }
	   else
	   	throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
	}

	/**
	 * Use an EprStrList bean to determine if the XML doc containing it represents an abnormal condition.
	 * @param lang_cd the client's language code, from messaging utilities (see MessagingUtils)
	 * @throws StatusException class to let the caller know they have a bad XML doc.
	 * @see StatusException
	 */
	public void checkStatus( String lang_cd ) throws StatusException 
	{
	   // Entries are checked before the list's own status, and the first StatusException stops the
	   // check.
	   for(int i=0;i<_children.length;++i)
	   	_children[i].checkStatus( lang_cd );
	   _status.checkStatus( lang_cd );
	}

	/**
	 * get the list object containing all the EprStrBean listEntries this bean corresponds to
	 * @return the list of EprStrBeans
	 */
	public EprStrBean[] getEprStrBeans() { return _children; }

	/**
	 * Get the StatusBean that was in the EprStrList bean
	 * @return the Instance of the StatusBean that was stored in this bean
	 */
	public StatusBean getStatusBean() { return _status; }

	/**
	 * Use a java StringBuffer to output a well-formed XML doc format from an EprStrList bean.
	 * @return a wellformatted xml document representing an EprStrList
	 */
	public String toString()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append( "<" ).append( EprStrList.TAG_NAME ).append( ">\n" );
		for( int i=0;i<_children.length;++i ) {
		   buff.append( "\t" ).append( _children[i].toString() );
		}
		// Status is always written after all entries, even when it is the default one.
		buff.append( "\t" ).append( _status.toString() );
		buff.append( "</" ).append( EprStrList.TAG_NAME ).append( ">\n" );

		return buff.toString();
	}
}
