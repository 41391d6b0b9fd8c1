package com.lanladex.ta.rf.documentum.dao.impl;

import com.documentum.fc.client.IDfSession;
import com.documentum.fc.common.DfException;
import com.lanladex.ta.aa.server.utils.RemoteExecutionDCTM;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.rf.documentum.dfc.impl.CommonSession;
import com.lanladex.ta.rf.documentum.util.impl.RemoteLoginBean;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This is a singleton class implementation which manages the docbase 
 * session for a particular application.
 * 
 */
public class DAOSessionMonitor
{
	private static Logger logger = Logger.getLogger("com.lanladex.ta.rf.documentum.dao.impl.DAOSessionMonitor");
	private static Logger loggertrace = Logger.getLogger("com.documentum.fc.tracing.DFCTrace");
	/**
	 * Count of sessions opened through getSession minus those released. It is incremented only
	 * after a session is created, and cleanup deletes the temp directory only when it is back at
	 * zero.
	 */
	static int ctr = 0;
	static String curDir =  "";
	static String curDir2 = "";
	static String strFolder = "";
	/**
	 * Static, so every caller shares this map through the single instance.
	 */
	static HashMap<String, List> configMap = new HashMap<>();
	/**
	 * Thread Safe Singleton Implementation class which returns the Session 
	 * Monitor uniquely for an application
	 *
	 */
	private static class SingletonHolder {
		/**
		 * The holder class is initialised on the first getInstance call, and JVM class
		 * initialisation makes this creation happen once.
		 */
		private static final DAOSessionMonitor INSTANCE = new DAOSessionMonitor();
	}
	/**
	 * It is a private constructor which returns the instance for the Session Monitor
	 */
	private DAOSessionMonitor()	{				
	}
		
	/**
	 * It is a public static method method that will return the Single Instance of the Session Monitor
	 * @return the single instance of the Session Monitor
	 */
	public static DAOSessionMonitor getInstance()	{
		return SingletonHolder.INSTANCE;
	} 
	
	/**
	 * Returns a map containing the secure username and password for a given app id
	 * 
	 * 
	 * @param appId This is the application id to extract the username and password
	 * @return A map containing the username and password
	 **/
	public Map<String, String> getUserLogin(String appId) {
		Map<String, String> loginMap = new HashMap<>();
		try {		
			RemoteLoginBean rlb = RemoteExecutionDCTM.getLoginInfo(appId);
			loginMap.put("UserName", rlb.getUserName());
			loginMap.put("PassWord", rlb.getPassWord());
		}catch(Exception ex) {
			logger.error("Exception getting userlogin information", ex);
		}		
		// A new map is returned on every call. If the lookup fails, it is empty.
		return loginMap ;				
	}

	
	/**
	 * Connects to the application docbase and returns a session to the caller.	 
	 * 
	 * @param appId This is the application id of the caller
	 * @return IDfSession This is the session object for the application
	 **/
	public IDfSession getSession(String appId) throws Exception { 	
		Object sManager = null;
		String userName = "";
		String password = "";
		String docbaseName = "";
		String docbroker = "";
		String domain = "";
		String bofUserName = "";
		String bofPassword = "";
		String bofRepository = "";
		String lcp = "";
		IDfSession session = null;
		// Only while no session is open is tmp.location reset to the app's top-level directory.
		synchronized (this) {
		if (ctr == 0 ) {
			curDir2 = this.getAppDirectory(appId);
			System.setProperty( "tmp.location", curDir2 );			
		}
		}
		// Get the user name and password for the given app id
		try {
			RemoteLoginBean rlb = RemoteExecutionDCTM.getLoginInfo(appId);
			userName = rlb.getUserName();
			password = rlb.getPassWord();
			Properties p = new Properties();
			InputStream templateProps = this.getClass().getClassLoader().getResourceAsStream("docbase.properties");    	
			// If docbase.properties is not on the classpath, the stream is null and load throws.
			// That is reported through the wrapper exception below.
			p.load(templateProps);
			templateProps.close();
			lcp = TAAAResourceManager.getProperty("host.LCP");
			// Sets the dfc.* system properties for this lcp before the session is opened. They are
			// JVM-wide, so the last caller's values win.
			this.setEnvironment(lcp, p);
			// Get the docbase specific to the servier running it
			docbaseName = p.getProperty("docbase_"+lcp, "hdecm_qa");
			logger.debug("Using Docbase: " + docbaseName);
			docbroker = p.getProperty("docbroker_"+lcp, "docbroker.example");
			logger.debug("Using Docbroker: " + docbroker);
			CommonSession cs = new CommonSession();
			session = cs.newDfCSession(userName, password, domain, docbaseName,docbroker);
			// Reached only when newDfCSession returned without throwing.
			synchronized (this) {
			ctr += 1;				
			logger.info("***Session number: " + ctr);
			}
		} catch (Exception e) {
			// Only the cause's toString text is carried into the new exception.
			throw new Exception("Failure to get Documentum Session: " + e.toString());
		}
		return session;
	}		

