/*
 * Runs an external command, collects its output lines, and picks the value of the NLS shell
 * variable from them. runJavaExec does the process work and always returns at least one line,
 * falling back to error text, and getNLSValue scans that array.
 */
package com.lanladex.ta.aa.services.lookup;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class NLS
{
	NLS()
	{
	}
	
	/**
	 * Returns the value of the last shell variable line that starts with "NLS=". For example,
	 * "NLS=ENG" gives "ENG". Returns null if there is no such line.
	 */
	public String getNLSValue()
	{
		String sNLSValue = null;
		// Runtime.exec splits this string on whitespace, starting ksh with -c set. If the command
		// cannot run, the array holds only an error line, which never starts with NLS=, so the
		// result is null.
		String [] sRet = runJavaExec("ksh -c set");

		for(int i=0; i <= sRet.length -1 ; i++)
		{
			if(sRet[i].startsWith("NLS="))
				sNLSValue = sRet[i].substring(4,sRet[i].length());
		}
		return sNLSValue;
	}
	
	/**
	 * Returns the stdout lines. When stdout is empty it returns whatever stderr has buffered after
	 * the process exits. Any exception adds an "Error Running" line, and an empty result gets an
	 * "Error Executing" line.
	 */
	public String[] runJavaExec(String sCommand)
	{
		int nLenArray = 0;
		String sTempText = "";
		String [] sReturn = (String [])null;
		Vector <String> vVector = new Vector<String>();
        Runtime rRuntime = Runtime.getRuntime();
        
        Process pRunProcess = null;
        try
        	{
            pRunProcess = rRuntime.exec(sCommand);
            InputStream streamResult = pRunProcess.getInputStream();
            InputStreamReader buff = new InputStreamReader(streamResult);
			BufferedReader buffRead = new BufferedReader(buff);

            while((sTempText = buffRead.readLine()) != null)
            {
            	vVector.addElement(sTempText);
            }
            pRunProcess.waitFor();
            pRunProcess.exitValue();

            if((vVector.size() == 0))
            {
            	streamResult = pRunProcess.getErrorStream();
	            buff = new InputStreamReader(streamResult);
				buffRead = new BufferedReader(buff);
	
	            while(buffRead.ready())
	            {
	            	sTempText = buffRead.readLine();
	            	vVector.addElement(sTempText);
	            }
            }
       	}
       	catch(Exception ex)
       	{
			sTempText = "Error Running: "+sCommand;
			vVector.addElement(sTempText);
       	}
       	finally
       	{
			// Closes all three process streams and destroys the process whether or not the run
			// succeeded.
			if(pRunProcess != null)
			{
				try
				{
					pRunProcess.getInputStream().close();
					pRunProcess.getErrorStream().close();
					pRunProcess.getOutputStream().close();
				}
				catch(Exception e)
				{
				}
				pRunProcess.destroy();
			}
       	}

		if(vVector.size() == 0)
           	vVector.addElement("Error Executing: "+sCommand);

		nLenArray = vVector.size();
    	sReturn = new String[nLenArray];

		for(int i=0; i <= nLenArray-1; i++)
		{
			sReturn[i] = vVector.elementAt(i).toString();		}
		
		return sReturn; 
	}

}
