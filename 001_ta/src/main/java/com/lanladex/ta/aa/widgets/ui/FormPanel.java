package com.lanladex.ta.aa.widgets.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *   The FormPanel is a virtual panel that extends the basic JPanel by
 *   adding label/field pairs, one row per pair.  This panel supports
 *   only a 2-column layout.  The FormPanel is best used as a control
 *   placement manager when 2 item lists are being used.
 *
 *
 * <p>CVS Information:</p>
 *
 *   <b>$RCSfile:   V:/vcs/distarch/ta/aa/widgets/ui/FormPanel.java_v  $</b>
 *
 * <p><b>NOTE:</b> This class does not perform any type of locking and
 * therefore is subject to multi-thread access problems.  If a strategy
 * requires multi-thread access for a formpanel it is the responsibility
 * of the code owner to implement the desired level of thread safety
 * protection.</p>
 *
 * @version $Revision:   1.5  $
 *
 */
public class FormPanel extends JPanel {

    /**
     *  RCS information.
     */
    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/widgets/ui/FormPanel.java_v   1.5   08 Jan 2001 10:45:34   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.5  $";

    /**
     *  We will construct a layout where we have a row per field, we will keep a count here.
     *
     */
    int labelCount = 0;

    /**
     *  This contains a shortcut ref to the custom layout manager.
     */
    GridBagLayout            layoutManager;

    /**
     *  This is a pre-created constraint to assist in panel placement.
     */
    GridBagConstraints      gbc = new GridBagConstraints();

    /**
     *  This is the last field control placed in the panel.
     */
    Component               lastField = null;

    /**
     *  This is the last 'label' control placed in the panel.
     */
    Component               lastLabel = null;

    /**
     *  This is the anchor point that we will use for positioning elements.
     */
    int anchor;

    /**
     *  Used for the insets for all fields.
     */
    static Insets insets5 = new Insets(2, 2, 2, 2);

    /**
     *  Constuct an empty form panel with the default anchor.
     */
    public FormPanel()
    {
        // CENTER gives labels and fields a west anchor and no weights, so the rows pack together
        // in the middle of the panel.
        this(GridBagConstraints.CENTER);
    }

    public FormPanel(int anchor)
    {
        // The layout must be a GridBagLayout, because every row is placed through layoutManager.
        // That field keeps pointing at this instance even if setLayout is called later.
        super(new GridBagLayout());
        layoutManager = (GridBagLayout) this.getLayout();

        // Only the anchor values handled in add(JLabel, JComponent) change placement. Any other
        // value leaves all weights at zero and keeps whatever constraint anchor the previous row
        // set (CENTER for the first row).
        this.anchor = anchor;
    }

    /**
     *  Add a row to the form panel when given a label and a field
     *  component, otherwise use the normal add function.
     *
     * @parms Component comp
     * @parms Object obj
     */
    @Override
    public void add(Component comp, Object obj)
    {
        // A JLabel whose constraint is a JComponent becomes a form row. Anything else, including a
        // null constraint, goes to the plain GridBagLayout add.
        if ((obj instanceof JComponent) && (comp instanceof JLabel))
        {
                add((JLabel) comp, (JComponent) obj);
        } else
        {
                super.add(comp, obj);
        }
    }

