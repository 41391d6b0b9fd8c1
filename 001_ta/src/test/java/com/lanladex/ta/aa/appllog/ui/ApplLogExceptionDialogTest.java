/*
 * Opens an ApplLogExceptionDialog on the event thread for a fatal exception and polls the window
 * list until the dialog shows. It then checks the title, the details text, the Trace toggle and
 * the OK button. The test is skipped, not failed, when the JVM is headless. Each click goes
 * through invokeAndWait, so the assertions after it see the state that the click left.
 */
package com.lanladex.ta.aa.appllog.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.interfaces.appllog.AbortListener;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * The modal dialog shows an ApplLogException (title, message, class/method/line), the Trace
 * toggle adds the stack trace and OK closes it and tells the abort listener. Needs a display.
 */
public class ApplLogExceptionDialogTest
{
  /** An ApplLogException that writes no log row. */
  static class UnloggedException extends ApplLogException
  {
    UnloggedException(char type, int nbr, String msg) { super(type, nbr, msg); }
    /**
     * Returning false keeps the dialog test from writing a log row.
     */
    public boolean isLogEnabled() { return false; }
    public String getSubsystemCode() { return "aa"; }
    public String getProgramID() { return "test"; }
  }

  @Test(timeout = 20000)
  public void showsExceptionTogglesTraceAndClosesOnOk() throws Exception
  {
    // Assume marks the test as skipped when there is no screen, so headless build machines still
    // pass.
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());

    // The exception is created here, so the class, method and line the dialog reports are those of
    // this test method.
    final ApplLogException ex = new UnloggedException(ApplLogException.FATAL, 42, "Store file missing");
    // Carries the abort trigger from the event thread, where the listener runs, back to the test
    // thread.
    final AtomicReference<Object> aborted = new AtomicReference<Object>();
    final AbortListener listener = new AbortListener()
    {
      public void abortRequested(Object trigger) { aborted.set(trigger); }
    };
    // invokeLater does not wait, so the test thread stays free to find and drive the modal dialog.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run() { new ApplLogExceptionDialog(null, ex, listener, Locale.US); }
    });

    ApplLogExceptionDialog dialog = null;
    // Checks every 50 ms for a showing dialog of this type; if none ever appears, the 20 s test
    // timeout ends the loop.
    while (dialog == null)
    {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w instanceof ApplLogExceptionDialog && w.isShowing())
          dialog = (ApplLogExceptionDialog) w;
    }

    final ApplLogExceptionDialog d = dialog;
    // The expected title joins the type's label with the number 42 written as five digits, 00042.
    assertEquals("Fatal Error00042", d.getTitle());
    assertEquals("OK", d.m_okButton.getText());
    String details = d.m_msgTextArea.getText();
    assertTrue(details, details.startsWith("Class: " + getClass().getName() + "\nMethod: showsExceptionTogglesTraceAndClosesOnOk\nLine: "));
    // Before the toggle, the text holds only the origin lines and no stack frames.
    assertFalse(details.contains("at org.junit"));

    // A first click adds the message and the stack trace; a second click brings back exactly the
    // earlier text.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { d.m_traceButton.doClick(); } });
    assertTrue(d.m_msgTextArea.getText().contains("Store file missing"));
    assertTrue(d.m_msgTextArea.getText().contains("at org.junit"));
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { d.m_traceButton.doClick(); } });
    assertEquals(details, d.m_msgTextArea.getText());

    SwingUtilities.invokeAndWait(new Runnable() { public void run() { d.m_okButton.doClick(); } });
    // OK disposes the dialog and passes the dialog itself to the abort listener as the trigger.
    assertFalse(d.isDisplayable());
    assertSame(d, aborted.get());
  }
}
