package com.lanladex.ta.aa.asset;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.util.Vector;

/**
 The UrlFormatter is used by the AbstractAssetRepositoryFacade to construct postable Urls to send to the Asset Repository.
 
 <P>The purpose of UrlFormatter is to use a template for the url postings to Asset Repository in order to
 be better able to change the url when the Asset Repository and it's fluffernutter of content gateways publish
 a new version.
 
 <P>Tags in the base template url should be prefixed with the '$' character. These tags will automatically be substituted for the 
 appropriate values before posting to the Asset Repository. The built in tags that UrlFormatter will recognize are $VERSION,$LCP,$LANG,
 $FILE,$SYS,$SUBSYS,$TYPE,$SUBTYPE,$HOST.
 
 <P>A base template url might be something like &quot;&#36;VERSION/&#36;LCP/&#36;LANG/&#36;SYS/&#36;SUBSYS/&#36;FILE&quot;
 For an entire listing of all the specialized tags, see the constants declared by UrlFormatter
 
 <P>When a tag is not denoted as $<i>tag</i> the char sequence will not be substituted for a value. For instance in the URL segment
 http://www.dollar.$(.com, the $( would remain unaltered.
 
 @see com.lanladex.ta.aa.asset.AbstractAssetRepositoryFacade
*/
public class UrlFormatter {
    String _url;
    String _hostName;
    /**
     * Holds the parsed template in order. String pieces are copied out as literal text, and
     * Integer pieces are tag ids that buildURL replaces.
     */
    Object[] _parts;
    
    static final int VERSION_ID = 0;
    static final char[] VERSION_TAG = { '$', 'V', 'E', 'R', 'S', 'I', 'O', 'N' };
    static final Integer VERSION_TAG_ID = new Integer(VERSION_ID);
    
    static final int LCP_ID = 1;
    static final char[] LCP_TAG = { '$', 'L', 'C', 'P' };
    static final Integer LCP_TAG_ID = new Integer(LCP_ID);

    static final int LANG_ID = 2;
    static final char[] LANG_TAG = { '$', 'L', 'A', 'N', 'G' };
    static final Integer LANG_TAG_ID = new Integer(LANG_ID);

    static final int FILE_ID = 3;
    static final char[] FILE_TAG = { '$', 'F', 'I', 'L', 'E' };
    static final Integer FILE_TAG_ID = new Integer(FILE_ID);
    
    static final int SYS_ID = 4;
    static final char[] SYS_TAG = { '$', 'S', 'Y', 'S' };
    static final Integer SYS_TAG_ID = new Integer(SYS_ID);

    static final int SUB_SYS_ID = 5;
    static final char[] SUB_SYS_TAG = { '$', 'S', 'U', 'B', 'S', 'Y', 'S' };
    static final Integer SUB_SYS_TAG_ID = new Integer(SUB_SYS_ID);
    
    static final int TYPE_ID = 6;
    static final char[] TYPE_TAG = { '$', 'T', 'Y', 'P', 'E' };
    static final Integer TYPE_TAG_ID = new Integer(TYPE_ID);

    static final int SUB_TYPE_ID = 7;
    static final char[] SUB_TYPE_TAG = { '$', 'S', 'U', 'B', 'T', 'Y', 'P', 'E' };
    static final Integer SUB_TYPE_TAG_ID = new Integer(SUB_TYPE_ID);

    static final int HOST_ID = 8;
    static final char[] HOST_TAG = { '$', 'H', 'O', 'S', 'T' };
    static final Integer HOST_TAG_ID = new Integer(HOST_ID);