    /**
     *  Add a row to the form panel.
     *
     * @parms JLabel label
     * @parms JComponent field
     */
    public void add(JLabel label, JComponent field)
    {
       // Get the preferred sizes of the elements
       Dimension ld = label.getPreferredSize();

       // Allow null fields
       Dimension fd;
       // A null field gives a label-only row, and that row still takes up a row number below.
       if (field != null)
       {
          fd = field.getPreferredSize();
       } else
       {
          fd = new Dimension(0,0);
       }

       // Determine the basic height of the row
       int h = Math.max(ld.height, fd.height);

       // Determine which elemnts need extra room
       double lweightx = 0.0;
       double lweighty = 0.0;
       double fweightx = 0.0;
       double fweighty = 0.0;
       int lw = 1;
       int fw = 1;
       boolean resetLast = false;

       // Set the heights of the elements
       ld.height = h;
       fd.height = h;

       // At this point we can set the virtual row
       gbc.fill = GridBagConstraints.HORIZONTAL;
       // gbc is shared across rows, so any field not set here or below keeps the previous row's
       // value. insets5 is shared by every row.
       gbc.gridheight = 1;
       gbc.insets = insets5;

       // This picks the label anchor and which cell takes spare space. Weightx 1.0 on the label
       // (east anchors) pushes the pairs right. Weightx 1.0 on the field (west anchors) stretches
       // the field, since fill is HORIZONTAL.
       switch (anchor)
       {
          case GridBagConstraints.CENTER    : gbc.anchor = GridBagConstraints.WEST;
                                              break;

          case GridBagConstraints.NORTH     : gbc.anchor = GridBagConstraints.NORTHWEST;
                                              lweighty = 1.0;
                                              fweighty = 1.0;
                                              // Each new row takes the vertical weight and the
                                              // previous row gives it up below, so only the last
                                              // row absorbs spare height and the form hugs the
                                              // top.
                                              resetLast = true;
                                              break;

          case GridBagConstraints.NORTHEAST : gbc.anchor = GridBagConstraints.NORTHEAST;
                                              lweightx = 1.0;
                                              fweighty = 1.0;
                                              resetLast = true;
                                              break;

          case GridBagConstraints.EAST      : gbc.anchor = GridBagConstraints.EAST;
                                              lweightx = 1.0;
                                              break;

          case GridBagConstraints.SOUTHEAST : gbc.anchor = GridBagConstraints.SOUTHEAST;
                                              lweightx = 1.0;
                                              // Only the first row gets vertical weight, so the
                                              // spare height sits above every row and the form
                                              // hugs the bottom edge.
                                              if (labelCount == 0)
                                              {
                                                 fweighty = 1.0;
                                              }
                                              break;

          case GridBagConstraints.SOUTH     : gbc.anchor = GridBagConstraints.SOUTHWEST;
                                              if (labelCount == 0)
                                              {
                                                 lweighty = 1.0;
                                              }
                                              break;

          case GridBagConstraints.SOUTHWEST : gbc.anchor = GridBagConstraints.SOUTHWEST;
                                              fweightx = 1.0;
                                              // A gridwidth of 0 is GridBagConstraints.REMAINDER,
                                              // so the field spans to the end of its row.
                                              fw = 0;
                                              if (labelCount == 0)
                                              {
                                                 fweighty = 1.0;
                                              }
                                              break;

          case GridBagConstraints.WEST      : gbc.anchor = GridBagConstraints.WEST;
                                              fweightx = 1.0;
                                              break;

          case GridBagConstraints.NORTHWEST : gbc.anchor = GridBagConstraints.NORTHWEST;
                                              fweightx = 1.0;
                                              fweighty = 1.0;
                                              fw = 0;
                                              resetLast = true;
                                              break;
       }

       // If we need to reset the weight
       if (resetLast && (lastLabel != null))
       {
          // getConstraints returns a copy, so the change must be written back with setConstraints.
          // This is skipped for the first row. After a row whose field was null only the label is
          // reset.
          GridBagConstraints cons;
          if (lastField != null)
          {
             cons = layoutManager.getConstraints(lastField);
             cons.weighty = 0;
             layoutManager.setConstraints(lastField, cons);
          }

          cons = layoutManager.getConstraints(lastLabel);
          cons.weighty = 0;
          layoutManager.setConstraints(lastLabel, cons);
       }

       // Now do the label constraits
       gbc.gridx = 0;
       // Rows are numbered by labelCount, one grid row per pair. Labels always sit in column 0
       // with a width of 1.
       gbc.gridy = labelCount;
       gbc.gridwidth = lw;
       gbc.weightx = lweightx;
       gbc.weighty = lweighty;

       // setConstraints stores a copy, so the field edits made to gbc below do not touch the
       // label's constraints.
       layoutManager.setConstraints(label, gbc);

      // Make sure we have the correct field orientation for each control
      switch (anchor)
      {
         case GridBagConstraints.NORTHEAST : gbc.anchor = GridBagConstraints.NORTHWEST;
                                            break;

         case GridBagConstraints.EAST      : gbc.anchor = GridBagConstraints.WEST;
                                            break;

         case GridBagConstraints.SOUTHEAST : gbc.anchor = GridBagConstraints.SOUTHWEST;
                                            break;
      }

       // Now do the field constraits
       gbc.gridx = 1;
       gbc.gridwidth = fw;
       gbc.weightx = fweightx;
       gbc.weighty = fweighty;
       if (field != null)
       {
          layoutManager.setConstraints(field, gbc);
       }


       // Add the row
       super.add(label);
       if (field != null)
       {
          super.add(field);
       }
       // These are updated only after the reset above, so during the reset lastField and lastLabel
       // still name the previous row.
       labelCount++;
       lastField = field;
       lastLabel = label;
    }

    /**
     *  Dump a high level description of the panel.
     */
    @Override
    public String toString()
    {
       StringBuffer buff = new StringBuffer();

       buff.append(super.toString());
       return buff.toString();
    }

    /**
     *  This is a standard Object method, it only defers to the
     *  superclass.
     */
    @Override
    public void finalize() throws Throwable
    {
       super.finalize();
    }
}
