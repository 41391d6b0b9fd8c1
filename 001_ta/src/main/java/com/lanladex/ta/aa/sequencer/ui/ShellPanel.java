package com.lanladex.ta.aa.sequencer.ui;

import com.lanladex.ta.aa.interfaces.launchpad.Application;
import com.lanladex.ta.aa.interfaces.resources.LocaleChangeListener;
import com.lanladex.ta.aa.resources.LocaleChangeEvent;
import com.lanladex.ta.aa.sequencer.bl.Header;
import com.lanladex.ta.aa.sequencer.bl.HelpTopicMap;
import com.lanladex.ta.aa.sequencer.bl.Page;
import com.lanladex.ta.aa.sequencer.bl.Shell;
import com.lanladex.ta.aa.sequencer.interfaces.ControlInfo;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.widgets.utils.UIUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A ShellPanel is the overall container for displaying
 * a sequence of pages to the user.
 */
public class ShellPanel extends JPanel implements Shell, LocaleChangeListener {
  /** RCS identifier */
  public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/sequencer/ui/ShellPanel.java_v   1.22   26 Feb 2001 15:36:20   usr01  $";
  
  /** RCS Revision */
  public static final String RCS_REVISION = "$Revision:   1.22  $";
	
  // watermark text drawn while in training mode
  public static String TRAINING = "Training";

  private Application mApplication;
  private FooterPanel mFooter;
  private Header mHeader;
  private Component mCenterComp;
  private ControlPanel mButtons;
  private Page mCurrentPage;
  private Component mInfoComp;
  private static final JLabel NULL_DISPLAY = new JLabel();
  private boolean mIsGlassInited = false;
  private Hashtable mControlCache = new Hashtable();

  /**
   * Construct a ShellPanel with no logo's.
   */
  public ShellPanel() {
    this(new HeaderPanel());
  }

  /**
   * Construct a ShellPanel that shows a normal logo.
   * @param aLogo the icon to display as the logo.
   */
  public ShellPanel(Icon aLogo) {
    this(new HeaderPanel(aLogo));
  }

  /**
   * Construct a ShellPanel that shows a normal logo and an
   * alternate logo while the system is busy.
   * @param aLogo the icon to display as the logo.
   */
  public ShellPanel(Icon aLogo, Icon aWaitLogo) {
    this(new HeaderPanel(aLogo,aWaitLogo));
  }

  /**
   * Construct a ShellPanel that uses a specific Header panel.
   */
  public ShellPanel(Header aHeaderPan) {
    mHeader = aHeaderPan;
    // init() must come before initHelp(), which adds a listener to the footer created in init().
    init();
    initHelp();
  }

  /**
   * Subscribe to a locale change event.
   * Passes the event on to the footer.
   */
  public void localeChanged(LocaleChangeEvent e) {
	  
	  // Only the footer reacts to locale changes.
	  mFooter.localeChanged(e);
  }
  
  /**
   * Lays out the header, the control buttons and the footer.
   */
  private void init() {
    setLayout(new BorderLayout());
    // A Header that is not a JComponent is kept for its calls but is never shown.
    if (mHeader instanceof JComponent) {
      add((JComponent)mHeader,BorderLayout.NORTH);
    }
    mButtons = new ControlPanel();
    mFooter = new FooterPanel();
    // The buttons and footer sit on the watermark panel, and both are made non-opaque below so the
    // watermark shows through them.
    JPanel pnl = new WatermarkPanel();
    pnl.setLayout(new BorderLayout());
    pnl.add(mButtons,BorderLayout.NORTH);
    pnl.add(mFooter,BorderLayout.SOUTH);
    add(pnl,BorderLayout.SOUTH);
    mFooter.setOpaque(false);
    mButtons.setOpaque(false);
  }

