/*
 * Runs one batch job as a Callable inside the servlet container. call() finds the class loader of
 * the web application named by the job's context root, sets up a batch DAO logger and an optional
 * run-as user, and publishes them to QueryManager. It then switches the thread's context class
 * loader and invokes the subclass's executeWork(). The result goes into a BatchJobCompletion as an
 * exit code or a caught exception, and the done flag, done time and execution time are set in a
 * finally block. cancel() marks a job that is not yet done as finished with a cancellation code,
 * cleanWorker() undoes the per-run DAO setup, and reset() and resetForRevert() prepare the worker
 * for reuse.
 */
package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.DAOLogger;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.SecurityDetails;
import com.lanladex.ta.aa.dao.basic.BasicDAOLogger;
import com.lanladex.ta.aa.dao.basic.BatchDAOLogger;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;

import org.apache.catalina.Container;
import org.apache.catalina.Loader;
import org.apache.catalina.Server;
import org.apache.catalina.Service;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardEngine;
import org.apache.catalina.core.StandardHost;
import org.apache.catalina.core.StandardService;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.log4j.Logger;

/**
 * This is responsible for running a job inside the container.
 * Implementer must extend this class and implement: executeWork().
 * <p>
 */
@SuppressWarnings("serial")
public abstract class BatchJobWorker implements Serializable, Callable<BatchJobCompletion> {
	protected static final Logger logger = Logger.getLogger(BatchJobWorker.class);
	private final static long serialVersionUID = -9026186525751108258L;
	
	protected BatchJobIdentity jobIdentity;
	protected boolean selfExiting;
	protected boolean done;
	protected long doneTime;
	protected long startTime;
	protected BatchJobCompletion completion = new BatchJobCompletion();
	/**
	 * Transient fields are per-run state rebuilt by each call(); after serialization they come
	 * back null or zero, unlike the identity, flags, times and completion.
	 */
	protected transient ClassLoader classLoader;
	protected transient DAOLogger daoLogger;
	protected transient SecurityDetails securityDetails;
	protected transient String batchJobName;
	protected transient long execTime;
	protected boolean isImmediate;

	/**
	 * Clears everything for reuse with another job, including identity and start time, and
	 * installs a fresh completion so the last run's results are not seen.
	 */
	void reset() {
		setJobIdentity(null);
		setStartTime(0L);
		setDone(false);
		setDoneTime(0L);
		setCompletion(new BatchJobCompletion());
	}

	/**
	 * Keeps identity and start time so the same job can run again, but clears the done state and
	 * replaces the completion.
	 */
	void resetForRevert() {
		setDone(false);
		setDoneTime(0);
		setCompletion(new BatchJobCompletion());
	}

	/**
	 * Resets (the Thread's) class loader.  Does NOT do a BatchMember/Container reset.
	 * <p>
	 */
	void cleanWorker() {
		// The finally block clears QueryManager and the loader, logger and security fields even if
		// writing the final messages throws a runtime exception, which is only logged.
		try {
			/*
			 * Write final messages (if required)
			 */
			DAOLogger daoLogger = getDaoLogger();
			// A BatchDAOLogger is closed, while a BasicDAOLogger only has its pending messages
			// flushed; a logger of any other type is left alone.
			if (daoLogger instanceof BatchDAOLogger) {
				if (logger.isDebugEnabled())
					logger.debug("BJW writing remaining DAO messages");
				((BatchDAOLogger) daoLogger).close();
			} else if (daoLogger instanceof BasicDAOLogger) {
				if (logger.isDebugEnabled())
					logger.debug("BJW writing remaining DAO messages");
				((BasicDAOLogger) daoLogger).flushMessages();
			}
			if (logger.isDebugEnabled())
				logger.debug("BJW clearing DAO settings");
		} catch (RuntimeException rte) {
			logger.error(rte.getMessage(),rte);
		} finally {
			// Passing nulls here undoes the setAllFromValve call made in call().
			QueryManager.setAllFromValve(null, null, null);
			setWorkerClassLoader(null);
			setDaoLogger(null);
			setSecurityDetails(null);
		}
	}

