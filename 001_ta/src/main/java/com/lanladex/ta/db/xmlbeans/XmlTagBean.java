package com.lanladex.ta.db.xmlbeans;

import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;

import org.xml.sax.Attributes;

/** This interface is used to loosely define a class which is
 * able to manage a javabean definition of an element in a stream of
 * xml documents.
 *
 */
public interface XmlTagBean {

    /** Called when this object has been created from a SAX parsing
     * operation.  The attributes of that element are passed here
     * so that they can be managed by the object.<br><br>
     *
     * If this object is mapped to this flow:
     *    &lt;tag-name alfa="zulu"/><br>
     * Or this flow:
     *    &lt;tag-name alfa="zulu"&lt;/tag-name&gt;
     * Then the following method will be called at this time:
     *    bean.setAttributes("tag-name",attrs);
     *
     *
     * @param name      The name of the tag this bean has been mapped to by
     * its package implementation (may be different from it's class name)
     * @param attrs     The attributes of this bean
     */
    void setAttributes(String name, Attributes attrs) throws XmlMsgException;

    /** Adds a child object to the parent object
     *
     * @param child     The child to be added
     * @throws XmlMsgException        Thrown if XmlTagBean is unable to handle this child
     */
    void addChild(XmlTagBean child) throws XmlMsgException;

    /** Adds a child object to the parent object
     *
     * @param child     The child to be added
     * @throws XmlMsgException        Thrown if XmlTagBean is unable to handle this child
     */
    void addChild(String name, XmlTagBean child) throws XmlMsgException;

    /** Returns the parent object to this object
     *
     * @return      The parent of this object
     */
    XmlTagBean getParent();

    /** Sets the parent object of this object
     *
     * @param parent        The parent object of this object
     */
    void setParent(XmlTagBean parent);

    /** Returns the name of the mapped tag which this object handles
     *
     * @return          The name of the mapped tag which this object handles
     */
    String getBeanTag();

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
    public void characters(char[] ch, int start, int length) throws XmlMsgException;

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
    public void processingInstruction(String target, String data) throws XmlMsgException;

}
