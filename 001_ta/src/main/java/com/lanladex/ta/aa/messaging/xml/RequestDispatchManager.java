/*
 * Posts requests to one fixed URL and parses each reply into an XmlDocument. After an HTTP
 * protocol failure, calls to that URL are suspended for a time window. The shared state (_isOk,
 * _retryNow, _lastErrorTS) is read and written only inside synchronized(this) blocks, while the
 * post itself runs without the lock, so several requests can be in flight at once. During the
 * window, non-forced calls abort with RDMAbortException; the first caller after it probes the URL,
 * and a success clears the failed state. A forced post skips the check but still records its own
 * success or failure.
 */
package com.lanladex.ta.aa.messaging.xml;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.protocol.http.ArgumentFilter;
import com.lanladex.ta.aa.messaging.protocol.http.DispatchException;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPPoster;
import com.lanladex.ta.aa.messaging.protocol.http.HTTPProtocolException;
import HTTPClient.NVPair;
import com.lanladex.ta.aa.messaging.xml.exceptions.RDMAbortException;
import com.lanladex.ta.aa.messaging.xml.exceptions.XmlMsgException;
import com.lanladex.ta.aa.messaging.xml.interfaces.XmlDocument;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class RequestDispatchManager
{
    public static final String RCS_HEADER = "$Header:   V:/vcs/java/ta/aa/messaging/xml/RequestDispatchManager.java_v   1.1   14 May 2003 15:15:46   dev01  $";
    public static final String RCS_REVISION = "$Revision:   1.1  $";

    URL _url;
    /**
     * False means the last recorded post failed. Only a successful post sets it back to true.
     */
    boolean _isOk = true;
    boolean _inRetryMode;
	/**
	 * Shared counter that gives each instance a distinct number for log lines. It is incremented
	 * under the class lock.
	 */
	static int IDCOUNT = 0;
	int _myID;
    /**
     * Time in milliseconds of the failure that started the current failed period, and 0 while
     * posts are succeeding.
     */
    long _lastErrorTS;
    /**
     * Earliest time in milliseconds at which a non-forced call may try the URL again, and 0 while
     * posts are succeeding.
     */
    long _retryNow;
    /**
     * Length of the suspension window in milliseconds.
     */
    long _retryTimeout;

    public RequestDispatchManager(URL url)
        {
        // Uses a default window of 2000 ms.
        this(url, 2000L);
        }

    public RequestDispatchManager(URL url, long timeout)
    {
        _url = url;
        _inRetryMode = false;
        _lastErrorTS = 0;
        _retryTimeout = timeout;

		synchronized (RequestDispatchManager.class) { _myID = IDCOUNT++; }

        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this,
            "CTOR RDM_"+_myID+": "+url.toString()
            +" timeout="+timeout);
    }

    /**
     * Arguments are added in this order, each source optional: the servlet request, the hashtable,
     * then the name-value pairs. The filter runs last over all of them, and postTimeOut is passed
     * to doPost.
     */
    public XmlDocument dispatch(HttpServletRequest request, Hashtable hashargs, NVPair[] nvpairs, ArgumentFilter filter, boolean forcepost, boolean escapePostData, int postTimeOut)
    throws XmlMsgException, DispatchException, HTTPProtocolException, RDMAbortException
    {
        Logger logger = LogFactory.getLogger(getClass().getName());
        if (logger.isActive()) logger.debug(this,
            "RDM_"+_myID+": dispatch called");
        // Only non-forced calls honour the suspension window.
        if (forcepost == false)
            {
            synchronized(this)
                {
                if (_isOk == false) // previous request failed
                    {
                    // Example: a failure at 10000 with the 2000 ms default gives _retryNow 12000.
                    // A call at 11500 aborts here, while a call at 12000 goes on.
                    if (System.currentTimeMillis() < _retryNow) // retry time not reached yet, give up
                        {
                        if (logger.isActive()) logger.debug(this,
                            "RDM_"+_myID+": aborting");
                        throw new RDMAbortException("Request to "+_url.toString()+" aborted.  Last error at "+_lastErrorTS);
                        }
                    // The first caller past the retry time sets it one window past now (12000 to
                    // 14000 when calling at 12000), so concurrent callers abort while it probes.
                    // _isOk stays false until a success.
                    _retryNow = System.currentTimeMillis() + _retryTimeout;
                    if (logger.isActive()) logger.info(this,
                        "RDM_"+_myID+": retrying now");
                    }
                }
            }
        else
            {
            if (logger.isActive()) logger.info(this,
                "RDM_"+_myID+": force post requested");
            }

        // Only an HTTPProtocolException counts as a failure of the URL. An XmlMsgException or
        // DispatchException from posting or parsing propagates without touching the retry state.
        try
            {
            // Each call creates its own poster, so concurrent dispatches share no argument state.
            HTTPPoster poster = new HTTPPoster(_url);
            if (request != null)
                {
                if (logger.isActive()) logger.debug(this,
                    "RDM_"+_myID+": adding arguments from request");
                poster.addArgument(request);
                }
            if (hashargs != null)
                {
                if (logger.isActive()) logger.debug(this,
                    "RDM_"+_myID+": adding arguments from hashtable");
                // Keys and values that are not strings are sent as their toString() text.
                Enumeration keys = hashargs.keys();
                while(keys.hasMoreElements())
                    {
                    Object k = keys.nextElement();
                    if (logger.isActive() && (k instanceof java.lang.String) == false) logger.debug(this,
                        "RDM_"+_myID+": Adding non string key object "
                        +k.getClass().getName()+" as "+k.toString());
                    Object value = hashargs.get(k);
                    if (logger.isActive() && (value instanceof java.lang.String) == false) logger.debug(this,
                        "RDM_"+_myID+": Adding non string value object "
                        +value.getClass().getName()+" as "
                        +(value == null?"NULL":value.toString()));
                    String key = k.toString();
                    if ((value == null) && (logger.isActive())) logger.debug(this,"RDM_"+_myID+": "+key+" has a null value");
                    poster.addArgument(key,value==null?null:value.toString());
                    }
                }
            // An empty array is skipped, the same as null.
            if (nvpairs != null && nvpairs.length != 0)
                {
                if (logger.isActive()) logger.debug(this,
                    "RDM_"+_myID+": adding arguments from nvpairs");
                poster.addArgument(nvpairs);
                }
            if (filter != null)
                {
                if (logger.isActive()) logger.debug(this,
                    "RDM_"+_myID+": calling filter object");
                poster.filterArguments(filter);
                }
            InputStream is = poster.doPost(escapePostData,postTimeOut);
            XmlDocManager manager = new XmlDocManager(is);
            XmlDocument doc = manager.processDocument(true);
            // Any successful parse clears the failed state, so the next non-forced call proceeds
            // at once.
            synchronized (this)
                {
                _isOk = true;
                _lastErrorTS = 0;
                _retryNow = 0;
                }
            return(doc);
            }
        catch (HTTPProtocolException ex)
            {
            if (logger.isActive()) logger.info(this,
                "RDM_"+_myID+": failed..setting abort flags");
            if (logger.isActive()) logger.debug(this,ex);
            synchronized(this)
                {
                // Only the first failure of a failed period sets the timestamps. Later failures,
                // including a failed probe, keep the existing _retryNow and the time of the first
                // failure.
                if (_isOk == true)
                    {
                    _isOk = false;
                    _lastErrorTS = System.currentTimeMillis();
                    _retryNow = _lastErrorTS + _retryTimeout;
                    if (logger.isActive()) logger.debug(this,
                        "RDM_"+_myID+": set retry time to "+_retryNow);
                    }
                else
                    {
                    if (logger.isActive()) logger.info(this,
                        "RDM_"+_myID+": already reset to "+_retryNow);
                    }
                }
            // The protocol error is wrapped, so callers get RDMAbortException both when a post
            // fails and when it is suspended.
            throw new RDMAbortException("Request to "+_url.toString()+" aborted.  Last error at "+_lastErrorTS);
            }
    }
}
