package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import javax.swing.plaf.TextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

/**
 *
 * A caret to use with rectangular text components.
 *
 * @see         javax.swing.text.DefaultCaret
 *
 * @version     1.1
 *
 */
public class BoxCaret
   extends DefaultCaret
{
   public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/BoxCaret.java_v   1.1   14 Nov 2000 11:30:46   dev01  $",
                              RCS_REVISION = "$Revision:   1.1  $";

   /**
    * constructor
    */
   public BoxCaret()
   {
      super();
      // Paired with RTWatchDog.dtor in finalize.
      RTWatchDog.ctor(this);
   }

   /**
    * Called when the component containing the caret loses
    * focus; hides the caret.
    *
    * @param  evt focus event passed along from AWT
    *
    */
   public void focusLost(FocusEvent evt)
   {
      // Setting the dot to itself also moves the mark there, dropping any selection before the
      // caret is hidden.
      setDot(getDot());
      setVisible(false);
   }


   /**
    * Damages the area surrounding the caret to cause
    * it to be repainted in a new location.
    *
    * @param  r the current location of the caret in view coords
    *
    */
   protected void damage(Rectangle r)
   {
      if (r != null)
      {
         try
         {
            JTextComponent comp = getComponent();
            TextUI mapper = comp.getUI();
            // The box spans from the dot's left edge to the next character's left edge, the same
            // area paint fills. At the end of a line or of the text the box is one space wide.
            x = r.x;
            y = r.y;
            width = boxWidth(comp, mapper, r);
            height = r.height;
            repaint();
         }
         catch (javax.swing.text.BadLocationException e) { }
      }
   }

   /**
    * Paints the caret as a box over the character at the dot,
    * using XOR mode.
    *
    * @param  g The graphics able to render itself
    *
    */
   public void paint(Graphics g)
   {
      if (isVisible())
      {
         try
         {
            JTextComponent comp = getComponent();
            TextUI mapper = comp.getUI();
            // XOR with the background means painting the same box twice restores the pixels
            // underneath. Example: r.x 40 and r1.x 47 give a box 7 pixels wide and a full line
            // high.
            Rectangle r = mapper.modelToView(comp, getDot());
            g.setColor(getComponent().getForeground());
            g.setXORMode(getComponent().getBackground());
            g.fillRect(r.x, r.y, boxWidth(comp, mapper, r), r.height);
         }
         catch (javax.swing.text.BadLocationException e) { }
      }
   }

   private int boxWidth(JTextComponent comp, TextUI mapper, Rectangle r)
      throws BadLocationException
   {
      if (getDot() < comp.getDocument().getLength())
      {
         Rectangle r1 = mapper.modelToView(comp, getDot() + 1);
         if (r1.y == r.y && r1.x > r.x)
         {
            return r1.x - r.x;
         }
      }
      return comp.getFontMetrics(comp.getFont()).charWidth(' ');
   }

   public String toString()
   {
      StringBuffer buff = new StringBuffer();

      buff.append(super.toString());
      return buff.toString();
   }

   public void finalize()
      throws Throwable
   {
      RTWatchDog.dtor(this);
      super.finalize();
   }
}
