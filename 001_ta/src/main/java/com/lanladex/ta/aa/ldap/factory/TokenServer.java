package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.JRPC.JRPCServer;
import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.exceptions.security.SecApplLogException;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.ldap.token.Tokenizer;
import com.lanladex.ta.aa.ldap.token.XDRob_token;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchConstraints;
import netscape.ldap.LDAPSearchResults;

/**
 * <p>
 * Title: TokenServer
 * </p>
 * <p>
 * Description: Remote Procedure Calls to Server to perform Operations
 * </p>
 * 
 * @ This class has all of the functionality for the security server specific
 *    application properties
 *    
 * @ The methods inside of this class perform ldap operations that return a 
 *    hashtable with specific attribute information for a given Application 
 *    ID(appid) passed in. TokenServer class extends the JRPCServer class
 */
public class TokenServer extends JRPCServer implements ProfileAttributes
{
	public final static String RCS_HEADER =
		"$Header:   V:/vcs/distarch/ta/aa/LDAP/factory/TokenServer.java_v   1.13   21 Jan 2002 15:05:08   usr01  $";
	public final static String RCS_REVISION = "$Revision:   1.13  $";

	//  
	//    
	// Global Variables - both Tokenization and LDAP usage.
	// 
	//   
	public static final int PROG_ID = 536880097;
	public static final int PROG_VERSION = 1;
	public static final boolean PROG_PORTMAP = false;
	public static final String MSG_DLMTR = "|";
	public static final int LISTN_PORT = 0;
	private static TokenServer RPCServer;

	//    
	//     
	// All of the below (marked with "m_") variables
	// are copied in from the Resource Manager/Resource Bundle
	// or set internally by class methods
	//   
	//    
	private int m_nLDAP_PORT = 389;
	private String m_sLDAP_HOST = "isp";
	private String m_sLDAP_BASE = "";
	private String responseCode = "<<>>OK";
	private transient String key;

	// These are the properties that are within the application
	// ENCRYPTED not the values.
	// The file is read in and decrypted into hiddenProperties
	private transient java.util.Properties hiddenProperties =
		new java.util.Properties();

	// This is read and decryted then place into hidden properties
	private final static transient String theFile =
		new String("TokenUtility.class");

	// Buffer for decode
	public static final int BUFFER_SIZE = 16;
	public final static boolean DEBUG = false;
	// Logger variables
	private Logger mLogger;

	/**
	 * Constructor
	 * 
	 * @ Instnatiate and assign local variables with the values supplied from
	 *   the resource bundle.
	 *  
	 */

