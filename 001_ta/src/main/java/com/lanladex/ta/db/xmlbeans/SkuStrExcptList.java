/*
 * Turns an hd:sku_str_excpt_list element into an array of SkuStrExcptBean entries plus one
 * StatusBean and writes them back out as XML. processNode fills both fields from a DOM node in one
 * pass, while addChild builds them one bean at a time as TAG_HANDLERS maps tags to classes.
 * checkStatus and toString walk the entries first and the status last.
 */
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
    Top level Bean for the hd:sku_str_excpt_list document: holds the SkuStrExcptBean entries and a status bean.
*/

public class SkuStrExcptList
  extends XmlTagBeanBase
  implements XmlDocument
{
 

    /**
     * Starts empty so checkStatus and toString work before any entries are added.
     */
    protected SkuStrExcptBean _children [] = new SkuStrExcptBean[0];
    protected StatusBean _status = new StatusBean();
    
    /*******
     * Implement XmlDocument - creates beans out of dom document.
     ********/
    public void processNode(Node inNode)
      throws XmlMsgException
    {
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
	
      	// Every hd:sku_str_excpt_list_entry at any depth is taken, in document order, and the
      	// array replaces any entries added earlier.
      	NodeList sl = e.getElementsByTagName("hd:sku_str_excpt_list_entry");
	_children = new SkuStrExcptBean[sl.getLength()];
	for(int i = 0; i < _children.length; i++){
    	    Node n = sl.item(i);
    	    _children[i] = new SkuStrExcptBean(n);
	}
	
	  // Status comes from the first hd:stat anywhere under the list in document order, so one
	  // nested inside an entry is taken if it comes first; with none, a default StatusBean keeps
	  // _status non-null.
	  sl = e.getElementsByTagName("hd:stat");

	  if(sl.getLength()==0){ _status = new StatusBean(); }
	  else               { _status = new StatusBean(sl.item(0)); }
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
	
	if(new_kid instanceof StatusBean){
	      _status = (StatusBean)new_kid;
	}
	else if (new_kid instanceof SkuStrExcptBean){
	      // Each add copies every earlier entry into a new array one longer, so n adds copy
	      // n*(n-1)/2 references.
	      int len = _children == null ? 0 : _children.length;
	      SkuStrExcptBean xc[] = new SkuStrExcptBean[len + 1];
	      if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
	      xc[len] = (SkuStrExcptBean) new_kid;
	      _children = xc;
	}
	else{
	    throw new XmlMsgException("Unrecognized child " + new_kid.getBeanTag());
	}
    }

    public void checkStatus(final String language_code)
      throws StatusException
    {
	// The first StatusException ends the walk, so the list status is checked only after every
	// entry passes.
	for(int i = 0; i < _children.length; i++) {
	    _children[i].checkStatus(language_code);
	}
	_status.checkStatus(language_code);
    }

    /**
    get beans
    */
    public SkuStrExcptBean [] getSkuStrExcptBeans() { return _children; }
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



  public static final String TAG_NAME              = "hd:sku_str_excpt_list";
  public static String [] TAG_HANDLERS = {
	TAG_NAME    ,  SkuStrExcptList.class.getName(),
	SkuStrExcptBean.TAG_NAME   ,SkuStrExcptBean.class.getName(),
	"hd:sku_str_excpt_list_entry"   ,SkuStrExcptBean.class.getName(),
	"hd:stat",StatusBean.class.getName()     
  };

}
