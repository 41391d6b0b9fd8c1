package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.interfaces.MultiControlAdapter;

/**
 * The AbstractMultiControlAdapter provides the basic implementation
 * for all MultiControlAdapters
 */
public abstract class AbstractMultiControlAdapter implements MultiControlAdapter
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/AbstractMultiControlAdapter.java_v   1.0   10 Sep 1998 14:32:40   dev01  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.0  $";

    // The control (view) managed by this adapter
    private Object mTarget;


    /**
     * Gets the control associated with this adapter
     */
    public Object getTarget()
    {
        // Returns null until setTarget has been called. Subclasses cast this value to their own
        // control type.
        return mTarget;
    }


    /**
     * Sets the control associated with this adapter
     */
    public void setTarget(Object aTarget)
    {
        // No type check is done here, so a control of the wrong type only fails later, with a
        // ClassCastException in the subclass.
        mTarget = aTarget;
    }

}
