package com.lanladex.ta.aa.web.shell;

import com.lanladex.ta.aa.markup.MarkupConstants;
import com.lanladex.ta.aa.markup.Tag;
import com.lanladex.ta.aa.markup.html.HTMLConstants;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.services.usermgr.UserProfile;
import com.lanladex.ta.aa.web.Response;
import com.lanladex.ta.aa.web.WebApp;
import com.lanladex.ta.aa.web.resources.WebArchBundle;
import com.lanladex.ta.aa.web.resources.WebArchConstants;
import com.lanladex.ta.aa.web.sequencer.Page;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Shell Class for Web Application.  Facilitates the buttons at the
 * bottom, the line of text at the top, and the LOB background color.
 * The registration of the buttons and other processing takes place
 * in the call to  prepareForWrite(Page, request)
 * </p>
 *
 */

public class Shell extends Tag implements HTMLConstants, ShellJavaScripts, WebArchConstants, MarkupConstants
{
  public final static String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/web/shell/Shell.java_v   1.18   Aug 23 2001 16:10:50   USER01  $";
  public final static String RCS_REVISION = "$Revision:   1.18  $";

    /**
     * @see  <code>LocaleManager</code>
     */
  private static final String WEB_ARCH_BUNDLE = WebArchBundle.class.getName();
  
  //
  // Headings and messages
  //
  private Tag mHeading = new Tag.Invisible();
  /**
   * mMessageArea is built with this string as its only content. setMessage finds the old text by
   * this value, so it must always match what is actually shown.
   */
  private String mCurrentMessage = "";
  private Tag mMessageArea = new Tag(FONT, mCurrentMessage);

  //
  // Top Table, Middle Table, and Button Bar Table
  //
  private Tag mTop;
  private Tag mMiddle;
  private ButtonBar mButtonBar;
  private Tag mUserInfoBar = new Tag.Invisible();

  //
  // Constant strings
  //
  private static final String UNDERSCORE = "_";
  private static final boolean DEBUG = false;
  private ShellBuilder mBuilder;

  /**
   * theAutoParams - HTML Param names that must not be user supplied
   */
  private static String[] theAutoParams;
  static
  {
	  //populate the do not change set
	  int i;
	  // Holds every WebApp.RETURN_PARAMS name plus one extra slot for CROSS_FRAME_REQUESTOR_NAME.
	  // With 3 return params the array has 4 entries, and the requestor name is at index 3.
	  theAutoParams = new String[WebApp.RETURN_PARAMS.length + 1];
	  for(i=0; i<WebApp.RETURN_PARAMS.length; i++)
	  {
		  theAutoParams[i] = WebApp.RETURN_PARAMS[i];
	  }
	  // After the loop, i equals RETURN_PARAMS.length, so this fills the extra last slot.
	  theAutoParams[i] = CROSS_FRAME_REQUESTOR_NAME;	  
  }
  
  /**
   * Constructor (Default Color)
   */
  public Shell(String aTitle, Tag aMiddle)
  {
    this(aTitle, aMiddle, specialBgColor);
  }//constructor

  /**
   * Constructor (Specify background color as an HTML color spec)
   */
  public Shell(String aTitle, Tag aMiddle, String aColor)
  {
    this(aTitle, aMiddle, new ShellBuilder.NormalShellBuilder(aColor));
  }//constructor

  /**
   * Constructor (specify Builder Strategy)
   * @aBuilder - ShellBuilder that will determine how our HTML is put together
   */
  Shell(String aTitle, Tag aMiddle, ShellBuilder aBuilder)
  {
    // Order matters here. HEAD is added before the builder runs, so it comes ahead of the body or
    // frameset. mTop must be filled before the builder calls, because they read getTop() and
    // getMiddle().
    super(HTML);
    mBuilder = aBuilder;
    mMiddle = aMiddle;

    Tag headTag = new Tag(HEAD);
    headTag.add(new Tag(TITLE, aTitle));
    this.add(headTag);

    mTop = new Tag(BODY);
    // An empty placeholder goes first, so setUserInfo can replace it in place and keep the user
    // bar at the top of the body.
    mTop.add(mUserInfoBar);

    Tag font = new Tag(FONT).set(COLOR,"FFFF00");
    Tag table = new Tag(TABLE).set(WIDTH, "100%").set(BGCOLOR, "#000000");
    table.add(new Tag(TR).add(new Tag(TD).add(font)));
    // The message area sits in yellow text on a black full-width row.
    font.add(mMessageArea);

    mTop.add(table);
    mTop.add(mHeading);

    // constructBottom is what creates the button bar. Button methods and setCellColor need it, so
    // the builder calls must finish inside the constructor.
    aBuilder.addTop(this);
    aBuilder.addMiddle(this);
    aBuilder.constructBottom(this);
  }//constructor

