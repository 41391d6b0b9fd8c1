package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.webservices.odjs.beans.BusPrcssSubBean;
import com.lanladex.ta.aa.webservices.odjs.beans.ParmOpIndBean;
import com.lanladex.ta.aa.webservices.odjs.beans.ProcDdLitVw1Bean;

public class JobParametersUi
{

	
	/** 
	  	Default constructor; leaves the sessionID and the BusPrcssSubBean unset.
	*/
	public JobParametersUi()
	{
		
	}

	/** 
	  	This constructor sets the sessionID and the BusPrcssSubBean values.
	 
	 @param bean BusPrcssSubBean
	 @param sesionID String 
	*/
	public JobParametersUi( BusPrcssSubBean bean, String sesionID )
	{
		_sessionID        = sesionID;
		// Get the BusPrcssSubBean for the selected Business Process
		_busPrcssSubBean = bean;
	}
	
	/** 
	  	This method writes HTML Header that other UI classes may invoaked.
	 
	 @param buffer FastStringBuffer to hold compiled HTML response
	 
	 @return the same buffer with the header appended
	*/
	public FastStringBuffer writeHtmlHeader( FastStringBuffer buffer )
	{

		buffer.append( "<html>\n" );
		buffer.append( "<!-- creation date: 7/13/01 -->\n" );
		buffer.append( "<head>\n" );
		buffer.append( "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'>\n" );
		buffer.append( "<title>Selection Criteria</title>\n" );
		buffer.append( "<meta name='Description' content=''>\n" );
		buffer.append( "<meta name='Keywords' content=''>\n" );
		buffer.append( "<meta name='Generator' content='AceHTML 4 Freeware'>\n" );
		buffer.append( "<Script language = 'JavaScript1.2'>\n" );
		buffer.append( "function SubmitPage()\n" );
		buffer.append( "{\n" );
		buffer.append( "\tdocument.NEXT.POST_TYP_FLG.value= 1;\n" );
		buffer.append( " document.NEXT.submit();\n" );
		buffer.append( "}\n" );
		buffer.append( "</script>\n" );
		buffer.append( "</head>\n" );

		return buffer;
	}
	
	/** 
	  	This method writes HTML Body that other UI classes may invoaked from.
	 
	 @param buffer FastStringBuffer to hold compiled HTML response
	 
	 @return the same buffer with the body appended
	*/

