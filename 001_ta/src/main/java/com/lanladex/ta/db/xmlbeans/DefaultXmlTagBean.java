/*
 * Records the tag name and SAX attributes passed to setAttributes, and gathers every child handed
 * to addChild into an array, returning them unchanged through the getters.
 */
package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import org.xml.sax.Attributes;

public class DefaultXmlTagBean extends ListEntryBean
{
    Attributes _attrs;
    XmlTagBean [] _children;
    String _tagName;

    public DefaultXmlTagBean()
    {
        _parent = null;
        _attrs = null;
        _children = null;
    }

    public void setAttributes(String tagName,Attributes atts)
        throws XmlMsgException
    {
        super.setAttributes(tagName,atts);
        _tagName = tagName;
        _attrs = atts;
    }

    public Attributes getAttributes()
    {
        return _attrs;
    }

    public void addChild(XmlTagBean child ) 
                    throws XmlMsgException
    {
        // _children starts as null, so the first add counts it as length 0; each add copies into a
        // new array one longer, e.g. a third child copies two.
        final int len = _children == null ? 0 : _children.length;
        final XmlTagBean[] xc = new XmlTagBean[len+1];
        if( len>0 )
            System.arraycopy(_children, 0, xc, 0, len);
        xc[len] = child;
        _children = xc;
    }

    /**
     * Returns null, not an empty array, until addChild has been called.
     */
    public XmlTagBean[] getChildren()
    {
        return _children;
    }

    /**
     * Null until setAttributes or setBeanTag supplies a tag.
     */
    public String getBeanTag()
    {
        return _tagName;
    }

    public void setBeanTag(String tag)
    {
        _tagName = tag;
    }
}
