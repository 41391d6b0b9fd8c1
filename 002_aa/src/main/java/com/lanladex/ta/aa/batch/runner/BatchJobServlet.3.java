package com.lanladex.ta.aa.batch.runner;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * The Servlet for running an unique Batch Job.
 * 
 */
public abstract class BatchJobServlet extends HttpServlet implements ThreadFactory {
	/**
	 * A logger.
	 */
	protected static final Logger logger = Logger.getLogger(BatchJobServlet.class);

	
	/**
	 * The context-root of this web application.
	 */
	protected String contextRoot;
	
	/**
	 * A custom Trust Manager.
	 */
	protected TrustManager customTrustManager;
	
	/**
	 * A custom Hostname Verifier.
	 */
	protected HostnameVerifier customHostnameVerifier;

	
	/**
	 * Communicates a heartbeat poll to another BatchJobServlet and a BatchMember.
	 * 
	 * @param jobIdentity The identity of the BatchJob on the receiving BatchJobServlet we wish to heartbeat.
	 * @param pollLocation The BatchMember representing the BatchJobServlet we are communicating with.
	 * @return The response, if any, from the queried BatchJobServlet.
	 */
	protected BatchJobPollResponse communicateHeartbeat(BatchJobIdentity jobIdentity, BatchMember pollLocation) {
		if (logger.isDebugEnabled()) {
			logger.debug(getServletName() + " attempting remote heartbeat poll.");
		}
		
		// Stays FAILED if the response is empty or its first line matches no known response name.
		BatchJobPollResponse answer = BatchJobPollResponse.FAILED;
		if (jobIdentity != null && pollLocation != null) {
			InputStream is = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			try {
				boolean secured = pollLocation.isPortSecure();
				StringBuilder buf = new StringBuilder();
				if (secured) {
					buf.append("https://");
				} else {
					buf.append("http://");
				}
				buf.append(pollLocation.getHost());
				int port = pollLocation.getPort();
				if (!((port == 80 && !secured) || (port == 443 && secured))) {
					buf.append(':');
					buf.append(port);
				}
				// The application name goes straight after host and port, so it has to supply the
				// leading path separator itself.
				buf.append(jobIdentity.getApplicationName());
				buf.append("?poll&");
				buf.append(BatchJobPollRequest.HEARTBEAT.getName());
				buf.append('&');
				buf.append("job=");
				buf.append(jobIdentity.getId());

				String urlLocation = buf.toString();
				if (logger.isDebugEnabled()) {
					logger.debug(getServletName() + " >>>>>> poll request is: " + urlLocation);
				}

				URL url = new URL(urlLocation);
				URLConnection urlConn = url.openConnection();
				// TODO: Make these setting parameterized:
				urlConn.setConnectTimeout(7500);
				// A connect or read timeout ends in the InterruptedIOException branch below, which
				// reports FAILED rather than null.
				urlConn.setReadTimeout(15000);
				if (urlConn instanceof HttpURLConnection) {
					HttpURLConnection httpConn = (HttpURLConnection) urlConn;
					httpConn.setRequestMethod("GET");
					if (urlConn instanceof HttpsURLConnection) {
						// Custom SSL settings apply only to secured members. Otherwise the JVM's
						// default socket factory and hostname verifier are used.
						if (secured && this.customTrustManager != null) {
							SSLContext sc = SSLContext.getInstance("SSL");
							// No key managers are passed, so no client certificate is offered.
							sc.init(null, new TrustManager[] { this.customTrustManager }, new java.security.SecureRandom());
							((HttpsURLConnection) urlConn).setSSLSocketFactory(sc.getSocketFactory());
							if (logger.isDebugEnabled()) {
								logger.debug(getServletName() + " using custom Trust Manager for this HTTPS connection.");
							}
						}
						if (secured && this.customHostnameVerifier != null) {
							((HttpsURLConnection) urlConn).setHostnameVerifier(this.customHostnameVerifier);
							if (logger.isDebugEnabled()) {
								logger.debug(getServletName() + " using custom Hostname Verifier for this HTTPS connection.");
							}
						}
					}
				}
				urlConn.setDoInput(true);
				urlConn.setDoOutput(false);
				is = urlConn.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				// Only the first line of the body is read; anything after it is ignored.
				String responseString = br.readLine();
				if (logger.isDebugEnabled()) {
					logger.debug(getServletName() + " <<<<<< poll response was: " + responseString);
				}
				// Matched case-insensitively against each response name. readLine gives null at
				// end of stream, and that matches nothing.
				for (BatchJobPollResponse bjpr : BatchJobPollResponse.values()) {
					if (bjpr.getName().equalsIgnoreCase(responseString)) {
						answer = bjpr;
						break;
					}
				}
			} catch (SSLHandshakeException she) {
				// This is thrown when a cert is rejected, and we don't know what that entity will do,
				// so we return *null* in this case. FAILED and SUCCESS both have other meanings which
				// aren't generally what's intended here.
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(she.getMessage(), she);
				}
			} catch (SSLPeerUnverifiedException spue) {
				// Treated like a rejected handshake: null means the state of the remote job is
				// unknown.
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(spue.getMessage(), spue);
				}
			} catch (MalformedURLException mue) {
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(mue.getMessage(), mue);
				}
			} catch (InterruptedIOException iioe) {
				// This is thrown on the socket timeout, and thus we return *FAILED* in this case.
				answer = BatchJobPollResponse.FAILED;
				if (logger.isDebugEnabled()) {
					logger.debug(iioe.getMessage(), iioe);
				}
			} catch (IOException ioe) {
				// Any other I/O failure, such as a refused connection or an HTTP error status,
				// also gives null. This catch has to stay after InterruptedIOException, its
				// subclass.
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(ioe.getMessage(), ioe);
				}
			} catch (NoSuchAlgorithmException nsae) {
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(nsae.getMessage(), nsae);
				}
			} catch (KeyManagementException kme) {
				answer = null;
				if (logger.isDebugEnabled()) {
					logger.debug(kme.getMessage(), kme);
				}
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException ioe) {
						logger.warn(ioe.getMessage(), ioe);
					}
				}
				if (isr != null) {
					try {
						isr.close();
					} catch (IOException ioe) {
						logger.warn(ioe.getMessage(), ioe);
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						logger.warn(ioe.getMessage(), ioe);
					}
				}
			}
		} else {
			if (logger.isDebugEnabled()) {
				logger.debug(getServletName() + " skipped communicateHeartbeat - null values");
			}
		}

		return answer;
	}
	
	/**
	 * Alerts a remote {@link BatchJobMonitor} that it needs to find a willing Worker {@link BatchJob} to run a {@link Batch},
	 * in the form of the {@link NoStarters} parameter.
	 * 
	 * @param noStarter The "formal voucher" from an executing {@link BatchJob} that needs to find a Worker {@link BatchJob}.
	 * @return <code>true</code> if a remote {@link BatchJobMonitor} was successfully reached, and if reported back to this
	 * monitor, that reported a resulting {@link BatchJob} was started as a result, due to the efforts of the remote
	 * {@link BatchJobMonitor}.
	 * @throws QueryException If this calling {@link BatchJobMonitor} can't encode the provided {@link NoStarters}
	 * parameter for transmission to the {@link BatchMember}(s).
	 */
	protected boolean alertRemoteDispatchers(NoStarters noStarter) throws QueryException {
		// Stays null when there is nothing to alert, so the method returns false.
		BatchJobPollResponse answer = null;
		if (noStarter != null) {
			String thisServlet = getServletName();
			for (String contextRoot : noStarter.getContextRoots()) {
				for (String servletName : noStarter.getServlets(contextRoot)) {
					
					/*
					 *  So a potential situation is -- we need to stop our BatchJob, then find
					 * the various active BatchJobServlet "communities" listening on potentially
					 * different context roots and different servlet mappings, and remotely polling
					 * those BatchMember instances, in order to "connect the dots" and tell one or more
					 * of these distributed BatchJobServlet entities to start a Batch over there.
					 */
					
					Set<BatchMember> workerLocations = BatchJobManager.getActiveWorkers(contextRoot, servletName);
					byte[] bytes = null;
					try {
						// Encoded once per context root and servlet pair, and the same bytes are
						// sent to every member of that pair.
						NoStarters targetNoStarters = noStarter.getSubListOnly(contextRoot, servletName);
						bytes = getObjectBytes(targetNoStarters);
					} catch (IOException ioe) {
						// A failure here aborts the remaining pairs, even though earlier pairs may
						// already have been alerted.
						throw new QueryException(ioe.getMessage(), ioe);
					}
					for (BatchMember pollLocation : workerLocations) {
						if (pollLocation != null) {
							// Skips a member only when it belongs to this servlet and the target
							// servlet name is this servlet's own name.
							if (!thisServlet.equals(servletName) || !getMembers().contains(pollLocation)) {
								// Each call overwrites the answer, so the result reflects only the
								// last member polled.
								answer = communicateRemoteCancel(contextRoot, servletName, pollLocation, bytes);
								if (logger.isDebugEnabled()) {
									logger.debug(getServletName() + " cancel poll " + pollLocation.getHost() + " answer was: " + answer.getName());
								}
							}
						}
					}
				}
			}
		}
		// TODO: Update this for the *ANY* polling response.
		return answer == BatchJobPollResponse.SUCCESS;
	}
}
