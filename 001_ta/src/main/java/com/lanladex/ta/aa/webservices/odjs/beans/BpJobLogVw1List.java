package com.lanladex.ta.aa.webservices.odjs.beans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.db.xmlbeans.StatusBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBean;
import com.lanladex.ta.db.xmlbeans.XmlTagBeanBase;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * XML message bean representation of an array of 0 or more
 * hd:bp_job_log_vw1_list_entry tags and the status tag.
 */

public class BpJobLogVw1List
  extends XmlTagBeanBase
  implements XmlDocument
{

  /**
   * TAG_HANDLERS maps both hd:bp_job_log_vw1 and its list-entry form to BpJobLogVw1Bean, and
   * hd:stat to StatusBean.
   */
  public static final String TAG_NAME = "hd:bp_job_log_vw1_list";

  /**
   * The tag and thier tag handlers.
   */
  public static String[] TAG_HANDLERS =
  {
    TAG_NAME, BpJobLogVw1List.class.getName(),
    "hd:bp_job_log_vw1", BpJobLogVw1Bean.class.getName(),
    TAG_NAME + "_entry", BpJobLogVw1Bean.class.getName(),
    "hd:stat", com.lanladex.ta.db.xmlbeans.StatusBean.class.getName()
  };

  /**
   * Default Constructor.
   * Builds uninitialized bean.
   */
  public BpJobLogVw1List()
  {
    super();
  }

  /**
   * Builds an empty list with a default status; the node is not parsed.
   * @param doc org.w3c.dom.Node the xml doc or element tag
   */
  public BpJobLogVw1List( Node doc )
  {
    // The node argument is not read. This gives an empty array and a default status; processNode
    // must be called to parse.
    _bpJobLogVw1Beans  = new BpJobLogVw1Bean[0];
    _status = new com.lanladex.ta.db.xmlbeans.StatusBean();
  }

  /*
   * Fills the BpJobLogVw1List instance by parsing xml doc/element.
   * @param doc org.w3c.dom.Node the xml doc or element tag
   * @exception XmlMsgException the bean is not formatted as expected
   */
  public void processNode(Node doc)
    throws XmlMsgException
  {
    Element root;

    if ( doc instanceof Document )
    {
      root = ((Document)doc).getDocumentElement();
    }
    else
    {
      try
      {
        root = (Element)doc;
      }
      catch (ClassCastException cce)
      {
        throw new XmlMsgException( "expected node to be an Element" );
      }
    }

    // Searches all descendants, not only direct children. Each match becomes one bean, so no
    // matches gives a zero-length array.
    NodeList rows = root.getElementsByTagName( BpJobLogVw1Bean.TAG_NAME + "_list_entry" );

    _bpJobLogVw1Beans = new BpJobLogVw1Bean[rows.getLength()];
    for( int i = 0 ; i < _bpJobLogVw1Beans.length ; i++ )
    {
      Node n = rows.item(i);
      _bpJobLogVw1Beans[i] = new BpJobLogVw1Bean( n );
    }

    // Only the first hd:stat element is used. With none, a default StatusBean stands in, so the
    // status is never null after this method.
    NodeList status = root.getElementsByTagName( "hd:stat" );
    if( status.getLength() == 0 )
    {
      _status = new com.lanladex.ta.db.xmlbeans.StatusBean();
    }
    else
    {
      _status = new com.lanladex.ta.db.xmlbeans.StatusBean( status.item(0) );
    }
  }

  /**
   * Initilizes the attributes upon the xml being parsed.
   * @param tagName the name of the tag
   * @param atts the attribute values for the tag
   * @exception XmlMsgException parsing error
   */
  public void setAttributes( String tagName, Attributes atts )
    throws XmlMsgException
  {
  }

  public String getBeanTag()
  {
    return TAG_NAME;
  }

  /**
   * On the SAX path entries arrive one at a time, and the array is copied to grow by one. For
   * example, a third entry copies the two existing beans into a new array of length three.
   */
  @Override
  public void addChild( XmlTagBean child )
    throws XmlMsgException
  {
    if( child instanceof com.lanladex.ta.db.xmlbeans.StatusBean )
    {
      _status = (com.lanladex.ta.db.xmlbeans.StatusBean)child;
    }
    else if( child instanceof BpJobLogVw1Bean)
    {
      // The array is null after the default constructor until the first entry is added.
      int len = _bpJobLogVw1Beans == null ? 0 : _bpJobLogVw1Beans.length;
      BpJobLogVw1Bean[] xc = new BpJobLogVw1Bean[len+1];
      if( len > 0 )
        System.arraycopy( _bpJobLogVw1Beans, 0, xc, 0, len );
      xc[len] = (BpJobLogVw1Bean)child;
      _bpJobLogVw1Beans = xc;
    }
    else
    {
      // Any child other than a status or a job log view entry fails the parse.
      throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
    }
  }

  public BpJobLogVw1Bean[] getBpJobLogVw1Beans()
  {
    // After SAX parsing with no entries this is null, not an empty array. Callers test for null
    // before reading it.
    return _bpJobLogVw1Beans;
  }

  public com.lanladex.ta.db.xmlbeans.StatusBean getStatusBean()
  {
    return _status;
  }

  /*
   * Returns the string representation of the message.
   * @return String the object reconstructed as a string
   */
  @Override
  public String toString()
  {
    FastStringBuffer buff = new FastStringBuffer( 1024 );
    buff.append( "<" ).append( TAG_NAME ).append(">\n");
    for( int i = 0 ; _bpJobLogVw1Beans != null && i < _bpJobLogVw1Beans.length ; i++ )
      buff.append( "\t" ).append( String.valueOf( _bpJobLogVw1Beans[i] ) );
    buff.append( _status.toString() );
    buff.append( "</" ).append(TAG_NAME).append(">\n");
    return buff.toString();
  }

  /**
   * Throws status exception if status not OK.
   * @param langCd the expected language the status is expected to be in
   * @exception com.lanladex.ta.aa.messaging.xml.exceptions.StatusException - if status not acceptable,
   * subclass is returned
   */
  public void checkStatus(
    String langCd )
      throws StatusException
  {
    // Entries are checked before the overall status, and the first failing entry stops the check.
    for( int i = 0 ; _bpJobLogVw1Beans != null && i < _bpJobLogVw1Beans.length ; i++ )
    {
      _bpJobLogVw1Beans[i].checkStatus( langCd );
    }
    _status.checkStatus( langCd );
  }

  protected BpJobLogVw1Bean[] _bpJobLogVw1Beans;
  protected com.lanladex.ta.db.xmlbeans.StatusBean _status;
}
