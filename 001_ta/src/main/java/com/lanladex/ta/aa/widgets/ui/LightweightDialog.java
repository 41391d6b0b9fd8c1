package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.widgets.utils.UIUtilities;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A class for creating lightweight modal dialogs. This class creates a true modal dialog with an event queue
 * underneath the modality in the system queue. It does this by dispatching events to their respective components
 * until the lightweight dialog is no longer visible.
 */
public class LightweightDialog extends JWindow implements PropertyChangeListener {

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/LightweightDialog.java_v   1.4   14 Nov 2000 11:30:40   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.4  $";

	public static final String PROCESSING_PROPERTY = "isViewProcessing";

	private boolean m_bProcessingFlag = false;

	private JComponent m_theView = null;

	private JComponent m_theParent = null;

	private boolean m_bModal = false;

	private boolean m_bSuspended = false;

	private static Stack suspendedDialogs = new Stack();
	private static Object lockObject = new Object();
	private static LightweightDialog currentDialog = null;

	private static EventQueue theQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

	private static Border m_ldBorder = new CompoundBorder(
		new BevelBorder(
			BevelBorder.RAISED, 
			UIManager.getColor("control"), 
			UIManager.getColor("controlHighlight"), 
			Color.black, 
			UIManager.getColor("controlShadow")), 
		BorderFactory.createLineBorder(UIManager.getColor("control"), 1));


	/**
	 * Creates a new lightweight dialog 
	 *
	 * @param view	  The view that is to be placed inside the dialog
	 * @param parent  The parent of the dialog
	 * @param title	  The title of the dialog
	 * @param bModal  Whether the dialog is modal or not
	 */
	public LightweightDialog(JComponent view, JComponent parent, String title, boolean bModal) {
		// The owner is the parent's top-level frame, so the dialog stays tied to that frame's
		// window.
		super(UIUtilities.getTopLevelFrame(parent));

		m_bModal = bModal;
		if (title == null) {
			title = "";
		}
		setName(title);

		m_theView = view;
		m_theParent = parent;

		// Registered so propertyChange can hide the dialog; dispose removes this listener again.
		view.addPropertyChangeListener(this);

		createViewPane(view, title);

		pack();

		UIUtilities.centerInScreen(this);
	}

	/**
	 * Creates the view pane
	 */
	void createViewPane(JComponent view, String title) {
		JPanel viewPane = new JPanel(new BorderLayout());

		viewPane.setOpaque(true);
		viewPane.setBorder(m_ldBorder);

		if (!title.equals("")) {
			JLabel titleLabel = new JLabel(title, SwingConstants.CENTER);
			titleLabel.setOpaque(true);
			titleLabel.setBackground(UIManager.getColor("activeCaption"));
			titleLabel.setForeground(UIManager.getColor("activeCaptionText"));
			viewPane.add(titleLabel, BorderLayout.NORTH);
		}

		viewPane.add(view, BorderLayout.CENTER);

		setContentPane(viewPane);
	}

