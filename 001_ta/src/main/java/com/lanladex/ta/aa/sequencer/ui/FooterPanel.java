package com.lanladex.ta.aa.sequencer.ui;

import com.lanladex.ta.aa.interfaces.resources.LocaleChangeListener;
import com.lanladex.ta.aa.resources.LocaleChangeEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * This class is the basic footer panel. It is responsible for
 * displaying messages and alerts to the user, as well as reporting
 * on the state of a job or some such entity.
 */

public class FooterPanel extends JPanel implements Runnable, LocaleChangeListener {

  private JLabel mMessageLabel;
  private Component mMessageComponent;
  private JPanel mColorPanel;
  private Arrow mArrow;
  /**
   * Set by displayAlert and cleared only at the end of run(). While it is set, displayMessage is
   * ignored, so an alert stays visible through the three flashes, the arrow's travel and its 1200
   * ms pause.
   */
  private boolean mIsAlertActive = false;
  // Alerts whose flash thread has not finished yet. Guarded by mAlertLock.
  private int mPendingFlashes = 0;
  private final Object mAlertLock = new Object();
  // Held for the whole flash in run(), so flash threads take turns.
  private final Object mFlashLock = new Object();
  private JLabel mHelpLabel;
  private JProgressBar mProgress;
  private JPanel mRight;

  public static final String DEFAULT_HELP_PROMPT = "Help - F1";

  /**
   * Milliseconds between pushes of mProgressValue to the bar. A value given to showProgress can
   * take up to this long to appear.
   */
  private static final long PROGRESS_UPDATE_INTERVAL = 1000;
  private static final String PERCENT = "%";

  // The color to use when flashing.
  static Color FLASH_COLOR;

  // the following instance variables are for the automatic progress
  //  bar display thread
  private int mProgressValue;
  private ProgressUpdateThread mProgressThread;

  /**
   * This class keeps the progress bar display up-to-date. It periodically
   *  pushes the latest progress value to the progress bar, draws it, and
   *  goes back to sleep until it is told to stop
   */
  private class ProgressUpdateThread extends Thread {

    // signals this thread to stop
    boolean mProgressDone = false;

    // go through each interval
    public void run() {
      // loop until we're done with the current progress item
      while (! mProgressDone) {
        // set and draw the progress bar with its latest value
        mProgress.setValue(mProgressValue);
        // Paints at once instead of queueing a repaint, so the bar advances even when no other
        // repaint happens.
        mProgress.paintImmediately(mProgress.getVisibleRect());
        // go to sleep and wake up again in the next interval
        try {
          // An interrupt only cuts one sleep short. The loop ends only when mProgressDone is set.
          this.sleep(PROGRESS_UPDATE_INTERVAL);
        }
        // this is okay; just keep looping
        catch (InterruptedException ie) {}
      }
    }
  }

  // default constructor
  public FooterPanel() {
    Border border = new CompoundBorder(
      new EmptyBorder(2, 2, 2, 2),
      new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(5, 5, 5, 5)));

    setBorder(border);
    setLayout(new BorderLayout());

    mArrow = new Arrow();
    mArrow.setVisible(false);
    mMessageLabel = new JLabel();
    // Same object as mMessageLabel. getMessageComponent and the mouse listener forwarding go
    // through this reference.
    mMessageComponent = (Component)mMessageLabel;
    mColorPanel = new JPanel(true);
    // The ArrowLayout constructor adds both the label and the arrow to mColorPanel, so neither
    // needs a separate add here.
    mColorPanel.setLayout(new ArrowLayout(mColorPanel, mMessageComponent, mArrow));
    add("Center", mColorPanel);

    // comprised of the progress bar and the h/r/w status, which is
    //  in its own panel on the right side
    mProgress = new JProgressBar();
    mProgress.setMinimum(0);
    mProgress.setMaximum(100);
    // don't turn on the progress bar until there's something for it to
    // do
    mProgress.setVisible(false);
    add(BorderLayout.WEST, mProgress);

    Border helpBorder = new EmptyBorder(0, 10, 0, 0);
    mHelpLabel = new JLabel(DEFAULT_HELP_PROMPT);
    mHelpLabel.setBorder(helpBorder);

