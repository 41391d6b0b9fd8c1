/*
 * Looks up two shell controls of the HTML look and feel for Locale.US. The first key is in the
 * resource bundle and takes all its values from it. The second key is missing from the bundle and
 * gets the defaults.
 */
package com.lanladex.ta.aa.plaf.htmlclient;

import static org.junit.Assert.assertEquals;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafResourceManager;
import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlPlafShellControl;

import java.util.Locale;

import org.junit.Test;

/** Shell controls of the HTML look and feel: bundle values, and the defaults for keys the bundle lacks. */
public class BasicHtmlPlafResourceManagerTest
{
	@Test
	public void shellControlsFromTheBundleAndDefaults() throws Exception
	{
		HtmlPlafResourceManager rm = BasicHtmlPlafResourceManager.getDefaultHtmlPlafResourceManager(Locale.US);
		// Text, position, weight, HTML type and script events all come from the bundle entries for
		// taaaCloseWindow.
		HtmlPlafShellControl close = (HtmlPlafShellControl) rm.getShellControl("taaaCloseWindow");
		assertEquals("Close", close.getText());
		assertEquals(2, close.getPosition());
		assertEquals(1.0f, close.getWeight(), 0);
		assertEquals("button", close.getHtmlType());
		assertEquals("onClick=\"window.close()\"", close.getHtmlJavaScriptEvents());

		// For a missing key the text is the key itself, with position 1, weight 0, type submit and
		// no events.
		HtmlPlafShellControl other = (HtmlPlafShellControl) rm.getShellControl("notInTheBundle");
		assertEquals("notInTheBundle", other.getText());
		assertEquals(1, other.getPosition());
		assertEquals(0.0f, other.getWeight(), 0);
		assertEquals("submit", other.getHtmlType());
		assertEquals("", other.getHtmlJavaScriptEvents());
	}
}
