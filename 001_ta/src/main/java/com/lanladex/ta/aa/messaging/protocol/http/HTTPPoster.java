package com.lanladex.ta.aa.messaging.protocol.http;

import HTTPClient.*;

import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.messaging.utils.EscapedByteArrayOutputStream;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayInputStream;
import com.lanladex.ta.aa.messaging.utils.FastByteArrayOutputStream;
import com.lanladex.ta.aa.messaging.utils.FastStringBuffer;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Do an HTTP Post to a servlet
 */

public class HTTPPoster {
	/**
	 * Stays null until a buffered doPost completes. An unbuffered post never sets it.
	 */
	byte[] _bufferedData = null;
	URL _url;
	HTTPConnection _connection;
	HTTPResponse _response;
	/**
	 * Pairs keep insertion order and duplicate keys are allowed. They are posted in this order.
	 */
	Vector _args = new Vector();
	/**
	 * When true, doPost reads the whole response into memory. When false, it hands back the live
	 * connection stream.
	 */
	private boolean _buffered;

	/**
	 * Constructor for HTTPPoster.
	 * @param url against which to be posted
	 * @throws HTTPProtocolException
	 * @MCD <pre>
	 * DB Access: none
	 * </pre>
	 */
	public HTTPPoster(URL url) throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		if (logger.isActive())
			logger.debug(this, "CTOR: " + url.toString());
		_url = url;
		// The URL-only constructors default to buffered.
		_buffered = true;
	}

	/**
	 * Constructor for HTTPPoster.
	 * @param url against which to be posted
	 * @throws HTTPProtocolException
	 * @MCD <pre>
	 * DB Access: none
	 * </pre>
	 */
	public HTTPPoster(URL url, boolean buffered)
			throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		if (logger.isActive())
			logger.debug(this, "CTOR: " + url.toString());
		_url = url;
		_buffered = buffered;
	}

	/**
	 * Constructor for HTTPPoster.
	 * @param sURL against which to be posted
	 * @throws HTTPProtocolException
	 * @MCD <pre>
	 * DB Access: none
	 * </pre>
	 *
	 */
	public HTTPPoster(String sURL) throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		if (logger.isActive())
			logger.debug(this, "CTOR: " + sURL);
		try {
			_url = new URL(sURL);
		}
		catch (MalformedURLException ex) {
			// has not been internationalized
			logger.fatal(this, "failed creating URL from " + sURL, ex);
			// This exception is created but not thrown; the caller only sees the
			// HTTPProtocolException.
			new HTTPApplLogException('F', HTTPApplLogException.INVALID_ADDRESS,
					ex);
			throw new HTTPProtocolException(
					"failed creating URL from " + sURL, ex);
		}
		_buffered = true;
	}

	/**
	 * Constructor for HTTPPoster.
	 * @param sURL against which to be posted
	 * @param buffer true if buffered, false otherwise
	 * @throws HTTPProtocolException
	 * @MCD <pre>
	 * DB Access: none
	 * </pre>
	 *
	 */
	public HTTPPoster(String sURL, boolean buffer)
			throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		if (logger.isActive())
			logger.debug(this, "CTOR: " + sURL);
		try {
			_url = new URL(sURL);
		}
		catch (MalformedURLException ex) {
			// has not been internationalized
			logger.fatal(this, "failed creating URL from " + sURL, ex);
			new HTTPApplLogException('F', HTTPApplLogException.INVALID_ADDRESS,
					ex);
			throw new HTTPProtocolException(
					"failed creating URL from " + sURL, ex);
		}
		_buffered = buffer;
	}

	/**
	 * Add a servlet request as an argument to be posted
	 * @param request
	 * @throws HTTPProtocolException
	 * @MCD <pre>
	 * DB Access: none
	 * </pre>
	 */
	public void addArgument(HttpServletRequest request)
			throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());

		String[] sArray;
		String key;
		Enumeration keys = request.getParameterNames();
		while (keys.hasMoreElements()) {
			key = keys.nextElement().toString();
			sArray = request.getParameterValues(key);
			// A parameter with no values still yields one pair with a null value, so its name is
			// still posted.
			if ((sArray == null) || (sArray.length == 0)) {
				// We have a parameter with no value
				if (logger.isActive())
					logger.debug(this, key + " has a null value");
				addArgument(key, null);
			}
			else {
				// Each value of a multi-valued parameter becomes its own pair under the same key,
				// in request order.
				for (int i = 0; i < sArray.length; i++) {
					addArgument(key, sArray[i] == null ? null : sArray[i]);
				}
			}

		}
	}

	/**
	 * Add a name/value pair to be posted
	 * @param key name of the argument
	 * @param value value of the argument
	 * @throws HTTPProtocolException
	 * @MCD <pre>
	 * DB Access: none
	 * </pre>
	 */
	public void addArgument(String key, String value)
			throws HTTPProtocolException {
		// Empty or whitespace-only keys are rejected, but the value may be null. The NVPair
		// overloads add pairs without this check.
		if ((key == null) || (key.trim().length() == 0)) {
			throw new HTTPProtocolException("Missing key argument",
					new IllegalArgumentException("missing argument 'key'"));
		}
		_args.addElement(new NVPair(key, value));
	}

	/**
	 * Add an array of name/value pairs to be posted
	 * @param arguments array of NVPair arguments
	 * @throws HTTPProtocolException
	 */
	public void addArgument(NVPair[] arguments)
			throws HTTPProtocolException {
		// A null array throws NullPointerException. Null elements are added as they are.
		for (int i = 0; i < arguments.length; i++) {
			_args.addElement(arguments[i]);
		}
	}

	/**
	 * Add a single NVPair as an argument to be posted
	 * @param argument NVPair to be posted
	 * @throws HTTPProtocolException
	 */
	public void addArgument(NVPair argument)
			throws HTTPProtocolException {
		_args.addElement(argument);
	}

	/**
	 * @return InputStream returned input
	 * @throws HTTPProtocolException
	 */
	public InputStream doPost() throws HTTPProtocolException {
		return doPost(false /* don't escape responses */, -1 /* use the default timeout */);
	}

	/**
	 * @param escape whether to de-escape the data stream
	 * @return InputStream returned input
	 * @throws HTTPProtocolException
	 */
	public InputStream doPost(boolean escape) throws HTTPProtocolException {
		return doPost(escape, -1 /* use the default timeout */);
	}

	/**
	 * @param timeout time in milliseconds after which the post aborts
	 * @return InputStream returned input
	 * @throws HTTPProtocolException
	 */
	public InputStream doPost(int timeout) throws HTTPProtocolException {
		return doPost(false /* don't escape responses */, timeout);
	}

	/**
	 * @param escape whether to de-escape the data stream
	 * @param timeout time in milliseconds after which the post aborts
	 * @return InputStream returned input
	 * @throws HTTPProtocolException
	 */
	public InputStream doPost(boolean escape, int timeout) throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());

        try {
            if (logger.isActive()) {
                logger.debug(this, "HTTPPoster#doPost: escape='"
                        + escape
                        + "', timeout='"
                        + timeout
                        + "'");
                logger.debug(this, "Building argument string");
            }
			if (logger.isActive())
				logger.debug(this, "Opening connection: " + _url.toString());
			try {
				// A new connection is opened on every call. URL.getPort is -1 when the URL names
				// no explicit port.
				_connection = new HTTPConnection(_url.getProtocol(), _url.getHost(), _url.getPort());
				// A timeout of -1 leaves the connection's own default in place.
				if (timeout != -1) {
                    if (logger.isActive())
                        logger.debug(this, "Setting timeout to " + timeout + " milliseconds");
					_connection.setTimeout(timeout);
                }
				
			}
			catch (ProtocolNotSuppException ex) {
				logger.fatal(this,
					"Unable to establish connection: " + _url.toString(), ex);
				new HTTPApplLogException(
					'F',
					HTTPApplLogException.COMMUNICATIONS_ERROR,
					ex);
				throw new HTTPProtocolException(
						"Unable to establish connection:: " + _url.toString(),
						ex);
			}
			// build the array
			NVPair[] formData = new NVPair[_args.size()];
			_args.copyInto(formData);
			if (logger.isActive()) {
				logger.debug(this, "Doing connect");
            }
			// URL.getFile is the path plus any query string.
			_response = _connection.Post(_url.getFile(), formData);
			InputStream is = _response.getInputStream();
			// Unbuffered: the caller owns this stream and must close it.
			if (!_buffered)
				return is;
			// escape selects EscapedByteArrayOutputStream as the sink; otherwise the bytes are
			// copied unchanged.
			FastByteArrayOutputStream dbas =
				(escape ? (new EscapedByteArrayOutputStream())
					: (new FastByteArrayOutputStream()));
			if (logger.isActive()) {
				logger.debug(this, "reading data back");
            }
			byte[] block = new byte[2048];
			int size;
			try {
				while ((size = is.read(block, 0, 2048)) > 0) {
					dbas.write(block, 0, size);
				}
				dbas.flush();
			}
			finally {
				is.close();
			}
			// Kept so that getData can return these bytes later. The returned stream reads this
			// same array.
			_bufferedData = dbas.toByteArray();
			return new FastByteArrayInputStream(_bufferedData);
		}
		catch (FileNotFoundException ex) {
			logger.fatal(this,
				"URL not found: " + _url.toString() + "\n", ex);
			new HTTPApplLogException('F',
				HTTPApplLogException.INVALID_ADDRESS,
				ex);
			throw new HTTPProtocolException(
					"URL not found: " + _url.toString() + "\n",
					ex);
		}
		catch (Exception ex) {
            logger.fatal(this, ex);
			throw new HTTPProtocolException(ex);
		}
	}

	/**
	 * @return int returned response code
	 * @throws HTTPProtocolException
	 * <pre>
	 * DB Access: none
	 * </pre>
	 */
	public int getResponseCode() throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		// getResponseCode and getReasonLine require a prior doPost. getResponse returns null
		// instead of throwing.
		if (_response == null) {
			logger.fatal(
				this,
				"Must call 'doPost' before calling 'getResponseCode'");
			throw new HTTPProtocolException(
					"Must call 'doPost' before calling 'getResponseCode'");
		}
		try {
			return _response.getStatusCode();
		}
		catch (Exception ex) {
			logger.fatal(this, ex);
			throw new HTTPProtocolException(ex);
		}
	}

	/**
	 * @return String returned reason line
	 * @throws HTTPProtocolException
	 * <pre>
	 * DB Access: none
	 * </pre>
	 */
	public String getReasonLine() throws HTTPProtocolException {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		if (_response == null) {
			logger.fatal(
				this,
				"Must call 'doPost' before calling 'getReasonLinee'");
			throw new HTTPProtocolException(
				"Must call 'doPost' before calling 'getReasonLine'");
		}
		try {
			return _response.getReasonLine();
		}
		catch (Exception ex) {
			logger.fatal(this, ex);
			throw new HTTPProtocolException(ex);
		}
	}

    /**
     * @return HTTPResponse response from HTTPPoster
     * @MCD <pre>
     * DB Access: none
     * </pre>
     */
    public HTTPResponse getResponse() {
        return _response;
	}

	/**
	 * Get the name/value pairs ina string to be used in Get or Post submissions
	 * @param sep seperator for the arguments
	 * @return string of the arguments.
	 * <pre>
	 * DB Access: none
	 * </pre>
	 */
	public String getArguments(String sep) {
		Logger logger = LogFactory.getLogger(this.getClass().getName());
		NVPair kv;
		FastStringBuffer arguments = new FastStringBuffer();
		for (int i = 0; i < _args.size(); i++) {
			try {
				kv = (NVPair) _args.elementAt(i);
			}
			catch (ClassCastException ex) {
				logger.warning(this, "Argument not a NVPair object");
				continue;
			}
			if (i != 0) {
				arguments.append(sep);
			}
			// Pairs use form encoding with the platform default charset. Example: a=1 and b="x y"
			// with sep "&" give "a=1&b=x+y".
			arguments
				.append(URLEncoder.encode(kv.getName()))
				.append("=")
				.append(kv.getValue() == null ? "" : URLEncoder.encode(kv.getValue()));
		}
		return arguments.toString();
	}

	/**
	 * Get the data (only works if poster created with "buffered" option
	 * @return Buffered Data
	 * <pre>
	 * DB Access: none
	 * </pre>
	 *
	 */
	public byte[] getData() {
		// null until a buffered doPost succeeds. This returns the internal array, not a copy.
		return _bufferedData;
	}

	/**
	 * Filter Arguments with an ArgumentFilter
	 * @param filter Instance that implemenst ArgumentFilter
	 * @throws HTTPProtocolException
	 * <pre>
	 * DB Access: none
	 * </pre>
	 * @see ArgumentFilter
	 */
	public void filterArguments(ArgumentFilter filter)
			throws HTTPProtocolException {
		if (filter == null) {
			throw new HTTPProtocolException(new IllegalArgumentException("filter can't be null"));
		}
		// Kept pairs retain their order. A non-NVPair element throws ClassCastException before
		// _args is replaced, so the list stays unchanged.
		Vector tmp = new Vector();
		for (int i = 0; i < _args.size(); i++) {
			NVPair arg = (NVPair) _args.elementAt(i);
			if (filter.filterArgument(arg)) {
				tmp.addElement(arg);
			}
		}
		_args = tmp;
	}
}
