package com.lanladex.ta.aa.mutualauth;

import com.lanladex.ta.aa.util.Crypto;

/**
 * Holds a store path and its decrypted password, built by TrustKeyStoreFactory from a JNDI
 * reference.
 */
public class TrustKeyStoreBean {

	String fileLocation;
	String filePassword;
	
	public String getFileLocation() {
		return fileLocation;
	}
	
	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}
	
	public String getFilePassword() {
		return filePassword;
	}
	
	/**
	 * the application context should have a system property key
	 * with the fully qualified name of the key  <repertoire_path/repertoire_name.key>
	 * This should be specified for all users of SSLRepertoire
	 * @param filePassword encrypted password
	 * @throws Exception if decryption fails
	 */
	public void setFilePassword(String filePassword) throws Exception {
		
		// The key file comes from the ssl_repertoire.key system property when set, otherwise the
		// fixed path. Crypto.decrypt also uses that file as the IV.
		if ( System.getProperties().containsKey("ssl_repertoire.key") )
			this.filePassword = Crypto.decrypt(filePassword, System.getProperty("ssl_repertoire.key") );
		else
			this.filePassword = Crypto.decrypt(filePassword, "/opt/hd/ef/etc/Tomcat/ta/aa/.repertoire/ssl_repertoire.key" );
	}
	
}
