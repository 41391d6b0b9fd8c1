package com.lanladex.ta.aa.sequencer.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**	A panel that can hold multiple Control objects and
 *   arrange them automatically according to their anchor positions
 *   and weights.  Generally, Panel objects are intended to be used
 *   at the bottom of Dialogs for button panels or under TextFields
 *   for status messages.    
 * <br>
 *  A small divider line is drawn above the Panel. 
 */
public class ControlPanel extends JPanel implements LayoutManager {
        public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/ui/ControlPanel.java_v   1.5   Nov 14 2000 17:47:50   devuser3  $";
        public static final String RCS_REVISION = "$Revision:   1.5  $";
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;

        int mMatteWidth = 5;
        int mControlGap = 5;
        Anchor mLeftAnchor;
        Anchor mCenterAnchor;
        Anchor mRightAnchor;
        /**
         * Counted between anchors only when computing the preferred size. Layout itself does not
         * insert this gap.
         */
        int mAnchorGap = 25;
        Divider mDivider;
        //Controls that have been added to this panel
        Vector mControls = new Vector();
		//hashtable of all the controls by name
        Hashtable mControlsHash = new Hashtable();
        //Container of all control items
        JPanel mControlPanel;

        /** Create a new Panel with a divider line above an empty control area.
         *
         */		
        public ControlPanel() {
                mDivider = Divider.createHorizontalDivider();
                mLeftAnchor = new Anchor(LEFT);
                mCenterAnchor = new Anchor(CENTER);
                mRightAnchor = new Anchor(RIGHT);
                setLayout(new BorderLayout());
                add("North", mDivider);
                setBorder(new EmptyBorder(0, mMatteWidth, 0, mMatteWidth));

                mControlPanel = new JPanel();
                // This panel lays out only the inner area, through the LayoutManager methods
                // below. The divider uses BorderLayout.
                mControlPanel.setLayout(this);
                add("Center", mControlPanel);
        }

    public void setOpaque(boolean aBool)
    {
      super.setOpaque(aBool);
      // The JPanel constructor can call setOpaque before mControlPanel is assigned.
      if(mControlPanel!=null)
      {
        mControlPanel.setOpaque(aBool);
      }
    }
        
        /**	Add a Control to this panel.
         * <br>
         *  @param c a Control to add to this panel
         */			
        public synchronized void addControl(Control c) {
                // Control does not override equals, so the same object is never added twice, but
                // two distinct Controls may be.
                if (!mControls.contains(c)) {
                        mControls.addElement(c);
                        addControlName(c);
                        // Components go into the inner panel, so only this class's layout
                        // positions them.
                        mControlPanel.add(c.getComponent());
                        switch (c.getAnchor()) {
                        case LEFT:
                                mLeftAnchor.addControl(c);
                                break;
                        case CENTER:
                                mCenterAnchor.addControl(c);
                                break;
                        case RIGHT:
                                mRightAnchor.addControl(c);
                                break;
                        }
                        // Lays out again immediately so the new control gets a position and size.
                        mControlPanel.invalidate();
                        mControlPanel.validate();
                        repaint();
                }
        }
        
        private synchronized void addControlName(Control c) {
			// The name is read at add time and again at removal. It must not change while the
			// control is in the panel.
			String name = c.getName();
			// Names may repeat. Each name maps to a list of every control that has it.
			Vector collisionList = (Vector) mControlsHash.get(name);
			if (collisionList == null) {
				mControlsHash.put(name, collisionList = new Vector());
			}
			collisionList.addElement(c);
		}
		
        /**	Remove a Control from this panel.
         * <br>
         *  @param c a Control to remove from this panel
         */					
        public synchronized void removeControl(Control c) {
                if (mControls.contains(c)) {
                        mControls.removeElement(c);
                        // Unlocks first so the component leaves with its saved enabled state
                        // restored.
                        c.unlock();
                        removeControlName(c);
						mControlPanel.remove(c.getComponent());
                        switch (c.getAnchor()) {
                        case LEFT:
                                mLeftAnchor.removeControl(c);
                                break;
                        case CENTER:
                                mCenterAnchor.removeControl(c);
                                break;
                        case RIGHT:
                                mRightAnchor.removeControl(c);
                                break;
                        }
						mControlPanel.invalidate();
						mControlPanel.validate();
                        repaint();
                }
        }
        
