package com.lanladex.ta.aa.sequencer.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * An etched line: a dark line with a light line one pixel below it (horizontal) or to its right
 * (vertical).
 */
public class Divider extends JComponent {
        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/ui/Divider.java_v   1.1   Nov 14 2000 17:47:50   devuser3  $";
        public static final String RCS_REVISION = "$Revision:   1.1  $";
        
 /**   The vertical orientation type.
  */
        static final int VERTICAL = 0;
        
 /**   The horizontal orientation type.
  */
        static final int HORIZONTAL = 1;

        /**
         * The divider's preferred thickness. The lines are drawn PAD/2 = 5 pixels in from the
         * inset edge.
         */
        static final int PAD = 10;
        
 /**   The orientation of this Divider.
  */
        private int orientation;
        
 /**   Construct a Divider with given orientation.
  *   <br>
  *   @param orient the desired orientation: one of HORIZONTAL or
  *   VERTICAL defined in this Divider
  */
        public Divider(int orient) {
                orientation = orient;
        }
        
 /**   Convenience constructor for vertical
  *   <br>
  *   @return Divider with orientation VERTICAL
  */          
        public static Divider createVerticalDivider() {
                return new Divider(VERTICAL);
        }
        
 /**   Convenience contructor for horizontal
  *   <br>
  *   @return Divider with orientation HORIZONTAL
  */              
        public static Divider createHorizontalDivider() {
                return new Divider(HORIZONTAL);
        }
        
 /**   Paint this Divider
  *   <br>
  *   @param g Graphics object
  */          
        public void paintComponent(Graphics g) {
                Dimension size = getSize();
                Insets insets = getInsets();
                // Both shades come from the background, so the line follows whatever background is
                // set.
                Color lightColor = getBackground().brighter().brighter();
                Color darkColor = getBackground().darker().darker();
                Point startPoint = new Point(insets.left,insets.top);
                
                // After this, size is the area inside the insets.
                size.width -= insets.left + insets.right;
                size.height -= insets.top + insets.bottom;
                
                if (orientation == HORIZONTAL) {
                        g.setColor(darkColor);
                        // The line starts and ends one pixel in from each inner edge.
                        g.drawLine(startPoint.x + 1, startPoint.y + PAD/2,
                                      startPoint.x + size.width - 1, startPoint.y + PAD/2);
                        g.setColor(lightColor);
                        g.drawLine(startPoint.x + 1, startPoint.y + PAD/2 + 1,
                                      startPoint.x + size.width - 1, startPoint.y + PAD/2 + 1);
                } else {
                        g.setColor(darkColor);
                        g.drawLine(startPoint.x + PAD/2, startPoint.y + 1,
                                      startPoint.x + PAD/2, startPoint.y + size.height - 1);
                        g.setColor(lightColor);
                        g.drawLine(startPoint.x + PAD/2 + 1, startPoint.y + 1,
                                      startPoint.x + PAD/2 + 1, startPoint.y + size.height - 1);
                }               
        }
        
 /**   Get the preferred size for this Divider
  *   <br>
  *   @return Dimension with preferred width and height.
  */          
        public Dimension getPreferredSize() {
                // Keeps the current length along the long axis and fixes only the thickness. With
                // top and bottom insets of 0, a horizontal divider asks for a height of 10.
                Dimension d = getSize();
                Insets insets = getInsets();
                
                if (orientation == HORIZONTAL) {
                        d.height = PAD + insets.top + insets.bottom;
                } else {
                        d.width = PAD + insets.left + insets.right;
                }
                return d;
        }
        
 /**   Get the minimum size for this Divider
  *   <br>
  *   @return Dimension with minimum width and height
  */  
        public Dimension getMinimumSize() {
                // Minimum equals preferred, so a layout asking for the minimum still gets the full
                // thickness.
                return getPreferredSize();
        }       
}
