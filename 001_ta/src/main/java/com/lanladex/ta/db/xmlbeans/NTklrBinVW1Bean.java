/*
 * Combines a TklrBinBean and an NTklrBinBean into one joined row. Both sub-beans are created up
 * front and filled from the same node, or the same attribute set, that this bean's superclass
 * reads, so each picks out its own attributes. Callers reach the values through the two getters.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import org.w3c.dom.Node;
import org.xml.sax.Attributes;

public class NTklrBinVW1Bean extends ListEntryBean
{
/**
 * This tag name already ends in "_list_entry", and getBeanTag, toString and the handler table add
 * the suffix again.
 */
public static final String TAG_NAME = "hd:n_tklr_bin_vw1_list_entry";
public static String[] TAG_HANDLERS =
    {
        NTklrBinVW1Bean.TAG_NAME, NTklrBinVW1Bean.class.getName(),
        NTklrBinVW1Bean.TAG_NAME + "_list_entry", NTklrBinVW1Bean.class.getName(),
        "hd:tklr_bin", TklrBinBean.class.getName(),
        "hd:tklr_bin_list_entry", TklrBinBean.class.getName(),
        "hd:n_tklr_bin", NTklrBinBean.class.getName(),
        "hd:n_tklr_bin_list_entry", NTklrBinBean.class.getName()
    };
/**
 * Created with the object, so the getters return a bean even before any node is processed.
 */
TklrBinBean _tklrBinBean = new TklrBinBean();
NTklrBinBean _nTklrBinBean = new NTklrBinBean();
public NTklrBinVW1Bean(){}
public NTklrBinVW1Bean(Node node)
        throws XmlMsgException
{
    processNode(node);
    
}
/**
 * The same node carries the attributes of both joined beans.
 */
public void processNode(Node node) throws XmlMsgException
{
    // Order is superclass, then TklrBinBean, then NTklrBinBean, and each reads the whole node by
    // itself.
    super.processNode(node);
    _tklrBinBean.processNode(node);
    _nTklrBinBean.processNode(node);
}
public String getBeanTag()
{
    return TAG_NAME + "_list_entry";
}
/**
 * Reads the attributes of this bean and of both joined beans
 * from the attributes of a parsed tag.
 */
public void setAttributes(String tagName, Attributes atts)
    throws XmlMsgException
{
    super.setAttributes(tagName, atts);
    _tklrBinBean.setAttributes(tagName, atts);
    _nTklrBinBean.setAttributes(tagName, atts);
}

public TklrBinBean getTklrBinBean()
{
    return _tklrBinBean;
}

public NTklrBinBean getNTklrBinBean()
{
    return _nTklrBinBean;
}

/**
 * The default toString() implementation to print the matching xml.
 */
public String toString()
{
    // After the space, the toString output of each sub-bean is placed inside this opening tag,
    // followed by the superclass text and "/>".
    FastStringBuffer buff = new FastStringBuffer();
    buff.append("<").append(TAG_NAME);
    if(this.isListEntry())
        buff.append("_list_entry");
    buff.append(" ");
    buff.append(_tklrBinBean.toString());
    buff.append(_nTklrBinBean.toString());

    buff.append(super.toString());
    buff.append("/>\n");
    return buff.toString();
}

}
