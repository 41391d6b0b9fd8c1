/*
 * Fetches an application profile over RPC through token_j. getAppProfile connects to the host,
 * sends the application id and keys, and reads each returned name/value record. It unpacks each
 * value with String2Array into a Hashtable keyed by the trimmed name, disconnects, and then
 * accepts the result only if its RESPONSE entry is OK. The host comes from the constructor
 * argument or from the "local.auth.host" resource property. The tokenClient field holds the open
 * connection between connect and disconnect, so overlapping calls on one instance would share it.
 */
package com.lanladex.ta.aa.ldap.factory;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.ldap.token.Tokenizer;
import com.lanladex.ta.aa.ldap.token.XDRib_token;
import com.lanladex.ta.aa.ldap.token.token_j;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Token Client.
 *
 */
public class TokenClient implements ProfileAttributes
{
    public static final String RCS_HEADER =
        "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/LDAP/factory/TokenClient.java_v   1.10   06 Dec 2001 12:26:44   user3  $";
    public static final String RCS_REVISION =
        "$Revision:   1.10  $";

    private token_j         tokenClient;
    private String rpcHost = "";
    private final static int BUFFER_SIZE    = 256;
    public  final static byte    SPACE      = 0x20;
    public  final static int ECC_SIZE       = 16;
    public  final static int DEFAULT_TIME_OUT = 20000;

    private Tokenizer tk = new Tokenizer();
    private Object o = null;

    /**
     * no-arg constructor
     */
    public TokenClient(){
        // Falls back to "isp" when the resource property is not set.
        rpcHost = TAAAResourceManager.getProperty("local.auth.host","isp");
    }

    public TokenClient( String hostName )
    {
        rpcHost = hostName;
    }

    /**
     * Any failure during the RPC or the unpacking is rethrown as UndefinedPropertyException with
     * the original message. connect runs before the try, so a failed connect skips disconnect.
     */
    public Hashtable getAppProfile(
    	String applID, String private_key)
    throws UndefinedPropertyException {
        Hashtable hash = new Hashtable();
        String attributeName = new String();
        String tempValue = new String();

        connect( rpcHost );

        try{
            tokenClient.get_app_profile_arg.ib_token = new XDRib_token();
            tokenClient.get_app_profile_arg.ib_token.appl_id = applID;
	        tokenClient.setKey( public_key_id );
    	    tokenClient.setPrivateKey( private_key );
            tokenClient.get_app_profile();
    
    		// ob_token_nrec gives the number of records to read from ob_token.
    		int iLoopCntr = tokenClient.get_app_profile_rtn.ob_token_nrec;

			String[] attributeValue = new String[iLoopCntr+1];

    		for( int i=0; i < iLoopCntr; i++ ){
    			attributeName = tokenClient.get_app_profile_rtn.ob_token[i].attribute_name;
    			tempValue 	  = tokenClient.get_app_profile_rtn.ob_token[i].attribute_value;

    			//get the next attribute value
    			attributeValue = String2Array( tempValue );

    			// If a name appears twice after trimming, the later value replaces the earlier
    			// one.
    			hash.put( attributeName.trim() , attributeValue);
    		}
        } catch(Exception ex){
			throw new UndefinedPropertyException(ex.getLocalizedMessage());
        } finally{
			disconnect();
        }
		// The status check runs after disconnect. A missing or empty RESPONSE entry is an error,
		// and any non-OK status becomes the exception message.
		String[] responseCode = (String[]) hash.get( RESPONSE_CODE );
		if (responseCode == null || responseCode.length == 0) {
			throw new UndefinedPropertyException("No " + RESPONSE_CODE + " value in profile");
		}
		if (!RESPONSE_CODE_OK.equalsIgnoreCase(responseCode[0])) {
			throw new UndefinedPropertyException(responseCode[0]);
		}
	    return hash;
	}


	/**
	 * Returns 0 for text that Integer cannot parse, including null. Example: "12" gives 12, and
	 * "x" gives 0.
	 */
	public static int getSafeInt( String intVal)
	{
		Integer safeInt;
		try
		{
			safeInt = new Integer(intVal);
		} catch (NumberFormatException ex) {
			return 0;  //0 will fail, but no crash.
		}

		return safeInt.intValue();
	}

    private void connect(String host) throws UndefinedPropertyException {
        try {
           	// A fresh token_j is built for each call and given DEFAULT_TIME_OUT before any request
           	// is made.
           	tokenClient = new token_j( InetAddress.getByName(host) );
           	tokenClient.setTimeout( DEFAULT_TIME_OUT );
        } catch(UnknownHostException ex){
			throw new UndefinedPropertyException("Unable to resolve Host name:"+host);
		} catch (RPCError rpc){
			throw new UndefinedPropertyException(rpc.getLocalizedMessage());
		} catch (IOException io) {
			throw new UndefinedPropertyException(io.getLocalizedMessage());
		}
    }


    /**
     * Clearing the field makes repeat calls harmless, which the finally block and finalize both
     * rely on.
     */
    private void disconnect( ){
        if( tokenClient != null){
            tokenClient.close();
            tokenClient = null;
        }
    }

    /**
     * Splits a string of values, each preceded by DELIMITER, into an array. Null or the UNDEFINED
     * text returns the shared UNDEFINED array itself. An empty string returns an empty array.
     * Example: "<<>>a<<>>b" gives ["a","b"], and "<<>>a<<>>" gives ["a",""].
     */
    public static String[] String2Array( String input )
    {
		if (input == null || input.equalsIgnoreCase(UNDEFINED[0])) {
			return UNDEFINED;
		}
		String dataString = new String(input);
		String[] outputBuffer =(String[])null;
		String workstring = new String();
		//skip the leading delimiter when searching
		int textIndex = DELIMITER.length();
		int nextIndex = dataString.indexOf(DELIMITER,textIndex);
		int length  = dataString.length();

        Vector vData = new Vector();

        // length never changes, so the loop ends only through the break when no delimiter remains.
        while( length != 0 ) {
            nextIndex   = dataString.indexOf( DELIMITER, textIndex );
            if (nextIndex == -1) {
                    nextIndex = dataString.length();            
            }
	        workstring  = dataString.substring( textIndex, nextIndex );

			vData.addElement( workstring );

            if( nextIndex == dataString.length() )
                break;
            // The cut keeps the found delimiter at the front, so textIndex skips it on the next
            // pass.
            dataString = dataString.substring( nextIndex,dataString.length());
        }

        //Take the vector object and convert it to a String []
        Enumeration e = vData.elements();
        outputBuffer = new String[ vData.size()];
        int i=0;
        while( e.hasMoreElements() ) {
        	outputBuffer[i] = (String)e.nextElement();
            i++;
        }

        return outputBuffer;
    }

	/**
	 * Closes any connection still open when the object is collected.
	 */
	public void finalize() throws Throwable {
		RTWatchDog.dtor(this);
		disconnect();
		super.finalize();
	}
}
