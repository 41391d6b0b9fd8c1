package com.lanladex.ta.aa.log4j;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;

/**
 * <p>
 * A pattern parser that adds support for the following conversion characters:
 * </p>
 * <ul>
 * <li><code>%a</code> - for "Application Name", where the application name is taken from a {@link THDLoggingEvent}.</li>
 * <li><code>%h</code> - for "Host Name", where the fully qualified host name is provided</li>
 * <li><code>%j</code> - for "Container Name", where the application container's home directory name is likely derived from the user's working directory assuming standard
 * tomcat naming conventions are used.</li>
 * <li><code>%u</code> - for "User Directory", where we'll determine the user directory from the system properties.</li>
 * <li><code>%e</code> - for "LCP/Environment", derives an environment from the LCP environment variable.</li>
 * <li><code>%R</code> - for "RAIL Tier", derives a Rail Tier from the RAIL environment variable.</li>
 * <li><code>%s</code> - for "Server Subtype", derived from the SERVER_SUB_TYPE environment variable.</li>
 * <li><code>%m</code> - for "THD Message", renders a Map message as key="value" pairs.</li>
 * </ul>
 */
public class THDPatternParser extends PatternParser {

    /**
     * These values are read once at class load, so later changes to the system property or
     * environment are not seen.
     */
    private static final boolean IS_LOG4J_DEBUG_ENABLED = System.getProperty("log4j.debug") != null;
    private static final String USER_DIR = System.getProperty("user.dir");
    private static final String LCP = System.getenv("LCP");
    private static final String RAIL = System.getenv("RAIL");
    private static final String SERVER_SUB_TYPE = System.getenv("SERVER_SUB_TYPE");

    /**
     * These type codes only select a branch in THDPatternConverter.convert and must stay distinct
     * from each other.
     */
    private static final int APPLICATION_CONTEXT_ROOT_CONVERTER = 8000;
    private static final int HOSTNAME_CONVERTER = 8001;
    private static final int THD_MESSAGE_CONVERTER = 8002;
    private static final int CONTAINER_NAME_CONVERTER = 8003;
    private static final int USER_DIR_CONVERTER = 8004;
    private static final int LCP_CONVERTER = 8005;
    private static final int RAIL_CONVERTER = 8006;
    private static final int SERVER_SUB_TYPE_CONVERTER = 8007;

    private final String fullyQualifiedHostName;
    private final String containerName;

    private static final String NULL_STRING = "null";
    private static final String EMPTY_STRING = "";
    private static final String UNKNOWN_STRING = "";

    public THDPatternParser(final String pattern) {
        super(pattern);
        String fullyQualifiedHostNamePlaceholder;
        try {
            // Resolved once per parser, that is once per layout pattern, not per event. On failure
            // %h prints an empty string.
            fullyQualifiedHostNamePlaceholder = InetAddress.getLocalHost().getCanonicalHostName();
        }
        catch (final UnknownHostException e) {
            fullyQualifiedHostNamePlaceholder = EMPTY_STRING;
            LogLog.error(THDPatternParser.class.getName() + ": " + e.toString());
        }
        fullyQualifiedHostName = fullyQualifiedHostNamePlaceholder;

        containerName = figureOutContainerName(USER_DIR);
    }

    @Override
    protected void finalizeConverter(final char c) {
        PatternConverter pc = null;

        switch (c) {
        case 'a':
            pc = new THDPatternConverter(formattingInfo, getApplicationContextRootConverter());
            break;
        case 'h':
            pc = new THDPatternConverter(formattingInfo, getHostnameConverter());
            break;
        // Replaces log4j's built-in %m, so every message through this parser gets the Map
        // rendering below.
        case 'm':
            pc = new THDPatternConverter(formattingInfo, getThdMessageConverter());
            break;
        case 'j':
            pc = new THDPatternConverter(formattingInfo, getContainerNameConverter());
            break;
        case 'u':
            pc = new THDPatternConverter(formattingInfo, getUserDirConverter());
            break;
        case 'e':
            pc = new THDPatternConverter(formattingInfo, getLcpConverter());
            break;
        case 'R':
            pc = new THDPatternConverter(formattingInfo, getRailConverter());
            break;
        case 's':
            pc = new THDPatternConverter(formattingInfo, getServerSubTypeConverter());
            break;

        // Standard characters are left to PatternParser, which adds its own converter. Returning
        // here keeps a second one from being added.
        default:
            super.finalizeConverter(c);
            return;
        }
        addConverter(pc);
    }

