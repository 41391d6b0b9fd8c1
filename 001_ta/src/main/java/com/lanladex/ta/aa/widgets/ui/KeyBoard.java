package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.widgets.utils.EGConstraint;
import com.lanladex.ta.aa.widgets.utils.ExtendedGridLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 *  The KeyBoard class represents a simple virtual keyboard and a
 *  keypad.
 *
 *
 * <p>CVS Information:</p>
 *
 *   <b>$RCSfile:   V:/vcs/distarch/ta/aa/widgets/ui/KeyBoard.java_v  $</b>
 *
 * @see Key
 * @see KeyBoard
 */
public class KeyBoard extends JPanel implements ActionListener {

   /**
    *  RCS information.
    */
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/KeyBoard.java_v   1.4   08 Feb 2001 12:59:06   dev01  $";
   public static final String RCS_REVISION = "$Revision:   1.4  $";

   /**
    *  This is the default font used for all text entry fields.
    */
   static Font defaultCharFont = new Font("Dialog", Font.BOLD, 16);

   /**
    *  This is the default font used for all text fields inside the keypad.
    */
   static Font defaultKeyTextFont = new Font("Dialog", Font.BOLD, 12);

   /**
    *  This is a default border that will be used on all keys.
    */
   static Border defaultBorder = new BevelBorder(BevelBorder.RAISED);

   /**
    *  This is the static instance of the keyboard. Only one is
    *  ever required at a given time.
    */
   private static KeyBoard theKeyboardInstance;

   /**
    *  This is the static instance of the keypad object. Only
    *  one is required for a given application.
    */
   private static KeyBoard theKeypadInstance;

   /**
    *  This is the dialog currently showing the virtual keyboard, null when none is open.
    */
   private static LightweightDialog lwd;

   /**
    *  Shortcut for dislplay the key modifier mask.  This is
    *  used to ensure that the proper flags are taken into
    *  consideration for multiple modifier experiences.
    */
   static int modifiers;

   /**
    *  This value contains a reference to all keys on the keyboard, it
    *  will be used to assure that all keyboard levels are covered
    *  in the event of a refresh.
    */
   private Key[] keyboardKeys = null;

   /**
    *  Specify the keys that should be disabled when the dialog is
    *  opened up for a JTextField
    */
   private Key[] keysToDisable = null;

   /**
    *  Contains a shortcut ref to the settings for a particular keyboard
    *  setup, it defaults to a keypad if not explicitly changed.
    */
   private boolean isFullKeyboard = false;

   /**
    *  This is a shortcut to the capslock key.
    */
   private ToggleKey capsLock;

   /**
    *  This value contains all shift keys for the keyboard
    */
   private ToggleKey[] shiftKeys = null;

   /**
    *  This value contains all ctrl keys for the keyboard
    */
   private ToggleKey[] ctrlKeys = null;

   /**
    *  This value contains all alt keys for the keyboard
    */
   private ToggleKey[] altKeys = null;

   /**
    *  This is a reference to the entry field that will be used
    *  for holding the resultant keyboard.
    */
   private JTextArea entryField;

   /**
    *  This is the 'okay' button that will be used when the keybaord is
    *  closed.
    */
    private JButton okButton;

   /**
    *  This is the 'cancel' button that will be used when the keybaord is
    *  closed.
    */
    private JButton cancelButton;

   /**
    *  This is the action command of the button that closed the keyboard.
    */
    private String closeValue = "";

   /**
    *  Conditionally create a keyboard or a keypad based on the
    *  boolean value at construction.
    *
    * @param           isFull  Specify the type of keyboard to construct
    */
    private KeyBoard(boolean isFull)
    {
      // Private: instances come only from getKeyboardInstance and getKeypadInstance, one of each,
      // reused for every launch.
      super();

      RTWatchDog.ctor(this);

      // Leave a margin around the panel
      this.setBorder(new EmptyBorder(5, 5, 5, 5));

      this.isFullKeyboard = isFull;
      // isFullKeyboard must be set before initKeys, which picks the key layout from it.
      initKeys();
    }

    /**
     *   This method returns whether the dialog was closed with the OK button
     */
    private boolean getValue()
    {
       // This is true only if the last close came from OK. closeValue starts empty, and CANCEL
       // records its own command.
       return closeValue.equals(okButton.getActionCommand());
    }

