package com.lanladex.ta.aa.interfaces.htmlclient;

/** <B>Classification: Public</B><BR>
  * Components implementing an HTML application will need to provide a
 * Listener to be notified when the User Interface Facility determines that
 * the application should be destroyed .  The User Interface Facility will 
 * notify the Listener when the Session has been invalidated or the user has logged out.  
 * The Listener must be implemented by the component that provides the main 
 * application and is registered by that component.
 */
public interface HtmlAppDestroyedListener
{
    /**
     * applicationDestroyed takes no argument, so a listener shared by several applications or
     * sessions cannot tell from the call itself which one was destroyed.
     */
    String RCS_HEADER   = "$Header:   V:/vcs/distarch/ta/aa/interfaces/htmlclient/HtmlAppDestroyedListener.java_v   1.1   Jan 17 2000 14:15:16   dev01  $";
    String RCS_REVISION = "$Revision:   1.1  $";

    /** <B>Classification: Public</B><BR>
     * Notification of application destroyed.  
     */
    void applicationDestroyed( );
}
