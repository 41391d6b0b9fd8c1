/*
 * Drives a ShellPanel through a Navigator across two linked pages by clicking the shell's own Next
 * and Previous buttons. It checks that a page veto and a security refusal both leave the current
 * page unchanged, and that the refusal's alert reaches the footer label. setUp builds the shell, a
 * navigator whose security rejects only PayrollPage, a customer page, and an order-lines page
 * whose veto follows the linesComplete flag that the tests flip. Other tests check that a page's
 * help topic opens a Help dialog and that a message shows after an empty alert. On a headless
 * machine setUp returns early and each test skips itself.
 */
package com.lanladex.ta.aa.sequencer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanladex.ta.aa.exceptions.security.AuthException;
import com.lanladex.ta.aa.sequencer.bl.DefaultBasicPage;
import com.lanladex.ta.aa.sequencer.bl.HelpTopicMap;
import com.lanladex.ta.aa.sequencer.bl.LaxSecurity;
import com.lanladex.ta.aa.sequencer.bl.Navigator;
import com.lanladex.ta.aa.sequencer.bl.Page;
import com.lanladex.ta.aa.sequencer.bl.VetoMoveException;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * A ShellPanel driven by a Navigator through pages with the shell's Next and Previous
 * buttons; a page veto and a security veto keep the user on the page, the footer shows the alert.
 * Needs a display (the shell looks up its frame).
 */
public class ShellPanelTest
{
  /** A page the security below refuses. */
  static class PayrollPage extends DefaultBasicPage
  {
    /**
     * Adds nothing to DefaultBasicPage; only its class name matters, since the security in setUp
     * refuses the resource equal to it.
     */
    PayrollPage(Navigator n) { super(n); }
  }

  private ShellPanel shell;
  private Navigator navigator;
  private DefaultBasicPage customer;
  private DefaultBasicPage lines;
  /**
   * Read by the lines page's veto at the moment of each move; a test sets it false to make that
   * page refuse to be left.
   */
  private boolean linesComplete = true;

  @Before
  public void setUp()
  {
    // Returning early leaves every field null; each test's Assume then skips it before those
    // fields are used.
    if (GraphicsEnvironment.isHeadless())
      return;
    shell = new ShellPanel();
    navigator = new Navigator(shell, new LaxSecurity()
    {
      // Throwing here is how the navigator learns a page is not authorized; only the PayrollPage
      // class name is refused, and the test expects the refusal to surface as a VetoMoveException
      // from goNext.
      public void authorize(String permission, String resource) throws AuthException
      {
        if (resource.equals(PayrollPage.class.getName()))
          throw new AuthException("not allowed");
      }
    });
    customer = new DefaultBasicPage(navigator);
    customer.setDisplay(new JLabel("Customer"));
    lines = new DefaultBasicPage(navigator)
    {
      public void vetoableMove(Page from, Page to) throws VetoMoveException
      {
        if (!linesComplete)
          throw new VetoMoveException(from, to, "lines incomplete");
      }
    };
    lines.setDisplay(new JLabel("Order lines"));
    // These links give customer a forward step to lines and give lines a back step, which the test
    // relies on for the Next and Previous buttons it clicks.
    customer.addNext(lines);
    lines.addPrevious();
  }

  @Test
  public void navigatesWithShellButtonsAndVetoes() throws Exception
  {
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
    // The first move shows customer directly, with no button.
    navigator.goNext(customer);
    assertSame(customer, shell.getCurrentPage());
    click("Next");
    assertSame(lines, shell.getCurrentPage());
    assertEquals(Navigator.FORWARD, navigator.direction());

    // With the flag false, the lines page vetoes leaving, so Previous keeps it current; setting
    // the flag back lets the same click reach customer and records BACKWARD.
    linesComplete = false;
    click("Previous");
    assertSame(lines, shell.getCurrentPage());
    linesComplete = true;
    click("Previous");
    assertSame(customer, shell.getCurrentPage());
    assertEquals(Navigator.BACKWARD, navigator.direction());

    try
    {
      // A fresh PayrollPage is refused by the security, and goNext reports that as a
      // VetoMoveException; the shell must stay on customer, with a footer message ending in the
      // page's class name.
      navigator.goNext(new PayrollPage(navigator));
      fail("payroll is not authorized");
    }
    catch (VetoMoveException expected)
    {
    }
    assertSame(customer, shell.getCurrentPage());
    assertTrue(((JLabel) shell.getMessageComponent()).getText().endsWith(PayrollPage.class.getName()));
  }

  @Test(timeout = 20000)
  public void helpTopicOfThePageIsOffered() throws Exception
  {
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
    navigator.goNext(customer);
    HelpTopicMap.associate(customer, "customer-lookup");
    // handleHelp runs on the event thread because it shows a dialog. The test thread polls the
    // open windows every 20 ms until a showing JDialog appears, and relies on the 20-second
    // timeout if none does.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run() { customer.handleHelp(HelpTopicMap.getTopicFor(customer)); }
    });
    JDialog help = null;
    while (help == null)
    {
      Thread.sleep(20);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          help = (JDialog) w;
    }
    assertEquals("Help", help.getTitle());
    assertEquals("No help is available for topic\ncustomer-lookup", find(help, JTextArea.class).getText());
    final JDialog dialog = help;
    // Disposed on the event thread so the dialog does not stay open over later tests.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { dialog.dispose(); } });
  }

  @Test
  public void messageAfterBlankAlertIsShown()
  {
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
    // An empty alert comes first, then a message; the footer must show the message rather than
    // stay on the blank alert.
    shell.displayAlert("");
    shell.displayMessage("Ready");
    assertEquals("Ready", ((JLabel) shell.getMessageComponent()).getText());
  }

  /**
   * Clicks the first visible button anywhere under the shell whose text matches; doClick(0) fires
   * its action at once with no pressed delay, and the test fails if no visible button has that
   * caption.
   */
  private void click(String caption)
  {
    for (AbstractButton b : all(shell, AbstractButton.class))
      if (caption.equals(b.getText()) && b.isVisible())
      {
        b.doClick(0);
        return;
      }
    fail("no " + caption + " button");
  }

  /**
   * Returns the first match in the depth-first order that all produces, or null when there is
   * none.
   */
  static <T> T find(Container c, Class<T> type)
  {
    java.util.List<T> found = all(c, type);
    return found.isEmpty() ? null : found.get(0);
  }

  /**
   * Walks the tree depth first, adding each matching child before descending into it, so a
   * matching container comes ahead of its own matches.
   */
  static <T> java.util.List<T> all(Container c, Class<T> type)
  {
    java.util.List<T> found = new java.util.ArrayList<T>();
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(all((Container) child, type));
    }
    return found;
  }
}
