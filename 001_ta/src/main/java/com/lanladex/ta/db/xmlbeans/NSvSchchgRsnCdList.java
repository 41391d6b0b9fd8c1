/*
 * Collects hd:n_sv_schchg_rsn_cd list entries plus one StatusBean into a list document.
 * processNode builds it in one pass from a DOM tree, and addChild builds it one bean at a time.
 * toString writes the entries and then the status inside the list tag, and checkStatus checks each
 * entry before the status.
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

public class NSvSchchgRsnCdList extends XmlTagBeanBase implements XmlDocument 
{
    public static final String TAG_NAME = "hd:n_sv_schchg_rsn_cd_list";
    public static String [] TAG_HANDLERS =
    {
	TAG_NAME, NSvSchchgRsnCdList.class.getName(),
	"hd:n_sv_schchg_rsn_cd", NSvSchchgRsnCdBean.class.getName(),
    	"hd:n_sv_schchg_rsn_cd_list_entry", NSvSchchgRsnCdBean.class.getName(),
    	"hd:stat", StatusBean.class.getName()
    };

    /**
     * Starts as an empty array rather than null, so toString and checkStatus work on a list that
     * was never loaded.
     */
    protected NSvSchchgRsnCdBean[] _beans = new NSvSchchgRsnCdBean[0];
    protected StatusBean _status = new StatusBean();

    public void processNode(Node n) throws XmlMsgException
    {
	Element e = null;

	if ( n instanceof Document )
	{
	    e = ((Document)n).getDocumentElement();
	}
	else
	{
	    try
	    {
		e = (Element) n;
	    }
	    catch ( ClassCastException cce )
	    {
		throw new XmlMsgException("expected node to be an Element");
	    }
	}
	// Matches descendants at any depth in document order, and only the _list_entry name, so plain
	// hd:n_sv_schchg_rsn_cd elements are not collected here.
	NodeList node_list = e.getElementsByTagName("hd:n_sv_schchg_rsn_cd_list_entry");
	_beans = new NSvSchchgRsnCdBean[node_list.getLength()];
	for ( int i=0; i < _beans.length; i++ )
	{
	    Node n1 = node_list.item(i);
	    _beans[i] = new NSvSchchgRsnCdBean(n1);
	}
	
        node_list = e.getElementsByTagName("hd:stat");
	// Only the first hd:stat found is used. With none, the status resets to a default bean instead
	// of keeping the previous one.
	if ( node_list.getLength() == 0 )
	{
	    _status = new StatusBean();
	}
	else
	{
	    _status = new StatusBean(node_list.item(0));
	}
    }

    public void setAttributes(String uri, Attributes att)
    throws XmlMsgException
    {
	// cant have attributes.
    }

    public String getBeanTag()
    {
	return TAG_NAME;
    }

    public void addChild(XmlTagBean child) throws XmlMsgException
    {
	if ( child instanceof StatusBean )
	{
	    // A later status child replaces the earlier one.
	    _status = (StatusBean)child;
	}
	else if ( child instanceof NSvSchchgRsnCdBean )
	{
	    // Grows the array by one slot per entry, copying the old contents, so arrival order is
	    // kept; n entries cost about n²/2 element copies.
	    int len = (_beans==null?0:_beans.length);
	    NSvSchchgRsnCdBean [] xc = new NSvSchchgRsnCdBean [ len + 1 ];
	    if ( len > 0 )
	    {
		System.arraycopy(_beans,0, xc,0, len);
	    }
	    xc[len] = (NSvSchchgRsnCdBean ) child;
	    _beans = xc;
	}
	else
	{
	    throw new XmlMsgException("Unrecognized child "+child.getBeanTag());
	}
    }

    /**
     * Returns the live array itself, so writes to its slots change this list.
     */
    public NSvSchchgRsnCdBean[] getNSvSchchgRsnCdBeans()
    {
	return _beans;
    }

    public StatusBean getStatusBean()
    {
	return _status;
    }

    public String toString()
    {
	FastStringBuffer buff = new FastStringBuffer(1024);
	buff.append("<").append(TAG_NAME).append(">\n");

	for ( int i=0; i < _beans.length; i++ )
	{
	    buff.append("\t").append(_beans[i].toString());
	}
	buff.append(_status.toString());
	buff.append("</").append(TAG_NAME).append(">\n");
	return buff.toString();
    }

    public void checkStatus(String lang_cd) throws StatusException
    {
	// A StatusException from any entry ends the loop, and then later entries and the list's own
	// status go unchecked.
	for ( int i=0; i < _beans.length; i++ )
	{
	    _beans[i].checkStatus(lang_cd);
	}
	_status.checkStatus(lang_cd);
    }

}
