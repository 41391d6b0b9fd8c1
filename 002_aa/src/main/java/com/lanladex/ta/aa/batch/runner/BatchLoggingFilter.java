/*
 * Passes every request through unchanged, while its static log methods queue batch logging
 * messages for the servlet container's log. Each log call wraps the messages in a LogWriter task
 * scheduled with no delay on a shared daemon Timer, whose single thread writes them to the
 * ServletContext log. Each line is prefixed by a timestamp of the form
 * [dd/Mon/yyyy:HH:mm:ss.SSS±hhmm]. init() stores the filter configuration, starts a fresh timer
 * and precomputes the standard and daylight-saving offset strings; destroy() clears the
 * configuration and stops the timer, after which log calls return without doing anything. Date
 * parts come from per-thread SimpleDateFormat instances that are created lazily.
 */
package com.lanladex.ta.aa.batch.runner;

import java.io.IOException;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;

public class BatchLoggingFilter implements Filter {

    protected static final Logger logger = Logger.getLogger(BatchLoggingFilter.class);

    private static FilterConfig filterConfig = null;
    /**
     * Month names come from this table rather than from a locale, so the timestamp always uses
     * these English abbreviations.
     */
    protected final static String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

    private static TimeZone timezone = null;
    private static String timeZoneNoDST = null;
    private static String timeZoneDST = null;

    /**
     * The timer thread is a daemon, so it does not keep the JVM alive, and being a single thread
     * it writes tasks in the order they were scheduled.
     */
    protected static Timer aSynchWriter = new Timer("THDBATCHTimer",true);
	
	public void init(FilterConfig filterConfig)
	    throws ServletException {
	
	    BatchLoggingFilter.filterConfig = filterConfig;
	    // A cancelled Timer cannot accept new tasks, so init() replaces it; cancelling the old one
	    // ends its thread and drops any writes still pending on it.
	    aSynchWriter.cancel();
	    aSynchWriter = new Timer("THDBATCHTimer",true);
	
	    timezone = TimeZone.getDefault();
	    timeZoneNoDST = calculateTimeZoneOffset(timezone.getRawOffset());
	
	    // Offsets are in milliseconds; for example, a raw offset of 3600000 with 3600000 of DST
	    // savings gives "+0100" and "+0200".
	    int offset = timezone.getDSTSavings();
	
	    timeZoneDST = calculateTimeZoneOffset(timezone.getRawOffset() + offset);
	
	}
	
	public void destroy() {
		filterConfig = null;
		aSynchWriter.cancel();
	}
 
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
		throws IOException, ServletException {
			chain.doFilter(request, response);
	}
	
	public static void log(BatchLoggingMessage msg, DispatchingNode node) {
		// Messages logged before init() or after destroy() are dropped silently.
		if ((null == filterConfig) || (msg == null)) return;
	    List<BatchLoggingMessage> msgs = new ArrayList<BatchLoggingMessage>(1);
	    msgs.add(msg);
	    BatchLoggingFilter.LogWriter lw = new BatchLoggingFilter.LogWriter(msgs);
	    // Scheduling with zero delay hands the writing to the timer thread, so the caller does not
	    // wait on the servlet log.
	    aSynchWriter.schedule(lw, 0); // Do it now
	}
	
    public static void log(List<BatchLoggingMessage> msgs) {
        // The list itself is handed to the task, so adding to it before the timer runs changes
        // what gets written.
        if ((null == msgs) || (null == filterConfig)) return;
        LogWriter lw = new LogWriter(msgs);
        aSynchWriter.schedule(lw, 0); // do it now
    }
    
    protected static class LogWriter extends TimerTask {
    	
    	protected List<BatchLoggingMessage> msgs;
    	
    	public LogWriter(List<BatchLoggingMessage> msgs) {
    		setMsgs(msgs);
    	}
    	
    	public List<BatchLoggingMessage> getMsgs() {
    		return msgs;
    	}
    	
