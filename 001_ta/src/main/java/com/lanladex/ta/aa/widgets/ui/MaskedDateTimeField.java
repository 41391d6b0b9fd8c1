/*
 * Edits a date and time in a fixed masked field that stores thirteen characters: month, day,
 * four-digit year, 12-hour hour, minute, and an 'a' or 'p' marker. Text read back from getText()
 * is parsed leniently with a US pattern and then written again in canonical form, which is how
 * out-of-range values get normalised. Correction runs on focus loss and whenever the caret or an
 * edit lands in the year, minute or am/pm field, but only while the auto-correct bit of
 * settingFlag is set. Document edits switch that bit on when the on-edit bit is set. Rolling
 * changes either the field under the caret or the minute.
 */
package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.event.CaretEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MaskedDateTimeField
    extends MaskedTextField
    implements DocumentListener, FocusListener, MaskedConstants
{
    public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/MaskedDateTimeField.java_v   1.14   14 Nov 2000 11:30:22   dev01  $";
    public final static String RCS_REVISION = "$Revision:   1.14  $";
    /**
     * Shared by all instances; it parses the displayed text. The yy pattern takes a four-digit
     * year literally, and lenient parsing (the DateFormat default) rolls out-of-range fields over,
     * so minute 75 becomes fifteen minutes past the next hour.
     */
    private static DateFormat dateParser = new SimpleDateFormat("M/d/yy h:mm a", Locale.US);
    /**
     * Produces the twelve digits of the unfiltered text; format() appends the am/pm letter
     * separately.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyyhhmm");
    /**
     * Required by the format(Date, StringBuffer, FieldPosition) call; the position it reports back
     * is not used, and all instances share it.
     */
    private static FieldPosition formatterPos = new FieldPosition(DateFormat.MONTH_FIELD);

    // MM/DD/YYYY HH:MM (a|p)
    private static String m_mask     = "000000000000[aApP|L:a]";
    private static String m_picture  = "__/__/____ __:__ _m";
    /**
     * Set while caretUpdate runs so that a nested caret event returns at once.
     */
    private boolean correcting = false;
    // bit 1: auto correct, bit 4: auto correct on edit, bit 8: roll by field
    private int settingFlag = 0;

    /**
     *  public default constructor for custom component
     */
    public MaskedDateTimeField()
    {
        this( AUTO_CORRECT_ON );
    }

    /**
     *  public constructor for custom component (allows customized behavior
     *  with flags)
     */
    public MaskedDateTimeField(int flags)
    {
        // Only the select-all-on-enter bit goes to the superclass; init keeps the full flag set in
        // settingFlag.
        super(m_picture, m_mask, flags & SELECT_ALL_ON_ENTER);
        init( flags );
    }

    public void insertUpdate(DocumentEvent e) {
        // Any document change, including those fired by setUnfilteredText, turns auto-correction
        // on permanently when only the on-edit bit was set, so later caret moves and focus loss
        // will correct the text.
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) settingFlag |= AUTO_CORRECT_ON;
    }

    public void removeUpdate(DocumentEvent e) {
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) settingFlag |= AUTO_CORRECT_ON;
    }

    public void changedUpdate(DocumentEvent e) {
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) settingFlag |= AUTO_CORRECT_ON;
    }

    boolean isAutoCorrect() {
        if ((settingFlag & AUTO_CORRECT_ON) == AUTO_CORRECT_ON) return true;
        else return false;
    }
    boolean isRollByField() {
        if ((settingFlag & ROLL_BY_FIELD) == ROLL_BY_FIELD) return true;
        else return false;
    }
    boolean isAutoCorrectOnEdit() {
        if ((settingFlag & AUTO_CORRECT_ON_EDIT) == AUTO_CORRECT_ON_EDIT) return true;
        else return false;
    }

    private void init( int flags ) {
        // Replaces the whole flag set; with auto-correct on, the field starts filled with the
        // current date and time, otherwise it is not filled here.
        settingFlag = flags;
        if (isAutoCorrect()) {
            setDateTime( Calendar.getInstance() );
        }
        setKeymap( getKeymap("MaskedDateTimeKeymap") ); 
        RTWatchDog.println(toString()+".ctor");
        getDocument().addDocumentListener(this);
    }

    Date parseDate( String text ) {
        Date date;
        int year = 0;
        StringBuffer tmp;
        String yrstr;
        String buff = text;

        // A year typed as all zeros is replaced by the current year, zero-padded to four digits,
        // before parsing; only the first run of four zeros is replaced.
        int idx = buff.indexOf("0000");
        if( idx != -1 ){
            tmp = new StringBuffer(buff);        
            year = Calendar.getInstance().get(Calendar.YEAR);
            yrstr = Integer.toString(year);
            while( yrstr.length() < 4 ){
                yrstr = "0"+yrstr;
            }
            for( int i=idx; i<(idx+yrstr.length()); i++ ){
                tmp.setCharAt(i, yrstr.charAt(i-idx));
            }
            buff = tmp.toString();
        }
        try {
            date = dateParser.parse( buff );
        }catch( ParseException ex ){
            // Unparseable text yields the current date and time rather than an error, so callers
            // always receive a Date.
            date = new Date();
        }
        return date;
    }

    public void setText( String text ) {
        // Null or whitespace-only text clears the field; anything else is parsed like typed text,
        // so unparseable input shows the current date and time.
        if( text == null || text.trim().length() == 0 ) {
            clear();
        } else {
            if( text != null && text.trim().length()!=0 ) {
                setDateTime( parseDate(text) );
            }
        }
    }

    // ------------------------------
    //  property getters/setters
    // ------------------------------

    // TODO: implement a setAutoCorrection method
    public boolean getAutoCorrection() {
        return isAutoCorrect();
    }
    public void setAutoCorrection( boolean v ) {
    }

    // TODO: fix implement a setRollByField method
    public boolean getRollByField() {
        return isRollByField();
    }
    public void setRollByField( boolean v ) {
    }

    // ------------------------
    //  Utilities
    // ------------------------

    // returns Calendar constants for fields in the datetime mask
    private final int getField(int pos) {
        if( pos < 2 )
            return Calendar.MONTH;
        else if( pos < 5 )
            return Calendar.DATE;
        else if( pos < 10 )
            return Calendar.YEAR;
        else if( pos < 13 )
            return Calendar.HOUR;
        else if( pos < 16 )
            return Calendar.MINUTE;
        else if( pos < 18 )
            return Calendar.AM_PM;
        else
            return -1;
    }

    // ------------------------
    //  Core Component Methods
    // ------------------------

    protected synchronized void roll(boolean up)
    {
        Calendar cal = getDateTime();
        if( cal != null ){
            // Rolling by field changes only the field under the caret, and Calendar.roll leaves
            // larger fields alone, so rolling minute 59 up gives 00 in the same hour.
            if(isRollByField() ){
                int field = getField(getCaretPosition());
                switch( field ){
                    case Calendar.YEAR:
                    case Calendar.MONTH:
                    case Calendar.DATE:
                    case Calendar.AM_PM:
                    case Calendar.MINUTE:
                        cal.roll(field, up);
                        break;
                    case Calendar.HOUR:
                        // HOUR is set directly within 0..11, adding 11 modulo 12 to step down:
                        // hour 0 rolled down gives 11 and the AM_PM value is kept.
                        cal.set(Calendar.HOUR, ((cal.get(Calendar.HOUR)+(up?1:11))%12));
                        break;
                    default:
                        break;
                }
            }else{
                // Without roll-by-field the time moves one minute and carries into larger fields,
                // so 11:59 pm rolled up becomes 12:00 am of the next day.
                cal.add(Calendar.MINUTE, (up?1:-1));
            }
            setDateTime( cal );
        }
    }

    protected String format( Calendar cal ) {
        StringBuffer buff = new StringBuffer();
        // The am/pm letter comes from the 24-hour value because the hh pattern drops it:
        // HOUR_OF_DAY 14 gives 'p' with hour digits "02", so 14:05 ends in "0205p".
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        char ap = (hour >= 12) ? 'p' : 'a';
        formatter.format(cal.getTime(), buff, formatterPos );
        buff.append(ap);
        return buff.toString();
    }

    public synchronized void setDateTime( Calendar cal )
    {
        setUnfilteredText( format(cal) );
    }

    public synchronized void setDateTime( Date date )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime( date );
        setDateTime( calendar );
    }

    public synchronized Calendar getDateTime()
    {
        // A blank field gives null, which makes roll() do nothing.
        if( isBlankField() ) {
            return null;
        } else {
            Date date = null;
            String str = getText();
            date = parseDate( str );
            Calendar calendar = Calendar.getInstance();
            calendar.setTime( date );
            return calendar;
        }
    }

    protected boolean isBlankField(){
        String ut = getUnfilteredText().trim();
        if( ut.length() != 0 ){
            for( int i=0; i<ut.length(); i++ ) {
                // Blank means empty or made only of '0' and 'a' characters, so all-zero digits
                // with the 'a' marker count as unset.
                if ((ut.charAt(i) != '0') && (ut.charAt(i) != 'a')) return false;
            }
            return true;
        } else {
            return true;
        }
    }

    protected void correct() {
        // Blank fields are left alone so correction never turns an unset field into a date.
        if ( isBlankField() ) return;
        // edit correction code
        if ( isAutoCorrect() ) {
            // Reparsing and rewriting normalises the text; for example a month of 13 becomes
            // January of the following year.
            String text = getText();
            Date date = parseDate(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime( date );
            setDateTime( calendar );
        }
    }

    public void replaceSelection( String content )
    {
        getText();
        super.replaceSelection( content );
        // Checked after the insertion so the keystroke itself counts as an edit; correction then
        // runs only when the caret has moved into the year, minute or am/pm field.
        if (!isAutoCorrect() && isAutoCorrectOnEdit()) {
            settingFlag |= AUTO_CORRECT_ON;
        }
        if( isAutoCorrect() ){
            int pos = getCaretPosition();
            int field = getField(pos);
            if( field == Calendar.YEAR ||
                    field == Calendar.MINUTE ||
                    field == Calendar.AM_PM ) {
                correct();
            }
        }
    }

    public void caretUpdate( CaretEvent evt )
    {
        // Returns at once when re-entered from inside correct(), which rewrites the text and can
        // move the caret.
        if (correcting) return;
        synchronized( this )
        {
            correcting = true;
            super.caretUpdate(evt);
            int field = getField(evt.getDot());
            if( field == Calendar.YEAR ||
                    field == Calendar.MINUTE ||
                    field == Calendar.AM_PM )
            {
                correct();
            }
            correcting = false;
        }
    }


    // ----------------------------
    //  FocusListener methods
    // ----------------------------

    public void focusLost(FocusEvent evt) {
        // Losing focus normalises whatever was typed, subject to the same blank and auto-correct
        // checks that correct() applies.
        correct();
    }
    public void focusGained(FocusEvent evt) {
        super.focusGained(evt);
    }

    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        // Label used in the watchdog construction and finalisation lines.
        buff.append(getClass().getName()).append( '[' );
        buff.append( RCS_REVISION ).append(',');
        buff.append( ']' );
        return buff.toString();
    }

    public void finalize() throws Throwable
    {
        RTWatchDog.println(toString()+".dtor");
        super.finalize();
    }
}