	/**
	 * Returns the top-level temporary directory meant for a particular application.	 * 
	 * 
	 * @param appId This is the application id
	 * @return the path of the top-level temporary application directory
	 **/
	public String getAppDirectory(String appId) {		
		// E.g. dfc.data.dir "/opt/dfc" and appId "app1" give "/opt/dfc/app1".
		return getDfcDataDir() + "/" + appId;
	}

	private void setEnvironment(String lcp, Properties p) {
		String bofRepository = "";
		String bofUserName = "";
		String bofPassword = "";
		String docbroker2 = "";
		bofRepository = p.getProperty("bof_repository_" + lcp, "");
		logger.debug("Using BOF Repository: " + bofRepository);
		System.setProperty("dfc.bof_repository", bofRepository);

		bofUserName = p.getProperty("bof_username_" + lcp, "");
		logger.debug("Using BOF Username: " + bofUserName);
		System.setProperty("dfc.bof_username", bofUserName);

		bofPassword = p.getProperty("bof_password_" + lcp, "");
		logger.debug("Using BOF Password: ****");
		System.setProperty("dfc.bof_password", bofPassword);			

		String docbroker = p.getProperty("docbroker_"+lcp, "docbroker.example");
		logger.debug("Using Docbroker: " + docbroker);
		System.setProperty("dfc.docbroker_host", docbroker);
		// Both docbroker hosts use fixed port 1489.
		System.setProperty("dfc.docbroker_port", "1489");
		docbroker2 = p.getProperty("docbroker2_"+lcp, "docbroker.example");
		logger.debug("Using Docbroker: " + docbroker2);
		System.setProperty("dfc.docbroker_host2", docbroker2);
		System.setProperty("dfc.docbroker_port2", "1489");
	}
	/**
	 * Disconnects the session from the application docbase.	 
	 * 	 
	 * @param session This is the session object for the application
	 **/
	public void releaseSesssion(IDfSession session) throws DfException {
		// No session was opened when getSession failed.
		if (session == null)
			return;
		try {
			session.disconnect();
		} finally {
			// Each getSession must be paired with one release so the counter can reach zero and
			// cleanup can run.
			synchronized (this) {
				ctr--;
			}
		}
	}

	/**
	 * Physically deletes the temporary directory.	 
	 * 	 
	 **/
	 public synchronized void cleanup() {	
		 // curDir2 is the directory set by the first getSession.
		 if (ctr == 0)
		 {  
			 File afile =new File(curDir2.trim());  
			 System.out.println("Cleaning:" + curDir2);
			 recursiveDeleteDir(afile);
		 } 
		 try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	  }
	
	public static void recursiveDeleteDir(File file) {
		// look for sub-directories but bypassed the cache directories as they would have been cleaned up anyway
		if (file.isDirectory()) {
    		File[] files = file.listFiles();
    		for ( int i = 0 ; i < files.length ; i++ ){
    			// The test is on the parent folder's name, so nothing inside a cache or local folder is
    			// visited. Such a folder is removed only if it is already empty, since File.delete
    			// fails on a non-empty directory.
    			if (!file.getName().contains("cache") && (!file.getName().contains("local"))) // do not delete cache or local folder contents
    				recursiveDeleteDir(files[i]);
    		}
  		}
		// after removing the subdirectories, delete parent directory
		file.delete();
	}
	
