/*
 * Builds the HTML page that lists a user's submitted report jobs as a table that reloads itself. A
 * caller appends to one FastStringBuffer through writeHtmlHeader, writeHtmlBody and
 * writeHtmlFooter in that order, since the header opens the html element and the footer closes it.
 * The body takes its localized labels and date pattern from a resource bundle chosen by the user's
 * locale. It then writes one row per job log bean, alternating row colors through the _bgColor
 * field. Jobs with status code "3" and file format "PDF" get a form that posts to OdjsRetriever,
 * while other jobs show only their job ID and N/A.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.exceptions.AttributeNotSetException;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.webservices.odjs.beans.BpJobLogVw1Bean;
import com.lanladex.ta.aa.webservices.odjs.beans.OdjsJobStatusBean;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class JobStatusUi
{
	// Holds the RCS keyword substituted values
	public static final String RCS_HEADER   = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/JobStatusUi.java_v   1.9   29 Aug 2003 14:27:56   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.9  $";
	
	/*
	 *  Odjs Resource bundle
	 */
	protected static final String mOdjsResourceBundle =  "com.lanladex.ta.aa.webservices.odjs.ui.OdjsResourceBundle";
	
	protected String                  prefix        = "/com/lanladex/ta/aa/webservices/odjs/ui/";
	/**
	 * Background color for the next table row, flipped by setBgColor after each row is opened; it
	 * is never reset, so a second writeHtmlBody call on the same object starts from whatever color
	 * the last row left.
	 */
	protected String                  _bgColor      = "white";
	protected OdjsJobStatusBean       _jobStatusBean;
	protected String                  _sessionID;
	protected String                  userID;
	/**
	 * Supplies the user ID copied in the constructor and the first and last name shown in the page
	 * heading.
	 */
	UserProfile                       userProfile    = null;

	/**
	 * Chooses both the resource bundle variant and the locale used by formatDate.
	 */
	protected Locale mLocale;


	/** 
	 * Constructor with 4 parameters.
	 * 
	 * @param bean          OdjsJobStatusBean
	 * @param sessionID     String
	 * @param userProfileIn UserProfile
	 * @param userLocale    Locale
	 */
	public JobStatusUi( OdjsJobStatusBean bean,  String sessionID, UserProfile userProfileIn, Locale userLocale )
	{
		_jobStatusBean = bean;
		_sessionID     = sessionID;
		userProfile    = userProfileIn;
		mLocale        = userLocale;
		// userProfileIn must be non-null, because its user ID is read here at construction.
		userID         = userProfile.getUserID();
	}

	

	/** 
	 * 	This method writes an HTML Header that other UI classes may be invoked from.
	 *
	 * @param buffer FastStringBuffer to hold compiled HTML response
	 * @param refresh_rate int - rate to refresh page
	 * @param myUrl String - servlet name
	 * 
	 * @return FastStringBuffer containing compiled HTML response.
	 */
	public FastStringBuffer writeHtmlHeader( FastStringBuffer buffer, int refresh_rate, String myUrl )
	{
		buffer.append( "<html>\n" );
		buffer.append( "<!-- creation date: 04/01/02 -->\n" );
		buffer.append( "<head>\n" );
		// The page reloads itself after refresh_rate seconds; only the URL is escaped, so with
		// refresh_rate 30 and myUrl "Odjs?a=1&b=2" the content becomes "30; URL=Odjs?a=1&amp;b=2".
		buffer.append( "<meta http-equiv='Refresh' content='" + refresh_rate + "; URL=" + encodeHtml( myUrl ) + "'>\n" );
		buffer.append( "<title>ODJS</title>\n" );
		buffer.append( "<meta name='Description' content=''>\n" );
		buffer.append( "<meta name='Keywords' content=''>\n" );
		buffer.append( "<meta name='Author' content='Sam Sample'>\n" );
		buffer.append( "</head>\n" );

		return buffer;
	}

	/** 
	 * 	Creates body of status UI (sets up table, etc.)
	 * 
	 * 
	 * @param buffer FastStringBuffer to hold compiled HTML responsee
	 * 
	 * @return the same buffer with the body appended.
	 */
	
	public FastStringBuffer writeHtmlBody( FastStringBuffer buffer ) throws AttributeNotSetException
	{
		ResourceBundle bundle    = null;
	

		// getBundle throws MissingResourceException when no bundle matches, and so does getObject
		// for an absent key; the cast fails if a value is not a String. The labels go into the
		// HTML as they are, while values from the beans pass through encodeHtml.
		bundle = ResourceBundle.getBundle( mOdjsResourceBundle, mLocale);
		
		String         sHeader   = (String)bundle.getObject( "JobStatusUi.Label.HeaderText" );
		String         sSubmitDate 	= (String)bundle.getObject( "JobStatusUi.Column.SubmitDate" );
		String         sJobID   		= (String)bundle.getObject( "JobStatusUi.Column.JobID" );
		String         sReport   		= (String)bundle.getObject( "JobStatusUi.Column.Report" );
		String         sStatus   		= (String)bundle.getObject( "JobStatusUi.Column.Status" );
		String         sFinishDate 	= (String)bundle.getObject( "JobStatusUi.Column.FinishDate" );
		String         sComment   		= (String)bundle.getObject( "JobStatusUi.Column.Comment" );
		String         sButtonText   	= (String)bundle.getObject( "JobStatusUi.VueButtonText" );
		String         sDate    			= null;	
	
	
		
		try
		{
			buffer.append( "<body link = 'blue' vlink = 'blue' alink = 'blue'>\n" );
			buffer.append( "<table border = 0 height = 80% width = 100%>\n" );
			buffer.append( "<tr>\n" );
			buffer.append( "<td align = center valign = middle>\n" );
			buffer.append( "<table border = 0 bgcolor = '#e8e8e8'  align = center cellspacing = 0 width = 70%>\n" );
			buffer.append( "<tr bgcolor = white>\n" );
			buffer.append( "<td align = 'left' valign = top height = 65 colspan = 2 >\n" );
			// The header label is followed directly by the first and last name, so any spacing
			// must come from the bundle text; only the names are escaped.
			buffer.append( "<font size = '5' face = 'arial, Helvetica, sans-serif'>"+ sHeader + encodeHtml( userProfile.getFirstName() ) + " " + encodeHtml( userProfile.getLastName() ) +"</font>\n" );
			
			buffer.append( "</td>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "<tr>\n" );
			buffer.append( "<table border = 1 align = center cellspacing = 0 width = 70%>\n" );
			buffer.append( "<tr>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1' align = center width = 200>" + sSubmitDate + "</th>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1' align = center width = 200>" + sJobID + "</th>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1' align = center width = 200>" + sReport + "</th>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1' align = center width = 200>" + sStatus + "</th>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1' align = center width = 200>" + sFinishDate + "</th>\n" );
			buffer.append( "<th bgcolor = '#c1c1c1' align = center width = 200>" + sComment + "</th>\n" );
			buffer.append( "</tr>\n" );

			BpJobLogVw1Bean[] JobLog = _jobStatusBean.getBpJobLogVw1List().getBpJobLogVw1Beans();
			String        AssetLink   = null;
			String        FinishDate  = null;
			for( int i = 0; i < JobLog.length; i++ )
			{
				// The row is opened with the current color and toggled right after, so rows come
				// out white, #e8e8e8, white and so on.
				buffer.append( "<tr bgcolor = " + _bgColor + ">\n" );
				_bgColor = setBgColor();
				buffer.append( "<td align = 'left' valign = middle width = 250>\n" );

				// Format date and time based on the user's locale
				sDate = formatDate(bundle, mLocale, JobLog[i].getSubmTs());
				// The submit timestamp is formatted without a check, so every job log bean must
				// carry one.
				buffer.append( "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>" + sDate + "</b></font>\n" );
				buffer.append( "</td>\n" );

				// Only this combination of status code and file format gets a retrieval button;
				// every other job falls to the plain branch below.
				if( JobLog[i].getJobStatCd().equals( "3" ) && JobLog[i].getFileFrmtCd().equals( "PDF" ) )
				{
					// The cell content is built in its own buffer so that both branches end with
					// their markup in AssetLink and FinishDate, which are appended below in the
					// same column order.
					FastStringBuffer b = new FastStringBuffer();
					b.append( "<form method=\"POST\" action=\"" );
					b.append( "OdjsRetriever" );
					b.append( "\">" );
					b.append( "<input type=\"hidden\" name=\"" );
					b.append( "sessionID" ).append( "\" value=\"" );
					b.append( encodeHtml( _sessionID ) ).append( "\">" );		
					b.append( "<input type=\"hidden\" name=\"" );
					b.append( "jobID" ).append( "\" value=\"" );
					b.append( encodeHtml( JobLog[i].getBpJobId() ) ).append( "\">" );					
					b.append( "<input type=\"submit\" value=\"" );
					b.append( sButtonText ).append( "\">" );
					b.append( "</form>" );
					b.append( "<b> </b>" );
					b.append( "<font size = '2' face = 'arial, Helvetica, sans-serif'>" + encodeHtml( JobLog[i].getBpJobId() ) + "</font>" );
					AssetLink = b.toString();
					
					// An unset completion timestamp only replaces the finish cell with a
					// "TimeStamp Not Set!" note and does not abort the page.
					try{
						//Format timestamp
						if (( JobLog[i].getComplTs().getValue() ).equals(""))
						{
							sDate = "N/A";					
						}
						else
						{
							// Any value other than the empty string is cast to Timestamp, so
							// getValue must return either "" or a Timestamp.
							sDate = formatDate(bundle, mLocale, (Timestamp)JobLog[i].getComplTs().getValue());
						}
						
				
						FinishDate  = "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>" + sDate + "</b></font>\n";
						}
						
						catch( AttributeNotSetException anse ){
							FinishDate  = "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>TimeStamp Not Set!</b></font>\n";
						}
				
				}else
				{
					// For jobs that do not qualify, the job ID is shown in bold without a form,
					// and the finish date is always N/A.
					AssetLink  =  "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>" + encodeHtml( JobLog[i].getBpJobId() ) + "</b></font>\n";
					FinishDate = "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>N/A</b></font>\n";
				}

				buffer.append( "<td align = 'left' valign = middle width = 150>\n" );
				buffer.append( AssetLink );
				buffer.append( "</td>\n" );
				buffer.append( "<td align = 'left' valign = middle width = 295 >\n" );
				buffer.append( "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>" + encodeHtml( JobLog[i].getBusPrcssDesc() ) + "</b></font>\n" );
				buffer.append( "</td>\n" );
				buffer.append( "<td align = 'left' valign = middle>\n" );
				buffer.append( "<font size = '2' face= 'arial, Helvetica, sans-serif' ><b>" + encodeHtml( JobLog[i].getJobStatDesc() ) + "</b></font>\n" );
				buffer.append( "</td>\n" );
				buffer.append( "<td align = 'left' valign = middle width = 295>\n" );
				buffer.append( FinishDate );
				buffer.append( "</td>\n" );
				buffer.append( "</td>\n" );
				buffer.append( "<td align = 'left' valign = middle width = 295 >\n" );
				buffer.append( "<font size = '2' face = 'arial, Helvetica, sans-serif'><b>" + encodeHtml( JobLog[i].getCmtTxt() ) + "</b></font>\n" );
				buffer.append( "</td>\n" );
				buffer.append( "</tr>\n" );
			}
			buffer.append( "</table>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "</table>\n" );
			buffer.append( "</td>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "</table>\n" );
			buffer.append( "<table width = 100% border= 0 cellspacing = 30>\n" );
			buffer.append( "<tr>\n" );
			buffer.append( "</tr>\n" );
			buffer.append( "</table>\n" );	
			buffer.append( "</body>\n" );

		}
		catch( AttributeNotSetException ex )
		{
			// The same exception is printed and rethrown to the caller; rows already appended stay
			// in the caller's buffer.
			ex.printStackTrace();
			throw ex;
		}
		return buffer;
	}

	
		
	/** 
	 * Writes the closing HTML tag.
	 * 
	 * @param buffer FastStringBuffer to hold compiled HTML response
	 * 
	 * @return the same buffer with the footer appended.
	 */
	
	public FastStringBuffer writeHtmlFooter( FastStringBuffer buffer )
	{
		buffer.append( "</html>\n" );
		return buffer;
	}

	
	/**
	 * Replaces the five HTML-special characters with entities and copies all others, for example
	 * "a<b" becomes "a&lt;b"; a null value becomes the text "null" through String.valueOf.
	 */
	private static String encodeHtml( Object value )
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

	private FastStringBuffer getJavaScript( FastStringBuffer buffer, String rpt )
	{


	    return buffer;
	 }
	
	
	
	
	/** 
	  	Toggles the row background color between white and grey.

	 @return String containing the HTML color setting.
     */
	public String setBgColor() 
	{
		// Compares references, so the toggle works only while _bgColor holds one of these two
		// literals; any other value is returned unchanged.
		if( _bgColor == "white" )
		{
			_bgColor = "#e8e8e8";
		} 
		else if( _bgColor == "#e8e8e8" )
		{
			_bgColor = "white";
		}
		return _bgColor;
	}

		
	/** 
	  	public String toString() 
	
	 @return the default object description.
	 */
	public String toString() 
	{
		StringBuffer buff = new StringBuffer();		
		buff.append( super.toString() );		
		return buff.toString();
	}

	/**
	 * Format Time Stamp
	 *
	 * Formats time stamp with the bundle's date format and the given locale.
	 * 
	 * @param bundle the resource bundle in use.
	 * @param locale the locale to format with.
	 * @param timeStamp the time stamp to format.
	 * @return A formatted date and time string.
	 */
	private String formatDate(ResourceBundle bundle, Locale locale, Timestamp timeStamp) 
	{
		Date date						  = null;
		String sDate					  = null;

		// The pattern comes from the bundle key JobStatusUi.date_format, so the format can differ
		// for each locale's bundle.
		String         sFormat    = (String)bundle.getObject( "JobStatusUi.date_format" );


		
		SimpleDateFormat dateFormatter  = null;


		// A new formatter is built on each call, and the Timestamp is turned into a Date through
		// its millisecond value; timeStamp must be non-null.
		dateFormatter = new SimpleDateFormat( sFormat, locale);

		date = new Date(timeStamp.getTime());

		sDate = dateFormatter.format(date);

		return sDate;
	}
	
}
