package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager;
import com.lanladex.ta.aa.resources.LocaleManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.util.Locale;

import javax.swing.JComponent;

/**
 * A wait-message display window.
 * Use the accessible static methods for showing and hiding the
 * single instance of this class.
 *
 * @see com.lanladex.ta.aa.widgets.ui.LightweightDialog
 */
public class WaitWindow
extends LightweightDialog
{
    /**
     * RCS Header tag
     */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/WaitWindow.java_v   1.7   14 Nov 2000 11:24:26   dev02  $";
    /**
     * RCS Revision tag
     */
    public static final String RCS_REVISION = "$Revision:   1.7  $";


    /**
     * The single shared window. It is null before the first show and again after hideWaitMessage.
     */
    private static WaitWindow waitObject = null;
    
    private JComponent parent;    


    static String m_theDefaultTitle = null;

    /**
     * Created on the first show request and never stopped. It is a daemon, so it does not keep the
     * JVM alive.
     */
    private static WaitWindowThread controllerThread;
    /**
     * Daemon thread that makes the wait window visible when restarted
     */
    private static class WaitWindowThread extends Thread {

        boolean isSuspended = false;
        WaitWindowThread() {
            super ("WaitWindowEventDispatchThread");
            this.setDaemon (true);
            Logger logger = LogFactory.getLogger(getClass().getName());
            if (logger.isActive()) {
                logger.debug(this, "CTOR"); //$NON-NLS-1$
            }
        }
        /**
         * Each restartThread call lets the loop run once: it shows the window if it exists and is
         * hidden, then suspends again.
         */
        public void run() {
            while (true) {
                Logger logger = LogFactory.getLogger(getClass().getName());
                synchronized (this) {
                    //
                    // Try to show wait message
                    //
                    try {
                        if (isSuspended) {
                            // wait releases this monitor, so restartThread can enter and notify.
                            wait();
                        } else {
                            WaitWindow window = waitObject;
                            if (window != null &&
                                !window.isVisible()) {
                                    if (logger.isActive()) {
                                        logger.debug(this, "Activating window"); //$NON-NLS-1$
                                    }
                                    // The window is made visible from this thread, not from the
                                    // caller's thread.
                                    window.setVisible (true);
                            }
                            // The loop suspends even when there is no window, so a restart with no
                            // window does nothing.
                            isSuspended = true;
                        }
                    } catch (InterruptedException e) {
                        // Interrupted by an event or something
                    } catch (SecurityException ex) {
                        logger.fatal(this,ex);
                    }
                    if (logger.isActive()) {
                        logger.debug(this, "OUT"); //$NON-NLS-1$
                    }
                }
            }
        }
        /**
         * Activates the thread again
         */
        public synchronized void restartThread () {
            // Uses the same monitor as run, so the flag change and notify are seen by the waiting
            // loop.
            isSuspended = false;
            notify();
        }
    }
    
    /**
     * Sets the default title message
     * @param title set the displayed title for the window
     */
    public static void setDefaultTitle (String title) {
        m_theDefaultTitle = title;
    }
    /**
     * Gets the default title for the window: the operator Working
     * Message from the UI resources, in the passed in locale.
     * @param locale the locale for the title
     * @return the title for the window if defined in the properties
     * @see #getDefaultTitle()
     */
    public static String getDefaultTitle(Locale locale) {
        return BasicUiPlafResourceManager
                    .getDefaultUiPlafResourceManager(locale).getString("WorkingMessage");    //$NON-NLS-1$
    }
    /**
     * Gets the default title for the window
     * @return the title set with setDefaultTitle, or the default
     * message in the host default locale if none was set
     */ 
    @SuppressWarnings("nls")
	public static String getDefaultTitle() {
        // A title set with setDefaultTitle wins. Otherwise the resource is looked up on every
        // call.
        if (m_theDefaultTitle == null) {
            return getDefaultTitle(LocaleManager.getHostDefaultLocale());
        }
        return m_theDefaultTitle;
    }

    /**
     * Shows the Wait message with default text (Working Message) and the
     * specified Message component.
     * @param comp Component to display the wait window in
     * @param message the message to be displayed in the window
     * @param locale the locale for the message
     */
    public static void showWaitMessage (JComponent comp, JComponent message, Locale locale) {
        showWaitMessage (comp, getDefaultTitle(locale), message);
    }

    /**
     * Shows the Wait message with default text (Working Message) and the
     * specified Message component.
     * @param comp the parent Component to show the WaitMessage in
     * @param message the message to display
     */
    public static void showWaitMessage (JComponent comp, JComponent message) {
        showWaitMessage (comp, getDefaultTitle(), message);
    }

    /**
     * Shows the Wait message with the specified text and the specified Message 
     * component.
     */
    public static void showWaitMessage (JComponent comp, String title, JComponent message) {
        // Create the instance of the wait window
        if (waitObject == null) {
            // While a window exists, later calls reuse it and ignore their comp, title and
            // message. Only after hideWaitMessage does a new call build a new window.
            if (controllerThread == null) {
                controllerThread = new WaitWindowThread();
                controllerThread.start();
            }
            waitObject = new WaitWindow (message, comp, title);
        }

        // Fire up the controller thread to post the message
        if (controllerThread != null && controllerThread.isAlive()) {
            // Asks the controller thread to show the window. An already visible window is not
            // shown again.
            controllerThread.restartThread();
        }
    }

    
    /**
     * Hides the WaitMessage if the waitDialog is active
     */
    public static void hideWaitMessage (){
        Logger logger = LogFactory.getLogger(WaitWindow.class.getName());
        if (logger.isActive()) {
            logger.debug(waitObject, "In hide"); //$NON-NLS-1$
        }
        if (waitObject != null){
            // The hidden window is discarded so the next show builds a new one. The controller
            // thread keeps running.
            waitObject.setVisible(false);
            waitObject = null;
        }
    }

    /**
     * Checks to see if the WaitWindow is visible
     * @return boolean
     */
    public static boolean isWaiting() {
        // Stays false right after showWaitMessage until the controller thread has made the window
        // visible.
        if (waitObject != null &&
            waitObject.isVisible()) {
            return true;
        }
        return false;
    }

    
    /**
     * Creates the WaitWindow
     */
    private WaitWindow(JComponent message, JComponent parent, String title) {
        super (message, parent, title, true);
        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) {
            logger.debug(this, "CTOR"); //$NON-NLS-1$
        }
    }


    /**
     * Returns a string representation of the object
     * @return string value for this object
     */
	@SuppressWarnings("nls")
	public String toString() {
		StringBuffer buff=new StringBuffer();
		buff.append(getClass().getName()).append('[')
			.append(RCS_REVISION);
		buff.append(']');
		return buff.toString();
	}
	
	
	 /**
	  * Finalize the window object
	  */
	@SuppressWarnings("nls")
	public void finalize()
		throws Throwable
	{
        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) {
            logger.debug(this, "DTOR"); //$NON-NLS-1$
        }
		super.finalize();
	}
}