	public FastStringBuffer writeHtmlBody( FastStringBuffer buffer )
	{
		try
		{
			buffer.append( "<body>\n" );

			//Pass the BUS_PRCSS_ID into the destination page
			//Pass the fact that the page is being posted to itself into the source page
			buffer.append( "<form name=NEXT onsubmit=SubmitPage()>\n" );
			buffer.append( "<INPUT TYPE = hidden name = BUS_PRCSS_ID value='" + encodeHtml( _busPrcssSubBean.getBusPrcssSubAttrBean().getbusPrcssId() ) + "'>\n" );
			buffer.append( "<INPUT TYPE = hidden name = POST_TYP_FLG value=0>\n" );
			buffer.append( "<INPUT TYPE = hidden name = sessionID value='" + encodeHtml( _sessionID ) + "'>\n" );
			buffer.append( "<table border = 0 height = 90% width = 100%>\n" );
			buffer.append( "<tr>\n" );
			buffer.append( "<td align = center valign = middle>\n" );
			buffer.append( "<table border  = 0 bgcolor = '#e8e8e8'  align = center cellspacing = 0>\n" );
			buffer.append( "<tr bgcolor = white>\n" );
			buffer.append( "<td align = left valign = top height = 65 colspan = 8>\n" );
			buffer.append( "<font size = '5' face = 'arial, Helvetica, sans-serif'>Please Enter the Report Criteria</font>\n" );
			buffer.append( "</td>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "<tr bgcolor = white>\n" );
			buffer.append( "<td align = left valign = top height = 35 colspan = 8>\n" );
			buffer.append( "<label for='CMT_TXT'>Report Comment </label>" );
			buffer.append( "<INPUT TYPE = text name=CMT_TXT size=65>\n" );
			buffer.append( "</td>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "<tr bgcolor = '#c1c1c1'>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1'>&nbsp;</th>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1'>\n" );
			buffer.append( "<table border = 0 width = 100%>\n" );
			buffer.append( "<tr>\n" );
			buffer.append( "<th width = 33%>\n" );
			buffer.append( "Field\n" );
			buffer.append( "</th>\n" );
			buffer.append( "<th width =  30%>\n" );
			buffer.append( "Comparison\n" );
			buffer.append( "</th>\n" );
			buffer.append( "<th width = 30%>\n" );
			buffer.append( "Value\n" );
			buffer.append( "</th>\n" );
			buffer.append( "<th width = 180>\n" );
			buffer.append( "<Div ID = 'val2' Style = 'position:absolute; top:85; left:710'>\n" );
			buffer.append( "&nbsp;\n" );
			buffer.append( "</Div>\n" );
			buffer.append( "</th>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "</table>\n" );
			buffer.append( "</th>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "<tr>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1'>Criteria</th>\n" );
			buffer.append( "<td align = center>\n" );
			buffer.append( "<table border = 0 align = center cellspacing = 15 >\n" );
			// Get all the fields and their attributes that are associated to the Business Process and build the prompts
			ProcDdLitVw1Bean[] ProcBean = _busPrcssSubBean.getProcDdLitVw1List().getProcDdLitVw1Beans();
			
			for( int i = 0; i < ProcBean.length; i++ )
			{
				_keysuffix = FormatKeyName( i + 1 );
				buffer.append( "<tr>\n" );
				buffer.append( "<td align = left valign = middle>\n" );
				buffer.append( "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>" + ProcBean[i].getparmLitPrmpTxt() + "</b></font>\n" );
				buffer.append( "<input type = hidden name = KEY_" + _keysuffix + " VALUE='" + ProcBean[i].getparmLitId() + "'> " );
				buffer.append( "\n" );
				buffer.append( "</td>\n" );
				buffer.append( "<td align = right valign = middle>\n" );
				buffer.append( "<select  name = 'BOOL_" + _keysuffix + "'>\n" );
				// get all the possible comparison operators and build the select list
				ParmOpIndBean[] ParmBean = ( ( ProcBean[i] ).getParmOpIndList() ).getParmOpIndBean();
				if( ParmBean.length > 0 )
				{
					buffer.append( "<OPTION VALUE=''>--Select--</OPTION>\n" );
				}
				for( int b = 0; b < ParmBean.length; b++ )
				{
					buffer.append( "<OPTION VALUE='" + ParmBean[b].getparmOpInd() + "' " );
					// If a select was made on the previous UI then set the selected field.
					if( ParmBean[b].getSelected() )
					{
						buffer.append( "SELECTED" );
					}
					buffer.append( " >" + ParmBean[b].getdsplyTxt() + "</OPTION>\n" );
				}
				buffer.append( "</SELECT>\n" );
				buffer.append( "</td>\n" );
				buffer.append( "<td align = right valign = middle>\n" );
				buffer.append( "<input type = text name = VAL_" + _keysuffix + " size = 25 " );
				buffer.append( " VALUE='" + encodeHtml( ProcBean[i].getparmVal() ) + "' >\n" );
				buffer.append( "</td>\n" );
				buffer.append( "</tr>\n" );
			}
			buffer.append( "</table>\n" );
			buffer.append( "</td>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "</table>" );
			buffer.append( "</td>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "</table>" );
			buffer.append( "<table>" );
			buffer.append( "<tr>\n" );		
			buffer.append( "<td>" );
			buffer.append( "<INPUT type=submit value='Send'>\n" );
			buffer.append( "</td>" );		
			buffer.append( "<td>" );
			buffer.append( "<INPUT type=reset value='Clear'>\n" );
			buffer.append( "</td>" );
			buffer.append( "</tr>" );
			buffer.append( "</table>" );
			
			buffer.append( "</form>\n" );
			buffer.append( "</body>\n" );
		}

		catch( AttributeNotSetException ex )
		{
			throw new RuntimeException( "Unable to write job parameters page: " + ex.getMessage(), ex );
		}

		return buffer;
	}	

	public FastStringBuffer writeHtmlFooter( FastStringBuffer buffer )
	{
		buffer.append( "</html>\n" );
		return buffer;
	}

	public String toString() 
	{
		StringBuffer buff = new StringBuffer();		
		buff.append( super.toString() );		
		return buff.toString();
	}
	
  /**
   * 	  FormatKeyName	
   * 	  Will acccept a counter variable and returns a three digit number
   * 	  of the form 001 to 999
   *
   *
   * @param int i
   * @return String
   */

	private String FormatKeyName( int i )
	{
		String _int = null;
		if( i < 10 )
		{
			_int = "00" + Integer.toString( i );
		}
		if( ( i >= 10 ) && ( i <= 99 ) )
		{
			_int = "0" + Integer.toString( i );
		}
		if( i > 99 )
		{
			_int = Integer.toString( i );
		}
		return _int;
	}

	protected static String encodeHtml( Object value )
	{
		String text = String.valueOf( value );
		StringBuffer out = new StringBuffer( text.length() );
		for( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			switch( c )
			{
				case '&': out.append( "&amp;" ); break;
				case '<': out.append( "&lt;" ); break;
				case '>': out.append( "&gt;" ); break;
				case '"': out.append( "&quot;" ); break;
				case '\'': out.append( "&#39;" ); break;
				default: out.append( c );
			}
		}
		return out.toString();
	}
	
	protected String prefix                = "/com/lanladex/ta/aa/webservices/odjs/ui/";

	protected BusPrcssSubBean _busPrcssSubBean;
	protected String _sessionID;
	private String   _keysuffix = null;

	public void finalize() throws Throwable{
		RTWatchDog.dtor(this);
		super.finalize();
	}

}
