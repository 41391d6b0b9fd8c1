/*
 * Holds one row of attribute values from an hd:bsc_instl element and writes them back out as a
 * self-closing XML element in toString. The values come either from a DOM node through processNode
 * or from SAX attributes through setAttributes. Both read paths call the superclass first and then
 * overwrite all six fields, so a later call replaces values left by an earlier one. The getters
 * turn a null field into AttributeNotSetException, so callers must catch it or ask only for fields
 * known to be filled.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class BscInstlBean extends ListEntryBean {

	public static final String TAG_NAME = "hd:bsc_instl";
	/**
	 * Flat array of a tag name followed by its handler class name; the plain tag and its
	 * _list_entry form are both paired with this class.
	 */
	public static String[] TAG_HANDLERS = new String[] {
	    TAG_NAME,
	    BscInstlBean.class.getName(),
		TAG_NAME + "_list_entry",
		BscInstlBean.class.getName()
	};

	/**
	 * Each value has a nullable field next to the attribute name used both to read it and to write
	 * it in toString; null means not set, and the getter reports that as AttributeNotSetException.
	 */
	Integer _custOrdNbr = null;
	static final String ATTR_custOrdNbr = "cust_ord_nbr";

	Integer _instlLineNbr = null;
	static final String ATTR_instlLineNbr = "instl_line_nbr";

	Integer _bscInstlItemNbr = null;
	static final String ATTR_bscInstlItemNbr = "bsc_instl_item_nbr";

	String _strNbr = null;
	static final String ATTR_strNbr = "str_nbr";

	Integer _prtSeqNbr = null;
	static final String ATTR_prtSeqNbr = "prt_seq_nbr";

	String _bscInstlDesc = null;
	static final String ATTR_bscInstlDesc = "bsc_instl_desc";


	public BscInstlBean() {
	}

	/**
	 * Builds the bean directly from a DOM node, so any XmlMsgException from processNode, such as
	 * for a non-Element node, escapes from the constructor.
	 */
	public BscInstlBean(Node node) throws XmlMsgException {
		processNode(node);
	}

	public void processNode(Node node) throws XmlMsgException {
		// The superclass reads the node before the cast below, so it receives the original
		// Document or Element unchanged.
		super.processNode(node);

		Element root = null;
		// A whole Document is narrowed to its root element; any other node must be an Element, and
		// a text or attribute node fails the cast and is reported as XmlMsgException.
		if (node instanceof Document) {
			Document doc = (Document) node;
			root = doc.getDocumentElement();
		} else {
			try{ root = (Element) node; } 
            catch(ClassCastException cce){
				throw new XmlMsgException("expected node to be an Element");
			}
		}

			// Every field is reassigned rather than merged, so a field missing from this element
			// takes whatever the Utils helper returns for an absent attribute.
			_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, root);
			_instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, root);
			_bscInstlItemNbr = Utils.getIntegerAttr(ATTR_bscInstlItemNbr, root);
			_strNbr = Utils.getStringAttr(ATTR_strNbr, root);
			_prtSeqNbr = Utils.getIntegerAttr(ATTR_prtSeqNbr, root);
			_bscInstlDesc = Utils.getStringAttr(ATTR_bscInstlDesc, root);

	}
		
	/**
	 * Always returns the _list_entry form, while toString chooses the plain or _list_entry tag
	 * from isListEntry.
	 */
	public String getBeanTag() {
		return TAG_NAME + "_list_entry";
	}

	public void setAttributes(String tagName, Attributes atts) throws XmlMsgException {
		// Attributes path: fills the same six fields as processNode from the SAX attribute set,
		// after the superclass call.
		super.setAttributes(tagName, atts);

		_custOrdNbr = Utils.getIntegerAttr(ATTR_custOrdNbr, atts);
		_instlLineNbr = Utils.getIntegerAttr(ATTR_instlLineNbr, atts);
		_bscInstlItemNbr = Utils.getIntegerAttr(ATTR_bscInstlItemNbr, atts);
		_strNbr = Utils.getStringAttr(ATTR_strNbr, atts);
		_prtSeqNbr = Utils.getIntegerAttr(ATTR_prtSeqNbr, atts);
		_bscInstlDesc = Utils.getStringAttr(ATTR_bscInstlDesc, atts);

	}

	/**
	 * Every getter follows this pattern: a null field throws AttributeNotSetException naming the
	 * XML attribute, otherwise the stored object is returned.
	 */
	public Integer getCustOrdNbr() throws AttributeNotSetException{
	    if(_custOrdNbr == null){
            throw new AttributeNotSetException(
                "cust_ord_nbr not set");
        }
		return _custOrdNbr;
	}
	
	public Integer getInstlLineNbr() throws AttributeNotSetException{
	    if(_instlLineNbr == null){
            throw new AttributeNotSetException(
                "instl_line_nbr not set");
        }
		return _instlLineNbr;
	}
	
	public Integer getBscInstlItemNbr() throws AttributeNotSetException{
	    if(_bscInstlItemNbr == null){
            throw new AttributeNotSetException(
                "bsc_instl_item_nbr not set");
        }
		return _bscInstlItemNbr;
	}
	
	public String getStrNbr() throws AttributeNotSetException{
	    if(_strNbr == null){
            throw new AttributeNotSetException(
                "str_nbr not set");
        }
		return _strNbr;
	}
	
	public Integer getPrtSeqNbr() throws AttributeNotSetException{
	    if(_prtSeqNbr == null){
            throw new AttributeNotSetException(
                "prt_seq_nbr not set");
        }
		return _prtSeqNbr;
	}
	
	public String getBscInstlDesc() throws AttributeNotSetException{
	    if(_bscInstlDesc == null){
            throw new AttributeNotSetException(
                "bsc_instl_desc not set");
        }
		return _bscInstlDesc;
	}
	

	/**
	 * Writes a self-closing element with single-quoted attributes and skips null fields; with
	 * _custOrdNbr 12, _prtSeqNbr 3 and isListEntry true, the result starts
	 * "<hd:bsc_instl_list_entry cust_ord_nbr='12' prt_seq_nbr='3' " and ends with super.toString()
	 * and "/>\n".
	 */
	public String toString() {
		FastStringBuffer buff = new FastStringBuffer();
		buff.append("<").append(TAG_NAME);
		if (isListEntry()){
			buff.append("_list_entry");
		}
		buff.append(" ");

		if(_custOrdNbr != null){
			buff.append(ATTR_custOrdNbr).append("='").append(_custOrdNbr.toString()).append("' ");
		}

		if(_instlLineNbr != null){
			buff.append(ATTR_instlLineNbr).append("='").append(_instlLineNbr.toString()).append("' ");
		}

		if(_bscInstlItemNbr != null){
			buff.append(ATTR_bscInstlItemNbr).append("='").append(_bscInstlItemNbr.toString()).append("' ");
		}

		// The two String fields pass through Utils.escapeAttr before they are placed inside the
		// single quotes; the Integer fields are written with toString.
		if(_strNbr != null){
			buff.append(ATTR_strNbr).append("='").append(Utils.escapeAttr(_strNbr)).append("' ");
		}

		if(_prtSeqNbr != null){
			buff.append(ATTR_prtSeqNbr).append("='").append(_prtSeqNbr.toString()).append("' ");
		}

		if(_bscInstlDesc != null){
			buff.append(ATTR_bscInstlDesc).append("='").append(Utils.escapeAttr(_bscInstlDesc)).append("' ");
		}

		// Superclass output comes after this class's attributes and before "/>", so anything it
		// returns lands inside the start tag.
		buff.append(super.toString());
		buff.append("/>\n");

		return buff.toString();

	}

}
