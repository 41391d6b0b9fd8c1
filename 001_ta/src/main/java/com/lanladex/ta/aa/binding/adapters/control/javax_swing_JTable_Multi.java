/*
 * Passes a list value to the JTable's model, which must implement GenericCollectionModel. The
 * model's setData decides how the data is shown. addChangeListeners registers nothing, so edits in
 * the table are not tracked here.
 */
package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.interfaces.GenericCollectionModel;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class javax_swing_JTable_Multi extends AbstractMultiControlAdapter
{
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_JTable_Multi.java_v   1.0   Nov 14 2000 16:02:16   USR01  $";
    public static final String RCS_REVISION = "$Revision:   1.0  $";

    public javax_swing_JTable_Multi()
    {
        super();
    }

    public void setList(Object aProperty)
    {

        TableModel theModel = ((JTable) getTarget()).getModel();

        // If the model is not a GenericCollectionModel, the cast fails inside the try. That
        // failure, like any failure in setData, is printed to standard error and rethrown as a
        // RuntimeException with a fixed message.
        try
        {
            ((GenericCollectionModel) theModel).setData(aProperty);
        } catch (Exception exc)
        {
            System.err.println(exc.toString() + ": " + exc.getMessage());
            throw new RuntimeException("Unable to display data in table.");
        }

    }

    public void addChangeListeners() {}
}