	public TokenServer()
	{
		super(PROG_ID, PROG_VERSION, PROG_PORTMAP);

		//   Sets values for variables based on values
		//   stored in the resource properties
		m_nLDAP_PORT =
			TAAAResourceManager.getProperty("ldap.port", m_nLDAP_PORT);
		m_sLDAP_HOST = TAAAResourceManager.getProperty("ldap.host", "ISP");
		m_sLDAP_BASE =
			TAAAResourceManager.getProperty(
				"ldap.base",
				"o=company.example, c=US");
		responseCode = "<<>>OK";

		mLogger = LogFactory.getLogger(this.getClass().getName());
		if (mLogger.isActive())
		{
			mLogger.debug(this, "Constructor called successful");
		}
	}
	//  
	//    
	// loadProperties()
	//
	//   
	private void loadProperties() throws com.lanladex.ta.aa.exceptions.security.SecApplLogException
	{
		String inData = new String();

		try
		{

			inData =
				(new String(doHash(readFile(theFile), false))).trim();
			ByteArrayInputStream fin =
				new ByteArrayInputStream(inData.getBytes());
			hiddenProperties = new java.util.Properties();
			hiddenProperties.load(fin);
		}
		catch (Exception e)
		{
			responseCode = "loadProperties Error:" + e.getLocalizedMessage();

			System.out.println("loadProperties Error:" + e);
			if (mLogger.isActive())
			{
				mLogger.debug(this, e.getLocalizedMessage());
				mLogger.debug(this, "loadProperties Error:");
			}
			// Package this exception and throw it back to the caller
			throw new com.lanladex.ta.aa.exceptions.security.SecApplLogException(
				'E',
				20079,
				responseCode);
		}
	}
	//  
	//    
	// void main(String[] args)
	//
	//   
	public static void main(String[] args)
	{
		try
		{
			// Create the TokenServer
			RPCServer = new TokenServer();

			// Start TCP listener on any free port
			int listnerPort = RPCServer.StartTCP(LISTN_PORT);

			// Register Server with the port used
			RPCServer.RegisterServer(listnerPort, true);
			Thread t = new Thread(RPCServer);
			t.start();
		}
		catch (Exception e)
		{
			new com.lanladex.ta.aa.exceptions.security.SecApplLogException(
				'E',
				20079,
				"TokenServer was unable to initalize");
			e.printStackTrace();
		}
	}
	//  
	//    
	// DoCall
	//
	//   
	@Override
	public synchronized boolean DoCall(
		int proc,
		XDRStream xin,
		XDRStream out)
	{
		Hashtable hashApps = new java.util.Hashtable();
		String appID = new String();
		String appVal = new String();
		String[] attribute = attributeNames;
		

		switch (proc)
		{
			//  
			//    
			// Process logic
			// @ gets properties
			// @ performs search and returning of resultant attributes
			// @ formating attribute values
			//   
			//   
		case 1 :
			responseCode = "<<>>OK";
			hiddenProperties = new Properties();
			if (mLogger.isActive())
			{
				mLogger.debug(this, "Received Client request");
			}
			try
			{
				appID = xin.xdr_decode_string();
				key =
					(xin.xdr_decode_string()).trim()
						+ TAAAResourceManager.getProperty("token.key.server", "32_BYTE_TOKEN_KEY_0000").trim();
				key = key.trim();
			}
			catch (RPCError re)
			{
				new com.lanladex.ta.aa.exceptions.security.SecApplLogException(
					'E',
					20079,
					re.getLocalizedMessage());
				if (mLogger.isActive())
				{
					mLogger.debug(this, re.getLocalizedMessage());
					mLogger.debug(this, "Error decoding");
				}

				return false;
			}
			try
			{
				loadProperties();
			}
			catch (com.lanladex.ta.aa.exceptions.security.SecApplLogException sec)
			{

				if (mLogger.isActive())
				{
					mLogger.debug(this, sec.getLocalizedMessage());
					mLogger.debug(this, "Could not Read properties");
				}
				return false;
			}
			try
			{
				hashApps =
					getAttributes(
						appID,
						hiddenProperties.getProperty(attribute[ATT_ldapPassword]));
			}
			catch (UndefinedPropertyException uex)
			{
				new com.lanladex.ta.aa.exceptions.security.SecApplLogException(
					'E',
					20079,
					"appid:" + appID + ":" + uex.getLocalizedMessage());

				System.out.println(uex.getLocalizedMessage());
				if (mLogger.isActive())
				{
					mLogger.debug(this, uex.getLocalizedMessage());
					mLogger.debug(
						this,
						"Could not get attributes for appid:" + appID);
				}
				// Continue so the original message is returned to the client
			}

			hashApps.put(
				attribute[ATT_epicUserID],
				"<<>>" + hiddenProperties.getProperty(attribute[ATT_epicUserID]));
			hashApps.put(
				attribute[ATT_epicPassword],
				"<<>>" + hiddenProperties.getProperty(attribute[ATT_epicPassword]));
			hashApps.put(
				attribute[ATT_serviceUserID],
				"<<>>" + hiddenProperties.getProperty(attribute[ATT_serviceUserID]));
			hashApps.put(
				attribute[ATT_servicePassword],
				"<<>>" + hiddenProperties.getProperty(attribute[ATT_servicePassword]));
			hashApps.put(
				attribute[ATT_ldapPassword],
				"<<>>" + hiddenProperties.getProperty(attribute[ATT_ldapPassword]));
			hashApps.put(
				attribute[ATT_ldapUserID],
				"<<>>" + hiddenProperties.getProperty(attribute[ATT_ldapUserID]));

			try
			{
				out.xdr_encode_short((short) 23);
				XDRob_token xout = new XDRob_token();
				xout.attribute_name = "RESPONSE";
				xout.attribute_value = responseCode.trim();
				xout.xdr_encode(out);
				// You must call the setKey method of the
				// XDRob token to set the key - this is done by the
				// subprocesses which encode and decode
				xout.setKey(key);
				// This logic is the protocol for the tranmission  code.k is used
				// To tranmits the data - if the size of the return data is expanded - then k variable
				// has to be increased.
				appVal = new String();
				for (int k = 0; k <= ATT_lastAttribute; k++)
				{
					appVal = (String) (hashApps.get(attribute[k]));

					if (appVal == null || appVal.length() <= 0)
					{
						appVal = "<<>>" + UNDEFINED[0];
					}
					else
					{
						appVal = appVal.trim();
					}
					xout.attribute_name = attribute[k].trim();
					xout.attribute_value = appVal;
					xout.xdr_encode(out);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();

				if (mLogger.isActive())
				{
					mLogger.debug(this, e.getLocalizedMessage());
					mLogger.debug(
						this,
						"Error trying to encode data back to client:"
							+ appID);
				}

				return false;
			}

			break;
		}
		if (mLogger.isActive())
		{
			mLogger.debug(this, "Completed Client request");
		}
		return true;
	}
	//  
	//    
	// getAttributes
	//
	//   
	Hashtable getAttributes(String appID, String mpass)
		throws UndefinedPropertyException
	{
		String dataVal = new String();
		String tempVal = new String();
		LDAPSearchResults ldapSearchResults = null;
		String[] attribute = attributeNames;
		LDAPConnection ldapConnection = null;
		Enumeration tmpVals = null;
		LDAPEntry ldapEntry = null;
		Hashtable hashApps = new Hashtable();
		String sSelectCriteria;
		// mpass is admin password
		try
		{
			ldapConnection = new LDAPConnection();
			ldapConnection.connect(
				m_sLDAP_HOST,
				m_nLDAP_PORT,
				"cn=Directory Manager",
				mpass.trim());
			sSelectCriteria =
				"(&(objectclass=thdHostAccess)(appID="
					+ escapeFilterValue(appID.trim())
					+ "))";
			LDAPSearchConstraints ldapConstraints =
				ldapConnection.getSearchConstraints();
			ldapConstraints.setMaxResults(0);
			ldapSearchResults =
				ldapConnection.search(
					m_sLDAP_BASE,
					LDAPConnection.SCOPE_SUB,
					sSelectCriteria,
					attributeNames,
					false,
					ldapConstraints);
		}
		catch (LDAPException ldapEX)
		{
			responseCode = ldapEX.getLocalizedMessage();
			disconnectLDAP(ldapConnection);
			if (mLogger.isActive())
			{
				mLogger.debug(this, ldapEX.getLocalizedMessage());
				mLogger.debug(
					this,
					"Could not get attributes for appid:" + appID);
			}
			return hashApps;
		}
		if (ldapSearchResults != null && ldapSearchResults.hasMoreElements())
		{
			ldapEntry = null;
			while (ldapSearchResults.hasMoreElements())
			{
				try
				{
					ldapEntry = ldapSearchResults.next();
					LDAPAttribute tmpAttr = null;
					for (int i = 0; i <= ATT_lastAttribute; i++)
					{
						tmpAttr = ldapEntry.getAttribute(attribute[i]);
						if (tmpAttr != null)
						{
							tmpVals = tmpAttr.getStringValues();
							if (tmpVals != null)
							{
								dataVal = new String();
								while (tmpVals.hasMoreElements())
								{
									tempVal =
										(String) tmpVals.nextElement();
									dataVal =
										dataVal.trim()
											+ "<<>>".trim()
											+ tempVal.trim();
									hashApps.put(
										attributeNames[i],
										dataVal);
								}
							}
						}
						else
						{
							hashApps.put(
								attributeNames[i],
								"<<>>" + UNDEFINED[0]);
						}
					}
				}
				catch (LDAPException le)
				{
					responseCode = le.getLocalizedMessage();
					disconnectLDAP(ldapConnection);
					if (mLogger.isActive())
					{
						mLogger.debug(this, le.getLocalizedMessage());
						mLogger.debug(
							this,
							"ldap Error processing results:");
					}
					return hashApps;
				}
			}
		}
		else
		{
			responseCode =
				"ldap Search Error:No Elements:"
					+ m_sLDAP_HOST
					+ ":"
					+ sSelectCriteria;
			if (mLogger.isActive())
			{
				mLogger.debug(
					this,
					"ldap Search Error:No Elements:"
						+ m_sLDAP_HOST
						+ ":"
						+ sSelectCriteria);
			}
		}
		disconnectLDAP(ldapConnection);
		return hashApps;
	}
	// Escapes the special characters of an LDAP search filter value
	private static String escapeFilterValue(String value)
	{
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '\\' :
				escaped.append("\\5c");
				break;
			case '*' :
				escaped.append("\\2a");
				break;
			case '(' :
				escaped.append("\\28");
				break;
			case ')' :
				escaped.append("\\29");
				break;
			case '\0' :
				escaped.append("\\00");
				break;
			default :
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
	// Encrypt or decrypt the data in blocks of BUFFER_SIZE bytes
	private byte[] doHash(byte[] pt, boolean encrypt)
	{
		byte[] in = new byte[BUFFER_SIZE];
		byte[] out = pt;
		byte[] tmp = new byte[BUFFER_SIZE];
		int cntr = 0, cntrBuffer = 0;
		int loopCntr = (pt.length / BUFFER_SIZE);
		Object token_key = null;
		new Tokenizer();
		try
		{
			token_key = Tokenizer.makeKey(key.getBytes());
		}
		catch (InvalidKeyException le)
		{
			responseCode =
				"Invalid key Error:" + le.getLocalizedMessage();
			if (mLogger.isActive())
			{
				mLogger.debug(this, le.getLocalizedMessage());
				mLogger.debug(
					this,
					"Invalid key Error:" + le.getLocalizedMessage());
			}
			return out;

		}
		for (int y = 0; y < loopCntr; y++)
		{
			for (int i = 0; i < BUFFER_SIZE; i++)
			{
				tmp[i] = pt[cntr];
				cntr++;
			}
			if (encrypt)
			{
				in = Tokenizer.blockEncrypt(tmp, 0, token_key);
			}
			else
			{
				in = Tokenizer.blockDecrypt(tmp, 0, token_key);
			}
			for (int x = 0; x < BUFFER_SIZE; x++)
			{
				out[cntrBuffer] = in[x];
				cntrBuffer++;
			}
		}
		return out;
	}
	// Disconnect from LDAP
	private void disconnectLDAP(LDAPConnection ldapConnection)
	{
		if (ldapConnection != null)
		{
			try
			{
				ldapConnection.disconnect();
				ldapConnection = null;
			}
			catch (java.lang.Throwable ldapex)
			{
				ldapConnection = null;
			}
		}
	}
	// Do I/O for file - return byte array
	private byte[] readFile(String file) throws Exception
	{
		BufferedInputStream buffStream = null;
		byte[] byteContents = (byte[]) null;
		buffStream =
			new BufferedInputStream((Tokenizer.class)
				.getResourceAsStream(
				file));
		if (mLogger.isActive())
		{
			mLogger.debug(
				this,
				"Token properties buffer object =" + buffStream);
		}
		byteContents = buffStream.readAllBytes();
		buffStream.close();
		return byteContents;
	}
	/**
	 * Calls UnregisterServer to remove this instance port from the portmapper.
	 *  
	 */
	@Override
	public void finalize() throws Throwable
	{
		RPCServer.UnregisterServer();
		super.finalize();
	}
} // End Class