	public BatchJobIdentity getJobIdentity() {
		return jobIdentity;
	}
	void setJobIdentity(BatchJobIdentity jobIdentity) {
		this.jobIdentity = jobIdentity;
	}
	public boolean isSelfExiting() {
		return selfExiting;
	}
	public void setSelfExiting(boolean selfExiting) {
		this.selfExiting = selfExiting;
	}
	public String getJobName() {
		return batchJobName;
	}
	public void setJobName(String batchJobName) {
		this.batchJobName = batchJobName;
	}
	
	public long getDoneTime() {
		return doneTime;
	}
	void setDoneTime(long doneTime) {
		this.doneTime = doneTime;
	}
	public boolean isDone() {
		return done;
	}
	void setDone(boolean done) {
		this.done = done;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setCompletion(BatchJobCompletion completion) {
		this.completion = completion;
	}
	public BatchJobCompletion getCompletion() {
		return completion;
	}
	
	protected ClassLoader getWorkerClassLoader() {
		return classLoader;
	}
	protected void setWorkerClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}
	protected DAOLogger getDaoLogger() {
		return daoLogger;
	}
	protected void setDaoLogger(DAOLogger daoLogger) {
		this.daoLogger = daoLogger;
	}

	protected SecurityDetails getSecurityDetails() {
		return securityDetails;
	}
	protected void setSecurityDetails(SecurityDetails securityDetails) {
		this.securityDetails = securityDetails;
	}

	public long getExecuteTimeMillis() {
		return execTime;
	}
	public void setExecuteTimeMillis(long execTime) {
		this.execTime = execTime;
	}
	
	public boolean isImmediate() {
		return isImmediate;
	}
	void setIsImmediate(boolean isImmediate) {
		this.isImmediate = isImmediate;
	}

	/**
	 * Cancel a job - must only be called prior to its execution
	 * <p>
	 * @return true if done
	 */
	public final boolean cancel () {
		// Only the done flag is checked, so a worker that has already finished or been canceled
		// returns false and its completion is left as it was.
		if (!isDone()) {
			/*
			 * Work was not yet started
			 */
			/* Signal error completion */
			completion.setExitCode(BatchJobManager.ERR_CANCELED_PRIOR);
			completion.setException(new Exception("User Requested Cancellation before execution"));
			/* Set done time */
			setDoneTime(System.currentTimeMillis());
			setDone(true);
			return true;
		} else {
			return false;
		}
	}
	
