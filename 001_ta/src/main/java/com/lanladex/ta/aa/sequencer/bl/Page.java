package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.interfaces.launchpad.Application;
import com.lanladex.ta.aa.interfaces.launchpad.HelpProvider;
import com.lanladex.ta.aa.interfaces.plaf.ui.UiPlafResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Page provides for scripted use of Pages, as well as the ability to
 * veto state changes.
 *
 * In particular, a Page with this support can be {@link #commit
 * commit}, {@link #cancel canceled}, and {@link #open opened}
 * (reopened).  Each of these actions triggers a {@link VetoStateChangeListener
 * vetoable} event.  That is, before the action is taken, the event
 * is fired to the <code>VetoStateChangeListeners</code>.  If any
 * of these throws a {@link VetoStateChangeException}, the action is
 * vetoed (and the page will be in its current state).
 *
 * <P>Additionally, {@link #addVetoMoveListener VetoMoveListeners}
 * can be added to receive <code>vetoableMove</code> events, which
 * occur when the subject <code>Page</code> is journeying to another.
 * This event is fired to this set of <code>VetoMoveListeners</code>.
 * When the <code>Page</code> is constructed, a {@link
 * SecurityVetoMoveListener} is added by default.
 *
 * <P>Page also implements {@link  HelpProvider HelpProvider} and can
 * thus be seen as a unit of help support within the {@link
 * Application Application Framework}.  It contains a helpTopic
 * property that can be set to a string which matches a HelpSet that
 * was read in by an "Application".
 */
public class Page extends ShellClient implements HelpProvider
{
	public static final String RCS_HEADER	=  "$Header:   V:/vcs/distarch/ta/aa/sequencer/bl/Page.java_v   1.14   Nov 14 2000 17:47:20   CNL01  $";
	public static final String RCS_REVISION =  "$Revision:   1.14  $";

	/**
	 * Every page starts CLOSED, so commit and cancel do nothing until open() has succeeded once.
	 */
	private PageState	mState	=  PageState.CLOSED;

	private Navigator mNavigator;

	/**
	 * Each list holds a listener at most once, because the add methods skip one already present by
	 * equals. The add, remove and fire methods all lock this page, and listeners are called while
	 * that lock is held.
	 */
	private Vector mPageListeners = new Vector();
	private Vector mPageStateChangeListeners = new Vector();
	private Vector mVetoMoveListeners = new Vector();
	private Vector mVetoStateChangeListeners = new Vector();

	/**
	 * Set only after the first full onInit pass. Listeners added after that never receive onInit.
	 */
	private boolean mbInit = false;

	private String mHelpTopic;

	private JTextArea mHelpText;
	private JScrollPane mHelpScroll;

	/**
	 * Page is the single-argument constructor.
	 */
	public Page(Navigator aNavigator)
	{
		// aNavigator must be non-null, since its shell is read before anything else. That shell
		// becomes this client's shell.
		super(aNavigator.shell());

		mNavigator = aNavigator;

		// By installing a SecurityVetoMoveListener, we enable
		// security.
		addVetoMoveListener( SecurityVetoMoveListener.instance() );

		// Built once and reused by every unhandled handleHelp call. Only the text changes between
		// calls.
		mHelpText = new JTextArea();
		mHelpText.setEditable(false);
		mHelpScroll = new JScrollPane(mHelpText)
		  {
		    public Dimension getPreferredSize()
		    {
		      Component compForSize = null;
		      Dimension dim = null;

		      // Size the help relative to the content pane of the page's window
		      if( getDisplay() instanceof JComponent)
		      {
		        JComponent jcomp = (JComponent) getDisplay();
		        if( jcomp.getRootPane() != null )
		        {
		          compForSize = jcomp.getRootPane().getContentPane();
		        }
		      }
		      // Falls back to the scroll pane's own size when the display is not a JComponent, has
		      // no root pane yet, or its content pane is hidden.
		      if( compForSize != null &&
		          compForSize.isVisible())
		      {
		          int h = compForSize.getSize().height;
		          int w = compForSize.getSize().width;
		          // Three fifths of the content pane in each direction, for example 1000x800 gives
		          // 600x480. Multiplying before dividing keeps the integer result from dropping to
		          // zero.
		          dim = new Dimension(3*w/5, 3*h/5);
		      }
		      else
		      {
            dim = super.getPreferredSize();
          }
		      return dim;
		    }
		    // Minimum equals preferred, so the dialog layout cannot shrink the help area below the
		    // computed size.
		    public Dimension getMinimumSize()
		    {
		      return getPreferredSize();
		    }
		  };

	}

	/**
	 * navigator exposes the Navigator used to construct this Page.
	 */
	public Navigator	navigator()
	{
		return mNavigator;
	}

	// HelpProvider
	/**
	 * getHelpTopic() exposes the helpTopic
	 */
	String getHelpTopic()
	{
		return mHelpTopic;
	}

	/**
	 * setHelpTopic() changes the value of the helpTopic member
	 */
	void setHelpTopic(String aHelpTopic)
	{
		mHelpTopic = aHelpTopic;
	}

	/**
	 * Implement HelpProvider interface
	 */
	public boolean handleHelp(String aTopic)
	{
		// The application gets the first chance at the topic. When there is none, or it declines,
		// a dialog says no help exists. A null topic gets its own message rather than the topic
		// appended.
		Application appl = navigator().getApplication();
		boolean bHandled = false;
		if (appl != null)
		{
			bHandled = appl.handleHelp(aTopic);
		}
		if( !bHandled )
		{
			UiPlafResourceManager resourceManager =
							navigator().getPlafResourceManager();
			String message;
			if( aTopic != null )
			{
				message =
					resourceManager.getString("NoHelpForTheTopicMessage") + aTopic;
			}
			else
			{
				message = resourceManager.getString("NoHelpAvailableNullTopicMessage");
			}
			mHelpText.setText(message);
			// The dialog is modal and blocks until dismissed. The result is true either way, so
			// callers never look for help elsewhere.
			JOptionPane.showMessageDialog(getDisplay(), mHelpScroll,
							resourceManager.getString("HelpTitleText"), JOptionPane.INFORMATION_MESSAGE);
		}

		return true;
	}

       // ********  State-transitions  ********


	/**
	 * <code>commit</code> is a state-change method which sets the
	 * page state to <code>COMMITTED</code>.  The action may be
	 * vetoed by a registered {@link VetoStateChangeListener}.
	 */
	public final void commit()
		throws VetoStateChangeException
	{
		// What happens depends on the current state object. See PageState for which states act and
		// which ignore the call.
		getState().handleCommit(this);
	}

	/**
	 * <code>cancel</code> is a state-change method which sets the
	 * page state to <code>CANCELED</code>.  The action may be
	 * vetoed by a registered {@link VetoStateChangeListener}.
	 */
	public final void cancel()
		throws VetoStateChangeException
	{
		getState().handleCancel(this);
	}

	/**
	 * <code>open</code> is a state-change method which sets the
	 * page state to <code>OPEN</code>.  The action may be
	 * vetoed by a registered {@link VetoStateChangeListener}.
	 */
	public final void open()
		throws VetoStateChangeException
	{
		getState().handleOpen(this);
	}

	// ********  Use of state  ********

	/**
	 * <code>getState</code> exposes the current state of the page.
	 *
	 * @return the current <code>PageState</code>
	 */
	public PageState getState()
	{
		return mState;
	}

	/**
	 * <code>setState</code> protectedly sets the state of the page.
	 * It is protected so that the state can only be changed through
	 * the state-transition methods.
	 *
	 * @param aPageState the <code>PageState</code> to which the page
	 * is to be set
	 */
	protected void setState(PageState aPageState)
	{
		// This runs no veto and fires no notice. The PageState handlers reach it through package
		// access and call it between the veto pass and the notice pass.
		mState = aPageState;
	}

  // ********  PageListener-related methods  ********

  // PageListener management
	/**
	 * <code>addPageListener</code> adds a <code>PageListener</code>
	 */
	public synchronized void addPageListener(PageListener aListener)
	{
                if (!mPageListeners.contains(aListener))
                {
        		mPageListeners.addElement(aListener);
                }
	}

	/**
	 * <code>removePageListener</code> removes a <code>PageListener</code>
	 */
	public synchronized void removePageListener(PageListener aListener)
	{
		mPageListeners.removeElement(aListener);
	}

	/**
	 * Listeners are walked over a copy, so one may add or remove listeners during its callback
	 * without disturbing the loop. On the first arrival every listener gets onInit before any gets
	 * onArrive.
	 */
	public synchronized void fireArrive()
	{
		Vector lis = (Vector) mPageListeners.clone();

		if ( ! mbInit )
		{
			for (int i = 0; i < lis.size(); i++)
			{
				((PageListener)lis.elementAt(i)).onInit();
			}
			// If an onInit throws, this stays false and the next arrival repeats onInit for every
			// listener.
			mbInit = true;
		}

		for (int i = 0; i < lis.size(); i++)
		{
			((PageListener)lis.elementAt(i)).onArrive();
		}
	}

	public synchronized void fireDepart()
	{
		Vector lis = (Vector) mPageListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((PageListener)lis.elementAt(i)).onDepart();
		}
	}

  // ********  PageStateChangeListener-related methods  ********

  // PageStateChangeListener management
	/**
	 * <code>addPageStateChangeListener</code> adds a <code>PageStateChangeListener</code>
	 */
	public synchronized void addPageStateChangeListener(PageStateChangeListener aListener)
	{
                if (!mPageStateChangeListeners.contains(aListener))
                {
        		mPageStateChangeListeners.addElement(aListener);
                }
	}

	/**
	 * <code>removePageStateChangeListener</code> removes a <code>PageStateChangeListener</code>
	 */
	public synchronized void removePageStateChangeListener(PageStateChangeListener aListener)
	{
		mPageStateChangeListeners.removeElement(aListener);
	}

	/**
	 * These fire after setState has already run, so listeners here can only observe the change,
	 * not stop it.
	 */
	protected synchronized void fireCommit()
	{
		Vector lis = (Vector) mPageStateChangeListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((PageStateChangeListener)lis.elementAt(i)).onCommit();
		}
	}

	protected synchronized void fireCancel()
	{
		Vector lis = (Vector) mPageStateChangeListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((PageStateChangeListener)lis.elementAt(i)).onCancel();
		}
	}

	protected synchronized void fireOpen()
	{
		Vector lis = (Vector) mPageStateChangeListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((PageStateChangeListener)lis.elementAt(i)).onOpen();
		}
	}

  // ********  VetoMoveListener-related methods  ********

  // VetoMoveListener management

        /**
         * <code>addVetoMoveListener</code> adds a <code>VetoMoveListener</code>
         */
        public synchronized void addVetoMoveListener(VetoMoveListener aListener)
        {
                if (!mVetoMoveListeners.contains(aListener))
                {
                        mVetoMoveListeners.addElement(aListener);
                }
        }

        /**
         * <code>removeVetoMoveListener</code> removes a <code>VetoMoveListener</code>
         */
        public synchronized void removeVetoMoveListener(VetoMoveListener aListener)
        {
                mVetoMoveListeners.removeElement(aListener);
        }

	/**
	 * The first listener to throw ends the loop, and later listeners are not asked. The security
	 * listener added in the constructor comes first unless it has been removed.
	 */
	synchronized void fireVetoMoveTo(Page aPage)
		throws VetoMoveException
	{
		Vector lis = (Vector) mVetoMoveListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((VetoMoveListener)lis.elementAt(i)).vetoableMove(this, aPage);
		}
	}

  // ********  VetoStateChangeListener-related methods  ********

  // VetoStateChangeListener management

	/**
	 * <code>addVetoStateChangeListener</code> adds a <code>VetoStateChangeListener</code>
	 */
	public synchronized void addVetoStateChangeListener(VetoStateChangeListener aListener)
	{
                if (!mVetoStateChangeListeners.contains(aListener))
                {
        		mVetoStateChangeListeners.addElement(aListener);
                }
	}

	/**
	 * <code>removeVetoStateChangeListener</code> removes a <code>VetoStateChangeListener</code>
	 */
	public synchronized void removeVetoStateChangeListener(VetoStateChangeListener aListener)
	{
		mVetoStateChangeListeners.removeElement(aListener);
	}

	/**
	 * A listener that throws ends the loop, and the exception propagates. PageState relies on this
	 * to leave the state unchanged and skip the notice.
	 */
	protected synchronized void fireVetoCommit()
		throws VetoStateChangeException
	{
		Vector lis = (Vector) mVetoStateChangeListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((VetoStateChangeListener)lis.elementAt(i)).vetoableCommit(this);
		}
	}

	protected synchronized void fireVetoCancel()
		throws VetoStateChangeException
	{
		Vector lis = (Vector) mVetoStateChangeListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((VetoStateChangeListener)lis.elementAt(i)).vetoableCancel(this);
		}
	}

	protected synchronized void fireVetoOpen()
		throws VetoStateChangeException
	{
		Vector lis = (Vector) mVetoStateChangeListeners.clone();

		for (int i = 0; i < lis.size(); i++)
		{
			((VetoStateChangeListener)lis.elementAt(i)).vetoableOpen(this);
		}
	}

}
