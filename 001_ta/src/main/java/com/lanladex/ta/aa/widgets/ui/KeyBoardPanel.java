/*
 * Renders an on-screen full keyboard as a grid of buttons and turns each click into a synthetic
 * KeyEvent sent to a chosen text component. getFullKeyboard lays out the character and named keys
 * from a table of grid positions, then adds the caps lock, shift, alt and ctrl toggles in the
 * cells the table leaves free. actionPerformed handles every button. Toggles update a static
 * modifier mask and mirror their paired twin. Other keys dispatch an event built with that mask,
 * then reset clears the one-shot modifiers. One shared instance is handed out by
 * getKeyboardInstance, and setEntryField chooses where the events go.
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

public class KeyBoardPanel extends JPanel
	implements ActionListener {

	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/KeyBoardPanel.java_v   1.3   08 Feb 2001 12:59:06   kdev  $";
	public static final String RCS_REVISION = "$Revision:   1.3  $";

	static Font defaultCharFont = new Font("Dialog", Font.BOLD, 16);
	static Font defaultKeyTextFont = new Font("Dialog", Font.BOLD, 12);
	static Border defaultBorder = new BevelBorder(BevelBorder.RAISED);

	// determines if we're a full kb, or just a numeric keypad subset.
	private boolean isFullKeyboard = false;
	/**
	 * Every character and named key placed by getFullKeyboard, in table order; the modifier
	 * toggles are kept in their own fields.
	 */
	private Key[] keyboardKeys = null;
	/**
	 * Three slots, filled inline while the key table is built: ENTER, the up arrow and the down
	 * arrow.
	 */
	private Key[] keysToDisable = null;

	private ToggleKey capsLock;


	/**
	 * Each modifier is a left and right pair; actionPerformed keeps both halves at the same
	 * selected state and reset clears them together.
	 */
	private ToggleKey[] shiftKeys = null;
	private ToggleKey[] ctrlKeys = null;
	private ToggleKey[] altKeys = null;

	/**
	 * Static, so one mask is shared by every instance. getKeyEvent reads it when a key fires and
	 * reset sets it back to 0.
	 */
	static int modifiers;
	/**
	 * Receives every dispatched event and the focus. The constructor's own JTextField is never
	 * added to any container, so events reach a visible field only after setEntryField.
	 */
	private JTextComponent entryField;
	private String closeValue = "";

	/**
	 * Created lazily by getKeyboardInstance and reused on every later call.
	 */
	private static KeyBoardPanel theKeyboardInstance;

    /**
     * Private so getKeyboardInstance can hand out the shared instance; isFullKeyboard is set
     * before building because reset depends on the toggle arrays existing.
     */
    private KeyBoardPanel() {
		super();
   		RTWatchDog.ctor(this);
		setBorder(new EmptyBorder(5, 5, 5, 5));
		isFullKeyboard = true;
		entryField = new JTextField();
		add(getFullKeyboard());
	}

	/**
	 * Sends default focus on to the entry field rather than to the panel or its buttons.
	 */
	public boolean requestDefaultFocus () {
		entryField.grabFocus();
		return true;
	}
	
	/**
	 * The panel itself is skipped by focus traversal.
	 */
	public boolean isFocusTraversable() {
		return false;
	}

	/**
	 * Rebuilds the key table and toggles on every call, replacing keyboardKeys and the toggle
	 * arrays; only the constructor calls it here.
	 */
	public JPanel getFullKeyboard() {
		keysToDisable = new Key[3];
		// arrow icon directions: 0 = up, 1 = down, 2 = right, 3 = left
		Key[] keys = new Key[] {
			new Key('`', '~', 0, 0),
			new Key('1', '!', 1, 0),
			new Key('2', '@', 2, 0),
			new Key('3', '#', 3, 0),
			new Key('4', '$', 4, 0),
			new Key('5', '%', 5, 0),
			new Key('6', '^', 6, 0),
			new Key('7', '&', 7, 0),
			new Key('8', '*', 8, 0),
			new Key('9', '(', 9, 0),
			new Key('0', ')', 10, 0),
			new Key('-', '_', 11, 0),
			new Key('=', '+', 12, 0),
			new Key("BKSP", KeyEvent.VK_BACK_SPACE, 13, 0),

			new Key("INS", KeyEvent.VK_INSERT, 16, 0),
			new Key("Home", KeyEvent.VK_HOME, 18, 0),

			new Key("TAB", KeyEvent.VK_TAB, 0, 1),
			new Key('q', 'Q', 2, 1),
			new Key('w', 'W', 3, 1),
			new Key('e', 'E', 4, 1),
			new Key('r', 'R', 5, 1),
			new Key('t', 'T', 6, 1),
			new Key('y', 'Y', 7, 1),
			new Key('u', 'U', 8, 1),
			new Key('i', 'I', 9, 1),
			new Key('o', 'O', 10, 1),
			new Key('p', 'P', 11, 1),
			new Key('[', '{', 12, 1),
			new Key(']', '}', 13, 1),
			new Key('\\', '|', 14, 1),
			new Key("DEL", KeyEvent.VK_DELETE, 16, 1),
			new Key("END", KeyEvent.VK_END, 18, 1),

			new Key('a', 'A', 2, 2),
			new Key('s', 'S', 3, 2),
			new Key('d', 'D', 4, 2),
			new Key('f', 'F', 5, 2),
			new Key('g', 'G', 6, 2),
			new Key('h', 'H', 7, 2),
			new Key('j', 'J', 8, 2),
			new Key('k', 'K', 9, 2),
			new Key('l', 'L', 10, 2),
			new Key(';', ':', 11, 2),
			new Key('\'', '\"', 12, 2),
			(keysToDisable[0] = new Key("ENTER", KeyEvent.VK_ENTER, 13, 2)),

			new Key('z', 'Z', 2, 3),
			new Key('x', 'X', 3, 3),
			new Key('c', 'C', 4, 3),
			new Key('v', 'V', 5, 3),
			new Key('b', 'B', 6, 3),
			new Key('n', 'N', 7, 3),
			new Key('m', 'M', 8, 3),
			new Key(',', '<', 9, 3),
			new Key('.', '>', 10, 3),
			new Key('/', '?', 11, 3),
			keysToDisable[1] = new Key(ArrowIcon.getArrowIcon(ArrowIcon.UP), KeyEvent.VK_UP, 18, 3),

			new Key(' ', ' ', 4, 4),
			new Key(ArrowIcon.getArrowIcon(ArrowIcon.LEFT), KeyEvent.VK_LEFT, 17, 4),
			keysToDisable[2] = new Key(ArrowIcon.getArrowIcon(ArrowIcon.DOWN), KeyEvent.VK_DOWN, 18, 4),
			new Key(ArrowIcon.getArrowIcon(ArrowIcon.RIGHT), KeyEvent.VK_RIGHT, 19, 4),
		};
		keyboardKeys = keys;
		// 20 columns by 5 rows covers the widest positions in the table, column 19 (right arrow)
		// and row 4.
		ExtendedGridLayout manager = new ExtendedGridLayout(20, 5, Key.defaultSize);
		JPanel keyboard = new JPanel(manager);
		keyboard.setOpaque(true);
		keyboard.setBorder(new EmptyBorder(5, 0, 5, 0));
		EGConstraint egc = new EGConstraint();
		for (int i=0; i < keyboardKeys.length; i++) {
			Key key = keyboardKeys[i];
			// egc is reused for every key, so the size is set back to 1 by 1 first; otherwise a
			// wide key's width would carry over to the next key.
			egc.setLocation(key.getCol(), key.getRow()).setSize(1, 1);
			// Named editing keys span two columns; for example BKSP at column 13 covers 13 to 14,
			// which is why INS starts at 16.
			switch (key.getKeycode()) {
				case KeyEvent.VK_BACK_SPACE:
				case KeyEvent.VK_DELETE:
				case KeyEvent.VK_INSERT:
				case KeyEvent.VK_ENTER:
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_HOME:
				case KeyEvent.VK_END:
					egc.setWidth(2);
					break;
				// A key code of 0 marks a character key; only the space bar widens, to 6 columns,
				// so at column 4 it covers 4 to 9.
				case 0:
					if (key.getChar() == ' ') egc.setWidth(6);
					break;
			}
			keyboard.add(key, egc);
			key.addActionListener(this);
		}

		// modifier masks: 0 = caps lock, 1 = shift, 2 = ctrl, 8 = alt
		capsLock = new ToggleKey("CAPS", 0);

		// Toggles go in the cells the table leaves empty: columns 0 to 1 of rows 2 to 4, and the
		// gaps on rows 3 and 4.
		keyboard.add(capsLock, egc.setLocation(0, 2).setSize(2, 1));
		capsLock.addActionListener(this);
		shiftKeys = new ToggleKey[2];
		shiftKeys[0] = new ToggleKey("SHIFT", KeyEvent.SHIFT_MASK);

		keyboard.add(shiftKeys[0], egc.setLocation(0, 3).setSize(2, 1));
		shiftKeys[0].addActionListener(this);
		shiftKeys[1] = new ToggleKey("SHIFT", KeyEvent.SHIFT_MASK);

		keyboard.add(shiftKeys[1], egc.setLocation(12, 3).setSize(2, 1));
		shiftKeys[1].addActionListener(this);
		altKeys = new ToggleKey[2];
		altKeys[0] = new ToggleKey("ALT", KeyEvent.ALT_MASK);
		keyboard.add(altKeys[0], egc.setLocation(2, 4).setSize(2, 1));
		altKeys[0].addActionListener(this);
		altKeys[1] = new ToggleKey("ALT", KeyEvent.ALT_MASK);
		keyboard.add(altKeys[1], egc.setLocation(10, 4).setSize(2, 1));
		altKeys[1].addActionListener(this);
		ctrlKeys = new ToggleKey[2];
		ctrlKeys[0] = new ToggleKey("CTRL", KeyEvent.CTRL_MASK);
		keyboard.add(ctrlKeys[0], egc.setLocation(0, 4).setSize(2, 1));
		ctrlKeys[0].addActionListener(this);
		ctrlKeys[1] = new ToggleKey("CTRL", KeyEvent.CTRL_MASK);
		keyboard.add(ctrlKeys[1], egc.setLocation(12, 4).setSize(2, 1));
		ctrlKeys[1].addActionListener(this);

		return keyboard;
	}

	public void actionPerformed(ActionEvent evt) {
		if(evt.getSource() instanceof AbstractButton) { // handles both of your listeners

			AbstractButton src = (AbstractButton)evt.getSource();
			// Toggles are checked first because they are matched by type before the plain Key
			// case.
			if (src instanceof ToggleKey) {
				boolean isSelected = src.isSelected();
				// The toggle works out the new running mask from the current one before the mask
				// is used to pick a case.
				modifiers = ((ToggleKey)src).getModifiers(modifiers);
				switch(((ToggleKey)src).getModifierMask()) {
					case 0: // caps lock
						Key.setShiftState(isSelected);
						break;
					case KeyEvent.SHIFT_MASK: // shift
						Key.setShifted(isSelected);
						// Both halves of the pair are set, so clicking either shift shows both as
						// pressed or released.
						shiftKeys[0].setSelected(isSelected);
						shiftKeys[1].setSelected(isSelected);
						break;
					case KeyEvent.ALT_MASK: // alt
						altKeys[0].setSelected(isSelected);
						altKeys[1].setSelected(isSelected);
						break;
					case KeyEvent.CTRL_MASK: // ctrl
						ctrlKeys[0].setSelected(isSelected);
						ctrlKeys[1].setSelected(isSelected);
						break;
				}
				this.repaint();
				entryField.requestFocus();
			}
			else if (src instanceof Key) { // non-modifier
				Key key = (Key)src;
				// The event is built before reset so it still carries the modifiers that were
				// active when the key was clicked.
				KeyEvent event = getKeyEvent(key.getKeycode(), key.getChar());
				entryField.dispatchEvent(event);
				// Passing false clears shift, alt and ctrl after each key but leaves caps lock on.
				reset(false);
				this.repaint();
				entryField.requestFocus();
			}
		}
	}

	/**
	 * With fullReset true it also clears the caps lock state and button. The guards skip the
	 * toggle fields when they were never built.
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
	 * Character keys become KEY_TYPED events with a char. Every other named key, Backspace too,
	 * becomes KEY_PRESSED with its key code.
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
	 * Gives the class name, revision and the full-keyboard flag, e.g. "...KeyBoardPanel[$Revision:
	 * ... $,Full=true]".
	 */
	public String toString() {
		final StringBuffer buff = new StringBuffer();
		buff.append(this.getClass().getName()).append('[');
        buff.append(RCS_REVISION).append(',');
		buff.append("Full=").append(isFullKeyboard);
		buff.append(']');
		return buff.toString();
	}	
/* for RT_WATCHDOG */
	public void finalize () throws Throwable {
		// Reports the destruction to RTWatchDog before the normal superclass finalization.
		RTWatchDog.dtor(this);
		super.finalize();
	}

	/**
	 * The first call builds the panel; every later call returns the same one, so its entry field
	 * and modifier state are shared by all callers.
	 */
	public static KeyBoardPanel getKeyboardInstance () {
		RTWatchDog.println("getKeyboardInstance");
		if (theKeyboardInstance == null) {
			theKeyboardInstance = new KeyBoardPanel();
		}
		return theKeyboardInstance;
	}

	/**
	 * Redirects all later events and focus requests to the given component; nothing here restores
	 * the previous one.
	 */
	public void setEntryField (JTextComponent component) {
		this.entryField = component;
	}
}
