package com.lanladex.ta.aa.binding;

import com.lanladex.ta.aa.binding.interfaces.MultiControlAdapter;
import com.lanladex.ta.aa.binding.interfaces.UniControlAdapter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.swing.JComboBox;

/**
 The NullSelectionAdapter class implements the <code>UniControlAdapter</code>
 and the <code>MultiControlAdapter</code> interfaces to provide adaptive behavior
 to a <code>JComboBox</code>. Note that <b>direct use of a NullSelectionAdapter
 is generally unnecessary</b>. The AdapterFinder.getMultiControlAdapter(),
 AdapterFinder.getUniControlAdapter() and bindingEngine.* methods will use
 a NullSelectionAdapter behind the scenes when a JComboBox is detected.

*/
public class NullSelectionAdapter
       extends AbstractUniControlAdapter
       implements ItemListener, MultiControlAdapter, UniControlAdapter {

     public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/binding/NullSelectionAdapter.java_v   1.2   Nov 14 2000 16:00:20   ABC01  $";
     public static final String RCS_REVISION = "$Revision:   1.2  $";

    /**
     This class implements a ComboBox in which selecting a special item
     will set the value of the ComboBox to null.

     The visual effect is that the ComboBox had no item selected.
    */
   private String mNullString = "(No selection)";
   /**
    * The box holds mNullString as an extra item. Selecting it means no value: getValue returns
    * null for it, and setValue(null) selects it.
    */
   private JComboBox mBox;


   /**
    Constructor method.

    Uses "(No selection)" as the null item.
   */
   public NullSelectionAdapter(JComboBox aBox) {
      mBox = aBox;
      setTarget(mBox);
   }

   /**
    Constructor method.

    Uses aNullString as the null item.
   */
   public NullSelectionAdapter(JComboBox aBox, String aNullString) {
      // The constructor adds no listener. addChangeListeners, called from the engine's bind,
      // installs it.
      this(aBox);
      mNullString = aNullString;
   }


    /**
     method to setValue on the control
    */
    public void setValue(Object aItem) {
      // Items are matched with equals, and the box's own instance is selected. If nothing matches,
      // the selection is left as it was.
      if (aItem != null) {
         for (int i=0; i < mBox.getItemCount(); i++) {
           if (aItem.equals(mBox.getItemAt(i))){
             mBox.setSelectedItem(mBox.getItemAt(i));
             break;
           }
         }
      }
      else {
        mBox.setSelectedItem(mNullString);
      }
      mBox.repaint();

    }

    /**
     method to get the value from the control
    */
    public Object getValue() {
      Object obj = mBox.getSelectedItem();
      // A real item equal to mNullString also reads as null.
      if ((obj != null) && (!obj.equals(mNullString))){
         return obj;
       }

       return null;
    }

    /**
     method to addChangeListeners
    */
   public void addChangeListeners() {
      mBox.addItemListener(this);
   }

    /**
     method to listen to changes in selection
    */
   public void itemStateChanged(ItemEvent ie) {
      // Every item event marks the control dirty, including those fired by setValue and setList.
      // The engine clears these flags after refreshUni.
      setDirty(true);
   }


    /**
     Sets the list of items in the ComboBox, followed by the null item.
    */
    public void setList(Object objCollection){
          // The selection is cleared while the items are replaced, then the previous selection is
          // set again.
          Object prevSel = mBox.getSelectedItem();
           mBox.setSelectedItem(null);

            try {
                 //Now we add the items to the JComboBox
                   Enumeration enum1 = AdapterFinder.getEnumerationAdapter(objCollection, null).elements();
                   mBox.removeAllItems();
                   while(enum1.hasMoreElements()) {
                     Object toAdd = enum1.nextElement();
                         mBox.addItem(toAdd);
                   }
                   // The null item always comes last, so it is present even for an empty
                   // collection.
                   mBox.addItem(mNullString);

                  mBox.setSelectedItem(prevSel);
            }
            catch (Exception exc) {
              String msg =
               "Unable to bind list " +
                  objCollection +
               " to JComboBox: " + exc;
              System.out.println(msg);
              throw new IllegalArgumentException( msg );
            }
    }

}
