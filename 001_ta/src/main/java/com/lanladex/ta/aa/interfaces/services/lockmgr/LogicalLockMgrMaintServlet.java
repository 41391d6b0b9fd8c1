/*
 * Serves a maintenance page for looking up and breaking logical locks, handling every request
 * through doGet. Each request first builds a BreakLockRequester from the session ID, then reads
 * and trims the form fields and re-renders the search form pre-filled with them. When all fields
 * are present and the RPC offset is 0-15, it opens a LogicalLockMgrMaintenance for the named host.
 * It then either lists the lock owners, with a second form whose hidden fields repeat the search
 * and whose button breaks the locks, or breaks the locks and reports the count. The page is
 * collected in a FastStringBuffer and written only at the end, so a failure can send a separate
 * error page instead.
 */
package com.lanladex.ta.aa.interfaces.services.lockmgr;

import com.lanladex.ta.aa.exceptions.services.lockmgr.LogicalLockManagerException;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Provides a Web interface to the LockMgr server for maintenance purposes
 * (that is, to find lock owners and break locks).
 */
public class LogicalLockMgrMaintServlet extends HttpServlet
{

  /**
   * RCS file and revision info.
   */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/interfaces/services/" +
    "lockmgr/LogicalLockMgrMaintServlet.java_v   1.1   07 Apr 2003 15:02:54   dev01  $";
  public static final String RCS_REVISION = "$Revision:   1.1  $";


  /**
   * Request parameter names; the same constants name the inputs rendered by printTopHTML and
   * printMidHTML, so a submitted form returns the keys doGet reads.
   */
  public static final String HOST_NAME = "hostName";
  public static final String DB_NAME = "dbName";
  public static final String RPC_OFFSET = "rpcOffset";
  public static final String SESSION_ID = "sessionID";
  public static final String RESOURCE_ID = "resourceID";
  public static final String LOW_KEY = "lowKey";
  public static final String HIGH_KEY = "highKey";
  /**
   * BREAK_LOCK and GET_LOCK_OWNERS are submit-button names; doGet checks only whether they are
   * present, not their values.
   */
  public static final String BREAK_LOCK = "breakLock";
  public static final String GET_LOCK_OWNERS = "getLockOwners";


  public LogicalLockMgrMaintServlet()
  {
    super();
  }