	/**
	 * Hides the dialog when the view's "value" or "inputValue" property changes
	 * while the dialog is visible.
	 *
	 * @param evt	Event that contains the name, object, and new value
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		/*
		 * Get the object in which the property change occured
		 */
		Object srcObject = evt.getSource();
		// Only changes from our own view count, and only while shown; hiding goes through
		// setVisible(false), which either stops the modal loop or disposes.
		if ((isVisible()) && srcObject == m_theView) {
			String name = evt.getPropertyName();
			if (name.equals("value") || name.equals("inputValue")) {
				setVisible(false);
			}
		}
	}

	// --------------------------------------------------------------------------------------------
	// this method wraps around the superclass setVisible(flag) and provides our own behavior when
	// the dialog is shown or made invisible.
	//
	public void setVisible(boolean flag) {
		// Returning on no change keeps startModal from being entered twice and stopModal or
		// dispose from running twice.
		if (flag == isVisible()) {
			return;
		}

		RTWatchDog.println(toString()+".setVisible("+flag+")");

		super.setVisible(flag);

		if (!flag) {
			super.setVisible(flag);
			if (m_bModal) {
				stopModal();
			}
			else {
				dispose();
			}
		}
		else {
			super.setVisible(flag);
			// For a modal dialog this call blocks inside startModal until the dialog is hidden and
			// no longer suspended.
			if (m_bModal) {
				toFront();
				startModal();
				// Modal dialogs are disposed once the loop ends, holding no lock on this window:
				// Window.dispose waits for the event thread, which may need this window's lock.
				dispose();
			}
		}
	}

	// --------------------------------------------------------------------------------------------
	// this method is used by our class to start the queue processing
	//
	protected void startModal() {

		// Suspending first makes this the current dialog and pushes any dialog already shown, so
		// nested modal dialogs resume in reverse order.
		suspend();

		UIUtilities.disable(m_theParent);

		try {
			RTWatchDog.println("LWD called from: "+Thread.currentThread().getClass().getName());
			// On the event dispatch thread we cannot wait, because that thread delivers the events
			// that close the dialog; instead it pumps the system queue itself.
			if (Thread.currentThread().getClass().getName().endsWith("EventDispatchThread") ||
				Thread.currentThread().getName().endsWith("EventDispatchThread")) {
				// The loop also runs while suspended: a nested dialog's own loop runs inside one
				// of the dispatch calls below, and this one continues once that returns.
				while (isVisible() || isSuspended()) {
					if(!isEnabled()) setEnabled(true);
					toFront();
					// Blocks until an event arrives; an interrupt leaves through the catch below.
					AWTEvent current = theQueue.getNextEvent();
					//
					// Dispatch the event the way EventQueue does; exceptions are logged and the loop goes on.
					//
					Object src = current.getSource();
					try {
						// ActiveEvents, including LWEvent, dispatch themselves before any
						// source-based dispatch.
						if (current instanceof ActiveEvent) {
							((ActiveEvent)current).dispatch();
						} else if (src instanceof Component) {
							((Component)src).dispatchEvent(current);
						} else if (src instanceof MenuComponent) {
							((MenuComponent)src).dispatchEvent(current);
						} else {
							System.err.println("unable to dispatch event: "+current);
						}
					} catch (Exception e) {
						RTWatchDog.printStackTrace(e);
					}
				}
			}
			else {
				// Off the dispatch thread the caller waits on this monitor; wait releases it so
				// stopModal can run and notifyAll. The pumping branch above holds no lock, so the
				// real event thread can still paint and lock this window meanwhile.
				synchronized (this) {
				while (isVisible() || isSuspended()) {
					if (!isSuspended()) {
						if(!isEnabled()) setEnabled(true);
						toFront();
					}
					else {
						// A suspended dialog stays disabled until resumed.
						if (isEnabled()) setEnabled(false);
					}
					wait();
				}
				}
			}
		}
		catch(InterruptedException ex) {}
	}

	// --------------------------------------------------------------------------------------------
	// this method is used by our class to stop the queue processing
	//
	protected synchronized void stopModal() {
		// Re-enables the parent disabled by startModal.
		UIUtilities.enable(m_theParent);
		notifyAll();
	}

	// --------------------------------------------------------------------------------------------
	// Since we're the dialog, let's make sure we get rid of the object
	//
	public void dispose() {
		//
		// remove the view from below our pane & stop listening to it
		//
		getContentPane().remove(m_theView);
		m_theView.removePropertyChangeListener(this);

		super.dispose();

		//
		// resume the previous dialog and bring the parent frame to the front
		//
		if (m_bModal) {
			resume();
		}
		// Posted rather than called, so the frame comes forward only when the queue, or an outer
		// modal loop, reaches this event.
		theQueue.postEvent(new LWEvent (UIUtilities.getTopLevelFrame(m_theParent)));
	}


	/**
	 * Queries whether this lightweight dialog is being superseded by another
	 * lightweight dialog
	 */
	public boolean isSuspended() {
		return m_bSuspended;
	}

	/**
	 * Suspends the currently visible lightweight dialog
	 */
	private synchronized void suspend() {
		/*
		 * Get the currently-active dialog and suspend it
		 */
		LightweightDialog ldCurrent = getCurrentDialog();
		// With no current dialog nothing is pushed, so the stack holds only outer, suspended
		// dialogs.
		if (ldCurrent != null) {
			ldCurrent.m_bSuspended = true;
			/*
			 * Now, push this dialog onto the suspended stack
			 */
			suspendedDialogs.push(ldCurrent);
		}
		/*
		 * Make this dialog the current dialog
		 */
		setCurrentDialog(this);
		// An event with no frame does nothing when dispatched but makes a loop blocked in
		// getNextEvent return and re-test its condition.
		theQueue.postEvent(new LWEvent(null));
	}

	/**
	 * Resumes the top-most suspended lightweigth dialog
	 */
	private synchronized void resume() {
		// An empty stack means no outer dialog remains, so no dialog is current.
		if (!suspendedDialogs.empty()) {
			LightweightDialog ldTop = (LightweightDialog)suspendedDialogs.pop();
			ldTop.m_bSuspended = false;
			setCurrentDialog(ldTop);
		}
		else {
			setCurrentDialog(null);
		}
		theQueue.postEvent(new LWEvent(null));
	}



	/**
	 * Sets the current dialog, ensuring nothing else has this value
	 */
	private static void setCurrentDialog(LightweightDialog ldCurrent) {
		// currentDialog is shared by all instances, whose synchronized methods lock different
		// monitors, so a static lock guards it.
		synchronized(lockObject) {
			currentDialog = ldCurrent;
		}
	}

	/**
	 * Returns the current dialog
	 */
	private LightweightDialog getCurrentDialog() {
		LightweightDialog ldCurrent = null;
		synchronized(lockObject) {
			ldCurrent = currentDialog;
		}
		return ldCurrent;
	}

	/**
	 * Returns a string representation suitable for logging
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName()).append('[').append(RCS_REVISION).append(',');
		buff.append(getName());
		buff.append(",Supsended=").append(m_bSuspended);
		buff.append(']');
		return buff.toString();
	}

	public void finalize() throws Throwable {
		RTWatchDog.println("finalizing : "+toString());
		super.finalize();
	}



	/**
	 * Event that brings the given frame to the front when dispatched, if it is enabled.
	 */
	class LWEvent extends AWTEvent implements ActiveEvent {
		Frame parent = null;
		
		public LWEvent(Frame parent) {
			// The posting thread is the source, since AWTEvent needs a non-null source.
			super(Thread.currentThread(), 0);
			this.parent = parent;
		}
		
		public void dispatch() {
			// Skipped for a null frame, or while the frame is disabled by another modal dialog.
			if (parent != null && parent.isEnabled()) {
				parent.toFront();				
			}
		}
	}


}
