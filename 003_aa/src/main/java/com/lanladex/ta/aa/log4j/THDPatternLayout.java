package com.lanladex.ta.aa.log4j;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

/**
 * Layout class that formats event information by using %a in the pattern. This allows you to add an application name/identifier to the log line output
 */
public class THDPatternLayout extends PatternLayout {

    public THDPatternLayout() {
        super();
    }

    public THDPatternLayout(final String pattern) {
        super(pattern);
    }

    /**
     * PatternLayout builds its converters through this method, so this override is what makes the
     * extra conversion characters available.
     */
    @Override
    protected PatternParser createPatternParser(final String pattern) {
        return new THDPatternParser(pattern);
    }

}