	public static boolean deleteInnerDir(File dir) {
		if (dir.exists())
		{
			File [] files = dir.listFiles();
			for(int i=0; i<files.length; i++){
				if(files[i].isDirectory()) {
					deleteDir(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
 		// Returns false if dir never existed or something inside could not be removed.
 		return dir.delete();
	}
	
	//Deletes all files and subdirectories under dir.
	//Returns true if all deletions were successful.
	//If a deletion fails, the method stops attempting to delete and returns false.
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			// Stops at the first failed child, leaving the remaining entries in place.
			for ( int i=0; i<children.length; i++ ) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
	 	// The directory is now empty so delete it
		return dir.delete();
	}
	
	/**
	 * Creates a sub directory of the top-level temporary directory whose timestamp is used 
	 * uniquely for each application thread currently communicating to the docbase, and 
	 * a named directory inside it. This makes sure that garbage in this unique directory
	 * from one call does not interfere with the calls from other threads communicating to the docbase
	 * 
	 * @param strPathName This is the name of the directory created under the timestamp directory
	 **/
	public static void setPathCreateDir(String strPathName) {	
		// Create a unique subdirectory based off the current time milliseconds
		// and create that unique directory
		Long longTime = System.currentTimeMillis();
	    String timestamp = longTime.toString();
		// E.g. millis 1700000000000 gives curDir2 + "/1700000000000". Calls in the same
		// millisecond share this folder.
		strFolder = curDir2.trim() + "/" + timestamp ;
		File aFile = new File(strFolder.trim());			
		
		if (!aFile.exists()){		
		   	aFile.mkdir();
		}
		curDir = strFolder.trim() + "/" + strPathName;		
		File afile =new File(curDir.trim());			
		// mkdir creates only the last level, so the timestamp folder must exist first.
		afile.mkdir();
		// A process-wide property, so later setTempPathCreateDir calls from any thread use this
		// path.
		System.setProperty( "tmp.location", curDir );			
	}	
	public String getDfcDataDir()
	{
		String strDir = "";
		Properties p = new Properties();
		try {
			InputStream templateProps = this.getClass().getClassLoader().getResourceAsStream("dfc.properties");			
			p.load(templateProps);
			templateProps.close();		    			
			// If the property is absent, strDir stays empty and the returned path starts at "/".
			strDir = p.getProperty("dfc.data.dir", "");
		}
		catch(Exception e)
		{ 
			throw new IllegalStateException("Unable to read dfc.properties", e);
		}
		return strDir.trim() ;
	} 
	
	public void setConfigValue(String propertyName, java.util.List propertyValue)
	{
		configMap.put(propertyName, propertyValue);
	}
	
	public java.util.List<String> getConfigValue(String propertyName)
	{
		// Unchecked cast. Returns null for a name never set.
		return ((List<String>) configMap.get(propertyName)); 
	}
	
	public String setTempPathCreateDir(String strContentType)
	{
		 // Reuses whatever tmp.location getSession or setPathCreateDir last set. It falls back to
		 // the app directory only when unset.
		 String directory = System.getProperty( "tmp.location" );
		 System.out.println("Temp location before null check is:"+directory);
		 if (directory == null)
		 {
			 directory = this.getAppDirectory(strContentType);
		     System.setProperty( "tmp.location", directory );
		     System.out.println("Temp location after null check is:"+directory);
		 }		 
		
		// The outbound directory is where the binary data
		// temporarily goes for action to be taken
		File outboundDirectory = new File(directory.trim());

		// If the directory does not exist locally let's create it.
		if (!outboundDirectory.exists()) {
			// Creates a single level, so it does nothing if the parent is missing.
			outboundDirectory.mkdir();
		}
	 return directory; 
	}
	
}
