/*
 * Serves an HTML form page for posting key/value parameters to a target URL and validating the XML
 * that comes back. doGet builds the whole page into one FastStringBuffer, and doPost routes to it.
 * The submit button that was pressed decides whether doAddKey re-renders the key rows and whether
 * doValidate runs. doValidate posts the non-control parameters with HTTPPoster, shows the returned
 * bytes as a numbered listing through addDocument, then parses the response stream with
 * XmlDocManager while an ErrorCollector gathers SAX reports. When AssetLocator reports the PR life
 * cycle, doAbort answers instead and nothing is posted.
 */
package com.lanladex.ta.aa.messaging.xml.utils;

import com.lanladex.ta.aa.asset.AssetLocator;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPProtocolException;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayOutputStream;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.messaging.xml.XmlDocManager;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLValidatorServlet extends HttpServlet
{
  static class ErrorCollector implements ErrorHandler
  {
    FastStringBuffer errorLines = new FastStringBuffer();

    /**
     * Read by doValidate together with errorLines; doValidate also clears it when parsing throws.
     */
    boolean          valid      = true;

    /**
     * 
     * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
     */
    public void error(SAXParseException ex) throws SAXException
    {
      errorLines.append("ERROR  @ [").append(ex.getLineNumber()).append(
          ":").append(ex.getColumnNumber()).append("] ").append(
          ex.getMessage()).append("<br>\n");
      valid = false;
    }

    /**
     * 
     * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
     */
    public void fatalError(SAXParseException ex) throws SAXException
    {
      errorLines.append("FATAL  @ [").append(ex.getLineNumber()).append(
          ":").append(ex.getColumnNumber()).append("] ").append(
          ex.getMessage()).append("<br>\n");
      valid = false;
    }

    /**
     * 
     * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
     */
    public void warning(SAXParseException ex) throws SAXException
    {
      errorLines.append("WARNING  @ [").append(ex.getLineNumber()).append(
          ":").append(ex.getColumnNumber()).append("] ").append(
          ex.getMessage()).append("<br>\n");
      // warnings do not mark the document as invalid
    }
  }

  /**
   * Logs the caller's remote address to both standard output and standard error, then sends a
   * fixed HTML page with no form, so no request parameters are read.
   */
  void doAbort(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    System.out
        .println("XMLValidatorServlet: invocation attempted in production.");
    System.out.println("Called from IP: " + request.getRemoteAddr());

    System.err
        .println("XMLValidatorServlet: invocation attempted in production.");
    System.err.println("Called from IP: " + request.getRemoteAddr());

    FastStringBuffer fsb = new FastStringBuffer();
    fsb.append("<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.0//EN'>\n");
    fsb.append("<html>\n");
    fsb.append("\t<head>\n");
    fsb.append("    <title>XmlValidatorServlet</title>\n");
    fsb.append("    <meta http-equiv='pragma' content='no-cache'>\n");
    fsb.append("  </head>\n");
    fsb.append("  <body>\n");
    fsb
        .append("    <h1>For security reasons, this functionality is not accessible on production systems</h1>");
    fsb.append("  </body>\n");
    fsb.append("</html>\n");

    response.setContentType("text/html");
    response.getWriter().println(fsb.toString());
    response.getWriter().flush();
  }

  /**
   * Form posts land here, and delegating keeps GET and POST rendering identical.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
    doGet(request, response);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {
	// This check comes before any page building, so in the PR life cycle no form or validation
	// output is produced.
	if (AssetLocator.isPRLifeCycle())
	{
			doAbort(request, response);
			return;
	}

    // Set only on the validate branch. It defers doValidate until the Validation Results header
    // and button rows are written, so the results appear inside that table.
    boolean validate = false;

    FastStringBuffer fsb = new FastStringBuffer();
    fsb.append("<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.0//EN'>\n");
    fsb.append("<html>\n");
    fsb.append("\t<head>\n");
    fsb.append("    <title>XmlValidatorServlet</title>\n");
    fsb.append("    <meta http-equiv='pragma' content='no-cache'>\n");
    fsb.append("  </head>\n");
    fsb.append("  <body>\n");
    // Posts back to this servlet by its class-named path, so each button press re-enters doGet
    // with all current field values.
    fsb
        .append("    <form action='./com.lanladex.ta.aa.messaging.xml.utils.XMLValidatorServlet' method='POST'>\n");
    fsb
        .append("      <table align='center' width='100%' border='0'>\n");
    fsb
        .append("<tr><th align='center' bgcolor='#c0c0c0' colspan='2'>Target</th></tr>\n");

    String url = request.getParameter("URL");
    fsb.append("<tr><td>URL:</td><td><input type='text' name='URL'"
        + " size='75'");
    // The URL field is refilled with the escaped value so it survives round trips; a blank or
    // whitespace-only value leaves the field empty.
    if (url != null && url.trim().length() != 0)
      fsb.append(" value='").append(escapeHtml(url)).append("'");
    fsb.append("></td></tr>\n");

    // add key////////////////////////////////////////////////////////////
    fsb
        .append("<tr><td>New Key:</td><td><input type='text' name='newKey'"
            + " size='75'></td></tr>\n");
    fsb
        .append("<tr><td align='center' colspan='2'><input name='addKey' type='submit' value='addKey'/></td></tr>");

    fsb
        .append("      </table>\n");
    fsb
        .append("      <table align='center' width='100%' border='0'>\n");
    fsb
        .append("<tr><th align='center' bgcolor='#c0c0c0' colspan='2'>Key/Values</th></tr>\n");

    // A browser submits only the pressed button's name, and the checks run in the order addKey,
    // clearFields, removeKeys, validate. removeKeys renders no key rows at all, which drops every
    // dynamic field. With no button pressed, as on the first GET, the key table is also empty. The
    // validate branch passes isAddKey false, so any newKey text is not turned into a row.
    if (request.getParameter("addKey") != null)
    {
      // add the new key and keep the current field values
      doAddKey(request, response, fsb, true, true);
    }
    else if (request.getParameter("clearFields") != null)
    {
      // Clear all fields, but retain the current keys
      doAddKey(request, response, fsb, true, false);
    }
    else if (request.getParameter("removeKeys") == null)
    {
      if (request.getParameter("validate") != null)
      {
        // do validate
        doAddKey(request, response, fsb, false, true);
        validate = true;
      }
    }

    fsb
        .append("<tr><td align='center'><input name='removeKeys' type='submit' value='removeKeys'/></td>");
    fsb
        .append("<td align='center'><input name='clearFields' type='submit' value='clearFields'/></td></tr>");
    fsb
        .append("      </table>\n");

    // validate button
    fsb
        .append("<table align='center' width='100%' border='0'>\n");
    fsb
        .append("<tr><th align='center' bgcolor='#c0c0c0' colspan='2'>Validation Results</th></tr>\n");
    fsb
        .append("<td align='center' colspan='2'><input name='validate' type='submit' value='validate'/></td></tr>");

    if (validate)
      doValidate(request, response, fsb);

    fsb
        .append("</table>\n");

    fsb.append("    </form>\n");
    fsb.append("  </body>\n");
    fsb.append("</html>\n");

    response.setContentType("text/html");
    response.getWriter().println(fsb.toString());
    response.getWriter().flush();
  }

  /**
   * Appends key rows to fsb. With isAddKey it first adds an empty row named after the trimmed
   * newKey. Then each request parameter other than the six control names, compared
   * case-insensitively, becomes one or more rows. With keepValue true it emits one prefilled row
   * per submitted value; with false it emits one blank row per name, which is how clearFields
   * keeps the keys but empties their values. For example, a=1, a=2, b=x gives three rows with
   * keepValue and two rows without.
   */
  public void doAddKey(HttpServletRequest request,
      HttpServletResponse response, FastStringBuffer fsb, boolean isAddKey, boolean keepValue)
      throws IOException, ServletException
  {
    // check the newKey parameter...and iterate over all other
    // parameters from generated fields/text fields

    if (isAddKey)
    {
      String v = request.getParameter("newKey");
      // A whitespace-only newKey adds nothing, and the name is trimmed, so " k " becomes field k.
      if (v != null && v.trim().length() != 0)
      {
        v = v.trim();

        // build the table row
        fsb.append("<tr><td>").append(escapeHtml(v)).append(":</td>");
        fsb.append("<td><input type='text' size='75' name='").append(escapeHtml(v))
            .append("'/></td></tr>\n");
      }
    }
    
    // output all dynamically captured fields
    String vals[], parm;
    // The enumeration order comes from the servlet container, so row order follows it rather than
    // the order in which keys were added.
    Enumeration paramNames = request.getParameterNames();
    while (paramNames.hasMoreElements())
    {
      parm = paramNames.nextElement().toString().trim();

      // do not handle the parameters we started with or the newKey or
      // add elements
      if (parm.equalsIgnoreCase("newKey") || parm.equalsIgnoreCase("addKey")
          || parm.equalsIgnoreCase("URL") || parm.equalsIgnoreCase("validate") 
          || parm.equalsIgnoreCase("clearFields")
          || parm.equalsIgnoreCase("removeKeys"))
        continue;

      vals = request.getParameterValues(parm);

      // build the table row
      // iterate over all values and create a separate row for each one
      // with the same key
      if(!keepValue){

	      
        fsb.append("<tr><td>").append(escapeHtml(parm)).append(":</td>");
        fsb.append("<td><input type='text' size='75' name='").append(
            escapeHtml(parm)).append("' value=''/></td></tr>\n");
        
      }else{
      
        for (int i = 0; i < vals.length; i++)
        {
          fsb.append("<tr><td>").append(escapeHtml(parm)).append(":</td>");
          fsb.append("<td><input type='text' size='75' name='").append(
              escapeHtml(parm)).append("' value='");
          if (vals[i] != null || vals[i].trim().length() != 0)
          {
            fsb.append(escapeHtml(vals[i]));
          }
          fsb.append("'/></td></tr>\n");
        }
      }
    }
  }

  /**
   * Collects arguments and posts them, then writes into fsb: it closes the current table, adds a
   * Document table holding the response listing, and then a Parse Results table. An
   * HTTPProtocolException from building or posting becomes a row holding its stack trace.
   */
  public void doValidate(HttpServletRequest request,
      HttpServletResponse response, FastStringBuffer fsb) throws IOException,
      ServletException
  {
    try
    {
      String url = request.getParameter("URL");
      if (url == null || url.trim().length() == 0)
      {
        fsb.append("<tr><td>Missing URL parameter..resubmit</td></tr>\n");
      }

      HTTPPoster poster = new HTTPPoster(url);

      // Four control names are skipped here. Each nonblank value of the remaining parameters
      // becomes one argument, so a key submitted twice is posted twice and blank fields are not
      // sent.
      String vals[], parm;
      Enumeration paramNames = request.getParameterNames();
      while (paramNames.hasMoreElements())
      {
        parm = paramNames.nextElement().toString().trim();

        // do not handle the parameters we started with or the newKey or
        // add elements
        if (parm.equalsIgnoreCase("newKey") || parm.equalsIgnoreCase("addKey")
            || parm.equalsIgnoreCase("URL") || parm.equalsIgnoreCase("validate"))
          continue;

        vals = request.getParameterValues(parm);
        for (int i = 0; i < vals.length; i++)
        {
          if (vals[i] != null && vals[i].trim().length() != 0)
            poster.addArgument(parm, vals[i]);
        }
      }

      // The stream returned by doPost(false) is the one later handed to XmlDocManager, while the
      // bytes from getData are what addDocument lists.
      InputStream is = poster.doPost(false);
      byte[] data = poster.getData();

      fsb.append("</table>");
      fsb
          .append("<table width='100%' border='0'>\n");
      fsb
          .append("<tr><th bgcolor='#e0e0e0' align='center' colspan='2'>Document</th></tr>");

      addDocument(data, fsb);

      fsb.append("</table>");
      fsb
          .append("<table width='100%' border='0'>\n");
      fsb
          .append("<tr><th bgcolor='#e0e0e0' align='center'>Parse Results</th></tr>");

      // now, create a new XMLDocManager and set the validation flag to true...
      ErrorCollector ec = new ErrorCollector();
      // Any Throwable from constructing or processing the document is caught so the page still
      // renders. valid is cleared, the message and full stack trace are written into the results
      // row, and the trace also goes to standard error.
      try
      {
        XmlDocManager dm = new XmlDocManager(is);
        dm.processDocument(true, ec);
      }
      catch (Throwable ex)
      {
        ec.valid = false;
        fsb.append("<tr><td>Parsing Error: ").append(ex.getMessage())
            .append("<br>\n");
        ex.printStackTrace();

        FastByteArrayOutputStream stream = new FastByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(stream));
        ex.printStackTrace(pw);
        pw.flush();
        // The trace bytes are written and decoded with the platform default charset on both sides.
        String trace = new String(stream.toByteArray());

        fsb.append(trace);
        fsb.append("</td></tr>\n");
      }

      // "No Errors" needs both a valid flag and no collected text, so warnings alone still print
      // the collected lines.
      if (ec.valid && ec.errorLines.length() == 0)
      {
        fsb.append("<tr><td>No Errors</td></tr>");
        return;
      }

      // else we had an error
      fsb.append("<tr><td>").append(ec.errorLines).append("</td></tr>\n");
    }
    catch (HTTPProtocolException ex)
    {
      fsb.append("<tr><td>Error building poster<br>\n");
      FastByteArrayOutputStream stream = new FastByteArrayOutputStream();
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(stream));
      ex.printStackTrace(pw);
      pw.flush();
      String trace = new String(stream.toByteArray());
      fsb.append(trace);
      fsb.append("</td></tr>\n");
    }
  }

  /**
   * Renders the document bytes as a two-column table, one row per line with a line number starting
   * at 1. It escapes <, > and & so markup shows as text. Each '\n' closes a row, and the next
   * character opens a new one. For example, "a<b\nc" gives row 1 "a&lt;b" and row 2 "c". A
   * trailing newline closes the last row and opens none, and empty data gives no rows.
   */
  private final void addDocument(byte data[], FastStringBuffer fsb)
  {
    char ch;
    int i = 0;
    CharArrayWriter out = new CharArrayWriter();
    PrintWriter pw = new PrintWriter(out);
    // Decoded with the platform default charset; a '\r' before '\n' is copied into the cell
    // unchanged.
    String doc = new String(data);

    int l = doc.length();
    int line = 1;
    boolean newline = true;

    while (i < l)
    {
      if (newline)
      {
        pw.print("<tr><td width='5%'>" + line + "</td><td>");
        line++;
      }

      newline = false;
      ch = doc.charAt(i);

      switch (ch)
      {
      case '<':
        pw.print("&lt;");
        break;
      case '>':
        pw.print("&gt;");
        break;
      case '&':
        pw.print("&amp;");
        break;
      case '\n':
        pw.print("</td></tr>\n");
        newline = true;
        break;
      default:
        pw.print(ch);
      }

      i++;
    }

    // Closes the final row when the data did not end with a newline, keeping the table rows
    // balanced.
    if (!newline)
      pw.print("</td></tr>");

    fsb.append(out.toString());
  }

  // escapes request-supplied text before it is written into the HTML page
  private static String escapeHtml(String text)
  {
    // Null is returned unchanged. Single and double quotes are escaped as well as <, > and &,
    // because these values are placed inside single-quoted attribute values; for example, O'Neil
    // becomes O&#39;Neil.
    if (text == null)
      return null;

    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char ch = text.charAt(i);
      switch (ch)
      {
      case '<':
        sb.append("&lt;");
        break;
      case '>':
        sb.append("&gt;");
        break;
      case '&':
        sb.append("&amp;");
        break;
      case '\'':
        sb.append("&#39;");
        break;
      case '"':
        sb.append("&quot;");
        break;
      default:
        sb.append(ch);
      }
    }
    return sb.toString();
  }
}
