/*
 * Looks up message text by language code and message number in a database table, and keeps hits in
 * a static in-memory cache. getMessage first checks the cache under the key language+number. On a
 * miss it loads the configured JDBC driver, checks that URL, user and password are set, and opens
 * a new connection. When the connection class matches a named type, it reflectively tags the
 * connection with an application id. It then runs the query, closes the connection and caches a
 * non-blank result. The int overload zero-pads the number and follows the same path, and driver
 * and SQL failures are rethrown as MessageTableMngrException.
 */
package com.lanladex.ta.aa.messaging.utils;

import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class MessageTableMngr {
    //key   = language+message_number
    //value = message
    static final int MAX_CACHE_SIZE = 512;
    /**
     * Shared by all callers with no locking beyond Hashtable's per-call synchronization. Two
     * threads missing on the same key both query the table, and the later put wins.
     */
    static Hashtable _cache = new Hashtable(MAX_CACHE_SIZE);
    static String _driver = null;

    /**
     * Returns null when no row matches. Blank text is returned but not cached, so it is fetched
     * again on every call.
     */
    public static String getMessage(String lang_cd, String nbr)
            throws com.lanladex.ta.aa.messaging.utils.MessageTableMngrException {

        String   msgText = null;
        PreparedStatement statement = null;
        Connection conn = null;
        ResultSet rs = null;

        /*-------------------------------------------------
          Create a key with the following pattern:
            "language_cd"+"+"+"message_number
          e.g.,
            "en_us+00001"
         ------------------------------------------------*/
        String key = lang_cd + "+" + nbr;

        msgText = (String)_cache.get(key);

        if (msgText != null) 
           return msgText;
        
        try {
            // Loading the driver class by name lets it register with DriverManager. A fixed
            // default class is used when the property is absent.
            Class.forName(TAAAResourceManager.getProperty("taaa.appllog.jdbcdriver", 
                       "intersolv.jdbc.sequelink.SequeLinkDriver"));
            String url = TAAAResourceManager.getProperty("taaa.appllog.url");
            String uid = TAAAResourceManager.getProperty("taaa.appllog.user");
            String pwd = TAAAResourceManager.getProperty("taaa.appllog.password");
            // Blank settings fail before any connection attempt, each with its own message.
            if (url == null || url.trim().length()==0)
                throw new com.lanladex.ta.aa.messaging.utils.MessageTableMngrException("No message table URL available");
            if (uid == null || uid.trim().length()==0)
                throw new com.lanladex.ta.aa.messaging.utils.MessageTableMngrException("No message table user id available");
            if (pwd == null || pwd.trim().length()==0)
                throw new com.lanladex.ta.aa.messaging.utils.MessageTableMngrException("No message table password available");

            conn = DriverManager.getConnection(url, uid, pwd);
            // set the application id on SequeLink connections via reflection
            if (conn != null){
                Class clz = conn.getClass();

                // The class is matched by name, and the method is found and invoked by reflection,
                // so no driver type is needed at compile time. Every reflective failure is
                // ignored, and the query runs without the id.
                if ("intersolv.jdbc.sequelink.SequeLinkConnection".equals(clz.getName())){

                    Class[] params = new Class[1];
                    params[0] = String.class;

                    Method method = null;
                    try {
                        method = clz.getMethod("setApplicationId", params);
                    } catch (NoSuchMethodException nsme) {
                        //ignore
                    } catch (SecurityException se) {
                        //ignore
                    }

                    if (method != null) {

                        Object[] args = new Object[1];
                        args[0] = "TA.AA.APPL_LOG.001";
                        try{
                            method.invoke(conn, args);
                        }catch(IllegalAccessException iae){
                            //ignore the exception for further processing
                        }catch(IllegalArgumentException iae2){
                            //ignore the exception for further processing
                        }catch(InvocationTargetException ite){
                            //ignore the exception for further processing
                        }
                    }
                }
            }

        } catch (ClassNotFoundException cnfe) {
                throw new com.lanladex.ta.aa.messaging.utils.MessageTableMngrException(cnfe);
        } catch (SQLException se) {
                throw new com.lanladex.ta.aa.messaging.utils.MessageTableMngrException(se);
        }

        if (conn != null) {
            try {
              statement = conn.prepareStatement("SELECT msg_txt FROM msg WHERE msg_nbr=? AND lang_cd = ?");
              statement.setString(1, nbr);
              statement.setString(2, lang_cd);
              rs = statement.executeQuery();

              //the last matching row wins
              while (rs.next()) {
                    // Leading and trailing spaces are removed before the text is returned or
                    // cached.
                    msgText = rs.getString(1).trim();
              }
              
              statement.close();
            } catch (SQLException se) {
                    throw new com.lanladex.ta.aa.messaging.utils.MessageTableMngrException(se);
            } finally {
                // The connection is closed whether the query succeeds or throws. A failing close
                // is ignored so it cannot replace the query's outcome.
                try {
                    conn.close();
                } catch (SQLException ce) {
                    //ignore
                }
            }
                    		
            if (msgText != null && msgText.trim().length() != 0 ){
                // When full, the whole cache is cleared rather than one entry evicted, so the
                // 513th distinct message empties all 512 and becomes the only entry.
                if (_cache.size() >= MAX_CACHE_SIZE)
                   _cache.clear();
                _cache.put(key, msgText);
            }
        }

        return msgText;
    }

    public static String getMessage(String lang_cd, int nbr) 
      throws com.lanladex.ta.aa.messaging.utils.MessageTableMngrException {
        String snbr = Integer.toString(nbr);
        // Pads to at least five digits: 1 becomes 00001, 25004 stays as is, and longer numbers
        // pass unchanged.
        while (snbr.length() < 5)
               snbr = "0" + snbr;
        return getMessage(lang_cd, snbr);
    }

    /**
     * Exercises both overloads. The last call repeats the first key, so after a successful first
     * lookup it is answered from the cache.
     */
    public static void main(String args[]) {
        try {
            System.out.println(MessageTableMngr.getMessage("en_US", "00001"));
        } catch (com.lanladex.ta.aa.messaging.utils.MessageTableMngrException mtme) {
            mtme.printStackTrace();
        }
        try {
            System.out.println(MessageTableMngr.getMessage("fr_CA", 1));
        } catch (com.lanladex.ta.aa.messaging.utils.MessageTableMngrException mtme) {
            mtme.printStackTrace();
        }
        try {
            System.out.println(MessageTableMngr.getMessage("en_US", "25004"));
        } catch (com.lanladex.ta.aa.messaging.utils.MessageTableMngrException mtme) {
            mtme.printStackTrace();
        }
        try {
            System.out.println(MessageTableMngr.getMessage("fr_CA", "25004"));
        } catch (com.lanladex.ta.aa.messaging.utils.MessageTableMngrException mtme) {
            mtme.printStackTrace();
        }
        try {
            System.out.println(MessageTableMngr.getMessage("en_US", "00001"));
        } catch (com.lanladex.ta.aa.messaging.utils.MessageTableMngrException mtme) {
            mtme.printStackTrace();
        }
    }

}