        public void setMsgs(List<BatchLoggingMessage> msgs) {
        	this.msgs = msgs;
        }
    	
		public void run () {
			try {
				List<BatchLoggingMessage> msgs = getMsgs();
				if (msgs != null) {
					for (BatchLoggingMessage message : msgs) {
						// filterConfig is checked for each message because destroy() may clear it
						// while the task is still running.
						if (message != null && filterConfig != null) {
							filterConfig.getServletContext().log(buildMessage(message));
						}
					}
				}
			} catch (Throwable t) {
				// Everything thrown is caught, because an exception escaping run() would end the
				// Timer thread and make later scheduling fail.
				logger.error(t.getMessage(),t);
			}
		}
    	
    }
    	
    /**
     * Example: a time of 13:07:09.123 in a zone at +0100 gives "[dd/Mon/yyyy:13:07:09.123+0100] "
     * followed by the message's toString(); a null message gives null.
     */
    protected static String buildMessage(BatchLoggingMessage message) {
		if (message != null) {
			StringBuilder buf = new StringBuilder();
			buf.append('[');
			Date date = new Date(message.getCreateTime());
			buf.append(getDayFormatter().format(date));
			buf.append('/');
			buf.append(lookup(getMonthFormatter().format(date)));
			buf.append('/');
			buf.append(getYearFormatter().format(date));
			buf.append(':');
			buf.append(getTimeFormatter().format(date));
			buf.append(getTimeZone(date));
			buf.append("] ");
			buf.append(message.toString());
			return buf.toString();
		}
		return null;
	}
    
    /**
     * Formats a millisecond offset as a sign, two-digit hours and two-digit minutes; for example,
     * -18000000 gives "-0500" and 19800000 gives "+0530".
     */
    private String calculateTimeZoneOffset(long offset) {

        StringBuilder tz = new StringBuilder();

        if (offset < 0) {
          tz.append('-');
          offset = -offset;
        } else {
          tz.append('+');
        }

        long hourOffset = offset / (60*60*1000);
        // Minutes are taken modulo 60 only after the sign has been removed, so a negative offset
        // such as -0930 comes out correctly.
        long minuteOffset = (offset/(60*1000)) % 60;

        if (hourOffset < 10)
          tz.append('0');
        tz.append(hourOffset);

        if (minuteOffset < 10)
          tz.append('0');
        tz.append(minuteOffset);

        return tz.toString();

    }

    /**
     * Turns the two-digit month "01" to "12" into index 0 to 11 of the months table; a value that
     * does not parse maps to "Jan".
     */
    private static String lookup(String month) {
        int index;
        try {
            index = Integer.parseInt(month) - 1;
        } catch (Throwable t) {
            index = 0;  // Can not happen, in theory.
        }
        return (months[index]);
    }

    private static String getTimeZone(Date date) {
      // The date's own daylight-time status picks the precomputed offset, so each line shows the
      // offset in force at the message's creation time.
      if (timezone.inDaylightTime(date)) {
          return timeZoneDST;
      } else {
          return timeZoneNoDST;
      }
    }