    /**
     *  Set the focus to the textfield when the panel is drawn.
     */
    @Override
    public boolean requestDefaultFocus()
    {
       entryField.grabFocus();
       return true;
    }

    /**
     *  This ensures that no button focus events go to the KeyBoard
     */
    @Override
    public boolean isFocusTraversable()
    {
       return false;
    }

    /**
     * Set up the visual inteface for the keyboard.  This will only
     * ever be called the first time the fixed keyboard reference
     * is requested and used.
     */
    private void initKeys()
    {
      setLayout(new BorderLayout());

      // Now add an entry field
      entryField = new JTextArea(2, 1);
      JScrollPane pane = new JScrollPane(entryField);
      entryField.setFont(defaultCharFont);
      add(pane, BorderLayout.NORTH);

      // Continue with the keys
      if (isFullKeyboard)
      {
         add(getFullKeyboard(), BorderLayout.CENTER);
      } else
      {
         add(getKeypad(), BorderLayout.CENTER);
      }

      // Add the closing button panel
      JPanel buttons = new JPanel(new GridLayout(1,2));
      okButton = new JButton("OK");
      buttons.add(okButton);
      okButton.addActionListener(this);
      okButton.setBorder(defaultBorder);
      // The key panel is built before this point, so Key.defaultSize already holds the widest
      // character key when OK takes it as its preferred size.
      okButton.setPreferredSize(Key.defaultSize);

      cancelButton = new JButton("CANCEL");
      buttons.add(cancelButton);
      cancelButton.addActionListener(this);
      cancelButton.setBorder(defaultBorder);

      add(buttons, BorderLayout.SOUTH);

   }

