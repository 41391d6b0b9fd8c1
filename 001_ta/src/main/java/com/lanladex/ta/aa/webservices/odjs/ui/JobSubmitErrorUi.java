package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.utils.MessageTableMngrException;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.webservices.odjs.beans.BusPrcssSubBean;
import com.lanladex.ta.db.xmlbeans.StatusBean;

public class JobSubmitErrorUi extends JobParametersUi
{

	public JobSubmitErrorUi()
	{
		super(  );
	}

	/** 
	  	This constructor sets the BusPrcssSubBean and statusBean values.
	 
	 @param bean BusPrcssSubBean
	 @param sessionID String 
	*/
	public JobSubmitErrorUi( BusPrcssSubBean bean, String sessionID )
	{
		super( bean, sessionID );
		// Get the BusPrcssSubBean for the selected Business Process
		_busPrcssSubBean = bean;
		statusBean       = _busPrcssSubBean.getStatusBean();
	}
	
	/** 
	  	This method writes HTML Body that other UI classes may invoaked from.
	 
	 @param buffer FastStringBuffer to hold compiled HTML response
	 
	 @return the same buffer with the error and body appended
	*/

	public FastStringBuffer writeHtmlBody( FastStringBuffer buffer )
	{
		String heading  = "";
		String structID = "";
		try
		{
			heading  = statusBean.getMsgNbr() + " ";
			heading += statusBean.getMsgTxt( statusBean.getLangCd() );
			structID = "" + statusBean.getStructID();
		}
		catch( AttributeNotSetException ex )
		{
			ex.printStackTrace();
		}
		catch( MessageTableMngrException ex )
		{
			ex.printStackTrace();
		}
		buffer.append( "<font size = '5' color = red face = 'arial, Helvetica, sans-serif'>" );
		buffer.append( "<table border = 0>\n" );
		buffer.append( "<th align = center>\n" );
		buffer.append( "ERROR " );
		buffer.append( heading );
		buffer.append( "</th>\n" );
		buffer.append( "<tr>\n" );
		buffer.append( "<td align = 'left'>\n" );
		buffer.append( structID );
		buffer.append( "</td>\n" );
		buffer.append( "</tr>\n" );
		buffer.append( "</table>\n" );
			
		super.writeHtmlBody( buffer );
		return buffer;
	}	


	public String toString() 
	{
		StringBuffer buff = new StringBuffer();		
		buff.append( super.toString() );		
		return buff.toString();
	}

	// Error Status object	
	StatusBean statusBean;


	public void finalize() throws Throwable{
		RTWatchDog.dtor(this);
		super.finalize();
	}
	
	
}
