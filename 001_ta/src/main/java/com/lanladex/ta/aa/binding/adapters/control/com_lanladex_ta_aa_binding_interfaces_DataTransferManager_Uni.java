package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.DataTransferManager;
import com.lanladex.ta.aa.binding.interfaces.UniControlAdapter;

/**
 * Framework adapter for DataTransferManager objects
 */
public class com_lanladex_ta_aa_binding_interfaces_DataTransferManager_Uni extends
    AbstractUniControlAdapter
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/binding/adapters/control/com_lanladex_ta_aa_binding_interfaces_DataTransferManager_Uni.java_v   1.0   02 Oct 1998 14:53:40   dev02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.0  $";

    /**
     * Adds change listener (not applicable)
     */
    public void addChangeListeners()
    {
    }

    /**
     * A Transfer Manager is considered dirty if any
     * of its related uni-adapters are dirty
     */
    public boolean isDirty()
    {
        // Dirtiness comes from the manager's adapters, not from this adapter's own flag, because
        // no listeners are registered here. An empty adapter array gives false.
        UniControlAdapter[] adapters = getManager().getUniControlAdapters();
        for (int i = 0; i < adapters.length; i++)
        {
            if (adapters[i].isDirty())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets object
     */
    public Object getValue()
    {
        return getManager().getModel();
    }

    /**
     * Sets object
     */
    public void setValue(Object aProperty) throws Exception
    {
      // The model is set before refreshView so that the refresh shows the new model. Either call
      // may throw, and the exception passes to the caller.
      getManager().setModel(aProperty);
      getManager().refreshView();
    }

    /**
     * Gets the DataTransferManager
     */
  private DataTransferManager getManager()
    {
        // The target must be a DataTransferManager, or every method here fails with
        // ClassCastException.
        return (DataTransferManager) getTarget();
    }

}