   /**
    *  Build a full keyboard in one quick easy action.  A single
    *  action builder that defines each keys logical size and
    *  placement.
    */
   private JPanel getFullKeyboard()
   {
      // Keys that are disabled for single line targets
      keysToDisable = new Key[3];
      // keysToDisable is filled inline with ENTER, Up and Down. Its length of 3 must match those
      // three assignments, since launch walks every slot. Cells left empty on the 20 by 5 grid are
      // filled by the modifier toggles added below.
      Key[] keys = {
                    // First row, digits
                    new Key('`', '~', 0, 0),

                    new Key('1', '!', 1, 0),
                    new Key('2', '@', 2, 0),
                    new Key('3', '#', 3, 0),
                    new Key('4', '$', 4, 0),
                    new Key('5', '%', 5, 0),
                    new Key('6', '^', 6, 0),
                    new Key('7', '&', 7, 0),
                    new Key('8', '*', 8, 0),
                    new Key('9', '(', 9, 0),
                    new Key('0', ')', 10, 0),
                    new Key('-', '_', 11, 0),
                    new Key('=', '+', 12, 0),
                    new Key("BKSP", KeyEvent.VK_BACK_SPACE, 13, 0),
                    new Key("INS", KeyEvent.VK_INSERT, 16, 0),
                    new Key("Home", KeyEvent.VK_HOME, 18, 0),

                    // Now do the top row
                    new Key("TAB", KeyEvent.VK_TAB, 0, 1),
                    new Key('q', 'Q', 2, 1),
                    new Key('w', 'W', 3, 1),
                    new Key('e', 'E', 4, 1),
                    new Key('r', 'R', 5, 1),
                    new Key('t', 'T', 6, 1),
                    new Key('y', 'Y', 7, 1),
                    new Key('u', 'U', 8, 1),
                    new Key('i', 'I', 9, 1),
                    new Key('o', 'O', 10, 1),
                    new Key('p', 'P', 11, 1),
                    new Key('[', '{', 12, 1),
                    new Key(']', '}', 13, 1),
                    new Key('\\', '|', 14, 1),
                    new Key("DEL", KeyEvent.VK_DELETE, 16, 1),
                    new Key("END", KeyEvent.VK_END, 18, 1),

                    // Now do the second level
                    new Key('a', 'A', 2, 2),
                    new Key('s', 'S', 3, 2),
                    new Key('d', 'D', 4, 2),
                    new Key('f', 'F', 5, 2),
                    new Key('g', 'G', 6, 2),
                    new Key('h', 'H', 7, 2),
                    new Key('j', 'J', 8, 2),
                    new Key('k', 'K', 9, 2),
                    new Key('l', 'L', 10, 2),
                    new Key(';', ':', 11, 2),
                    new Key('\'', '"', 12, 2),
                    (keysToDisable[0] = new Key("ENTER", KeyEvent.VK_ENTER, 13, 2)),

                    // Now do the bottom level
                    new Key('z', 'Z', 2, 3),
                    new Key('x', 'X', 3, 3),
                    new Key('c', 'C', 4, 3),
                    new Key('v', 'V', 5, 3),
                    new Key('b', 'B', 6, 3),
                    new Key('n', 'N', 7, 3),
                    new Key('m', 'M', 8, 3),
                    new Key(',', '<', 9, 3),
                    new Key('.', '>', 10, 3),
                    new Key('/', '?', 11, 3),
                    // Up arrow
                    (keysToDisable[1] = new Key(ArrowIcon.getArrowIcon(ArrowIcon.UP), KeyEvent.VK_UP, 18, 3)),


                    // Now do the space bar key and the left, down and right arrows
                    new Key(' ', ' ', 4, 4),
                    new Key(ArrowIcon.getArrowIcon(ArrowIcon.LEFT), KeyEvent.VK_LEFT, 17, 4),
                    (keysToDisable[2] = new Key(ArrowIcon.getArrowIcon(ArrowIcon.DOWN), KeyEvent.VK_DOWN, 18, 4)),
                    new Key(ArrowIcon.getArrowIcon(ArrowIcon.RIGHT), KeyEvent.VK_RIGHT, 19, 4),
                     };


      // Keep a reference to all keys
      keyboardKeys = keys;

      // We will use the variable cell size panel for maximum flexibility
      ExtendedGridLayout  manager =  new ExtendedGridLayout(20, 5, Key.defaultSize);
      // The grid is 20 columns by 5 rows of cells sized from Key.defaultSize. That size is final
      // here because every Key above has been built.
      JPanel keyboard = new JPanel(manager);
      keyboard.setOpaque(true);
      keyboard.setBorder(new EmptyBorder(5, 0, 5, 0));
      EGConstraint egc = new EGConstraint();

      // Add each key into the proper panel
      for (int i = 0; i < keyboardKeys.length; i++)
      {
         Key key = keyboardKeys[i];

         // The width is reset to 1 for every key, so a span set for the previous key does not
         // carry over.
         egc.setLocation(key.getCol(), key.getRow()).setSize(1, 1);
         switch (key.getKeycode())
         {
            // Named keys span two cells; for example, BKSP at column 13 covers columns 13 and 14.
            case KeyEvent.VK_BACK_SPACE  :       // Fall through
            case KeyEvent.VK_TAB         :
            case KeyEvent.VK_ENTER       :
            case KeyEvent.VK_INSERT      :
            case KeyEvent.VK_DELETE      :
            case KeyEvent.VK_HOME        :
            case KeyEvent.VK_END         : egc.setWidth(2);
                                           break;

            // Character keys have keycode 0. Only the space bar widens, covering columns 4 through
            // 9.
            case 0                       : // This is tricky, it is a non-modal keystate
                                           if (key.getChar() == ' ')
                                           {
                                              // Space in the character value
                                              egc.setWidth(6);
                                           }
                                           break;
         }

         // Add the key and hook up its listener
         keyboard.add(key, egc);
         key.addActionListener(this);
      }

      // Now to finish the display up by adding the missing modifier keys

      // CAPS_LOCK for the keyboard only
      capsLock = new ToggleKey("CAPS", 0);
      // CAPS has mask 0, which actionPerformed treats as the caps lock toggle. Each toggle fills a
      // cell the Key array left free. The bottom row becomes CTRL 0-1, ALT 2-3, space 4-9, ALT
      // 10-11 and CTRL 12-13.
      keyboard.add(capsLock, egc.setLocation(0, 2).setSize(2, 1));
      capsLock.addActionListener(this);

      // Left SHIFT key for the display
      shiftKeys = new ToggleKey[2];
      // Both SHIFT keys share one mask, and actionPerformed keeps their selection in step.
      shiftKeys[0] = new ToggleKey("SHIFT", KeyEvent.SHIFT_MASK);
      keyboard.add(shiftKeys[0], egc.setLocation(0, 3).setSize(2, 1));
      shiftKeys[0].addActionListener(this);

      // right SHIFT key for the display
      shiftKeys[1] = new ToggleKey("SHIFT", KeyEvent.SHIFT_MASK);
      keyboard.add(shiftKeys[1], egc.setLocation(12, 3).setSize(2, 1));
      shiftKeys[1].addActionListener(this);

      // left ALT key for the display
      altKeys = new ToggleKey[2];
      altKeys[0] = new ToggleKey("ALT", KeyEvent.ALT_MASK);
      keyboard.add(altKeys[0], egc.setLocation(2, 4).setSize(2, 1));
      altKeys[0].addActionListener(this);

      // right ALT key for the display
      altKeys[1] = new ToggleKey("ALT", KeyEvent.ALT_MASK);
      keyboard.add(altKeys[1], egc.setLocation(10, 4).setSize(2, 1));
      altKeys[1].addActionListener(this);

      // left CTRL key for the display
      ctrlKeys = new ToggleKey[2];
      ctrlKeys[0] = new ToggleKey("CTRL", KeyEvent.CTRL_MASK);
      keyboard.add(ctrlKeys[0], egc.setLocation(0, 4).setSize(2, 1));
      ctrlKeys[0].addActionListener(this);

      // Now track the right CTRL key
      ctrlKeys[1] = new ToggleKey("CTRL", KeyEvent.CTRL_MASK);
      keyboard.add(ctrlKeys[1], egc.setLocation(12, 4).setSize(2, 1));
      ctrlKeys[1].addActionListener(this);

      return keyboard;
    }

