/*
 * Collects BpJobLogBean rows plus one StatusBean as the hd:bp_job_log_list document. It is filled
 * either all at once from a DOM node through processNode or one child at a time through addChild.
 * toString writes the list tag around each row and the status, and checkStatus runs the row checks
 * before the status check. Both fill paths assign a new array to _beans, so an array a caller got
 * earlier from getBpJobLogBeans keeps its old length.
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
public class BpJobLogList extends XmlTagBeanBase implements XmlDocument {

	public final static String		TAG_NAME = "hd:bp_job_log_list";

	public static String[] TAG_HANDLERS = { TAG_NAME, BpJobLogList.class.getName(),
			BpJobLogBean.TAG_NAME, BpJobLogBean.class.getName(),
        	BpJobLogBean.TAG_NAME + "_list_entry", BpJobLogBean.class.getName(),
			"hd:stat", StatusBean.class.getName() };

	/**
	 * Starts empty rather than null, so toString and checkStatus work on a list that was never
	 * filled.
	 */
	protected BpJobLogBean[]	_beans = new BpJobLogBean[0];
	protected StatusBean	_status  = new StatusBean();

	public BpJobLogList() {
        super();
	}

	/**
	 * populates this BpJobLog list object from the given node.
	 * @param node the document node that we are going to create
	 *        our BpJobLog objects from.
	 * @throws XmlMsgException
	 */
	public void processNode(final Node node) throws XmlMsgException {
		final Element root;
		if( node instanceof Document ) {
			root = ((Document) node).getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch( ClassCastException cce ) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}

		// getElementsByTagName searches all descendants in document order and matches only the
		// _list_entry tag. Plain hd:bp_job_log elements under the root are therefore not turned
		// into rows on this path.
		final NodeList rows = root.getElementsByTagName(BpJobLogBean.TAG_NAME + "_list_entry");
		// The array is rebuilt from scratch, so rows added earlier through addChild are dropped.
		_beans = new BpJobLogBean[rows.getLength()];
		for( int i = 0; i < _beans.length; i++ ) {
			final Node n = rows.item(i);
			_beans[i] = new BpJobLogBean(n);
		}
		final NodeList status  = root.getElementsByTagName("hd:stat");
		// Only the first hd:stat is used; without one the list gets a fresh StatusBean, so the
		// status is never null after this call.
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
		// A StatusBean child replaces the current status, so only the last one received is kept; a
		// child of any type other than the two handled here is rejected, with its tag in the
		// message.
		if( child instanceof StatusBean )
			_status = (StatusBean)child;
		else if( child instanceof BpJobLogBean ) {
			// Each added row copies the array into a new one a slot longer; for example, the third
			// row copies two entries into a length-three array. A null _beans counts as empty.
			final int len = (_beans == null ? 0 : _beans.length);
			final BpJobLogBean[] xc = new BpJobLogBean[len+1];
			if( len > 0 )
				System.arraycopy(_beans,0,xc,0,len);
			xc[len] = (BpJobLogBean)child;
			_beans = xc;
		}
		else
			throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
	}

	/**
	 * Returns the internal array itself, so changing its elements changes this list.
	 */
	public BpJobLogBean[] getBpJobLogBeans() {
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
		// Each row is indented by a tab; the row's own toString supplies the newline.
		for( int i = 0; i < _beans.length; i++ )
			buff.append("\t").append(_beans[i].toString());
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return(buff.toString());
	}

    public void checkStatus(String lang_cd) throws StatusException {
        // Rows are checked in order before the list status, and the first StatusException stops
        // the remaining checks.
        for( int i = 0; i < _beans.length; i++ )
            _beans[i].checkStatus(lang_cd);
        _status.checkStatus(lang_cd);
    }
}
