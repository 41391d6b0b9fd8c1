/*
 * Gathers BpJobLogOputBean rows and one StatusBean into the hd:bp_job_log_oput_list document.
 * processNode builds every row from a DOM node in one pass, while addChild appends rows and sets
 * the status one child at a time. toString wraps the rows and the status in the list tag, and
 * checkStatus checks each row, then the status. _beans is always replaced by a new array rather
 * than edited, so an array already handed out by getBpJobLogOputBeans keeps its old length.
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

@SuppressWarnings("serial")
public class BpJobLogOputList extends XmlTagBeanBase implements XmlDocument {

	public final static String		TAG_NAME = "hd:bp_job_log_oput_list";

	public static String[] TAG_HANDLERS = { TAG_NAME, BpJobLogOputList.class.getName(),
			BpJobLogOputBean.TAG_NAME, BpJobLogOputBean.class.getName(),
        	BpJobLogOputBean.TAG_NAME + "_list_entry", BpJobLogOputBean.class.getName(),
			"hd:stat", StatusBean.class.getName() };

	/**
	 * An empty array, not null, so printing or checking a list that was never filled does nothing
	 * for rows.
	 */
	protected BpJobLogOputBean[]	_beans = new BpJobLogOputBean[0];
	protected StatusBean	_status  = new StatusBean();

	public BpJobLogOputList() {
        super();
	}

	/**
	 * populates this BpJobLogOput list object from the given node.
	 * @param node the document node that we are going to create
	 *        our BpJobLogOput objects from.
	 * @throws XmlMsgException
	 */
	public void processNode(final Node node) throws XmlMsgException {
		final Element root;
		// A Document is unwrapped to its root element; any other non-Element node fails the cast
		// and is reported as XmlMsgException.
		if( node instanceof Document ) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch( ClassCastException cce ) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// Only _list_entry elements are matched, at any depth below the root and in document
		// order; plain hd:bp_job_log_oput elements become rows only through addChild.
		final NodeList rows = root.getElementsByTagName(BpJobLogOputBean.TAG_NAME + "_list_entry");
		// Rebuilt on every call, so rows from an earlier fill or from addChild are discarded.
		_beans = new BpJobLogOputBean[rows.getLength()];
		for( int i = 0; i < _beans.length; i++ ) {
			final Node n = rows.item(i);
			_beans[i] = new BpJobLogOputBean(n);
		}
		final NodeList status  = root.getElementsByTagName("hd:stat");
		// When several hd:stat elements exist only the first is read; when none exists a new
		// StatusBean keeps the status non-null.
		if( status.getLength() == 0 )
			_status = new StatusBean();
		else
			_status = new StatusBean(status.item(0));
	}

	public void setAttributes(String tagname, Attributes atts) throws XmlMsgException {
		// deliberately empty
	}

	public String getBeanTag() {
		return(TAG_NAME);
	}

	public void addChild(XmlTagBean child) throws XmlMsgException {
		// A second StatusBean overwrites the first rather than being kept beside it; an
		// unrecognised child type raises XmlMsgException naming its tag.
		if( child instanceof StatusBean )
			_status = (StatusBean)child;
		else if( child instanceof BpJobLogOputBean ) {
			// Growth is one slot per row: adding a fourth row allocates a length-four array and
			// copies the three existing entries. A null array is treated as length zero.
			final int len = (_beans == null ? 0 : _beans.length);
			final BpJobLogOputBean[] xc = new BpJobLogOputBean[len+1];
			if( len > 0 )
				System.arraycopy(_beans,0,xc,0,len);
			xc[len] = (BpJobLogOputBean)child;
			_beans = xc;
		}
		else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}

	/**
	 * The returned array is the one held by this list, not a copy.
	 */
	public BpJobLogOputBean[] getBpJobLogOputBeans() {
		return(_beans);
	}

	public StatusBean getStatusBean() {
		return(_status);
	}

    /**
     * This method returns the list and its status as XML string
     * @return <code>String</code>
     */
	public String toString() {
		final FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for( int i = 0; i < _beans.length; i++ )
			buff.append("\t").append(_beans[i].toString());
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return(buff.toString());
	}

    public void checkStatus(String lang_cd) throws StatusException {
        // Every row is checked before the overall status, and the first StatusException ends the
        // loop.
        for( int i = 0; i < _beans.length; i++ )
            _beans[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
