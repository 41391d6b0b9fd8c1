package com.lanladex.ta.aa.interfaces.htmlclient.uif;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlaf;
import com.lanladex.ta.aa.interfaces.resources.ResourceManager;

import java.io.Serializable;
import java.util.Locale;

/** <B>Classification: Public</B><BR>
 * Page Construction Information.
 * At the beginning of your first UIC you can set all the necessary
 * information as well as the page-specific settings. In subsequent
 * pages, usually only the page-specific settings need to be filled out.
 * <P>
 * This class is passed to you with your application's firstPage()
 * and with your nextPage() method.
 * @see com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlApplication#firstPage
 * @see com.lanladex.ta.aa.interfaces.htmlclient.uif.HtmlApplication#nextPage
 */
public interface HtmlPageCreator extends Serializable
{
	/**
	 * A literal null passed to setPageSubTitle or setPageTitleInfoLine does not compile, because
	 * both the String and the String[] overloads accept it; cast it, as in
	 * setPageSubTitle((String) null). The two setShellControl overloads differ in their later
	 * arguments, so null as shellControlStr resolves in either. The one-argument
	 * launchSubApplication also accepts an HtmlInProgSubApplication, since that type extends
	 * HtmlSubApplication, but only the two-argument form passes subAppData. The getter
	 * getLookAndFeel pairs with setPageLookAndFeel despite the different names. This interface
	 * extends Serializable, so fields an implementation keeps must be serializable or transient
	 * for the creator to serialize.
	 */
	public static final String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/uif/HtmlPageCreator.java_v   1.3   Nov 02 2000 18:42:32   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";

	/**
	 * Set a message to go along with your page, which this
	 * PageCreator is responsible for creating.
	 */
	public void setOnArrivalMessage( String messageInfo );

	
	/**
	 * Set a message to go along with your page, which this
	 * PageCreator is responsible for creating. The message
	 * will show up in an alert box.   
	 */
	public void setOnArrivalMessageAlert( String messageInfo );


	/**
	 * Set the system shell for all the pages.  
	 */
	public void setSystemShellControl( String shellControlStr );


	/**
	 * Set the UI-specific shell. If a NULL String is passed
	 * the default of the application is used.
	 */
	public void setShellControl( String shellControlStr,
								 ResourceManager rm );


	/**
	 * Set the UI-specific shell. If a NULL String is passed
	 * the default of the application is used. If the fontName
	 * is not NULL the rest of the fonts are expected to be 
	 * passed in. If no scaling factor, then scale will be 1.
	 */
	public void setShellControl( String shellControlStr,
								 String   fontName,
								 int      fontSize,
								 float    fontScale );


	/** <B>Classification: Public</B><BR>
	 * Get the current locale.
	 */
	public Locale getLocale();

	/** <B>Classification: Public</B><BR>
	 * Set the locale used by all UICs created.
	 */
	public void setLocale(Locale locale);

	/** <B>Classification: Public</B><BR>
	 * Set if you want to use a locale for just this one HTML page.
	 */
	public void setAdditionalLocalesOnThisPage(Locale locale);


	/** <B>Classification: Public</B><BR>
	 * Get the look and feel used by all UICs created.
	 */
	public HtmlPlaf getLookAndFeel();
 

	/** <B>Classification: Public</B><BR>
	 * Set the look and feel used by all UICs created.
	 */
	public void setPageLookAndFeel(HtmlPlaf plaf);

	   
	/** <B>Classification: Public</B><BR>
	 * Set the page Title.  This is the main title of the application.
	 */
	public void setPageTitle( String title );

	
	/** <B>Classification: Public</B><BR>
	 * Set the page Subtitle.  Optional page information typically done by
	 * page author.
	 */
	public void setPageSubTitle( String subTitle );

       
	/** <B>Classification: Public</B><BR>
	 * Set the page Subtitle.  Optional page information typically done by
	 * page author:  if there are multiple items use an array of strings.
	 */
	public void setPageSubTitle( String subTitle[] );

	
	/** <B>Classification: Public</B><BR>
	 * Set the page TitleInfoLine.  Optional page information that's usually
	 * filled out by your application code.
	 */
	public void setPageTitleInfoLine( String titleInfoLine );

       
	/** <B>Classification: Public</B><BR>
	 * Set the page TitleInfoLine.  Optional page information that's usually
	 * filled out by your application code: if there are multiple items use
	 * an array of strings.
	 */
	public void setPageTitleInfoLine( String titleInfoLine[] );

	
	/** <B>Classification: Public</B><BR>
	 * Set the image name of the Application Icon (for use in TitleBar)
	 *
	 */
	public void setApplicationIcon( String iconName );

	
	/** <B>Classification: Public</B><BR>
	 * Set the path to the page body.
	 */
	public void setPageBodyURI( String bodyURI );

	   
	/** <B>Classification: Public</B><BR>
	 * Put in JavaScript code to be included in the page HEAD.
	 */
	public void setPageJavaScript( String javaScriptCode );

	/** <B>Classification: Public</B><BR>
	 *  Set the html body component
	 */
	public void setPageBodyObject( String key, Object componentName );


	/** <B>Classification: Public</B><BR>
	 * Launch a sub-application.  The sub-application thinks it is the only one, but,
	 * the UIFacility treats it as though it was launched as part of a Sub-Application
	 * chain.
     * @param subApplication reference to the Application
	 */
	public void launchSubApplication( HtmlSubApplication subApplication ) throws Exception;


	/** <B>Classification: Public</B><BR>
	 * Launch a sub-application.  The sub-application must be an "InProgSubApplication"
	 * and can access the data which was passed in by the parent.
	 * @param subApplication reference to the Application
 	 * @param subAppData Data passed in from the parent application
	 */
	public void launchSubApplication( HtmlInProgSubApplication subApplication,
									  Object subAppData) throws Exception;

	/** <B>Classification: Public</B><BR>
	 * Check if the launched sub-application is finished.
	 */
	public Object isSubApplicationFinished( );

	/** <B>Classification: Public</B><BR>
	  * Get the sequencer for the page request.
	  *
	  * @return A valid sequencer object for that application.
	 */
	public HtmlSequencer getSequencer( );

}
