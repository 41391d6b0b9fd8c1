package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.sequencer.interfaces.ControlInfo;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Holds metadata about a control to be installed in the UI
 */
public class DefaultControlInfo 
	implements ControlInfo
{
	public static final String RCS_HEADER = "$Header:   //vcs-server.example/vcs/vcs/distarch/ta/aa/sequencer/bl/DefaultControlInfo.java_v   1.1   09 Nov 1998 17:11:34   usr02  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

	private Component mComponent;
	private String mCaption;
	private int mnAnchor;
	private float mfRelative;
	private Vector mActionListeners = new Vector();

	/**
	 * Construct a default control from a caption
	 */
	public DefaultControlInfo(String aCaption, int anAnchor, float afRelative) {
		// A caption-built control leaves the component null, and a component-built one leaves the
		// caption null.
		mCaption = aCaption;
		mnAnchor = anAnchor;
		mfRelative = afRelative;
	}
	/**
	 * Construct a default control from a component
	 */
	public DefaultControlInfo(Component aComponent, int anAnchor, float afRelative) {
		mComponent = aComponent;
		mnAnchor = anAnchor;
		mfRelative = afRelative;
	}

	/**
	 * Get the Component
	 */
	public Component getComponent() {
		return mComponent;
	}
	/**
	 * Get the Component caption
	 */
	public String getCaption() {
		return mCaption;
	}
	/**
	 * Get the Component anchor
	 */
	public int getAnchorPoint() {
		return mnAnchor;
	}
	/**
	 * Get the  position relative to the anchor.
	 */
	public float getRelativePosition() {
		return mfRelative;
	}
	/**
	 * Install an ActionListener
	 */
	public void addActionListener(ActionListener aListener) {
		// Duplicates are kept, and removeActionListener drops only the first match.
		mActionListeners.addElement(aListener);
	}
	/**
	 * Remove the ActionListener
	 */
	public void removeActionListener(ActionListener aListener) {
		mActionListeners.removeElement(aListener);
	}
	/**
	 * Return all ActionListeners.
	 */
	public ActionListener[] getActionListeners() {
		// Returns a new array in the order the listeners were added; changing the array does not
		// change the registered listeners.
		ActionListener[] al = new ActionListener[mActionListeners.size()];
		for(int i = 0; i < mActionListeners.size(); i++) {
			al[i] = (ActionListener)mActionListeners.elementAt(i);
		}
		return al;
	}

}
