package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

/** Base class for beans which manage a javabean definition of an
 * element in a stream of xml documents.
 *
 */
public abstract class XmlTagBeanBase implements XmlTagBean {

    /**
     * Null until setParent is called.
     */
    protected XmlTagBean _parent;
    
    /** Default implementation that throws an exception, since this method 
     * is only called when objects wish to support children
     * 
     * @param child     The child to be added
     * @throws XmlMsgException        Thrown if XmlTagBean is unable to handle this child
     */
    public void addChild(XmlTagBean child) throws XmlMsgException {
        // Any bean that accepts children must override this method.
        throw new XmlMsgException(getBeanTag()+" doesn't have children");
    }
    
    /** Default implementation that ignores the name and delegates to the
     * addChild(XmlTagBean child) method.
     *
     * @param child     The child to be added
     * @throws XmlMsgException        Thrown if XmlTagBean is unable to handle this child
     */
    public void addChild(String name, XmlTagBean child) throws XmlMsgException {
        // The name is discarded, so a subclass that overrides only the one-argument addChild also
        // handles named additions.
        addChild(child);
    }
    
    /** Returns the parent object to this object
     * 
     * @return      The parent of this object
     */
    public XmlTagBean getParent() {
        // Returns null if setParent was never called.
        return _parent;
    }
    
    /** Sets the parent object of this object
     * 
     * @param parent        The parent object of this object
     */
    public void setParent(XmlTagBean parent) {
        // Replaces any previous parent without checks. This does not register this bean as a child
        // of the parent.
        _parent = parent;
    }

    /** Receives notification of character data inside an element.
     *
     * <p>By default, do nothing.  Application writers may override this
     * method to take specific actions for each chunk of character data
     * (such as adding the data to a node or buffer, or printing it to
     * a file).</p>
     *
     * @param ch The characters.
     * @param start The start position in the character array.
     * @param length The number of characters to use from the
     *               character array.
     *
     */
    public void characters(char[] ch, int start, int length) throws XmlMsgException {
        //ignore
    }


    /** Receive notification of a processing instruction.
     *
     * <p>By default, do nothing.  Application writers may override this
     * method in a subclass to take specific actions for each
     * processing instruction, such as setting status variables or
     * invoking other methods.</p>
     *
     * @param target The processing instruction target.
     * @param data The processing instruction data, or null if none is supplied.
     *
     */
    public void processingInstruction(String target, String data) throws XmlMsgException {
        // ignore
    }

}
