/*
 * Tomcat JDBC session store whose connection URL may carry the user and password as
 * semicolon-separated parts. setConnectionURL strips those parts out, decrypts the password with
 * the key file named by the crypto.key system property, and passes the jdbc: part on to JDBCStore.
 */
package com.lanladex.ta.aa.session;

import com.lanladex.ta.aa.util.Crypto;

import org.apache.catalina.session.JDBCStore;
import org.apache.log4j.Logger;

public class THDJDBCStore
    extends JDBCStore {

    // logger
    private static final Logger logger = Logger.getLogger(THDJDBCStore.class);

      
    /** Set the connection password.
     *
     * @param encryptedPassword The connection password to use
     */
    public void setConnectionPassword(String encryptedPassword) {
      try{
        // A failed decryption is only logged, so the password set before stays in place.
        this.connectionPassword = Crypto.decrypt(encryptedPassword, System.getProperty("crypto.key"));
      } catch (Exception e) {
        logger.error("Exception decrypting password: " + e);
      }
    }

    /** Set the connection URL.
     *
     * @param connectionURL The connection URL to use
     */
    @Override
    public void setConnectionURL(String connectionURL) {
      String cleanUrl = null;

      // For example "jdbc:x:db;user=app;password=E" sets user app, decrypts E as the password and
      // keeps "jdbc:x:db" as the URL. If no part contains jdbc:, null is passed on.
      String[] arrayURL = connectionURL.split(";");
      for (int i = 0; i < arrayURL.length; i++) {
        if (arrayURL[i].contains("password=")) {
          setConnectionPassword(arrayURL[i].split("password=")[1]);
        }
        if (arrayURL[i].contains("user=")) {
          setConnectionName(arrayURL[i].split("user=")[1]);
        }
        if (arrayURL[i].contains("jdbc:")) {
          cleanUrl = arrayURL[i];
        }
      }
      super.setConnectionURL(cleanUrl);
    }
}
