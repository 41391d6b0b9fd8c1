/*
 * Supplies the Canadian English UI strings for the ODJS pages as a ListResourceBundle, so a
 * ResourceBundle lookup with the en_CA locale loads this class by its name suffix. Its only data
 * is the static key/value table. getContents hands that table to ListResourceBundle, which builds
 * its key lookup from it on first use. Every entry here has the same key and text as the en_US
 * bundle.
 */
package com.lanladex.ta.aa.webservices.odjs.ui;

import java.util.ListResourceBundle;

/**
 * OdjsResourceBundle_en_CA is used by the ODJS apps
 */
public class OdjsResourceBundle_en_CA extends ListResourceBundle
{
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/webservices/odjs/ui/OdjsResourceBundle_en_CA.java_v   1.1   30 Sep 2003 13:12:12   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";
    /**
     * Each row is a {key, value} pair, and keys must be Strings. A key missing from this table is
     * looked up in a parent bundle if one was loaded; otherwise getString throws
     * MissingResourceException.
     */
    static final Object[][] contents =
    {
        { "OdjsStart.Label.Title", "On Demand Job Submission" },

        // Navigation Controls
        { "Odjs.Label.ExitButton", "Exit" },
        { "Odjs.Label.BackButton", "Back" },
        { "Odjs.Label.NextButton", "Next" },
        { "Odjs.Label.PrintButton", "Print" },

        // Fatal Error Messages
        { "OdjsJobStatusPage.NoPropertiesError", "Error: Properties did not load." },
        { "JobStatusErrorUi.PageText", "No Reports were found for: " },

        // Error Messages
        { "JobStatusUi.errormsg.NoReportsFound", "No Reports were found." },
        { "JobStatusUi.errormsg.InvalidUser", "Error: User not logged on." },
        { "JobStatusUi.errormsg.XmlMsgException", "Error: XmlMsgException." },
        { "JobStatusUi.errormsg.MVSpostError", "Error: Cannot POST to MVS." },
        { "JobStatusUi.errormsg.AttributeNotSet", "Error: Attribute not set." },
        { "JobStatusUi.errormsg.PageTitle", "ODJS Report Status" },
        { "JobStatusUi.date_format", "yyyy-MM-dd HH:mm:ss" },

        // Normal Labels
        { "JobStatusUi.Label.HeaderText", "Reports requested for: " },
        { "JobStatusUi.VueButtonText", "View Report" },

        // Column Headings
        { "JobStatusUi.Column.SubmitDate", "DATE SUBMITTED" },
        { "JobStatusUi.Column.JobID", "JOB ID" },
        { "JobStatusUi.Column.Report", "REPORT" },
        { "JobStatusUi.Column.Status", "STATUS" },
        { "JobStatusUi.Column.FinishDate", "DATE COMPLETED" },
        { "JobStatusUi.Column.Comment", "COMMENT" }
    };

    /** @return the keys and translations */
    public Object[][] getContents()
    {
        // Returns the shared static table itself rather than a new array.
        return contents;
    }


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Gives the same text as Object.toString: the class name, '@' and the hash code.
		StringBuffer buff = new StringBuffer();
		buff.append( super.toString() );
		return buff.toString();
	}

}
