/*
 * Collects single sign-on counters and per-user records of failed and revoked login attempts,
 * writes a log-file line for each attempt it stores, and renders everything as an XML report
 * through toString. Callers bump the atomic counters through the increment methods and report
 * attempts through updateFailedAttempts or updateRevokedAttempts. Those methods first prune the
 * matching attempt map, then store the attempt under the trimmed user id and its millisecond, then
 * call log. The two attempt maps are static and so shared by every instance, while the counters,
 * log writer and date stamp belong to each instance. getInstance hands out one lazily created
 * shared instance, whose constructor opens the log file.
 */
package com.lanladex.ta.aa.catalina.realm;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.catalina.connector.Request;
import org.apache.juli.logging.Log;
import org.apache.juli.logging.LogFactory;

public class SingleSignOnStatistics {

	/**
	 * Monitor used by getInstance only; the instance methods synchronize on the instance itself,
	 * not on this object.
	 */
	private static final Object lock = new Object();

	/**
	 * Created on the first getInstance call; the public constructors still allow further
	 * instances, each with its own counters and log writer but the same static attempt maps.
	 */
	private static SingleSignOnStatistics instance;

	public static SingleSignOnStatistics getInstance() {
		// The whole check-and-create runs under the lock, so two first callers cannot both
		// construct an instance and open the log file twice.
		synchronized (lock) {
			if (instance == null) {
				instance = new SingleSignOnStatistics();
			}
			return instance;
		}
	}

	public SingleSignOnStatistics() {
		// Delegates with a limit of 500 attempts, counted across both attempt maps together.
		this(500);
	}

	// ----------------------------------------------------- Instance Variables

	/**
	 * The number of requests.
	 */
	protected AtomicLong totalRequests = new AtomicLong();

	/**
	 * The number of SSO Tokens created.
	 */
	protected AtomicLong totalSSOTokens = new AtomicLong();

	/**
	 * The number of form authentications.
	 */
	protected AtomicLong totalFormAuths = new AtomicLong();

	/**
	 * The number of basic authentications.
	 */
	protected AtomicLong totalBasicAuths = new AtomicLong();

	/**
	 * The number of header authentications.
	 */
	protected AtomicLong totalHeaderAuths = new AtomicLong();

	/**
	 * The number of certificate authentications.
	 */
	protected AtomicLong totalCertificateAuths = new AtomicLong();

	/**
	 * The number of successful logins accepted.
	 */
	protected AtomicLong totalSuccessfulAuths = new AtomicLong();

	/**
	 * The number of failed logins.
	 */
	protected AtomicLong failedAuthsCount = new AtomicLong();

	/**
	 * The number of SSO Cookies created.
	 */
	protected AtomicLong totalSSOCookiesCreated = new AtomicLong();

	/**
	 * The number of successful cookie authentications.
	 */
	protected AtomicLong successfulCookieAuthsCount = new AtomicLong();

	/**
	 * The number of expired tokens.
	 */
	protected AtomicLong totalExpiredTokens = new AtomicLong();

	/**
	 * The destination of logged messages.
	 */
	protected Log log = LogFactory.getLog(SingleSignOnStatistics.class);

	/**
	 * Trimmed user id mapped to that user's revoked attempts, keyed by epoch milliseconds with the
	 * client IP as value. Two attempts by one user within the same millisecond keep only the later
	 * IP.
	 */
	protected static final ConcurrentMap<String, ConcurrentMap<Long, String>> revokedUserIDAttempts = new ConcurrentHashMap<String, ConcurrentMap<Long, String>>();

	/**
	 * Same layout as revokedUserIDAttempts, for failed attempts; both maps count toward
	 * maxCacheSize, but each cleanup method evicts only from its own map.
	 */
	protected static final ConcurrentMap<String, ConcurrentMap<Long, String>> failedUserIDAttempts = new ConcurrentHashMap<String, ConcurrentMap<Long, String>>();

	// Constants
	public static final long ONE_HOUR = 14400000L;

	// Default time to live is 4 Hours.
	protected long timeToLive = ONE_HOUR;

	// Cachedata will be containing a certain amount of data
	protected int maxCacheSize = 500;

	protected int cacheSize;

	/**
	 * Read by open to choose between a dated and an undated file name, and by log to decide
	 * whether to check for a date change. The constructor opens the file before any setter can
	 * run, so the first file is always the undated one.
	 */
	protected boolean rotatable = false;

	/**
	 * Epoch milliseconds of the last rotation check; volatile so every thread sees it, keeping the
	 * check to about once a second.
	 */
	private volatile long rotationLastChecked = 0L;

	/**
	 * Date last formatted into dateStamp, refreshed by the constructor and by each rotation check.
	 */
	private java.util.Date currentDate = null;

	// ------------------------------------------------------------ Constructor

