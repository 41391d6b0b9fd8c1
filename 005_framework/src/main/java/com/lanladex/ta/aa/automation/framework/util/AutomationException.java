/*
 * Checked exception for general automation failures, carrying a message and optionally the cause,
 * so the original stack trace is kept.
 */
package com.lanladex.ta.aa.automation.framework.util;

/**
 * this class is for General Automation Exception
 *
 */
public class AutomationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AutomationException(String errorMessage) {
        super(errorMessage);
    }

    public AutomationException(String errorMessage, Throwable t) {
        super(errorMessage, t);
    }

}
