/*
 * Shows an ApplLogException in a modal dialog whose title, button labels and closing message are
 * read from a locale-bound resource manager. The four-argument constructor builds everything in a
 * fixed order: setupMessage builds the summary text, the button panel goes south, the message
 * panel goes in the center, and then the dialog is packed, centered and shown. The OK button
 * disposes the dialog and notifies the abort listener. The Trace toggle swaps the text area
 * between the summary and the summary plus trace, and sets a flag so the scrollbar listener
 * returns the view to the top. localeChanged re-reads the strings for the title, the buttons and
 * the bottom message.
 */
package com.lanladex.ta.aa.appllog.ui;

import com.lanladex.ta.aa.appllog.bl.ApplLogException;
import com.lanladex.ta.aa.interfaces.appllog.AbortListener;
import com.lanladex.ta.aa.interfaces.resources.LocaleChangeListener;
import com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager;
import com.lanladex.ta.aa.resources.LocaleChangeEvent;
import com.lanladex.ta.aa.resources.LocaleManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/** <code>ApplLogExceptionDialog<code> class file is the dialog for displaying exception for appllog.
 * @see com.lanladex.ta.aa.appllog.bl.ApplLogException
 */
public class ApplLogExceptionDialog extends JDialog implements ActionListener, AdjustmentListener, LocaleChangeListener
{
	// revision control strings
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/appllog/ui/ApplLogExceptionDialog.java_v   1.6   13 Nov 2000 16:10:20   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.6  $";

    /**
     * Notified after OK closes the dialog; it is null when the dialog is built without one, and
     * then OK only disposes.
     */
    AbortListener m_abortListener;
    ApplLogException m_exception;
    JTextArea m_msgTextArea;
    JPanel m_buttonPanel;
    JPanel m_messagePanel;
    /**
     * Summary built by setupMessage; it is the base text of the text area in both trace states.
     */
    String m_regularMessage;
    JToggleButton m_traceButton;
    JButton m_okButton;
    MultiLinePanel m_topMultiLabel;
    MultiLinePanel m_bottomMultiLabel;
    JLabel m_alertIcon;
    JScrollPane m_messageArea;
    /**
     * Set when Trace replaces the text, and cleared by adjustmentValueChanged once it has scrolled
     * back to the top.
     */
    boolean resetScrollbar = false;
    // by default we will be using host default locale
    Locale localeset = null;
    
    /** Constructs a new modal <code>ApplLogExceptionDialog<code> using
     * the default.locale.
     * @param parentFrame the parent frame
     * @param ex the <code>ApplLogException<code> object
     * @see com.lanladex.ta.aa.appllog.bl.ApplLogException
     * @see com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager
     */
    public ApplLogExceptionDialog(Component parentFrame, ApplLogException ex) {
        // Delegates with no abort listener, so pressing OK only closes the dialog.
        this(parentFrame, ex, (AbortListener)null);
    }

    /** Constructs a new modal <code>ApplLogExceptionDialog<code> using
     * the specified abort listener and the default.locale.
     * @param parent the parent component
     * @param ex the <code>ApplLogException<code> object
     * @param abortListener the abort listener that is notified if the user presses the ok button
     * @see com.lanladex.ta.aa.appllog.bl.ApplLogException
     * @see com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager
     * @see com.lanladex.ta.aa.interfaces.appllog.AbortListener
     */
    public ApplLogExceptionDialog(Component parent, ApplLogException ex, AbortListener abortListener) {
        this(parent, ex, abortListener, LocaleManager.getHostDefaultLocale());
            // Runs only after the delegated constructor returns, which, because the dialog is
            // modal and shown there, is after it has closed; the delegate has already stored the
            // same locale.
            localeset = LocaleManager.getHostDefaultLocale();
    }

