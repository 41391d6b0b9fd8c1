package com.lanladex.ta.aa.log4j;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A logging event that also holds information about the {@link #applicationName}
 */
public class THDLoggingEvent extends LoggingEvent {

    private static final long serialVersionUID = 2631116396782362852L;

    private final String applicationName;

    /**
     * appName may be null, and %a then prints an empty string. The other arguments pass unchanged
     * to LoggingEvent.
     */
    public THDLoggingEvent(final String fqnOfCategoryClass, final Category logger, final long when, final Priority priority, final Object message, final Throwable throwable, final String appName) {
        super(fqnOfCategoryClass, logger, when, priority, message, throwable);
        applicationName = appName;
    }

    /**
     * Gets the applicationName property. The {@link THDPatternLayout} can print the application name by putting the special token %a in the ConversionPattern property
     * 
     * @return The application name
     */
    public String getApplicationName() {
        return applicationName;
    }

}