    // create a special panel so that we get the appropriate layout
    //  where the h/r/w prompt goes on the right side and is
    //  layed out appropriately relative to the progress bar, which
    //  lies on its own to the left of the help prompt
    mRight = new JPanel() {
      // Width is the bar plus the help label plus insets, and height is the taller of the two. For
      // example, bar 148x18, label 80x16 and no insets give 228x18. The bar's width counts even
      // while it is hidden, so this size does not change when progress is shown or hidden.
      public Dimension getPreferredSize() {
	// top to bottom, let the larger of the two components dictate
	//  the size
	int ph = mProgress.getPreferredSize().height;
	int hlh = mHelpLabel.getPreferredSize().height;
	int h = (ph > hlh ? ph : hlh);
	// account for the border's insets
	h += (getInsets().top + getInsets().bottom);
        // left to right, always lay out the components end-to-end
	int pw = mProgress.getPreferredSize().width;
	int hlw = mHelpLabel.getPreferredSize().width;
	int w = (pw + hlw + getInsets().right + getInsets().left);
	return new Dimension(w, h);
      }
      public Dimension getMinimumSize() {
	return getPreferredSize();
      }
    };
    mRight.setLayout(new BorderLayout());
    mRight.add(BorderLayout.EAST, mHelpLabel);
    // Adding mProgress here moves it out of the footer's WEST slot. A component has only one
    // parent, so from now on only mRight holds the bar.
    mRight.add(BorderLayout.WEST, mProgress);
    add(BorderLayout.EAST, mRight);

    // FLASH_COLOR is static, so every new FooterPanel overwrites it. Arrow also fills with it.
    FLASH_COLOR = getBackground().darker();
  }

  /**
   * Called by other class when the platform language changes.
   * Updates the help prompt text from the plaf resources.
   */
  public void localeChanged(LocaleChangeEvent e) {
    // Replaces DEFAULT_HELP_PROMPT with the plaf resource "HelpPromptText".
    mHelpLabel.setText(e.getPlafResourceManager().getString("HelpPromptText"));
  }

  // propagate the opaqueness to the child components as well
  public void setOpaque(boolean aBool) {
    // Each child is null-checked, so this call is harmless before the constructor has created it.
    super.setOpaque(aBool);
    if (mProgress != null)
      mProgress.setOpaque(aBool);
    if (mColorPanel != null)
      mColorPanel.setOpaque(aBool);
    if (mMessageLabel != null)
      mMessageLabel.setOpaque(aBool);
    if (mRight != null)
      mRight.setOpaque(aBool);
    if (mHelpLabel != null)
      mHelpLabel.setOpaque(aBool);
  }

  /**
   * This method returns the component which is being used to store message
   * data.
   *
   * @return The component used for message display.
   */
  public Component getMessageComponent() {
    return mMessageComponent;
  }

  // sets up the progress bar and starts its thread
  public void setProgressBounds(int min, int max) {
    mProgress.setMinimum(min);
    mProgress.setMaximum(max);
    mProgress.setValue(min);
    // Reset the shared value too. Otherwise the new thread would push the previous item's value on
    // its first pass.
    mProgressValue = min;
    mProgress.setVisible(true);
    // get the progress bar to appear *right now*
    refreshViewNow(mRight);
    // Stop the old thread first, so that only one thread writes to the bar.
    if (mProgressThread != null)
      turnOffUpdateThread();
    mProgressThread = new ProgressUpdateThread();
    mProgressThread.mProgressDone = false;
    mProgressThread.start();
  }

  // updates progress; or, if we're starting, get the progress bar
  //  ready to be used
  public void showProgress(int aValue) {
    // start up the progress item if it hasn't already been created
    if ((mProgressThread == null) || (mProgressThread.mProgressDone))
      setProgressBounds(0, 100);
    // we just want to store the desired progress value; the progress
    //  thread will take care of actually updating the progress bar
    mProgressValue = aValue;
  }

  // turn off the progress bar
  public void hideProgress() {
    // The bar is only redrawn when it was visible, so repeated calls are harmless.
    if (mProgress.isVisible()) {
      mProgress.setVisible(false);
      // get the progress bar to disappear *right now*
      refreshViewNow(mRight);
    }
    if (mProgressThread != null) {
      turnOffUpdateThread();
    }
  }
  
  // just turns off the progress bar's thread
  private void turnOffUpdateThread() {
      // signal that the thread is now done with its current item
      mProgressThread.mProgressDone = true;
      // The thread is neither interrupted nor joined. It exits when it next checks the flag, up to
      // PROGRESS_UPDATE_INTERVAL later. Clearing the field is what makes showProgress start again
      // at 0-100.
      mProgressThread = null;
  }

  // forces the component to refresh its view so that we won't have to
  //  wait until all of life's windows are done before we get the job
  //  of drawing the footer
  private void refreshViewNow(JComponent cont) {
    // Lay out before painting, so that a bar just shown or hidden is placed correctly when drawn.
    cont.doLayout();
    cont.paintImmediately(cont.getVisibleRect());
  }

  // display the given message, left-justified for proper view
  private void tryAndShowText(String aMess) {
    mMessageLabel.setHorizontalAlignment(JLabel.LEFT);
    mMessageLabel.setText(aMess);
    mMessageLabel.invalidate();
    refreshViewNow(this);
  }

  /** Displays a general footer message, like "loading", "ready", etc.
   *
   * @param message the text to display.
   */
  public void displayMessage(String message) {
    if (!mIsAlertActive) {
      tryAndShowText(message);
    }
  }

  /**
   * Displays an alert message, something that is used to inform the user
   * of a failure state or something that does not seem correct.
   *
   * @param message The text to display.
   */
  public void displayAlert(String message) {
    tryAndShowText(message);

    // A null or blank alert starts no flash, so it does not set mIsAlertActive.
    if ((message != null) && (!message.trim().equals(""))) {
    	flash();
    }
  }

