package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Holds the list of expdt cord sum records together with the status
 * of the response.
 */
public class ExpdtCordSumList extends XmlTagBeanBase implements XmlDocument {
	/**
	 * Its records are ExpdtCordSumBean elements, each wrapping a header and its details.
	 */
	public static final String TAG_NAME = "hd:" + "expdt_cord_sum";
	public static String[] TAG_HANDLERS = {
		TAG_NAME, ExpdtCordSumList.class.getName(),
		"hd:expdt_cord", ExpdtCordSumBean.class.getName(),
		"hd:expdt_cord_list_entry", ExpdtCordSumBean.class.getName(),
		"hd:stat", StatusBean.class.getName()
	};
	/**
	 * Starts empty rather than null, so toString and checkStatus work before parsing.
	 */
	protected ExpdtCordSumBean[] _children = new ExpdtCordSumBean[0];
	protected StatusBean _status = new StatusBean();

    public ExpdtCordSumList() { }
    
	/**
	 * Reads the child records and the status from the given node.
	 * @throws XmlMsgException
	 */
    public void processNode(Node node) throws XmlMsgException {
		//Processes the node n passed in, and sets the instance data accordingly
		Element root = null;
		if(node instanceof Document) {
			Document doc = (Document) node;
			root = doc.getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch(ClassCastException cce) {
				throw new XmlMsgException("expected node to be an Element");
			}
		}
		// The search covers all descendants in document order, not just direct children. Any
		// nested hd:expdt_cord is therefore counted as a record too.
		NodeList rows = root.getElementsByTagName("hd:expdt_cord");
		_children = new ExpdtCordSumBean[rows.getLength()];
		for (int i =0; i < _children.length; i++) {
			Node n = rows.item(i);
			_children[i] = new ExpdtCordSumBean(n);
		}
		// Only the first hd:stat directly under root is used; a stat nested inside a record belongs
		// to that record.
		NodeList status = root.getElementsByTagName("hd:stat");
		Node n = Utils.directChild(status, root);
		if(n == null){
			_status = new StatusBean();
		}else{
			_status = new StatusBean(n);
		}
	}


    /* (non-Javadoc)
     * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#setAttributes(java.lang.String, org.xml.sax.Attributes)
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
	    //this is empty, because this bean is actually only a dummy container
    }
    
	public String getBeanTag() {
		return TAG_NAME;
	}

    /**
     * @param child the XmlTagBean that the caller is expecting
     * @throws XmlMsgException
     * 
	 * This method is called by the digester when it finds the child bean
     */
	public void addChild(XmlTagBean child) throws XmlMsgException {	
		if(child instanceof StatusBean){
			_status = (StatusBean) child;
		}else if(child instanceof ExpdtCordSumBean){
			// Appends by copying into an array one longer, which keeps the arrival order.
			int len = (_children == null ? 0 : _children.length);
			ExpdtCordSumBean [] xc = new ExpdtCordSumBean[len+1];
			if(len > 0){
				System.arraycopy(_children,0,xc,0,len);
			}
			xc[len] = (ExpdtCordSumBean) child;
			_children = xc;
		}else{
			throw new XmlMsgException ( "Unrecognized child "+child.getBeanTag() );
		}
	}
	
	/**
	 * @return an ExpdtCordSumBean []
	 * method gets all of the ExpdtCordSumBeans for this beanlist
	 */
	public ExpdtCordSumBean[] getExpdtCordSumBeans() {
		// Returns the held array itself, so changes to it change this list.
		return _children;
	}

	/**
	 * @return Status
	 * method gets the Status Bean for this beanlist
	 */
	public StatusBean getStatusBean() {
		return _status;		
	}

	/**
	 * generates a print of the object information
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer(1024);
		buff.append("<").append(TAG_NAME).append(">\n");
		for (int i = 0; i < _children.length; i++) {
			buff.append("\t").append(_children[i].toString());
		}
		buff.append(_status.toString());
		buff.append("</").append(TAG_NAME).append(">\n");
		return buff.toString();
	}

	/* (non-Javadoc)
	 * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument#checkStatus(java.lang.String)
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		// Checks each record in order, then the list's own status. The first bad status throws and
		// skips the rest.
		for (int i = 0; i < _children.length; i++) {
			_children[i].checkStatus(lang_cd);
		}

		_status.checkStatus(lang_cd);
	}
}
