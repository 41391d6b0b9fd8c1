/*
 * Holds the rows of a hd:n_dlvry_svc_vw1_list document along with its status element. Rows arrive
 * in one of two ways: processNode scans a DOM tree and rebuilds the whole array, while addChild
 * appends one bean at a time and routes a StatusBean to _status. toString writes the list back out
 * as tagged text, and checkStatus checks every row before checking the status.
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

public class NDlvrySvcVw1List extends XmlTagBeanBase
  implements XmlDocument
{
	/* ========================= static data or methods ===========================*/
  public static final String TAG_NAME = "hd:n_dlvry_svc_vw1_list";

	public static final String[] TAG_HANDLERS = {
    "hd:n_dlvry_svc_vw1_list", NDlvrySvcVw1List.class.getName(),
		"hd:n_dlvry_svc_vw1", NDlvrySvcVw1Bean.class.getName(),
		"hd:n_dlvry_svc_vw1_list_entry", NDlvrySvcVw1Bean.class.getName(),
    "hd:stat", StatusBean.class.getName(),
  };


	/**
	 * Starts as an empty array rather than null, so toString and checkStatus work before anything
	 * is parsed.
	 */
	protected NDlvrySvcVw1Bean[] _children = new NDlvrySvcVw1Bean[0];
  protected StatusBean _status = new StatusBean();


  public NDlvrySvcVw1List() { }

	public void processNode (Node node) throws XmlMsgException {
		Element root = null;
		try {
  		if (node instanceof Document) {
    		root = ((Document) node).getDocumentElement();
  		} else {
    		root = (Element) node;
  		}
		} catch (ClassCastException cce) {
  		throw new XmlMsgException("expected node to be an Element");
		}

    // getElementsByTagName searches all descendants in document order, so list-entry elements at
    // any depth become rows; plain hd:n_dlvry_svc_vw1 elements are not matched here.
    NodeList rows = root.getElementsByTagName(NDlvrySvcVw1Bean.TAG_NAME + "_list_entry");
		// Replaces, rather than extends, any rows previously added through addChild.
		_children = new NDlvrySvcVw1Bean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
    	Node n = rows.item(i);
    	_children[i] = new NDlvrySvcVw1Bean(n);
		}

    // Only the first hd:stat element is used; when there is none, the status is reset to a fresh
    // StatusBean.
    NodeList status = root.getElementsByTagName("hd:stat");
    if(status.getLength() == 0) {
        _status = new StatusBean();
    }else {
        _status = new StatusBean(status.item(0));
    }
  }

  /**
   * Intentionally empty: the list tag contributes no attributes of its own.
   */
  public void setAttributes(String tagName, Attributes atts)
    throws XmlMsgException {

  }

  public String getBeanTag() {
    return TAG_NAME;
  }

  public void addChild(XmlTagBean child) throws XmlMsgException {
    if (child instanceof StatusBean) {
      _status = (StatusBean) child;
    } else  if (child instanceof NDlvrySvcVw1Bean) {
			// Grows the array by one on each add, copying all existing references. Adding n rows
			// therefore costs 0+1+…+(n-1) copies; for example, 4 rows cost 6 copies.
			int len = _children == null ? 0 : _children.length;
			NDlvrySvcVw1Bean[] xc = new NDlvrySvcVw1Bean[len + 1];
			if (len > 0) {
        System.arraycopy(_children, 0, xc, 0, len);
      }
			xc[len] = (NDlvrySvcVw1Bean) child;
			_children = xc;
    } else {
      // Any bean that is neither a status nor a view row is rejected, with its tag in the message.
      throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
    }
  }


	/**
	 * Returns the internal array itself, so changes the caller makes to its elements show up in
	 * this list.
	 */
	public NDlvrySvcVw1Bean[] getNDlvrySvcVw1Beans() {
    return _children;
  }

  public StatusBean getStatusBean() {
    return _status;
  }

  /**
   * Rows are written in array order, then the status, then the closing tag.
   */
  public String toString() {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(getBeanTag()).append(">\n");
    for (int i = 0; i < _children.length; i++) {
      buff.append("\t").append(_children[i].toString());
    }
    buff.append(_status.toString());
    buff.append("</").append(getBeanTag()).append(">\n");
    return buff.toString();
  }

	/**
	 * Rows are checked before the status; the first StatusException stops the rest.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }

}
