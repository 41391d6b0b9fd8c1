package com.lanladex.ta.aa.sequencer.bl;

import com.lanladex.ta.aa.interfaces.launchpad.Application;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * Interface Shell declares methods to assemble and navigate within an
 * application.
 *
 *
 */
public interface Shell
{
	/**
	 * LEFT, CENTER and RIGHT (0, 1, 2) are the anchor values addControl accepts. Controls come in
	 * two families: keyed by Component, and keyed by caption String. A control must be removed,
	 * hidden, shown or wired with the same kind of key it was added with. ShellClient calls these
	 * only while getCurrentPage() returns that client itself, compared by identity, and keeps its
	 * own record of the rest. displayAlert carries the messages SecurityVetoMoveListener shows
	 * when a move is refused. Action listeners are addressed by the caption-style action command,
	 * not by Component.
	 */
	String RCS_HEADER	=  "$Header:   //cpntad04/vcs/vcs/distarch/ta/aa/sequencer/bl/Shell.java_v   1.7   08 Jun 1999 08:41:14   jem03  $";
	String RCS_REVISION	=  "$Revision:   1.7  $";

	/**
	 * position LEFT
	 */
	int LEFT = 0;

	/**
	 * position CENTER
	 */
	int CENTER = 1;

	/**
	 * position RIGHT
	 */
	int RIGHT = 2;

	/**
	 * <code>setApplication</code> associates an Application instance
	 * with the Shell.
	 *
	 */
	public void setApplication(Application aApplication);

	/**
	 * refreshView is a behavior which allows the interface to
	 * to re-display itself.  It might be used to update UI content
	 * when the content is updated behind-the-scenes.
	 */
	public void refreshView();


	/**
	 * <code>setProgressBounds</code> initializes the bounded range
	 * (<code>progress bar</code>) associated with the shell.
	 *
	 * @param aMin the minimum value
	 * @param aMax the maximum value
	 */
	public void setProgressBounds(int aMin, int aMax);

	/**
	 * <code>showProgress</code> displays the progress bar associated
	 * with the shell, and sets it to a given value.
	 *
	 * @param aValue the value to which to set the progress bar's
	 * value
	 * @see #setProgressBounds
	 */
	public void showProgress(int aValue);

	/**
	 * <code>hideProgress</code> removes the progress bar associated
	 * with the shell.
	 */
	public void hideProgress();


	/**
	 * <code>addControl</code> sets a control in the shell.
	 *
	 * @param aComponent the control to add to the shell
	 * @param anAnchorPoint one of the static <code>LEFT,
	 * CENTER</code>, and <code>RIGHT</code> shell-locales, wherein
	 * the <code>Component</code> is to be positioned
	 * @param aRelativePositioner a <code>float</code> which
	 * expresses the position of the Component relative to other controls.
	 */
	public void addControl(Component aComponent,
					int anAnchorPoint, float aRelativePositioner);

	/**
	 * <code>removeControl</code> disassociates a control from the shell.
	 *
	 * @param aComponent the control to remove from the shell
	 */
	public void removeControl(Component aComponent);

	/**
	 * <code>hideControl</code> hides a control
	 * that has been associated with the shell.
	 *
	 * @param aComponent the control to hide in the shell
	 */
	public void hideControl(Component aComponent);

	/**
	 * <code>showControl</code> shows a control
	 * that has been associated with the shell.
	 *
	 * @param aComponent the control to show in the shell
	 */
	public void showControl(Component aComponent);

	/**
	 * <code>displayAlert</code> presents an indication of an error.
	 *
	 * @param aMessage the String to be displayed
	 */
	public void displayAlert(String aMessage);

	/**
	 * <code>displayMessage</code> puts a String to the shell's message component.
	 *
	 * @param aMessage the String to be displayed
	 */
	public void displayMessage(String aMessage);

	/**
	 * <code>getMessageComponent</code> returns the <code>Component</code> on which
	 * displayMessage displays.
	 *
	 * @see #displayMessage
	 */
	public Component getMessageComponent();


	/**
	 * <code>setInfoComponent</code> sets the info component which
	 * is returned by <code>getInfoComponent</code>.
	 *
	 * @see #getInfoComponent
	 */
	public void setInfoComponent(Component aComponent);


	/**
	 * <code>getInfoComponent</code> returns the info
	 * <code>Component</code>, if any.
	 */
	public Component getInfoComponent();

	/**
         * install a Control for which a name is desired.
         */
	public void addControl(String aCaption, int anAnchorPoint, float aRelativePositioner);

	/**
	 * <code>removeControl</code> disassociates a control from the shell.
	 *
	 * @param aCaption the name of the control to remove from the shell. To be used if control
        *                was constructed with a caption.
	 */
	public void removeControl(String aCaption);

	/**
	 * <code>hideControl</code> hide a control that has been associated with the shell.
	 * To be used if control was constructed with a caption.
	 *
	 * @param aCaption the name of the control to hide in the shell.
	 */
	public void hideControl(String aCaption);

	/**
	 * <code>showControl</code> show a control
	 * that has been associated with the shell.
	 *
	 * @param aCaption the name of the control to show in the shell.
	 */
	public void showControl(String aCaption);

	/**
	 * <code>addActionListener</code> adds an ActionListener to the given component.
	 */
	public void addActionListener(String aActionCommand, ActionListener aListener);

	/**
	 * <code>removeActionListener</code> removes an ActionListener from the given component.
	 */
	public void removeActionListener(String aActionCommand, ActionListener aListener);

	/**
	 * <code>setCurrentPage</code> sets the current page.
	 */
	public void setCurrentPage(Page aPage);

	/**
	 * <code>getCurrentPage</code> gets the current page.
	 */
	public Page getCurrentPage();

	/**
	 * <code>showWait</code> displays a wait symbol.
	 */
	public void showWait();

	/**
	 * <code>hideWait</code> hides the wait symbol.
	 */
	public void hideWait();

	/**
	 * <code>getHeader</code> retrieves the header component if any.
	 */
	public Header getHeader();
}
