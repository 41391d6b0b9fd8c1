/*
 * Serves a web page and form posts that change log4j levels at runtime, for the root logger and
 * for single named classes, and keeps a registry of class-level overrides that can be listed as
 * XML or removed. A GET picks the XML list, the change form or a login form, based on the
 * lifecycle value read in init. A production login goes through doValidateUser, which checks the
 * password and a group membership against a directory and marks the session, so that later posts
 * are let through. The lifecycle value and both property sets are static, so every instance and
 * request shares them, and init must run before doGet or doPost reads them.
 */
package com.lanladex.ta.aa.log4j;

import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.PropertyConfigurator;

public class LogManager extends HttpServlet implements Servlet {

    private final static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(LogManager.class);
    /**
     * Lifecycle code from host.LCP. A null, empty or "PR" value is treated as production by doGet,
     * doPost and doValidateUser, and any other value as non-production.
     */
    private static String lcp=null;       
    /**
     * Property set last given to PropertyConfigurator for a root or class change. Init seeds it,
     * and doPost replaces it with a new set on each change, so it holds only the last request's
     * entries.
     */
    private static Properties props=null;
    /**
     * Set used by Restore Defaults. It has the same appenders, but its console appender passes
     * only ERROR and above; doPost adds the root category to it on each use.
     */
    private static Properties defaultProps=null;
    /**
     * Process-wide registry of class overrides, shared through the LoggerClassEnabled singleton.
     * Entries are added on a class change, removed by a gridstats removeclass call and read by
     * doGetLoggers.
     */
    private LoggerClassEnabled loggerData = LoggerClassEnabled.getInstance();
    