	public SingleSignOnStatistics(int maxCacheSize) {
		super();
		this.maxCacheSize = maxCacheSize;
		// The default zone is captured once; later changes to the JVM default do not reach the
		// formatters built from it.
		timezone = TimeZone.getDefault();
		// Offset text from the raw zone offset, ignoring daylight saving.
		timeZoneNoDST = calculateTimeZoneOffset(timezone.getRawOffset());
		// Per-thread formatter for the timestamp that starts each log line; the Z letter appends
		// the numeric zone offset.
		lineDateFormatter = new FileDateFormatter(timezone, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		Calendar calendar = Calendar.getInstance(timezone);
		// DST offset as of construction only, so timeZoneDST reflects whether daylight saving was
		// in effect when the instance was built.
		int dstOffset = calendar.get(Calendar.DST_OFFSET);
		timeZoneDST = calculateTimeZoneOffset(timezone.getRawOffset() + dstOffset);
		currentDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(getFileDateFormat());
		dateFormat.setTimeZone(timezone);
		// dateStamp must be set before open, since open builds a rotated file name from it.
		// Instance field initializers such as prefix, suffix and rotatable have already run by
		// this point, wherever they appear in the class.
		dateStamp = getFileDateFormatter().format(currentDate);
		// Opens the log file in append mode; if that fails writer stays null and later log calls
		// write nothing.
		this.open();
	}

	// --------------------------------------------------------- Public Methods

	protected long getTotalRequests() {
		// Counters are AtomicLong so concurrent requests increment without locking; each getter
		// reads its own value independently.
		return totalRequests.get();
	}

	protected void incrementTotalRequests() {
		totalRequests.incrementAndGet();
	}

	protected long getTotalSSOTokens() {
		return totalSSOTokens.get();
	}

	protected void incrementTotalSSOTokens() {
		totalSSOTokens.incrementAndGet();
	}

	protected long getTotalExpiredTokens() {
		return totalExpiredTokens.get();
	}

	protected void incrementTotalExpiredTokens() {
		totalExpiredTokens.incrementAndGet();
	}

	protected long getTotalFormAuths() {
		return totalFormAuths.get();
	}

	protected void incrementTotalFormAuths() {
		totalFormAuths.incrementAndGet();
	}

	protected long getTotalBasicAuths() {
		return totalBasicAuths.get();
	}

	protected void incrementTotalBasicAuths() {
		totalBasicAuths.incrementAndGet();
	}

	protected long getTotalHeaderAuths() {
		return totalHeaderAuths.get();
	}

	protected void incrementTotalHeaderAuths() {
		totalHeaderAuths.incrementAndGet();
	}

	protected long getTotalCertificateAuths() {
		return totalCertificateAuths.get();
	}

	protected void incrementTotalCertificateAuths() {
		totalCertificateAuths.incrementAndGet();
	}

	protected long getTotalSuccessfulAuths() {
		return totalSuccessfulAuths.get();
	}

	protected void incrementTotalSuccessfulAuths() {
		totalSuccessfulAuths.incrementAndGet();
	}

	protected long getFailedAuthsCount() {
		return failedAuthsCount.get();
	}

	protected void incrementFailedAuthsCount() {
		failedAuthsCount.incrementAndGet();
	}

	protected long getTotalSSOCookiesCreated() {
		return totalSSOCookiesCreated.get();
	}

	protected void incrementTotalSSOCookiesCreated() {
		totalSSOCookiesCreated.incrementAndGet();
	}

	protected long getSuccessfulCookieAuthsCount() {
		return successfulCookieAuthsCount.get();
	}

	protected void incrementSuccessfulCookieAuthsCount() {
		successfulCookieAuthsCount.incrementAndGet();
	}

	public boolean isRotatable() {
		return rotatable;
	}

	/**
	 * Should we rotate the log?
	 * 
	 * @param rotatable
	 *            true is yes
	 */
	public void setRotatable(boolean rotatable) {
		// Takes effect at the next rotation check in log; it does not reopen the current file.
		this.rotatable = rotatable;
	}

	/**
	 * Records a revoked attempt and writes a revoked=true line; unlike updateFailedAttempts it
	 * touches no counter. Pruning runs first, so the containsKey check sees the map after expired
	 * or oldest entries are gone.
	 */
	protected void updateRevokedAttempts(String userid, Request request) {

		String clientIP = this.getClientIP(request);

		// cache cleanup
		this.cacheCleanupRevokedUserIDAttempts();

		// The lookup and the stored key both use the trimmed id.
		boolean header = userid != null && revokedUserIDAttempts.containsKey(userid.trim());

		// A null id, or an empty id with no entry yet, stores nothing and writes no line, though
		// the debug message below still runs.
		if (!header) {
			if (userid != null && !"".equals(userid)) {
				long timeStamp = System.currentTimeMillis();
				// A fresh inner map replaces whatever is under the key; the existing-entry path
				// goes through addAttempt instead, so earlier attempts are kept there.
				ConcurrentMap<Long, String> innerMap = new ConcurrentHashMap<Long, String>();
				innerMap.put(timeStamp, clientIP.trim());
				revokedUserIDAttempts.put(userid.trim(), innerMap);
				// The line carries the same timestamp as the map key, so file and XML report agree
				// on the attempt time; escapeLogValue keeps quotes and line breaks in the id or IP
				// from splitting the field or the line.
				this.log("failed=true revoked=true userid=\"" + escapeLogValue(userid.trim())
						+ "\" ipAddress=\"" + escapeLogValue(clientIP.trim()) + "\"",
						timeStamp);
			}
			// Add new entry to cache
			if (log.isDebugEnabled()) {
				log.debug("cacheUserData() - Enter a new revoked login attempt into the cache.");
			}
		} else { // Add the attempt to the existing entry

			// Returns the stored timestamp, so the line below matches the map key.
			long timeStamp = addAttempt(revokedUserIDAttempts, userid, clientIP);
			this.log("failed=true revoked=true userid=\"" + escapeLogValue(userid.trim())
					+ "\" ipAddress=\"" + escapeLogValue(clientIP.trim()) + "\"", timeStamp);

			if (log.isDebugEnabled()) {
				log.debug("cacheUserData() - Update a revoked login attempt into the cache.");
			}
		}
	}

	/**
	 * Adds an attempt to the user's existing entry in a cache, or to a new entry where a cleanup
	 * removed it in the meantime. Locked like the cleanups. Returns the attempt's time.
	 */
	private synchronized long addAttempt(ConcurrentMap<String, ConcurrentMap<Long, String>> attempts,
			String userid, String clientIP) {
		long timeStamp = System.currentTimeMillis();
		// computeIfAbsent returns the existing inner map or installs a new one atomically, so
		// attempts stored since the caller's check are not lost.
		attempts.computeIfAbsent(userid.trim(), k -> new ConcurrentHashMap<Long, String>())
				.put(timeStamp, clientIP.trim());
		return timeStamp;
	}

	/**
	 * Records a failed attempt like updateRevokedAttempts, but first counts it in
	 * failedAuthsCount, so the counter rises even for a null or empty id that is not stored.
	 */
	protected void updateFailedAttempts(String userid, Request request) {

		String clientIP = this.getClientIP(request);
		this.incrementFailedAuthsCount();

		// cache cleanup
		this.cacheCleanupFailedUserIDAttempts();

		boolean header = userid != null && failedUserIDAttempts.containsKey(userid.trim());

		if (!header) {
			if (userid != null && !"".equals(userid)) {
				long timeStamp = System.currentTimeMillis();
				ConcurrentMap<Long, String> innerMap = new ConcurrentHashMap<Long, String>();
				innerMap.put(timeStamp, clientIP.trim());
				failedUserIDAttempts.put(userid.trim(), innerMap);
				this.log("failed=true userid=\"" + escapeLogValue(userid.trim())
						+ "\" ipAddress=\"" + escapeLogValue(clientIP.trim()) + "\"", timeStamp);
			}
			// Add new entry to cache
			if (log.isDebugEnabled()) {
				log.debug("cacheUserData() - Enter a new failed login attempt into the cache.");
			}

		} else { // Add the attempt to the existing entry

			log.debug("cacheUserData() - Header exists in the cache. Check if the IP matches");
			log.debug("cacheUserData() - Existing header but new client IP. Add the client IP to the map. ");
			long timeStamp = addAttempt(failedUserIDAttempts, userid, clientIP);
			this.log("failed=true userid=\"" + escapeLogValue(userid.trim())
					+ "\" ipAddress=\"" + escapeLogValue(clientIP.trim()) + "\"", timeStamp);

			if (log.isDebugEnabled()) {
				log.debug("cacheUserData() - Update a failed login attempt into the cache.");
			}
		}
	}

	/**
	 * Renders every stored failed attempt as a failure element. ConcurrentHashMap iterators are
	 * weakly consistent, so attempts added or removed during the walk may or may not appear and no
	 * exception is thrown. Order follows the hash tables, not time.
	 */
	private String printFailures() {
		StringBuilder tb = new StringBuilder();
		tb.append("      <failedLoginAttempts>\n");
		Set<Entry<String, ConcurrentMap<Long, String>>> users = failedUserIDAttempts
				.entrySet();
		Iterator<Entry<String, ConcurrentMap<Long, String>>> usersIterator = users
				.iterator();
		while (usersIterator.hasNext()) {

			Entry<String, ConcurrentMap<Long, String>> userData = usersIterator
					.next();
			String userID = userData.getKey();
			Map<Long, String> userAttempts = userData.getValue();
			Set<Entry<Long, String>> userattemps = userAttempts.entrySet();
			Iterator<Entry<Long, String>> attempstIterator = userattemps
					.iterator();
			while (attempstIterator.hasNext()) {

				Entry<Long, String> userAttemp = attempstIterator.next();
				Long timeStamp = userAttemp.getKey();
				String ip = userAttemp.getValue();
				// Elements are appended with no newline between them, so the failures share one
				// line; ip and id are XML-escaped because the IP may come from a request header
				// and the id from the caller.
				tb.append("      <failure time=\"" + timeStamp + "\" ipAddress=\""
						+ escapeXml(ip) + "\" ldapID=\"" + escapeXml(userID) + "\"/>");
			}
		}
		tb.append("      </failedLoginAttempts>\n");
		return tb.toString();
	}

	/**
	 * Same walk as printFailures over revokedUserIDAttempts, emitting revoked elements.
	 */
	private String printRevokedAttempts() {
		StringBuilder tb = new StringBuilder();
		tb.append("      <revokedLoginAttempts>\n");
		Set<Entry<String, ConcurrentMap<Long, String>>> users = revokedUserIDAttempts
				.entrySet();
		Iterator<Entry<String, ConcurrentMap<Long, String>>> usersIterator = users
				.iterator();
		while (usersIterator.hasNext()) {

			Entry<String, ConcurrentMap<Long, String>> userData = usersIterator
					.next();
			String userID = userData.getKey();
			ConcurrentMap<Long, String> userAttempts = userData.getValue();
			Set<Entry<Long, String>> userattemps = userAttempts.entrySet();
			Iterator<Entry<Long, String>> attempstIterator = userattemps
					.iterator();
			while (attempstIterator.hasNext()) {

				Entry<Long, String> userAttemp = attempstIterator.next();
				Long timeStamp = userAttemp.getKey();
				String ip = userAttemp.getValue();
				tb.append("      <revoked time=\"" + timeStamp + "\" ipAddress=\""
						+ escapeXml(ip) + "\" ldapID=\"" + escapeXml(userID) + "\"/>");
			}
		}
		tb.append("      </revokedLoginAttempts>\n");
		return tb.toString();
	}

	@Override
	public String toString() {
		// Builds a small XML document: counters as child elements, then the failed and revoked
		// attempt lists. Each counter is read separately, so a report taken under load is not one
		// consistent snapshot.
		final StringBuilder console = new StringBuilder();
		console.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n");
		// currentTime is epoch milliseconds, the same unit as the time attributes of the attempt
		// elements; hostname is empty when the local name cannot be resolved.
		console.append("<stats currentTime=\"" + System.currentTimeMillis()
				+ "\" hostname=\"" + getHostname() + "\">\n");
		console.append("      <totalRequests>").append(this.getTotalRequests())
				.append("</totalRequests>\n");
		console.append("      <totalSSOTokens>")
				.append(this.getTotalSSOTokens())
				.append("</totalSSOTokens>\n");
		console.append("      <totalFormAuths>")
				.append(this.getTotalFormAuths())
				.append("</totalFormAuths>\n");
		console.append("      <totalBasicAuths>")
				.append(this.getTotalBasicAuths())
				.append("</totalBasicAuths>\n");
		console.append("      <totalHeaderAuths>")
				.append(this.getTotalHeaderAuths())
				.append("</totalHeaderAuths>\n");
		console.append("      <totalCertificateAuths>")
				.append(this.getTotalCertificateAuths())
				.append("</totalCertificateAuths>\n");
		console.append("      <totalSuccessfulAuths>")
				.append(this.getTotalSuccessfulAuths())
				.append("</totalSuccessfulAuths>\n");
		console.append("      <failedAuthsCount>")
				.append(this.getFailedAuthsCount())
				.append("</failedAuthsCount>\n");
		console.append("      <totalSSOCookiesCreated>")
				.append(this.getTotalSSOCookiesCreated())
				.append("</totalSSOCookiesCreated>\n");
		console.append("      <successfulCookieAuthsCount>")
				.append(this.getSuccessfulCookieAuthsCount())
				.append("</successfulCookieAuthsCount>\n");
		console.append("      <totalExpiredTokens>")
				.append(this.getTotalExpiredTokens())
				.append("</totalExpiredTokens>\n");
		console.append(this.printFailures());
		console.append(this.printRevokedAttempts());
		console.append("</stats>");
		return console.toString();
	}

	// --------------------------------------------------------- Private Methods
	private synchronized void cacheCleanupFailedUserIDAttempts() {
		// The following block is for debugging purpose only
		log.debug("cacheCleanup() - cachesize size()...... "
				+ this.getCurrentCacheSize());

		// Pass one walks users and drops every expired attempt of the current user, stopping after
		// the first user that had one, while recording the oldest timestamp seen. Pass two below
		// evicts a single oldest attempt only when nothing expired.
		boolean entryFoundToBeRemoved = false;
		// Long.MAX_VALUE so the first timestamp seen becomes the minimum; it stays MAX_VALUE when
		// the map is empty.
		long currentOldestTimeStampInCache = Long.MAX_VALUE;
		long currentTime = System.currentTimeMillis();
		log.debug("cacheCleanup() - Go ahead and remove elements that have expired or has oldest timestamp.");
		Set<Entry<String, ConcurrentMap<Long, String>>> users = failedUserIDAttempts
				.entrySet();
		Iterator<Entry<String, ConcurrentMap<Long, String>>> usersIterator = users
				.iterator();
		while (usersIterator.hasNext() && !entryFoundToBeRemoved) {
			Entry<String, ConcurrentMap<Long, String>> userData = usersIterator
					.next();
			String userID = userData.getKey();
			Map<Long, String> userAttempts = userData.getValue();
			Set<Entry<Long, String>> userattemps = userAttempts.entrySet();
			Iterator<Entry<Long, String>> attempstIterator = userattemps
					.iterator();
			while (attempstIterator.hasNext()) {
				Entry<Long, String> userAttemp = attempstIterator.next();
				Long timeStamp = userAttemp.getKey();
				if (timeStamp < currentOldestTimeStampInCache) {
					currentOldestTimeStampInCache = timeStamp.longValue();
				}
				if (log.isDebugEnabled()) {
					log.debug("cacheCleanup() - Loop through the inner map and remove expired entries");
				}
				// With timeToLive 14400000 and current time 20000000, a timestamp of 5000000
				// expires (19400000 < 20000000) while 6000000 stays (20400000 is not below).
				if (timeStamp + timeToLive < currentTime) {
					attempstIterator.remove();
					entryFoundToBeRemoved = true;
					if (log.isDebugEnabled()) {
						log.debug("cacheCleanup() - removed timestamp =  "
								+ timeStamp);
					}
				}
			}
			// A user whose attempts are all gone is dropped, so an empty inner map does not linger
			// and make containsKey in the update methods take the existing-entry path.
			if (entryFoundToBeRemoved && userAttempts.size() == 0) {
				usersIterator.remove();
				if (log.isDebugEnabled()) {
					log.debug("cacheCleanup() - removed header = " + userID);
				}
			}
		}

		if (log.isDebugEnabled()) {
			log.debug("cacheCleanup() - Cache size after "
					+ this.getCurrentCacheSize());
		}
		long newCurrentOldestTimeStampInCache = Long.MAX_VALUE;
		int loopcount = 0;
		// The oldest entry is evicted only when the combined size of both maps reaches or exceeds
		// maxCacheSize, and only if pass one removed nothing. In that case pass one scanned the whole
		// failed map, so the recorded timestamp is the oldest one in it.
		if (this.getCurrentCacheSize() >= maxCacheSize) {
			// Example: with maxCacheSize 500, 300 revoked plus 200 failed attempts make 500, so
			// one failed attempt is evicted though this map alone is under the limit. The do loop
			// stops after a removal or five rounds.
			do {
				loopcount++;
				// Remove the oldest entry instead
				Set<Entry<String, ConcurrentMap<Long, String>>> users2 = failedUserIDAttempts
						.entrySet();
				Iterator<Entry<String, ConcurrentMap<Long, String>>> users2Iterator = users2
						.iterator();
				while (users2Iterator.hasNext() && !entryFoundToBeRemoved) {
					Entry<String, ConcurrentMap<Long, String>> userData2 = users2Iterator
							.next();
					String userID2 = userData2.getKey();
					Map<Long, String> userAttempts2 = userData2.getValue();
					Set<Entry<Long, String>> userattemps2 = userAttempts2
							.entrySet();
					Iterator<Entry<Long, String>> attempstIterator2 = userattemps2
							.iterator();
					while (attempstIterator2.hasNext()) {
						Entry<Long, String> userAttemp2 = attempstIterator2
								.next();
						Long timeStamp2 = userAttemp2.getKey();
						if (timeStamp2 < newCurrentOldestTimeStampInCache) {
							newCurrentOldestTimeStampInCache = timeStamp2.longValue();
						}

						// Compares against the oldest timestamp from pass one; only the first
						// match is removed, after which break and the outer condition end the
						// scan. If this map was empty, pass one left MAX_VALUE and nothing
						// matches.
						if (currentOldestTimeStampInCache == timeStamp2) {
							attempstIterator2.remove();
							entryFoundToBeRemoved = true;
							if (log.isDebugEnabled()) {
								log.debug("cacheCleanup() - removed timestamp =  "
										+ timeStamp2);
							}
							break;
						}
					}
					// Drops the user if that eviction emptied the inner map, as in pass one.
					if (entryFoundToBeRemoved && userAttempts2.size() == 0) {
						users2Iterator.remove();
						if (log.isDebugEnabled()) {
							log.debug("cacheCleanup() - removed header with oldest ts"
									+ userID2);
						}
					}
				}

				if (log.isDebugEnabled()) {
					log.debug("cacheCleanup() - Cache size after "
							+ this.getCurrentCacheSize());
				}

			} while (!entryFoundToBeRemoved && loopcount < 5);
		}
	}
	
	/**
	 * Same two-pass pruning as cacheCleanupFailedUserIDAttempts, applied to revokedUserIDAttempts;
	 * the size check still counts both maps, and eviction takes only from the revoked map.
	 */
	private synchronized void cacheCleanupRevokedUserIDAttempts() {
		// The following block is for debugging purpose only
		log.debug("cacheCleanup() - cachesize size()...... "
				+ this.getCurrentCacheSize());

		boolean entryFoundToBeRemoved = false;
		long currentOldestTimeStampInCache = Long.MAX_VALUE;
		long currentTime = System.currentTimeMillis();
		log.debug("cacheCleanup() - Go ahead and remove elements that have expired or has oldest timestamp.");
		Set<Entry<String, ConcurrentMap<Long, String>>> users = revokedUserIDAttempts
				.entrySet();
		Iterator<Entry<String, ConcurrentMap<Long, String>>> usersIterator = users
				.iterator();
		while (usersIterator.hasNext() && !entryFoundToBeRemoved) {
			Entry<String, ConcurrentMap<Long, String>> userData = usersIterator
					.next();
			String userID = userData.getKey();
			Map<Long, String> userAttempts = userData.getValue();
			Set<Entry<Long, String>> userattemps = userAttempts.entrySet();
			Iterator<Entry<Long, String>> attempstIterator = userattemps
					.iterator();
			while (attempstIterator.hasNext()) {
				Entry<Long, String> userAttemp = attempstIterator.next();
				Long timeStamp = userAttemp.getKey();
				if (timeStamp < currentOldestTimeStampInCache) {
					currentOldestTimeStampInCache = timeStamp.longValue();
				}
				if (log.isDebugEnabled()) {
					log.debug("cacheCleanup() - Loop through the inner map and remove expired entries");
				}
				if (timeStamp + timeToLive < currentTime) {
					attempstIterator.remove();
					entryFoundToBeRemoved = true;
					if (log.isDebugEnabled()) {
						log.debug("cacheCleanup() - removed timestamp =  "
								+ timeStamp);
					}
				}
			}
			if (entryFoundToBeRemoved && userAttempts.size() == 0) {
				usersIterator.remove();
				if (log.isDebugEnabled()) {
					log.debug("cacheCleanup() - removed header = " + userID);
				}
			}
		}

		if (log.isDebugEnabled()) {
			log.debug("cacheCleanup() - Cache size after "
					+ this.getCurrentCacheSize());
		}
		long newCurrentOldestTimeStampInCache = Long.MAX_VALUE;
		int loopcount = 0;
		if (this.getCurrentCacheSize() >= maxCacheSize) {
			do {
				loopcount++;
				// Remove the oldest entry instead
				Set<Entry<String, ConcurrentMap<Long, String>>> users2 = revokedUserIDAttempts
						.entrySet();
				Iterator<Entry<String, ConcurrentMap<Long, String>>> users2Iterator = users2
						.iterator();
				while (users2Iterator.hasNext() && !entryFoundToBeRemoved) {
					Entry<String, ConcurrentMap<Long, String>> userData2 = users2Iterator
							.next();
					String userID2 = userData2.getKey();
					Map<Long, String> userAttempts2 = userData2.getValue();
					Set<Entry<Long, String>> userattemps2 = userAttempts2
							.entrySet();
					Iterator<Entry<Long, String>> attempstIterator2 = userattemps2
							.iterator();
					while (attempstIterator2.hasNext()) {
						Entry<Long, String> userAttemp2 = attempstIterator2
								.next();
						Long timeStamp2 = userAttemp2.getKey();
						if (timeStamp2 < newCurrentOldestTimeStampInCache) {
							newCurrentOldestTimeStampInCache = timeStamp2.longValue();
						}

						if (currentOldestTimeStampInCache == timeStamp2) {
							attempstIterator2.remove();
							entryFoundToBeRemoved = true;
							if (log.isDebugEnabled()) {
								log.debug("cacheCleanup() - removed timestamp =  "
										+ timeStamp2);
							}
							break;
						}
					}
					if (entryFoundToBeRemoved && userAttempts2.size() == 0) {
						users2Iterator.remove();
						if (log.isDebugEnabled()) {
							log.debug("cacheCleanup() - removed header with oldest ts"
									+ userID2);
						}
					}
				}

				if (log.isDebugEnabled()) {
					log.debug("cacheCleanup() - Cache size after "
							+ this.getCurrentCacheSize());
				}

			} while (!entryFoundToBeRemoved && loopcount < 5);
		}
	}

	/**
	 * Counts attempts, not users: failed users holding 3 and 1 attempts plus a revoked user
	 * holding 2 give 6. Sizes are read without locking, so concurrent updates can shift the total.
	 */
	private int getCurrentCacheSize() {
		int totalElement = 0;
		Collection<ConcurrentMap<Long, String>> agentMap = revokedUserIDAttempts
				.values();
		Iterator<ConcurrentMap<Long, String>> it = agentMap.iterator();
		while (it.hasNext()) {
			Map<Long, String> innerMap = it.next();
			totalElement += innerMap.size();
		}
		
		agentMap = failedUserIDAttempts.values();
		it = agentMap.iterator();
		while (it.hasNext()) {
			Map<Long, String> innerMap = it.next();
			totalElement += innerMap.size();
		}
		return totalElement;
	}

	/**
	 * Prefers the client-ip request header, taken as given, over the socket address. A null
	 * request yields an empty string, and exceptions are swallowed.
	 */
	private String getClientIP(Request request) {
		String ip = "";
		try {
			if (request != null) {
				ip = request.getHeader("client-ip");
				if (ip == null) {
					ip = request.getRemoteAddr();
				}
			}
		} catch (Exception ex) {
		}
		return ip;
	}

	/**
	 * Escapes for an XML attribute value: the five markup characters become entities, and CR, LF
	 * and tab become character references so attribute normalization does not turn them into
	 * spaces. Other characters below 0x20 are not allowed in XML 1.0 and become '?'. A null value
	 * renders as null.
	 */
	private static String escapeXml(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			case '\r': sb.append("&#13;"); break;
			case '\n': sb.append("&#10;"); break;
			case '\t': sb.append("&#9;"); break;
			default:
				if (c < 0x20) {
					sb.append('?');
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Escapes for a double-quoted field on a single log line: backslash is doubled, and quote, CR
	 * and LF become backslash sequences, so a"b becomes a\"b. A null value renders as null.
	 */
	private static String escapeLogValue(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '"': sb.append("\\\""); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Resolved on each toString call; an unresolvable local host gives an empty hostname attribute
	 * rather than an error.
	 */
	private String getHostname() {
		String hostname = "";
		try {
			InetAddress addr = InetAddress.getLocalHost();
			hostname = addr.getHostName();
		} catch (UnknownHostException uhe) {
			hostname = "";
		}
		return hostname;
	}

	// ------------------------------------------------------ Protected Methods

	/**
	 * Date format to place in log file name.
	 */
	protected String fileDateFormat = null;

	/**
	 * @return the fileDateFormat.
	 */
	public String getFileDateFormat() {
		// With rotation on, a new file is opened whenever the formatted value changes between
		// checks, so by default once a day. Each line has its own full timestamp.
		if (fileDateFormat == null || fileDateFormat.length() == 0) {
			return "yyyy-MM-dd";
		}
		return fileDateFormat;
	}

	/**
	 * The date format to place in the log file name.
	 */
	protected static volatile FileDateFormatter fileDateFormatter = null;

	/**
	 * @return the fileDateFormatter.
	 */
	protected Format getFileDateFormatter() {
		// The formatter is static, so every instance shares the one built with the timezone and
		// pattern of whichever instance first gets here. get() returns the calling thread's own
		// SimpleDateFormat.
		if (fileDateFormatter == null) {
			fileDateFormatter = new FileDateFormatter(timezone,
					getFileDateFormat());
		}
		return (fileDateFormatter.get());
	}

	/**
	 * The timestamp at the start of each line.
	 */
	private FileDateFormatter lineDateFormatter;

	/**
	 * The PrintWriter to which we are currently logging, if any.
	 */
	protected PrintWriter writer = null;

	/**
	 * Time zone.
	 */
	private TimeZone timezone = null;

	/**
	 * Time zone offset text (for when DST not in effect)
	 */
	private String timeZoneNoDST = null;

	/**
	 * Time zone offset text (for when DST is in effect)
	 */
	private String timeZoneDST = null;

	/**
	 * Current log file we are writing to.
	 */
	protected File currentLogFile = null;

	/**
	 * Writes one line: the attempt time with zone offset, the fixed prefix, then the message.
	 * Before writing it may switch to a new dated file when rotation is on.
	 */
	private void log(String formattedMessage, long timeStamp) {

		if (formattedMessage != null) {

			if (isRotatable()) {
				// Only do a logfile switch check once a second, maximum.
				long systime = System.currentTimeMillis();
				if ((systime - rotationLastChecked) > 1000) {

					currentDate = new Date(systime);
					rotationLastChecked = systime;

					String tsDate = getFileDateFormatter().format(
							currentDate);
					// Check for a change of date
					if (!(dateStamp.equals(tsDate))) {
						// Re-checked under the lock so only one of several threads that saw the
						// new date closes and reopens the file; the others find dateStamp already
						// updated.
						synchronized (this) {
							// Yes
							if (!dateStamp.equals(tsDate)) {
								// close resets dateStamp to empty, so it is assigned after close
								// and before open, which builds the new name from it.
								close();
								dateStamp = tsDate;
								open();
							}
						}
					}
				}

			}

			if (checkExists) {

				synchronized (this) {
					// Reopen the log file if it has been deleted.
					if (currentLogFile != null && !currentLogFile.exists()) {

						try {
							close();
						} catch (Throwable e) {
							// Ignore
						}

						currentDate = new java.util.Date(
								System.currentTimeMillis());
						this.dateStamp = getFileDateFormatter().format(
								currentDate);
						open();
					}
				}
			}

			// Writing under the instance lock keeps lines from concurrent threads whole and orders
			// them against close and open; with writer null after a failed open the line is
			// dropped.
			synchronized (this) {
				if (writer != null) {
					// The attempt's own timestamp is formatted, not the current time, so the line
					// matches the map key even if the lock was waited on.
					String formattedTimeStamp = lineDateFormatter.get().format(
							new java.util.Date(timeStamp));
					writer.println(formattedTimeStamp + messagePrefix
							+ formattedMessage);
					// buffered is false by default, so each line is flushed at once; when true,
					// lines wait in the 128000-char buffer until it fills or the file is closed.
					if (!isBuffered()) {
						writer.flush();
					}
				}
			}

		} else {
			System.out.println(formattedMessage);
		}
	}

	/**
	 * The name of the directory in which we create log files.
	 */
	private static final String directory = "logs";

	/**
	 * Open the new log file for the date specified by <code>dateStamp</code>.
	 */
	protected synchronized void open() {

		// Open the current log file
		// If no rotate - no need for dateStamp in fileName
		File dir = new File(getDirectory());
		// A relative directory is resolved under the catalina.base system property; if it is
		// unset, File with a null parent treats the child as a plain relative path, so the
		// directory lands under the working directory.
		if (!dir.isAbsolute())
			dir = new File(System.getProperty("catalina.base"), getDirectory());
		// Result ignored; if the directory cannot be made, FileWriter fails below and the catch
		// leaves writer null.
		dir.mkdirs();
		try {
			String pathname;
			// With rotation on, the name is sso, the formatted date, then .log; otherwise it is
			// sso.log.
			if (isRotatable()) {
				pathname = dir.getAbsolutePath() + File.separator + prefix
						+ dateStamp + suffix;
			} else {
				pathname = dir.getAbsolutePath() + File.separator + prefix
						+ suffix;
			}
			// Append mode keeps earlier lines across restarts and reopens, and autoflush is off,
			// so log flushes explicitly. A previous writer is not closed here, so callers close
			// first, as log does.
			writer = new PrintWriter(new BufferedWriter(new FileWriter(
					pathname, true), 128000), false);
			currentLogFile = new File(pathname);
		} catch (IOException e) {
			writer = null;
			currentLogFile = null;
		}

	}

	/**
	 * Flushes before closing so buffered lines reach the file; dateStamp is cleared, so callers
	 * must set it again before open. With no writer it returns at once and leaves dateStamp alone.
	 */
	private synchronized void close() {

		if (writer == null) {
			return;
		}
		writer.flush();
		writer.close();
		writer = null;
		dateStamp = "";
		currentLogFile = null;
	}

	private String getDirectory() {

		return directory;
	}

	/**
	 * Extract the timeZone offset
	 */
	private String calculateTimeZoneOffset(long offset) {

		// Formats a millisecond offset as sign, two-digit hours and two-digit minutes: 19800000
		// gives +0530, since 19800000/3600000 is 5 and 330 minus 300 is 30; -3600000 gives -0100.
		StringBuilder tz = new StringBuilder();
		if ((offset < 0)) {
			tz.append("-");
			offset = -offset;
		} else {
			tz.append("+");
		}

		long offsetHours = offset / (60 * 60 * 1000);
		long offsetMinutes = offset / (60 * 1000) - 60 * offsetHours;

		if (offsetHours < 10) {
			tz.append("0");
		}
		tz.append(offsetHours);

		if (offsetMinutes < 10) {
			tz.append("0");
		}
		tz.append(offsetMinutes);
		return tz.toString();

	}

	/**
	 * File name parts; open joins them, with dateStamp between them when rotating.
	 */
	protected String prefix = "sso";

	protected String suffix = ".log";

	private boolean checkExists = false;

	/**
	 * False makes log flush after every line.
	 */
	private boolean buffered = false;

	/**
	 * Formatted date part of the current file name; log compares it with a freshly formatted date
	 * to detect a change.
	 */
	private String dateStamp = "";

	/**
	 * Sits between the line timestamp and the key=value fields of each line.
	 */
	private static final String messagePrefix = " tomcat_sso INFO: ";

	/**
	 * ThreadLocal giving each thread its own SimpleDateFormat, since one SimpleDateFormat must not
	 * be shared between threads; zone and pattern are fixed at construction.
	 */
	protected static class FileDateFormatter extends ThreadLocal<Format> {
		public FileDateFormatter(TimeZone timeZone, String fileDateFormat) {
			super();
			this.tz = timeZone;
			this.fileDateFormat = fileDateFormat;
		}

		protected TimeZone tz;
		protected String fileDateFormat;

		/**
		 * Runs once per thread, on that thread's first get().
		 */
		@Override
		protected synchronized Format initialValue() {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					fileDateFormat);
			simpleDateFormat.setTimeZone(tz);
			return simpleDateFormat;
		}
	}

	public boolean isBuffered() {
		return buffered;
	}

	public void setBuffered(boolean buffered) {
		this.buffered = buffered;
	}

}
