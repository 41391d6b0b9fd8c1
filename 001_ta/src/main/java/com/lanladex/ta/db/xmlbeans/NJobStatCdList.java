/*
 * Builds the job status code list document from n_job_stat_cd rows and one status block. Rows come
 * either from a DOM tree in processNode, which replaces whatever was held, or one at a time
 * through addChild during parsing. toString writes the rows and status as XML, and checkStatus
 * passes the language code to each row and then to the status.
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

public class NJobStatCdList extends XmlTagBeanBase implements XmlDocument {

	public static final String TAG_NAME = "hd:n_job_stat_cd_list";
	/**
	 * Each tag name is followed by its handler class name; the plain and _list_entry row tags
	 * share one row class.
	 */
	public static String[] TAG_HANDLERS = {
		TAG_NAME, NJobStatCdList.class.getName(),
		"hd:n_job_stat_cd", NJobStatCdBean.class.getName(),
		"hd:n_job_stat_cd_list_entry", NJobStatCdBean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};
	/**
	 * Kept non-null from the start so the loops in toString and checkStatus work on an empty list.
	 */
	protected NJobStatCdBean[] _childbeans = new NJobStatCdBean[0];
	protected StatusBean _status = new StatusBean();

	public NJobStatCdList () { }

	public void processNode (Node node) 
		throws XmlMsgException
	{
		Element root;
		if (node instanceof Document) {
			root = ((Document)node).getDocumentElement();
		} else {
			try {
				root = (Element)node;
			} catch (ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// Matches _list_entry elements at any depth below root, in document order, and replaces
		// the whole array.
		NodeList rows = root.getElementsByTagName("hd:n_job_stat_cd_list_entry");
		_childbeans = new NJobStatCdBean[rows.getLength()];
		for (int i = 0; i < _childbeans.length; i++) {
			Node n = rows.item(i);
			_childbeans[i] = new NJobStatCdBean(n);
		}
		NodeList status = root.getElementsByTagName("hd:stat");
		// When no hd:stat exists a default StatusBean stands in; otherwise only the first match in
		// document order is used.
		if (status.getLength() == 0) {
			_status = new StatusBean();
		} else {
			_status = new StatusBean(status.item(0));
		}
	}

	public void setAttributes (String tagName, Attributes atts)
		throws XmlMsgException
	{
		/*noop*/
	}

	public String getBeanTag ()
	{
		return TAG_NAME;
	}

	public void addChild (XmlTagBean child)
		throws XmlMsgException
	{
		if (child instanceof StatusBean) {
			_status = (StatusBean)child;
		} else
			if (child instanceof NJobStatCdBean) {
			// Copies into an array one longer each time: three rows held gives a new array of
			// four, with the added row at index 3.
			int len = (_childbeans == null ? 0 : _childbeans.length);
			NJobStatCdBean[] xc = new NJobStatCdBean[len+1];
			if (len > 0) {
				System.arraycopy(_childbeans, 0, xc, 0, len);
			}
			xc[len] = (NJobStatCdBean)child;
			_childbeans = xc;
		} else {
			// Any other child type is rejected, and its own bean tag is named in the message.
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}
	}

	public NJobStatCdBean[] getNJobStatCdBeans()
	{
		// Returns the field itself, so a caller changing array slots changes this list.
		return _childbeans;
	}

	public StatusBean getStatusBean ()
	{
		return _status;
	}

	public String toString ()
	{
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append('<').append(TAG_NAME).append(">\n");
		for (int i = 0; i < _childbeans.length; i++) {
			buff.append('\t').append(_childbeans[i].toString());
		}
		buff.append(_status.toString());
		buff.append('<').append('/').append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	public void checkStatus (String lang_cd) 
		throws StatusException
	{
		// Row statuses are checked before the list's own status, and the first exception ends the
		// walk.
		for (int i = 0; i < _childbeans.length; i++) {
			_childbeans[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}
}
