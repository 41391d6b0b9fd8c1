package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.widgets.utils.EmptyIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 *  The Key class represents a single key on a simple virtual keyboard
 *  or a keypad.
 *  <br>
 *  This class is fairly low level and should not normally be used alone
 *  the the KeyBoard class.
 *
 *
 * <p>CVS Information:</p>
 *
 *   <b>$RCSfile:   V:/vcs/distarch/ta/aa/widgets/ui/Key.java_v  $</b>
 *
 * @see KeyBoard
 * @see Key
 */
public class Key extends JButton {

   /**
    *  RCS information.
    */
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/Key.java_v   1.3   17 Nov 2000 11:00:38   dev02  $";
   public static final String RCS_REVISION = "$Revision:   1.3  $";

   /**
    *  This variable contains the font metrics for the keypad
    */
   private static FontMetrics metrics = null;

   /**
    *  This is the padding added to the character width for any key in the keypad/keyboard
    */
   public static int MINIMUM_WIDTH = 16;

   /**
    *  This si the default size for any key in the keypad/keyboard.
    */
   static Dimension defaultSize = null;

   /**
    *  This is to be used as a default icon, it is just a blank dummy
    *  icon that can be used to get a basic size.
    */
   private static Icon defaultIcon = new EmptyIcon(0, 0);

   /**
    *  This is half the default key width.
    */
   private static int offset = 0;

   /**
    *  This defines the state for the SHIFT key, it defaults to false.
    */
   private static boolean shiftedFlag = false;

   /**
    *  This defines the temporary shift state, this represent the CAPS_LOCK.
    */
   private static boolean baseShiftState = false;

   /**
    *  This contains the keycode for a real key, i.e. non-modifiers
    */
   private int keyCode = 0;

   /**
    *  Aligned char pair.  For a given key this represents a shifted key.
    *  This definition is valid on any key representing a character and
    *  will be undefined otherwise.
    */
   private char charShifted = (char) 0xffff;

   /**
    *  Aligned char pair.  For a given key this represents the normal key.
    *  This definition is valid on any key representing a character and
    *  will be undefined otherwise.
    */
   private char charNormal = (char) 0xffff;

   /**
    *  Specify if the text should be painted as part of the button
    *  draw.  This is set to false for all keys UNLESS it is built
    *  with a single character represnetation.
    */
   private boolean paintText = false;

   /**
    *  If this key is a vaid character, i.e. a letter then it will
    *  respond somewhat differently to the shift state.
    */
   private boolean isLetter = false;

   /**
    *  The is the logicaln column for this key.
    */
   private int col;

   /**
    *  The is the logicaln row (line) for this key.
    */
   private int row;

   /**
    * This is the width of this particular key if it is character based.
    */
   private int width = -1;

   /**
    * This is the insertion point for the character so that it is always drawn correctly.
    */
   private Point drawPoint = null;

   /**
    *  Construct a new key from an icon with a specific keypad logical
    *  coordinate.
    *
    * @param           image  Base image for this key (should be a scaled icon)
    * @param    keycode  Virtual key code, standard Java virtual mapping
    * @param    col      Logical (key grid) column index, 0 is left edge
    * @param    row      Logical  (key grid) row index, 0 is top edge
    */
   public Key(Icon image, int keycode, int col, int row) {
      super(image);
      init(keycode, col, row);
      
      RTWatchDog.ctor(this);
      
   }

   /**
    *  Construct a new key from an text descriptor with a specific
    *  keypad logical coordinate.
    *
    * @param    text     Base text heading
    * @param    keycode  Virtual key code, standard Java virtual mapping
    * @param    col      Logical (key grid) column index, 0 is left edge
    * @param    row      Logical  (key grid) row index, 0 is top edge
    */
   public Key(String text, int keycode, int col, int row) {
      // Text keys carry a 0x0 EmptyIcon. Their label comes from the button text, not from paint.
      super(text, defaultIcon);
      init(keycode, col, row);

      // This runs after init and replaces the character font that init set with the smaller
      // key-text font.
      this.setFont(KeyBoard.defaultKeyTextFont);
      
      RTWatchDog.ctor(this);
   }

   /**
    *  Construt a new keyboard key defined by the two normal chars.
    *  This should normally materialize into a character based key.
    *
    * @param    normalKey     The normal, regular case key value
    * @param    shiftedKey    The shifted, case key sequence.
    * @param    col           Logical (key grid) column index, 0 is left edge
    * @param    row           Logical  (key grid) row index, 0 is top edge
    */
   public Key(char normalKey, char shiftedKey, int col, int row) {
      super(defaultIcon);
      
      // init must run first, because the first Key ever built creates the shared metrics and
      // defaultSize used just below. Character keys pass keycode 0, which KeyBoard uses to tell
      // them apart from named keys.
      init(0, col, row);

      charShifted = shiftedKey;
      charNormal = normalKey;
      isLetter = Character.isLetter(normalKey);

      // The width is the wider of the two glyphs in defaultCharFont, so the key fits either case.
      width = Math.max(metrics.charWidth(charNormal), metrics.charWidth(charShifted));

      // defaultSize is shared by every key and only grows, to the widest character seen so far
      // plus MINIMUM_WIDTH. A 12 pixel glyph makes it at least 28. Keys built earlier get the new
      // width too, because getPreferredSize returns this same object.
      defaultSize.width = Math.max(width + MINIMUM_WIDTH, defaultSize.width);

      // Half the widest key so far
      offset = defaultSize.width / 2;

      // The space key shows a word through the button text. Every other character key draws its
      // glyph in paint.
      if (normalKey == ' ')
      {
         this.setText("Space");
      } else
      {
         paintText = true;
      }
      
      RTWatchDog.ctor(this);
   }

