package com.lanladex.ta.aa.widgets.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The touch keypad, launched for a field in a modal LightweightDialog, types into its entry
 * line (Bksp deletes); OK hands the text to the field, CANCEL leaves the field alone. The keypad
 * panel types into the masked field it serves. Needs a display.
 */
public class KeyBoardTest
{
  private JTextField quantity;
  private MaskedTextField phone;

  @Test(timeout = 30000)
  public void keypadTypesIntoFieldOnOkOnly() throws Exception
  {
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
    final JFrame frame = new JFrame("keypad");
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        quantity = new JTextField(10);
        phone = new MaskedTextField("(___) ___-____", "##########");
        frame.getContentPane().add(quantity);
        frame.getContentPane().add(phone, "South");
        frame.pack();
        frame.setVisible(true);
      }
    });
    try
    {
      press("12.5\b7", "OK");
      assertEquals("12.7", quantity.getText());

      press("9", "CANCEL");
      assertEquals("12.7", quantity.getText());

      // the keypad panel serving a masked field
      KeyPadPanel.getKeypadInstance().setEntryField(phone);
      MaskedTextFieldTest.type(phone, "");
      click(KeyPadPanel.getKeypadInstance(), "555\b7");
      assertEquals("557", phone.getUnfilteredText().trim());
    }
    finally
    {
      frame.dispose();
    }
  }

  /** Launches the keypad, presses the keys for the characters given, then the closing button. */
  private void press(String keys, final String closeButton) throws Exception
  {
    Thread launcher = new Thread()
    {
      public void run() { KeyBoard.launchKeypad(quantity); }
    };
    launcher.start();
    LightweightDialog dialog = null;
    while (dialog == null)
    {
      Thread.sleep(20);
      for (Window w : Window.getWindows())
        if (w instanceof LightweightDialog && w.isShowing())
          dialog = (LightweightDialog) w;
    }

    final List<AbstractButton> buttons = click(dialog, keys);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (AbstractButton b : buttons)
          if (closeButton.equals(b.getText()))
            b.doClick(0);
      }
    });
    launcher.join(10000);
  }

  /** Clicks the keys of a keyboard for the characters given ('\b' is Bksp); returns its buttons. */
  private static List<AbstractButton> click(Container keyboard, String keys) throws Exception
  {
    final List<AbstractButton> buttons = new ArrayList<AbstractButton>();
    DateChooserTest.collect(keyboard, new ArrayList<Component>()
    {
      public boolean add(Component c)
      {
        if (c instanceof AbstractButton)
          buttons.add((AbstractButton) c);
        return true;
      }
    });
    for (final char c : keys.toCharArray())
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          for (AbstractButton b : buttons)
            if (b instanceof Key && (c == '\b' ? ((Key) b).getKeycode() == c
                : ((Key) b).getKeycode() == 0 && ((Key) b).getChar() == c))
              b.doClick(0);
        }
      });
    }
    return buttons;
  }
}
