package com.lanladex.ta.aa.sequencer.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class HomeDepotLogo extends JComponent {

  // initialize in the Logo class via the getInstance() method
  private Icon m_img_logo;


  // the width and height are so convenient that I'll record them
  private int m_n_img_width;
  private int m_n_img_height;

  private boolean m_b_pressed;
  private boolean m_b_clicked;

  /**
   * Constructor.
   * Sets the screen image and gets and records the image's size.
   */
  public HomeDepotLogo () throws Exception {
    // A new instance starts with a null field, so Logo.getInstance is always called here.
    if (m_img_logo == null) {
      m_img_logo = Logo.getInstance ();
    }
    init (m_img_logo);
  }

  public HomeDepotLogo (Icon aImage) throws Exception {
    m_img_logo = aImage;
    init (m_img_logo);
  }

  public void init (Icon aImage) throws Exception {
    m_n_img_width = aImage.getIconWidth ();
    m_n_img_height = aImage.getIconHeight ();

    // Only negative sizes are rejected. A zero width or height is accepted.
    if (m_n_img_width < 0 || m_n_img_height < 0)
      throw (new Exception ("Mangled Image"));

    setBorder (new CompoundBorder (
	         new BevelBorder (BevelBorder.LOWERED),
	         new EmptyBorder (2, 2, 2, 2)
               ));

  }
  public Dimension getPreferredSize() {
    Dimension dim;
    Insets insets;

    dim = new Dimension();
    insets = getInsets();

    // The icon size plus the border insets: the lowered bevel plus the 2 px empty margin on each
    // side.
    dim.width = m_n_img_width + insets.left + insets.right;
    dim.height = m_n_img_height + insets.top + insets.bottom;

    return dim;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }


  /**
   * When told to paint, draw.
   * <p>
   * The image is drawn at the top left inside the border; if the vertical size is larger
   * than expected, blank space is left at the bottom.
   *
   * @param g The graphics context in which we must paint ourselves.
   */
  public void paintComponent (Graphics g) {
    Insets insets = getInsets ();
    m_img_logo.paintIcon (this, g, insets.left, insets.top);
  }

}
