package com.lanladex.ta.aa.binding;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/** A simple format class that converts a code for your object into
 * a displayable string, using a java.util.Dictionary that maps codes to
 * display values. Parsing goes the other way: the trimmed source string
 * is looked up in a reverse dictionary built from the display values.
 */
public class CodeLookupFormat extends Format
{
    public static final String RCS_HEADER = "$Header:   //vcs-host.example/vcs/vcs/distarch/ta/aa/binding/CodeLookupFormat.java_v   1.0   10 Sep 1998 14:30:28   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";
    /**
     * Maps codes to display values. mReverseLookup is rebuilt only in setDictionary.
     */
    private Dictionary    mLookup;
    private Hashtable mReverseLookup;



    public CodeLookupFormat() {

        super();
        // With an empty dictionary, format appends nothing for any code and parsing always returns
        // null.
        setDictionary( new Hashtable() );
    }



    public CodeLookupFormat( Dictionary aLookup ) {

        super();
        setDictionary( aLookup );
    }



    public Dictionary
    getDictionary() {

        return mLookup;
    }



    public void
    setDictionary( Dictionary aLookup ) {

        // Changes made to the dictionary later through getDictionary are seen by format but not by
        // parsing.
        mLookup = aLookup;
        makeReverseLookup();
    }



    @Override
    public StringBuffer
    format( Object aObject, StringBuffer toAppendTo, FieldPosition pos )
    {
        // An unknown code appends nothing, not the text "null".
        Object displayObj = ( aObject == null ) ? null : mLookup.get( aObject );
        StringBuffer toDisplay;
        if ( displayObj == null ) {
            toDisplay = new StringBuffer();
        }
        else {
            toDisplay = new StringBuffer( displayObj.toString() );
        }

        return toAppendTo.append( toDisplay );
    }




    @Override
    public Object
    parseObject( String source, ParsePosition status )
    {
        // Surrounding whitespace is ignored, so " Red " matches the display value "Red".
        String trimmed = source.trim();
        Object toReturn = mReverseLookup.get( trimmed );
        // The index moves only on a match. On a miss it stays put, so Format.parseObject(String)
        // throws ParseException.
        if ( toReturn != null ) {
            status.setIndex( source.length() );
        }
        return toReturn;
    }



    /**
     * Builds the reverse lookup from display values (trimmed when they are
     * strings) to codes. Duplicate display values are rejected.
     */
    private void
    makeReverseLookup() {
        mReverseLookup = new Hashtable();
        Enumeration keysEnum = mLookup.keys();
        while ( keysEnum.hasMoreElements() ) {
            Object key = keysEnum.nextElement();
            Object value = mLookup.get( key );
            // Only strings are trimmed, so "Red" and "Red " collide after trimming.
            if ( value instanceof String )
                value = ((String)value).trim();
            if ( mReverseLookup.containsKey( value ) ) {
                // This throws out of setDictionary and the constructors; mLookup has already been
                // replaced by then.
                throw new RuntimeException(
                "Duplicate display values: " +
                "Unable to uniquely resolve the code for a given display value." );
            }
            mReverseLookup.put( value, key );
        }
    }

}