	 /**
	  * Callable interface to run thread.  This is just coded as a facade for the
	  * abstract executeWork() method.
	  * @return BatchJobCompletion
	  */
	public final BatchJobCompletion call () throws Exception {
		// Execution time is measured from this local start time, not from the startTime field,
		// which call() leaves untouched.
		long startTime = System.currentTimeMillis();
		long endTime = startTime;
		// The caller's context loader is saved so the finally block can restore it whatever
		// happens in the job.
		ClassLoader callerLoader = Thread.currentThread().getContextClassLoader();
		try {
			/*
			 * Get the classloader for this contextRoot. Note: the DAO query manager
			 * uses this specifically.
			 */
			String contextRoot = jobIdentity.getContextRoot();
			// Any exception from the lookup is caught below and recorded as a general error, and
			// executeWork() is then never reached.
			ClassLoader loader = BatchJobWorker.findClassLoader(contextRoot);
			if (logger.isDebugEnabled()) {
				logger.debug("BJW Found classloader for contextRoot: " + contextRoot);
			}
			/* Don't worry if null */
			this.setWorkerClassLoader(loader);

			/*
			 * Setup DAO logger
			 */
			this.setDaoLogger(new BatchDAOLogger(jobIdentity.getApplicationName()));
			/*
			 * Check if user information
			 */
			String user = jobIdentity.getUser();
			// A blank or whitespace-only user name counts as no user, so the job runs without
			// security details; for example "  " trims to "" and becomes null.
			if (user != null) {
				user = user.trim();
				if ("".equals(user)) {
					user = null;
				}
			}
			/* Set user info if applicable */
			if (user != null) {
				// The run-as user gets an empty role list, and because a principal built from a
				// name is not a GenericPrincipal, getRoles() then returns an empty list.
				this.setSecurityDetails(new BatchSecurityDetails(user,Collections.EMPTY_LIST));
				if (logger.isDebugEnabled()) {
					logger.debug("BJW Job is set to run as user '" + user + "'");
				}
			} else {
				this.setSecurityDetails(null);
			}
			
			// This must come before executeWork() so that DAO queries made by the job see this
			// logger, user and loader.
			QueryManager.setAllFromValve(getDaoLogger(),getSecurityDetails(),getWorkerClassLoader());
			
			ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();
			printLoader("contextClassLoader", oldLoader);
			ClassLoader newLoader = getWorkerClassLoader();
			printLoader("DAO Loader", newLoader);
			boolean matches = (oldLoader == newLoader);
			if (logger.isDebugEnabled())
				logger.debug("BJW current loader is: " + oldLoader);
			if (logger.isDebugEnabled())
				logger.debug("BJW web app loader is: " + newLoader);
			if (logger.isDebugEnabled())
				logger.debug("BJW matches: " + matches);
			// The context loader is switched only when a web application loader was found and
			// differs from the current one; with no match the job runs under the caller's loader.
			if (!(matches) && (newLoader != null)) {
				Thread.currentThread().setContextClassLoader(newLoader);
				if (logger.isDebugEnabled())
					logger.debug("BJW set Thread's context classloader to: " + newLoader);
			}
			if (logger.isDebugEnabled())
				logger.debug("BJW is now calling to the executeWork() implementation");
			int exitCode = executeWork();
			
			// The subclass's return value becomes the exit code, and any exception left from an
			// earlier run is cleared.
			completion.setExitCode(exitCode);
			completion.setException(null);
			if (logger.isDebugEnabled())
				logger.debug("BJW exited normally");
		} catch (Exception e) {
			/* Signal error completion */
			completion.setExitCode(BatchJobManager.ERR_GENERAL_EXCEPTION);
			completion.setException(e);
			if (logger.isDebugEnabled())
				logger.debug("BJW exception is: " + BatchJobManager.getStackTraceAsString(e));
		} catch (Throwable th) {
			/* Signal error completion */
			completion.setExitCode(BatchJobManager.ERR_GENERAL_EXCEPTION);
			// Throwables that are not Exceptions are wrapped, so on either error path the
			// completion holds an Exception with the original as its cause.
			completion.setException(new Exception(th.getMessage(),th));
			if (logger.isDebugEnabled())
				logger.debug("BJW throwable is: " + BatchJobManager.getStackTraceAsString(th));
		} finally {
			// Restoring the loader first keeps a pooled thread from carrying the web application's
			// loader into its next task.
			Thread.currentThread().setContextClassLoader(callerLoader);
			/* Set done time */
			setDoneTime(System.currentTimeMillis());
			if (logger.isDebugEnabled())
				logger.debug("BJW setDoneTime: " + getDoneTime());
			if (logger.isDebugEnabled())
				logger.debug("BJW work done");
			setDone(true);
			endTime = getDoneTime();
			// Example: a start at 1000 and a done time of 1250 give an execution time of 250
			// milliseconds.
			long executeTime = endTime - startTime;
			setExecuteTimeMillis(executeTime);
		}
		return completion;
	}

	/**
	 * Allows the implementing class to perform specific execution work.  This is a
	 * complement to the call() method.
	 * 
	 * @return the exit code the developer wants to publish to the Job administrator
	 * @throws Exception
	 */
	public abstract int executeWork() throws Exception;

	/*
	 * Debugging methods
	 */

	public static void printLoader(String name, ClassLoader cl) {
		// These debug calls are not guarded by isDebugEnabled(), so call() walks the loader chains
		// each time even when nothing is written.
		logger.debug("********** ClassLoader: "+name);
		printLoader(cl,1);
	}
	
	/**
	 * Logs one class name per loader, recursing through getParent() until it reaches null.
	 */
	public static void printLoader(ClassLoader cl, int level) {
		if (cl == null) return;
		logger.debug(cl.getClass().getName());
		printLoader(cl.getParent(),++level);
	}