    /**
     * Pairs of tag characters and tag id, scanned two at a time in this order, and the first tag
     * whose characters match wins. Each id must match a case in buildURL.
     */
    static Object[] TAG_DATA = { VERSION_TAG, VERSION_TAG_ID, LCP_TAG, LCP_TAG_ID, LANG_TAG, LANG_TAG_ID, FILE_TAG, FILE_TAG_ID, SYS_TAG, SYS_TAG_ID, SUB_SYS_TAG, SUB_SYS_TAG_ID, TYPE_TAG, TYPE_TAG_ID, SUB_TYPE_TAG, SUB_TYPE_TAG_ID, HOST_TAG, HOST_TAG_ID };

/**
 Creates a new UrlFormatter with the base tempate used for the
 filling substituting the Asset Repository tags.
*/
    public UrlFormatter( String url ) {
        // Splits the template once so buildURL only has to walk the parts. For "$VERSION/$LCP/x"
        // the parts are [0, "/", 1, "/x"].
        _url = url;
        char[] data = new char[_url.length()];
        _url.getChars( 0, _url.length(), data, 0 );
        int start = 0;
        int end = 0;
        
        Vector v = new Vector();
        // The host value is read once per formatter, falling back to "ST0000" when the property is
        // not set. Later property changes are not seen by this instance.
        _hostName = TAAAResourceManager.getProperty( "store.number", "ST0000" );
        
        // start marks the first character of the pending literal and end is the scan position. An
        // empty template leaves no parts, and buildURL then returns an empty string.
        while ( start < _url.length() ) {
            if ( data[end] == '$' ) {
                boolean seen = false;
                for ( int i = 0; !seen && i < TAG_DATA.length; i += 2 ) {
                    // Matching is by prefix only, so "$FILEX" becomes the file value followed by a
                    // literal "X".
                    if ( isTag( data, end, (char[])TAG_DATA[i] ) ) {
                        end = start = addPart( data, start, end, (Integer)TAG_DATA[i+1], ((char[])TAG_DATA[i]).length, v );
                        seen = true;
                    }
                }
                if ( !seen ) {
                    // not a known tag, keep the '$' as plain text
                    end++;
                }
            } else {
                end++;
                // Only a plain character can close the template here. A template ending in a tag
                // already has start equal to its length and leaves the loop.
                if (end == _url.length()){  // add the last part
                    addPart(data,start,end,v);
                    break;
                }
            }
        }        
        
        _parts = new Object[ v.size() ];
        v.copyInto( _parts );
    }
    
    /**
     * Empty segments are skipped so adjacent tags add no blank Strings.
     */
    void addPart( char[] buff, int start, int end, Vector v ) {
        if ( end == start ) {
            return;
        }
        String str = new String( buff, start, end - start );
        v.addElement( str );
    }

    /**
     * Returns the offset just past the tag, which the constructor uses as both the new start and
     * the new end.
     */
    private final int addPart( char[] buff, int start, int end, Integer tag, int taglen, Vector v ) {
        if ( start == end ) {
            // no need to add a zero length string
        } else {
            addPart( buff, start, end, v );
        }
        v.addElement( tag );
        
        // bump ending offset so we don't get the tag chars repeated
        end += taglen;
        return end;
    }
    
    private final boolean isTag( char[] buff, int idx, char[] tag ) {
        for ( int i = 0; i < tag.length; i++ ) {
            if ( buff[idx+i] != tag[i] ) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * A null argument leaves its tag empty, and other values are trimmed. $HOST always gets the
     * stored host value, untrimmed.
     */
    String buildURL( String type, String subtype, String version, String lcp, String langcd, String sys, String subsys, String file ) {
        FastStringBuffer fsb = new FastStringBuffer();
        for ( int i = 0; i < _parts.length; i++ ) {
            if ( _parts[i] instanceof String ) {
                fsb.append( _parts[i].toString() );
            } else {
                switch ( ((Integer)_parts[i]).intValue() ) {
                case VERSION_ID:
                        if ( version != null ) {
                            fsb.append( version.trim() );
                        }
                    break;
                case LCP_ID:
                        if ( lcp != null ) {
                            fsb.append( lcp.trim() );
                        }
                    break;
                case LANG_ID:
                        if ( langcd != null ) {
                            fsb.append( langcd.trim() );
                        }
                   break;
                case FILE_ID:
                        if ( file != null ) {
                            fsb.append( file.trim() );
                        }
                   break;
                case SYS_ID:
                        if ( sys != null ) {
                            fsb.append( sys.trim() );
                        }
                   break;
                case SUB_SYS_ID:
                        if ( subsys != null ) {
                            fsb.append( subsys.trim() );
                        }
                   break;
                case TYPE_ID:
                        if ( type != null ) {
                            fsb.append( type.trim() );
                        }
                   break;
                case SUB_TYPE_ID:
                        if ( subtype != null ) {
                            fsb.append( subtype.trim() );
                        }
                   break;
                case HOST_ID:
                            fsb.append( _hostName );
                   break;
                }
            }
        }
        
        return fsb.toString();
    }    
    
}
