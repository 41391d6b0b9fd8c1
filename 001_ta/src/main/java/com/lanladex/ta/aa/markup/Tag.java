package com.lanladex.ta.aa.markup;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * A Tag is a simple representation of a String-based tag such as &lt;script&gt; or
 * &lt;font size=10&gt; or just a string. A Tag may contain strings, other objects or child tags.
 * Attribute values are written exactly as given; no quotes are inserted.
 * When adding attributes, the value must look as follows:<br>
 * <code>Tag t = new Tag("font", "helloWorld");<br>
 * t.set("FACE", Tag.quote("Arial"));<br>
 * t.set("COLOR", "darkgray");
 * </code><br>
 */
public class Tag implements MarkupConstants {

    private List mContents;

    private String mName;

    private List mAttrNames;

    private List mAttrValues;

    private boolean mBreakLineForTag = true;

    /**
     * Creates a Tag with no child nor parent tag.
     * @param aName the tag name like font or body.
     */
    public Tag(String aName) {
        super();
        mName = aName;
        mContents = new ArrayList();
    }

    /**
     * Creates a Tag with the specified object contained
     * @param aName the name of the tag, like body
     * @param aContent the content of this tag. Can be another tag, or something
     * like java.lang.Integer. Cannot be null.
     */
    public Tag(String aName, Object aContent) {
        this(aName);
        add(aContent);
    }

    /**
     * Gets the name of this tag. For example, a font tag might return font
     * @return the name of this tag or null if no tag name was specified
     */
    public String getName() {
        return mName;
    }