  /**
   * Renders the search form and, depending on the submitted button, the
   * lock owners found or the result of breaking the lock(s).
   *
   * @param		request HTTP request body from the client.
   * @param		response HTTP response to the client.
   * @exception	ServletException required by HttpServlet.
   * @exception	IOException required by HttpServlet, which throws IOException.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // The requester is built before any page output, so a LogicalLockManagerException here ends
    // the request with the NOT AUTHORIZED page and no form at all.
    BreakLockRequester requester = null;
    String sessionID = request.getParameter(SESSION_ID);
    try
    {
      requester = new BreakLockRequester(sessionID);
    }
    catch (LogicalLockManagerException llme)
    {
      printError(response, llme, true);
      return;
    }

    FastStringBuffer buf = new FastStringBuffer();
    buf.append("<HTML>");
    buf.append("<BODY>");

    // Absent parameters become empty strings so the length checks below never see null.
    String host = request.getParameter(HOST_NAME);
    if (host != null)
    {
      host = host.trim();
    }
    else
    {
      host = "";
    }

    // parseInt throws NumberFormatException for a missing or non-numeric value; it is swallowed,
    // leaving -1, which the range check then rejects.
    boolean offset_ok = true;
    int offset = -1;
    try
    {
      offset = Integer.parseInt(request.getParameter(RPC_OFFSET));
    }
    catch (NumberFormatException nber) {}
    // The 0-15 range matches the check in the LogicalLockMgrMaintenance constructor. For example,
    // "20" sets offset_ok to false, the form shows 0, and no server call is made.
    if (offset < 0 || offset > 15)
    {
      offset_ok = false;
      offset = 0;
    }

    String db = request.getParameter(DB_NAME);
    if (db != null)
    {
      db = db.trim();
    }
    else
    {
      db = "";
    }
    String resourceID = request.getParameter(RESOURCE_ID);
    if (resourceID != null)
    {
      resourceID = resourceID.trim();
    }
    else
    {
      resourceID = "";
    }
    String lowKey = request.getParameter(LOW_KEY);
    if (lowKey != null)
    {
      lowKey = lowKey.trim();
    }
    else
    {
      lowKey = "";
    }
    String highKey = request.getParameter(HIGH_KEY);
    if (highKey != null)
    {
      highKey = highKey.trim();
    }
    else
    {
      highKey = "";
    }

    // The form is rendered on every request, before any result, so results appear beneath it.
    printTopHTML(buf, sessionID, host, offset,
                 db, resourceID, lowKey, highKey);

    // The server is contacted only when all six text fields are non-empty and the offset is valid;
    // a first visit with no parameters shows just the empty form.
    if (host.length() > 0 && db.length() > 0 && offset_ok &&
        resourceID.length() > 0 && lowKey.length() > 0 &&
        highKey.length() > 0)
    {
      // The Resource constructor takes the database name last, after the resource ID and the keys.
      Resource resource = new Resource(resourceID, lowKey, highKey, db);

      try
      {
        // A new maintenance object is made per request; each of its calls opens and closes its own
        // RPC connection.
        LogicalLockMgrMaintenance server = 
          new LogicalLockMgrMaintenance(InetAddress.getByName(host), offset);

        // FIND takes precedence: if both button names are present, only the owners are looked up;
        // if neither is, nothing follows the form.
        if (request.getParameter(GET_LOCK_OWNERS) != null)
        {
          LockOwnerInfo[] owners = server.getLockOwner(resource);
          // A null owner array is reported as no locks.
          if (owners == null)
          {
            buf.append("<CENTER><B>NO LOCKS FOUND</B></CENTER>");
          }
          else
          {
            printMidHTML(buf, sessionID, host, offset, resource, owners);
          }
        }
        else if (request.getParameter(BREAK_LOCK) != null)
        {
          int count = server.breakLock(resource, requester);
          // A count of zero or less is shown as no locks found.
          if (count > 0)
          {
            buf.append("<CENTER><B>" + count + " LOCK(S) BROKEN</B></CENTER>");
          }
          else
          {
            buf.append("<CENTER><B>NO LOCKS FOUND</B></CENTER>");
          }
        }
      }
      catch (UnknownHostException e)
      {
        // The partly built page in buf is discarded; printError writes a whole new page.
        // UnknownHostException comes from resolving the host name.
        printError(response, e, false);
        return;
      }
      catch (LogicalLockManagerException e)
      {
        printError(response, e, false);
        return;
      }
    }
    
    buf.append("</BODY>");
    buf.append("</HTML>");

    // The content type is set before getWriter so the writer is created with it, as the servlet
    // API requires.
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    out.println(buf.toString());
  }


  /**
   * Writes an error page with the message of the given exception.
   *
   * @param		response HTTP response to the client.
   * @param		e exception to report.
   * @param		notAuthorized true if the requester could not be authorized.
   * @exception	IOException if the response writer cannot be obtained.
   */
  private void printError(HttpServletResponse response, Exception e,
      boolean notAuthorized)
    throws IOException
  {
    // Same ordering as in doGet: the content type is set before the writer is obtained.
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();

    FastStringBuffer buf = new FastStringBuffer();
    buf.append("<HTML>");
    buf.append("<BODY>");
    buf.append("<B>");
    // The flag only picks the heading; the exception message follows in both cases.
    if (notAuthorized)
    {
      buf.append("NOT AUTHORIZED:");
    }
    else
    {
      buf.append("ERROR:");
    }
    buf.append("</B>");
    buf.append("<BR>");
    buf.append(escapeHtml(e.getMessage()));
    buf.append("</BODY>");
    buf.append("</HTML>");
    out.println(buf.toString());
  }


