/*
 * Buffers DAO log messages in memory and writes them in batches as access-log-style lines, either
 * through a THDDAOValve found in the Tomcat pipeline or to standard output. Messages enter through
 * logMessage into a synchronized MessageList, whose add starts a flush once the batch passes
 * FLUSH_SIZE or FLUSH_INTERVAL has elapsed since the last flush. A flush snapshots and clears the
 * shared buffer, then hands the copy to a LogWriter task that runs on a shared daemon Timer or on
 * the calling thread. LogWriter formats each message with per-thread date formatters, the zone
 * offset string, and the logger's URL and correlator. The valve is located by walking the Catalina
 * server's services and containers through JMX.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DAOLogger;
import com.lanladex.ta.aa.dao.catalina.THDDAOValve;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.catalina.Container;
import org.apache.catalina.Pipeline;
import org.apache.catalina.Server;
import org.apache.catalina.Service;
import org.apache.catalina.Valve;

public class BatchDAOLogger implements DAOLogger
{
	/**
	 * A flush happens once the list holds more than this many entries, so at the 200th message.
	 */
	protected static final int FLUSH_SIZE = 199;

	/**
	 * Milliseconds, so a flush can happen 30 seconds after the previous one, checked only when a
	 * message is added.
	 */
	protected static final long FLUSH_INTERVAL = 30000;

	/**
	 * Static and daemon, so every logger shares one writer thread and that thread does not keep
	 * the JVM alive.
	 */
	protected static Timer aSynchWriter = new Timer("BatchTHDDAOLogWriter", true);

	protected static final String[] months = new String[] { "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * The synchronized wrapper's lock is the one flushMessages takes, so snapshot-and-clear is
	 * atomic with respect to adds.
	 */
	protected List<Message> messages = Collections.synchronizedList(new MessageList());

	protected TimeZone timezone = TimeZone.getDefault();

	protected String timeZoneNoDST;

	protected String timeZoneDST;

	protected String fileDateFormat;

	protected int correlator;

	protected THDDAOValve valve;

	protected volatile long lastFlush;

	protected String url;

	protected boolean enableLogging = false;

	/**
	 * Looks the valve up through JMX, so it throws QueryException when the MBean lookup fails.
	 */
	public BatchDAOLogger() throws QueryException
	{
		this(getPipelineValve());
	}

	public BatchDAOLogger(String url) throws QueryException
	{
		this();
		setURL(url);
	}

	protected BatchDAOLogger(THDDAOValve valve)
	{
		setValve(valve);
		// Offsets are held as strings like +0530 or -0500 and chosen per message by getTimeZone.
		timeZoneNoDST = calculateTimeZoneOffset(timezone.getRawOffset());
		// The zone's daylight saving amount is used, so timeZoneDST holds the daylight offset
		// whenever the logger is built.
		int offset = timezone.getDSTSavings();
		timeZoneDST = calculateTimeZoneOffset(timezone.getRawOffset() + offset);
		lastFlush = System.currentTimeMillis();
		Random rand = new Random();
		// Math.abs of Integer.MIN_VALUE stays negative, so the loop draws again until the
		// correlator is non-negative.
		do
		{
			correlator = rand.nextInt();
			correlator = Math.abs(correlator);
		} while (correlator < 0);

		// With no valve, logging is always on and LogWriter prints to standard output.
		if (valve != null)
		{
			enableLogging = valve.getEnableLogging();
		}
		else
		{
			enableLogging = true;
		}
	}

	protected BatchDAOLogger(THDDAOValve valve, String url)
	{
		this(valve);
		setURL(url);
	}

	/**
	 * Uses the first MBean server found and reads the Server object through its managedResource
	 * attribute; returns the first THDDAOValve found across all services, or null if none.
	 */
	protected static THDDAOValve getPipelineValve() throws QueryException
	{
		try
		{
			MBeanServer mBeanServer = MBeanServerFactory
					.findMBeanServer(null).get(
					0);
			ObjectName name = new ObjectName("Catalina", "type", "Server");
			Server server = (Server) mBeanServer.getAttribute(name,
					"managedResource");
			if (server != null)
			{
				for (Service service : server.findServices())
				{
					if (service != null)
					{
						THDDAOValve valve = getPipelineValve(service
								.getContainer());
						if (valve != null)
						{
							return valve;
						}
					}
				}
			}
		}
		catch (MalformedObjectNameException e)
		{
			throw new QueryException(e.getMessage(), e);
		}
		catch (AttributeNotFoundException e)
		{
			throw new QueryException(e.getMessage(), e);
		}
		catch (InstanceNotFoundException e)
		{
			throw new QueryException(e.getMessage(), e);
		}
		catch (MBeanException e)
		{
			throw new QueryException(e.getMessage(), e);
		}
		catch (ReflectionException e)
		{
			throw new QueryException(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Depth-first search: the container's own valves are checked before any child container.
	 */
	protected static THDDAOValve getPipelineValve(Container container)
	{
		if (container != null)
		{
			Pipeline pipeline = container.getPipeline();
			if (pipeline != null)
			{
				for (Valve valve : pipeline.getValves())
				{
					if (valve instanceof THDDAOValve)
					{
						return (THDDAOValve) valve;
					}
				}
			}

			for (Container childContainer : container.findChildren())
			{
				THDDAOValve valve = getPipelineValve(childContainer);
				if (valve != null)
				{
					return valve;
				}
			}
		}

		return null;
	}

	/**
	 * Turns a two-digit month into its short name, e.g. "03" gives index 2, which is "Mar";
	 * non-numeric input falls back to index 0, "Jan".
	 */
	protected static String lookup(String month)
	{
		int index;
		try
		{
			index = Integer.parseInt(month) - 1;
		}
		catch (NumberFormatException nfe)
		{
			index = 0;
		}
		return months[index];
	}

	/**
	 * Example: -18000000 ms gives sign "-", 5 hours padded to "05" and 300 % 60 = 0 minutes padded
	 * to "00", so "-0500"; 19800000 ms gives "+0530".
	 */
	protected static String calculateTimeZoneOffset(long offset)
	{
		StringBuilder tz = new StringBuilder();
		if (offset < 0l)
		{
			tz.append("-");
			offset = -offset;
		}
		else
		{
			tz.append("+");
		}

		long hourOffset = offset / 3600000l;
		long minuteOffset = offset / 60000l % 60l;

		if (hourOffset < 10l)
		{
			tz.append("0");
		}
		tz.append(hourOffset);

		if (minuteOffset < 10l)
		{
			tz.append("0");
		}
		tz.append(minuteOffset);

		return tz.toString();
	}

	/**
	 * The DST string is used only for dates the zone marks as in daylight time.
	 */
	protected String getTimeZone(Date date)
	{
		if (timezone.inDaylightTime(date))
		{
			return timeZoneDST;
		}

		return timeZoneNoDST;
	}

	protected List<Message> getMessages()
	{
		return messages;
	}

	/**
	 * Blank or whitespace-only URLs are stored as null, which buildMessage renders as "- - ".
	 */
	public void setURL(String url)
	{
		if (url != null)
		{
			url = url.trim();
			if ("".equals(url))
			{
				url = null;
			}
		}

		this.url = url;
	}

	public String getURL()
	{
		return url;
	}

	public int getCorrelator()
	{
		return correlator;
	}

	/**
	 * Wraps to 0 instead of overflowing, so the correlator stays non-negative.
	 */
	public void incrementCorrelator()
	{
		if (correlator == Integer.MAX_VALUE)
		{
			correlator = 0;
		}
		else
		{
			correlator++;
		}
	}

	public THDDAOValve getValve()
	{
		return valve;
	}

	public void setValve(THDDAOValve valve)
	{
		this.valve = valve;
	}

	/**
	 * An empty or null pattern falls back to yyyy-MM-dd.
	 */
	protected String getFileDateFormat()
	{
		if (fileDateFormat == null || fileDateFormat.length() == 0)
		{
			fileDateFormat = "yyyy-MM-dd";
		}

		return fileDateFormat;
	}

	protected void setFileDateFormat(String fileDateFormat)
	{
		this.fileDateFormat = fileDateFormat;
	}

	/**
	 * Messages are dropped silently when logging is disabled or the message is null.
	 */
	public void logMessage(Message message) throws QueryException
	{
		if (enableLogging)
		{
			if (message != null)
			{
				messages.add(message);
			}
		}
	}

	public void flushMessages()
	{
		if (enableLogging)
		{
			flushMessages(true);
		}
	}

	/**
	 * The snapshot is taken and the buffer cleared under the list lock, so adds made during
	 * writing go to the next batch and none are written twice.
	 */
	protected void flushMessages(boolean background)
	{
		if (enableLogging)
		{
			List<Message> msgs = getMessages();
			if (msgs != null)
			{
				List<Message> msgCopies = null;
				synchronized (msgs)
				{
					if (msgs.size() > 0)
					{
						msgCopies = new ArrayList<Message>(msgs.size());
						msgCopies.addAll(msgs);
						msgs.clear();
					}
				}

				if (msgCopies != null && msgCopies.size() > 0)
				{
					// The correlator value is captured now, so later increments do not change
					// lines already queued.
					LogWriter lw = new LogWriter(msgCopies, getCorrelator());
					if (background)
					{
						// A zero delay runs the task as soon as the shared timer thread is free,
						// so callers do not wait on I/O.
						aSynchWriter.schedule(lw, 0);
					}
					else
					{
						lw.run();
					}
				}
			}
		}
	}

	public void close()
	{
		if (enableLogging)
		{
			flushMessages();
		}
	}

	/**
	 * Writes synchronously, since a background task scheduled here could outlive the object.
	 */
	protected void finalize() throws Throwable
	{
		flushMessages(false);
		super.finalize();
	}

	// Flushes the batch once it grows past FLUSH_SIZE or FLUSH_INTERVAL has elapsed
	protected class MessageList extends ArrayList<Message>
	{
		/**
		 * Called while the synchronized wrapper holds its lock; flushMessages takes the same lock
		 * again, which Java monitors allow.
		 */
		public boolean add(Message msg)
		{
			boolean answer = super.add(msg);
			if (super.size() > FLUSH_SIZE
					|| System.currentTimeMillis() >= lastFlush + FLUSH_INTERVAL)
			{
				flushMessages();
				// Resetting after the flush restarts the interval, so the time check does not fire
				// again on the next add.
				lastFlush = System.currentTimeMillis();
			}
			return answer;
		}
	}

	/**
	 * Static and created once by the first caller, so later loggers reuse the first one's time
	 * zone and pattern.
	 */
	protected static volatile FileDateFormatter fileDateFormatter = null;

	/**
	 * ThreadLocal gives each thread its own SimpleDateFormat, since that class keeps mutable state
	 * while formatting.
	 */
	protected static class FileDateFormatter extends ThreadLocal<Format>
	{
		protected TimeZone tz;

		protected String fileDateFormat;

		public FileDateFormatter(TimeZone tz, String fileDateFormat)
		{
			this.tz = tz;
			this.fileDateFormat = fileDateFormat;
		}

		protected synchronized Format initialValue()
		{
			DateFormat fileDateFormatter = new SimpleDateFormat(fileDateFormat);
			fileDateFormatter.setTimeZone(tz);
			return fileDateFormatter;
		}
	}

	protected Format getFileDateFormatter()
	{
		if (fileDateFormatter == null)
		{
			fileDateFormatter = new FileDateFormatter(timezone, getFileDateFormat());
		}
		return fileDateFormatter.get();
	}

	protected static volatile DayFormatter dayFormatter = null;

	/**
	 * Uses the fixed pattern dd regardless of the file date pattern it stores.
	 */
	protected static class DayFormatter extends ThreadLocal<Format>
	{
		protected TimeZone tz;

		protected String fileDateFormat;

		public DayFormatter(TimeZone tz, String fileDateFormat)
		{
			this.tz = tz;
			this.fileDateFormat = fileDateFormat;
		}

		protected synchronized Format initialValue()
		{
			DateFormat dayFormatter = new SimpleDateFormat("dd");
			dayFormatter.setTimeZone(tz);
			return dayFormatter;
		}
	}

	protected Format getDayFormatter()
	{
		if (dayFormatter == null)
		{
			dayFormatter = new DayFormatter(timezone, getFileDateFormat());
		}
		return dayFormatter.get();
	}

	protected static volatile MonthFormatter monthFormatter = null;

	/**
	 * Produces the numeric month that lookup turns into a short month name.
	 */
	protected static class MonthFormatter extends ThreadLocal<Format>
	{
		protected TimeZone tz;

		protected String fileDateFormat;

		public MonthFormatter(TimeZone tz, String fileDateFormat)
		{
			this.tz = tz;
			this.fileDateFormat = fileDateFormat;
		}

		protected synchronized Format initialValue()
		{
			DateFormat monthFormatter = new SimpleDateFormat("MM");
			monthFormatter.setTimeZone(tz);
			return monthFormatter;
		}
	}

	protected Format getMonthFormatter()
	{
		if (monthFormatter == null)
		{
			monthFormatter = new MonthFormatter(timezone, getFileDateFormat());
		}
		return monthFormatter.get();
	}

	protected static volatile YearFormatter yearFormatter = null;

	protected static class YearFormatter extends ThreadLocal<Format>
	{
		protected TimeZone tz;

		protected String fileDateFormat;

		public YearFormatter(TimeZone tz, String fileDateFormat)
		{
			this.tz = tz;
			this.fileDateFormat = fileDateFormat;
		}

		protected synchronized Format initialValue()
		{
			DateFormat yearFormatter = new SimpleDateFormat("yyyy");
			yearFormatter.setTimeZone(tz);
			return yearFormatter;
		}
	}

	protected Format getYearFormatter()
	{
		if (yearFormatter == null)
		{
			yearFormatter = new YearFormatter(timezone, getFileDateFormat());
		}
		return yearFormatter.get();
	}

	protected static volatile TimeFormatter timeFormatter = null;

	/**
	 * Millisecond precision, e.g. 14:03:07.250, with the zone offset appended by buildMessage.
	 */
	protected static class TimeFormatter extends ThreadLocal<Format>
	{
		protected TimeZone tz;

		protected String fileDateFormat;

		public TimeFormatter(TimeZone tz, String fileDateFormat)
		{
			this.tz = tz;
			this.fileDateFormat = fileDateFormat;
		}

		protected synchronized Format initialValue()
		{
			DateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss.SSS");
			timeFormatter.setTimeZone(tz);
			return timeFormatter;
		}
	}

	protected Format getTimeFormatter()
	{
		if (timeFormatter == null)
		{
			timeFormatter = new TimeFormatter(timezone, getFileDateFormat());
		}
		return timeFormatter.get();
	}

	/**
	 * Holds its own copy of a batch, so it can run on the timer thread while the logger keeps
	 * buffering.
	 */
	protected class LogWriter extends TimerTask
	{
		protected List<Message> msgs;

		protected int correlator;

		public LogWriter(List<Message> msgs, int correlator)
		{
			setMsgs(msgs);
			setCorr(correlator);
		}

		protected List<Message> getMsgs()
		{
			return msgs;
		}

		protected void setMsgs(List<Message> msgs)
		{
			this.msgs = msgs;
		}

		public int getCorr()
		{
			return correlator;
		}

		public void setCorr(int correlator)
		{
			this.correlator = correlator;
		}

		/**
		 * Builds a line shaped as [day/Mon/year:HH:mm:ss.SSS+zone] - - BATCH url - correlator
		 * text, with "- - " standing in for a null URL.
		 */
		protected String buildMessage(Message message)
		{
			if (message != null)
			{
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
				buf.append("] - - BATCH ");

				// The URL is read at write time, not at flush time.
				String url = getURL();
				if (url != null)
				{
					buf.append(url);
					buf.append(" - ");
				}
				else
				{
					buf.append("- - ");
				}

				buf.append(getCorr());
				buf.append(' ');
				buf.append(message.toString());

				return buf.toString();
			}

			return null;
		}

		/**
		 * Each message has its own try block, so one failing message is reported and the rest of
		 * the batch is still written.
		 */
		public void run()
		{
			try
			{
				List<Message> msgs = getMsgs();
				if (msgs != null && msgs.size() > 0)
				{
					THDDAOValve valve = getValve();
					if (valve != null)
					{
						for (Message message : msgs)
						{
							try
							{
								if (message != null)
								{
									// In error-only mode, only messages that carry a throwable
									// reach the valve.
									if (valve.getErrorOnlyLogging())
									{
										if (message.getThrowable() != null)
										{
											String messageLine = buildMessage(message);
											valve.log(messageLine);
										}
									}
									else
									{
										String messageLine = buildMessage(message);
										valve.log(messageLine);
									}
								}
							}
							catch (Throwable t)
							{
								System.out.println("Error logging message:");
								t.printStackTrace();
							}
						}
					}
					else
					{
						// Without a valve every non-null message is printed to standard output,
						// with no error-only filter.
						for (Message message : msgs)
						{
							try
							{
								if (message != null)
								{
									String messageLine = buildMessage(message);
									System.out.println(messageLine);
								}
							}
							catch (Throwable t)
							{
								System.out.println("Error logging message:");
								t.printStackTrace();
							}
						}
					}
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
	}
}
