/*
 * Looks up message text by language code and message number in the msg table, with a static
 * in-memory cache in front of it. Each cache miss opens a JDBC connection from the same
 * taaa.appllog.* properties that ApplLogException uses, runs one query, closes the connection and
 * caches only non-blank results. Configuration or SQL problems are thrown as
 * MessageTableMngrException, and a missing row gives null.
 */
package com.lanladex.ta.aa.appllog.bl;

import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Reads from the ANDRE message table to provide language-appropriate 
 * error/warning/messages to user.
 */
public class MessageTableMngr {
	/**
	 * Once the cache holds this many entries, it is emptied entirely before the next store rather
	 * than losing single entries.
	 */
	static final int MAX_CACHE_SIZE=512;
	
	static Hashtable _cache = new Hashtable(MAX_CACHE_SIZE);
	
	static String _driver = null;
	
	/**
	 * Returns appropriate message from message table.
	 *
	 * @param lang_cd The ANDRE tag for the requested language.
	 * @param nbr The ANDRE message number.
	 */
	public static String getMessage(String lang_cd, String nbr)
		throws MessageTableMngrException
	{
		Connection conn=null;
		ResultSet rs=null;
		
		// The key joins both parts, so en_US and 00042 give en_US+00042; numbers are compared as
		// strings, so 42 and 00042 are different keys.
		String key = lang_cd + "+" + nbr;
		String msgText = (String)_cache.get(key);
		if(msgText != null){
			return msgText;
		}

		try {		
			// Loading the class registers the driver; the property name and default match
			// ApplLogException.getJDBCDriver.
			Class.forName(
				TAAAResourceManager.getProperty("taaa.appllog.jdbcdriver", "intersolv.jdbc.sequelink.SequeLinkDriver")
			);
			String url = TAAAResourceManager.getProperty("taaa.appllog.url");
			String uid = TAAAResourceManager.getProperty("taaa.appllog.user");
			String pwd = TAAAResourceManager.getProperty("taaa.appllog.password");
			
			// throw an exception if any property is not set    
			if(url == null || url.trim().length() == 0){
				throw new MessageTableMngrException("No message table URL available");
			} if (uid == null || uid.trim().length() == 0) {	   	  
				throw new MessageTableMngrException("No message table user id available");
			} if (pwd == null || pwd.trim().length() == 0) {	   	  
				throw new MessageTableMngrException("No message table password available");
			}
			
			conn = DriverManager.getConnection(url,uid,pwd);
			if(conn != null) {
				Class clz = conn.getClass();
				// Same reflective application ID setup as in createApplLog, with failures ignored.
				if("intersolv.jdbc.sequelink.SequeLinkConnection".equals(clz.getName())) {
					Class[] params = new Class[]{
						String.class
					};
					try {
						Method m = clz.getMethod("setApplicationId", params);
						if(m != null) {
							Object[] args = new Object[] {
								"TA.AA.APPL_LOG.001"
							};

							try {
								m.invoke(conn, args);
							} catch(IllegalAccessException e) {
								// ignore failure
							} catch(IllegalArgumentException e) {
								// ignore failure
							} catch(InvocationTargetException e) {
								// ignore failure
							}
						}
					} catch(NoSuchMethodException e) {
						// ignore failure
					} catch(SecurityException e) {
						// ignore failure
					}
				}
			}
		} catch (ClassNotFoundException cnfe) {
			throw new MessageTableMngrException(cnfe);
		} catch (SQLException se) {
			throw new MessageTableMngrException(se);
		}
		
		if (conn != null) {
			try {
				PreparedStatement statement = conn.prepareStatement( "SELECT msg_txt FROM msg"
	                    + " WHERE msg_nbr=?"
						+ " AND lang_cd = ?");
				statement.setString(1, nbr);
				statement.setString(2, lang_cd);
				rs = statement.executeQuery();
				// When several rows match, the last one read wins.
				while (rs.next()) {
					msgText = rs.getString(1).trim();
				}
				statement.close();
			} catch (SQLException se) {
				throw new MessageTableMngrException(se);
			} finally {
				try {
					conn.close();
				} catch (SQLException ce) {
					// ignore
				}
			}
			// Empty or missing text is not cached, so later calls for it query the database again.
			if(msgText != null && msgText.trim().length() != 0) {
				if(_cache.size() >= MAX_CACHE_SIZE) {
					_cache.clear();			
				}
				_cache.put(key, msgText);
			}
		}
		
		return msgText;
	}

	/**
	 * Pads the number to five digits before the lookup, so 1 becomes 00001, the same key form the
	 * ApplLogException constructor uses.
	 */
	public static String getMessage(String lang_cd, int nbr)
		throws MessageTableMngrException
	{
		String snbr = Integer.toString(nbr);
		while(snbr.length() < 5) {
			snbr = "0" + snbr;
		}
		return getMessage(lang_cd, snbr);
	}

	/**
	 * The URL, user and password come from the taaa.appllog.* settings, or each call prints the
	 * exception.
	 */
	public static void main(String[] args) {
		

		try {
			System.out.println(getMessage("en_US", "00001"));
		} catch (MessageTableMngrException mtme) {
			mtme.printStackTrace();
		}
		try {
			System.out.println(getMessage("fr_CA", 1));
		} catch (MessageTableMngrException mtme) {
			mtme.printStackTrace();
		}
		try {
			System.out.println(getMessage("en_US", "25004"));
		} catch (MessageTableMngrException mtme) {
			mtme.printStackTrace();
		}
		try {
			System.out.println(getMessage("fr_CA", "25004"));
		} catch (MessageTableMngrException mtme) {
			mtme.printStackTrace();
		}
		try {
			System.out.println(getMessage("en_US", "00001"));
		} catch (MessageTableMngrException mtme) {
			mtme.printStackTrace();
		}
	}

}