  /**
   * Renders the search form, pre-filled with the given values.
   */
  private void printTopHTML(FastStringBuffer buf,
                            String sessionID,
                            String host,
                            int offset,
                            String database,
                            String resourceID,
                            String lowKey,
                            String highKey)
  {
    // The form action is the fully qualified class name, so the page submits to a relative URL
    // with that name. The hidden session ID carries the requester identity into the next request.
    buf.append("<FORM action=\"").append(getClass().getName());
    buf.append("\" method=\"GET\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(SESSION_ID);
    buf.append("\" value=\"").append(escapeHtml(sessionID)).append("\">");
    buf.append("<TABLE width=\"80%\" align=\"center\">");
    buf.append("<TR>");
    buf.append("  <TD align=\"right\"><B>host:&nbsp;&nbsp;</B></TD>");
    buf.append("  <TD><INPUT type=\"text\" name=\"").append(HOST_NAME);
    buf.append("\" value=\"").append(escapeHtml(host)).append("\"></TD>");
    buf.append("  <TD align=\"right\"><B>database:&nbsp;&nbsp;</B></TD>");
    buf.append("  <TD><INPUT type=\"text\" name=\"").append(DB_NAME);
    buf.append("\" value=\"").append(escapeHtml(database)).append("\"></TD>");
    buf.append("  <TD align=\"right\"><B>RPC offset:&nbsp;&nbsp;</B></TD>");
    buf.append("  <TD><INPUT type=\"text\" name=\"").append(RPC_OFFSET);
    // The offset is an int and needs no escaping; after an invalid entry it shows 0.
    buf.append("\" value=\"").append(offset).append("\"></TD>");
    buf.append("</TR>");
    buf.append("<TR>");
    buf.append("  <TD align=\"right\"><B>resource id:&nbsp;&nbsp;</B></TD>");
    buf.append("  <TD><INPUT type=\"text\" name=\"").append(RESOURCE_ID);
    buf.append("\" value=\"").append(escapeHtml(resourceID)).append("\"></TD>");
    buf.append("  <TD align=\"right\"><B>low key:&nbsp;&nbsp;</B></TD>");
    buf.append("  <TD><INPUT type=\"text\" name=\"").append(LOW_KEY);
    buf.append("\" value=\"").append(escapeHtml(lowKey)).append("\"></TD>");
    buf.append("  <TD align=\"right\"><B>high key:&nbsp;&nbsp;</B></TD>");
    buf.append("  <TD><INPUT type=\"text\" name=\"").append(HIGH_KEY);
    buf.append("\" value=\"").append(escapeHtml(highKey)).append("\"></TD>");
    buf.append("</TR>");
    buf.append("<TR>");
    buf.append("  <TD colspan=\"6\" align=\"center\">");
    // Only a FIND button is offered here; BREAK comes only from printMidHTML, so breaking a lock
    // requires a lookup first.
    buf.append("<INPUT type=\"submit\" name=\"").append(GET_LOCK_OWNERS);
    buf.append("\" value=\"FIND\"></TD>");
    buf.append("</TR>");
    buf.append("</TABLE>");
    buf.append("</FORM>");
  }


  /**
   * Renders the found lock owners and a form to break their locks.
   */
  private void printMidHTML(FastStringBuffer buf,
                            String sessionID,
                            String host,
                            int offset,
                            Resource resource,
                            LockOwnerInfo[] owners)
  {
    // Hidden fields resubmit the exact search, taken from the Resource built from the trimmed
    // values, so BREAK acts on the same resource whose owners are listed.
    buf.append("<FORM action=\"").append(getClass().getName());
    buf.append("\" method=\"GET\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(SESSION_ID);
    buf.append("\" value=\"").append(escapeHtml(sessionID)).append("\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(HOST_NAME);
    buf.append("\" value=\"").append(escapeHtml(host)).append("\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(RPC_OFFSET);
    buf.append("\" value=\"").append(offset).append("\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(DB_NAME);
    buf.append("\" value=\"").append(escapeHtml(resource.getDatabaseName())).append("\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(RESOURCE_ID);
    buf.append("\" value=\"").append(escapeHtml(resource.getResourceId())).append("\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(LOW_KEY);
    buf.append("\" value=\"").append(escapeHtml(resource.getLowKey())).append("\">");
    buf.append("<INPUT type=\"hidden\" name=\"").append(HIGH_KEY);
    buf.append("\" value=\"").append(escapeHtml(resource.getHighKey())).append("\">");
    buf.append("<TABLE border=\"1\" width=\"80%\" align=\"center\">");
    buf.append("<TR>");
    buf.append("  <TD colspan=\"5\" align=\"center\">");
    buf.append("<B>LOCK");
    // The heading reads "LOCK FOUND" for one owner and "LOCK(S) FOUND" for two or more.
    if (owners.length > 1)
    {
      buf.append("(S)");
    }
    buf.append(" FOUND</B></TD>");
    buf.append("</TR>");
    buf.append("<TR>");
    // Two header rows: the first three columns span both rows, while "lock info" spans the type
    // and id columns below it.
    buf.append("  <TD rowspan=\"2\" align=\"center\">Contact name</TD>");
    buf.append("  <TD rowspan=\"2\" align=\"center\">location</TD>");
    buf.append("  <TD rowspan=\"2\" align=\"center\">phone</TD>");
    buf.append("  <TD colspan=\"2\" align=\"center\">lock info</TD>");
    buf.append("</TR>");
    buf.append("<TR>");
    buf.append("  <TD align=\"center\">type</TD>");
    buf.append("  <TD align=\"center\">id</TD>");
    buf.append("</TR>");

    for (int i = 0; i < owners.length; i++)
    {
      String location = owners[i].getContactLocation();
      if (location == null)
      {
        location = "";
      }

      // Area code and extension are shown only when the phone number is non-blank after trimming;
      // otherwise all three parts stay empty.
      String phoneArea = "";
      String phoneNbr = owners[i].getContactPhoneNumber();
      String phoneExt = "";
      if (phoneNbr != null &&
          (phoneNbr = phoneNbr.trim()).length() > 0)
      {
        phoneArea = owners[i].getContactPhoneAreaCode();
        if (phoneArea == null)
        {
          phoneArea = "";
        }
        phoneExt = owners[i].getContactPhoneExtension();
        if (phoneExt != null)
        {
          // With area code A, number N and extension E, the cell shows "A N x. E".
          phoneExt = "x. " + phoneExt;
        }
        else
        {
          phoneExt = "";
        }
      }
      else
      {
        phoneNbr = "";
      }

      buf.append("<TR>");
      buf.append("  <TD >").append(escapeHtml(owners[i].getContactName()));
      buf.append("</TD>");
      buf.append("  <TD >&nbsp;").append(escapeHtml(location));
      buf.append("</TD>");
      buf.append("  <TD >&nbsp;").append(escapeHtml(phoneArea)).append(" ");
      buf.append(escapeHtml(phoneNbr)).append(" ").append(escapeHtml(phoneExt));
      buf.append("</TD>");
      buf.append("  <TD align=\"right\">");
      // String.valueOf turns the owner type and ID into text before escaping, whatever their
      // declared types.
      buf.append(escapeHtml(String.valueOf(owners[i].getOwnerType()))).append("</TD>");
      buf.append("  <TD >").append(escapeHtml(String.valueOf(owners[i].getOwnerId())));
      buf.append("</TD>");
      buf.append("</TR>");
    }

    buf.append("<TR>");
    buf.append("  <TD colspan=\"5\" align=\"center\">");
    buf.append("<INPUT type=\"submit\" name=\"").append(BREAK_LOCK);
    buf.append("\" value=\"BREAK\"></TD>");
    buf.append("</TR>");
    buf.append("</TABLE>");
    buf.append("</FORM>");
  }


  /**
   * Escapes text for safe inclusion in HTML content and attribute values.
   */
  private static String escapeHtml(String s)
  {
    // Null is returned as null rather than as an empty string.
    if (s == null)
    {
      return null;
    }
    // The initial capacity is the input length; the buffer grows when an entity replaces a
    // character. For example, a<b becomes a&lt;b.
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '&': out.append("&amp;"); break;
        // Escaping both quote characters makes the result usable inside the double-quoted
        // attribute values this servlet writes.
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }


}
