package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.exceptions.security.AuthException;
import com.lanladex.ta.aa.interfaces.plaf.ui.UiPlafResourceManager;
import com.lanladex.ta.aa.interfaces.security.Security;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * Singleton which ensures that all <code>Page</code>s can be
 * security-protected.  It is a singleton to enforce the constraint
 * that only this <code>VetoMoveListener</code> will perform this
 * (default) veto policy.
 *
 */
public class SecurityVetoMoveListener implements VetoMoveListener
{
	public static final String RCS_HEADER	=  "$Header:   V:/vcs/distarch/ta/aa/sequencer/bl/SecurityVetoMoveListener.java_v   1.9   Nov 14 2000 17:47:22   CNL01  $";
	public static final String RCS_REVISION =  "$Revision:   1.9  $";

	private static final String EXECUTE = "execute";
	/**
	 * Created on the first call to instance() and shared by every Page after that.
	 */
	private static SecurityVetoMoveListener instance;

	private SecurityVetoMoveListener() {
	}
	
	/**
	 * <code>instance</code> exposes the single instance of this
	 * <code>VetoMoveListener</code>
	 */
	public static SecurityVetoMoveListener instance()
	{
		if (instance == null)
		{
			instance = new SecurityVetoMoveListener();
		}
		return instance;
	}

	/**
	 * Implement VetoMoveListener to check that every destination
	 * Page is authorized for execution.
	 *
	 */
	public void vetoableMove(Page aFrom, Page aTo) throws VetoMoveException
	{
		// The resource manager must be non-null even when security is set, because the message is
		// looked up before the check. With no Security, the user is alerted, the watchdog asserts,
		// and the move is vetoed.
		Security sec = aFrom.navigator().security();
                UiPlafResourceManager resourceManager = aFrom.navigator().getPlafResourceManager();

                String msg1 = resourceManager.getString("SecurityNotSetToNavigatorMessage");

                if ( sec == null )
                {
                  aFrom.shell().displayAlert(msg1);
                }

		RTWatchDog.asserter( sec != null , msg1 );
		if (sec == null)
      {
          System.err.println(msg1);
          throw new VetoMoveException(aFrom, aTo, msg1);
      }
		// Permission is checked as "execute" on the destination's fully qualified class name.
		// Every instance of one Page class therefore shares one authorization.
		String resourceName = aTo.getClass().getName();

		try
		{
			sec.authorize(EXECUTE, resourceName);
		}
		catch (AuthException ae)
		{
			String msg = resourceManager.getString("UserText") + sec.getUserID() + resourceManager.getString("NoPermissionToExecuteMessage") + resourceName;
			System.err.println(msg);
			aFrom.shell().displayAlert(msg);
			// The AuthException becomes the veto's cause, after the user has already been alerted.
			throw new VetoMoveException(aFrom, aTo, ae);
		}
	}

}
