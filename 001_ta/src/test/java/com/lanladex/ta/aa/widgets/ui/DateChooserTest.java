/*
 * Runs DateChooser's demo main and finds its Test frame. It then picks the 10th of the current
 * month by pressing the mouse on that grid cell, steps one month back through the chooser's action
 * command, and clicks OK. The demo prints the chosen Calendar, so System.out is captured and the
 * printed time is parsed and compared with the 10th of last month. collect flattens the frame's
 * component tree, and find takes the first component of a type from that list. Cleanup restores
 * System.out and the previous look and feel, and hides the frame rather than disposing it.
 */
package com.lanladex.ta.aa.widgets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Assume;
import org.junit.Test;

/**
 * The DateChooser demo from its main: a day picked with the mouse, a month moved back, and
 * OK prints the date. Needs a display.
 */
public class DateChooserTest
{
  @Test(timeout = 20000)
  public void mainPicksDateAndOkPrintsIt() throws Exception
  {
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
    LookAndFeel previous = UIManager.getLookAndFeel();
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    JFrame frame = null;
    try
    {
      DateChooser.main(new String[0]);
      for (Frame f : Frame.getFrames())
        if (f.isShowing() && "Test".equals(f.getTitle()))
          frame = (JFrame) f;
      // The demo installs the HD look and feel, which is why the finally block puts the previous
      // one back.
      assertEquals("HD", UIManager.getLookAndFeel().getID());

      final List<Component> all = new ArrayList<Component>();
      collect(frame, all);
      final DateChooser chooser = (DateChooser) find(all, DateChooser.class);
      final DateGrid grid = (DateGrid) find(all, DateGrid.class);
      JButton ok = null;
      for (Component c : all)
        if (c instanceof JButton && "OK".equals(((JButton) c).getText()))
          ok = (JButton) c;
      final JButton okButton = ok;

      Calendar expected = Calendar.getInstance();
      expected.set(Calendar.DATE, 1);
      // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is the column of the 1st in
      // a grid whose weeks start on Sunday; a month starting on a Wednesday (4) gives column 3.
      int firstCell = expected.get(Calendar.DAY_OF_WEEK) - 1;
      // the 10th of this month, then one month back with Shift-LEFT's command
      final int cell = firstCell + 9;
      expected.set(Calendar.DATE, 10);
      // Stepping back a month after setting the 10th keeps the day, since every month has a 10th
      // and no clamping occurs.
      expected.add(Calendar.MONTH, -1);

      // Capture starts just before the clicks, so the match below sees the output printed by OK.
      System.setOut(new PrintStream(printed, true));
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          // x is the centre of the cell's column; y skips a band half a cell high above the day
          // rows, then takes the centre of the row, so cell 12 in row 1 lands two cell heights
          // down.
          int x = (cell % 7) * grid.cellWidth + grid.cellWidth / 2;
          int y = grid.cellHeight / 2 + (cell / 7) * grid.cellHeight + grid.cellHeight / 2;
          // The press is dispatched straight to the grid on the event thread, so no real mouse or
          // focus is needed.
          grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
              InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
          // MONTH_BACKWARD is sent as a decimal action command, the form this call passes to the
          // chooser.
          chooser.actionPerformed(new java.awt.event.ActionEvent(chooser, 0,
              Integer.toString(DateChooser.MONTH_BACKWARD)));
          okButton.doClick();
        }
      });
      System.setOut(out);

      // the demo prints the chosen Calendar's toString, which holds its time in milliseconds
      Matcher m = Pattern.compile("^Date=java.util.GregorianCalendar\\[time=(\\d+),").matcher(printed.toString());
      assertTrue(printed.toString(), m.find());
      SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
      assertEquals(day.format(expected.getTime()), day.format(new Date(Long.parseLong(m.group(1)))));
    }
    finally
    {
      System.setOut(out);
      if (frame != null)
        frame.setVisible(false); // dispose would end the JVM through the demo's window listener
      UIManager.setLookAndFeel(previous);
    }
  }

  /**
   * Adds every descendant depth first, each parent before its children.
   */
  static void collect(Container c, List<Component> all)
  {
    for (Component child : c.getComponents())
    {
      all.add(child);
      if (child instanceof Container)
        collect((Container) child, all);
    }
  }

  /**
   * First component of the type in that order, or null when there is none.
   */
  static Component find(List<Component> all, Class<?> type)
  {
    for (Component c : all)
      if (type.isInstance(c))
        return c;
    return null;
  }
}
