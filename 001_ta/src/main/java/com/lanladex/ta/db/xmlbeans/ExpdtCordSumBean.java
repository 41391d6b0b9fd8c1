package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.StatusException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Holds one header, the detail rows in document order, and a status.
 */
public class ExpdtCordSumBean extends XmlTagBeanBase implements XmlDocument {
	public static final String TAG_NAME = "hd:expdt_cord";
	public static final String[] TAG_HANDLERS = {
		"hd:" + "expdt_cord",	 
		ExpdtCordSumBean.class.getName(),
		"hd:" + "expdt_cord_hdr",
		ExpdtCordHdrBean.class.getName(),
		"hd:" + "expdt_cord_hdr_list_entry",
		ExpdtCordHdrBean.class.getName(),
		"hd:" + "expdt_cord_dtl",
		ExpdtCordDtlBean.class.getName(),
		"hd:" + "expdt_cord_dtl_list_entry",
		ExpdtCordDtlBean.class.getName(),
		"hd:" + "stat",
		StatusBean.class.getName()
	};


	//The field, not the List	
	ExpdtCordHdrBean _expdtCordHdrBean = null;
	ExpdtCordDtlBean[] _expdtCordDtlBean = null;
			
	StatusBean _status = null;

    /**
     * Starts with non-null empty parts, so checkStatus and toString can run before anything is
     * added.
     */
    public ExpdtCordSumBean(){
    	_expdtCordHdrBean = new ExpdtCordHdrBean();
    	_expdtCordDtlBean = new ExpdtCordDtlBean[0];
    	_status = new StatusBean();
    }
    
	/**
	 * Builds the bean from a DOM node.
	 * 
	 * @param childNodes 
	 * @throws XmlMsgException
	 */
	public ExpdtCordSumBean(Node childNodes) throws XmlMsgException {
		this();
		processNode(childNodes);
	}
	
	public void processNode (Node node) throws XmlMsgException {
		//	 Processes the node that is passed in, and sets the instance data accordingly		
		Element root = null;
		if(node instanceof Document) {
			Document doc = (Document) node;
			root = doc.getDocumentElement();
		} else {
			try {
				root = (Element) node;
			} catch(ClassCastException cce) {
				throw new XmlMsgException(" SumBean: expected node to be an Element");
			}
		}
		// The scan starts at the root's first child, and sibling elements are visited in order.
		Node nd = root.getFirstChild();
		processElement(nd, root);
	}


	/**
	 * checkStatus method to be used if the meaningful message needs to
	 * obtained when the status obtained is not good.
	 * 
	 * Call this method from a try block. When the status is not good, a
	 * StatusException is thrown, and the caller may obtain the status, 
	 * the status code and the message thru this exception.
	 */
	public void checkStatus(String lang_cd) throws StatusException {
		// Checks the header first, then each detail row, then this bean's own status. The first
		// bad status throws and stops the rest.
		_expdtCordHdrBean.checkStatus(lang_cd);
		for(int i=0;i<_expdtCordDtlBean.length;i++){
			_expdtCordDtlBean[i].checkStatus(lang_cd);
		}
		_status.checkStatus(lang_cd);
	}

	/* (non-javadoc)
	 * @see com.lanladex.ta.aa.messaging.xml.interfaces.XmlTagBean#setAttributes(java.lang.String, org.xml.sax.Attributes)
	 */
	public void setAttributes(String tagName, Attributes atts)
			throws XmlMsgException {
		//this is empty, because this bean is actually only a dummy container
	}

	public String getBeanTag() {
		return TAG_NAME;
	}