    protected static FileDateFormatter fileDateFormatter = null;
    /**
     * Each ThreadLocal holder gives every thread its own SimpleDateFormat, since instances of that
     * class must not be shared between threads; the time zone is fixed when the holder is first
     * created.
     */
    protected static class FileDateFormatter extends ThreadLocal<Format> {
        protected TimeZone tz;
        protected String fileDateFormat;
        public FileDateFormatter(TimeZone tz, String fileDateFormat) {
            this.tz = tz;
            this.fileDateFormat = fileDateFormat;
        }
        protected synchronized Format initialValue() {
            DateFormat fileDateFormatter =
                new SimpleDateFormat(fileDateFormat);
            fileDateFormatter.setTimeZone(tz);
            return fileDateFormatter;
        }
    }
    protected static String fileDateFormat = null;
    public static String getFileDateFormat() {
        if (fileDateFormat == null || fileDateFormat.length() == 0) {
            return "yyyy-MM-dd";
        } else {
            return fileDateFormat;
        }
    }
    public static void setFileDateFormat(String fileDateFormat) {
        BatchLoggingFilter.fileDateFormat = fileDateFormat;        
    }
    protected Format getFileDateFormatter() {
        if (fileDateFormatter == null) {
            fileDateFormatter = new FileDateFormatter(timezone, getFileDateFormat());
        }
        return (fileDateFormatter.get());
    }
    protected static DayFormatter dayFormatter = null;
    protected static class DayFormatter extends ThreadLocal<Format> {
        protected TimeZone tz;
        protected String fileDateFormat;
        public DayFormatter(TimeZone tz, String fileDateFormat) {
            this.tz = tz;
            this.fileDateFormat = fileDateFormat;
        }
        protected synchronized Format initialValue() {
            DateFormat dayFormatter =
                    new SimpleDateFormat("dd"); // Day of month
            dayFormatter.setTimeZone(tz);
            return dayFormatter;
        }
    }
    /**
     * Holders are created on first use rather than in init(), so the zone they capture is whatever
     * the timezone field held at that moment.
     */
    protected static Format getDayFormatter() {
        if (dayFormatter == null)
            dayFormatter = new DayFormatter(timezone, getFileDateFormat());
        return (dayFormatter.get());
    }
    protected static MonthFormatter monthFormatter = null;
    protected static class MonthFormatter extends ThreadLocal<Format> {
        protected TimeZone tz;
        protected String fileDateFormat;
        public MonthFormatter(TimeZone tz, String fileDateFormat) {
            this.tz = tz;
            this.fileDateFormat = fileDateFormat;
        }
        protected synchronized Format initialValue() {
            DateFormat monthFormatter =
                    new SimpleDateFormat("MM"); // Month is numeric
            monthFormatter.setTimeZone(tz);
            return monthFormatter;
        }
    }
    protected static Format getMonthFormatter() {
        if (monthFormatter == null)
            monthFormatter = new MonthFormatter(timezone, getFileDateFormat());
        return monthFormatter.get();
    }
    protected static YearFormatter yearFormatter = null;
    protected static class YearFormatter extends ThreadLocal<Format> {
        protected TimeZone tz;
        protected String fileDateFormat;
        public YearFormatter(TimeZone tz, String fileDateFormat) {
            this.tz = tz;
            this.fileDateFormat = fileDateFormat;
        }
        protected synchronized Format initialValue() {
            DateFormat yearFormatter =
                    new SimpleDateFormat("yyyy"); // 4 digit year
            yearFormatter.setTimeZone(tz);
            return yearFormatter;
        }
    }
    protected static Format getYearFormatter() {
        if (yearFormatter == null) {
            yearFormatter = new YearFormatter(timezone, getFileDateFormat());
        }
        return yearFormatter.get();
    }
    protected static TimeFormatter timeFormatter = null;
    protected static class TimeFormatter extends ThreadLocal<Format> {
        protected TimeZone tz;
        protected String fileDateFormat;
        public TimeFormatter(TimeZone tz, String fileDateFormat) {
            this.tz = tz;
            this.fileDateFormat = fileDateFormat;
        }
        protected synchronized Format initialValue() {
            // The pattern uses a 24-hour clock, so 1:05 pm is written as 13:05:00.000.
            DateFormat timeFormatter =
                    new SimpleDateFormat("HH:mm:ss.SSS"); // 12:59:59.999
            timeFormatter .setTimeZone(tz);
            return timeFormatter ;
        }
    }
    protected static Format getTimeFormatter() {
        if (timeFormatter == null)
            timeFormatter  = new TimeFormatter(timezone, getFileDateFormat());
        return timeFormatter.get();
    }
}
