package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Document bean holding a list of contact method entries plus one status bean. It is filled either
 * from a DOM node or child by child through addChild.
 */
public class NlsCntctMethCdList extends XmlTagBeanBase
    implements XmlDocument
{

    // ---------------------------------------------------------------------------
    // - I N S T A N C E   V A R I A B L E S
    // ---------------------------------------------------------------------------
    
    // - NlsCntctMethCdBean[] _children - array of NlsCntctMethCdBeans.
    // ---------------------------------------------------------------------------

    // ---------------------------------------------------------------------------
    // - S T A T I C   V A R I A B L E S
    // ---------------------------------------------------------------------------
	public static final String TAG_NAME = "hd:nls_cntct_meth_cd_list";
    /**
     * Tag and handler class pairs. The list tag, both entry tag forms and hd:stat each map to
     * their bean class.
     */
    public static final String[] TAG_HANDLERS = {
        TAG_NAME,
        NlsCntctMethCdList.class.getName(),
        NlsCntctMethCdBean.TAG_NAME,
        NlsCntctMethCdBean.class.getName(),
        NlsCntctMethCdBean.TAG_NAME + "_list_entry",
        NlsCntctMethCdBean.class.getName(),
        "hd:stat",
        StatusBean.class.getName()
    };

    // ---------------------------------------------------------------------------
    // - M E M B E R   M E T H O D S
    // ---------------------------------------------------------------------------

	protected NlsCntctMethCdBean[] _children = new NlsCntctMethCdBean[0];
	/**
	 * Starts as an empty array and an empty StatusBean, so toString and checkStatus work before
	 * any parsing.
	 */
	protected StatusBean _status = new StatusBean();

	public void processNode(Node n) throws XmlMsgException {
		Element e;
		if (n instanceof org.w3c.dom.Document) {
			org.w3c.dom.Document d = (org.w3c.dom.Document)n;
			e = d.getDocumentElement();
		} else {
			try {
				e = (Element)n;
			} catch (java.lang.ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// DOM search over all descendants in document order. Only _list_entry tags are taken here,
		// while addChild also accepts entries built from the plain tag.
		NodeList rows = e.getElementsByTagName(NlsCntctMethCdBean.TAG_NAME + "_list_entry");
		// Replaces any earlier children instead of appending to them.
		_children = new NlsCntctMethCdBean[rows.getLength()];
		for (int i=0; i<_children.length; ++i) {
			Node n1 = rows.item(i);
			_children[i] = new NlsCntctMethCdBean(n1);
		}
		NodeList status = e.getElementsByTagName("hd:stat");
		// Only the first hd:stat is used. With none, a fresh StatusBean keeps _status non-null.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}
	
	/**
	 * The list tag's own attributes are not read.
	 */
	public void setAttributes(String uri, Attributes atts) throws XmlMsgException {}

    /**
     * Return the XML tag for this bean.
     * 
     * @return java.lang.String
     */
    public String getBeanTag(){
        return TAG_NAME;
    }

    /**
     * Add a child bean created from an XML tag.
     *
     * @param com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean child XmlTagBean
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
		// A later StatusBean replaces an earlier one.
		if (child instanceof StatusBean) {
			_status = (StatusBean)child;
		} else if (child instanceof NlsCntctMethCdBean) {
			// A null array counts as empty. Each add copies into an array one longer, so adding n
			// children costs O(n²) copying.
			int len = (_children == null) ? 0 : _children.length;
			NlsCntctMethCdBean[] xc = new NlsCntctMethCdBean[len + 1];
			if (len > 0) {
				System.arraycopy(_children, 0, xc, 0, len);
			}
			xc[len] = (NlsCntctMethCdBean)child;
			_children = xc;
		} else {
			// Any other bean type is rejected and named by its tag.
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
    }

    // ---------------------------------------------------------------------------
    // - P U B L I C   M E M B E R   M E T H O D S
    // ---------------------------------------------------------------------------
	public NlsCntctMethCdBean[] getNlsCntctMethCdBeans() {
		// Returns the held array itself, not a copy.
		return _children;
	}
	
	public StatusBean getStatusBean() {
		return _status;
	}
	
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		
		// Children are written in array order, each indented by a tab, with the status after them.
		for(int i = 0; i < _children.length; ++i) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());

		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}
	
	public void checkStatus(String lang_cd) throws StatusException {
		// Children are checked in order, then the list status. The first StatusException stops the
		// rest.
		for(int i = 0; i < _children.length; ++i) {
			_children[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