/*
 * Forward relevant listener methods to the child components.
 */
   public void addMouseListener(MouseListener aLis) {
      super.addMouseListener(aLis);
      // Children receive their own mouse events, so the listener goes to each of them. Otherwise
      // clicks on the label or the bar would not reach it.
      mMessageComponent.addMouseListener(aLis);
      mHelpLabel.addMouseListener(aLis);
      mRight.addMouseListener(aLis);
      mProgress.addMouseListener(aLis);
   }
   
   public void removeMouseListener(MouseListener aLis) {
      super.removeMouseListener(aLis);
      mMessageComponent.removeMouseListener(aLis);
      mHelpLabel.removeMouseListener(aLis);
      mRight.removeMouseListener(aLis);
      mProgress.removeMouseListener(aLis);
   }
  
  private void flash() {
  	synchronized (mAlertLock) {
  		mPendingFlashes++;
  		mIsAlertActive = true;
  	}
  	// A new thread per alert, so the sleeps in run() never block the caller.
  	Thread flashThread = new Thread(this);
      flashThread.start();
  }

  public void run() {
  	synchronized (mFlashLock) {
  	// Captured once before the loop, so every cycle restores the same colour and opacity.
  	Color original = getBackground();
      boolean isOpaqueNow = super.isOpaque();

      try {
      	// Flash three times: make it opaque in the flash color, wait, then
      	//   restore the original color and opaqueness.

			for (int i = 0; i < 3; i++) {
      		// super.setOpaque bypasses the override, so the children keep their opacity and only
      		// the panel background flashes.
      		super.setOpaque(true);
      		setBackground(FLASH_COLOR);
                  refreshViewNow(this);
      		// 110 ms flashed and 90 ms restored, three times: about 600 ms in all.
      		Thread.sleep(110);
      		super.setOpaque(isOpaqueNow);
      		setBackground(original);
                  refreshViewNow(this);
      		Thread.sleep(90);
      	}
			
			// Now the shooting arrow at the end after the flash.
			Insets insets = mColorPanel.getInsets();
			Dimension size = mColorPanel.getSize();
			// The arrow stops 10 px past the end of the text. For example, left inset 2 and text
			// width 150 give stop = 162.
			int stop = insets.left + mMessageLabel.getPreferredSize().width + 10;
			// Starts at the right edge, centred vertically. For example, a 400x30 panel with
			// insets of 2 and an 18x12 arrow gives (380, 11).
			Point p = new Point(size.width - insets.right - mArrow.getSize().width, insets.top + (size.height - mArrow.getSize().height) / 2);

			mArrow.setLocation(p);
			mArrow.setVisible(true);
			int increment = 30;
			// The do-while draws the arrow at its start at least once, even when the panel is
			// narrower than stop.
			do {
				mArrow.setLocation(p);
				Thread.sleep(40);
				p.x -= increment;
			} while (p.x > stop);

			// The last 30 px step can overshoot, so the arrow is pinned at stop.
			p.x = stop;
			mArrow.setLocation(p);
			Thread.sleep(1200);
			mArrow.setVisible(false);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		}
		// Also reached after an interrupt, so the alert state is always released once no flash is pending.
		synchronized (mAlertLock) {
			if (--mPendingFlashes == 0) {
				mIsAlertActive = false;
			}
		}
	}

	// small arrow that slides toward the message text after an alert flash
	class Arrow extends JComponent {
		Polygon mArrowPolygon;
		/**
		 * The polygon spans 6x4 units, so the arrow is 18x12 px at scale 3.
		 */
		int mScale = 3;

		Arrow() {
			mArrowPolygon = new Polygon();
			// The tip is at (0,2), so the arrow points left, toward the message.
			mArrowPolygon.addPoint(3 * mScale,  0 * mScale);
			mArrowPolygon.addPoint(0 * mScale,  2 * mScale);
			mArrowPolygon.addPoint(3 * mScale,  4 * mScale);
			mArrowPolygon.addPoint(3 * mScale,  3 * mScale);
			mArrowPolygon.addPoint(6 * mScale,  3 * mScale);
			mArrowPolygon.addPoint(6 * mScale,  1 * mScale);
			mArrowPolygon.addPoint(3 * mScale,  1 * mScale);
			mArrowPolygon.addPoint(3 * mScale,  0 * mScale);
		}
		public Dimension getPreferredSize() {
			Insets insets = getInsets();
			Rectangle bounds = mArrowPolygon.getBounds();
			Dimension size = new Dimension(bounds.width, bounds.height);

			size.width += insets.left + insets.right;
			size.height += insets.top + insets.bottom;

			return size;
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		public void paintComponent(Graphics g) {
			Insets insets = getInsets();

			mArrowPolygon.translate(insets.left, insets.top);
			g.setColor(FLASH_COLOR);

			g.fillPolygon(mArrowPolygon);
			g.setColor(Color.black);
			g.drawPolygon(mArrowPolygon);
		}
	}

	// stretches the message over the panel; the arrow is only sized here
	//  and positioned by the flash thread
	class ArrowLayout implements LayoutManager {
		Component mMessage;
		Component mArrow;

		ArrowLayout(Container container, Component message, Component arrow) {
			container.add(message);
			container.add(arrow);

			mMessage = message;
			mArrow = arrow;
		}

		public void addLayoutComponent(String string, Component component) {
		}

		public void layoutContainer(Container container) {
			Insets insets = container.getInsets();
			Dimension size = container.getSize();

			// The message fills the interior. The arrow is only sized here, because run() sets its
			// position.
			mMessage.setLocation(insets.left, insets.top);
			mMessage.setSize (size.width - insets.left - insets.right, 
									  size.height - insets.top - insets.bottom);

    		mArrow.setSize(mArrow.getPreferredSize());
		}

		public Dimension minimumLayoutSize(Container container) {
			return preferredLayoutSize(container);
		}

		/**
		 * Only the message counts. The arrow never affects the panel size.
		 */
		public Dimension preferredLayoutSize(Container container) {
			Insets insets = container.getInsets();
			Dimension size = new Dimension();

			size.width = mMessage.getPreferredSize().width +
							 insets.left + insets.right;
			size.height = mMessage.getPreferredSize().height + 
							  insets.top + insets.bottom;

			return size;
		}

		public void removeLayoutComponent(Component component) {
		}
	}
}