    /**
     *  Build a virtual keypad in one quick easy action.  A single
     *  action builder that defines each keys logical size and
     *  placement.
     */
    private JPanel getKeypad()
    {
      // The keypad uses an 8 by 5 grid with no modifier toggles. shiftKeys, altKeys, ctrlKeys,
      // capsLock and keysToDisable therefore stay null for it. Both chars of each key are equal,
      // so shift has no visible effect.
      Key[] keys = {
                    // Row zero (1), standard keys
                    new Key('7', '7', 0, 0),
                    new Key('8', '8', 1, 0),
                    new Key('9', '9', 2, 0),

                    new Key("Bksp", KeyEvent.VK_BACK_SPACE, 4, 0),
                    new Key("Del", KeyEvent.VK_DELETE, 6, 0),

                    new Key('4', '4', 0, 1),
                    new Key('5', '5', 1, 1),
                    new Key('6', '6', 2, 1),
                    new Key("Home", KeyEvent.VK_HOME, 4, 1),
                    new Key("End", KeyEvent.VK_END, 6, 1),


                    new Key('1', '1', 0, 2),
                    new Key('2', '2', 1, 2),
                    new Key('3', '3', 2, 2),

                    new Key('0', '0', 0, 3),
                    new Key('.', '.', 2, 3),

                    new Key('+', '+', 4, 3),
                    new Key('-', '-', 6, 3),

                    // Special case wide key (space bar), then the left and right arrows
                    new Key(' ', ' ', 0, 4),
                    new Key(ArrowIcon.getArrowIcon(ArrowIcon.LEFT), KeyEvent.VK_LEFT, 4, 4),
                    new Key(ArrowIcon.getArrowIcon(ArrowIcon.RIGHT), KeyEvent.VK_RIGHT, 6, 4),
                     };

      // Keep a reference to all keys
      keyboardKeys = keys;

      // We will use the variable cell size panel for maximum flexibility
      ExtendedGridLayout  manager =  new ExtendedGridLayout(8, 5, Key.defaultSize);
      JPanel keyboard = new JPanel(manager);
      keyboard.setOpaque(true);
      keyboard.setBorder(new EmptyBorder(5, 0, 5, 0));
      EGConstraint egc = new EGConstraint();

      // Add each key into the proper panel
      for (int i = 0; i < keyboardKeys.length; i++)
      {
         Key key = keyboardKeys[i];

         egc.setLocation(key.getCol(), key.getRow()).setSize(1, 1);
         switch (key.getKeycode())
         {
            // Among character keys, the space bar spans columns 0-2 and '0', '+' and '-' take two
            // cells each. '.' stays at column 2, beside '0'.
            case 0            : // This is tricky, it is a non-modal keystate
                                switch (key.getChar())
                                {
                                   case ' '   : egc.setWidth(3);
                                                break;

                                   case '+'   :
                                   case '0'   :
                                   case '-'   : egc.setWidth(2);
                                                break;
                                }
                                break;

            // Every named or arrow key spans two cells; for example, Bksp covers 4-5 and Del
            // covers 6-7.
            default           : egc.setWidth(2);
                                break;
         }

         // Add the key and hook up its listener
         keyboard.add(key, egc);
         key.addActionListener(this);
      }

      return keyboard;
    }


