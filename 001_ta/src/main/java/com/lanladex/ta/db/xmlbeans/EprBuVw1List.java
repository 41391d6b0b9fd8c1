/*
 * Holds a list of business-unit view rows plus one list-level status. It is read from a DOM tree
 * by processNode or built up entry by entry through addChild. processNode collects every
 * list-entry element below the root into a fresh array and takes the status that sits directly
 * under the root. toString writes the entries and the status inside one list element, and
 * checkStatus checks every entry and then the status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class EprBuVw1List extends XmlTagBeanBase implements XmlDocument {
  public EprBuVw1List() {
    super();
    _beans  = new EprBuVw1Bean[0];
    _status = new StatusBean();
  }
  
  public void processNode( Node node ) throws XmlMsgException {
    Element root;
    if( node instanceof Document )
      root = ((Document)node).getDocumentElement();
    else {
      try {
        root = (Element)node;
      }
      catch( ClassCastException cce ) {
        throw new XmlMsgException( "expected node to be an Element" );
      }
    }
    // getElementsByTagName searches all descendants, not only direct children, in document order.
    // The array is sized to that count, so any previous entries are dropped.
    NodeList rows = root.getElementsByTagName( "hd:epr_bu_vw1_list_entry" );
    _beans = new EprBuVw1Bean[ rows.getLength() ];
    for( int i = 0; i < _beans.length; i++ ) {
        Node n = rows.item(i);
        _beans[i] = new EprBuVw1Bean(n);
    }
    NodeList status = root.getElementsByTagName( "hd:stat" );
    Node top = Utils.directChild( status, root );
    // With no hd:stat directly under root, a fresh status keeps _status non-null; otherwise the
    // first one in document order is used (the entries carry hd:stat of their own).
    if( top == null )
      _status = new StatusBean();
    else
      _status = new StatusBean( top );
  }

  /**
   * The list element carries no attributes of its own, so there is nothing to read.
   */
  public void setAttributes( String tagName, Attributes atts ) throws XmlMsgException {
    ;
  }
  
  public String getBeanTag() {
    return TAG_NAME;
  }
  
  public void addChild( XmlTagBean child ) throws XmlMsgException {
    if( child instanceof StatusBean )
      _status = (StatusBean)child;
    else if( child instanceof EprBuVw1Bean ) {
      // Grows the array by one per child, copying the old entries each time. Three entries
      // arriving one after another give arrays of length 1, 2 and 3, in arrival order.
      int len = ( _beans == null ? 0 : _beans.length );
      EprBuVw1Bean[] xc = new EprBuVw1Bean[ len+1 ];
      if( len > 0 )
        System.arraycopy( _beans, 0, xc, 0, len );
      xc[len] = (EprBuVw1Bean)child;
      _beans = xc;
    }
    else
      throw new XmlMsgException( "Unrecognized child " + child.getBeanTag() );
  }
  
  public EprBuVw1Bean[] getEprBuVw1Beans() {
    return _beans;
  }
  
  public StatusBean getStatusBean() {
    return _status;
  }
  
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer( 1024 );
    buff.append( "<" ).append( TAG_NAME ).append( ">\n" );
    // Each entry is prefixed with a tab, and the list status is written after all entries.
    for( int i = 0; i < _beans.length; i++ )
      buff.append( "\t" ).append( _beans[i].toString() );
    buff.append( _status.toString() );
    buff.append( "</" ).append( TAG_NAME ).append( ">\n" );
    return buff.toString();
  }

  /**
   * Entries are checked in array order before the list status; the first StatusException stops the
   * rest.
   */
  public void checkStatus( String lang_cd ) throws StatusException {
    for( int i = 0; i < _beans.length; i++ )
      _beans[i].checkStatus(lang_cd);
    _status.checkStatus(lang_cd);
  }

  protected EprBuVw1Bean[] _beans;
  protected StatusBean _status;
  public static final String TAG_NAME = "hd:epr_bu_vw1_list";
  public static final String TAG_HANDLERS[] = { 
      TAG_NAME, EprBuVw1List.class.getName(),
      "hd:epr_bu_vw1_list_entry", EprBuVw1Bean.class.getName(),
      "hd:stat", StatusBean.class.getName() 
  };
}