    /**
     * Take a map and transform it to key1="value1" key2="value2"
     * 
     * @param map
     *            The map to render.
     * @return The rendered key/value pairs, or an empty string.
     */
    private String mapToString(final Map<?, ?> map) {
        // Example: {"user id"="a\"b"} renders as user_id="a\"b". Each pair is followed by a space
        // and the final one is trimmed, and an empty map gives "". A pair whose conversion throws
        // is dropped while the rest still render.
        final StringBuilder mapStringBuilder = new StringBuilder();
        for (final Map.Entry e : map.entrySet()) {
            try {
                mapStringBuilder.append(rawKeyToFriendlyKey(e.getKey()) + "=\"" + rawValueToFriendlyValue(e.getValue()) + "\" ");
            }
            catch (final Exception ex) {
                LogLog.error(THDPatternParser.class.getName() + ": " + "failed to strip control characters from a value. " + ex.toString());
            }
        }
        if (mapStringBuilder.length() > 1) {
            return mapStringBuilder.substring(0, mapStringBuilder.length() - 1);
        }
        else {
            return EMPTY_STRING;
        }
    }

    /**
     * Taking an object, turn it into a friendlier string for use as a key. Every character that is not a letter or a digit is replaced with an underscore.
     * 
     * @param o
     *            The raw key.
     * @return The friendly key, or "null".
     */
    private String rawKeyToFriendlyKey(final Object o) {
        // Every character that is neither a letter nor a digit becomes "_", so keys hold no
        // spaces, quotes or "=".
        if (o == null) {
            return NULL_STRING;
        }

        // Replace anything that isn't a letter or a number with an underscore
        return o.toString().replaceAll("[\\P{L}&&\\P{N}]", "_");
    }

