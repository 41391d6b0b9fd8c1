/*
 * Turns any Throwable into a response page, with a default implementation. Default.handle writes a
 * localized HTML page with a help-desk heading, the escaped exception message, a back button, the
 * time of the error, and a script that shows browser details on the client. In its finally block
 * it writes the full record to System.err: both times, the request URL, the client address, the
 * exception with its stack trace, the parameters, the headers and the response encoding. Captions
 * come from the MarkupBundle resource bundle for the client's locale.
 */
package com.lanladex.ta.aa.markup.html;

import com.lanladex.ta.aa.markup.MarkupConstants;
import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.resources.MarkupBundle;

import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
	Handles any kind of Throwable.
*/
public interface ExceptionHandler {

	/**
	 * Default uses aClientLocale both for bundle captions and for the date format.
	 */
	public void handle(Throwable aThrowable, HttpServletRequest aRequest, 
				HttpServletResponse aResponse, Locale aClientLocale);	
				
	///////////////////////////////////////////////////////////////////////////			
	/**
		Default exception handler.
	*/
	public static class Default implements ExceptionHandler, HTMLConstants, MarkupConstants {

		/**
		 * Base name passed to ResourceBundle.getBundle, which picks the variant closest to the
		 * given locale.
		 */
		private final static String BUNDLE = MarkupBundle.class.getName();
		
		/**
		 * JavaScript run by the browser; it prints the navigator fields, each plugin name and the
		 * available screen size. Both getBrowserPropertiesScript and getHelpDeskInfo reuse it.
		 */
		private static final String BROWSER_INFO_SCRIPT = 
			"\n document.write('<br><b>JavaScript navigator properties</b>');\n"+
			"document.write('<br>appCodename='+navigator.appCodeName);\n"+
			"document.write('<br>appName='+navigator.appName);\n"+
			"document.write('<br>appVersion='+navigator.appVersion);\n"+
			"document.write('<br>userAgent='+navigator.userAgent);\n"+
			"document.write('<br><br><b>Plugins</b>');\n"+
			"for(var i=0;i<navigator.plugins.length;i++)\n"+
			"{\t document.write('<br>'+navigator.plugins[i].name);\n"+
			"}\n"+
			"document.write('<br><br><b>Screen</b>');\n"+
			"document.write('<br>Available Screen Size='+screen.availWidth+'X'+screen.availHeight);\n";
		
		public void handle(Throwable e, HttpServletRequest aRequest, 
				HttpServletResponse aResponse, Locale aClientLocale) {
			// One timestamp is taken at entry, so the page and the server log show the same
			// moment.
			Timestamp sqlDate = new Timestamp(System.currentTimeMillis());
			DateFormat	dateFormatter = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, aClientLocale);
		
			try{
				// A missing bundle or key throws an exception that the catch below reports; the
				// log record is still written in finally.
				ResourceBundle bun = ResourceBundle.getBundle(BUNDLE, aClientLocale);
			
				PrintWriter pw = aResponse.getWriter();
				aResponse.setContentType("text/html");
				
				pw.println("<HTML><BODY>");			
								
				//First output a nicely formatted response for the user
				pw.println("<TABLE BORDER=1 cellspacing=5 cellpadding=5><TR><TD>");
				pw.println("<H2>"+bun.getString("CONTACT_HELP_DESK")+"</H2><br>");
				// Escaped so markup characters in the message show as text; a null message comes
				// back null and prints as "null".
				pw.println("<BIG>"+escapeHtml(e.getMessage())+"</BIG><p>");
				// Concatenation calls Tag.toString, which renders the whole FORM element.
				pw.println(getBackButton(aClientLocale)+"<p>");
				
				pw.println("</TD></TR><TR><TD>");
				
				//Next output the time of the error, to match the details written to the server log
				pw.println("<H2>"+bun.getString(ERROR_DETAILS)+"</H2><br>");
				
				pw.println("<p><hr><big>"+bun.getString(SERVER_ERROR_INFO)+"</big><hr>");
				pw.println("<PRE>");
				// Full details go to the server log only; the page shows the time of the error
				pw.println(escapeHtml(dateFormatter.format(sqlDate)));
				pw.println("</PRE>");
				
				Tag script = new Tag("SCRIPT").set("LANGUAGE", "JavaScript");
				// add returns the tag itself, so println prints the complete SCRIPT element;
				// LANGUAGE is unquoted because Tag writes values as given.
				pw.println(script.add(getBrowserPropertiesScript(aClientLocale)));
				
				pw.println("</TD></TR>");
				pw.println("</TABLE>");
				pw.println("</BODY></HTML>");
							
				
			}
			catch(Exception inner){
				// Failures while writing the page only reach System.err.
				System.err.println("Unable to print to writer: "+inner);
			}
			finally{
				//Whether an exception was thrown or not output info to System Error
				writeServerInfo(new PrintWriter(System.err, true), aRequest, aResponse, e, dateFormatter, sqlDate);
			}
		}

