/*
 * Splits a message into lines at newlines, word-wraps every line that is wider than a pixel limit
 * in the given font, and shows each resulting line as a JLabel in a single-column grid. The
 * preferred size is computed once in the constructor from font metrics: the widest line plus the
 * insets, by line height times line count plus descent. The dialog builds a new panel when its
 * text changes.
 */
package com.lanladex.ta.aa.appllog.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** <code>MultiLinePanel<code> class file is the multilinepanel for appllog.
 * @see javax.swing.JPanel
 */
public class MultiLinePanel extends JPanel
{
	// revision control strings
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/appllog/ui/MultiLinePanel.java_v   1.1   13 Nov 2000 16:10:22   dev01  $";
	public static final String RCS_REVISION = "$Revision:   1.1  $";

    Vector m_message;
    int m_width;
    int m_widthLimit;
    int m_height;
    int m_lineHeight;
    int m_descent;
    int m_horizontalInset = 10;
    int m_fontSize;
    String m_messageText;
    Font m_font;

    public MultiLinePanel(String msg) {
        this(msg, new Font("Dialog", Font.PLAIN, 14), 200);
    }

    public MultiLinePanel(String msg, Font font) {
        this(msg, font, 200);
    }

    public MultiLinePanel(String msg, Font font, int widthLimit) {
        // Zero rows with one column stacks one label per row, whatever the line count.
        super(new GridLayout(0, 1));
        m_messageText = msg;
        m_widthLimit = widthLimit;
        m_fontSize = font.getSize();
        m_font = font;
        // A null message becomes a single space, so the panel shows one blank line.
        if (m_messageText == null) {
            m_messageText = " ";
        }
        addData();
    }

    private void addData() {
        m_message = new Vector();
        // Consecutive newlines yield no empty tokens, so blank lines are dropped.
        StringTokenizer st = new StringTokenizer(m_messageText, "\n");
        Vector lines = new Vector();
        while (st.hasMoreTokens()) {
            lines.addElement(st.nextToken());
        }
        FontMetrics fm = getFontMetrics(m_font);
        m_lineHeight = fm.getHeight();
        m_descent = fm.getDescent();
        Enumeration en = lines.elements();
        String line;

        while (en.hasMoreElements()) {
            line = (String)en.nextElement();
            // check to see if we need to split the line
            if (m_widthLimit > 0 && fm.stringWidth(line) > m_widthLimit) {
                StringTokenizer lst = new StringTokenizer(line, " ");
                String lastSubLine = lst.nextToken();
                String subLine;
                // go through all words and divide into sublines
                while (lst.hasMoreTokens()) {
                    // Greedy wrap: words are added while the line fits; when a word overflows, the
                    // fitted prefix is emitted and a new line starts with that word. A single word
                    // wider than the limit stays alone on an over-wide line, and runs of spaces
                    // collapse to one.
                    subLine = lastSubLine + " " + lst.nextToken();
                    if (fm.stringWidth(subLine) > m_widthLimit) {
                        m_message.addElement(lastSubLine);
                        lastSubLine = subLine.substring(lastSubLine.length() + 1);
                    } else {
                        lastSubLine = subLine;
                    }
                }
                // add the last line
                m_message.addElement(lastSubLine);
            } else {
                m_message.addElement(line);
            }
        }
        m_width = 0;
        JLabel label;
        String el;

        en = m_message.elements();
        while (en.hasMoreElements()) {
            el = (String)en.nextElement();
            label = new JLabel(el);
            label.setFont(m_font);
            add(label);
            m_width = Math.max(m_width, fm.stringWidth(el));
        }
        // Adds the 10-pixel inset on each side, so a widest line of 300 pixels gives 320.
        m_width += 2 * m_horizontalInset;
        // Three lines with a line height of 19 and a descent of 4 give 3 * 19 + 4 = 61.
        m_height = m_lineHeight * m_message.size() + m_descent;
        setPreferredSize(new Dimension(m_width, m_height));
    }
}