  /**
   * Access to Builder Strategy (not to be exposed outside PackageScope)
   */
  ShellBuilder getBuilder()
  {
    return mBuilder;
  }//getBuilder

  /**
   * Access to Top Table (not to be exposed outside PackageScope)
   */
  Tag getTop()
  {
    return mTop;
  }//getTop

  /**
   * Access to Button Bar Table (not to be exposed outside PackageScope)
   */
  ButtonBar getButtonBar()
  {
    return mButtonBar;
  }//getButtonBar

  /**
   * Set Button Bar Table (not to be exposed outside PackageScope)
   */
  void setButtonBar(ButtonBar aButtonBar)
  {
    mButtonBar = aButtonBar;
  }//setButtonBar

  /**
   * Controls how the "OK" button behaves.  The following options are
   * available: 1. Send the form to the server (value: OK_SUBMIT_DEFAULT)
   * 2. Send the results to a client side javascript function. (value:
   * javascript function name);
   * @param String aFunction - the name of the JavaScript function to call.
   * @exception IllegalArgumentException - this exception is thrown when
   * inappropriate constants are passed.
   * */
  public void setOKSubmitFunction(String aFunction)
  throws IllegalArgumentException
  {
    getButtonBar().setOKSubmitFunction(aFunction);
  } //setOKSubmitFunction

  public void setInitJavaScript(String someJavaScript)
  {
    getButtonBar().setInitJavaScript(someJavaScript);
  }//setInitJavaScript

  /**
   * Set Heading
   */
  public void setHeading(Tag aTag)
  {
    // replace finds the old heading by reference, so the field must be updated only after the
    // swap.
    mTop.replace(mHeading, aTag);
    mHeading = aTag;
  } //setHeading

  public Tag getHeading()
  {
    return mHeading;
  } //getHeading

  public Tag getMiddle()
  {
	return mMiddle;
  } //getMiddle
  

  /**
   * Set Message
   */
  public void setMessage(String aMsg)
  {
    // The old text is located by the previous string, so mCurrentMessage is updated only after the
    // replace.
    mMessageArea.replace(mCurrentMessage, aMsg);
    mCurrentMessage = aMsg;
  } //setMessage

  /**
   * Convenience method to access user profile related information
   * from a WebApp object and set that user information into
   * this Shell object LOB color (if applicable)
   * @param aApp - WebApp used in a particular context
   */
  public void setUserInfo(WebApp aApp)
  {
    // The color is set first because constructUserInfoBar reads mBuilder.getCellColor(). In the
    // other order, the bar would keep the old color.
    mBuilder.setCellColor(this, aApp.getLOBColor());
    setUserInfo(aApp.getUserProfile());
  }//setUserInfo (WebApp)

  /**
   * Convenience method to access user profile related information
   * from a UserProfile object.  The profile may be null!
   * @param user - profile may be null
   */
  public void setUserInfo(UserProfile user)
  {
    // With no profile, the localized NOT_LOGGED_IN text is shown in the host default locale.
    if(user == null)
    {
      Locale loc = LocaleManager.getHostDefaultLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(WEB_ARCH_BUNDLE, loc);
      setUserInfo(bundle.getString("NOT_LOGGED_IN"), loc);
    }
    else
    {
      setUserInfo(user.getCommonName(), LocaleManager.parseLocale(user.getPreferredLanguage()));
    }
  }//setUserInfo (UserProfile)

