/*
 * Binds a JList to one value. setValue selects the first model element equal to the given value,
 * and getValue reads the selection back. The listener added by addChangeListeners marks the
 * adapter dirty on each selection change. Every method casts the target, so it must be a JList.
 */
package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AbstractUniControlAdapter;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class javax_swing_JList_Uni extends AbstractUniControlAdapter implements ListSelectionListener
{
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/javax_swing_JList_Uni.java_v   1.0   Nov 14 2000 16:02:16   USR01  $";
	public static final String RCS_REVISION = "$Revision:   1.0  $";

	public javax_swing_JList_Uni()
	{
		super();
	}

    public void setValue(Object aProperty) {

	   JList list = (JList) getTarget();
       ListModel model = list.getModel();

       if (aProperty != null) {
            for (int i = 0; i < model.getSize(); i++) {
              // A null value, or one with no equal element in the model, leaves the current
              // selection unchanged.
              if (aProperty.equals(model.getElementAt(i))) {
                  // Passing true also scrolls the list so the selected row is visible.
                  list.setSelectedValue(model.getElementAt(i), true);
                  break;
              }
            }
       }

	   list.repaint();
    }

	public Object getValue()
	{
		return ((JList) getTarget()).getSelectedValue();
	}

	public void addChangeListeners()
	{
		((JList) getTarget()).getSelectionModel().addListSelectionListener(this);
	}

	public void valueChanged(ListSelectionEvent lse)
	{
			setDirty(true);
	}
}
