package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.sequencer.interfaces.ControlInfo;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * ShellClient manages {@link ControlInfo} for clients which live within a
 * {@link Shell}.
 *
 */

public class ShellClient
{
	/**
	 * One table holds both Component-keyed and caption-keyed entries. Every entry is a
	 * DefaultControlInfo, which getControlInfo depends on when filling its array.
	 */
	public static final String RCS_HEADER	=  "$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/ShellClient.java_v   1.2   May 18 2000 11:30:48   vjs03  $";
	public static final String RCS_REVISION =  "$Revision:   1.2  $";

	/**
	 * Table of {@link ControlInfo}s for the ShellClient.
	 */
	private Hashtable mControlInfoLookup = new Hashtable();

        /**
         * Null until setDisplay is called. Page reads it to size its help area and to parent the
         * help dialog.
         */
        private Component mDisplayComp;

        private Shell mShell;

        public ShellClient(Shell aShell)
        {
                mShell = aShell;
        }

        public Shell shell()
        {
                return mShell;
        }

        /**
         * Return the Component which is displayed by this ShellClient.
         */
        public Component getDisplay()
        {
                return mDisplayComp;
        }

        /**
         * Set the Component which displays this ShellClient.
         */
        public void setDisplay(Component aComp)
        {
                mDisplayComp = aComp;
        }

        /**
         * Records a {@link Component} as a control of this client, and adds it to the
         * {@link Shell} if this client is the current page.
         *
         * @param aComponent the <code>java.awt.Component</code> to install into the shell
         * @param anAnchorPoint the location in the shell where aComponent is to be installed
         * @param aRelativePositioner the arranging tool which the Shell uses to position aComponent
         *        in relation to existing and to-be installed components
         *
         *
         * @see ControlInfo
         * @see #getControlInfo
         */
        public void installControl( Component aComponent
                                  , int anAnchorPoint
                                  , float aRelativePositioner
                                  )
        {
                // If the watchdog assertion does not stop execution, a duplicate returns here. The
                // first entry's anchor and positioner are kept.
                boolean bInstalled = mControlInfoLookup.containsKey(aComponent);
                RTWatchDog.asserter( !bInstalled ,
                        "Control " + aComponent + " already installed"
                        );
                if (bInstalled)
                {
                        return;
                }

                ControlInfo ci = new DefaultControlInfo( aComponent
                                                       , anAnchorPoint
                                                       , aRelativePositioner
                                                       );

                // The entry is recorded even when this client is not showing. The shell receives
                // the control right away only when this client is its current page.
                mControlInfoLookup.put(aComponent, ci);
                if (shell().getCurrentPage() == this)
                {
                        shell().addControl(aComponent, anAnchorPoint, aRelativePositioner);
                }
        }

	/**
	 * <code>uninstallControl</code> disassociates a <code>java.awt.Component</code>
	 */
	public void uninstallControl(Component aComponent)
	{
		// For an unknown control the table removal does nothing after the assertion. The shell is
		// still asked to remove it when this is the current page.
		RTWatchDog.asserter( mControlInfoLookup.containsKey(aComponent),
				"Control " + aComponent + " is not installed" );
		mControlInfoLookup.remove(aComponent);
		if (shell().getCurrentPage() == this)
		{
			shell().removeControl(aComponent);
		}
	}

        /**
         * Records a named control of this client, and adds it to the
         * {@link Shell} if this client is the current page.
         *
         * @param aCaption the name of a control to add to the shell.
         * @param anAnchorPoint the location in the shell where the control is to be installed
         * @param aRelativePositioner the arranging tool which the Shell uses to position the control
         *        in relation to existing and to-be installed components
         *
         *
         * @see ControlInfo
         * @see #getControlInfo
         */
        public void installControl( String aCaption
                                  , int anAnchorPoint
                                  , float aRelativePositioner
                                  )
        {
                // Same duplicate rule as the Component form: the first caption entry wins.
                boolean bInstalled = mControlInfoLookup.containsKey(aCaption);
                RTWatchDog.asserter( !bInstalled ,
                        "Control " + aCaption + " already installed"
                        );
                if (bInstalled)
                {
                        return;
                }

                ControlInfo ci = new DefaultControlInfo( aCaption
                                                       , anAnchorPoint
                                                       , aRelativePositioner
                                                       );

                mControlInfoLookup.put(aCaption, ci);
                if (shell().getCurrentPage() == this)
                {
                        shell().addControl(aCaption, anAnchorPoint, aRelativePositioner);
                }
        }

	/**
	 * <code>uninstallControl</code> disassociates a named control
	 */
	public void uninstallControl(String aCaption)
	{
		RTWatchDog.asserter( mControlInfoLookup.containsKey(aCaption),
				"Control " + aCaption + " is not installed" );
		mControlInfoLookup.remove(aCaption);
		if (shell().getCurrentPage() == this)
		{
			shell().removeControl(aCaption);
		}
	}

	/**
	 * Installs an {@link ActionListener} which responds to an "action" which may be
	 * performed on a client <code>Component</code>.  The <code>Component</code> is given
	 * identification by the aActionCommand String.
	 *
	 * @param aActionCommand the name of the client <code>Component</code> for which the
	 *			<code>ActionListener</code> should be installed
	 * @param aListener the actual <code>ActionListener</code> object
	 */
	public void installListener(
			String aActionCommand
			, ActionListener aListener)
	{
		// Only caption-keyed entries are found here, since a String key never matches a Component
		// entry. A missing caption asserts and then adds nothing.
		Object obj = mControlInfoLookup.get(aActionCommand);
		boolean bConExists = obj != null;
		RTWatchDog.asserter( bConExists,
				"Control " + aActionCommand + " is not installed.");
		if (!bConExists)
		{
			return;
		}

		ControlInfo ci = (ControlInfo)obj;
		ci.addActionListener(aListener);
		if (shell().getCurrentPage() == this)
		{
			shell().addActionListener(aActionCommand, aListener);
		}
	}

	/**
	 * <code>uninstallListener</code> disassociates an {@link ActionListener} from
	 * a {@link Component}
	 *
	 * @param aActionCommand the name of the client <code>Component</code> which is
	 *		registered with the <code>Shell</code>
	 * @param aListener the actual <code>ActionListener</code> object
	 */
	public void uninstallListener(String aActionCommand, ActionListener aListener)
	{
		// Unlike installListener, a missing caption is ignored without an assertion.
		Object obj = mControlInfoLookup.get(aActionCommand);
		if (obj == null)
		{
			return;
		}

		ControlInfo ci = (ControlInfo)obj;

		ci.removeActionListener(aListener);
		if (shell().getCurrentPage() == this)
		{
			shell().removeActionListener(aActionCommand, aListener);
		}
	}

	/**
	 * <code>getControlInfo</code> exposes a client's {@link ControlInfo}, which can
	 * be used to install the ShellClient-defined controls into the desired Display.
	 *
	 * @return an array of {@link ControlInfo} for each <code>Component</code>
	 * handled by the client
	 */
	public ControlInfo[] getControlInfo()
	{
		// Hashtable methods lock the table itself, so holding that lock keeps size and enumeration
		// consistent. An empty table gives a zero-length array.
		synchronized (mControlInfoLookup)
		{
			Enumeration en = mControlInfoLookup.elements();
			ControlInfo[] ci = new DefaultControlInfo[mControlInfoLookup.size()];
			for (int i = 0; i < ci.length; ++i)
			{
				ci[i] = (ControlInfo)(en.nextElement());
			}
			return ci;
		}
	}
}
