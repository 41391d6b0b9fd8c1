/*
 * Holds one line status entry, made of a stat_eff_ts timestamp, a user id and a description. It is
 * filled from a DOM node or from SAX attributes, and toString writes it back as XML. Both fill
 * paths first try the strict timestamp helper; when that throws, they reshape a value laid out as
 * yyyy-mm-dd-hh.mm.ss into JDBC escape form for Timestamp.valueOf. compareTo orders beans by that
 * timestamp, so arrays of them sort with Arrays.sort.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.utils.Utils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class LineStatBean extends ListEntryBean implements Comparable
{
    public static final String TAG_NAME = "hd:line_stat";
    
    public static String[] TAG_HANDLERS = 
    {
        TAG_NAME, LineStatBean.class.getName(),
        TAG_NAME+"_list_entry", LineStatBean.class.getName()
    };
    
    /**
     * compareTo reads this field directly from both beans, so every bean being sorted needs it
     * set.
     */
    Timestamp _statEffTs = null;
    static final String ATTR_statEffTs = "stat_eff_ts";
    String _userAudId = null;
    static final String ATTR_userAudId = "user_aud_id";
    String _sSvcStatDesc = null;
    static final String ATTR_sSvcStatDesc = "s_svc_stat_desc";

    public LineStatBean() {}
    
    public LineStatBean(Node node) throws XmlMsgException
    {
        processNode(node);
    }
    
    public void processNode(Node node) throws XmlMsgException
    {
        // The parent reads its part of the node before this class narrows it to an Element.
        super.processNode(node);
        Element root;
        if (node instanceof Document)
	    root = ((Document) node).getDocumentElement();
        else {
            try {
                root = (Element) node;
            }
            catch (ClassCastException cce) {
                throw new XmlMsgException("expected node to be an Element");
            }
        }
        
        _userAudId = Utils.getStringAttr(ATTR_userAudId, root);
        _sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc, root);
        try {
            // The helper is tried first, and only its XmlMsgException leads to the fallback
            // parsing below.
            _statEffTs = Utils.getTimestampAttr(ATTR_statEffTs, root);
        } catch (XmlMsgException xme) {
            // accept "yyyy-mm-dd-hh.mm.ss..." by converting it to JDBC timestamp form
            String ts = Utils.getStringAttr(ATTR_statEffTs, root);
            // The indexes assume the layout yyyy-mm-dd-hh.mm.ss: index 10 is the dash between date
            // and time, and 13 and 16 are the dots after the hour and minute. A dot at 13 marks
            // this layout, and a trimmed length of at least 20 requires at least one character
            // past those 19.
            if ((ts.trim().length() >= 20) && (ts.charAt(13) == '.')) {
                StringBuffer sb = new StringBuffer(ts);
                // These writes touch different indexes, so their order does not matter; the result
                // reads yyyy-mm-dd hh:mm:ss followed by the original fraction.
                sb.setCharAt(13, ':');
                sb.setCharAt(16, ':');
                sb.setCharAt(10, ' ');
                ts = sb.toString();
            }

            // Runs whether or not the string was reshaped. A value still not in JDBC escape form
            // makes Timestamp.valueOf throw IllegalArgumentException, which is unchecked and is
            // not wrapped in XmlMsgException.
            _statEffTs = Timestamp.valueOf(ts);
        }
        
    }
    
    public String getBeanTag()
    {
        // Returns the list-entry tag whatever isListEntry reports, while toString chooses between
        // the two forms.
        return TAG_NAME + "_list_entry";
    }

    public void setAttributes(String tagName, Attributes atts) throws XmlMsgException
    {
	super.setAttributes(tagName, atts);

        _userAudId = Utils.getStringAttr(ATTR_userAudId, atts);
        _sSvcStatDesc = Utils.getStringAttr(ATTR_sSvcStatDesc, atts);
        try {
            // Same fallback as processNode, applied to the SAX attribute values.
            _statEffTs = Utils.getTimestampAttr(ATTR_statEffTs, atts);
        } catch (XmlMsgException xme) {
            // accept "yyyy-mm-dd-hh.mm.ss..." by converting it to JDBC timestamp form
            String ts = Utils.getStringAttr(ATTR_statEffTs, atts);
            if ((ts.trim().length() >= 20) && (ts.charAt(13) == '.')) {
                StringBuffer sb = new StringBuffer(ts);
                sb.setCharAt(13, ':');
                sb.setCharAt(16, ':');
                sb.setCharAt(10, ' ');
                ts = sb.toString();
            }

            _statEffTs = Timestamp.valueOf(ts);
        }
    }

    public Timestamp getStatEffTs() throws AttributeNotSetException
    {
	// Getters throw AttributeNotSetException with the attribute name instead of returning null.
	if (_statEffTs == null)
            throw new AttributeNotSetException(ATTR_statEffTs + " not set");
        return _statEffTs;
    }

    public String getUserAudId() throws AttributeNotSetException
    {
	if (_userAudId == null)
            throw new AttributeNotSetException(ATTR_userAudId + " not set");
        return _userAudId;
    }

    public String getSvcStatDesc() throws AttributeNotSetException
    {
	if (_sSvcStatDesc == null)
            throw new AttributeNotSetException(ATTR_sSvcStatDesc + " not set");
        return _sSvcStatDesc;
    }

    public String toString()
    {
	FastStringBuffer buff = new FastStringBuffer();
	
	buff.append("<").append(TAG_NAME);
	if (isListEntry())
	    buff.append("_list_entry");
	buff.append(" ");
        
        // Timestamp.toString writes JDBC form, so a value read in the dotted layout is written
        // back with a space and colons.
        if (_statEffTs != null)
            buff.append(ATTR_statEffTs).append("='")
                .append(_statEffTs.toString())
                .append("' ");
        // Unlike the description below, the user id is written without escapeAttr.
        if (_userAudId != null)
            buff.append(ATTR_userAudId).append("='")
                .append(_userAudId.toString())
                .append("' ");
        if (_sSvcStatDesc != null)
            buff.append(ATTR_sSvcStatDesc).append("='")
                .append(Utils.escapeAttr(_sSvcStatDesc))
                .append("' ");
	// Parent attributes come last inside the same self-closing tag.
	buff.append(super.toString());
        
	buff.append("/>\n");
	return buff.toString();
    }
    
    // implement Comparable interface
    // this allows objects of this type to
    // be sorted with the standard Arrays sort.
    public int compareTo(Object obj) {
        // The cast throws ClassCastException for any other type. The order is ascending by
        // stat_eff_ts, so Arrays.sort puts the earliest status first.
        LineStatBean other = (LineStatBean)obj;
        return _statEffTs.compareTo(other._statEffTs);
    }

}
