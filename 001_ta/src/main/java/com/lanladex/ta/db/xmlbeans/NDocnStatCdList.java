/*
 * Holds the rows of a hd:n_docn_stat_cd_list document and its status element, in the same way as
 * the other list classes. processNode rebuilds the row array from a DOM tree, while addChild
 * appends rows one at a time or replaces the status. checkStatus checks every row and then the
 * status, and toString renders the whole list as tagged text.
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

public class NDocnStatCdList extends XmlTagBeanBase
  implements XmlDocument
{


	/* ========================= static data or methods ===========================*/
  public static final String TAG_NAME = "hd:n_docn_stat_cd_list";

	/**
	 * Maps the list tag, both forms of the row tag and hd:stat to the classes that handle them, as
	 * alternating name and class pairs.
	 */
	public static String[] TAG_HANDLERS = {
    "hd:n_docn_stat_cd_list", NDocnStatCdList.class.getName(),
			"hd:n_docn_stat_cd", NDocnStatCdBean.class.getName(),
			"hd:n_docn_stat_cd_list_entry", NDocnStatCdBean.class.getName(),
    "hd:stat", StatusBean.class.getName(),
  };


	/**
	 * Starts as an empty array, never null, so checkStatus and toString work before any parse.
	 */
	protected NDocnStatCdBean[] _children = new NDocnStatCdBean[0];
  protected StatusBean _status = new StatusBean();


 
  public NDocnStatCdList() {
  }

  /** here's where the node parsing gets done */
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
    // Collects every descendant list-entry element in document order and discards rows added
    // earlier through addChild.
    NodeList rows = root.getElementsByTagName(NDocnStatCdBean.TAG_NAME + "_list_entry");
				_children = new NDocnStatCdBean[rows.getLength()];
		
    for (int i = 0; i < _children.length; i++) {
      Node n = rows.item(i);
      _children[i] = new NDocnStatCdBean(n);
    }

    // Only the first hd:stat element is read; when there is none, the status is reset to a fresh
    // StatusBean.
    NodeList status = root.getElementsByTagName("hd:stat");
    if(status.getLength() == 0) {
        _status = new StatusBean();
    }else {
        _status = new StatusBean(status.item(0));
    }
  }

  /**
   * Intentionally empty: the list tag carries no attributes of its own.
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
    } else  if (child instanceof NDocnStatCdBean) {
				// Appends by copying into an array one longer; for example, with 2 rows present
				// the new row goes into index 2 of a 3-slot array.
				int len = _children == null ? 0 : _children.length;
				NDocnStatCdBean[] xc = new NDocnStatCdBean[len + 1];
				if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
				xc[len] = (NDocnStatCdBean) child;
				_children = xc;
    } else {
      throw new XmlMsgException("Unrecognized child "
                                + child.getBeanTag());
    }
  }

	/**
	 * Rows are checked before the status, and the first StatusException stops the rest.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
    _status.checkStatus(lang_cd);
  }


	/**
	 * Returns the internal array itself, not a copy.
	 */
	public NDocnStatCdBean[] getNDocnStatCdBeans() { 
    return _children;
  }

  public StatusBean getStatusBean() {
    return _status;
  }


  public String toString() {
    FastStringBuffer buff = new FastStringBuffer(1024);
    buff.append("<").append(getBeanTag()).append(">\n");
    for (int i = 0; i < _children.length; i++) {
      buff.append("\t").append(_children[i].toString());
    }
    // Unlike the rows, the status line here is prefixed with a tab before the closing tag.
    buff.append("\t").append(_status.toString());
    buff.append("</").append(getBeanTag()).append(">\n");
    return buff.toString();
  }
}
