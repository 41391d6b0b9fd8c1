/*
 * Turns an hd:sku_list element into an array of SkuBean entries plus one StatusBean, and writes
 * them back out as XML. The beans are filled either in one pass from a DOM node through
 * processNode, or one at a time through addChild, with TAG_HANDLERS mapping tag names to the bean
 * classes to build. checkStatus and toString then walk the same two fields, entries first and
 * status last.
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

/**
    Top level Bean for the hd:sku_list document: holds the SkuBean entries and a status bean.
*/

public class SkuList
  extends XmlTagBeanBase
  implements XmlDocument
{
 
    /**
     * Starts empty rather than null so checkStatus and toString work on a list that was never
     * filled.
     */
    protected SkuBean _children [] = new SkuBean[0];
    protected StatusBean _status = new StatusBean();
    
    /*******
     * Implement XmlDocument - creates beans out of dom document.
     ********/
    public void processNode(Node inNode)
      throws XmlMsgException
    {
	// A whole Document is reduced to its root element; any other node must already be an Element,
	// or the cast failure becomes an XmlMsgException.
	Element e;
	if(inNode instanceof Document) {
	  Document d = (Document)inNode;
	  e = d.getDocumentElement();
	}
	else{
	  try{
	    e = (Element)inNode;
	  }
	  catch(ClassCastException cce){
	    throw new XmlMsgException("expected node to be an Element");
	  }
	}
	
	// getElementsByTagName matches descendants at any depth in document order, and the array is
	// rebuilt from scratch, so entries from earlier addChild calls are dropped.
	NodeList sl = e.getElementsByTagName("hd:sku_list_entry");
	_children = new SkuBean[sl.getLength()];
	for(int i = 0; i < _children.length; i++){
	    Node n = sl.item(i);
	    _children[i] = new SkuBean(n);
	}

	sl = e.getElementsByTagName("hd:stat");
	// Without hd:stat a default status is used, so _status is never null. Only the first hd:stat
	// directly under the list counts.
	Node st = Utils.directChild(sl, e);
	if(st==null){ _status = new StatusBean(); }
	else        { _status = new StatusBean(st); }
    }
    public void     setAttributes(String tagname, Attributes atts)
      throws XmlMsgException
    {
    }
    public String   getBeanTag()
    {
	return TAG_NAME;
    }
    public void addChild(final XmlTagBean new_kid )throws XmlMsgException{
	
	// A second StatusBean replaces the first rather than being kept.
	if(new_kid instanceof StatusBean){
	      _status = (StatusBean)new_kid;
	}
	else if (new_kid instanceof SkuBean){
	      int len = _children == null ? 0 : _children.length;
	      // The array grows by one per entry and copies all earlier entries each time, so n adds
	      // copy n*(n-1)/2 references in total; three adds copy 0, then 1, then 2.
	      SkuBean xc[] = new SkuBean[len + 1];
	      if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
	      xc[len] = (SkuBean) new_kid;
	      _children = xc;
	}
	else{
	    throw new XmlMsgException("Unrecognized child " + new_kid.getBeanTag());
	}
    }

    public void checkStatus(final String language_code)
      throws StatusException
    {
	// Entries are checked before the list status, and the first StatusException stops the walk, so
	// later entries and the status go unchecked.
	for(int i = 0; i < _children.length; i++) {
	    _children[i].checkStatus(language_code);
	}
	_status.checkStatus(language_code);
    }

    /**
    get beans
    */
    public SkuBean [] getSkuBeans() { return _children; }
    public StatusBean getStatusBean(){  return _status; }


  /**
     * Generates the XML representation of this entity.
     */
  public  String toString(){
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		
		for(int i = 0; i < _children.length; i++){
        		buff.append("\t").append(_children[i].toString());
		}
		
		buff.append("\t").append(_status.toString());
		buff.append("</").append(TAG_NAME) .append(">\n");
		return buff.toString();
  }



  public static final String TAG_NAME              = "hd:sku_list";
  /**
   * Flat pairs of tag name then handler class name; both hd:sku and hd:sku_list_entry map to
   * SkuBean.
   */
  public static String [] TAG_HANDLERS = {
	TAG_NAME    ,  SkuList.class.getName(),
	"hd:sku"   ,SkuBean.class.getName(),
	"hd:sku_list_entry"   ,SkuBean.class.getName(),
	"hd:stat",StatusBean.class.getName()     
  };

}