   /**
    *  Common initialisation shared by the constructors
    *
    * @param    keycode  Virtual key code, standard Java virtual mapping
    * @param    col      Logical (key grid) column index, 0 is left edge
    * @param    row      Logical  (key grid) row index, 0 is top edge
    */
   private void init(int keycode, int col, int row)
   {
      // metrics and defaultSize are created once for all keys and never refreshed. The height is
      // 1.5 times the font height, so a font height of 20 gives 30. The width starts at 0 and only
      // character keys widen it.
      if (metrics == null)
      {
         metrics = this.getFontMetrics(KeyBoard.defaultCharFont);
         defaultSize = new Dimension(0,(metrics.getHeight() *3)/2);
      }

      this.col = col;
      this.row = row;

      this.keyCode = keycode;
      this.setBorder(KeyBoard.defaultBorder);
      this.setFont(KeyBoard.defaultCharFont);
   }


   /**
    *  Get the defined keycode for the keys, this is only valid
    *  for non-modifier keys.
    *
    * @return	The keycode as defined by KeyEvent
    */
   protected int getKeycode()
   {
      return keyCode;
   }

   /**
    *  Get the real key that is to be dispatched for the target window
    *
    * @return	The character for this as shifted or not.
    */
   protected char getChar()
   {
      // Keys built from text or an icon return 0xffff here, since both chars keep their initial
      // value.
      return isShifted() == true ? charShifted : charNormal;
   }

   /**
    *  Overide the default preferred size for all keys, until we need something better
    *  we will use a fixed size.
    */
   @Override
   public Dimension getPreferredSize()
   {
      // Every caller gets the same shared Dimension, so changing it resizes every key at once.
      return defaultSize;
   }

   /**
    *  Paint the key, drawing the character for character based keys.
    */
   @Override
   public void paint(Graphics g)
   {
      super.paint(g);
      if (paintText)
      {
         // This is computed on the first paint only, from the size at that moment, so later
         // resizes do not move the glyph. x centres the glyph horizontally. The baseline sits at
         // three quarters of defaultSize.height: for a height of 30 it is 15 + 7 = 22.
         if (drawPoint == null)
         {
            Dimension d = this.getSize();
            // Set the drawpoint for the text to keep it centered
            drawPoint = new Point((d.width / 2) - (width / 2),(defaultSize.height / 2) + (defaultSize.height / 4));
         }

         // Draw an explict character, i.e. single char key
         char keys[] = {getChar()};
         g.setColor(Color.black);
         g.drawChars(keys, 0, 1, drawPoint.x, drawPoint.y);
      }
   }

   /**
    *  Get the logical column where this key was placed.
    */
   public int getCol()
   {
      return col;
   }

   /**
    *  Get the logical row where this key was placed.
    */
   public int getRow()
   {
      return row;
   }

   /**
    *  This ensures that no butto feocus events go to the Key
    */
   @Override
   public boolean isFocusTraversable()
   {
      // Keys never take focus, so focus stays on the entry field that receives the dispatched
      // events.
      return false;
   }

   /**
    *	This will set the value of the global shift flag and all instances will now operate
    *  with this setting.
    *
    * @param	shifted		Specify the state of the shift temp flag
    */
   public static void setShifted(boolean shifted)
   {
     // This is static and affects every key of both the keyboard and the keypad.
     shiftedFlag = shifted;
   }

   /**
    *  This set the virtual shift state for the current keyboard.
    *
    * @param	state	Specify the temporary CAPS_LOCK instance state
    */
   public static void setShiftState(boolean state)
   {
      baseShiftState = state;
   }

   /**
    *  Check the current key state of the shiftedFlag.
    *
    * @return   true if the key is in a shifted state.
    */
   private boolean isShifted()
   {
      if (isLetter)
      {
         // For letters, SHIFT inverts the caps state, so caps on with SHIFT on gives lower case.
         // Other keys follow SHIFT only, so '1' becomes '!' whatever the caps state.
         return shiftedFlag ? !baseShiftState : baseShiftState;
      } else
      {
         return shiftedFlag;
      }
   }

   /**
    *  Get a string representation of this item.
    */
   @Override
   public String toString()
   {
      StringBuffer buff = new StringBuffer();

      buff.append(getClass().getName()).append('[');

      String myRCSRevision = RCS_REVISION;
      buff.append(myRCSRevision).append(',');

      buff.append(']');

      return buff.toString();
   }

   /**
    *  This is a standard Object method.  It is implemented to
    *  report the destruction of this object to the watchdog.
    */
   @Override
   public void finalize() throws Throwable
   {
      // The destruction is reported before the superclass finalizer runs.
      RTWatchDog.dtor(this);
      super.finalize();
   }
}
