/*
 * Logs an exception under a logger named for the class that called into this class, found by
 * walking the current thread's stack. The three shorter overloads fill in defaults and delegate to
 * the four-argument log. That method turns the caller's stack frame into a map keyed by the
 * integer constants below. When application logging is requested and a caller was found, the
 * exception is wrapped in an ApplLogMessage whose identifiers come from that map; otherwise only
 * its string form is logged.
 */
package com.lanladex.ta.aa.log4j;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class SimpleExceptionLogger
{
	/**
	 * Keys of the map built by parseStackTraceElement; any key but METHOD_NAME may be absent, so
	 * lookups can return null.
	 */
	public static final int FULL_NAME = 0;
	public static final int CLASS_NAME = 1;
	public static final int METHOD_NAME = 2;
	public static final int PACKAGE = 3;
	public static final int SYSTEM_CODE = 4;
	public static final int SUBSYSTEM_CODE = 5;

	private static final Logger logger = Logger.getLogger(SimpleExceptionLogger.class);

	public static void log(Exception e)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("start log(Exception e)");
			logger.debug("exception: " + e);
		}

		// No program name, so the program id falls back to the caller's simple class name;
		// application logging stays on.
		log(e, null, true);

		if(logger.isDebugEnabled())
		{
			logger.debug("finish" +
				"log(Exception e)");
		}

		return;
	}

	public static void log(Exception e, boolean applLog)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("start log(Exception e, boolean applLog)");
			logger.debug("exception: " + e);
			logger.debug("applLog: " + applLog);
		}

		log(e, null, applLog);

		if(logger.isDebugEnabled())
		{
			logger.debug("finish log(Exception e, boolean applLog)");
		}

		return;
	}

	public static void log(Exception e, String programName)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("start log(Exception e, String programName)");
			logger.debug("exception: " + e);
			logger.debug("program Name: " + programName);
		}

		log(e, programName, true);

		if(logger.isDebugEnabled())
		{
			logger.debug("finish log(Exception e, String programName)");
		}

		return;
	}

	public static void log(final Exception e, final String programName, boolean applLog)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("start log(Exception e, String programName, boolean applLog)");
			logger.debug("exception: " + e);
			logger.debug("program Name: " + programName);
			logger.debug("applLog: " + applLog);
		}

		// A null exception logs nothing at error level and returns early.
		if(e == null)
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("no exception, returning...");
			}

			return;
		}

		Logger log = null;
		final Map<Integer, String> classInfo = getCallingClassInfo();

		// The caller's class is normally found, so events go to that class's logger; the logger of
		// this class serves only as a fallback.
		if(classInfo != null && classInfo.get(FULL_NAME) != null)
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("class name found, creating logger instance");
			}

			log = Logger.getLogger(classInfo.get(FULL_NAME));
		}
		else
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("class name not found, using existing logger instance");
			}

			log = SimpleExceptionLogger.logger;
		}

		// Application logging needs caller info, so with applLog true and no caller found the
		// plain string path is taken.
		if(applLog && classInfo != null)
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("logging Exception using ApplLogMessage");
			}

			// The anonymous subclass reads the final programName and classInfo from this call, so
			// each getter reflects this exception's caller.
			log.error(new ApplLogMessage(e.toString())
			{

				@Override
				public String getProgramID()
				{
					return programName != null ? programName : classInfo.get(CLASS_NAME);
				}

				@Override
				public String getModuleID()
				{
					return classInfo.get(CLASS_NAME);
				}

				@Override
				public String getFunctionID()
				{
					return classInfo.get(METHOD_NAME);
				}

				@Override
				public String getSubsystemCode()
				{
					// Null unless the caller's package held the marker followed by two
					// two-character segments, each ending in a dot.
					return classInfo.get(SUBSYSTEM_CODE);
				}

			}, e);
		}
		else
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("logging Exception using Exception string");
			}

			log.error(e.toString(), e);
		}

		if(logger.isDebugEnabled())
		{
			logger.debug("finish log(Exception e, String programName, boolean applLog)");
		}

		return;
	}

	private static Map<Integer, String> getCallingClassInfo()
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("start getCallingClassInfo()");
		}

		final Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
		boolean found = false;

		if(threads != null)
		{
			// Only the current thread's frames are used from the map of every thread's trace.
			final StackTraceElement[] elements = threads.get(Thread.currentThread());

			if(elements != null)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("# of stack trace elements: " + elements.length);
				}

				// The caller is the first frame outside this class after frames of this class.
				for(StackTraceElement element : elements)
				{
					final String className = element.getClassName();

					if(logger.isDebugEnabled())
					{
						logger.debug("current class: " + className);
					}

					// Frames above this class are passed over because found is still false; the
					// first later frame from another class is the caller, e.g. com.x.Foo.bar after
					// the chain of log frames.
					if(className != null && className.equals(SimpleExceptionLogger.class.getName()))
					{
						found = true;
					}

					if(found && className != null && ! className.equals(SimpleExceptionLogger.class.getName()))
					{
						if(logger.isDebugEnabled())
						{
							logger.debug("calling parseStackTraceElement(StackTraceElement element)");
							logger.debug("passing StackTraceElement: " + element);
						}

						return parseStackTraceElement(element);
					}
				}
			}
			else
			{
				if(logger.isDebugEnabled())
				{
					logger.debug("elements returned null...");
				}
			}
		}
		else
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("threads returned null...");
			}
		}

		if(logger.isDebugEnabled())
		{
			logger.debug("did not find element...");
			logger.debug("returning null");
			logger.debug("finish getCallingClassInfo()");
		}

		// Null when the stack holds no frame of this class, or none follows it.
		return null;
	}

	private static Map<Integer, String> parseStackTraceElement(StackTraceElement element)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("start parseStackTraceElement(StackTraceElement element)");
			logger.debug("element: " + element);
		}

		if(element != null)
		{
			final Map<Integer, String> classInfo = new HashMap<Integer, String>();
			final String methodName = element.getMethodName();

			if(logger.isDebugEnabled())
			{
				logger.debug("method name: " + methodName);
			}

			classInfo.put(METHOD_NAME, methodName);

			final String name = element.getClassName();

			if(logger.isDebugEnabled())
			{
				logger.debug("full name: " + name);
			}

			if(name != null)
			{
				classInfo.put(FULL_NAME, name);

				// The index just past the last dot: "com.x.Foo" gives 6, while a name with no dot
				// gives 0 and takes the no-package branch.
				int parseIndex = name.lastIndexOf('.') + 1;

				if(logger.isDebugEnabled())
				{
					logger.debug("parse index: " + parseIndex);
				}

				if(parseIndex > 0)
				{
					if(logger.isDebugEnabled())
					{
						logger.debug("package found, parsing...");
					}

					final String className = name.substring(parseIndex);

					if(logger.isDebugEnabled())
					{
						logger.debug("class name: " + className);
					}

					classInfo.put(CLASS_NAME, className);

					// Drops the final dot, so "com.x.Foo" yields package "com.x".
					final String packageName = name.substring(0, parseIndex - 1);

					if(logger.isDebugEnabled())
					{
						logger.debug("package: " + packageName);
					}

					classInfo.put(PACKAGE, packageName);

					parseIndex = packageName.lastIndexOf("homedepot.");

					if(parseIndex != -1)
					{
						if(logger.isDebugEnabled())
						{
							logger.debug("'homedepot.' found, so parsing system/subsystem...");
						}

						// skip past "homedepot."
						parseIndex += 10;

						// After skipping the marker's ten characters, two characters then a dot
						// form the system code. Example: for "a." plus the marker plus "ab.cd.ef",
						// the marker sits at 2, the index becomes 12, and charAt(14) is '.', so
						// the code is "ab".
						if(packageName.length() >= parseIndex + 3 && packageName.charAt(parseIndex + 2) == '.')
						{
							if(logger.isDebugEnabled())
							{
								logger.debug("system code found, parsing...");
							}

							final String systemCode = packageName.substring(parseIndex, parseIndex + 2);

							if(logger.isDebugEnabled())
							{
								logger.debug("system code: " + systemCode);
							}

							classInfo.put(SYSTEM_CODE, systemCode);

							parseIndex = parseIndex + 3;

							// Same two-characters-then-dot test from index 15, giving "cd" in that
							// example; without a dot after it, as in a package ending in "ab.cd",
							// no subsystem code is stored.
							if(packageName.length() >= parseIndex + 3 && packageName.charAt(parseIndex + 2) == '.')
							{
								if(logger.isDebugEnabled())
								{
									logger.debug("subsystem code found, parsing...");
								}

								final String subsystemCode = packageName.substring(parseIndex, parseIndex + 2);

								if(logger.isDebugEnabled())
								{
									logger.debug("subsystem code: " + subsystemCode);
								}

								classInfo.put(SUBSYSTEM_CODE, subsystemCode);
							}
							else
							{
								if(logger.isDebugEnabled())
								{
									logger.debug("subsystem code not found, returning...");
								}
							}
						}
						else
						{
							if(logger.isDebugEnabled())
							{
								logger.debug("system code not found, returning...");
							}
						}
					}
					else
					{
						if(logger.isDebugEnabled())
						{
							logger.debug("'homedepot.' not found, returning...");
						}
					}
				}
				else
				{
					if(logger.isDebugEnabled())
					{
						logger.debug("no package found...");
					}

					// With no package, the simple class name is the whole name and PACKAGE stays
					// unset.
					classInfo.put(CLASS_NAME, name);
				}
			}

			if(logger.isDebugEnabled())
			{
				logger.debug("finshed parsing");
				logger.debug("finish parseStackTraceElement(StackTraceElement element)");
			}

			// When the class name is null the map holds only METHOD_NAME.
			return classInfo;
		}
		else
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("element was null");
				logger.debug("returning null");
				logger.debug("finish parseStackTraceElement(StackTraceElement element)");
			}
		}

		return null;
	}
}