        private synchronized void removeControlName(Control c) {
			String name = c.getName();
			Vector collisionList = (Vector) mControlsHash.get(name);
			if (collisionList != null) {
				 collisionList.removeElement(c);
				 // Empty lists are dropped, so the table holds only names in use.
				 if (collisionList.size() == 0) {
					 mControlsHash.remove(name);
				 }
			}
		}
				
        /**
         * Each control saves its own enabled state here, and unlockControls restores it.
         */
        protected void lockControls() {
			Control c;
			Enumeration en = mControls.elements();
			while(en.hasMoreElements()) {
				c = (Control)en.nextElement();
				c.lock();
			}
        }
                
        protected void unlockControls() {
			Control c;
			Enumeration en = mControls.elements();
			while(en.hasMoreElements()) {
				c = (Control)en.nextElement();
				c.unlock();
			}
        }
        
		public Control getControl(String controlName) {
			// Among controls sharing a name, the first visible one wins. If none is visible the
			// last added is returned, and an unknown name gives null.
			Vector collisionList = (Vector) mControlsHash.get(controlName);
			if (collisionList != null) {
			Enumeration en = collisionList.elements();
			while (en.hasMoreElements()) {
				Control c = (Control) en.nextElement();
				if (c.getComponent().isVisible()) {
					return c;
					}
				}
				if(collisionList.size()>0) {	
					return (Control)collisionList.lastElement();
				}
			}
			return null;
		}
		
			
	/**
	 * Returns the stored list itself, or null for an unknown name.
	 */
	public Vector getControlsForName(String key){
		return (Vector)mControlsHash.get(key);
	}

        /**	Set the amount of space between adjacent controls.
         * <br>
         *  @param gap the number of pixels between controls
         */							
        public void setControlGap(int gap) {
                mControlGap = gap;
        }

        /**	Set the matte width for this panel.  The width is
         * given on all four sides of this panel
         * <br>
         *  @param matteWidth the width of the matte in pixels
         */										
        public void setMatteWidth(int matteWidth) {
                mMatteWidth = matteWidth;
                // The constructor sets the matte on the left and right only. This sets it on all
                // four sides.
                setBorder(new EmptyBorder(mMatteWidth, mMatteWidth, mMatteWidth, mMatteWidth));
        }

        /* - - - - - - - - - - - - - - - - - - - - - - - - - - - -

        LayoutManager methods

         */

        public void addLayoutComponent(String name, Component comp) {
        }

        /**
         * Places the left anchor first, then the right anchor in the space left over, then the
         * center between the two. Each later anchor is bounded by the edges already placed.
         */
        public void layoutContainer(Container target) {
                Dimension size = target.getSize();
                Insets insets = target.getInsets();

                int leftX = insets.left;
                int rightX = size.width - insets.right;

                mLeftAnchor.layout(target, leftX, rightX);
                // If the left anchor sits at x=5 and is 120 wide, the right and center anchors
                // start no further left than 125.
                leftX = mLeftAnchor.getLocation().x + mLeftAnchor.getSize().width;
                mRightAnchor.layout(target, leftX, rightX);
                rightX = mRightAnchor.getLocation().x;
                mCenterAnchor.layout(target, leftX, rightX);
        }

        public Dimension minimumLayoutSize(Container target) {
                // Minimum equals preferred, so the panel does not ask to be narrower than its
                // controls.
                return preferredLayoutSize(target);
        }

        /**
         * Adds the three anchor widths, two anchor gaps and the insets, even when an anchor is
         * empty. Widths of 100, 0 and 80 with a gap of 25 give 230 plus insets.
         */
        public Dimension preferredLayoutSize(Container target) {
                Insets ins = target.getInsets();
                Dimension d;

                Dimension size = new Dimension(ins.left+ins.right,
                                                                           ins.top+ins.bottom);

                // Add up the widths of all three anchors plus the gaps between them
                // Calculate the max height for each anchor and take the max
                // of all three anchors
                int maxHeight = 0;

                d = mLeftAnchor.getSize();
                size.width += d.width;
                maxHeight = Math.max(maxHeight, d.height);

                size.width += mAnchorGap;

                d = mCenterAnchor.getSize();
                size.width += d.width;
                maxHeight = Math.max(maxHeight, d.height);

                size.width += mAnchorGap;

                d = mRightAnchor.getSize();
                size.width += d.width;
                maxHeight = Math.max(maxHeight, d.height);

                // The height is the tallest anchor plus the top and bottom insets.
                size.height += maxHeight;

                return size;
        }