  /**
   * Update the local variable mTop with the new user information.
   * This method may be called repeatedly.
   * @param aUserName - name of the user to display
   * @param aUserLocale - the user's preferred locale to guide decisions
   * about how long date strings etc.
   */
  public void setUserInfo(String aUserName, Locale aUserLocale)
  {
    Tag infoBar = constructUserInfoBar(aUserName, aUserLocale);
    // Swapped in place, so repeated calls keep a single user bar at the same position.
    mTop.replace(mUserInfoBar, infoBar);
    mUserInfoBar = infoBar;
  }//setUserInfo (String aUserName, Locale aUserLocale)

  private Tag getHelpDeskCrap(Locale aUserLocale)
  {
    Tag tag = new Tag(FONT).set(COLOR, "#FFFFFF");
    tag.add("&nbsp;");
	return tag;
  }
  /**
   * Utility to build table with user information
   */
  private Tag constructUserInfoBar(String aUserName, Locale aUserLocale)
  {
    Tag table = new Tag(TABLE).set(BORDER, "0").set(WIDTH, "100%").set(BGCOLOR, mBuilder.getCellColor());
    Tag row   = new Tag(TR).set(BORDERCOLOR, mBuilder.getCellColor());
    Tag name  = new Tag(FONT, aUserName).set(COLOR, "#FFFFFF");

    // The date and time are taken when the bar is built. Because prepareForWrite rebuilds the bar,
    // this is the time of the last prepare, not of each later write.
    DateFormat format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, aUserLocale);

    Tag date  = new Tag(FONT, format.format(new Date())).set(COLOR, "#FFFFFF");
    Tag helpDesk  = getHelpDeskCrap(aUserLocale);