    public void init() {
    // Read once here, so later changes to host.LCP are not seen by doGet or by the production gate
    // in doPost; the gridstats branch reads the property again instead.
    lcp = TAAAResourceManager.getProperty("host.LCP");
    logger.info("Lifecycle is " + lcp);
    // These base appender entries are repeated in doPost whenever a fresh set is built, so a
    // change to the layout or appender class must be made in every copy.
    props = new Properties();
    props.setProperty("log4j.appender.ConsoleAppender", "org.apache.log4j.ConsoleAppender");
    props.setProperty("log4j.appender.ConsoleAppender.layout", "org.apache.log4j.PatternLayout");
    props.setProperty("log4j.appender.ConsoleAppender.layout.ConversionPattern", "%-5p (%C:%L) %m%n");
    props.setProperty("log4j.appender.ApplLogAppender","com.lanladex.ta.aa.log4j.ApplLogAppender");
    defaultProps = new Properties();
    defaultProps.setProperty("log4j.appender.ConsoleAppender", "org.apache.log4j.ConsoleAppender");
    defaultProps.setProperty("log4j.appender.ConsoleAppender.Threshold", "error");
    defaultProps.setProperty("log4j.appender.ConsoleAppender.layout", "org.apache.log4j.PatternLayout");
    defaultProps.setProperty("log4j.appender.ConsoleAppender.layout.ConversionPattern", "%-5p (%C:%L) %m%n");
    defaultProps.setProperty("log4j.appender.ApplLogAppender","com.lanladex.ta.aa.log4j.ApplLogAppender");
    }
     

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
    logger.debug("In doGet");
    // The showlist check comes first, so the XML list is returned in any lifecycle without a
    // login. Otherwise a lifecycle other than null, empty or PR gets the change form straight
    // away, and production gets the login form, whose post comes back through doPost to
    // doValidateUser.
    if(request.getParameter("showlist")!= null){
    doGetLoggers(request,response);

    }
    else if(lcp != null && lcp.equals("PR") == false && lcp.equals("") == false){
     //non-production environment
     doUpdatePage(request, response);
    }
    else{
     //production environment
     doLogin(request, response);
   }
 }
    
    
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
    try{      
    Boolean approvedUserFlag = false;
    // The stream is taken before any branch, so each branch writes to and closes this same stream.
    ServletOutputStream out = response.getOutputStream();
    logger.debug("In doPost"); 
    
    //if request contains userid parameters, do validation
    if (request.getParameter("userid") != null){
     logger.debug("caught a userid " + request.getParameter("userid"));
     // A post carrying userid comes from the login form; validation writes its own response, so
     // nothing below runs.
     doValidateUser(request, response);  
     return;   
    }
    
    //gridstats request: check privileges before touching class loggers
      if (request.getParameter("gridstats") != null){
    	  System.out.println("GridStats Call");
    	  Boolean ApprovedUserFlag = false; 
    	  // Production needs the container role WAS Admin, and other lifecycles need the All
    	  // Authenticated role.
    	  if("PR".equals(TAAAResourceManager.getProperty("host.LCP"))){ 
    	    ApprovedUserFlag = request.isUserInRole("WAS Admin");
    	  }
    	  else{
    	  ApprovedUserFlag = request.isUserInRole("All Authenticated");
    	  } 	  
    	   // A refused caller gets the message, the stream is closed, and no logger is changed.
    	   if (!ApprovedUserFlag){
    		   logger.error("Insufficient Privledges for : " + request.getRemoteUser() );
    		    out.print("Insufficient Privledges for : " + request.getRemoteUser());
    	        out.flush();
    	        out.close();
    	        return;
    	   }
    	   else{
      		 //request for removing a class logger
    	      if(request.getParameter("removeclass") != null){
    	    	  // Removal drops the class from the registry and then sets that class to ERROR on
    	    	  // both appenders, so it drops back to errors only instead of keeping its last
    	    	  // level.
    	    	  String removedDebugClass = request.getParameter("removeclass").toString();    	    	 
    	          logger.debug("Removing class " + removedDebugClass);
    	     	  loggerData.RemoveClassLogger(removedDebugClass);
    	     	   // A fresh set replaces the shared props, so it holds the base appenders plus
    	     	   // only this class's entry.
    	     	   props = new Properties();
    	     	   props.setProperty("log4j.appender.ConsoleAppender", "org.apache.log4j.ConsoleAppender");
    	           props.setProperty("log4j.appender.ConsoleAppender.layout", "org.apache.log4j.PatternLayout");
    	           props.setProperty("log4j.appender.ConsoleAppender.layout.ConversionPattern", "%-5p (%C:%L) %m%n");
    	           props.setProperty("log4j.appender.ApplLogAppender","com.lanladex.ta.aa.log4j.ApplLogAppender");
                   props.setProperty("log4j.logger." + removedDebugClass, "ERROR, ConsoleAppender, ApplLogAppender");
                   PropertyConfigurator.configure(props); 
                   // The class name is echoed through escapeHtml because it comes straight from
                   // the request.
                   out.println(escapeHtml(request.getParameter("removeclass").toString()) + " sucessfully removed" );
                   out.flush();
                   out.close();
                   return;                     	    	  
    	      }//end parameter removeclass   
    	   } //end else      
      } //end gridstats parameter
      
      //production changes require a privileged gridstats call or a validated admin login
      if (request.getParameter("gridstats") == null && !(lcp != null && lcp.equals("PR") == false && lcp.equals("") == false)
          && (request.getSession(false) == null || request.getSession(false).getAttribute("LogManagerAdmin") == null)){
          // Reached for a post without gridstats in production when the session lacks
          // LogManagerAdmin, the flag that doValidateUser sets after its group check;
          // getSession(false) tests for a session without creating one. An approved gridstats post
          // without removeclass skips this gate and falls through to the level change below.
          logger.error("Insufficient Privledges for : " + request.getRemoteUser());
          out.print("Insufficient Privledges");
          out.flush();
          out.close();
          return;
      }
      
      // USER is only a name for the log lines and replies. When the form sends none it falls back
      // to the container's remote user; if that is also null, the toString call throws into the
      // catch at the end.
      String USER = "";
      if(request.getParameter("USER") != null){
      USER = request.getParameter("USER").toString();
      }
      else
      USER = request.getRemoteUser().toString();
      // A missing level or classlevel parameter throws here and lands in the catch at the end,
      // which only logs it, so the client gets no message. The page's empty text field sends an
      // empty string for debugclass.
      String loglevel = request.getParameter("level").toString();
      String debugclass = request.getParameter("debugclass".toString());
      String classlevel = request.getParameter("classlevel").toString();
      
      
    // A browser sends only the clicked submit button's name, and that is how this tells Restore
    // Defaults from Submit.
    if(request.getParameter("DefaultButton") != null){
    logger.debug("Log4j logging level is being reset to default by " + USER);
    // Restoring sets the root to INFO on both appenders. The registry of class overrides is not
    // changed.
    defaultProps.setProperty("log4j.rootCategory","info, ConsoleAppender, ApplLogAppender");
    PropertyConfigurator.configure(defaultProps);
    out.print(escapeHtml(USER) + " has set the log4j logging level to default");
    }
    else
    {
    
     // Each change starts from a fresh set of base appender entries. Only the root and, when
     // given, the one class from this request are added, so class overrides from earlier requests
     // are not listed in it.
     props = new Properties();
     props.setProperty("log4j.appender.ConsoleAppender", "org.apache.log4j.ConsoleAppender");
     props.setProperty("log4j.appender.ConsoleAppender.layout", "org.apache.log4j.PatternLayout");
     props.setProperty("log4j.appender.ConsoleAppender.layout.ConversionPattern", "%-5p (%C:%L) %m%n");
     props.setProperty("log4j.appender.ApplLogAppender","com.lanladex.ta.aa.log4j.ApplLogAppender");
     // An empty debugclass means a root-only change. For example, debugclass=com.example.Foo with
     // classlevel=DEBUG adds log4j.logger.com.example.Foo=DEBUG and records the pair in the
     // registry; since no appender is named, the class writes through the root's appenders.
     if(!"".equals(debugclass)){
     props.setProperty("log4j.logger." + debugclass, classlevel);
     logger.error("Log4j logging class, " + debugclass + ", level is being set to " + classlevel + " by " + USER);
     loggerData.AddClassLogger(debugclass, classlevel);
     logger.debug("************************************");
     out.println(escapeHtml(USER) + " has set the log4j logging level for " + escapeHtml(debugclass) + " to " + escapeHtml(classlevel));
     // This loop only writes debug lines that list the current registry entries.
     ArrayList al = loggerData.getLoggers();     
     logger.debug("**loggerData.AddClassLogger(debugclass, classlevel) completed**");
     for(int i = 0; i < al.size(); i++){
     logger.debug(i);
     logger.debug(al.get(i));
     }
     
     
    }
    // The level string goes in front of the appender list. For example, level=WARN gives
    // log4j.rootCategory=WARN, ConsoleAppender, ApplLogAppender.
    props.setProperty("log4j.rootCategory",loglevel + ", ConsoleAppender, ApplLogAppender");
    logger.error("Log4j logging level is being set to " + loglevel + " by " + USER);
    PropertyConfigurator.configure(props);
    out.println(escapeHtml(USER) + " has set the log4j logging level to " + escapeHtml(loglevel));
      }
    out.flush();
    out.close();
    }
     catch (Exception ex) {
        // Any exception, including a missing parameter, is only logged here; no error text is
        // written to the client.
        logger.error("Error configuring log4j.", ex);
    }
    }
    
    /**
     * Production login form. It posts userid and password back to LogManager, where doPost hands
     * them to doValidateUser, and its script stops the submit when either field is empty.
     */
    private void doLogin(HttpServletRequest request, HttpServletResponse response) throws IOException{
    ServletOutputStream out = response.getOutputStream(); 
    logger.debug("In doLogin");
    out.print("<HTML>");
    out.print("<script language=\"javascript\">\n");
    out.print("function submitForm() {\n");
    out.print("if (document.forms[0].userid.value == \"\" || document.forms[0].password.value == \"\") {\n");
    out.print("  alert(\"You must enter your userid and password\"); return false;}\n");
    out.print("else {\n");
    out.print("document.forms[0].submit();}}\n");
    out.print("</script><br>\n");
    out.print("<HEAD>");
    out.print("<META http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">");
    out.print("<TITLE>login.html</TITLE>");
    out.print("</HEAD>");
    out.print("<BODY>");
    out.print("<FORM  name=\"form1\" action=\"LogManager\" method=\"post\">\n");
    out.print("<FORM  name=\"form2\" action=\"LogManager\" method=\"post\">\n");
    out.print("<P>");
    out.print("</P>");
    out.print("<TABLE border=\"0\">");
    out.print("<TBODY>");
    out.print("<TR>");
    out.print("<TD colspan=\"2\"><b>Changes to logging levels on production servers are restricted to members of the<br>");
    out.print("J2EE Infrastructure team.</b></TD><TD></TD></TR>");
    out.print("<TR><TD></TD><TD></TD></TR><TR>");
    out.print("<TD><b>Please Login</b></TD>");
    out.print("<TD></TD>");
    out.print("</TR>");
    out.print("<TR>");
    out.print("<TD>User ID:</TD>");
    out.print("<TD><INPUT type=\"text\" name=\"userid\" size=\"20\"></TD>");
    out.print("</TR>");
    out.print("<TR>");
    out.print("<TD>Password:</TD>");
    out.print("<TD><INPUT type=\"password\" name=\"password\" size=\"20\"></TD>");
    out.print("</TR>");
    out.print("<TR>");
    out.print("<TD><INPUT type=\"submit\" name=\"Submit\" value=\"Submit\" onClick=\"return submitForm();\"></TD>");
    out.print("<TD></TD>");
    out.print("</TR>");
    out.print("</TBODY>");
    out.print("</TABLE>");
    out.print("</P></FORM>\n");
    out.print("</BODY>");
    out.print("</HTML>");
    out.flush();
    out.close();              
    }//end doLogin method
    
    //********************************************* jndi references *************************************************
    public void doValidateUser(HttpServletRequest request, HttpServletResponse response) throws IOException{
    logger.debug("In validateUser"); 
    boolean GROUP_FOUND = false;
    
    int callBackOptions = 0;

    String LDAP_FACTORY = "com.ibm.jndi.LDAPCtxFactory";
    String ldapHost = TAAAResourceManager.getProperty("corporate.ldap.host");
    String ldapPort = TAAAResourceManager.getProperty("corporate.ldap.port");  
    String ldapBase = TAAAResourceManager.getProperty("corporate.ldap.base");  
    logger.debug("host = " + ldapHost);
    logger.debug("port = " + ldapPort);
    logger.debug("searchBase = " + ldapBase);
    String userId = request.getParameter("userid");
    String userPass = request.getParameter("password");
    logger.debug("userID = " + userId);
    DirContext ctx = null;
    NamingEnumeration enumResults = null;
    String SERVER_URL = "ldap://" + ldapHost + ":" + ldapPort + "/";
    // The uid is escaped so that characters such as * or ( in the form value cannot change the
    // filter's meaning.
    String SEARCH_FILTER = "(uid=" + escapeLdapFilter(userId) + ")";
    NamingEnumeration enum1 = null;
    SearchResult entry = null;
    String userDN;
    NamingException caughtNmEx;

    //Hashtable used in both searching and authenticating
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_FACTORY);
    env.put(Context.PROVIDER_URL, SERVER_URL);

    //Do an anonymous Bind
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    // Empty principal and credentials make this first bind anonymous; it is used only for the two
    // searches.
    env.put(Context.SECURITY_PRINCIPAL, "");
    env.put(Context.SECURITY_CREDENTIALS, "");

    /* Search the LDAP database for uid=<uid> entries and return
     * all attributes for such entries.
     */
    SearchControls sc = new SearchControls();
    sc.setCountLimit(1); //Only need one search result - UID values are unique.
    sc.setSearchScope(SearchControls.SUBTREE_SCOPE); //Need to search subtree to
                                                 //look into cn=people tree.
    try {
         ctx = new InitialDirContext(env);
       } //end try
         catch (NamingException nmEx) {
               // ctx is still null here, and errAndExit's catch swallows the failure to close it.
               errAndExit(ctx, "Could not connect to Directory Server", response);
               return;
       } //end catch
    try {
                 enumResults = ctx.search(ldapBase, SEARCH_FILTER, sc);

           } catch (NamingException nmEx) {
                   errAndExit(ctx, "User ID search failed.", response);
                    return;
           } //end catch NamingException

           //If a user entry was found, check against ldap
    if (enumResults != null && enumResults.hasMoreElements()) {

                   caughtNmEx = null;
                   try {
                           entry = (SearchResult) enumResults.next();
                   } catch (NamingException nmEx) {
                             errAndExit(ctx, "Error parsing search results.", response);
                             return;
                   } //end catch

                   // getName is relative to the search base, so the base is appended to make the
                   // full DN used in the group filter and the bind. For example, entry
                   // uid=u1,ou=people with base o=corp gives "uid=u1,ou=people ,o=corp".
                   userDN = entry.getName() + " ," + ldapBase;
                   logger.debug("userDN is " + userDN);
                   // The DN is escaped as a filter value, since a DN can hold parentheses or
                   // backslashes.
                   String SEARCH_FILTER2 = "(&(cn=WAS Admin)(uniquemember=" + escapeLdapFilter(userDN) + "))";

                   try {
                              enum1 = ctx.search(ldapBase, SEARCH_FILTER2, sc);
                   }
                   catch (NamingException nmEx1) {
                            errAndExit(ctx, "Group search failed.", response);
                             return;
                   }
                   // Any matching group entry counts, and because the search reuses sc, at most
                   // one is returned.
                   if(enum1 != null && enum1.hasMoreElements()){
                   GROUP_FOUND = true;
                   }

                   //an empty password would be accepted as an anonymous bind
                   if (userPass == null || userPass.length() == 0) {
                         errAndExit(ctx, "User not authenticated.", response);
                         return;
                   }

                   try {
                         //Try closing the search connection - will reopen
                         // with different credentials
                         ctx.close();

                         // The same env is reused with only principal and credentials changed, so
                         // the second bind goes to the same server as the user; a wrong password
                         // makes InitialDirContext throw.
                         env.put(Context.SECURITY_PRINCIPAL, userDN);
                         env.put(Context.SECURITY_CREDENTIALS, userPass);

                         ctx = new InitialDirContext(env);
                         
                      } catch (NamingException nmEx) {
                            errAndExit(ctx, "User not authenticated.", response);
                            return;
                      }
                   try {
                                 // A failure to close the verified connection is ignored, since
                                 // the password check has already passed.
                                 if (ctx != null) ctx.close();
                      }
                    catch (NamingException nmEx1) {}

                   logger.debug("User " + userId + " authenticated successfully.");
                   // Group status is acted on only after the password bind succeeds, so a caller
                   // with a wrong password never sees the "not authorized" reply.
                   if (GROUP_FOUND == true){
                   callBackOptions = 0; 
                   //only production changes ask doPost for this login
                   if (lcp == null || lcp.equals("PR") || lcp.equals("")) request.getSession().setAttribute("LogManagerAdmin", Boolean.TRUE);
                   // The session flag is what lets later posts past the production gate in doPost;
                   // in non-production the form is shown without setting it.
                   doUpdatePage(request, response);
                   } //end GROUP_FOUND
                   else {
                   // ctx is already closed here; errAndExit tries to close it again and ignores
                   // any error.
                   errAndExit(ctx, "User not authorized.", response);
                   }
                     

           } //end if findUser
       else {
               errAndExit(ctx, "User ID not found.", response);
               return;
       } //end else       
    } //end doValidateUser  

    // escapes characters with special meaning in an LDAP search filter value
    private static String escapeLdapFilter(String value) {
        // Each special character becomes a backslash and two hex digits, so a*b) becomes a\2ab\29.
        // Other characters pass through unchanged, and null is returned as null.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    
    // escapes characters with special meaning in HTML output
    private static String escapeHtml(String value) {
        // Replaces the five characters that can open markup or end an attribute value with entity
        // references, so <b>"x" becomes &lt;b&gt;&quot;x&quot;. Null is returned as null.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Writes msg as plain text and leaves the stream open, then closes ctx. Any exception from the
     * close, including one from a null ctx, is swallowed, so callers may pass a context in any
     * state.
     */
    public static void errAndExit(DirContext ctx, String msg, HttpServletResponse response) throws IOException {
        response.getOutputStream().print(msg);
       try {
              ctx.close();
         } catch (Exception e) {}
}
    
    /**
     * Change form posted back to doPost. level sets the root logger with FATAL preselected,
     * classlevel and debugclass optionally set one class, and USER names the person in the log
     * lines. Its script requires USER, and either both or neither of class and class level, before
     * it submits.
     */
    private void doUpdatePage(HttpServletRequest request, HttpServletResponse response) throws IOException{
     ServletOutputStream out = response.getOutputStream();
     out.print("<HTML>\n");
     out.print("<script language=\"javascript\">\n");
     out.print("function submitForm() {\n");
     out.print("if (document.forms[0].USER.value == \"\") {\n");
     out.print("  alert(\"You must enter your name\"); return false;}\n");
     out.print("else if ((document.forms[0].classlevel.value != \"\" && document.forms[0].debugclass.value == \"\") || (document.forms[0].classlevel.value == \"\" && document.forms[0].debugclass.value != \"\")) {\n");
     out.print("  alert(\"You must select a class and a debug level\"); return false;}\n");
     out.print("else {\n");
     out.print("document.forms[0].submit();}}\n");
     out.print("</script><br>\n");
     out.print("<HEAD>\n");
     out.print("<META http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">\n");
     out.print("<TITLE>TAAALog4jManager</TITLE>\n");
     out.print("</HEAD>\n");
     out.print("<BODY>\n");
     out.print("<FORM  name=\"form1\" action=\"LogManager\" method=\"post\">\n");
     out.print("<P><b>Please select a logging level:</b></P>\n");
     out.print("<SELECT name=\"level\">\n");
     out.print("<OPTION value=\"FATAL\" selected>FATAL</OPTION>\n");
     out.print("<OPTION value=\"ERROR\">ERROR</OPTION>\n");
     out.print("<OPTION value=\"WARN\">WARN</OPTION>\n");
     out.print("<OPTION value=\"INFO\">INFO</OPTION>\n");
     out.print("<OPTION value=\"DEBUG\">DEBUG</OPTION>\n");
     out.print("</SELECT>\n");
     out.print("<FORM  name=\"form2\" action=\"LogManager\" method=\"post\">\n");
     out.print("<P><b>Class debug level:</b></P>\n");
     out.print("<SELECT name=\"classlevel\">\n");
     out.print("<OPTION value=\"\" selected></OPTION>\n");
     out.print("<OPTION value=\"FATAL\">FATAL</OPTION>\n");
     out.print("<OPTION value=\"ERROR\">ERROR</OPTION>\n");
     out.print("<OPTION value=\"WARN\">WARN</OPTION>\n");
     out.print("<OPTION value=\"INFO\">INFO</OPTION>\n");
     out.print("<OPTION value=\"DEBUG\">DEBUG</OPTION>\n");
     out.print("</SELECT>\n");
     out.print("<BR><BR>\n");
     out.print("<P><INPUT type=\"text\" name=\"USER\"size=\"20\"> Enter your name for the log file (required).<BR><BR>\n");
     out.print("<P><INPUT type=\"text\" name=\"debugclass\"size=\"20\"> Enter class to debug (optional).<BR><BR>\n");
     // doPost checks for the DefaultButton name to choose the restore path, so this name must
     // match.
     out.print("<INPUT type=\"submit\" name=\"DefaultButton\" value=\"Restore Defaults\" onClick=\"return submitForm();\">\n");
     out.print("<INPUT type=\"submit\" name=\"SubmitButton\" value=\"Submit\" onClick=\"return submitForm();\">\n");
     out.print("</P></FORM>\n");
     out.print("</BODY>\n");
     out.print("</HTML>\n");   
     out.flush();
     out.close(); 
     }//end doupdate method
    
    /**
     * Lists the registry as XML for any caller reached through showlist. The no-cache header and
     * an Expires date of 0 keep clients from reusing an old list.
     */
    private void doGetLoggers(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
      ServletOutputStream out = response.getOutputStream();
      response.setContentType("application/xml");
      response.setHeader("Cache-Control", "no-cache");
      response.setDateHeader("Expires", 0);
      ArrayList loggerArray = loggerData.getLoggers();    
      out.println("<loggers>");
      LoggerElement loggerNode = null;
      // The update clause prints each element after the body assigns it, so each entry is printed
      // once; an empty registry yields only the opening and closing tags.
      for(Iterator i = loggerArray.iterator(); i.hasNext(); out.println(loggerNode.toXML()))
          loggerNode = (LoggerElement)i.next();

      out.println("</loggers>");
      out.flush();
      out.close();

   }
}