    /**
     *	Handle presses of the character keys, the modifier keys and the
     *  closing buttons.
     *
     * @param	evt		The event to process
     */
    public void actionPerformed(ActionEvent evt)
    {
      if (evt.getSource() instanceof AbstractButton)
      {
         AbstractButton src = (AbstractButton) evt.getSource();
         // This is tested before Key, so a modifier toggle never dispatches a key event.
         if (src instanceof ToggleKey)
         {
            boolean isSelected = src.isSelected();
            // The toggle folds its state into the shared static mask, which every key event built
            // later carries.
            modifiers = ((ToggleKey) src).getModifiers(modifiers);

            // Check what we are dealing with
            switch (((ToggleKey) src).getModifierMask())
            {
               // Our little temporary CAPS_LOCK for all keys that
               // can get it.
               case 0                     :  Key.setShiftState(isSelected);
                                             break;

               // Well a real shift key, everybody gets the chance to find out
               case KeyEvent.SHIFT_MASK   :  Key.setShifted(isSelected);
                                             // Both SHIFT keys mirror the one pressed.
                                             // Key.setShifted changes the glyph of every key,
                                             // hence the repaint below.
                                             shiftKeys[0].setSelected(isSelected);
                                             shiftKeys[1].setSelected(isSelected);
                                             break;

              // CTRL and ALT only mirror their selection here; their effect comes through the
              // modifier mask.
              case KeyEvent.CTRL_MASK    :  ctrlKeys[0].setSelected(isSelected);
                                            ctrlKeys[1].setSelected(isSelected);
                                            break;

              case KeyEvent.ALT_MASK     :  altKeys[0].setSelected(isSelected);
                                            altKeys[1].setSelected(isSelected);
                                            break;

            }
            // Make sure that the key was drawn urporpeerly.
            repaint();
            // Focus goes back so the caret and the next dispatched event stay in the entry field.
            entryField.requestFocus();
         } else if (src instanceof Key)
         {
            // Build the key event and send it to the entry field for displays
            Key key = (Key) src;
            // The event is built before reset clears modifiers, so it still carries SHIFT, CTRL or
            // ALT.
            KeyEvent event = getKeyEvent(key.getKeycode(), key.getChar());
            entryField.dispatchEvent(event);

            // Clear all temp flags
            reset(false);
            // reset(false) makes SHIFT, CTRL and ALT one-shot. Caps lock stays on until the next
            // launch resets it.
            repaint();
            entryField.requestFocus();
         } else if ( (src == okButton) ||
                     (src == cancelButton)
                   )
         {
            // Set the return value to the requested button and
            // turn the dialog off.
            closeValue = src.getActionCommand();
            // The close only hides the dialog. launch reads closeValue and copies the text back
            // afterwards.
            if (lwd != null)
            {
               lwd.setVisible(false);
            }
         }
      }
    }

    /**
     *  Invalidate all modifiers and make sure that temporary visible
     *  modifiers are turned off.
     *
     * @param   fullReset    True to alow this to clear all modals.
     */
    private void reset(boolean fullReset)
    {
      Key.setShifted(false);
      // The keypad has no toggle keys, and those arrays are null for it.
      if (isFullKeyboard)
      {
         shiftKeys[0].setSelected(false);
         shiftKeys[1].setSelected(false);
         altKeys[0].setSelected(false);
         altKeys[1].setSelected(false);
         ctrlKeys[0].setSelected(false);
         ctrlKeys[1].setSelected(false);
      }

      // Forcabily dead on the modifier keys.
      modifiers = 0;

      // A full reset happens only on launch. It clears the text and the caps state, and the caps
      // state is global to all keys.
      if (fullReset)
      {
         // Blow away the explicity entry field
         entryField.setText("");
         // Shift flag set to false
         Key.setShiftState(false);


         // Check for keypad skip processing
         if (isFullKeyboard)
         {
            // This is a true keyboard
            capsLock.setSelected(false);
         }
      }
    }