    private void asserter(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Gets the contained objects. Changes made to the List are reflected in the real thing.
     */
    protected List getContents() {
        return mContents;
    }

    /**
     * Adds an object to this list
     * @return always returns this, so calls can be chained:
     * <code>myFooTag.add("fred").add(new Integer(7)).add("joe");</code>
     * @throws IllegalArgumentException if the content is null.
     */
    public Tag add(Object aContent) {
        asserter(aContent != null, "content cannot be null");
        mContents.add(aContent);
        return this;
    }

    /**
     * Sets an attribute with the given name and value. If that attribute already exists as a name
     * then replaces the value with the new value.<br>
     * If values need quotes, add them as you see above in the example.
     * <br>
     * The following method chaining may be done:<br>
     * <code>
     * Tag fon = new Tag("font", "fontstuff");<br>
     * fon.set("SIZE", "12").set("COLOR", "square");
     * </code>
     * @param aAttributeName the name of the attribute. Cannot be null
     * @param aAttributeValue the value of the attribute. Cannot be null
     * @return if successful, just returns this.
     * @throws IllegalArgumentException if the name or the value is null.
     */
    public Tag set(String aAttributeName, Object aAttributeValue) {
        asserter(aAttributeName != null, "attribute name cannot be null");
        asserter(aAttributeValue != null, "attribute value cannot be null");
        int i;
        if (mAttrNames == null) {
            mAttrNames = new ArrayList();
        }
        if (mAttrValues == null) {
            mAttrValues = new ArrayList();
        }
        i = mAttrNames.indexOf(aAttributeName);
        if (i == -1) {
            mAttrNames.add(aAttributeName);
            mAttrValues.add(aAttributeValue);
        }
        else {
            mAttrNames.set(i, aAttributeName);
            mAttrValues.set(i, aAttributeValue);
        }
        return this;
    }

    /**
     * Gets a attribute previously set by the <code>set(String,Object)</code>method if that attribute
     * has been set, or null if the attribute does not exist.
     * @param aAttributeName the name of the attribute.
     */
    public Object get(String aAttributeName) {
        if (mAttrNames == null) {
            return null;
        }
        
        // Names and values are kept in parallel lists
        int i = mAttrNames.indexOf(aAttributeName);
        if (i != -1) {
            return mAttrValues.get(i);
        }
        return null;
    }

    /**
     * Sets this tag and all inner tags to wrap to the new value passed.
     */
    public void setBreakLineForTag(boolean shouldBreakLine) {
        Iterator it = mContents.iterator();
        Object cont;
        while (it.hasNext()) {
            cont = it.next();
            if (cont instanceof Tag) {
                ((Tag) cont).setBreakLineForTag(shouldBreakLine);
            }
        }
        mBreakLineForTag = shouldBreakLine;
    }

    /**
     * Gets if we will be wrapping
     */
    public boolean getBreakLineForTag() {
        return mBreakLineForTag;
    }

    private void writePrefix(Writer aWriter) throws IOException {
        // So we can fit on one line when printing, we may not want to insert a newline
        if (mBreakLineForTag) {
            aWriter.write(CR);
        }
        aWriter.write(LEFT_BRACKET);
        aWriter.write(mName);
        if ((mAttrNames != null) || (mAttrValues != null)) {
            for (int i = 0; i < mAttrNames.size(); i++) {
                aWriter.write(SPACE);
                aWriter.write(mAttrNames.get(i).toString());
                aWriter.write(EQUALS);
                aWriter.write(mAttrValues.get(i).toString());
            }
        }
        aWriter.write(RIGHT_BRACKET);
    }

    /**
     * Writes the internal content to the writer recursively.
     * @param aWriter Not null.
     */
    public void write(Writer aWriter) throws IOException {
        writePrefix(aWriter);
        Iterator it = mContents.iterator();
        Object cont;
        while (it.hasNext()) {
            cont = it.next();
            if (cont instanceof Tag) {
                ((Tag) cont).write(aWriter);
            }
            else {
                aWriter.write(cont.toString());
            }
        }
        writeSuffix(aWriter);
    }

    /**
     * Gets an iterator for the Contents
     */
    public Iterator iterator() {
        // Hide our implementation
        return mContents.iterator();
    }

    private void writeSuffix(Writer aWriter) throws IOException {
        aWriter.write(LEFT_BRACKET);
        aWriter.write(FORWARD_SLASH);
        aWriter.write(mName);
        aWriter.write(RIGHT_BRACKET);
        // So we can fit on one line when printing, we may not want to insert a newline
        if (mBreakLineForTag) {
            aWriter.write(CR);
        }
    }

    /**
     * Reconstruct this tag, and it's contents within angle braces
     * @return non-null representation of this tag.
     */
    public String toString() {
        StringBuffer sb;
        sb = new StringBuffer();
        if (mBreakLineForTag) {
            sb.append(CR);
        }
        sb.append(LEFT_BRACKET);
        sb.append(mName);
        if ((mAttrNames != null) || (mAttrValues != null)) {
            for (int i = 0; i < mAttrNames.size(); i++) {
                sb.append(SPACE);
                sb.append(mAttrNames.get(i));
                sb.append(EQUALS);
                sb.append(mAttrValues.get(i));
            }
        }
        sb.append(RIGHT_BRACKET); 
  
        Iterator it = mContents.iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
        } 
     
        sb.append(LEFT_BRACKET);
        sb.append(FORWARD_SLASH); 
        sb.append(mName); 
        sb.append(RIGHT_BRACKET);
        // So we can fit on one line when printing, we may not want to insert a newline
        if (mBreakLineForTag) {
            sb.append(CR);
        }
 
        return sb.toString();
    }

    /**
     * Determines if this Tag is empty
     * @return true if there is no contents
     */
    public boolean isEmpty() {
        return (mContents.size() == 0);
    }

    /**
     * Removes an object from the child list
     * @param aContent the object to remove, looked for by equality.
     * @return true if it was removed.
     */
    public boolean remove(Object aContent) {
        return mContents.remove(aContent);
    }

    /**
     * Clears the contents of this item, including all children
     */
    public void clear() {
        mContents.clear();
    }

