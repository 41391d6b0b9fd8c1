package com.lanladex.ta.aa.plaf.resources.htmlclient;

import com.lanladex.ta.aa.interfaces.plaf.htmlclient.HtmlWriter;
import com.lanladex.ta.aa.plaf.htmlclient.BasicHtmlPlafShellControl;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BasicHtmlButtonBarWriter
    implements HtmlWriter {

	public static final String RCS_HEADER
		= "$Header:   V:/vcs/distarch/ta/aa/plaf/resources/htmlclient/BasicHtmlButtonBarWriter.java_v   1.2   Jun 22 2000 18:48:04   usr02  $";

	public static final String RCS_REVISION = "$Revision:   1.2  $";

	/**
	 * Expects a Hashtable whose values are BasicHtmlPlafShellControl; the keys are ignored.
	 * Anything else throws ClassCastException. Cells are written left, middle, right, using
	 * position codes 1, 3, 2 in that order.
	 */
	public void writeHtml(PrintWriter out, Object oButtonsObj) {
		Hashtable buttonsTable = (Hashtable) oButtonsObj;

                out.println("<TABLE width=\"100%\" border=\"1\"><TR>"
			+ "<TD>");
		out.println("<TABLE width=\"100%\"><TR>");

		// Begin left hand side
		out.print("<TD width=\"33%\" align=\"left\">");
		// Each cell walks the whole table again. A button whose position is not 1, 2 or 3 is never
		// written.
		Enumeration buttons
			= new ButtonElements(buttonsTable.elements(), 1);
		while (buttons.hasMoreElements()) {
			((BasicHtmlPlafShellControl) buttons.nextElement())
				.writeHtml(out);
		}
		out.println("</TD>"); // End left hand side

		// Begin middle
		out.print("<TD width=\"33%\" align=\"center\">");
		buttons   = new ButtonElements(buttonsTable.elements(), 3);
		while (buttons.hasMoreElements()) {
			((BasicHtmlPlafShellControl) buttons.nextElement())
				.writeHtml(out);
		}
		out.println("</TD>"); // End middle

		// Begin right hand side
		out.print("<TD width=\"33%\" align=\"right\">");
		buttons = new ButtonElements(buttonsTable.elements(), 2);
		while (buttons.hasMoreElements()) {
			((BasicHtmlPlafShellControl) buttons.nextElement())
				.writeHtml(out);
		}
		out.println("</TD>"); // End right hand side

                out.println("</TR></TABLE>");
		out.println("</TD></TR></TABLE>");

	}

	/**
	 * This class creates an enumeration object for a list of button elements
	 * by position.  The buttons are sorted in order of weight.  Higher weights
	 * are further to the right.
	 */
	protected class ButtonElements
	implements
		Enumeration {

		Enumeration elements;

		/**
		 * Creates a sorted enumeration of buttons for the specified
		 * position.
		 */
		ButtonElements(Enumeration buttons, int position) {
			// Insertion sort by ascending weight. Because only a strictly heavier button moves the
			// insert point, equal weights keep their arrival order. For example, weights 5, 2, 5
			// give 2, 5(first), 5(second). Arrival order is whatever the Hashtable enumeration
			// gives.
			Vector vButtonsByPositionByWeight = new Vector();
			while (buttons.hasMoreElements()) {
				BasicHtmlPlafShellControl nextButton
					= (BasicHtmlPlafShellControl) buttons
						.nextElement();
				if (nextButton.getPosition() == position) {
					// Insert into buttons for position
					// by weight
					Enumeration elements
						= vButtonsByPositionByWeight
							.elements();
					int        index  = -1;
					while (elements.hasMoreElements()) {
						BasicHtmlPlafShellControl
							button
								= (BasicHtmlPlafShellControl) elements
									.nextElement();
						if (button.getWeight()
							> nextButton
								.getWeight()) {
							index = vButtonsByPositionByWeight
								.indexOf(
									button);
							break;
						}
					}
					// No heavier button was found, so this one goes at the end.
					if (index < 0) {
						vButtonsByPositionByWeight
							.addElement(
								nextButton);
					} else {
						vButtonsByPositionByWeight
							.insertElementAt(
								nextButton,
								index);
					}
				}
			}

			this.elements = vButtonsByPositionByWeight.elements();
		}

		public boolean hasMoreElements() {
			return elements.hasMoreElements();
		}

		public Object nextElement() {
			return elements.nextElement();
		}
	}
}
