/*
 * Holds string constants used as configuration and statistics keys, with a private constructor so
 * the class is never instantiated. The first group names appender settings such as class, file
 * size, backup index, prefix and log level.
 */
package com.lanladex.ta.aa.log4j;

public final class Keys {
	
	public static final String APPENDER_CLASS_NAME =  "appender_class";
	public static final String MAX_FILE_SIZE =  "max_file_size";
	public static final String MAX_BKUP_IDX = "max_backup_index";
	public static final String PREFIX = "prefix";
	public static final String SERVLET_TYPE  =  "servlet_type";
	public static final String STATUS = "status";
	public static final String LOG_LEVEL = "log_level";
	public static final String CONTEXT_ROOT = "context_root";	
	
    /**
     * The second group names counters for events written or not written and file rolls tried, plus
     * the event message.
     */
    public static final String GUESS_TOO_MUCH_ROLLING = "guess_too_much_rolling";
    public static final String EVENTS_NOT_WRITTEN = "events_not_written";
    public static final String EVENTS_OK_TCP_BG = "events_ok_tcp_bg";
    public static final String EVENTS_OK_FILE_BG = "events_ok_file_bg";
    public static final String EVENTS_OK_FILE_APP = "events_ok_file_app";
    public static final String FILE_ROLLS_TRIED_BG = "file_rolls_tried_bg";
    public static final String FILE_ROLLS_TRIED_APP = "file_rolls_tried_app";
    public static final String EVENT_MESSAGE = "event_message";

	private Keys() {
		
	}
}