		/**
		 * Replaces five characters with entities, for example a<b & 'c' becomes a&lt;b &amp;
		 * &#39;c&#39;. Other characters are copied unchanged and null returns null.
		 */
		private static String escapeHtml(String aText) {
			if (aText == null) {
				return null;
			}
			StringBuffer sb = new StringBuffer(aText.length());
			for (int i = 0; i < aText.length(); i++) {
				char c = aText.charAt(i);
				switch (c) {
					case '<': sb.append("&lt;"); break;
					case '>': sb.append("&gt;"); break;
					case '&': sb.append("&amp;"); break;
					case '"': sb.append("&quot;"); break;
					case '\'': sb.append("&#39;"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}

		/**
		 * Writes sections in a fixed order between start and end banners: times, URL, client,
		 * exception, parameters, headers, encoding.
		 */
		private static void writeServerInfo(PrintWriter pw, HttpServletRequest aRequest, 
				HttpServletResponse aResponse, Throwable e, DateFormat aFmt, Timestamp sqlDate) 		{ 
			pw.println("----------------------Start Exception Info-------------------------");			

			pw.println("Exception occurred at (local format)"+aFmt.format(sqlDate));
			pw.println("Exception occurred at (default format)"+sqlDate);
	
			//Request URL
			StringBuffer sb = HttpUtils.getRequestURL(aRequest);
			// HttpUtils.getRequestURL rebuilds scheme, host, port and path, without the query
			// string.
			pw.println("Server URL: "+sb.toString());
						
			
			pw.println("Client IP: "+aRequest.getRemoteAddr()+"  Client Host: "+aRequest.getRemoteHost());
						 
			//output message: message,  stack trace
			pw.println("Exception: "+e);
			pw.println("Message: "+e.getMessage());
			pw.println("Stack trace: ");
			e.printStackTrace(pw);
			pw.println("");
	
			//Output all params from this request
			Enumeration en = aRequest.getParameterNames();
			Object param;
			pw.println("------------Start Parameter List----------------------");
			while(en.hasMoreElements()) {
	            //this enumeration will list parameters defined in both the query string and the
	            // posted FORM data.
	            param = en.nextElement();
	
			// getParameter gives only the first value of a name.
			pw.println("Name: "+param + ", Value: " + aRequest.getParameter(param.toString()));
			String [] vals= aRequest.getParameterValues(param.toString());
			// When a name has more than one value, every value is listed on its own line inside
			// braces.
			if(vals!=null && vals.length>1){
				pw.println(param+" has multiple values: {");
				for(int i=0;i<vals.length;i++){
					pw.println(vals[i]);
				}
				pw.println("} //end values for "+param);
			
			}
		}
		pw.println("--------------End Parameter List----------------------");
		pw.println("");	
	
		//Output all headers from this request
		Enumeration e2 = aRequest.getHeaderNames();
		String name;
		pw.println("------------Start Header List----------------------");
		while (e2.hasMoreElements()) {
			// getHeader gives the first value for each header name.
			name = (String) e2.nextElement();		
			pw.println(" "+name + ": " + aRequest.getHeader(name));
		}
		pw.println("------------End Header List----------------------");
		pw.println("");
		
		//Character encoding of the response
		String charset =  aResponse.getCharacterEncoding();
		pw.println("MIME character encoding: "+ charset);
		pw.println("");

		pw.println("----------------------End Exception Info---------------------------");
		}

		/**
		 * Builds a FORM with one INPUT button whose NAME and VALUE are the localized BACK caption.
		 * Only onClick is wrapped with Tag.quote, because Tag writes attribute values exactly as
		 * given.
		 */
		private static Tag getBackButton(Locale aLoc) 
		{		
			ResourceBundle bun = ResourceBundle.getBundle(MarkupBundle.class.getName(), aLoc);
			String caption = bun.getString(""+BACK);			
			
			Tag back = new Tag("INPUT").set("TYPE", "BUTTON").set("NAME", caption)
										.set("VALUE", caption)
										.set("onClick", Tag.quote("javascript:history.back();"));
			
			return new Tag("FORM", back);			
		}

		
		public static String getBrowserPropertiesScript(Locale aLocale) 
		{
			ResourceBundle bun = ResourceBundle.getBundle(MarkupBundle.class.getName(), aLocale);
			String caption = bun.getString(""+BROWSER_PROPERTIES);			
			
			// Puts a heading line carrying the localized caption in front of the shared script.
			return "document.write('<HR><BIG>"+caption+"</BIG><HR>');\n" + BROWSER_INFO_SCRIPT;
		}
		
		/**
		 * Wraps the shared script, with no heading, in a SCRIPT tag; no bundle is read, so it
		 * needs no locale.
		 */
		public static Tag getHelpDeskInfo()
		{		
			Tag helpDeskInfo = new Tag("SCRIPT").set("LANGUAGE", "JavaScript");
			helpDeskInfo.add(BROWSER_INFO_SCRIPT);	
			return helpDeskInfo;					
		}		

	}
	
}