    /**
     * Taking an object, (which is typically a string), turn it into a friendlier string. Replace only control characters. Escape quotes.
     * 
     * @param o
     *            The raw value.
     * @return The friendly value, or "null".
     */
    private String rawValueToFriendlyValue(final Object o) {
        // Control, format and other \p{C} characters become spaces, then each backslash and each
        // double quote is prefixed with a backslash.
        if (o == null) {
            return NULL_STRING;
        }

        // Replace anything that is a "control character" with a space.
        return o.toString().replaceAll("\\p{C}", " ").replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private class THDPatternConverter extends PatternConverter {

        private final int type;

        /**
         * formattingInfo carries the width and alignment parsed before the conversion character,
         * and PatternConverter applies them to the returned text.
         */
        THDPatternConverter(final FormattingInfo formattingInfo, final int type) {
            super(formattingInfo);
            this.type = type;
        }

        @Override
        protected String convert(final LoggingEvent event) {
            switch (this.getType()) {
            case APPLICATION_CONTEXT_ROOT_CONVERTER:
                return getApplicationName(event);
            case HOSTNAME_CONVERTER:
                return getFullyQualifiedHostName();
            case THD_MESSAGE_CONVERTER:
                // A non-Map message still prints as a single pair, keeping the key="value" shape
                // of the line.
                if (event.getMessage() instanceof Map) {
                    return mapToString((Map) event.getMessage());
                }
                else {
                    // just print what we've got
                    LogLog.warn("THDPatternParser encountered non-Map message. Logging to key event_message");
                    return "event_message=\"" + rawValueToFriendlyValue(event.getMessage()) + "\"";
                }
            case CONTAINER_NAME_CONVERTER:
                return getContainerName();
            case USER_DIR_CONVERTER:
                return getUserDir();
            case LCP_CONVERTER:
                return getLcp();
            case RAIL_CONVERTER:
                return getRail();
            case SERVER_SUB_TYPE_CONVERTER:
                return getServerSubtype();
            }

            // Reached only for a type code not handled above.
            return null;
        }

        public int getType() {
            return type;
        }
    }

    public int getApplicationContextRootConverter() {
        return APPLICATION_CONTEXT_ROOT_CONVERTER;
    }

    public int getHostnameConverter() {
        return HOSTNAME_CONVERTER;
    }

    public int getThdMessageConverter() {
        return THD_MESSAGE_CONVERTER;
    }

    public int getContainerNameConverter() {
        return CONTAINER_NAME_CONVERTER;
    }

    public int getUserDirConverter() {
        return USER_DIR_CONVERTER;
    }

    public int getLcpConverter() {
        return LCP_CONVERTER;
    }

    public int getRailConverter() {
        return RAIL_CONVERTER;
    }

    public int getServerSubTypeConverter() {
        return SERVER_SUB_TYPE_CONVERTER;
    }

    public String getApplicationName(final LoggingEvent event) {
        // Events not created as THDLoggingEvent, or carrying no name, print "".
        if (event instanceof THDLoggingEvent && ((THDLoggingEvent) event).getApplicationName() != null) {
            return ((THDLoggingEvent) event).getApplicationName();
        }

        return EMPTY_STRING;
    }

    /**
     * Gets the container name to guess what is the local servlet container. Basically just scan for the name of the parent directory name in '/tomcat.*bin'. For example,
     * /home/user/tomcat/container_name/bin would find container_name.
     * 
     * @param userDir
     *            The user's working directory.
     * @return The guessed container name, or an empty string.
     */
    public final String figureOutContainerName(final String userDir) {
        if (userDir == null) {
            // this should never happen. Failsafe to return something.
            return EMPTY_STRING;
        }
        String containerNamePlaceholder;
        // Greedy matching takes the last directory before "bin" that follows a segment starting
        // with "tomcat". Either slash works, and find() allows text after "bin". E.g.
        // "C:\tomcat\apps\c1\bin" gives "c1".
        final Pattern p = Pattern.compile(".*[\\\\/]tomcat.*[\\\\/](.*)[\\\\/]bin");
        final Matcher m = p.matcher(userDir);
        containerNamePlaceholder = EMPTY_STRING;
        if (m.find()) {
            try {
                containerNamePlaceholder = m.group(1);
            }
            catch (final IllegalStateException e) {
                if (IS_LOG4J_DEBUG_ENABLED) {
                    LogLog.debug("OrangeLog getContainerName couldn't guess container name in thread " + Thread.currentThread().getName() + " due to exception " + e.toString());
                }
            }
            catch (final IndexOutOfBoundsException e) {
                if (IS_LOG4J_DEBUG_ENABLED) {
                    LogLog.debug("OrangeLog getContainerName couldn't guess container name in thread " + Thread.currentThread().getName() + " due to exception " + e.toString());
                }
            }

        }
        return containerNamePlaceholder;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getFullyQualifiedHostName() {
        return fullyQualifiedHostName;
    }

    /**
     * Unlike the environment getters, this is not defaulted and is null when user.dir is unset.
     */
    public String getUserDir() {
        return USER_DIR;
    }

    public String getLcp() {
        return LCP == null ? EMPTY_STRING : LCP;
    }

    public String getRail() {
        return RAIL == null ? EMPTY_STRING : RAIL;
    }

    public String getServerSubtype() {
        return SERVER_SUB_TYPE == null ? EMPTY_STRING : SERVER_SUB_TYPE;
    }
}
