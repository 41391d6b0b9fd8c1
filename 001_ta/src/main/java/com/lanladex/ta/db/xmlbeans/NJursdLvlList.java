/*
 * Gathers NJursdLvlBean entries plus one StatusBean for an hd:n_jursd_lvl_list element. A DOM tree
 * can be read in one pass through processNode, or a parser can feed beans one at a time through
 * addChild. Both paths share _children and _status, so later calls replace or extend earlier
 * results. toString produces XML text of the whole collection, and checkStatus checks the entries
 * before the list status.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

public class NJursdLvlList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:n_jursd_lvl_list";
	/**
	 * Pairs of tag name then bean class name; both the plain tag and the list-entry level tag go
	 * to NJursdLvlBean.
	 */
	public static final String [] TAG_HANDLERS = {
	       "hd:n_jursd_lvl_list",     	com.lanladex.ta.db.xmlbeans.NJursdLvlList.class.getName(),
	       "hd:n_jursd_lvl",          	com.lanladex.ta.db.xmlbeans.NJursdLvlBean.class.getName(),
	       "hd:n_jursd_lvl_list_entry", com.lanladex.ta.db.xmlbeans.NJursdLvlBean.class.getName(),
	       "hd:stat",  com.lanladex.ta.db.xmlbeans.StatusBean.class.getName()
      };

	/**
	 * An empty array rather than null lets toString and checkStatus loop safely before any entry
	 * is added.
	 */
	protected NJursdLvlBean[] _children = new NJursdLvlBean[0];
	/**
	 * A default status exists from the start, so rendering and checking work even if no hd:stat
	 * arrives.
	 */
	protected StatusBean _status = new StatusBean();
  
	public NJursdLvlList() {}
	
	public void processNode(Node node) throws XmlMsgException {
		// create from DOM Node
		Element root = null;
		// A Document yields its root element. Any other node is cast to Element, and a failed cast
		// becomes XmlMsgException.
		if (node instanceof org.w3c.dom.Document)
			root = ((org.w3c.dom.Document)node).getDocumentElement();
		else try { 
			root = (Element)node; 
		} catch (java.lang.ClassCastException cce) { 
			throw new XmlMsgException("expected node to be an Element");
		}
		
		// Matches hd:n_jursd_lvl_list_entry descendants at any depth in document order, not the
		// plain hd:n_jursd_lvl tag. For example, 2 matches give a 2-slot array that replaces the
		// old children.
		NodeList rows = root.getElementsByTagName("hd:n_jursd_lvl_list_entry");
		_children = new NJursdLvlBean [rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
		  Node n = rows.item(i);
		  _children[i] = new NJursdLvlBean(n);
		}
		    
		// Takes only the first hd:stat found. When there is none, the status is reset rather than
		// left from a previous call.
		NodeList status = root.getElementsByTagName("hd:stat");	  
		if (status.getLength() == 0) {
		  _status = new StatusBean();
		} else {
		  _status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
	  // nothing to do, no attributes
	}
	
	public String getBeanTag() { return TAG_NAME; }

	public void addChild(XmlTagBean child) throws XmlMsgException {
	  // Each StatusBean replaces the previous one. Level beans are appended, and anything else
	  // raises XmlMsgException naming its tag.
	  if (child instanceof StatusBean) {
	    _status = (StatusBean)child;
	  } else if (child instanceof NJursdLvlBean) {
	    // expand array by one
	    int len = (_children == null) ? 0 : _children.length;
	    // Appends by copying into an array one longer: 2 existing entries go to slots 0..1 and the
	    // new one to slot 2. Every add repeats that copy.
	    NJursdLvlBean [] xc = new NJursdLvlBean [len + 1];
	    if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
	    xc[len] = (NJursdLvlBean)child;
	    _children = xc;
	  } else {
	    throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	  }
	}
	
	/**
	 * Hands out the internal array, not a copy, so changes to its slots affect this list.
	 */
	public NJursdLvlBean [] getNJursdLvlBeans()
		{ return _children; }
	
	public StatusBean getStatusBean()
	  { return _status; }
	
	public String toString() {
	  FastStringBuffer buff = new FastStringBuffer(1024);
	  buff.append("<").append(TAG_NAME)
	      .append(">\n");
	  for (int i = 0; i < _children.length; i++)
	    buff.append("\t").append(_children[i].toString());
	  buff.append(_status.toString());
	  buff.append("</").append(TAG_NAME)
		  .append(">\n");
	  return buff.toString();
	}

	 /**
	  * Entries are checked first, in order, and then the list's own status; the first
	  * StatusException thrown ends the loop.
	  */
	 public void checkStatus(String lang_cd) throws StatusException {
    for (int i = 0; i < _children.length; i++)
      _children[i].checkStatus(lang_cd);
    _status.checkStatus(lang_cd);
   }

}