        public void removeLayoutComponent(Component comp) {
        }

        /**
         * One of the three groups. It keeps its controls sorted by weight and records where it was
         * last placed.
         */
        class Anchor {
                Vector mControls = new Vector();
                int mAnchorPoint;
                Point mLocation;

                Anchor(int anchorPoint) {
                        mAnchorPoint = anchorPoint;
                        mLocation = new Point(0,0);
                }

                void addControl(Control c) {
                        if (!mControls.isEmpty()) {
                                for (int i=0 ; i < mControls.size(); i++) {
                                        // Inserts before the first heavier control, so controls of
                                        // equal weight keep the order they were added.
                                        if (c.compareTo((Control)mControls.elementAt(i)) < 0) {
                                                mControls.insertElementAt(c, i);
                                                return;
                                        }
                                }
                                mControls.addElement(c);
                        } else {
                                mControls.addElement(c);
                        }
                }

                void removeControl(Control c) {
                        mControls.removeElement(c);
                }

                Dimension getSize() {
                        Dimension dim = new Dimension(0,0);
                        Dimension d;

                        Enumeration en = mControls.elements();
                        while(en.hasMoreElements()) {
                                Control c = (Control)en.nextElement();
                                // Hidden controls add no width or height.
                                if (c.getComponent().isVisible()) {
                                        d = c.getComponent().getPreferredSize();
                                        dim.height = Math.max(dim.height,d.height);
                                        dim.width += d.width;
                                }
                        }
                        // Gaps are counted for every control, visible or not. Three controls with
                        // one hidden still add two gaps.
                        if (mControls.size() > 1) {
                                dim.width += mControlGap * (mControls.size() - 1);
                        }
                        return dim;
                }


                // Position the visible controls left to right in the target
                // container, starting at minX for a LEFT anchor, right-aligned
                // at maxX for a RIGHT anchor, and centered in the container (or
                // between minX and maxX) for a CENTER anchor.  If the controls
                // do not fit between minX and maxX they start at minX.

                void layout(Container target,
                                        int minX, int maxX) {
                        Insets insets = target.getInsets();
                        int innerWidth = maxX - minX;

                        Dimension size = getSize();
                        Component comp;
                        Control control;
                        Point p;
                        int centerX;

                        Dimension d = target.getSize();
                        // The midpoint of the container's inner width, not of the minX..maxX
                        // range.
                        centerX = ((d.width - insets.left - insets.right) / 2) + insets.left;

                        p = new Point(minX, insets.top);

                        if (mAnchorPoint == LEFT) {
                                // do nothing
                        } else if (mAnchorPoint == CENTER) {
                                // if the controls fit centered in the container
                                if ((centerX + size.width / 2) <= maxX
                                        && (centerX - size.width / 2) >= minX) {
                                        p.x = centerX - size.width / 2;
                                } else {
                                        if (size.width <= innerWidth) {
                                                p.x += innerWidth / 2 - size.width / 2;
                                        }
                                }
                        } else if (mAnchorPoint == RIGHT) {
                                if (size.width <= innerWidth) {
                                        // Right-aligns at maxX. A range of 125 to 400 with a width
                                        // of 80 gives x=320.
                                        p.x += innerWidth - size.width;
                                }
                        }
                        // Copied because p keeps moving below. layoutContainer reads this start
                        // point.
                        mLocation = new Point(p);

                        Enumeration en = mControls.elements();
                        while(en.hasMoreElements()) {
                                control = (Control)en.nextElement();
                                comp = control.getComponent();
                                if (comp.isVisible()) {
                                        comp.setLocation(p);
                                        // Each visible control gets its preferred size and is
                                        // placed left to right, with mControlGap between controls.
                                        comp.setSize(comp.getPreferredSize());
                                        p.x += comp.getPreferredSize().width + mControlGap;
                                }
                        }
                }

                Point getLocation() {
                        return mLocation;
                }
        }
}
