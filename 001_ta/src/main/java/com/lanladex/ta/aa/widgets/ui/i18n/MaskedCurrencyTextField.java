package com.lanladex.ta.aa.widgets.ui.i18n;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.util.logger.LogFactory;
import com.lanladex.ta.aa.widgets.ui.MaskedConstants;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TextAction;

/**
 *  Implements a Text Field where entry is limited to numbers and
 *  only editing within a mask is allowed.  This field is also
 *  bounded within the local format of a currency
 */
public class MaskedCurrencyTextField
    extends JTextField
    implements FocusListener,
               CaretListener,
               MaskedConstants {

    public static final String RCS_HEADER =
        "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/i18n/MaskedCurrencyTextField.java_v   1.2   15 Oct 2001 10:39:10   usr02  $";
    public static final String RCS_REVISION =
        "$Revision:   1.2  $";

    public static final String DEFAULT_KEYMAP       = "MaskedCurrencyTextKeymap";
    /**
     * Keymaps are static and shared by all instances. They are created once, on the first init.
     */
    static Keymap kmDefault                         = null;

    public static final String DEFAULT_KEYMAP_ENTER = "MaskedCurrencyTextKeymap_Enter";
    static Keymap kmDefaultEnter                    = null;

    static Font defaultHDLAFFont                       = new Font("Courier", Font.PLAIN, 16);
    static Font defaultMLAFFont                       = new Font("Courier", Font.PLAIN, 14);

    /**
     * Posts an ActionEvent on the focused JTextField so its ActionListeners fire when Enter is
     * pressed.
     */
    static class NotifyAction extends TextAction {
        NotifyAction() {
            super("MaskedText_notify_action");
        }

        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getFocusedComponent();
            if (target instanceof JTextField) {
                JTextField field = (JTextField) target;
                field.postActionEvent();
            }
        }
    }

    static final NotifyAction notifyAction  = new NotifyAction();
    MaskedCurrencyDocument doc;                 // masked document created in init()
    String picture;                 // mask picture for field
    String filter;                  // filter string to limit input
    int lastEntryPoint;             // last caret position handled
    int flags                       = 0;    // flags for behaviour

    /**
     * Set only at the end of init. Public operations throw IllegalStateException until then.
     */
    private boolean isInitialized   = false;

    /**
     * Leaves the field uninitialized; a subclass must call init before use.
     */
    protected MaskedCurrencyTextField () {
    }

    /**
    * Create field with specified edit mask, filter masks and other formatting parms
    * @param picture    data mask picture
    * @param filter     filter string to limit input
    * @param flags      Alignment of field contents and behaviour
    * @param currencySymbolPlacement true if the currency symbol is a prefix
    * @param currencySymbol currency symbol
    * @param decimalSep decimal separator
    * @param groupSep grouping separator
    */
    public MaskedCurrencyTextField (String picture, 
                                   String filter, 
                                   int flags,
                                   boolean currencySymbolPlacement,
                                   String currencySymbol,
                                   char decimalSep,
                                   char groupSep) {

        this.init(picture, filter, flags, currencySymbolPlacement, currencySymbol, decimalSep, groupSep);

    }

    /**
     * Creates the masked document and sets up fonts, listeners and keymaps
     *
     * @param picture    data mask picture
     * @param filter     filter string to limit input
     * @param flags      Alignment of field contents and behaviour
     * @param currencySymbolPlacement true if the currency symbol is a prefix
     * @param currencySymbol currency symbol
     * @param decimalSep decimal separator
     * @param groupSep grouping separator
     */
    protected void init(String picture,
                                    String filter,
                                    int flags,
                                    boolean currencySymbolPlacement,
                                    String currencySymbol,
                                    char decimalSep,
                                    char groupSep)
    {
        Logger logger = LogFactory.getLogger(this.getClass().getName());

        if ( logger.isActive() )  {
            logger.debug(this, "CTOR: MaskedCurrencyTextField. picture= " + picture + "\n" +
                        "      filter= " + filter + "\n"   +
                        "      flags= " + flags + "\n" +
                        "      prefix= " + currencySymbolPlacement + "\n" +
                        "      currencySymbol= " + currencySymbol + "\n" +
                        "      decimalSymbol= " + decimalSep + "\n" +
                        "      groupingSymbol= " + groupSep + "\n"
                        );
        } // end if

        // The "HD" look and feel gets a 16-point Courier font; all others get 14 points.
        if ( isHDLAF() ) {
            this.setFont(defaultHDLAFFont);
        } else {
            this.setFont(defaultMLAFFont);
        } // end if else - laf font

        // The font is set before these checks, so a rejected call still changes the font.
        if ( filter == null ) {
            throw new IllegalArgumentException("Filter must be defined");
        }

        if ( picture == null ) {
            throw new IllegalArgumentException("Picture must be defined");
        }

        doc = new MaskedCurrencyDocument ( picture,
                                         filter,
                                         flags,
                                         currencySymbolPlacement,
                                         currencySymbol,
                                         decimalSep,
                                         groupSep );

        // Flags are stored before the keymaps are set up, and isInitialized is set after
        // document, focus listener and keymap are in place; the caret listener follows it.
        this.flags = flags;
        removeCaretListener(this);
        setDocument(doc);
        addFocusListener(this);
        this.picture = picture;
        this.filter = filter;
        setupKeymaps();
        setKeymap(kmDefault);
        isInitialized = true;
        addCaretListener(this);
        // size the columns for the picture plus the currency symbol
        this.setColumns(picture.length() + 1 + currencySymbol.length());
    }

    boolean isHDLAF() {
        // check for HD look and feel settings
        if ( UIManager.getLookAndFeel().getID().equals("HD") ) {
            return(true);
        } else {
            return(false);
        } // end if else - HD look and feel
    }

    /**
     * The listener is removed and re-added around the caret swap, so this field stays registered
     * exactly once.
     */
    public void setCaret ( Caret c ) {
        removeCaretListener(this);
        super.setCaret(c);
        addCaretListener(this);
    }

    void setupKeymaps () {
        if ( kmDefault == null ) {
            kmDefault = addKeymap(DEFAULT_KEYMAP, getKeymap());
            kmDefault.setDefaultAction(new MaskedCurrencyKeyTypedAction());
        }

        // The Enter keymap inherits from kmDefault and adds only the Enter binding.
        if ( kmDefaultEnter == null ) {
            kmDefaultEnter = addKeymap(DEFAULT_KEYMAP_ENTER, kmDefault);
            // Enter key pressed, no modifiers
            kmDefaultEnter.addActionForKeyStroke(KeyStroke.getKeyStroke(10, 0), notifyAction);
        }
    }

    /**
     * Switches only between the two shared keymaps. A keymap set by a caller is left unchanged.
     */
    public void setActionOnEnter ( boolean flag ) {
        Keymap cm = getKeymap();

        if ( flag ) {
            if ( cm == kmDefault ) {
                setKeymap ( kmDefaultEnter );
            }
        } else {
            if ( cm == kmDefaultEnter ) {
                setKeymap ( kmDefault );
            }
        }
    }

    /**
    *  Roll the field value; does nothing here.
    *  @param up            "true" for rotate up, "false" for rotate down
    */
    protected synchronized void roll ( boolean up ) {
    }

    /**
    * Clear the field of text
    */
    public synchronized void clear() {
        if ( !isInitialized )
            throw new IllegalStateException("Field not initialized properly");

        ((MaskedCurrencyDocument)getDocument()).clear();
        repaint();
    }

    /**
    * Set new set string into field
    * @param text new text; null only clears the field
    */
    public void setText(String text) {
        Logger logger = LogFactory.getLogger(this.getClass().getName());
        if (logger.isActive()) {
            logger.debug(this, "MaskedCurrencyTextField. setText("
                        + text + ")");
        } // end if

        if ( !isInitialized )
            throw new IllegalStateException("Field not initialized properly");

        // The document is always cleared first, so null leaves an empty field.
        clear();

        if ( text != null ) {

            // The document adjusts the text to the mask before it is stored.
            String adjusted = ((MaskedCurrencyDocument)getDocument()).checkEntry(text).trim();
            super.setText(adjusted);
            lastEntryPoint = getCaretPosition()+1;
            // The caret is moved to the nearest valid entry position after the new text, going
            // forward.
            int pos = ((MaskedCurrencyDocument)getDocument()).resetPosition(lastEntryPoint, true);

            if ( pos != lastEntryPoint ) {
                lastEntryPoint = pos;
                setCaretPosition(pos);
            }
        }
    }

    final String getText ( String filterout ) {
        Logger logger = LogFactory.getLogger(this.getClass().getName());
        if (logger.isActive()) {
            logger.debug(this, "getText("
                        + filterout + ")");
        } // end if

        if ( !isInitialized ) {
            throw new IllegalStateException("Field not initialized properly");
        } // end
        if (logger.isActive()) {
            logger.debug(this, "getText. ((MaskedCurrencyDocument)getDocument()).getText(filterout):" +
                        ((MaskedCurrencyDocument)getDocument()).getText(filterout));
        } // end if
        return ((MaskedCurrencyDocument)getDocument()).getText(filterout);
    }
    /**
    *  Determine whether a character is allowed in field
    *  @param c The character to check
    */
    boolean isCharacterAllowed(char c) {
        if( !isInitialized )
            throw new IllegalStateException("Field not initialized properly");

        int start, pos;
        start = pos = getCaretPosition();
        
        if( getSelectionStart() != getSelectionEnd() ) 
            start  = getSelectionStart();

        // Only the document decides; the caret and selection positions are not passed on.
        return ((MaskedCurrencyDocument)getDocument()).isCharacterAllowed( c);

    }

    protected String getRawText () {
        if (!isInitialized) {
            throw new IllegalStateException ("Field not initialized properly");
        }

        return (((MaskedCurrencyDocument) getDocument()).getRawText());
    }

    /**
    *  Focus gained for field: either select the whole text or
    *  put the caret after the entered data
    */
    public void focusGained ( FocusEvent evt ) {
        if ( !isInitialized )
            throw new IllegalStateException("Field not initialized properly");

        // When bit 0x20 of flags is set, focus selects the whole text. Otherwise the caret goes
        // just after the entered data.
        if ( (flags & SELECT_ALL_ON_ENTER) != 0 ) {
            selectAll();
        } else {
            lastEntryPoint = getCaretPosition();
            String txt = getRawText ().trim();

            // save length of the data buffer
            int lstchar = txt.length();

            MaskedCurrencyContent cont = ((MaskedCurrencyDocument) getDocument()).content;

            int entry = 0;
            
            try {
                // This maps the data length to a position in the picture, which skips separators
                // and symbols.
                entry = cont.dataToPicture ( lstchar );
            } catch ( BadLocationException ex ) {
                // If the data length does not map into the picture, the caret starts at position
                // 0.
                entry = 0;
            }

            int pos = ((MaskedCurrencyDocument) getDocument()).resetPosition ( entry, true );

            if ( pos != lastEntryPoint ) {
                lastEntryPoint = pos;
                setCaretPosition ( pos );
                // Collapses any selection, so typing does not replace text.
                setSelectionStart ( pos );
                setSelectionEnd ( pos );
            }
        }
    }

    /**
    * Focus lost
    */
    public void focusLost ( FocusEvent evt ) 
    {
        // Set to -1 so that the first caret update after focus returns is always treated as a move
        // and corrected.
        lastEntryPoint = -1;
    }

    /**
    * Caret update, check viability of entry
    */
    public void caretUpdate ( CaretEvent evt ) 
    {
        if ( !isInitialized )
            throw new IllegalStateException("Field not initialized properly");

        // While a selection exists, the caret is not forced onto entry positions.
        if ( getSelectionStart() == getSelectionEnd() ) {
            int pos = evt.getDot();
            if ( pos != lastEntryPoint ) {
                // The direction of the move decides which way resetPosition searches for a valid
                // position.
                pos = ((MaskedCurrencyDocument)getDocument()).resetPosition ( pos, pos > lastEntryPoint );
                if ( pos != evt.getDot() ) {
                    setCaretPosition ( pos );
                }
            }
            lastEntryPoint = pos;
        }
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append(this.getClass().getName()).append('[');
        buff.append(RCS_REVISION).append(',');
        buff.append(']');
        return(buff.toString());
    }

    /**
     * Called internally by the garbage collector before the actual deletion
     * of this object by the allocator.
     */
    public void finalize() throws Throwable {
        Logger logger = LogFactory.getLogger(this.getClass().getName());
        if ( logger.isActive() ) {
            logger.debug(this, "DTOR");
        } // end if

        super.finalize();
    }


}