	/**
	 * @param child
	 *            the XmlTagBean that the caller is expecting
	 * @throws XmlMsgException
	 */
	public void addChild(XmlTagBean child) throws XmlMsgException {
		//This method is called by the digester when it finds the child bean
		if(child instanceof StatusBean){
			_status = (StatusBean) child;
		}else if(child instanceof ExpdtCordDtlBean){
			// Grows the array by one and copies the old rows, so arrival order is kept. For
			// example, with 2 rows the new array has length 3 and the child goes at index 2.
			int len = (_expdtCordDtlBean == null ? 0 : _expdtCordDtlBean.length);
			ExpdtCordDtlBean [] xc = new ExpdtCordDtlBean[len+1];
			if(len > 0){
				System.arraycopy(_expdtCordDtlBean, 0, xc, 0, len);
			}
			xc[len] = (ExpdtCordDtlBean) child;
			_expdtCordDtlBean = xc;
		}else if(child instanceof ExpdtCordHdrBean){
			_expdtCordHdrBean = (ExpdtCordHdrBean)child;
		}else{
			throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
		}

	}
	

	/**
	 * @param nd The Node thats obtained from the DocumentElement
	 * @throws XmlMsgException
	 */
	void processElement(Node nd, Element root) throws XmlMsgException{
		// Walks siblings in a loop, skipping non-element nodes. Each element visited rebuilds the
		// detail array from the expdt_cord_dtl descendants of root. The step to the next sibling
		// below passes the current element as root.
		while(nd != null){
		int ndType = nd.getNodeType();
		if(ndType != Node.ELEMENT_NODE){
			nd = nd.getNextSibling();
		}
		else{
			Element node = null;
			try{
				node = (Element) nd;
			}catch (ClassCastException ex){
				throw new XmlMsgException(" SumBean: expected node type of Element: "+nd.getNodeName());
			}
			try{
				String name = node.getTagName();
				NodeList rows = root.getElementsByTagName("hd:"+"expdt_cord_dtl");
				// Sets an empty array only when none exists yet. If an earlier element already
				// filled the rows, an empty search keeps them.
				if(_expdtCordDtlBean == null && rows.getLength() <= 0){
					_expdtCordDtlBean = new ExpdtCordDtlBean[0];
				}
				if(rows.getLength()>0){
					_expdtCordDtlBean = new ExpdtCordDtlBean[rows.getLength()];
					for (int i =0; i < _expdtCordDtlBean.length; i++) {
						Node n = rows.item(i);
						_expdtCordDtlBean[i] = new ExpdtCordDtlBean(n);
					}
				}
				// The tag name match ignores case.
				if(name.equalsIgnoreCase("hd:"+"expdt_cord_hdr")){
					_expdtCordHdrBean = new ExpdtCordHdrBean(node);
				}
				
				// A stat element is used itself, else only the first stat descendant of this
				// element is used. The status is replaced only when one is found, so the last one wins.
				NodeList stat = node.getElementsByTagName("hd:stat");
				if(name.equalsIgnoreCase("hd:stat")){
					_status = new StatusBean(node);
				}else if(stat.getLength() > 0){
					_status = new StatusBean(stat.item(0));
				}

				nd = node.getNextSibling();
				root = node;
				
			}catch (DOMException ex){
				// DOM errors are rethrown as XmlMsgException with the cause attached.
				throw new XmlMsgException ("error processing element",ex);
			}
		}
		}
		
	}

	public ExpdtCordHdrBean getExpdtCord()
	{ 
		return _expdtCordHdrBean;
	}
	
	public ExpdtCordDtlBean[] getExpdtCordDtlBeans()
	{ 
		return _expdtCordDtlBean;
	}
	
	public StatusBean getStatusBean()
	{ 
		return _status;
	}
	
    
	public String toString() {
		FastStringBuffer fsb = new FastStringBuffer(2048);
		fsb.append("<").append(TAG_NAME).append(">\n");
		
		fsb.append(_expdtCordHdrBean.toString()).append("\n");
		for(int i = 0; i < _expdtCordDtlBean.length;i++){
			fsb.append("\t").append(_expdtCordDtlBean[i].toString());
		}

		fsb.append(_status.toString()).append("\n");
		fsb.append("</").append(TAG_NAME).append(">\n");
		return fsb.toString();
	}
}
