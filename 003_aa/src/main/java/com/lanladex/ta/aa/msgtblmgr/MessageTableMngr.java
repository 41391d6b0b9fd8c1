package com.lanladex.ta.aa.msgtblmgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class MessageTableMngr {

    private static final int MAX_CACHE_SIZE = 512;
    /**
     * Shared by all callers, keyed by language and message number. When 512 entries are held, the
     * whole table is cleared instead of one entry being evicted.
     */
    private static Hashtable _cache = new Hashtable(MAX_CACHE_SIZE); 
    private static String MSG_TXT_SELECT = "SELECT msg_txt FROM msg WHERE msg_nbr= ? AND lang_cd = ? ";
    
    public static String getMessage(Connection dbConnection, String language, String messageNumber) throws MessageTableMngrException {
        
        ResultSet rs = null;
        PreparedStatement ps = null;
        String msg_txt = null;
        
        /* Create the cache key */
        String cacheKey = language + "+" + messageNumber;
        
        /* Check if msg_txt is cached */
        msg_txt = (String)_cache.get(cacheKey);
        if (msg_txt != null) {
            return msg_txt;
        }
        
        try {
            ps = dbConnection.prepareStatement(MSG_TXT_SELECT);
            ps.setString(1, messageNumber);
            ps.setString(2, language);

            rs = ps.executeQuery();

            if (rs.next()) {
                // Only the first matching row is used. Trimming turns text of only spaces into an
                // empty string, which is then not cached.
                msg_txt = rs.getString(1).trim();
            }
            
            // Only non-empty text is cached, so a missing or blank message goes to the database on
            // every call. A missing row returns null.
            if (msg_txt != null && msg_txt.length() != 0) {
                if (_cache.size() >= MAX_CACHE_SIZE) {
                    _cache.clear();
                }
                /* save msg_txt in cache */
                _cache.put(cacheKey, msg_txt);
            }

        } catch (SQLException se) {
            throw new MessageTableMngrException(se);
        } finally {
            // Close failures are swallowed so they cannot hide the result or the SQLException. The
            // connection is left open for the caller.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ignore) {
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException ignore) {
                }
            }
        }

        return msg_txt;

    }

    /**
     * This getMessage adds 0's to the left of the int 
     * provided until it string form is of at least 5 
     * digits.<br><br>
     * Example:<ul><li>500 -&gt; 00500
     *   <li>50 -&gt; 00050
     *   <li>512387 -&gt; 512387
     *   <br></ul>
     *
     * @param msgNbr The message number to retrieve
     * @param langCd language code used for the Message Table query
     **/
     public static String getMessage(Connection dbConnection, String langCd, int msgNbr)
            throws MessageTableMngrException {
        // Pads to at least five digits, e.g. 42 becomes "00042". It shares a cache entry with the
        // string form "00042".
        String msgNbrStr = Integer.toString(msgNbr);
        
        while (msgNbrStr.length() < 5) {
            msgNbrStr = "0" + msgNbrStr;
        }
        
        return getMessage(dbConnection, langCd, msgNbrStr);
    }
}