    /**
     *	Build an appropriate KeyEvent for the targetted field: a typed event for
     *  character keys, a pressed event for any other key.
     *
     * @param	keyCode		The virtual keycode, 0 for character keys
     * @param   ch          The char for that key no matter its value
     * @return	A real fake key event for that press
     */
    private KeyEvent getKeyEvent(int keyCode, char ch)
    {
      // Character keys already have keyCode 0, the value of VK_UNDEFINED, so it is passed as is.
      // All other keys go as KEY_PRESSED, the event type that text component key bindings use for
      // keys like BACK_SPACE, HOME or DELETE.
      if (keyCode == 0)
      {
         // Fake the character key press/
         return new KeyEvent(entryField, KeyEvent.KEY_TYPED, System.currentTimeMillis(), modifiers, keyCode, ch);
      } else
      {
         // Fake any other key
         return new KeyEvent(entryField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode);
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
       buff.append("Full=").append(isFullKeyboard);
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
       RTWatchDog.dtor(this);
       super.finalize();
    }

    /**
     *  This launches the virtual keyboard for the given target.  Only
     *  one keyboard or keypad can be open at a time.
     */
    public static synchronized void launchKeyboard(JTextComponent target)
    {
      // Check the current lwd status. If the previous keypad was not discarded
      if (lwd != null)
      {
         // lwd is non-null while either a keyboard or a keypad dialog is showing, so this check
         // covers both.
         throw new IllegalStateException("Keyboard already launched");
      }

      // The current launch has some target set
      if (target == null)
      {
         throw new IllegalArgumentException("Keyboard must have valid target");
      }

      // Do the launch
      launch(getKeyboardInstance(), target);
    }

    /**
     *  This launches the virtual keypad for the given target.  Only
     *  one keyboard or keypad can be open at a time.
     */
    public static synchronized void launchKeypad(JTextComponent target)
    {
      // Check the current lwd status. If the previous keypad was not discarded
      if (lwd != null)
      {
         throw new IllegalStateException("Keypad already launched");
      }

      // The current launch has some target set
      if (target == null)
      {
         throw new IllegalArgumentException("Keypad must have valid target");
      }

      // Do the launch
      launch(getKeypadInstance(), target);
    }

    /**
     *  This performs the actual launch operation, all validation
     *  concerns are the reponsibilty of the caller.
     */
    private static synchronized void launch(KeyBoard instance, JTextComponent target)
    {
      // Now do the relaunch and all necessary inits for every case
      instance.reset(true);
      // ENTER, Up and Down are disabled for single-line JTextField targets. The keypad has none of
      // these keys.
      if (instance.isFullKeyboard &&
          (target instanceof JTextField)
         )
      {
         for (int i = 0; i < instance.keysToDisable.length; i++)
         {
            instance.keysToDisable[i].setEnabled(false);
         }
      }
      // The text is copied only after reset(true), which blanks the entry field.
      instance.entryField.setText(target.getText());

      // Now create a new dialog and dispaly the keypad
      lwd = new LightweightDialog(instance, target, "Keyboard", true);
      KeyBoard.modifiers = 0;
      // Everything below assumes this call returns only once the dialog has been closed.
      lwd.setVisible(true);

      // Re-enable the keys if necessary
      if (instance.isFullKeyboard)
      {
         // The keys are re-enabled every time, so the shared instance is complete for the next
         // target, such as a JTextArea.
         for (int i = 0; i < instance.keysToDisable.length; i++)
         {
            instance.keysToDisable[i].setEnabled(true);
         }
      }

      // Set the value of the target and clear the static variable
      if (instance.getValue())
      {
         // Only OK writes back. CANCEL leaves the target unchanged.
         target.setText(instance.entryField.getText());
      }
      // Clearing lwd is what allows the next launch.
      lwd = null;
    }

    /**
     *  Accesor to support the static singleton constructor.
     */
    public static KeyBoard getKeyboardInstance()
    {
      RTWatchDog.println("getKeyboardInstance");
      // The instance is built lazily once and reused for every launch. Its text, caps state and
      // modifiers are reset by launch, not here.
      if (theKeyboardInstance == null)
      {
          theKeyboardInstance = new KeyBoard(true);
      }

      return theKeyboardInstance;
    }

    /**
     *  Accesor to support the static singleton constructor.
     */
    public static KeyBoard getKeypadInstance()
    {
      RTWatchDog.println("getKeypadInstance");
      if (theKeypadInstance == null)
      {
          theKeypadInstance = new KeyBoard(false);
      }

      return theKeypadInstance;
    }
}
