package com.lanladex.ta.aa.markup.html;

import com.lanladex.ta.aa.markup.IncludeTagMap;
import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.TagResponse;
import com.lanladex.ta.aa.resources.LocaleManager;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * FrameCallbackTag encapsulates the creation and maintenance of a frame URL.
 * It is at it's heart a Tag, so can be used anywhere a Tag is used.
 * </p>
 * 
 * <p>
 * In addition, it contains a reference to a TagResponse or Tag structure.
 * This structure contains the contents of the web frame, minus the Tag
 * that is managing the output--the output Tag. This class allows for a
 * tree like structure of frames. Each frame must register itself--provide
 * a parameter string that can be used to uniquely call back to it in the future.
 * This parameter can then be returned to with future requests.
 * </p>
 */

public class FrameCallbackTag
    extends Tag
    implements HTMLConstants {
  
  /**
   * The id of the frame. Each instance has one and it is built
   * from a counter, a random number and the time elapsed since
   * class initialization.
   */
  private String mID;

  /**
   * The content of the frame. Outputed to the framecallbackservlet when not null.
   */
  private Tag mOutput;

  /**
   * Returns the contents of the frame.
   */
  private TagResponse mResponse;
  
  /**
   * The resource to an include.
   */
  private String mResource;
  
  /**
   * Include's a jsp page in a frame.
   */
  private IncludeTagMap mInclude;
  
  /**
   * Indicates when we used this object.
   * This will be used to tell when the object
   * has expired and needs to be removed from
   * the static FrameCallbackServlet memory.
   */
  private long mRegisterTime;
  
  /**
   * The locale for the input and output.
   */
  private java.util.Locale mLocale;
  
  /**
   * Optional information.
   */
  private String mHost = null;
  
  /**
   * -1 means no port is known; getFrameURL then leaves the ":port" part out.
   */
  private int mPort = -1;
  
  /**
   * Set once when the class loads. The last part of each id is the time elapsed since then, so
   * that part starts near zero after every restart.
   */
  private static long theInitTime = java.lang.System.currentTimeMillis();
  
  /**
   * The random middle part keeps ids distinct when the counter and elapsed time both restart from
   * zero after a reload.
   */
  private static java.util.Random theRandom = new java.security.SecureRandom();

  /**
   * Incremented once per constructed tag in init, so ids made in the same JVM never repeat the
   * first part.
   */
  private static long theIDCounter = 0;
  
  private static final String UNDERSCORE = "_";

  /**
   * A prefix to the id that makes it easy
   * for the FrameCallbackServlet to derive its 
   * id from the request.
   */
  private static final String FRAME_CALLBACK_ID = "framecallbackid";

  /**
   * Relative base of every frame URL. The nested servlet's class name is used as the path, with
   * '$' between the outer and inner class names. Example:
   * "com.lanladex.ta.aa.markup.html.FrameCallbackTag$FrameCallbackServlet?framecallbackid=".
   */
  private static final String FRAME_CALLBACK_BASE = FrameCallbackServlet.class.getName() + "?" + FRAME_CALLBACK_ID + "=";

  /**
   * Query parameter carrying the frame's locale. doGet reads it back only to localize the error
   * shown for an unknown id.
   */
  private static final String LOCALE = "LOCALE";
    
  /**
   * 2 minutes to register
   */
  private static final long REGISTER_TIMEOUT = 2 * 60 * 1000; 
  
  /**
   * Debugging constant.
   */
  private static final boolean DEBUG = false;
  
  /**
   * The name of the bundle to use to pull the FrameMessages.
   */
  private static final String BUNDLE_NAME = com.lanladex.ta.aa.markup.resources.MarkupBundle.class.getName();
  
  public FrameCallbackTag(String aName, com.lanladex.ta.aa.markup.Tag aTagToOutput) {
    super(FRAME);
    init(aName, aTagToOutput);
  }
  
  public FrameCallbackTag(String aName, TagResponse aResponse) {
    super(FRAME);
    init(aName, aResponse);
  }

  /**
   * Allows to include a resource like a JSP page.
   * @param aName
   * @param aResource
   */
  public FrameCallbackTag(String aName, String aResource) {
    super(FRAME);
    init(aName, aResource);
  }
  
  /**
   * Called before the frameset is written from a FramesetCallbackTag.
   * Registers this frame with the FrameCallbackServlet.
   */
  public void prepareForWrite() {
    // Stamp the time before the put. Until then mRegisterTime is 0, and Cleanup would treat a tag
    // it finds in the table as already expired. Registering the same tag again overwrites its
    // entry and restarts its two minutes.
    mRegisterTime = java.lang.System.currentTimeMillis();

    FrameCallbackServlet.registeredResponses.put(getID(), this);
  }
  
  /**
   * Host (possibly IP address) that initiated the original
   * request. This must be set before using getFrameURL, or
   * the FrameCallbackTag must be write()n to an output stream.
   */
  public void setHost(String aHost) {
    mHost = aHost;
    set(SRC, quote(getFrameURL()));
  }
  
  /**
   * Server port number that initiated the original
   * request. This must be set before using getFrameURL, or
   * the FrameCallbackTag must be write()n to an output stream.
   */
  public void setHost(String aHost, int aPort) {
    // This first call writes SRC with the old port. The port is assigned next, and SRC is rebuilt
    // so the new port appears in the URL.
    setHost(aHost);
    mPort = aPort;
    set(SRC, quote(getFrameURL()));
  }    
  
  private static void asserter(boolean i_expr, String i_msg) {
    if (!i_expr) {
      throw new IllegalArgumentException(i_msg);
    }
  }

  /**
   * Exactly one content source is kept and the others are cleared. write picks the first non-null
   * of mResponse, mResource and mInclude. Null, or any other type, throws
   * IllegalArgumentException.
   */
  public void setResponse(Object aResponse) {
      if (aResponse instanceof String) {
        mResource = (String) aResponse;
        mOutput = null;
        mResponse = null;
        mInclude = null;
      } else if (aResponse instanceof TagResponse) {
      mResource = null;
      mOutput = null;
      mResponse = (TagResponse) aResponse;
      mInclude = null;
    } else if (aResponse instanceof com.lanladex.ta.aa.markup.Tag) {
      mResource = null;
      mOutput = (com.lanladex.ta.aa.markup.Tag) aResponse;
      // Wraps a plain Tag so write can treat it like any TagResponse. The request parameter is
      // ignored, and the field mOutput is read at each call.
      mResponse = new TagResponse() {
        public com.lanladex.ta.aa.markup.Tag getResponse(String aRequestParam) {
          return mOutput;
        }
      };
      mInclude = null;
    } else if (aResponse instanceof IncludeTagMap) {
      mResource = null;
      mOutput = null;
      mResponse = null;
      mInclude = (IncludeTagMap) aResponse;
    } else {
        throw new IllegalArgumentException(
            "You must call setResponse with "
            + "one of the following: String, Tag, TagResponse, or IncludeTagMap.");
    }
  }
  
  private void init(String aName, Object aResponse) {
    // Id format is counter_random_elapsed, for example "7_-4411902383_1250". doGet looks the frame
    // up by this string.
    long tmpCount;
    synchronized (FrameCallbackTag.class) {
      tmpCount = theIDCounter++;
    }
    mID = tmpCount + UNDERSCORE + theRandom.nextLong() + UNDERSCORE + (java.lang.System.currentTimeMillis() - theInitTime);
    // The response must be set before SRC is built. SRC is built here with no host, so the URL is
    // relative until setHost rebuilds it. setLocale does not rebuild SRC.
    setResponse(aResponse);
    set(SRC, quote(getFrameURL()));
    set(NAME, quote(aName));
  }
  
  String getID() {
    return mID;
  }
  
  public String getFrameURL() {
    String url = "";
    if (mHost != null) {
      url += HTTP + mHost;
    }
    if (mPort != -1) {
      url += COLON + mPort;
    }
    if (mHost != null) {
      url += "/";
    }
    url += FRAME_CALLBACK_BASE + mID + 
           AMPERSAND + LOCALE + "=" + getLocale();
    return url;
  }

  public void setLocale(java.util.Locale aLocale) {
    mLocale = aLocale;
  }
  public java.util.Locale getLocale() {
    // The host default is cached on first use, so later URLs keep that locale unless setLocale is
    // called.
    if (mLocale == null) {
      mLocale = LocaleManager.getHostDefaultLocale();
    }
    return mLocale;
  }

  /**
   * Return true if the FrameCallbackTag is expired--it has been REGISTER_TIMEOUT milliseconds since last
   * used. This means it is finished and will not be needed again.
   */
  boolean isExpired() {
    long now = java.lang.System.currentTimeMillis();
    // Strictly greater: a tag exactly 120000 ms after registration is still live.
    if (now - mRegisterTime
        > REGISTER_TIMEOUT) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Write the frame's content to the framecallbackservlet's response object.
   * 
   * @param request The ServletRequest object which this frame is called from. This
   *                is needed if a jsp is included by this frame.
   * @param aResponse The response object for the servlet.
   * @param servlet The actual servlet object which is writing this frame.
   */
  void write(ServletRequest request, ServletResponse aResponse, Servlet servlet)
      throws ServletException, IOException {
    
    // The order decides which source wins if more than one is set. setResponse keeps only one, but
    // for a Tag both mOutput and mResponse are set, and mResponse is used.
    if (mResponse != null) {
      String tagParam = request.getParameter(TagResponse.REQUEST_PARAM_NAME);
      com.lanladex.ta.aa.markup.Tag tag = mResponse.getResponse(tagParam);
      tag.write(aResponse.getWriter());
    }
      else if (mResource != null) {
        RequestDispatcher requestDispatcher =
          servlet.getServletConfig().getServletContext().
          getRequestDispatcher(mResource);
        requestDispatcher.include(request, aResponse);
      }
      else if (mInclude != null) {
        RequestDispatcher requestDispatcher =
            servlet.getServletConfig().getServletContext().
            getRequestDispatcher(mInclude.getResource());
      mInclude.getTopLevel().writeInclude(mInclude.getIncludeLocation(), 
          request, aResponse, requestDispatcher);
    }
  }
  
  /**
   * Periodically remove expired FrameCallbackTags from the
   * FrameCallbackServlet.registeredResponses Hashtable, until closeDown is called.
   */
  private static class Cleanup implements Runnable {
    private volatile boolean mCloseDown = false;
    public void run() {
      while (!mCloseDown) {
        // The values view is backed by the Hashtable, so removing from it removes the table entry.
        // The array snapshot lets the loop run while doGet and prepareForWrite change the table.
        java.util.Collection values = FrameCallbackServlet.registeredResponses.values();
        Object[] resps = values.toArray();
          for (int i=0; i<resps.length; i++) {
            FrameCallbackTag fctag = (FrameCallbackTag) resps[i];
            if (fctag.isExpired()) {
              //now let's check again in case we need to remove it
              //from the registeredResponses table.
              //synchronize in case one is returned to
              synchronized(fctag) {
                if (fctag.isExpired()) {
                  values.remove(fctag);
                }
              }
            }
          }
          // Sleeps 120000 / 2 * 10 = 600000 ms, so an expired tag can stay in the table up to that
          // long after its timeout.
          try {
            //check again in a little bit
            Thread.sleep(REGISTER_TIMEOUT / 2 * 10);
          } catch (InterruptedException ie) {
            // An interrupt does not stop the loop; only closeDown ends it, checked after the
            // current sleep.
            System.err.println(ie);
          }
      }
      System.out.println("cleanup stopped");
    }
    public void closeDown() {
      mCloseDown = true;
    }
  }

  public static class FrameCallbackServlet extends javax.servlet.http.HttpServlet {

    /**
     * The frames registered for a callback, keyed by their id.
     * Static, so it is shared across all sessions.
     */  
    private static java.util.Hashtable registeredResponses = new java.util.Hashtable();

    private static final String UNREGISTERED_ASSERT =
        "Can't find FrameCallbackTag id to get for registered response";

    private static Cleanup cleanup;

    /**
     * A failed check becomes an IllegalArgumentException, which doGet's catch block passes to the
     * exception handler.
     */
    private static void asserter(boolean i_expr, String i_msg) {
      if (!i_expr) {
        throw new IllegalArgumentException(i_msg);
      }
    }
  
    public void init() throws ServletException  {
      super.init();
      cleanup = new Cleanup();
      // Daemon at minimum priority, so this thread never keeps the JVM alive and yields to request
      // threads.
      java.lang.Thread thrd = new java.lang.Thread(cleanup);
      thrd.setPriority(Thread.MIN_PRIORITY);
      thrd.setDaemon(true);
      thrd.start();
    }
  
    public void destroy() {
      System.out.println("FrameCallbackServlet destory called");
      // The thread stops only after its current sleep ends and the loop condition is checked
      // again.
      cleanup.closeDown();
      cleanup = null;
    }
  
    static void dumpRegistered() {
      java.util.Enumeration keys = registeredResponses.keys();
      System.out.println("---------Registered Frames---------------"); 
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        System.out.println("key:" + key + " value:" + registeredResponses.get(key));
      }
      System.out.println("--------End Registered Frames--------------"); 
    }
  
	  public void doGet(HttpServletRequest aRequest, HttpServletResponse aResponse)
	      throws java.io.IOException, ServletException {
      
      String id = null;
      FrameCallbackTag fctag = null;
      java.util.Locale locale = null;
      try {
        aResponse.setContentType(TEXT_HTML);
		    id = aRequest.getParameter(FRAME_CALLBACK_ID);
        
        // A request without an id goes straight to the exception handler. Nothing is removed in
        // finally, because id is still null.
        asserter(id != null, UNREGISTERED_ASSERT);
        fctag = (FrameCallbackTag) registeredResponses.get(id);
        
        if (fctag == null) {
          //null means it wasn't there: it was removed by the
          //FrameCallbackTag.Cleanup object, or it was already returned to
          //Do we have the locale?
          String locString = aRequest.getParameter(LOCALE);
          // parseLocale may yield null, and a missing parameter leaves locale null. Either way the
          // host default is used below.
          if (locString != null) {
                    locale = LocaleManager.parseLocale(locString);
          }
                if (locale == null) {
                    locale = LocaleManager.getHostDefaultLocale();
                }
          java.util.ResourceBundle rb = java.util.ResourceBundle.getBundle(BUNDLE_NAME, locale);
          // fctag is null on this path, so this always throws. It carries the localized reload
          // message to the catch block.
          asserter(fctag != null,
              rb.getString("FRAME_CONTENTS")
              + " " +
              rb.getString("BROWSER_CACHE_PROBLEM")
              + " " +
              rb.getString("RELOAD_CACHE")
              );
        }
        
        //write out what this is pointing to
        fctag.write(aRequest, aResponse, this);
      } catch (Exception exc) {
        //handle the exception
        if (locale == null) {
            // Only the missing-tag path sets locale, so every other failure is reported in the
            // host default locale.
            locale = LocaleManager.getHostDefaultLocale();
        }
        ExceptionHandler excHan = new ExceptionHandler.Default();
        excHan.handle(exc, aRequest, aResponse, locale);
      } finally {
        if (id != null) {
        // Each id is served at most once: the entry goes away after success or failure. A second
        // request for it, such as a reload, gets the reload message.
        registeredResponses.remove(id);
        }
      }
    }
  }
}