    /**
     * Replaces the old object with the new one.
     * @param aOldContent the old object. Will be looked for in equality. If there are more
     * than one old object (duplicates), will replace the first encountered. Cannot be null.
     * @param aNewContent the new object. Cannot be null.
     * @return true if the old content was replaced with the new one, false if the old content
     * could not be found and no replacement occurred.
     */
    public boolean replace(Object aOldContent, Object aNewContent) {
        asserter(aOldContent != null, "old content cannot be null");
        asserter(aNewContent != null, "new content cannot be null");
        int i = mContents.indexOf(aOldContent);
        if (i == -1) {
            return false;
        }
        else {
            mContents.set(i, aNewContent);
            return true;
        }
    }

    /**
     * Inserts the object before the already-in tag specified.
     * @param aAlreadyInTag the place where we want to stick our new stuff. Not null.
     * @param aObjToAdd the object to add.
     * @return true if we inserted the object. If not, then there was no object already in that matched
     * aAlreadyInTag.
     */
    public boolean insertBefore(Object aAlreadyInTag, Object aObjToAdd) {
        asserter(aAlreadyInTag != null, "content already in tag cannot be null");
        int i = mContents.indexOf(aAlreadyInTag);
        if (i == -1) {
            return false;
        }
        else {
            mContents.add(i, aObjToAdd);
            return true;
        }
    }

    /**
     * Writes this tag to the response, including the dispatcher's resource wherever a
     * contained object equals aAlreadyInTag.
     */
    public void writeInclude(Object aAlreadyInTag, ServletRequest request, ServletResponse response, RequestDispatcher aDispatcher) throws IOException, ServletException {
        Writer writer = response.getWriter();
        writePrefix(writer);

        Iterator it = mContents.iterator();
        Object cont;
        while (it.hasNext()) {
            cont = it.next();
            if (cont.equals(aAlreadyInTag)) {
                aDispatcher.include(request, response);
            }
            if (cont instanceof Tag) {
                ((Tag) cont).writeInclude(aAlreadyInTag, request, response, aDispatcher);
            }
            else {
                writer.write(cont.toString());
            }
        }

        writeSuffix(writer);
    }

    /**
     * Remove the specified attribute. Only the first one is removed.
     * @param aAttributeName the name of the attribute we want to remove. Cannot be null.
     * @return true if the attribute was removed, false if the attribute did not exist.
     */
    public boolean removeAttribute(String aAttributeName) {
        if (mAttrNames == null) {
            return false;
        }
        int i = mAttrNames.indexOf(aAttributeName);
        if (i == -1) {
            return false;
        }
        else {
            mAttrNames.remove(i);
            mAttrValues.remove(i);
            return true;
        }
    }

    /**
     * Surrounds the given string with quotes
     * @param aValueThatMayHaveSpaces the string. Not null.
     * @return the quoted-string. Will never return null.
     */
    public static String quote(String aValueThatMayHaveSpaces) {
        return new StringBuilder(QUOTE).append(aValueThatMayHaveSpaces).append(QUOTE).toString();
    }
    
    /**
     * Takes off the first and last double quotes
     * @param aString the string to dequote. Not null.
     * @return the string with the first and last quote removed or just the same string if it is not surrounded by quotes.
     */
    public static String dequote(String aString) {
        if (aString.startsWith(QUOTE) && aString.endsWith(QUOTE) && aString.length() > 1) {
            return aString.substring(1, aString.length() - 1);
        }
        
        return aString;
    }

    /**
     * Represents a tag that is empty, and has no output 
     */
    public final static class Invisible extends Tag {

        public Invisible() {
            super(EMPTY);
        }

        public String toString() {
            return EMPTY;
        }

        public void write(Writer aWriter) throws IOException {
            // Do nothing
        }

        public void writeInclude(Object aAlreadyInTag, ServletRequest aRequest, ServletResponse aResponse, RequestDispatcher aResourceWithPath) throws IOException, ServletException {
            // Do nothing
        }

    }

    /**
     * For testing
     */
    public static void main(String[] args) throws Exception {
        Tag t1 = new Tag("customer");
        t1.add(new Tag("email", "test_user@mail.example"));
        System.out.println(t1);
        t1.setBreakLineForTag(false);
        System.out.println(t1);
        t1.setBreakLineForTag(true);
        System.out.println(t1);
    }

}
