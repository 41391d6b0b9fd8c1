/*
 * Holds an hd:n_svc_typ_stat_list document as an array of NSvcTypStatBean entries and one
 * StatusBean. processNode rebuilds both from a DOM tree, and addChild appends beans one at a time
 * as they are handed in. checkStatus and toString walk the entries in order before handling the
 * list status.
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

public  class NSvcTypStatList extends XmlTagBeanBase implements XmlDocument
{
//-- Class Constants --//

public static final String TAG_NAME = "hd:n_svc_typ_stat_list";

/**
 * Tag name and handler class name alternate; entries are looked up under TAG_NAME plus "_entry",
 * which gives hd:n_svc_typ_stat_list_entry.
 */
public static  String[] TAG_HANDLERS = {
	TAG_NAME, NSvcTypStatList.class.getName(),
	"hd:n_svc_typ_stat", NSvcTypStatBean.class.getName(),
	TAG_NAME + "_entry", NSvcTypStatBean.class.getName(),
	"hd:stat", StatusBean.class.getName()
};

//-- Members --//

protected NSvcTypStatBean _children[] =
new NSvcTypStatBean[0];

protected StatusBean _status = new StatusBean();


//-- Constructors --//

public NSvcTypStatList()
{
super();
}

//-- Methods --//

public void processNode(Node node)
throws XmlMsgException
{
//-- Assume document was previously
	//-- well formed Xml
Element root;
	// Only a Document or an Element is accepted; other node kinds raise XmlMsgException through
	// the failed cast.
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
		NodeList rows;
		rows = root.getElementsByTagName(
				TAG_NAME + "_entry");
		// The array is sized to the matching descendants and replaces anything addChild collected
		// before.
		_children =
			new NSvcTypStatBean[rows.getLength()];
		for (int i = 0; i < _children.length; i++) {
			Node x = rows.item(i);
			_children[i] = new NSvcTypStatBean(x);
		}

		//-- Status node
		NodeList status = root.
		getElementsByTagName("hd:stat");
		// The first hd:stat descendant wins; with none, a fresh StatusBean is kept so toString and
		// checkStatus can call it without a null check.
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
			else if (child instanceof NSvcTypStatBean) {
				// A null array counts as empty; each call copies into an array one element longer,
				// so four appends copy 0+1+2+3 = 6 entries in total.
				int len =
					(_children == null ? 0 : _children.length);
					NSvcTypStatBean[] xc =
						new NSvcTypStatBean[len + 1];
						if (len > 0)
							System.arraycopy(_children, 0, xc, 0, len);
							xc[len] = (NSvcTypStatBean) child;
							_children = xc;
			}
			else
				throw new XmlMsgException(
						"Unrecognized child " +
						child.getBeanTag());
	}

	public void checkStatus(String lang_cd)
	throws StatusException
	{
		// Entries are checked first; a StatusException from any of them skips the list's own
		// status.
		for (int i = 0; i < _children.length; i++)
			_children[i].checkStatus(lang_cd);
		_status.checkStatus(lang_cd);
	}

	public NSvcTypStatBean[] getNSvcTypStatBeans()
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
		buff.append("<").append(TAG_NAME);
		buff.append(">\n");

		for (int i = 0; i < _children.length; i++) {
	      buff.append("\t");
	      buff.append(_children[i].toString());
	    }
	    // The status is always written, tab-indented like the entries, even when it is the default
	    // StatusBean.
	    buff.append("\t").append(_status.toString());

		buff.append("</").append(TAG_NAME).
		append(">\n");

		return buff.toString();
	}

}
