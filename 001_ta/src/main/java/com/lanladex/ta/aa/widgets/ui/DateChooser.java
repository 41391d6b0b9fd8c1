/*
 * Shows one month as six rows of seven day cells under a bar with month and year labels and step
 * buttons, and lets the user move the chosen date by day, week, month or year with the buttons,
 * the arrow keys or a click on a day. Buttons and keys send a numeric command string to
 * actionPerformed, which calls moveDate or rollMonth. These change currentDate and then call
 * setDate. setDate refills the grid's cells through setupMonth, and then selectCell turns the day
 * into a row and a column and updates the labels. Static tables built once by initClass are shared
 * by every instance.
 */
package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.plaf.ui.HDLookAndFeel;
import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

/**
 *
 * This is a month-calendar style date chooser.
 *
 * @see         Calendar
 *
 * @version     1.1
 *
 */
public class DateChooser
   extends JComponent
   implements ActionListener
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/DateChooser.java_v   1.1   14 Nov 2000 11:30:50   dev01  $",
                              RCS_REVISION = "$Revision:   1.1  $";

   /* 0 based according to GregorianCalendar */
   private static final int
      MONTH_LENGTH[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 },
      LEAP_MONTH_LENGTH[] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

   /* action commands */
   static final int
      MONTH_FORWARD = 100,
      MONTH_BACKWARD = 101,
      YEAR_BACKWARD = 102,
      YEAR_FORWARD = 103,
      DATE_BACKWARD = 104,
      DATE_FORWARD = 105,
      WEEK_BACKWARD = 106,
      WEEK_FORWARD = 107;

   /**
    * Button icon placed from the owning component's size rather than the x and y passed in: a
    * letter 10 px left of centre, then an arrow to its right. With direction true the arrow points
    * left, as used on the backward buttons; with false it points right.
    */
   class MoveIcon implements Icon
   {
      char chrs[] = new char[1];
      boolean dir;

      MoveIcon(char c, boolean direction)
      {
         chrs[0] = c;
         dir = direction;
      }

      public int getIconWidth() { return 20; }
      public int getIconHeight() { return 10; }

      /**
       * Paints the letter and an arrow facing left or right, depending on
       * the direction given at construction.
       */
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
         JComponent jc = (JComponent)c;
         Dimension sz = jc.getSize();

         g.setColor(Color.black);
         x = sz.width/2;
         y = sz.height/2;
         g.setFont(DateChooser.smallFont);
         x -= 10;
         y += 4;
         g.drawChars(chrs, 0, 1, x, y);
         y -= 4;
         x += 10;

         if (dir)
         {
            x += 2;

            for (int dw = 0; dw < 5; dw++)
            {
               g.drawLine(x, y + dw, x, y - dw);
               x++;
            }

            g.fillRect(x, y - 2, 5, 5);
         }
         else
         {
            // Mirror image: the tip sits at centre+12, the lines widen leftwards to centre+8, and
            // the tail fills centre+3 to centre+7.
            x += 12;

            for (int dw = 0; dw < 5; dw++)
            {
               g.drawLine(x, y + dw, x, y - dw);
               x--;
            }

            g.fillRect(x - 4, y - 2, 5, 5);
         }
      }
   }

   /**
    * maxCells holds the strings "1" to "31" built once; the grid stores these very instances, so
    * indexOf can find a day by reference.
    */
   static String maxCells[],monthNames[];
   /**
    * Three-letter weekday names indexed by Calendar's SUNDAY to SATURDAY constants, 1 to 7.
    */
   static String dayNames[] = null;
   static DateFormatSymbols dateSymbols;
   static boolean classInited = false;
   /**
    * Used only for isLeapYear in monthLength, and null until initClass has run.
    */
   static GregorianCalendar workerCalendar;
   static Font smallFont = new Font("Dialog", Font.BOLD, 10);
   /**
    * The chooser's own date; the move methods and setDay change it in place and then rebuild the
    * grid.
    */
   Calendar currentDate;

   JLabel monthName, yearField;
   JPanel monthPanel;
   DateGrid grid;

   public DateChooser()
   {
      this(Calendar.getInstance());
   }

   public DateChooser(Calendar date)
   {
      initClass();
      // A private Calendar, so later changes to the caller's object do not move the selection.
      currentDate = Calendar.getInstance();
      currentDate.setTime(date.getTime());

      // These bindings fire while a child such as a button has focus; the grid registers the same
      // keys for when it has focus itself. Both send the command to actionPerformed.
      registerKeyboardAction(this
                              , Integer.toString(WEEK_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      registerKeyboardAction(this
                              , Integer.toString(WEEK_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      registerKeyboardAction(this
                              , Integer.toString(DATE_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      registerKeyboardAction(this
                              , Integer.toString(DATE_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      registerKeyboardAction(this
                              , Integer.toString(YEAR_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      registerKeyboardAction(this
                              , Integer.toString(YEAR_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      registerKeyboardAction(this
                              , Integer.toString(MONTH_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      registerKeyboardAction(this
                              , Integer.toString(MONTH_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK, false)
                              , WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

      LineBorder lineBorder;

      setLayout(new BorderLayout());
      setBorder(new EmptyBorder(2, 2, 2, 2));

      lineBorder = new LineBorder(Color.black);

      grid = new DateGrid(this);
      grid.setDayNames(dayNames);

      monthName = new JLabel("MONTH NAME", JLabel.CENTER);
      monthName.setToolTipText("Shift-LEFT/RIGHT");
      monthName.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
      yearField = new JLabel("MONTH NAME", JLabel.CENTER);
      yearField.setToolTipText("Shift-UP/DOWN");
      yearField.setBorder(monthName.getBorder());

      monthPanel = new JPanel();
      monthPanel.setLayout(new BoxLayout(monthPanel, BoxLayout.X_AXIS));
      monthPanel.setBorder(lineBorder);
      // Buttons carry the same command strings as the key bindings, so actionPerformed handles
      // both the same way.
      monthPanel.add(getButton(new MoveIcon('S', true), MONTH_BACKWARD, "Shift-LEFT"));
      monthPanel.add(monthName);
      monthPanel.add(getButton(new MoveIcon('S', false), MONTH_FORWARD, "Shift-RIGHT"));
      monthPanel.add(Box.createHorizontalGlue());
      monthPanel.add(getButton(new MoveIcon('C', true), YEAR_BACKWARD, "Ctrl-LEFT"));
      monthPanel.add(yearField);
      monthPanel.add(getButton(new MoveIcon('C', false), YEAR_FORWARD, "Ctrol-RIGHT"));

      add(monthPanel, BorderLayout.NORTH);
      add(grid, BorderLayout.CENTER);
      setDate(date);
      RTWatchDog.println(toString() + ".ctor");
   }

   /**
    * @param icon Icon for the button
    * @param cmd Action command
    * @param tipText Tool tip
    */
   JButton getButton(Icon icon, int cmd, String tipText)
   {
      JButton rc;

      rc = new JButton(icon);
      rc.addActionListener(this);
      rc.setActionCommand(Integer.toString(cmd));
      rc.setToolTipText(tipText);
      rc.setHorizontalTextPosition(JButton.LEFT);
      rc.setHorizontalAlignment(JButton.RIGHT);
      rc.setFont(DateChooser.smallFont);
      return rc;
   }

   public void actionPerformed(ActionEvent evt)
   {
      try
      {
         // A command that does not parse as a number is ignored through the catch below.
         Integer cd = Integer.valueOf(evt.getActionCommand());

         switch (cd)
         {
            case MONTH_FORWARD:
               moveDate(Calendar.MONTH, 1);
               break;

            case MONTH_BACKWARD:
               moveDate(Calendar.MONTH, -1);
               break;

            case YEAR_BACKWARD:
               moveDate(Calendar.YEAR, -1);
               break;

            case YEAR_FORWARD:
               moveDate(Calendar.YEAR, 1);
               break;

            case DATE_BACKWARD:
               moveDate(Calendar.DATE, -1);
               break;

            case DATE_FORWARD:
               moveDate(Calendar.DATE, 1);
               break;

            case WEEK_BACKWARD:
               // Calendar.add on WEEK_OF_MONTH moves seven days and carries across month ends.
               moveDate(Calendar.WEEK_OF_MONTH, -1);
               break;

            case WEEK_FORWARD:
               moveDate(Calendar.WEEK_OF_MONTH, 1);
               break;
         }
      }
      catch (NumberFormatException notMe) { }
   }

   /**
    * Months go through rollMonth, which handles the year change itself; every other field uses
    * Calendar.add.
    */
   void moveDate(int field, int delta)
   {
      if (field == Calendar.MONTH)
      {
         rollMonth(delta > 0);
      }
      else
      {
         currentDate.add(field, delta);
         setDate(currentDate);
      }
   }

   /**
    * Builds the static tables on the first construction only; being synchronized, two first
    * constructions cannot both build them.
    */
   private synchronized static void initClass()
   {
      if (!classInited)
      {
         workerCalendar = new GregorianCalendar();
         DateChooser.maxCells = new String[31];

         for (int i = 0; i < 31; i++)
            DateChooser.maxCells[i] = Integer.toString(i + 1);

         DateChooser.dateSymbols = new DateFormatSymbols();

         String days[] = DateChooser.dateSymbols.getWeekdays();
         dayNames = new String[days.length];

         for (int i = 0; i < days.length; i++)
            dayNames[i] = days[i].length() > 3 ? days[i].substring(0, 3) : days[i];

         DateChooser.monthNames = DateChooser.dateSymbols.getMonths();
         DateChooser.classInited = true;
      }
   }

   /**
    * roll on MONTH keeps the year, so when stepping down from January (minimum 0) or up from
    * December (maximum 11) the year is rolled the same way. Example: December of year Y rolled up
    * becomes January, then January of Y+1.
    */
   synchronized void rollMonth(boolean up)
   {
      int mt = currentDate.get(Calendar.MONTH);

      currentDate.roll(Calendar.MONTH, up);

      if (
         (!up && (mt == currentDate.getMinimum(Calendar.MONTH)))
         ||
         (up && (mt == currentDate.getMaximum(Calendar.MONTH)))
         )
         currentDate.roll(Calendar.YEAR, up);
      setDate(currentDate);
   }

   /**
    * Copies only the time, so passing currentDate itself, as the move methods do, works. The cells
    * are rebuilt before selectCell looks the day up in them.
    */
   public synchronized void setDate(Calendar date)
   {
      currentDate.setTime(date.getTime());
      setupMonth();
      selectCell();
   }

   /**
    * Returns a new Calendar, so callers can change the chooser's date only through setDate or
    * setDay.
    */
   public synchronized Calendar getDate()
   {
      Calendar ret = Calendar.getInstance();
      ret.setTime(currentDate.getTime());
      return ret;
   }

   /**
    * The grid calls this with the day from a filled cell, so the day lies within the shown month.
    */
   public synchronized void setDay(int dayOfMonth)
   {
      currentDate.set(Calendar.DATE, dayOfMonth);
      setupMonth();
      selectCell();
   }

   // Select the cell containing the date
   synchronized void selectCell()
   {
      // Cells are numbered row by row, seven per row. Example: day 31 of a month that starts on a
      // Wednesday is cell 33, which is row 4, column 5.
      int day = currentDate.get(Calendar.DATE);
      int cellNo = indexOf(day);
      int row = cellNo / 7, col = cellNo % 7;

      if (row != grid.selectedY)
         grid.selectedY = row;

      if (col != grid.selectedX)
         grid.selectedX = col;

      monthName.setText(DateChooser.monthNames[currentDate.get(Calendar.MONTH)]);
      yearField.setText(Integer.toString(currentDate.get(Calendar.YEAR)));
      repaint();
   }

   /**
    * Three capital Ms plus 10 px of padding; the grid makes its cells square with this as the
    * side.
    */
   private int getCellWidth()
   {
      FontMetrics ft = getFontMetrics(getFont());
      int w;

      w = ft.stringWidth("MMM");
      w += 10;
      return w;
   }

   /**
    * Sizes the grid from the cell width and adds room for the
    * month panel and the insets.
    *
    */
   public Dimension getPreferredSize()
   {
      Dimension ps, mp;
      int w;
      Insets ins;

      // Also sets the grid's cell size, so painting and clicks use the size from the latest
      // preferred-size query.
      w = getCellWidth();
      grid.setCellSize(w);
      // Seven columns by six rows plus a half-height header. Example: w = 40 gives 280 by 260,
      // before the month panel's height and the 2 px border insets are added.
      ps = new Dimension(w * 7, (w * 6) + (w / 2));
      mp = monthPanel.getPreferredSize();
      ps.height += mp.height;
      ins = getInsets();
      ps.width += ins.left + ins.right;
      ps.height += ins.top + ins.bottom;
      return ps;
   }

   /**
    * month is 0-based, as in Calendar.MONTH. workerCalendar is set only by initClass, so a
    * DateChooser must have been built before this is called.
    */
   public static int monthLength(int month, int year)
   {
      return DateChooser.workerCalendar.isLeapYear(year) ? DateChooser.LEAP_MONTH_LENGTH[month] : DateChooser.MONTH_LENGTH[month];
   }

   void setupMonth()
   {
      int dow, lastDay;

      // Moves to day 1 to read its weekday and then restores the day, holding currentDate's lock
      // for the change. dow runs from 0 for Sunday to 6 for Saturday.
      synchronized (currentDate)
      {
         Calendar date = currentDate;
         int curDate = date.get(Calendar.DATE);

         date.set(Calendar.DATE, 1);
         dow = date.get(Calendar.DAY_OF_WEEK) - 1;
         lastDay = monthLength(date.get(Calendar.MONTH), date.get(Calendar.YEAR));
         date.set(Calendar.DATE, curDate);
      }

      // All 42 cells are cleared first, so no days from a longer earlier month remain.
      for (int i = 0; i < grid.cellText.length; i++)
         grid.cellText[i] = null;

      // Day i+1 goes in cell i + dow. Example: with dow 3, day 1 is in cell 3 and day 31 in cell
      // 33; the highest cell ever used is 6 + 30 = 36.
      for (int i = 0; i < lastDay; i++)
         grid.cellText[i + dow] = maxCells[i];
      grid.repaint();
   }

   /**
    * Matches by reference against the maxCells strings that setupMonth stored. date must be 1 to
    * 31, and 0 is returned when no cell holds it.
    */
   int indexOf(int date)
   {
      String whichOne = DateChooser.maxCells[date - 1];

      for (int i = 0; i < grid.cellText.length; i++)
         if (grid.cellText[i] == whichOne) return i;

      return 0;
   }

   public String toString()
   {
      StringBuffer buff = new StringBuffer();

      buff.append(this.getClass().getName()).append('[');
      buff.append(DateChooser.RCS_REVISION).append(',');
      buff.append(']');
      return buff.toString();
   }

   public void finalize()
      throws Throwable
   {
      RTWatchDog.println(toString() + ".dtor");
      super.finalize();
   }

   /**
    * Test frame with two choosers side by side: OK prints the first chooser's date, Cancel resets
    * that chooser to the current time, and closing the window exits.
    */
   public static void main(String args[])
   {
      try
      {
         try
         {
            UIManager.setLookAndFeel(HDLookAndFeel.class.getName());
         }
         catch (Exception ex)
         {
            System.err.println("Failed to set look and feel: " + ex);
         }

         JFrame frame = new JFrame("Test");
         JPanel buttonPanel = new JPanel();
         JPanel chooserPanel = new JPanel(new GridLayout(1, 2));
         JButton ok = new JButton("OK"), cancel = new JButton("Cancel");

         final DateChooser dateChooser = new DateChooser();

         buttonPanel.add(ok);
         buttonPanel.add(cancel);

         frame.addWindowListener(new WindowAdapter()
            {
               public void windowClosed(WindowEvent evt)
               {
                  super.windowClosed(evt);
                  System.exit(0);
               }

               public void windowClosing(WindowEvent evt)
               {
                  super.windowClosing(evt);
                  System.exit(0);
               }
            });

         ok.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent evt)
               {
                  System.out.println("Date=" + dateChooser.getDate().toString());
               }
            });

         cancel.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent evt)
               {
                  dateChooser.setDate(Calendar.getInstance());
               }
            });

         frame.getContentPane().setLayout(new BorderLayout());
         chooserPanel.add(dateChooser);
         chooserPanel.add(new DateChooser());
         frame.getContentPane().add(chooserPanel, BorderLayout.CENTER);
         frame.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
         frame.pack();
         frame.show();
      }
      catch (Throwable ex)
      {
         ex.printStackTrace();
         System.exit(0);
      }
   }
}