    /** Constructs a new modal <code>ApplLogExceptionDialog<code> using
     * the specified abort listener and locale.
     * @param parent the parent component
     * @param ex the <code>ApplLogException<code> object
     * @param abortListener the abort listener that is notified if the user presses the ok button
     * @param locale the locale to be used by the exception dialog
     * @see com.lanladex.ta.aa.appllog.bl.ApplLogException
     * @see com.lanladex.ta.aa.plaf.ui.BasicUiPlafResourceManager
     * @see com.lanladex.ta.aa.interfaces.appllog.AbortListener
     */
    public ApplLogExceptionDialog(Component parent, ApplLogException ex, AbortListener abortListener, Locale locale) {
        // The owner is the nearest enclosing Frame of parent, or null if there is none.
        super(findParentFrame(parent), true);
        localeset = locale;
        m_exception = ex;
        m_abortListener = abortListener;

        getContentPane().setLayout(new BorderLayout());
        BasicUiPlafResourceManager resourceManager = BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(locale);
        // The title is the localized category text followed by the message number, so 'W' with
        // number 42 gives the warning text plus "42"; any indicator other than M, W or F leaves
        // the title unset.
        switch (m_exception.getEvntTypInd()) {
            case 'M':
            {
                setTitle(resourceManager.getString("MessageText") + m_exception.getMsgNbr());
                break;
            }
            case 'W':
            {
                setTitle(resourceManager.getString("WarningErrorText") + m_exception.getMsgNbr());
                break;
            }
            case 'F':
            {
                setTitle(resourceManager.getString("FatalErrorText") + m_exception.getMsgNbr());
                break;
            }
        }
        // Must run before setupMessagePanel, because createMessageArea appends m_regularMessage to
        // the text area.
        setupMessage();
        setupButtonPanel();
        setupMessagePanel();
        setResizable(true);
        // pack uses the overridden getPreferredSize below, so the size is two thirds of the
        // screen, and screenCenter has to come after pack to read that final size.
        pack();
        screenCenter();
        // The dialog is modal, so this call blocks the caller until the dialog is disposed.
        show();
    }

    /**
     * Climbs getParent until it reaches a Frame or null; a null start returns null.
     */
    private static Frame findParentFrame(Component c) {
        Component parent;

        parent = c;
        while (parent != null && !(parent instanceof Frame)) {
            parent = parent.getParent();
        }
        return (Frame)parent;
    }

    /**
     * The size is fixed, whatever the content: two thirds of each screen dimension with integer
     * division, so 1920x1080 gives 1280x720. The message panels also derive their wrap width from
     * this.
     */
    public Dimension getPreferredSize() {
        Dimension screenDim = getToolkit().getScreenSize();
        screenDim.width = 2 * screenDim.width / 3;
        screenDim.height = 2 * screenDim.height / 3;
        return screenDim;
    }

