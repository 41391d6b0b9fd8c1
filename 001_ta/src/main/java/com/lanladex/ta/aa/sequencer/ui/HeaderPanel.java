package com.lanladex.ta.aa.sequencer.ui;

import com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager;
import com.lanladex.ta.aa.sequencer.bl.Header;
import com.lanladex.ta.aa.util.ImageManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * This class is the basic sequencer header.  It displays an image, loaded
 * from the disk.  It also holds a place for an information panel, so that
 * custom implementations can get in and add their own displays.
 */

public class HeaderPanel extends JPanel implements Header {

  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/ui/HeaderPanel.java_v   1.7   Nov 14 2000 17:47:50   DEV01  $";
  public static final String RCS_REVISION = "$Revision:   1.7  $";

  private JLabel mLogo;
  private Component mInfo;
  private JLabel mWait;
  private JPanel mLogoHolder;

  /**
   * Default constructor.  Loads the logo and wait images named in the
   * default plaf resources.
   */
  public HeaderPanel() {
     // load the logo graphic
     this (ImageManager.getImageIcon(HeaderPanel.class, BasicUiPlafResourceManager.getDefaultUiPlafResourceManager().getString("logoFileName")),
           ImageManager.getImageIcon(HeaderPanel.class, BasicUiPlafResourceManager.getDefaultUiPlafResourceManager().getString("waitFileName")));
  }

  /**
   * Constructor that takes a logo icon to use as the default.
   *
   * @param aLogoIcon The image to use for the header
   */
  public HeaderPanel(Icon aLogoIcon) {
     // The wait icon comes from the default plaf resource "waitFileName".
     this(aLogoIcon, ImageManager.getImageIcon(HeaderPanel.class, BasicUiPlafResourceManager.getDefaultUiPlafResourceManager().getString("waitFileName")));
  }

  /**
   * Constructor for headerpanel.  Creates and lays out the logo panel.
   * @param aLogoIcon the icon to use as the logo display.
   * @param aWaitIcon the icon to show while waiting.
   */
  public HeaderPanel(Icon aLogoIcon, Icon aWaitIcon) {
     setLayout(new BorderLayout());

     GridBagLayout gridBagLayout;
     GridBagConstraints gridConstraints;

     gridBagLayout = new GridBagLayout();
     gridConstraints = new GridBagConstraints();

     // Weight 1 with fill NONE and anchor NORTHEAST keeps the icon at its natural size, pinned to
     // the holder's top-right.
     gridConstraints.weightx = 1;
     gridConstraints.weighty = 1;
     gridConstraints.fill = GridBagConstraints.NONE;
     gridConstraints.anchor = GridBagConstraints.NORTHEAST;
     gridConstraints.gridwidth = GridBagConstraints.REMAINDER;

     // The holder reports the larger of the logo and wait sizes, so swapping between them never
     // resizes the header.
     mLogoHolder = new JPanel(gridBagLayout) {
        public Dimension getPreferredSize() {
           return getLogoPreferredSize();
        }
     };

     // One border instance is shared by both labels.
     Border border = new SoftBevelBorder(SoftBevelBorder.LOWERED);

     mLogo = new JLabel(aLogoIcon);
     mLogo.setBorder(border);
     gridBagLayout.setConstraints(mLogo, gridConstraints);
     mLogoHolder.add(mLogo);

     mWait = new JLabel(aWaitIcon);
     mWait.setBorder(border);
     // The wait label gets its constraints now but is added only by showWait.
     gridBagLayout.setConstraints(mWait, gridConstraints);

     this.add(BorderLayout.EAST, mLogoHolder);
  }

  /**
   * Returns the information component displayed in the header.
   *
   * @return the information component displayed in the header.
   */
  protected Component getInfoComponent() {
     return mInfo;
  }

  /**
   * Returns the logo component displayed in the header.
   *
   * @return the logo component displayed in the header.
   */
  protected Component getLogoComponent() {
     return mLogoHolder;
  }


  /**
   * This method displays information in the header.  It uses the
   * information JPanel sent through the interface.
   *
   * @param aComponent The JPanel for the information display
   */
  public void displayInfo(Component aComponent) {
     // Only one info component is held at a time. A new one replaces the old one in WEST.
     if (mInfo != null) {
        remove(mInfo);
     }

     this.add(BorderLayout.WEST, aComponent);
     mInfo = aComponent;

     rearrange();
  }

  private void rearrange() {
     invalidate();
     validate();
     repaint();
  }

  /**
   * Lays out and paints synchronously instead of queueing a repaint.
   */
  private void rearrangeNow() {
     doLayout();
     mLogoHolder.doLayout();
     Graphics graphics = getGraphics();
     paint(graphics);
     if (graphics != null)
       graphics.dispose();
     Graphics holderGraphics = mLogoHolder.getGraphics();
     mLogoHolder.paint(holderGraphics);
     if (holderGraphics != null)
       holderGraphics.dispose();
  }


  /**
   * This method displays the "wait" image.  What this mean is
   * entirely up to the individual using the class.
   */
  public void showWait() {
     mLogoHolder.remove(mLogo);
     mLogoHolder.add(mWait);

     rearrangeNow();
  }

  /**
   * Removes the "wait" image from the header.
   */
  public void hideWait() {
     mLogoHolder.remove(mWait);
     mLogoHolder.add(mLogo);

     rearrangeNow();
  }

  /**
   * This method returns the preferred size for this header.  It is
   * based on the preferred size of the our subcomponents.
   *
   * @return the preferred size.
   */
  public Dimension getPreferredSize() {
     // Width is the info width plus the logo width, and height is the taller of the two. For
     // example, info 300x40 and logo 120x60 with no insets give 420x60.
     Dimension dim;
     Insets insets;
     int width, height;
     int infoHeight;
     int infoWidth;

     dim = new Dimension();
     insets = getInsets();
     Dimension logoDim = getLogoPreferredSize();
     width = logoDim.width;
     height = logoDim.height;

     infoHeight = 0;

     if (mInfo != null) {
        infoHeight = mInfo.getPreferredSize().height;
     }

     if (height < infoHeight) {
        height = infoHeight;
     }

     infoWidth = 0;
     if (mInfo != null) {
        infoWidth = mInfo.getPreferredSize().width;
     }

     dim.width = infoWidth + width + insets.left + insets.right;
     dim.height = height + insets.top + insets.bottom;

     return dim;
  }

  /**
   * Each dimension is taken separately. For example, logo 120x60 and wait 80x70 give 120x70.
   */
  private Dimension getLogoPreferredSize() {
     int width, height;

     int logoWidth = mLogo.getPreferredSize().width;
     int waitWidth = mWait.getPreferredSize().width;
     width = (logoWidth >= waitWidth ? logoWidth : waitWidth);

     int logoHeight = mLogo.getPreferredSize().height;
     int waitHeight = mWait.getPreferredSize().height;
     height = (logoHeight >= waitHeight ? logoHeight : waitHeight);

     return new Dimension(width, height);
  }

  /**
   * This method returns the minimum size for this header, which is
   * the same as its preferred size.
   *
   * @return the minimum size.
   */
  public Dimension getMinimumSize() {
     return getPreferredSize();
  }

}