	/**
	 * Walks server, StandardService, StandardEngine, StandardHost and StandardContext, and returns
	 * the class loader of the first context whose name equals the context root and has a non-null
	 * loader. Other contexts only have their loaders logged, a context that throws a runtime
	 * exception is skipped, and null is returned when nothing matches.
	 */
	protected static ClassLoader findClassLoader(String contextRoot)
	throws MalformedObjectNameException, AttributeNotFoundException, InstanceNotFoundException,
	       MBeanException, ReflectionException {

		ClassLoader tempLoader = null;
		logger.debug("-- start findAClassLoader() for: " + contextRoot);
		Server server = BatchJobContraintsHelper.getServer();
		Service[] services = server.findServices();
		for (Service service : services) {
			if (service instanceof StandardService) {
				StandardService sService = (StandardService) service;
				Container c = sService.getContainer();
				if (c instanceof StandardEngine) {
					StandardEngine e = (StandardEngine) c;
					Container[] hosts = e.findChildren();
					for (Container child : hosts) {
						if (child instanceof StandardHost) {
							StandardHost h = (StandardHost) child;
							Container[] contexts = h.findChildren();
							for (Container child2 : contexts) {
								if (child2 instanceof StandardContext) {
									try {
										StandardContext stdC = (StandardContext) child2;
										logger.debug("StandardContext is " + stdC.getName());
										// Names are compared exactly, so the context root must be
										// in the same form the container returns from getName().
										if (!(stdC.getName().equals(contextRoot))) {
											// Other contexts: only logged
											Loader cld2 = stdC.getLoader();
											if (cld2 != null) {
												tempLoader = cld2.getClassLoader();
												if (tempLoader != null) {
													logger.debug("  loader is " + tempLoader.hashCode() + " :" + tempLoader);
												} else {
													logger.debug("  loader is null");
												}
											}
										} else {
											// Matching context: use its class loader
											Loader cld2 = stdC.getLoader();
											if (cld2 != null) {
												tempLoader = cld2.getClassLoader();
												logger.debug("  loader assigned is :" + tempLoader);
												if (tempLoader != null) {
													logger.debug("matched");
													return tempLoader;
												} else {
													// A matching context without a usable loader does
													// not end the search; later contexts with the same
													// name are still checked.
													continue;
												}
											} else {
												continue;
											}
										}										
									} catch (RuntimeException rte) {
										// Skip contexts that fail
										logger.debug("  exception with context - skipping",rte);
									}
								} // if child2 check
							} // for loop on children of host
						} // if host check
					} // for loop on engine children
				} // if engine check
			} // if service instance check
		} // for loop on services
		logger.debug("finish findAClassLoader()");
		return null;
	}
	
	/**
	 * Security details for a run-as user that has no container login; getUserData() always returns
	 * null.
	 */
	static class BatchSecurityDetails implements SecurityDetails {
		
		protected Principal principal;
		protected List<String> roles;
		
		BatchSecurityDetails(Principal principal) {
			this.principal = principal;
		}
		
		BatchSecurityDetails(String user, List<String> roles) {
			this(new MyPrincipal(user));
			this.roles = roles;
		}
		
		public Principal getPrincipal() throws QueryException {
			return principal;
		}

		/**
		 * Builds a fresh list on every call and returns it unmodifiable. A GenericPrincipal's own
		 * roles take precedence, trimmed and with nulls dropped, so {" admin", null} gives
		 * ["admin"]. Any other principal, or none at all, falls back to the roles given at
		 * construction, or to an empty list if those are null.
		 */
		public List<String> getRoles() throws QueryException {
			List<String> returnRoles = new ArrayList<String>(3);
			Principal principal = getPrincipal();
			if (principal != null) {
				if (principal instanceof GenericPrincipal) {
					GenericPrincipal p = (GenericPrincipal)principal;
					String[] pRoles = p.getRoles();
					if (pRoles != null) {
						for (String role: pRoles) {
							if (role != null) {
								returnRoles.add(role.trim());
							}
						}
					}
				} else {
					/*
					 * Else use the roles specified
					 */
					if (roles != null) {
						returnRoles.addAll(roles);
					}
				}
			} else {
				/*
				 * Else use the roles specified
				 */
				if (roles != null) {
					returnRoles.addAll(roles);
				}
			}
			return Collections.unmodifiableList(returnRoles);
			
		}

		public Map<String, Object> getUserData() throws QueryException {
			return null;
		}
	
	}
	
	/**
	 * A minimal principal that only reports the name it was built with, which may be null.
	 */
	static class MyPrincipal implements Principal {
		String name = null;
		
		MyPrincipal(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
		
	}
	
	
	
}
