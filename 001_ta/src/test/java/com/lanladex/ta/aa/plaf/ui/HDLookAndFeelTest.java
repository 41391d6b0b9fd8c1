/*
 * Checks that installing HDLookAndFeel with the touch theme swaps in HD UI delegates for buttons,
 * tables, text and password fields, scroll bars and tabbed panes, and enlarges rows, scroll bar
 * width and button borders. It also checks that buttons carry icons after an off-screen root pane
 * is painted into an image, so the delegates run their paint code without a display. Each test
 * installs a look and feel globally through UIManager. The field previous and the restore method
 * put the earlier one back after every test. The second test installs by class name and expects
 * the mouse theme to become current.
 */
package com.lanladex.ta.aa.plaf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

/**
 * The HD look and feel installed with each theme; its delegates paint a panel of controls
 * (into an image, so no display is needed).
 */
public class HDLookAndFeelTest
{
  /**
   * Captured when the test instance is built, which JUnit 4 does once per test method, so it holds
   * the look and feel that was active before that test changed it.
   */
  private final LookAndFeel previous = UIManager.getLookAndFeel();

  @After
  public void restore() throws Exception
  {
    UIManager.setLookAndFeel(previous);
  }

  @Test
  public void touchThemeEnlargesControlsAndPaintsDefaultButtonIcon() throws Exception
  {
    // Components must be created after this call, because a Swing component asks UIManager for its
    // delegate when it is constructed; the instanceof checks below only see HD delegates for
    // components made afterwards.
    UIManager.setLookAndFeel(new HDLookAndFeel(HDTouchTheme.getInstance()));

    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    JTable table = new JTable(3, 2);
    JTextField text = new JTextField("text", 8);
    JPasswordField password = new JPasswordField("pw", 8);
    JScrollBar bar = new JScrollBar();
    JTabbedPane tabs = new JTabbedPane();
    tabs.addTab("One", new JPanel());
    JCheckBox check = new JCheckBox("Check", true);

    assertTrue(ok.getUI() instanceof HDButtonUI);
    assertTrue(table.getUI() instanceof HDTableUI);
    assertTrue(text.getUI() instanceof HDTextFieldUI);
    assertTrue(password.getUI() instanceof HDPasswordFieldUI);
    assertTrue(bar.getUI() instanceof HDScrollBarUI);
    assertTrue(tabs.getUI() instanceof HDTabbedPaneUI);
    // Pins the touch theme's row height and scroll bar width; a change to the theme's sizes must
    // be matched here.
    assertEquals(27, table.getRowHeight());
    assertEquals(36, bar.getPreferredSize().width);
    // The check box keeps no icon of its own; its look comes from the CheckBox.icon default, which
    // the touch theme sets to a TouchCheckBoxIcon.
    assertTrue(check.getIcon() == null && UIManager.getIcon("CheckBox.icon") instanceof TouchCheckBoxIcon);
    // the touch border pads a button by 8 pixels above and below
    assertEquals(8 + new HDLookAndFeel().getDefaults().getBorder("Button.border").getBorderInsets(cancel).top,
        cancel.getBorder().getBorderInsets(cancel).top);

    JPanel panel = new JPanel(new FlowLayout());
    panel.add(ok);
    panel.add(cancel);
    panel.add(check);
    panel.add(text);
    panel.add(bar);
    JRootPane root = new JRootPane();
    root.setContentPane(panel);
    root.setDefaultButton(ok);
    root.setSize(600, 200);
    // Sizing the root does not lay out its children, so layout is run down the tree by hand;
    // without it the children stay zero-sized and paint nothing.
    layout(root);
    BufferedImage image = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    // The icon checks come after painting, so the delegates have run their paint code on the
    // default and plain buttons before the icons are read.
    root.paint(g);
    g.dispose();

    Icon defaultIcon = UIManager.getIcon("Button.defaultButtonIcon");
    assertNotNull(defaultIcon);
    // The default button carries the shared default-button icon itself, while Cancel gets a
    // different icon 24 pixels wide.
    assertSame(defaultIcon, ok.getIcon());
    assertEquals(24, cancel.getIcon().getIconWidth());
    assertTrue(cancel.getIcon() != defaultIcon);
  }

  /**
   * Lays out the container, then recurses into each child that is itself a Container, top down, so
   * a parent sizes its children before they arrange their own.
   */
  private static void layout(java.awt.Container c)
  {
    c.doLayout();
    for (java.awt.Component child : c.getComponents())
      if (child instanceof java.awt.Container)
        layout((java.awt.Container) child);
  }

  @Test
  public void mouseThemeIsTheDefault() throws Exception
  {
    // Installed by class name, so UIManager uses the no-argument constructor; the test expects
    // that to choose the mouse theme and make it the current theme that the static getControl
    // reads from.
    UIManager.setLookAndFeel(HDLookAndFeel.class.getName());
    assertSame(HDMouseTheme.getInstance(), HDLookAndFeel.getCurrentTheme());
    assertEquals(HDMouseTheme.getInstance().getControl(), HDLookAndFeel.getControl());
    assertTrue(new JButton("x").getUI() instanceof HDButtonUI);
  }
}
