package com.lanladex.ta.aa.batch.runner;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public abstract class BatchJobServlet extends HttpServlet implements ThreadFactory {

    protected static final Logger logger = Logger.getLogger(BatchJobServlet.class);
    protected final ConcurrentMap<BatchJobIdentity, BatchJobFuture> work =
            new ConcurrentHashMap<BatchJobIdentity, BatchJobFuture>();
    protected final ConcurrentMap<BatchJobIdentity, PendingDetails> pending =
            new ConcurrentHashMap<BatchJobIdentity, PendingDetails>();
    protected TrustManager customTrustManager;
    protected HostnameVerifier customHostnameVerifier;

    /**
     * Inflates the byte[] provided, then uses Object Deserialization
     * to rebuild the Object it holds
     * @param bytes byte[]
     * @return Object, or null if bytes is null
     */
    protected static Object getBytesObject(byte[] bytes) throws QueryException {
        ByteArrayInputStream bis = null;
        InflaterInputStream iis = null;
        ObjectInputStream ois = null;

        try {
            if (bytes != null) {
                bis = new ByteArrayInputStream(bytes);
                iis = new InflaterInputStream(bis);
                ois = new ObjectInputStream(iis);
                return ois.readObject();
            }
            return null;
        } catch (IOException ioe) {
            throw new QueryException(ioe.getMessage(), ioe);
        } catch (ClassNotFoundException cnfe) {
            throw new QueryException(cnfe.getMessage(), cnfe);
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (iis != null) {
                try {
                    iis.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
        }
    }

    /**
     * Cancel the batch on the remote server
     * @return the response matching the remote server's answer, FAILED if none matched or on timeout,
     *         null on other communication errors
     */
    protected BatchJobPollResponse communicateRemoteCancel(String contextRoot, String servletName,
                                                           BatchMember pollLocation, byte[] bytes) {
        if (logger.isDebugEnabled()) {
            logger.debug(getServletName() + " attempting remote cancel.");
        }
        // answer could be a response from the server, FAILED or null
        BatchJobPollResponse answer = BatchJobPollResponse.FAILED;
        if (pollLocation != null) {
            InputStream is = null;
            // request body stream
            OutputStream os = null;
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
                if ((port != 80 || secured) && (port != 443 || !secured)) {
                    buf.append(':');
                    buf.append(port);
                }
                // building the request portion of the URL
                buf.append(BatchJobIdentity.buildName(contextRoot, servletName));
                buf.append("?poll&");
                buf.append(BatchJobPollRequest.CANCEL.getName());
                String urlLocation = buf.toString();
                if (logger.isDebugEnabled()) {
                    logger.debug(getServletName() + " >>>>>> poll request is: " + urlLocation);
                }
                URL url = new URL(urlLocation);
                URLConnection urlConn = url.openConnection();
                // setting 15 second timeout
                urlConn.setConnectTimeout(15000);
                // setting 30 second timeout
                urlConn.setReadTimeout(30000);

                if (urlConn instanceof HttpURLConnection) {
                    HttpURLConnection httpConn = (HttpURLConnection)urlConn;
                    httpConn.setRequestMethod("POST");
                    if (urlConn instanceof HttpsURLConnection) {
                        if (secured && customTrustManager != null) {
                            SSLContext sc = SSLContext.getInstance("SSL");
                            sc.init(null, new TrustManager[] {customTrustManager}, new SecureRandom());
                            ((HttpsURLConnection) urlConn).setSSLSocketFactory(sc.getSocketFactory());
                            if (logger.isDebugEnabled()) {
                                logger.debug(getServletName() + " using custom Trust Manager for this HTTPS connection.");
                            }
                        }
                        if (secured && customHostnameVerifier != null) {
                            ((HttpsURLConnection) urlConn).setHostnameVerifier(customHostnameVerifier);
                            if (logger.isDebugEnabled()) {
                                logger.debug(getServletName() + " using custom Hostname Verifier for this HTTPS connection.");
                            }
                        }
                    }
                }
                // allow reading and writing
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);

                urlConn.setRequestProperty("Content-Type", "application/octet-stream");
                urlConn.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                os = urlConn.getOutputStream();
                os.write(bytes);

                os.flush();
                os.close();
                // read response from server
                is = urlConn.getInputStream();
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                String responseString = br.readLine();
                if (logger.isDebugEnabled()) {
                    logger.debug(getServletName() + " <<<<<< poll response was: " + responseString);
                }
                for (BatchJobPollResponse bjpr : BatchJobPollResponse.values()) {
                    if (bjpr.getName().equalsIgnoreCase(responseString)) {
                        answer = bjpr;
                        break;
                    }
                }
            } catch (SSLHandshakeException she) {
                answer = null;
                if (logger.isDebugEnabled()) {
                    logger.debug(she.getMessage(), she);
                }
            } catch (SSLPeerUnverifiedException spue) {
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
                answer = BatchJobPollResponse.FAILED;
                if (logger.isDebugEnabled()) {
                    logger.debug(iioe.getMessage(), iioe);
                }
            } catch (IOException ioe) {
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
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException ioe) {
                        logger.warn(ioe.getMessage(), ioe);
                    }
                }
            }
        } else if (logger.isDebugEnabled()) {
            logger.debug(getServletName() + " skipping communicateRemoteCancel - null pollLocation");
        }
        return answer;
    }

    /**
     * Utilizes Object Serialization, then Deflate Compression to
     * build a byte[] from Object provided
     * @param obj Object
     * @return byte[]
     */
    protected static byte[] getObjectBytes(Object obj) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos);
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(dos);
            oos.writeObject(obj);
            oos.close();
            oos = null;
            dos.flush();
            dos.close();
            dos = null;
            return baos.toByteArray();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ioe) {
                    logger.warn(ioe.getMessage(), ioe);
                }
            }
        }
    }

    /**
     * Called to cancel the listed jobs running on this machine
     * @return true if any job was canceled
     */
    protected boolean localCancel(Set<String> jobsList) {
        boolean canceled = false;
        if (jobsList != null) {
            if (logger.isDebugEnabled()) {
                logger.debug(getServletName() + " work size is " + work.size());
            }
            for (Map.Entry<BatchJobIdentity, BatchJobFuture> entry : work.entrySet()) {
                BatchJobIdentity jobIdentity = entry.getKey();
                BatchJobFuture future = entry.getValue();
                String jobNumber = jobIdentity.getId();
                // if the job is in the list to be cancelled and the BatchJobFuture is not null
                if (future != null && jobsList.contains(jobNumber)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(getServletName() + " Attempting to cancel Job: " + jobNumber);
                    }
                    canceled |= future.cancel(true);
                }
            }
        }
        return canceled;
    }

    /**
     * Restarts a worker in the cluster
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     * @throws IllegalArgumentException if the worker or worker.getJobIdentity() is null
     */
    public BatchJobIdentity resubmitWorker(BatchJobWorker worker, long... newPriority) throws QueryException,
            IllegalArgumentException {
        if (worker == null) {
            throw new IllegalArgumentException("The worker cannot be null");
        }
        BatchJobIdentity jobIdentity = worker.getJobIdentity();
        if (jobIdentity == null) {
            throw new IllegalArgumentException("The BatchJobIdentity cannot be null");
        }
        String contextRoot = jobIdentity.getContextRoot();
        String servletName = jobIdentity.getServletName();
        int portNumber = jobIdentity.getPortNumber();
        boolean isPortSecure = jobIdentity.isPortSecure();
        String batchJobName = worker.getJobName();
        String user;
        try {
            user = worker.getSecurityDetails().getPrincipal().getName();
        } catch (RuntimeException rte) {
            user = null;
        }
        return StartRequestHandler.add(worker, contextRoot, servletName, portNumber, isPortSecure, null, null,
                batchJobName, user, newPriority);
    }

    /**
     * Restarts a worker in the cluster from the given node
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     * @throws IllegalArgumentException if the worker, the node or worker.getJobIdentity() is null
     */
    public BatchJobIdentity resubmitWorker(BatchJobWorker worker, DispatchingNode node, long... newPriority)
            throws QueryException, IllegalArgumentException {
        if (worker == null) {
            throw new IllegalArgumentException("The worker cannot be null");
        }
        if (node == null) {
            throw new IllegalArgumentException("The DispatchingNode cannot be null");
        }
        BatchJobIdentity jobIdentity = worker.getJobIdentity();
        if (jobIdentity == null) {
            throw new IllegalArgumentException("The BatchJobIdentity cannot be null");
        }
        String contextRoot = jobIdentity.getContextRoot();
        String servletName = jobIdentity.getServletName();
        int portNumber = jobIdentity.getPortNumber();
        boolean isPortSecure = jobIdentity.isPortSecure();
        String batchJobName = worker.getJobName();
        String user;
        try {
            user = worker.getSecurityDetails().getPrincipal().getName();
        } catch (RuntimeException rte) {
            user = null;
        }
        List<BatchSessionParameter> sessionParams = null;
        String attrName = node.getNodeName();
        short seqenceNumber = node.getSequenceNumber();
        BatchJobCheckpointValue ckpt = new BatchJobCheckpointValue(attrName, seqenceNumber);
        ckpt.setCheckpointAttributeValue("jdbmc");
        List<BatchJobCheckpointValue> checkpoints = new ArrayList<BatchJobCheckpointValue>(1);
        checkpoints.add(ckpt);
        return StartRequestHandler.add(worker, contextRoot, servletName, portNumber, isPortSecure, sessionParams,
                checkpoints, batchJobName, user, newPriority);
    }

    /**
     * Returns true if this job is processing on this instance of the Servlet, or is pending
     * here and user driven
     * @param jobIdentity
     * @return boolean
     */
    protected boolean localHeartbeat(BatchJobIdentity jobIdentity) {
        if (jobIdentity != null) {
            if (logger.isDebugEnabled()) {
                logger.debug(getServletName() + " Attempting local heartbeat Job: " + jobIdentity.getId());
            }
            BatchJobFuture future = work.get(jobIdentity);
            if (future != null) {
                return true;
            }
            // get the current pending value
            PendingDetails pd = pending.get(jobIdentity);
            if (pd != null) {
                return pd.isUserDriven();
            }
        }
        return false;
    }

    /**
     * Add a worker to run in the cluster with the given port number and secure port flag, under this
     * Servlet's context root and name.
     * @param worker BatchJobWorker
     * @param portNumber int
     * @param isSecurePort If true then the secure port (HTTPS) will be used for the poller
     * @param priority Use these to override the priority
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     */
    public BatchJobIdentity add(BatchJobWorker worker, int portNumber, boolean isSecurePort, long... priority)
            throws QueryException, IllegalArgumentException {
        return add(worker, portNumber, isSecurePort, null, null, null, null, priority);
    }

    /**
     * Add a worker to run in the cluster with the given port number and secure port flag, under this
     * Servlet's context root and name.
     * @param worker BatchJobWorker
     * @param portNumber int
     * @param isSecurePort If true then the secure port (HTTPS) will be used for the poller
     * @param sessionParams session parameters for the job, may be null
     * @param checkpoints checkpoint values for the job, may be null
     * @param batchJobName is used to identify the job type
     * @param user is used to identify who requested the job
     * @param priority Use these to override the priority
     * @return BatchJobIdentity
     * @throws QueryException if a Data Access error occurs when dealing with the Ops database
     */
    public BatchJobIdentity add(BatchJobWorker worker, int portNumber, boolean isSecurePort,
                                List<BatchSessionParameter> sessionParams, List<BatchJobCheckpointValue> checkpoints,
                                String batchJobName, String user, long... priority) throws QueryException,
            IllegalArgumentException {
        return StartRequestHandler.add(worker, getContextRoot(), getServletName(),
                portNumber, isSecurePort, sessionParams, checkpoints, batchJobName, user, priority);
    }

    /**
     * ThreadPoolExecutor that runs this Servlet's jobs and processes the pending
     * actions of each job once it is done.
     */
    protected class WorkerPool extends ThreadPoolExecutor {

        /**
         * Constructor for ThreadPoolExecutor
         * @param corePoolSize
         * @param maximumPoolSize
         * @param keepAliveTime
         * @param unit
         * @param workQueue
         * @param factory
         */
        public WorkerPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue, ThreadFactory factory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory);
        }

        @Override
        protected void beforeExecute(Thread thread, Runnable runnable) {
            super.beforeExecute(thread, runnable);
            if (logger.isDebugEnabled()) {
                logger.debug(getServletName() + " ++Runnable task is starting");
            }
        }

        @Override
        protected void afterExecute(Runnable runnable, Throwable th) {
            super.afterExecute(runnable, th);
            String servletName = getServletName();
            if (logger.isDebugEnabled()) {
                logger.debug(servletName + " --Runnable task is done");
            }

            PendingDetails details = null;
            if (runnable instanceof BatchJobFuture) {
                BatchJobFuture future = (BatchJobFuture) runnable;
                details = new PendingDetails(PendingAction.INIT, future, th);
                processPendingAction(details, servletName);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug(servletName +" runnable is not a BatchJobFuture");
                }
            }
            if (isServletActive()) {
                if (logger.isDebugEnabled()) {
                    logger.debug(servletName + " task completed, calling Dispatcher wakeup");
                }
                getDispatcherTask().wakeUp();
            }
            processPendingActionNotify(details, servletName);
        }
    }

}
