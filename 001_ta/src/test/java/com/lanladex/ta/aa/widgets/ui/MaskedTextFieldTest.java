/*
 * Types into masked fields laid out in a FormPanel and checks which characters the masks keep, how
 * the text is formatted and what the values read back as. showForm builds phone, date, time and
 * right-justified currency fields in a shown frame before each test, and close disposes the frame
 * afterwards. type focuses a field, waits for focus, then sends KEY_TYPED events on the event
 * thread; KeyBoardTest reuses it. Other tests set values in code and check they read back
 * unchanged: a signed number, a date-time, and 12-hour times in locales whose day markers differ.
 */
package com.lanladex.ta.aa.widgets.ui;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Masked fields in a FormPanel take typed keys that fit the mask and drop the others.
 * Needs a display (typing goes to the focused field).
 */
public class MaskedTextFieldTest
{
  private JFrame frame;
  private MaskedTextField phone;
  private MaskedDateField date;
  private MaskedTimeField time;
  private MaskedCurrencyField amount;

  @Before
  public void showForm() throws Exception
  {
    // Skipping here, before any field is built, skips every test on a headless machine; close then
    // finds frame null and does nothing.
    Assume.assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        phone = new MaskedTextField("(___) ___-____", "##########");
        date = new MaskedDateField();
        time = new MaskedTimeField();
        // RIGHT_JUSTIFY fills the amount from the right, so 12345 typed below reads as $123.45.
        amount = new MaskedCurrencyField("$___,___.__", "########", MaskedConstants.RIGHT_JUSTIFY);
        FormPanel form = new FormPanel();
        form.add(new JLabel("Phone"), phone);
        form.add(new JLabel("Date"), date);
        form.add(new JLabel("Time"), time);
        form.add(new JLabel("Amount"), amount);
        frame = new JFrame("masked");
        frame.getContentPane().add(form);
        frame.pack();
        frame.setVisible(true);
      }
    });
  }

  @After
  public void close() throws Exception
  {
    if (frame != null)
      frame.dispose();
  }

  /**
   * Focus is requested on the event thread, then polled for up to 100 times 20 ms, two seconds in
   * all; the keys are sent even if focus never arrives. Each character goes as a KEY_TYPED event
   * with VK_UNDEFINED, and all of them are dispatched in one event-thread task, so no other event
   * runs in between.
   */
  static void type(final MaskedTextField field, final String keys) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { field.requestFocusInWindow(); } });
    for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field; i++)
      Thread.sleep(20);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for (char c : keys.toCharArray())
          field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
              KeyEvent.VK_UNDEFINED, c));
      }
    });
  }

  @Test(timeout = 20000)
  public void typedKeysFitTheMaskOrAreDropped() throws Exception
  {
    // The x and the dash do not fit the digit mask and are dropped; the ten digits fill the blanks
    // in order, and getUnfilteredText returns them without the mask's literals.
    type(phone, "55x5-1234567");
    assertEquals("(555) 123-4567", phone.getText());
    assertEquals("5551234567", phone.getUnfilteredText());

    // The letter a is dropped; 12, 31 and 2024 fill month, day and year, which read back as 31
    // December 2024.
    type(date, "12a312024");
    assertEquals("12/31/2024", date.getText());
    Calendar d = date.getDate();
    assertEquals(2024, d.get(Calendar.YEAR));
    assertEquals(Calendar.DECEMBER, d.get(Calendar.MONTH));
    assertEquals(31, d.get(Calendar.DATE));

    // Cleared on the event thread, since the expected text below assumes typing starts from an
    // empty field.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { time.clear(); } });
    // 09 and 30 fill hours and minutes, the x is dropped, and p sets the pm marker, giving 21 as
    // the 24-hour value.
    type(time, "09x30p");
    assertEquals("09:30 pm", time.getText());
    assertEquals(21, time.getTime().get(Calendar.HOUR_OF_DAY));

    // Trimmed before comparing because the right-justified text can carry padding.
    type(amount, "12x345");
    assertEquals("$123.45", amount.getText().trim());
  }

  @Test(timeout = 20000)
  public void signedTextKeepsItsSignAndEveryDigit() throws Exception
  {
    final MaskedTextField[] signed = new MaskedTextField[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // SIGNED_NUMBER lets a leading minus sit in front of a full five-digit mask; the
        // unfiltered text must keep both the sign and all five digits.
        signed[0] = new MaskedTextField("_____", "#####", MaskedConstants.SIGNED_NUMBER);
        signed[0].setText("-12345");
      }
    });
    assertEquals("-12345", signed[0].getUnfilteredText());
  }

  @Test(timeout = 20000)
  public void dateTimeFieldGivesBackTheValueSet() throws Exception
  {
    final Calendar set = Calendar.getInstance();
    set.set(2024, Calendar.DECEMBER, 31, 21, 30, 0);
    // Calendar.getInstance keeps the current milliseconds and the field's text holds neither
    // seconds nor milliseconds, so both are zeroed for the value to round-trip.
    set.set(Calendar.MILLISECOND, 0);
    final MaskedDateTimeField[] field = new MaskedDateTimeField[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        field[0] = new MaskedDateTimeField(0);
        field[0].setDateTime(set);
      }
    });
    // The date shows as MM/dd/yyyy followed by the 12-hour time with a lower-case marker.
    assertEquals("12/31/2024 09:30 pm", field[0].getText());
    assertEquals(set.getTime(), field[0].getDateTime().getTime());
  }

  @Test(timeout = 20000)
  public void twelveHourTimeWithOtherMarkersGivesBackTheValueSet() throws Exception
  {
    final Calendar set = Calendar.getInstance();
    // The date part is 1 January 1970, the day this time-only field must give back for getDate to
    // equal the value set.
    set.set(1970, Calendar.JANUARY, 1, 21, 30, 0);
    set.set(Calendar.MILLISECOND, 0);
    // "h:mm a" with "a. m."/"p. m.", and "a h:mm" with the marker first
    for (final java.util.Locale locale : new java.util.Locale[] {new java.util.Locale("es", "US"), java.util.Locale.KOREA})
    {
      final com.lanladex.ta.aa.widgets.ui.i18n.MaskedDateTimeI18NField[] field = new com.lanladex.ta.aa.widgets.ui.i18n.MaskedDateTimeI18NField[1];
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          field[0] = new com.lanladex.ta.aa.widgets.ui.i18n.MaskedDateTimeI18NField(
              com.lanladex.ta.aa.widgets.ui.i18n.MaskedDateTimeI18NField.TIME_MODE, locale);
          field[0].setDate(set.getTime());
        }
      });
      // The locale is the failure message, so a mismatch names which marker layout failed.
      assertEquals(locale.toString(), set.getTime(), field[0].getDate());
    }
  }
}
