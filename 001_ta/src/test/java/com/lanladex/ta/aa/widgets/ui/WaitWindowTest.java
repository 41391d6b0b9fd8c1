/*
 * Shows a WaitWindow over a visible frame and checks that it reports waiting, disables the frame
 * and is named with the localized Working title. It then hides the window and checks that the
 * frame comes back enabled. The window and frame change state asynchronously, so each check polls
 * up to 200 times 20 ms, four seconds in all, before asserting.
 */
package com.lanladex.ta.aa.widgets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The wait window shows over a frame with the localized "Working" title and disables the
 * frame until it is hidden. Needs a display.
 */
public class WaitWindowTest
{
  @Test(timeout = 20000)
  public void showsWorkingMessageUntilHidden() throws Exception
  {
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
    final JFrame frame = new JFrame("wait");
    final JButton button = new JButton("Busy");
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        frame.getContentPane().add(button);
        frame.setSize(300, 200);
        frame.setVisible(true);
      }
    });
    try
    {
      assertEquals("Working", WaitWindow.getDefaultTitle(Locale.US));
      // Locale.US selects the English title checked above.
      WaitWindow.showWaitMessage(button, new JLabel("Saving the order"), Locale.US);
      for (int i = 0; i < 200 && !(WaitWindow.isWaiting() && !frame.isEnabled()); i++)
        Thread.sleep(20);
      assertTrue(WaitWindow.isWaiting());
      assertFalse(frame.isEnabled());
      WaitWindow shown = null;
      for (Window w : Window.getWindows())
        if (w instanceof WaitWindow && w.isShowing())
          shown = (WaitWindow) w;
      assertEquals("Working", shown.getName());

      // isWaiting must turn false as soon as hideWaitMessage returns, while re-enabling the frame
      // may lag and is polled for.
      WaitWindow.hideWaitMessage();
      assertFalse(WaitWindow.isWaiting());
      for (int i = 0; i < 200 && !frame.isEnabled(); i++)
        Thread.sleep(20);
      assertTrue(frame.isEnabled());
    }
    finally
    {
      // Disposing in finally keeps the frame from staying open when an assertion fails.
      frame.dispose();
    }
  }
}
