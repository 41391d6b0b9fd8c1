/*
 * Swing document whose content is a MaskedContent built from a picture, a filter and flags. Each
 * method here delegates to that content and writes a debug line when the logger is active. Methods
 * that replace the whole text fire a change event at offset 0 with length 0, which is how
 * listeners such as MaskedDateTimeField learn of programmatic updates. The root element is a
 * single line covering the whole content.
 */
package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;

/**
 * An extension of javax.swing.text.PlainDocument.
 */
class MaskedDocument extends PlainDocument {
    public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedDocument.java_v   1.7   15 Nov 2000 15:39:16   dev01  $";
    public final static String RCS_REVISION = "$Revision:   1.7  $";
    /**
     * The same object as getContent(), kept with its concrete type so the delegating methods need
     * no cast.
     */
    MaskedContent content;

    /**
     *  default package scope constructor for internal MaskedField class
     */
    MaskedDocument(String picture, String filter, int flags) {
        // The content is handed to PlainDocument first; the field is assigned only after the
        // superclass constructor returns.
        super(new MaskedContent(picture, filter, flags));
        Logger logger = LogFactory.getLogger(getClass().getName());
        content = (MaskedContent)getContent();
        if (logger.isActive()) logger.debug(this, "CTOR: content="+content);
     }

    final String getUnfilteredText() {
        // The logger is looked up on each call rather than held in a field.
        Logger logger = LogFactory.getLogger(getClass().getName());
        String text = content.getUnfilteredText();
        if (logger.isActive()) logger.debug(this, "getUnfilteredText: "+text);
        return text;
    }

    protected String getRawText() {
        Logger logger = LogFactory.getLogger(getClass().getName());
        String text = content.getRawText();
        if (logger.isActive()) logger.debug(this, "getRawText: "+text);
        return text;
    }

    final String getText(String filterout) {
        Logger logger = LogFactory.getLogger(getClass().getName());
        String text = content.getText(filterout);
        if (logger.isActive()) logger.debug(this, "getText("+filterout+"): "+text);
        return text;
    }

    final void setUnfilteredText(String data) {
        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this, "setUnfilteredText("+data+")");
        content.setUnfilteredText(data);
        // Offset and length are zero because the event only signals that the text was replaced,
        // not which range changed.
        DefaultDocumentEvent e =
            new DefaultDocumentEvent(0, 0, DocumentEvent.EventType.CHANGE);
        fireChangedUpdate(e);
    }

    final void setTextSkipBad(String data) {
        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this, "setTextSkipBad("+data+")");
        // Sends the same change notification as setUnfilteredText; MaskedContent decides which
        // characters are skipped.
        content.setTextSkipBad(data);
        DefaultDocumentEvent e =
                new DefaultDocumentEvent(0, 0, DocumentEvent.EventType.CHANGE);
        fireChangedUpdate(e);
    }

    void clear() {
        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this, "clear()");
        content.clear();
        DefaultDocumentEvent e =
            new DefaultDocumentEvent(0, 0, DocumentEvent.EventType.CHANGE);
        fireChangedUpdate(e);
    }

    final String checkEntry(String text) {
        Logger logger = LogFactory.getLogger(getClass().getName());
        String retval = content.checkEntry(text);
        if (logger.isActive()) logger.debug(this, "checkEntry("+text+"): "+retval);
        return retval;
    }

    final int resetPosition(int pos, boolean forward) {
        Logger logger = LogFactory.getLogger(getClass().getName());
        int retval = content.resetPosition(pos, forward);
        if (logger.isActive()) logger.debug(this, "resetPosition("+pos+","+forward+"): "+retval);
        return retval;
    }
    
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(getClass().getName()).append( '[' );
        buff.append( RCS_REVISION ).append(',');
        buff.append( ']' );
        return buff.toString();
    }    
    
    final boolean isCharacterAllowed(char ch, int pos) {
        Logger logger = LogFactory.getLogger(getClass().getName());
        boolean retval = content.isCharacterAllowed(ch, pos);
        if (logger.isActive()) logger.debug(this, "isCharacterAllowed("+ch+","+pos+"): "+retval);
        return retval;
    }
    
    /*
     * Debug Support for DTOR CALL
     */
     public void finalize() throws Throwable
     {
        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this, "DTOR");
        super.finalize();
     }
     
     /**
      * Runs while the superclass constructor is still executing, before the content field is set,
      * so it reads getContent(); it builds one branch holding a single leaf from offset 0 to the
      * content length, so the document starts as one line.
      */
     protected AbstractDocument.AbstractElement createDefaultRoot() {
        BranchElement map = (BranchElement)createBranchElement(null, null);
        Element line = createLeafElement(map, null, 0, getContent().length());
        Element[] lines = new Element[1];
        lines[0] = line;
        map.replace(0, 0, lines);
        return map;
    }
}
