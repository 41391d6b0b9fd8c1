/*
 * Paints the day cells for a DateChooser: a half-height row of weekday names over six rows of
 * seven square cells, with a filled circle behind the selected cell. The chooser fills cellText
 * and sets the selection and the cell size. The grid paints them and turns mouse presses and keys
 * back into calls on the chooser.
 */
package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/* package visibility */
class DateGrid
   extends JComponent
   implements MouseListener
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/DateGrid.java_v   1.2   14 Nov 2000 11:30:30   dev01  $",
                              RCS_REVISION = "$Revision:   1.2  $";

   /**
    * The cell size in px; width and height are equal after setCellSize. selectedX is the column
    * and selectedY the row of the highlighted cell, both written by DateChooser.selectCell.
    */
   int cellWidth, cellHeight, selectedX, selectedY;
   /**
    * 42 slots for six rows of seven, in row order; null marks an empty cell.
    */
   String cellText[] = new String[42], dayNames[];
   DateChooser dateChooser;

   DateGrid(DateChooser parent)
   {
      RTWatchDog.println(toString() + ".ctor");
      dateChooser = parent;
      addMouseListener(this);
      setEnabled(true);
      setRequestFocusEnabled(true);
      // The chooser's keys again, for when the grid itself has focus; each sends its command to
      // the chooser's actionPerformed.
      registerKeyboardAction(parent
                              , Integer.toString(DateChooser.WEEK_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false)
                              , WHEN_FOCUSED);
      registerKeyboardAction(parent
                              , Integer.toString(DateChooser.WEEK_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false)
                              , WHEN_FOCUSED);
      registerKeyboardAction(parent
                              , Integer.toString(DateChooser.DATE_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0, false)
                              , WHEN_FOCUSED);
      registerKeyboardAction(parent
                              , Integer.toString(DateChooser.DATE_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0, false)
                              , WHEN_FOCUSED);
      registerKeyboardAction(parent
                              , Integer.toString(DateChooser.YEAR_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK, false)
                              , WHEN_FOCUSED);
      registerKeyboardAction(parent, Integer.toString(DateChooser.YEAR_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK, false)
                              , WHEN_FOCUSED);
      registerKeyboardAction(parent
                              , Integer.toString(DateChooser.MONTH_BACKWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK, false)
                              , WHEN_FOCUSED);
      registerKeyboardAction(parent, Integer.toString(DateChooser.MONTH_FORWARD)
                              , KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK, false)
                              , WHEN_FOCUSED);
   }

   /**
    * Lets keyboard focus move onto the grid, so the bindings above can fire.
    */
   public boolean isFocusTraversable()
   {
      return true;
   }

   /**
    * names must be indexed like Calendar.DAY_OF_WEEK, 1 for Sunday, because paint reads slots 1 to
    * 7.
    */
   void setDayNames(String names[])
   {
      dayNames = names;
   }

   public void paint(Graphics g)
   {
      int col, row, idx = 0;
      Rectangle rect = new Rectangle();
      FontMetrics metrics = g.getFontMetrics(getFont());
      int sh = metrics.getHeight();

      g.setColor(Color.black);
      rect.width = cellWidth;
      rect.height = cellHeight;

      // The header is half a cell high, and the first row of days starts below it.
      int y = cellHeight / 2;

      for (col = 0; col < 7; col++)
      {
         int x = col * cellWidth;
         int w = metrics.stringWidth(dayNames[col + 1]);

         // Each name is centred in its column, with its baseline one font height from the top.
         g.drawString(dayNames[col + 1], x +((cellWidth - w)/2), sh);
         g.drawRect(x, 0, cellWidth - 1, y - 1);
      }

      for (row = 0; row < 6; row++)
      {
         rect.y = row * cellHeight + y;

         for (col = 0; col < 7; col++)
         {
            rect.x = col * cellWidth;
            g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);

            if ((col == selectedX) && (row == selectedY))
            {
               // The circle is inset 4 px on each side; its diameter is the smaller inner side,
               // centred in the cell.
               Rectangle bounds = new Rectangle(rect.x + 4, rect.y + 4, rect.width - 8, rect.height - 8);
               int sq = Math.min(bounds.width, bounds.height);

               g.setColor(getBackground().darker());

               int rad = sq/2;
               int orx = bounds.x+(bounds.width/2);
               int ory = bounds.y+(bounds.height/2);

               g.fillArc(orx-rad, ory-rad, sq, sq, 0, 360);
               g.setColor(Color.black);
            }

            if (cellText[idx] != null)
            {
               int sw = metrics.stringWidth(cellText[idx]);
               int cx = rect.x + rect.width/2;
               int cy = rect.y + rect.height/2;

               // Text is centred across the cell, with its baseline half a font height below the
               // cell's centre.
               cx -= sw/2;
               cy += sh/2;
               g.drawString(cellText[idx], cx, cy);
            }

            // idx runs from 0 to 41 in step with row and col, matching the cellText layout.
            idx++;
         }
      }
   }

   /**
    * Selects the day under the cursor when a mouse button is pressed.
    *
    * @param           e Mouse button event.
    *
    */
   public void mousePressed(MouseEvent e)
   {
      // A press below the six rows gives an index past 42; the ArrayIndexOutOfBoundsException is
      // caught and the press is ignored.
      try
      {
         // Take focus so the grid's key bindings apply.
         grabFocus();
         e.getPoint();

         // Presses in the header row select nothing.
         if (e.getY() < cellHeight / 2)
         {
            return;
         }

         // Example with 40 px cells: a press at (95, 70) gives column 2 and row (70 - 20) / 40 =
         // 1, so cell 9.
         int x = e.getX() / cellWidth;
         int y = (e.getY() - (cellHeight / 2)) / cellHeight;
         int idx = (y * 7) + x;

         if (cellText[idx] != null)
         {
            // setDay moves the chooser to this day and reselects its cell.
            int dt = Integer.parseInt(cellText[idx]);

            dateChooser.setDay(dt);
            repaint();
         }
      }
      catch (ArrayIndexOutOfBoundsException pd) { }
   }

   public void mouseEntered(MouseEvent e)
   {
   }

   public void mouseExited(MouseEvent e)
   {
   }

   public void mouseClicked(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   /**
    * Cells are square, so one width sets both sides; DateChooser calls this from getPreferredSize.
    */
   void setCellSize(int w)
   {
      cellWidth = w;
      cellHeight = w;
      repaint();
   }

   public String toString()
   {
      StringBuffer buff = new StringBuffer();

      buff.append(this.getClass().getName()).append('[');
      buff.append(DateGrid.RCS_REVISION).append(',');
      buff.append(']');
      return buff.toString();
   }

   public void finalize()
      throws Throwable
   {
      RTWatchDog.println(toString() + ".dtor");
      super.finalize();
   }
}
