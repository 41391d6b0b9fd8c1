/*
 * Collects hd:opt_instl rows into an array of OptInstlBean plus one StatusBean for an
 * hd:opt_instl_list document. processNode builds everything at once from a DOM tree, replacing
 * earlier content, while addChild grows the same fields one child at a time. toString writes the
 * rows and then the status, and checkStatus checks each row before the list status.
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

public class OptInstlList extends XmlTagBeanBase implements XmlDocument
{    
    public final static String TAG_NAME = "hd:opt_instl_list";
    /**
     * Tag name and class name pairs for the list, both row tag forms and the status element.
     */
    public static final String[] TAG_HANDLERS = {TAG_NAME, OptInstlList.class.getName(),
            OptInstlBean.TAG_NAME, OptInstlBean.class.getName(),
            OptInstlBean.TAG_NAME+"_list_entry", OptInstlBean.class.getName(),
    		"hd:stat", StatusBean.class.getName()};

    /**
     * Starts as an empty array so toString and checkStatus work before any row is added.
     */
    protected OptInstlBean[] _children = new OptInstlBean[0];

	protected StatusBean _status = new StatusBean();
    
    public void processNode(Node node) throws XmlMsgException
    {
        Element root;
        
        if(node instanceof Document)
        {
            root = ((Document)node).getDocumentElement();
        }
        else
        {
            try
            {
                root = (Element)node;
            }
            catch(ClassCastException cce)
            {
                throw new XmlMsgException("expected node to be an Element");
            }
        }

        // Matches descendants at any depth, in both the _list_entry form and the plain
        // hd:opt_instl form. The _list_entry rows come first.
        NodeList rows = root.getElementsByTagName(OptInstlBean.TAG_NAME+"_list_entry");
        NodeList plainRows = root.getElementsByTagName(OptInstlBean.TAG_NAME);

        // Sized for both row forms, so 2 list-entry rows and 3 plain rows give length 5 with the
        // plain rows at indexes 2, 3 and 4.
        _children = new OptInstlBean[rows.getLength() + plainRows.getLength()];
        for (int i = 0; i < rows.getLength(); i++)
        {
            Node n = rows.item(i);
            _children[i] = new OptInstlBean(n);
        }
        for (int i = 0; i < plainRows.getLength(); i++)
        {
            _children[rows.getLength() + i] = new OptInstlBean(plainRows.item(i));
        }
		
		// Check for Status
		NodeList status = root.getElementsByTagName("hd:stat");
		// Without an hd:stat element the status is reset to a new empty StatusBean rather than
		// kept from before.
		if( status.getLength() == 0 )
		{
			_status = new StatusBean();
		}
		else 
		{
            // Only the first hd:stat found under the root, in document order, is used.
            _status = new StatusBean(status.item(0));
    	}
    }
    
    /**
     * The list element carries no attributes that are read.
     */
    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
    }

    public String getBeanTag()
    {
        return TAG_NAME;
    }
    
    /**
     * A StatusBean replaces the current status, so the last one added wins; an OptInstlBean is
     * appended; any other child is rejected.
     */
    public void addChild(XmlTagBean child) throws XmlMsgException
    {
		if( child instanceof StatusBean )
    	{
			_status = (StatusBean)child;
		}
		else if( child instanceof OptInstlBean )
    	{
	        // The array grows by one on each call, so with 2 rows a new array of 3 is made, the 2
	        // copied and the child put at index 2.
	        int len = _children == null ? 0 : _children.length;
	        OptInstlBean[] xc = new OptInstlBean[len + 1];
	        if (len > 0) System.arraycopy(_children, 0, xc, 0, len);
	        xc[len] = (OptInstlBean)child;
	        _children = xc;
		}
		else
		{
            throw new XmlMsgException("Unrecognized child " + child.getBeanTag());
		}
    }
    
    public OptInstlBean[] getOptInstlBeans()
    {
        return _children;
    }
    
	public StatusBean getStatusBean()
    {
    	return _status;
    }

    public String toString()
    {
        FastStringBuffer buff = new FastStringBuffer(1024);

        buff.append("<").append(TAG_NAME).append(">\n");
        // Each row is prefixed by a tab; its own toString already ends with a newline.
        for (int i = 0; i < _children.length; i++)
        {
            buff.append("\t").append(_children[i].toString());
        }
        buff.append(_status.toString());
        buff.append("</").append(TAG_NAME).append(">\n");
        return buff.toString();
    }
    
    public void checkStatus(String lang_cd) throws StatusException
    {
        // Rows are checked in array order and then the list status, so the first StatusException
        // thrown stops the rest.
        for (int i = 0; i < _children.length; i++)
        {
            _children[i].checkStatus(lang_cd);
        }
        _status.checkStatus(lang_cd);
    }
}
