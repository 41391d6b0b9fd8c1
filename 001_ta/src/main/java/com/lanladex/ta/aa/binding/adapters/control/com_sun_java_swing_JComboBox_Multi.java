package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AdapterFinder;

import java.util.Enumeration;

import javax.swing.JComboBox;

/**
 * Framework adapter for the JComboBox class
 * is part of the View. The Prop is part of the Model
 */
public class com_sun_java_swing_JComboBox_Multi
    extends AbstractMultiControlAdapter
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_JComboBox_Multi.java_v   1.4   Nov 14 2000 16:01:02   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.4  $";

    /**
     * Set the collection in the view
     */
    public void setList(Object objCollection)
    {
      JComboBox theList = (JComboBox) getTarget();
      // The current selection is saved before the items are replaced, so it can be restored
      // afterwards.
      Object prevSel = theList.getSelectedItem();
      theList.setSelectedItem(null);

      try
      {
        // Get an appropriate Enumeration for the model.
        Enumeration items = AdapterFinder.getEnumerationAdapter
          (objCollection, null).elements();

        // Items are removed only after the enumeration has been obtained, so a failure from
        // AdapterFinder leaves the old items in place.
        theList.removeAllItems();

        while (items.hasMoreElements())
        {
           Object toAdd = items.nextElement();
           theList.addItem(toAdd);
        }
        // An uneditable JComboBox ignores an item it does not contain, so the selection stays
        // empty when the previous item is gone.
        theList.setSelectedItem(prevSel);
      }
      catch (Exception exc)
      {
        String msg = "Unable to bind list "+objCollection+ " to JComboBox: "+exc;
        System.out.println(msg);
        // The failure is rethrown with only its text. The original exception is not chained.
        throw new IllegalArgumentException(msg);
      }

    }

    /*
     * Establish any change listeners required to track
     * dirty flag
     */
    public void addChangeListeners()
    {
    }

}
