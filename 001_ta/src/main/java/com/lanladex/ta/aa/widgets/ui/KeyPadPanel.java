/*
 * Renders an on-screen numeric keypad of digits, sign, point, space and editing keys, and turns
 * each click into a synthetic KeyEvent sent to a chosen text component. getKeypad places the keys
 * on an 8 by 5 grid with widths picked per key. actionPerformed builds an event using a static
 * modifier mask and dispatches it, then reset clears the shift state and the mask. The shared
 * instance comes from getKeypadInstance, and setEntryField chooses the target.
 */
package com.lanladex.ta.aa.widgets.ui;

import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.widgets.utils.EGConstraint;
import com.lanladex.ta.aa.widgets.utils.ExtendedGridLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class KeyPadPanel extends JPanel
	implements ActionListener {

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/KeyPadPanel.java_v   1.2   08 Feb 2001 12:59:06   kdev  $";
	public static final String RCS_REVISION = "$Revision:   1.2  $";

	static Font defaultCharFont = new Font("Dialog", Font.BOLD, 16);
	static Font defaultKeyTextFont = new Font("Dialog", Font.BOLD, 12);
	static Border defaultBorder = new BevelBorder(BevelBorder.RAISED);

	// determines if we're a full kb, or just a numeric keypad subset.
	private boolean isFullKeyboard = false;
	/**
	 * All keypad keys in table order; the keypad builds no toggle keys, so capsLock and the toggle
	 * arrays stay null.
	 */
	private Key[] keyboardKeys = null;
	private Key[] keysToDisable = null;

	private ToggleKey capsLock;


	private ToggleKey[] shiftKeys = null;
	private ToggleKey[] ctrlKeys = null;
	private ToggleKey[] altKeys = null;

	/**
	 * Static mask shared by every instance, read when an event is built and set to 0 by reset.
	 */
	static int modifiers;
	/**
	 * Target for every dispatched event; the default JTextField is never added to a container, so
	 * setEntryField must be called first.
	 */
	private JTextComponent entryField;
	private String closeValue = "";

	/**
	 * Filled on the first getKeypadInstance call and reused after.
	 */
	private static KeyPadPanel theKeypadInstance;

    private KeyPadPanel() {
		super();
   		RTWatchDog.ctor(this);
		setBorder(new EmptyBorder(5, 5, 5, 5));
		// false makes reset skip the toggle arrays, which the keypad never creates.
		isFullKeyboard = false;
		entryField = new JTextField();
		add(getKeypad());
	}

	/**
	 * Passes default focus on to the entry field.
	 */
	public boolean requestDefaultFocus () {
		entryField.grabFocus();
		return true;
	}
	
	public boolean isFocusTraversable() {
		return false;
	}

	public JPanel getKeypad() {
		// arrow icon directions: 2 = right, 3 = left
		Key[] keys = new Key[] {
			new Key('7', '7', 0, 0),
			new Key('8', '8', 1, 0),
			new Key('9', '9', 2, 0),
			new Key("Bksp", KeyEvent.VK_BACK_SPACE, 4, 0),
			new Key("Del", KeyEvent.VK_DELETE, 6, 0),

			new Key('4', '4', 0, 1),
			new Key('5', '5', 1, 1),
			new Key('6', '6', 2, 1),
			new Key("Home", KeyEvent.VK_HOME, 4, 1),
			new Key("End", KeyEvent.VK_END, 6, 1),

			new Key('1', '1', 0, 2),
			new Key('2', '2', 1, 2),
			new Key('3', '3', 2, 2),
			new Key('0', '0', 0, 3),
			new Key('.', '.', 2, 3),
			new Key('+', '+', 4, 3),
			new Key('-', '-', 6, 3),

			new Key(' ', ' ', 0, 4),
			new Key(ArrowIcon.getArrowIcon(ArrowIcon.LEFT), KeyEvent.VK_LEFT, 4, 4),
			new Key(ArrowIcon.getArrowIcon(ArrowIcon.RIGHT), KeyEvent.VK_RIGHT, 6, 4),
		};
		keyboardKeys = keys;
		// 8 columns fit the widest keys: named keys at column 6 span two, ending at column 7.
		ExtendedGridLayout manager = new ExtendedGridLayout(8, 5, Key.defaultSize);
		JPanel keyboard = new JPanel(manager);
		keyboard.setOpaque(true);
		keyboard.setBorder(new EmptyBorder(5, 0, 5, 0));
		EGConstraint egc = new EGConstraint();
		for (int i=0; i < keyboardKeys.length; i++) {
			Key key = keyboardKeys[i];
			// egc is reused, so it is set back to 1 by 1 before each key's width is chosen.
			egc.setLocation(key.getCol(), key.getRow()).setSize(1, 1);
			// Every named key is 2 wide. Among character keys, '0', '+' and '-' are 2 wide and
			// space is 3 wide: space at column 0 covers 0 to 2, '0' covers 0 to 1 so '.' sits at
			// 2.
			switch (key.getKeycode()) {
				case 0:
					switch (key.getChar()) {
						case ' ':
							egc.setWidth(3);
							break;
						case '0':
						case '+':
						case '-':
							egc.setWidth(2);
							break;
					}
					break;
				default:
					egc.setWidth(2);
					break;
			}
			keyboard.add(key, egc);
			key.addActionListener(this);
		}

		return keyboard;
	}

	public void actionPerformed(ActionEvent evt) {
		if(evt.getSource() instanceof AbstractButton) { // handles both of your listeners

			AbstractButton src = (AbstractButton)evt.getSource();
			if (src instanceof ToggleKey) {
				boolean isSelected = src.isSelected();
				modifiers = ((ToggleKey)src).getModifiers(modifiers);
				switch(((ToggleKey)src).getModifierMask()) {
					case 0: // caps lock
						Key.setShiftState(isSelected);
						break;
					// The case values are the standard AWT masks: 1 shift, 8 alt, 2 ctrl.
					case 1: // shift
						Key.setShifted(isSelected);
						shiftKeys[0].setSelected(isSelected);
						shiftKeys[1].setSelected(isSelected);
						break;
					case 8: // alt
						altKeys[0].setSelected(isSelected);
						altKeys[1].setSelected(isSelected);
						break;
					case 2: // ctrl
						ctrlKeys[0].setSelected(isSelected);
						ctrlKeys[1].setSelected(isSelected);
						break;
				}
				this.repaint();
				entryField.requestFocus();
			}
			else if (src instanceof Key) { // non-modifier
				Key key = (Key)src;
				// Built before reset so any active modifiers are still in the event.
				KeyEvent event = getKeyEvent(key.getKeycode(), key.getChar());
				entryField.dispatchEvent(event);
				reset(false);
				this.repaint();
				entryField.requestFocus();
			}
		}
	}

	/**
	 * fullReset also clears the caps-lock shift state; only false is passed here.
	 */
	private void reset(boolean fullReset) {
		Key.setShifted(false);
		if (isFullKeyboard) {
			shiftKeys[0].setSelected(false);
			shiftKeys[1].setSelected(false);
			altKeys[0].setSelected(false);
			altKeys[1].setSelected(false);
			ctrlKeys[0].setSelected(false);
			ctrlKeys[1].setSelected(false);
		}
		modifiers = 0;
		if (fullReset) {
			Key.setShiftState(false);
			if (isFullKeyboard) {
				capsLock.setSelected(false);
			}
		}
	}

	/**
	 * Character keys become KEY_TYPED events. Every other named key, Backspace too, becomes
	 * KEY_PRESSED with its key code.
	 */
	private KeyEvent getKeyEvent(int keyCode, char ch) {
		if (keyCode == 0) {
			return new KeyEvent(entryField
						,KeyEvent.KEY_TYPED
						,System.currentTimeMillis()
						, modifiers
						, KeyEvent.VK_UNDEFINED
						, ch);
		} else {
			return new KeyEvent(entryField
						,KeyEvent.KEY_PRESSED
						,System.currentTimeMillis()
						, modifiers
						, keyCode);
		}
	}

 	/**
 	 * Returns the same text as the JPanel toString.
 	 */
 	public String toString() {
		final StringBuffer buff = new StringBuffer();
		buff.append(super.toString());
		return buff.toString();
	}	

	
/* for RT_WATCHDOG */
	public void finalize () throws Throwable {
		RTWatchDog.dtor(this);
		super.finalize();
	}

	/**
	 * Creates the keypad on first use and returns that same instance afterward.
	 */
	public static KeyPadPanel getKeypadInstance () {
		RTWatchDog.println("getKeyboardInstance");
		if (theKeypadInstance == null) {
			theKeypadInstance = new KeyPadPanel();
		}
		return theKeypadInstance;
	}

	/**
	 * All later events and focus requests go to this component.
	 */
	public void setEntryField (JTextComponent component) {
		this.entryField = component;
	}
}
