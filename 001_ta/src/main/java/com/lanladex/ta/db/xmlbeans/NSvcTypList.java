/*
 * Holds an hd:n_svc_typ_list document as an array of NSvcTypBean entries plus one StatusBean.
 * processNode rebuilds both fields from a DOM tree, while addChild appends beans one at a time as
 * they are handed in. toString writes the list back as XML text, and checkStatus checks every
 * entry before the list's own status.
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

public  class NSvcTypList extends XmlTagBeanBase implements XmlDocument
{
  //-- Class Constants --//

	public static final String TAG_NAME = "hd:n_svc_typ_list";

	/**
	 * Alternating pairs: each tag name is followed by the class name that handles it, so both the
	 * plain and the list-entry tag map to NSvcTypBean.
	 */
	public static final String[] TAG_HANDLERS = {
	    "hd:n_svc_typ_list",        NSvcTypList.class.getName(),
	    "hd:n_svc_typ",             NSvcTypBean.class.getName(),
	    "hd:n_svc_typ_list_entry",  NSvcTypBean.class.getName(),
	     "hd:stat",      StatusBean.class.getName()
	};

  //-- Members --//

	protected NSvcTypBean[] _children = new NSvcTypBean[0];

	protected StatusBean _status      = new StatusBean();

  //-- Constructors --//

  public NSvcTypList()
	{
	  super();
	}

  //-- Methods --//

	public void processNode(Node node) throws XmlMsgException
	{
    //-- Assume document was previously checked
	  //-- to be well formed Xml by the parser.
		Element root;
		// A Document is unwrapped to its root element; any other node that is not an Element fails
		// the cast and is rethrown as XmlMsgException.
		if (node instanceof Document)
      root = ((Document) node).getDocumentElement();
    else {
      try {
        root = (Element) node;
      }
      catch(ClassCastException cce) {
        throw new XmlMsgException("expected node to be an Element");
      }
    }

    //-- Detail children
    NodeList rows = root.getElementsByTagName("hd:n_svc_typ_list_entry");
    // Replaces any children added earlier through addChild; getElementsByTagName covers all
    // descendants in document order.
    _children = new NSvcTypBean[rows.getLength()];

    for (int i = 0; i < _children.length; i++) {
    	Node x = rows.item(i);
      _children[i] = new NSvcTypBean(x);
    }

		//-- Status node
		NodeList status = root.
			getElementsByTagName("hd:stat");
		// Without an hd:stat descendant an empty StatusBean is kept; otherwise only the first one
		// is read.
		if (status.getLength() == 0)
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
	}

	public void setAttributes(String tagName, Attributes atts)
    throws XmlMsgException
	{
		//-- There are no Attributes here
	}

	public String getBeanTag()
	{
		return TAG_NAME;
	}

	public void addChild(XmlTagBean child)
    throws XmlMsgException
	{
		if (child instanceof StatusBean)
			_status = (StatusBean) child;
		else if (child instanceof NSvcTypBean) {
      // Grows the array by exactly one per call: adding a third child allocates length 3 and
      // copies the two old entries.
      int len = (_children == null ? 0 : _children.length);
      NSvcTypBean[] xc = new NSvcTypBean[len + 1];
      if (len > 0)
        System.arraycopy(_children, 0, xc, 0, len);
      xc[len] = (NSvcTypBean) child;
			_children = xc;
    }
		else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}

  public NSvcTypBean[] getNSvcTypBeans()
	{
		return _children;
	}

  public StatusBean getStatusBean()
  {
    return _status;
  }

	public String toString()
	{
		FastStringBuffer buff =
			new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
    for (int i = 0; i < _children.length; i++)
      buff.append("\t").append(_children[i].toString());
    buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus(String lang_cd)
		throws StatusException
	{
    // The first StatusException from an entry stops the loop, so the list's own status is checked
    // only after every entry passes.
    for (int i = 0; i < _children.length; i++) {
      _children[i].checkStatus(lang_cd);
    }
		_status.checkStatus(lang_cd);
	}
}
