package com.lanladex.ta.aa.sequencer.ui;

import com.lanladex.ta.aa.interfaces.resources.LocaleChangeListener;
import com.lanladex.ta.aa.resources.LocaleChangeEvent;
import com.lanladex.ta.aa.util.RTWatchDog;

import javax.swing.JButton;

/**
 * Simple little wrapper class that extends JButton enough to allow the
 * button text to be localized.
 *
 */
public class LocalizedJButton extends JButton implements LocaleChangeListener {

   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/ui/LocalizedJButton.java_v   1.1   Nov 14 2000 17:47:52   DEV01  $";
   public static final String RCS_REVISION = "$Revision:   1.1  $";

   /** The name of the resource used for the button text */
   String name;
   
   /** if is from plaf or application resources **/
   boolean isPlafComponent;
   
   /**
    * Creates a Jbutton with no text, but a resource name to use for the text at
    * locale change time, and whether or not it should be the plaf resource from
    * or the application resource from.
    *
    * @param aName the name of the key used to store the button text in the ResourceManager. Note this should be the source plaf or application based
    * 
    * @param aPlaf true means that the resource comes from the plaf's UiPlafResourceManger and FALSE means it is from the application ResourceManager
    * 
    * @see com.lanladex.ta.aa.plaf
    * @see com.lanladex.ta.aa.resources.ResourceManager
    */
   public LocalizedJButton(String aName, boolean aPlaf) {
      // The button has no text until the first localeChanged call sets it from the resource named
      // here.
      name = aName;
      isPlafComponent=aPlaf;
   }

   /**
    * Creates a button with a default text label (note that this is written out explicitly in the application and is NOT
    * a resource driven label).  It also stores the resource name and location to be used at locale change time, which
    * record where to get the localized text
    *
    * @param aText the initial button text.
    * 
    * @param aName the name of the key used to store the button text in the ResourceManager. Note this should be
    * name plaf or application based.
    * 
    * @param aPlaf true means that the resource comes from the plaf's UiPlafResourceManger and FALSE means it is from the application ResourceManager
    *
    * @see com.lanladex.ta.aa.plaf
    * @see com.lanladex.ta.aa.resources.ResourceManager
    * 
    */
   public LocalizedJButton(String aText, String aName, boolean aPlaf) {
      super(aText);
      name = aName;
      isPlafComponent=aPlaf;
   }

   /**
    * Resets the text on the button to a new value. This method is called on locale change events.
    *
    * @param e the LocaleChangeEvent that signals a locale has just changed
    */
    public void localeChanged(LocaleChangeEvent e) {
       // Logs the resource key on every locale change.
       RTWatchDog.println("inside localeChanged for " + name);
       String text;
       // isPlafComponent picks the manager to read: the plaf resources when true, the application
       // resources when false. The same key, name, is looked up in either case.
       if(isPlafComponent)
          text= e.getPlafResourceManager().getString(name);
       else
          text= e.getApplicationResourceManager().getString(name);
       
       setText(text);
       // The new text may differ in width, so the button is marked invalid for its container to
       // lay it out again.
       invalidate();
    }
}
