package com.lanladex.ta.aa.binding.adapters.control;

import com.lanladex.ta.aa.binding.AdapterFinder;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;

/**
 * Framework adapter for the JList class
 * is part of the View. The Prop is part of the Model
 */
public class com_sun_java_swing_JList_Multi extends
    AbstractMultiControlAdapter
{

  /**
    * Holds value of property RCS_HEADER.
    */
  public static final String RCS_HEADER =
    "$Header:   V:/vcs/distarch/ta/aa/binding/adapters/control/com_sun_java_swing_JList_Multi.java_v   1.3   Nov 14 2000 16:01:04   DEV02  $";

  /**
    * Holds value of property RCS_REVISION.
    */
  public static final String RCS_REVISION = "$Revision:   1.3  $";

    /**
     * Set the collection in the view
     */
    public void setList(Object objCollection)
    {
      JList theList = (JList) getTarget();
      // Items are collected here first, so a failing enumeration leaves the list's current data
      // untouched.
      Vector contents = new Vector();
      Object prevSel = theList.getSelectedValue();
      // The selection is saved and then cleared before the data is replaced.
      theList.setSelectedValue(null, false);

      try
      {
        // Get an appropriate Enumeration for the model.
        Enumeration items = AdapterFinder.getEnumerationAdapter
          (objCollection, null).elements();

        while (items.hasMoreElements())
        {
           Object toAdd = items.nextElement();
           contents.addElement(toAdd);
        }

      }
      catch (Exception exc)
      {
        String msg = "Unable to bind list "+objCollection+ " to JList: "+exc;
        System.out.println(msg);
        throw new IllegalArgumentException(msg);
      }

      // setListData replaces the whole model. The later setSelectedValue selects nothing if the
      // previous value is absent, and scrolls to it when it is present.
      theList.setListData(contents);

      // Select a model object if it was selected before
      theList.setSelectedValue(prevSel, true);
    }

    /*
     * Establish any change listeners required to track
     * dirty flag
     */
    public void addChangeListeners()
    {
    }

}