  /**
   * Initialize the help parts of this dialog
   */
  private void initHelp() {
    // A click anywhere on the footer also opens help for the focused component or the page.
    mFooter.addMouseListener(
      new MouseAdapter() {
        public void mouseClicked(MouseEvent me) {
          Page p = getCurrentPage();
          if (p != null) {
            p.handleHelp(getFocusTopic());
          }
        }
      });

    ActionListener action = 
      new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          Page p = getCurrentPage();
          if (p != null) {
            p.handleHelp(getFocusTopic());
          }
        }
      };
    // WHEN_IN_FOCUSED_WINDOW makes F1 open help whenever any component in this window has focus,
    // not just this panel.
    registerKeyboardAction(action,
        KeyStroke.getKeyStroke(KeyEvent.VK_F1,0),
        WHEN_IN_FOCUSED_WINDOW);
  }

  /**
   * Gets the help topic for the component that has focus. If no focused
   * component has a topic, the topic of the current page is returned,
   * or null if there is no current page.
   * @return String help topic for focused component, the page, or null
   */
  private String getFocusTopic() {
    // Only the content pane is searched, so focus inside another part of the root pane falls back
    // to the page topic.
    Container cont = getRootPane().getContentPane();
    String topic = getComponentTopic(cont);
    if (topic != null) {
      return topic;
    } else {
      Page p = getCurrentPage();
      return (p == null) ? null : HelpTopicMap.getTopicFor(p);
    }
  }

  /**
   * Gets the help topic for the component that has focus. First checks
   * each component in the container to see if it has focus. If it does
   * it then starts walking up it's container hierarchy until it finds
   * a component with help. If it can't find one, then null is returned.
   */
  private String getComponentTopic(Container cont) {
    boolean bFoundFocus = false;
    Component[] comp = cont.getComponents();
    for (int i=0; i<comp.length && !bFoundFocus; i++) {
      if (comp[i] instanceof JComponent) {
        JComponent jcomp = (JComponent)comp[i];
        if (jcomp.hasFocus()) {
          bFoundFocus = true;
          Container parent = jcomp;
          // Walks up from the focused component to the searched container, but stops before
          // reaching it, so the container's own topic is never returned here.
          do {
            if (parent instanceof JComponent) {
              String topic = HelpTopicMap.getTopicFor((JComponent)parent);
              if (topic != null) {
                return topic;
              }
            }
            parent = parent.getParent();
          } while (parent != cont);
        }
      }
      // Every child container is searched depth-first, so a focused component nested at any depth
      // is found. The loop ends once this level held the focused component.
      if (comp[i] instanceof Container) {
        String topic = getComponentTopic((Container)comp[i]);
        if (topic != null) {
          return topic;
        }
      }
    }
    return null;
  }

  /**
   * Tells the FooterPanel to show the progress bar.
   * Set the min and max.
   */
  public void setProgressBounds(int min,int max) {
    mFooter.setProgressBounds(min,max);
  }
  
  /**
   * Tells the FooterPanel to show the progress bar.
   * Set the value.
   */
  public void showProgress(int aValue) {
    mFooter.showProgress(aValue);
  }
  
  /**
   * Tells the FooterPanel to hide the progress bar.
   */
  public void hideProgress() {
    mFooter.hideProgress();
  }

  /**
   * Performs the setup for the GlassPane.
   * This should only have to be done once so
   * the mIsGlassInited flag acts as a guard.
   */
  private void setupGlass(Component glass) {
    if (!mIsGlassInited) {
      glass.addMouseListener(
        new MouseAdapter() {
        });
      glass.addKeyListener(
        new KeyAdapter() {
        });
      mIsGlassInited = true;
    }
  }

  /**
   * Sets the application's state to busy and displays the wait dialog.
   */
  public void showWait() {
    // Disables first, so no input is accepted while the wait logo is showing.
    UIUtilities.disable(this);
    mHeader.showWait();
    refreshViewNow();
  }
  
  /**
   * Sets the application's state to not busy and hides the wait dialog.
   */  
  public void hideWait() {
    // Reverses showWait in the opposite order, then brings the window back to the front.
    mHeader.hideWait();
    UIUtilities.enable(this);
    UIUtilities.activateWindow(this);
  }

  /**
   * Set the Launchpad application that I'm a part of.
   */
  public void setApplication(Application aApplication) {
    mApplication = aApplication;
  }
  
  /**
   * Returns the current information component that is in the header.
   */
  public Component getInfoComponent() {
    return mInfoComp;
  }
  
  /**
   * Return the current message component.
   */
  public Component getMessageComponent() {
    return mFooter.getMessageComponent();
  }
  
  /**
   * Sets the component that is going to be placed 
   * into the header anchor area of this dialog.
   * @see #setCurrentPage
   */
  public void setInfoComponent(Component aComp) {
    mInfoComp = aComp;
    mHeader.displayInfo(aComp);
  }
 
  /**
   * Retrieves the Page object that is current associated with this dialog.
   */
  public Page getCurrentPage() {
    return mCurrentPage;
  }
  
  /**
   * Sets the Page that is to be displayed in this dialog.
   * A Page is some data visualization component that is not a modal dialog.
   * <p>
   * This method will update the control buttons and the status and 
   * status area of the dialog.
   * @see #setInfoComponent
   */
  public void setCurrentPage(Page aPage) {
    // remove the old
    if (mCurrentPage != null) {
      // Must run before mCurrentPage is replaced, since the old page's ControlInfo tells which
      // controls and listeners to take off.
      removeControls(mCurrentPage.getControlInfo());
    }
    if (mCenterComp != null) {
      remove(mCenterComp);
    }
    // set it up
    mCurrentPage = aPage;
    // Clears the previous page's message.
    displayMessage(" ");
    // add the new
    mCenterComp = aPage.getDisplay();
    if (mCenterComp == null) {
      // in case the page has no display
      add(NULL_DISPLAY,BorderLayout.CENTER);
    } else {
      add(mCenterComp,BorderLayout.CENTER);
    }
    addControls(aPage.getControlInfo());
    // activate the correct window
    Window win = SwingUtilities.windowForComponent(this);
    // The owning frame is raised first, then the panel's own window if it is visible, so that
    // window ends up on top.
    Frame fra = JOptionPane.getFrameForComponent(this);
    if (fra != null) {
      fra.toFront();
    }
    if (win != null && win.isVisible()) {
      win.toFront();
    }    
    // prevent there from being a focused component without focus
    if (mCenterComp != null) {
      mCenterComp.requestFocus();
    }
  }
  
  /**
   * Causes the this dialog to layout with it's children.
   */
  public void refreshView() {
    // Invalidating first forces validate() to lay out again even if the container already counts
    // as valid.
    invalidate();
    validate();
    repaint();
  }
  
  /**
   * Lays out and repaints immediately.
   */
  private void refreshViewNow() {
    // repaint() only queues a paint. Laying out and painting directly makes the busy state visible
    // before control returns to the caller.
    doLayout();
    Graphics g = getGraphics();
    try {
      paint(g);
    } finally {
      if (g != null) {
        g.dispose();
      }
    }
  }
  
  /**
   * Remove an array of ControlInfo from the display.
   */
  private void removeControls(ControlInfo[] ci) {
    for (int i=0; i<ci.length; i++) {
      if (ci[i].getComponent() == null) {
        ActionListener[] al = ci[i].getActionListeners();
        for (int j=0; j<al.length; j++) {
          // Listeners are removed before the control itself, because removeActionListener asserts
          // that the control is still in the cache.
          removeActionListener(ci[i].getCaption(),al[j]);
        }
        removeControl(ci[i].getCaption());
      } else {
        removeControl(ci[i].getComponent());
      }
    }
  }
  
  /**
   * Add each ControlInfo to the display.
   */
  private void addControls(ControlInfo[] ci) {
    for (int i=0; i<ci.length; i++) {
      if (ci[i].getComponent() == null) {
        // The control has to be in the cache before its listeners are added, because
        // addActionListener asserts that it is present.
        addControl(ci[i].getCaption(),
            ci[i].getAnchorPoint(),ci[i].getRelativePosition());
        ActionListener[] al = ci[i].getActionListeners();
        for (int j=0; j<al.length; j++) {
          addActionListener(ci[i].getCaption(),al[j]);
        }
      } else {
        addControl(ci[i].getComponent(),
            ci[i].getAnchorPoint(),ci[i].getRelativePosition());
      }
    }
  }

  /**
   * Add a control for the specified component at the specified location.
   * Does nothing if the component has already been added.
   * @param aComponent the component to use as the button
   * @param anAnchorPoint the anchor point cannot be CENTER
   * @param aRelativePositioner the weight of this button against the others
   * @see com.lanladex.ta.aa.sequencer.ui.Control
   * @see #removeControl
   */
  public void addControl(Component aComponent, int anAnchorPoint, float aRelativePositioner) {
    // check for existing control
    if (mControlCache.containsKey(aComponent)) {
      // do nothing
      return;
    }
    // create and add
    Control c = new Control(aComponent,anAnchorPoint,aRelativePositioner);
    // The cache is keyed by both components and captions in the same table. A duplicate add is
    // ignored, so the anchor and weight from the later call are dropped.
    mButtons.addControl(c);
    // place in hashtable
    mControlCache.put(aComponent,c);
  }

  /**
   * Remove the specified component if it is in use.
   * @see #addControl
   */
  public void removeControl(Component aComponent) {
    Object obj = mControlCache.get(aComponent);
    if (obj == null) {
      // does not exist, do nothing
      return;
    }
    mButtons.removeControl((Control)obj);
    mControlCache.remove(aComponent);
  }

  /**
   * Set the specified component as hidden (invisible)
   * @see #addControl
   */
  public void hideControl(Component aComponent) {
    Object obj = mControlCache.get(aComponent);
    if (obj == null) {
      // does not exist, do nothing
      return;
    }
    Component c = ((Control)obj).getComponent();
    // Layout is refreshed only when the visibility actually changes.
    if (c.isVisible()) {
      c.setVisible(false);
      refreshView();
    }
  }

  /**
   * Set the specified component as visible
   * @see #addControl
   */
  public void showControl(Component aComponent) {
    Object obj = mControlCache.get(aComponent);
    if (obj == null) {
      // does not exist, do nothing
      return;
    }
    Component c = ((Control)obj).getComponent();
    if (!c.isVisible()) {
      c.setVisible(true);
      refreshView();
    }
  }

  /**
   * Display an alert message.  Assumes the user needs to see it, 
   * and may require confirmation.
   * 
   */
  public void displayAlert(String message) {
    // Alerts are also logged, unlike plain messages.
    RTWatchDog.println(message);
    mFooter.displayAlert(message);
  }
  
  /**
   * Display a message in the footer.  Does not alert or require confirmation.
   * Used for general information messages.
   */
  public void displayMessage(String message) {
    mFooter.displayMessage(message);
  }
  
  /**
   * Add a control for the default JButton implementation.
   * Does nothing if the caption is already being used.
   * @param aCaption the component to use as the button
   * @param anAnchorPoint the anchor point cannot be CENTER
   * @param aRelativePositioner the weight of this button against the others
   * @see com.lanladex.ta.aa.sequencer.ui.Control
   * @see #removeControl
   */
  public void addControl(String aCaption, int anAnchorPoint, float aRelativePositioner) {
    // check for existing control
    if (mControlCache.containsKey(aCaption)) {
      // do nothing
      return;
    }
    // create and add
    Control c = new Control(new JButton(aCaption),anAnchorPoint,aRelativePositioner);
    // Captions share the cache with component keys. A second add with the same caption keeps the
    // first button.
    mButtons.addControl(c);
    // place in hashtable
    mControlCache.put(aCaption,c);
  }

  /**
   * Remove the specified component if it is in use.
   * @see #addControl
   */
  public void removeControl(String aCaption) {
    Object obj = mControlCache.get(aCaption);
    if (obj == null) {
      // does not exist, do nothing
      return;
    }
    mButtons.removeControl((Control)obj);
    mControlCache.remove(aCaption);
  }

  /**
   * Set the specified component as hidden (invisible)
   * @see #addControl
   */
  public void hideControl(String aCaption) {
    Object obj = mControlCache.get(aCaption);
    if (obj == null) {
      // does not exist, do nothing
      return;
    }
    Component c = ((Control)obj).getComponent();
    // Layout is refreshed only when the visibility actually changes.
    if (c.isVisible()) {
      c.setVisible(false);
      refreshView();
    }
  }

  /**
   * Set the specified component as visible
   * @see #addControl
   */
  public void showControl(String aCaption) {
    Object obj = mControlCache.get(aCaption);
    if (obj == null) {
      // does not exist, do nothing
      return;
    }
    Component c = ((Control)obj).getComponent();
    if (!c.isVisible()) {
      c.setVisible(true);
      refreshView();
    }
  }

  /**
   * Add an ActionListener to the control that represents the specified command.
   * If the control does not exits, then nothing is done.
   */
  public void addActionListener(String aCommand, ActionListener aListener) {
    boolean bConExists = mControlCache.containsKey(aCommand);
    // Logs through the asserter when the command is unknown, then does nothing.
    RTWatchDog.asserter(bConExists,"Control " + aCommand + " is not present.");
    if (!bConExists) {
      return;
    }
    Control c = (Control)mControlCache.get(aCommand);
    c.addActionListener(aListener);
  }

  /**
   * Remove an ActionListener from the control that represents the specified command.
   * If the control does not exits, then nothing is done.
   */
  public void removeActionListener(String aCommand, ActionListener aListener) {
    boolean bConExists = mControlCache.containsKey(aCommand);
    RTWatchDog.asserter(bConExists,"Control " + aCommand + " is not present.");
    if (!bConExists) {
      return;
    }
    Control c = (Control)mControlCache.get(aCommand);
    c.removeActionListener(aListener);
  }
  
  /**
   * The header of the shell. Gives access to the (optional) sides.
   */
  public Header getHeader() {
    return mHeader;
  }
  
	////////////////
	// INNER CLASS

  /**
   * A JPanel that draws a training watermark in training mode.
   */
  class WatermarkPanel extends JPanel {
    /**
     * Overrode in order to draw the training watermark text.
     */
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      boolean inTrain = false;

      // With no application set, training mode is inferred from the ports: only equal ports mean
      // training. The defaults 6500 and 6700 differ, so the default is not training.
      if (mApplication == null) {
        int epicPort = TAAAResourceManager.getProperty("launchpad.epic.port", 6500);
        int trainPort = TAAAResourceManager.getProperty("launchpad.training.epic.port", 6700);
        inTrain = (epicPort == trainPort);
      } else {
        inTrain = mApplication.getTrainingMode();
      }
      
      if (inTrain) {/* Draw the watermark if we're in training mode. */
        // BOLD and ITALIC are separate bits, so adding them gives the same style as or-ing them.
        Font watermarkFont = new Font(getFont().getName(), Font.BOLD + Font.ITALIC, 36);
        g.setFont(watermarkFont);
        Color br = getBackground();
        Color bg = br.brighter();
        // The watermark colour is halfway between the background and its brighter shade, so the
        // text stays faint. A background of (200,200,200) brightens to (255,255,255) and gives
        // (227,227,227).
        Color watermarkColor = new Color((br.getRed() + bg.getRed()) / 2, (br.getGreen() + bg.getGreen()) / 2, (br.getBlue() + bg.getBlue()) / 2);
        g.setColor(watermarkColor);
        FontMetrics wmFontInfo = g.getFontMetrics();
        int nXStagger = wmFontInfo.stringWidth(TRAINING);
        int nYStagger = wmFontInfo.getMaxAscent();
        int nXSpace = nXStagger / 10;
        int nXIndex = 0;
        int nYIndex = 0;
        int nDrawAtX = 0;
        // Tiles the watermark over a fixed 500 by 500 pixel area, one row per line height. With a
        // text width of 120 the gap is 12, so odd rows start at -132 and step by 132 (-132, 0,
        // 132, ...), and even rows are shifted right by 60 (-72, 60, 192, ...) to stagger the
        // rows.
        for (nYIndex = 1; nYStagger * nYIndex < 500; nYIndex++) {
          nXIndex = -1;
          while (nDrawAtX < 500) {
            if (nYIndex % 2 == 1) {
              nDrawAtX = ((nXStagger + nXSpace) * nXIndex);
            } else {
              nDrawAtX = ((nXStagger + nXSpace) * nXIndex) + (nXStagger / 2);
            }
            g.drawString(TRAINING, nDrawAtX, nYStagger * nYIndex);
            nXIndex++;
          }
          // Must be reset, or the while loop would not run for any row after the first.
          nDrawAtX = 0;
        }
      }
    }
  }
}