    Tag left = new Tag(TD, name).set(ALIGN, LEFT).set(WIDTH, "33%");
    Tag center = new Tag(TD, date).set(ALIGN, CENTER).set(WIDTH, "33%");
    Tag right = new Tag(TD, helpDesk).set(ALIGN, RIGHT).set(WIDTH, "33%");
    row.add(left).add(center).add(right);
    table.add(row);
    return table;
  }//constructUserInfoBar

  /**
   * Convenience method to set up a form that will do a cross frame submit.
   * @param aApp - the WebApp associated with this context (so we can get the URI--yuck!)
   * @param aForm - the form Tag that has elements to submit back (not hidden fields)
   */
  public Tag setSubmitTo(WebApp aApp, Tag aForm)
  {
    // This also changes this shell's cell color and user bar as a side effect.
    setUserInfo(aApp);

    //delete any automatically generated params
    Iterator it = aForm.iterator();
    Object elem;
    Tag tag = null;
    // Matches are collected and removed after the loop, so the form is not changed while it is
    // being iterated. Only direct children of aForm are checked.
    List toRemove = new ArrayList();
    while(it.hasNext()) {
    	elem = it.next();
		tag = null;
    	if(elem instanceof Tag) {
    		tag = (Tag)elem;

    		for(int i=0;i < theAutoParams.length;i++) {
    			// A tag with no NAME gives null here, and String.equals(null) is false, so unnamed
    			// tags are kept.
    			if( theAutoParams[i].equals( tag.get(NAME) ) ) {
    			    //if tag is marked for removal 
    				//then we aren't interested in its sub elements
    				toRemove.add(tag);
    			}
    		}//for
    	}//if instanceof Tag
	}//while
	//remove all tags marked for removal
    for( int i = 0;i < toRemove.size();i++) {
		aForm.remove( toRemove.get(i) );
    }//for
    // Any earlier requestor input and return params were removed above. Calling this again
    // therefore leaves one of each. "_top" makes the reply replace the whole window, not just the
    // frame.
    aForm.set(TARGET, quote("_top"))
         .add(new Tag(INPUT).set(NAME, CROSS_FRAME_REQUESTOR_NAME).set(TYPE, HIDDEN));
    aForm.set(ACTION, quote(aApp.getServletURI()));

    Tag[] hidden = aApp.getHiddenFieldsToReturn();
    for (int i=0; i<hidden.length; i++)
    aForm.add(hidden[i]);

    return aForm;
  }//setSubmitTo

  /**
   * Convenience method to access the name of the button that requested
   * this page.  After retrieving this, it is up to the caller to do
   * with the information what he/she wishes.
   */
  public String getSubmitField(HttpServletRequest request)
  {
    // Returns null when the request did not come through doTheSubmit.
    return request.getParameter(CROSS_FRAME_REQUESTOR_NAME);
  }//getSubmitField

  public void addSpace(int aNumSpaces, int aPosition, float aWeight) {
     mButtonBar.addSpace(aNumSpaces, aPosition, aWeight);
  }//addSpace

  public void addButton( String aBtnName,
                         String aBtnCaption,
                         String aFormToSubmitName,
                         int aPosition,
                         float aWeight )
  {
    mButtonBar.addButton( aBtnName,
                          aBtnCaption,
                          aFormToSubmitName,
                          aPosition,
                          aWeight );
  }//addButton

  public void removeAllButtons() {
    mButtonBar.removeAllButtons();
  }//removeAllButtons

  /**
   * Prepare this shell for write by doing all the necessary
   * set up of buttons (if they are used) and any other
   * configuration options.
   * @param aPage - set of buttons to use
   */
  public void prepareForWrite(Page aPage, Response response) {
     response.getResponse().setContentType("text/html");
     setUserInfo( aPage.navigator() );
     // Cleared first so that repeated prepareForWrite calls do not add the same buttons twice.
     removeAllButtons();
     Vector acts = aPage.getAllActions();
     // -1: left button group
     ButtonBarAction[] left = ButtonBarAction.getButtonBarActions( acts,
                                                                   -1);
     // Groups are registered left, then center, then right. EmptySpace entries become gaps, and
     // every other action becomes a button.
     for (int i=0;i<left.length;i++) {
        ButtonBarAction act = left[i];
        if(act instanceof ButtonBarAction.EmptySpace) {
           int space = ((ButtonBarAction.EmptySpace)act).getNumSpaces();
           this.addSpace(space,
                         act.getLocation(),
                         act.getOffset());
        } else {
		   addButton( act.getControlName(),
			          act.getControlCaption(),
					  act.getFormName(),
					  act.getLocation(),
					  act.getOffset());
		}
     }//for
     // -2: center button group
     ButtonBarAction[] center = ButtonBarAction.getButtonBarActions( acts,
                                                                     -2);
     for (int i=0;i<center.length;i++) {
        ButtonBarAction act = center[i];
        if(act instanceof ButtonBarAction.EmptySpace) {
           int space = ((ButtonBarAction.EmptySpace)act).getNumSpaces();
           this.addSpace(space,
                         act.getLocation(),
                         act.getOffset());
        } else {
	       addButton( act.getControlName(),
			          act.getControlCaption(),
					  act.getFormName(),
					  act.getLocation(),
					  act.getOffset());
		}
     }//for
     // -3: right button group
     ButtonBarAction[] right = ButtonBarAction.getButtonBarActions( acts,
                                                                    -3);
     for (int i=0;i<right.length;i++) {
        ButtonBarAction act = right[i];
        if(act instanceof ButtonBarAction.EmptySpace) {
           int space = ((ButtonBarAction.EmptySpace)act).getNumSpaces();
           this.addSpace(space,
                         act.getLocation(),
                         act.getOffset());
        } else {
		   addButton( act.getControlName(),
			          act.getControlCaption(),
					  act.getFormName(),
					  act.getLocation(),
					  act.getOffset());
		}
     }//for
  }//prepareForWrite (Page)

  /**
   * Write the Shell object to a response.  Calls
   * prepareForWrite(Page, response) first.
   * @param Response response - the Web Response object
   * @param Page page - the Page.
   * @throws java.io.IOException - if there is an error reading or writing to our streams.
   */
  public void write(Response response, Page aPage)
  throws IOException
  {
    // This sets the content type before getWriter is obtained. The servlet API ignores a charset
    // set after the writer exists.
    prepareForWrite(aPage, response);
    write(response.getResponse().getWriter());
  }//write (Response, Page)
  
}//class Shell