    private void setupButtonPanel() {
        Dimension d;
        Font fatButtonFont = new Font("Dialog", Font.BOLD, 16);

        m_buttonPanel = new JPanel();
        BasicUiPlafResourceManager resourceManager = BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(localeset);

        m_okButton = new JButton(resourceManager.getString("OkButtonText"));
        // actionPerformed compares these action commands, not the localized labels, so relabelling
        // in localeChanged does not change dispatch.
        m_okButton.setActionCommand("OK");
        m_okButton.setFont(fatButtonFont);
        d = m_okButton.getPreferredSize();
        // Widens the natural size by 115 pixels; because the preferred size is now set explicitly,
        // later label changes keep this size.
        d.width += 115;
        m_okButton.setPreferredSize(d);   // really fat Ok button
        m_traceButton = new JToggleButton(resourceManager.getString("TraceButtonText"));
        m_traceButton.setActionCommand("Trace");
        m_traceButton.setFont(fatButtonFont);
        d = m_traceButton.getPreferredSize();
        d.width += 115;
        m_traceButton.setPreferredSize(d);   // really fat Trace button
        // add buttons to the button panel
        m_buttonPanel.add(m_okButton);
        m_okButton.addActionListener(this);
        m_buttonPanel.add(m_traceButton);
        m_traceButton.addActionListener(this);
        // and put it all in the dialog window
        getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * The icon sits west, the exception message north, the localized call-and-report text south
     * and the scrolling details in the center, so the text area takes any extra space when the
     * dialog is resized.
     */
    private void setupMessagePanel() {
        m_messagePanel = new JPanel(new BorderLayout());
        m_messagePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        // stick the alert icon west of center
        m_messagePanel.add(createAlertIcon(), BorderLayout.WEST);
        // top message in the north
        m_messagePanel.add(createTopMessageLine(), BorderLayout.NORTH);
        // and the bottom message in the south
        m_messagePanel.add(createBottomMessageLine(), BorderLayout.SOUTH);
        // and any trace message in the center
        m_messagePanel.add(createMessageArea(), BorderLayout.CENTER);
        getContentPane().add(m_messagePanel, BorderLayout.CENTER);
    }

    private JLabel createAlertIcon() {
        m_alertIcon = new JLabel(new StopIcon());
        m_alertIcon.setBorder(new EmptyBorder(5, 5, 5, 5));
        // Top-left alignment keeps the icon in the upper corner of the west cell as the panel
        // grows taller.
        m_alertIcon.setHorizontalAlignment(SwingConstants.LEFT);
        m_alertIcon.setVerticalAlignment(SwingConstants.TOP);
        return m_alertIcon;
    }
    private MultiLinePanel createTopMessageLine() {
        Dimension d = getPreferredSize();
        // Wraps the exception message at the dialog's preferred width less 20 pixels, so a
        // 1280-pixel dialog wraps at 1260.
        m_topMultiLabel = new MultiLinePanel(m_exception.getMessage(), new Font("Dialog", Font.PLAIN, 16), d.width - 20);
        return m_topMultiLabel;
    }

    private MultiLinePanel createBottomMessageLine() {
        Dimension d = getPreferredSize();
        BasicUiPlafResourceManager resourceManager = BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(localeset);
        m_bottomMultiLabel = new MultiLinePanel(resourceManager.getString("PleaseCallAndReportMessage"), new Font("Dialog", Font.BOLD, 20), d.width - 20);
        return m_bottomMultiLabel;
    }

    private JScrollPane createMessageArea() {
        m_msgTextArea = new JTextArea();
        m_msgTextArea.setEditable(false);
        m_msgTextArea.setFont(new Font("Dialog", Font.BOLD, 14));
        m_msgTextArea.append(m_regularMessage);
        m_messageArea = new JScrollPane(m_msgTextArea);
        m_messageArea.setViewportBorder(new BevelBorder(4));
        // Lets adjustmentValueChanged see vertical scroll changes, so it can reset the view after
        // the text is swapped.
        m_messageArea.getVerticalScrollBar().addAdjustmentListener(this);
        return m_messageArea;
    }
    private void setupMessage() {
        // Five labelled lines followed by a blank line; the blank line separates the summary from
        // the trace that actionPerformed appends.
        m_regularMessage = "Class: " + m_exception.getModID() + "\n" + "Method: " + m_exception.getFuncID() + "\n" + "Line: " + m_exception.getCallerLine() + "\n" + "Program ID: " + m_exception.getProgramID() + "\n" + "Subsystem Code: " + m_exception.getSubsystemCode() + "\n" + "\n";
    }

    private void screenCenter() {
        Dimension screenDim = getToolkit().getScreenSize();
        Dimension dim = getSize();
        // Places the top-left corner at half the leftover space, so a 1280-wide dialog on a
        // 1920-wide screen gets x = 320.
        setLocation((screenDim.width - dim.width) / 2, (screenDim.height - dim.height) / 2);
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // The dialog is disposed before the listener is called, so the listener receives an
        // already closed dialog as its argument.
        if (cmd.equals("OK")) {
            dispose();
            if (m_abortListener != null) {
                m_abortListener.abortRequested(this);
            }
        } else if (cmd.equals("Trace")) {
            // The selected state after the click decides the text: selected shows the summary,
            // then the trace and a blank line; deselected restores the summary alone.
            if (m_traceButton.isSelected()) {
                String traceMessage = m_regularMessage + m_exception.getTrace() + "\n" + "\n";
                m_msgTextArea.setText(traceMessage);
            } else {
                m_msgTextArea.setText(m_regularMessage);
            }
            // Arms a one-time reset: the next scrollbar adjustment with a non-zero value is set
            // back to 0, so the view shows the start of the new text.
            resetScrollbar = true;
            m_msgTextArea.revalidate();
        }
    }

    public void adjustmentValueChanged(AdjustmentEvent evt) {
        // Adjustments at 0 leave the flag armed for a later event. Calling setValue(0) fires
        // another adjustment, and the cleared flag makes the listener ignore it.
        if ( resetScrollbar  &&  evt.getValue() != 0 ) {
            resetScrollbar = false;
            if ( evt.getValue() != 0 ) {
                ((JScrollBar)evt.getSource()).setValue(0);
            }
        }
    }

	// refresh the locale specific context
	public void localeChanged(LocaleChangeEvent e) {
		// The lookup uses the stored localeset, not a locale taken from the event.
		BasicUiPlafResourceManager resourceManager = BasicUiPlafResourceManager.getDefaultUiPlafResourceManager(localeset);
        switch (m_exception.getEvntTypInd()) {
            case 'M':
            {
                setTitle(resourceManager.getString("MessageText") + m_exception.getMsgNbr());
                break;
            }
            case 'W':
            {
                setTitle(resourceManager.getString("WarningErrorText") + m_exception.getMsgNbr());
                break;
            }
            case 'F':
            {
                setTitle(resourceManager.getString("FatalErrorText") + m_exception.getMsgNbr());
                break;
            }
        }

        m_okButton.setText(resourceManager.getString("OkButtonText"));
        m_traceButton.setText(resourceManager.getString("TraceButtonText"));
        // Replaces the bottom message panel so the text is wrapped again in the new language at
        // the same width.
        m_messagePanel.remove(m_bottomMultiLabel);
        Dimension d = getPreferredSize();
        m_bottomMultiLabel = new MultiLinePanel(resourceManager.getString("PleaseCallAndReportMessage"), new Font("Dialog", Font.BOLD, 20), d.width - 20);
        // createBottomMessageLine builds the panel added here and also reassigns
        // m_bottomMultiLabel, so the next locale change removes this one.
        m_messagePanel.add(createBottomMessageLine(), BorderLayout.SOUTH);
	}

}
