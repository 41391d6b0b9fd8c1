/*
 * Serves one batch request per connection: run reads lines from the socket up to the closing
 * batchRequest tag and parses that text with SAX into a RequestHandler. It then dispatches on the
 * request's type attribute. An "invoke" request closes the socket before running, so the sender
 * gets nothing back; "invokeAndReturn" writes the result string, or "NULL", back on the
 * connection. Requests for the internal appid are accepted from a loopback address only and change
 * properties or the watchdog. For any other appid, the class must be listed in that application's
 * profile before it is loaded by name and run through BatchFunction.execute. The _socketIsClosed
 * flag, shared by these methods, decides whether results and errors still go to the peer.
 */
package com.lanladex.ta.aa.services.batch;

import com.lanladex.ta.aa.exceptions.ldap.UndefinedPropertyException;
import com.lanladex.ta.aa.exceptions.services.batch.BatchException;
import com.lanladex.ta.aa.interfaces.ldap.ApplicationProfile;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.interfaces.services.batch.BatchFunction;
import com.lanladex.ta.aa.ldap.factory.TokenFactoryProxy;
import com.lanladex.ta.aa.util.RTWatchDog;
import com.lanladex.ta.aa.util.TAAAResourceManager;
import com.lanladex.ta.aa.util.logger.LogFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

/**
 * Handles a single batch service request read from a socket.
 */
class BatchServiceServer implements java.lang.Runnable {
	public final static String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/services/batch/BatchServiceServer.java_v   1.9   16 Apr 2001 14:05:48   dev01  $";
	public final static String RCS_REVISION = "$Revision:   1.9  $";

	// state constants
	final static int STATE_START = 0;
	final static int STATE_APPID = 1;
	final static int STATE_CLASSNAME = 2;
	final static int STATE_ARGUMENT = 3;

	/**
	 * Indexed by the STATE_ constants: a tag's position here is the state startElement sets, so
	 * reordering this array changes which element feeds which field.
	 */
	final static String[] STATE_TAGS = {"batchRequest", "appid", "classname", "argument"};
	
	final static String DEFAULT_PARSER = "org.apache.xerces.parsers.SAXParser";


/**
 * Parses a batch service request.
 *
 */
static class RequestHandler extends org.xml.sax.helpers.DefaultHandler {

	String		requestType;
	String 		appid;
	String		classname;
	java.util.Vector	arguments;

	Logger  innerLogger = LogFactory.getLogger(BatchServiceServer.class.getName());

	/**
	 * Index of the element whose text is being read, or -1; characters() routes text by it, and
	 * endElement resets it so whitespace between elements is dropped.
	 */
	int		state;

RequestHandler() {
	super();
	
	// Defaults for elements the document leaves out: with no type attribute the request is handled
	// as invoke, which closes the connection before the batch object runs.
	requestType = "invoke";
	appid = "";
	classname = "";
	arguments = new Vector();
	state = -1;
	
}
public String getRequestType() {
	return requestType;
}
public String getAppid() {
	return appid;
}
/**
 * Copies the arguments into a fresh array in the order the argument elements appeared; with no
 * argument elements the array is empty, not null.
 */
public String[] getArguments() {
	String[] tmpArgs = new String[arguments.size()];
	arguments.copyInto(tmpArgs);
	return tmpArgs;
}
public String getClassName() {
	return classname;
}
/*
 * SAX ContentHandler callbacks
 */
 
 public void startElement(String namespaceURI, String localName, String qName, org.xml.sax.Attributes atts) throws org.xml.sax.SAXException {
	 	String START_ELEMENT_PREFIX = "startElement: localName:";
 		// Tag matching ignores case and stops at the first hit, so "<ClassName>" gives state 2,
 		// and any unlisted tag leaves state at -1.
 		state = -1;
 		 		
 		for (int i=0; state == -1 && i<STATE_TAGS.length; i++) {
 			if (localName.equalsIgnoreCase(STATE_TAGS[i])) {
 				state = i;
 			}
 		}
		if (innerLogger.isActive()) innerLogger.debug(this, START_ELEMENT_PREFIX + localName +  ", uri:" + namespaceURI + ", qName:" + qName + ", state:" + state);
 		switch (state) {
 			case STATE_START:
 				// The type attribute is read only from the root element; a root without it keeps
 				// the default.
 				if (atts.getValue("type") != null) requestType = atts.getValue("type");
 				if (innerLogger.isActive()) innerLogger.debug(this, "requestType: " + requestType);
 				break;
 				
			case STATE_ARGUMENT:
				// the parser may hand an element's text over in pieces: characters() adds them up
				arguments.addElement("");
				break;
			default:
				break;
		}
}
 
 
public void endElement(String namespaceURI, String localName, String qName) throws org.xml.sax.SAXException {

		if (innerLogger.isActive()) innerLogger.debug(this, "endElement: localName" + localName +  ", uri:" + namespaceURI + ", qName:" + qName);
		state = -1;
}
public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException {
 		String txt;
 		
 		txt = new String(ch, start, length);
		if (innerLogger.isActive()) { innerLogger.debug(this, "...characters: state-" + state + ",start-" + start + ",len-" + length + " text=" + txt); }
		switch (state) {
			case STATE_START:
			case -1:
				if (innerLogger.isActive()) innerLogger.debug(this, "visitTextPre: STATE_START");
				break;
			case STATE_APPID:
				if (innerLogger.isActive()) innerLogger.debug(this, "visitTextPre: STATE_APPID: [" + txt + "]");
				// Text is appended rather than assigned, so a value delivered in pieces, such as
				// "ta.aa" then ".app", ends up whole; a second appid element is added onto the
				// first.
				appid += txt;
				break;
			case STATE_CLASSNAME:
				if (innerLogger.isActive()) innerLogger.debug(this, "visitTextPre: STATE_CLASSNAME: [" + txt + "]");
				classname += txt;
				break;
			case STATE_ARGUMENT:
				if (innerLogger.isActive()) innerLogger.debug(this, "visitTextPre: STATE_ARGUMENT: [" + txt + "]");
				// Extends the empty entry startElement added for this argument; an entry always
				// exists here because state becomes STATE_ARGUMENT only right after that add.
				arguments.setElementAt(arguments.lastElement() + txt, arguments.size() - 1);
				break;
			default:
				if (innerLogger.isActive()) innerLogger.debug(this, "visitTextPre: Unknown text..." + txt);
				break;
		}
}
/**
 * Dumps the contents of the object to a String.
 *
 */
public String toString() {
	StringBuffer buffer;
	
 	// Used by run to log the parsed request after parsing.
 	buffer = new StringBuffer(256);
 	buffer.append("type=").append(requestType).append(",");
 	buffer.append("appid=").append(appid).append(",");
 	buffer.append("classname=").append(classname).append(",");
 	buffer.append("arguments[");
 	for (int i=0; i < arguments.size(); i++) {
 		buffer.append(arguments.elementAt(i).toString()).append(",");
 	}
 	buffer.append("]");
 	return buffer.toString();

}
}
/*
 * Request types
 */
private final static String[] REQUEST_TYPES = {"invoke", "invokeAndReturn"};

/**
 * Compared ignoring case in executeBatchObject; requests with this appid skip the profile lookup.
 */
final static String INTERNAL_APPID = "ta.aa.batchserver.internal";
/**
 * Positions match the cases in invokeInternal: 0 edits properties, 1 switches the watchdog.
 */
final static String[] INTERNAL_CLASSES = {"BatchService.logger", "BatchService.watchdog"};



private Socket _theSocket					= null;
private BufferedReader _theReader		= null;
private PrintWriter _theWriter			= null;
/**
 * Set by closeSocket and read in run's catch and finally blocks to decide whether anything can
 * still be written to the peer.
 */
private boolean _socketIsClosed		= false;

	Logger logger = LogFactory.getLogger(getClass().getName());

BatchServiceServer(Socket theSocket) throws java.io.IOException {
	super();
	
	if (logger.isActive()) logger.debug(this, "ctor");
	_theSocket = theSocket;
	// The writer has no autoflush, so run flushes after writing the result.
	_theReader = new BufferedReader(new InputStreamReader(_theSocket.getInputStream()));
	_theWriter = new PrintWriter(_theSocket.getOutputStream());
	_socketIsClosed = false;
}
public void run() {
	final String	PRE_PARSE_PREFIX = "Pre Parse: <DATA>";

	
	String				lineValue			= null;
	String				returnValue			= null;
	StringBuffer	buffer;
	RequestHandler	handler;
	
	try {
		buffer = new StringBuffer(1024);
		
			// read the content from socket up to the closing request tag
		while ( (lineValue = _theReader.readLine()) != null) {
			buffer.append(lineValue).append("\n");
			if (lineValue.toLowerCase().indexOf("</batchrequest>") != -1) {
				break;
			}
		}
		
		if (logger.isActive()) logger.debug(this, PRE_PARSE_PREFIX + buffer.toString() + "</DATA>");

		// parse the contents
		StringReader inStream = new StringReader(buffer.toString());
		
		org.xml.sax.XMLReader parser = null;
		// The parser is created by class name, so that class must be on the classpath; if it is
		// missing, the SAXException lands in the catch block.
		parser = org.xml.sax.helpers.XMLReaderFactory.createXMLReader( DEFAULT_PARSER);
		// requests come from the network; do not resolve external entities
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		handler = new RequestHandler();
		parser.setContentHandler(handler);
		// Used as error handler, DefaultHandler ignores warnings and recoverable errors but
		// rethrows fatal ones, so only malformed XML stops the request.
		parser.setErrorHandler(handler);
		parser.parse( new org.xml.sax.InputSource(inStream));

		if (logger.isActive()) logger.debug(this, "Post Parse: " + handler.toString());
		
		// dispatch by requestType
		returnValue = dispatchByType(handler);

		if (logger.isActive()) logger.debug(this, "return from dispatch: [" + (returnValue == null ? "NULL" : returnValue) + "]");
	}
	catch (Throwable th) {
		if (!_socketIsClosed) {
			th.printStackTrace( _theWriter);
		}
		else {
			th.printStackTrace();
		}
		logger.warning(this, th.getMessage(), th);
		returnValue = th.getMessage();
	}
	finally {
		if (logger.isActive()) logger.debug(this, "Finished, cleaning up");
		 
		// tell the sender what the result was
		if (!_socketIsClosed) {
			if (logger.isActive()) logger.debug(this, "socket open, sending returnValue=[" + (returnValue == null ? "NULL" : returnValue) + "]");
			try {
				_theWriter.println( (returnValue == null ? "NULL" : returnValue));
				_theWriter.flush();
			}
			catch (Throwable th) {
				logger.warning(this, th.getMessage(), th);
			}
			closeSocket();
		}
	}
	if (logger.isActive()) logger.debug(this, "Thread complete");
}
/**
 * Uses the requestType to dispatch the request to the proper
 * processing code.
 *
 */
private String dispatchByType(RequestHandler handler) throws BatchException {
	String	theType;
	
	theType = handler.getRequestType();
	
	// The matching index selects the handler; names match ignoring case, so "INVOKEANDRETURN"
	// works, while any other value, including an empty one, throws.
	for (int i=0; i < REQUEST_TYPES.length; i++) {
		if ( REQUEST_TYPES[i].equalsIgnoreCase(theType)) {
			switch (i) {
				case 0:
					return typeInvoke(handler);
					
				case 1:
					return typeInvokeAndReturn(handler);
			}
		}
	}
	
	throw new BatchException("Unknown request type: " + theType);
}
/**
 * Closes the connection first, so the caller receives no result.
 *
 */
private String typeInvoke(RequestHandler handler) throws BatchException {

	// The connection ends before the batch object runs, so the caller never waits for it; any
	// later failure can only be logged locally.
	closeSocket();
	return executeBatchObject(handler.getAppid(), handler.getClassName(), handler.getArguments());
}
/**
 * Runs the batch object; the result is sent back to the caller.
 *
 */
private String typeInvokeAndReturn(RequestHandler handler) throws BatchException {

	return executeBatchObject(handler.getAppid(), handler.getClassName(), handler.getArguments());
}
/**
 * Closes the writer, reader and socket and marks the socket as closed.
 *
 */
private void closeSocket() {
	
	// Writer and reader are closed before the socket; if the reader's close throws, the second try
	// still closes the socket.
	try {
		_theWriter.close();
		_theReader.close();
	}
	catch (java.io.IOException ex) {
		logger.warning(this, ex.getMessage(), ex);
	}
	try {
		_theSocket.close();
	}
	catch (java.io.IOException ex) {
		logger.warning(this, ex.getMessage(), ex);
	}
	// Marked closed even if a close failed, so run makes no further attempt to write.
	_socketIsClosed = true;
}
/**
 * Handles requests addressed to the server itself (from the local machine only):
 * setting or removing properties and switching the watchdog on or off.
 *
 */
private String invokeInternal(String classname, String[] args) throws BatchException {
	String retVal;
	int switchVal;
	
	retVal = null;
	switchVal = -1;
	
	// No match leaves switchVal at -1, which reaches the default case.
	for (int i=0; i < INTERNAL_CLASSES.length; i++) {
		if (INTERNAL_CLASSES[i].equalsIgnoreCase(classname)) {
			switchVal = i;
			break;
		}

	}
	try {
		switch (switchVal) {
			case 0:
				// One argument removes that property and two set it; for example, {"x","y"}
				// returns "Set property: x=y".
				switch (args.length) {

					case 0:
						throw new BatchException(classname + " missing arguments");

					case 1:
						Properties props;

						props = TAAAResourceManager.getProperties();
						props.remove(args[0]);
						retVal = "Removed property: " + args[0];
						break;

					case 2:
						TAAAResourceManager.setProperty(args[0], args[1]);
						retVal = "Set property: " + args[0] + "=" + args[1];
						break;

					default:
						throw new BatchException("Too many arguments to " + classname);
				}
				break;

			case 1:
				if (args.length == 0) {
					throw new BatchException(classname + " missing arguments");
				}
				if (args.length > 1) {
					throw new BatchException(classname + " too many arguments");
				}
				// Values are matched ignoring case: "false" or "off" disables the watchdog, "true"
				// or "on" enables it.
				if (args[0].equalsIgnoreCase("false") || args[0].equalsIgnoreCase("off")) {
					RTWatchDog.setMonitorOff();
					retVal = "Turned watchdog off";
				}
				else if (args[0].equalsIgnoreCase("true") || args[0].equalsIgnoreCase("on")) {
					RTWatchDog.setMonitorOn();
					retVal = "Turned watchdog on";
				}
				else {
					throw new BatchException(classname + " unrecognized command: " + args[0]);
				}
				break;

			default:
				throw new BatchException("Unrecognized internal request: " + classname);
		}
	}
	catch (Exception ex) {
		throw new BatchException(classname + " failure:" + ex.getMessage(), ex);
	}
	return retVal;
}
/**
 * Checks the class against the application's access list, instantiates
 * it and runs it.
 *
 * @see com.lanladex.ta.aa.interfaces.services.batch.BatchFunction
 */
public String executeBatchObject(String appid, String classname, String[] args) throws BatchException {
	BatchFunction	 batchObject;
	TokenFactoryProxy proxy;
	ApplicationProfile	ap;
	
	if (logger.isActive()) logger.debug(this, "<executeBatchObject>\n  <appid>" + appid + "</appid>\n  "
			+ "<classname>" + classname + "</classname>\n" + "</executeBatchObject>");
	
	if (appid.equalsIgnoreCase(INTERNAL_APPID)) {
		// requests addressed to the server itself are taken from the local machine only
		if (!_theSocket.getInetAddress().isLoopbackAddress()) {
			String threatMessage = "Internal request " + classname + " refused from " + _theSocket.getInetAddress();
			logger.warning(this, threatMessage);
			throw new BatchException(threatMessage);
		}
		return invokeInternal(classname, args);
	}

	try {
		proxy = new TokenFactoryProxy();
		// A missing property during the lookup becomes a BatchException "LDAP Error"; other
		// exceptions from the proxy pass through unchanged.
		ap = proxy.getApplicationProfile(appid);
	}
	catch (UndefinedPropertyException ex) {
		logger.warning(this, ex.getMessage(), ex);
		throw new BatchException("LDAP Error", ex);
	}
	
	// The access-list check comes before Class.forName, so no class named in a request is loaded
	// or initialized unless the profile lists it.
	if ( ap.validBatchClass(classname) == false) {
		String threatMessage;
		
		threatMessage = "Classname " + classname + " not found in access list for " + appid;
		logger.warning(this, threatMessage);
		throw new BatchException(threatMessage);
	}
	
	try {
		Class	batchClass;
		
		// get the class object
		batchClass = Class.forName(classname);
		
		// instantiate the class object
		batchObject = (BatchFunction) batchClass.newInstance();
	}
	catch (ClassNotFoundException ex) {
		logger.warning(this, "Classname " + classname + " not found.", ex);
		throw new BatchException("Classname " + classname + " not found.", ex);
	}
	catch (IllegalAccessException ex) {
		logger.warning(this, "Failed to create instance of " + classname + ".", ex);
		throw new BatchException("Failed to create instance of " + classname + ".", ex);
	}
	catch (InstantiationException ex) {
		logger.warning(this, "Failed to create instance of " + classname + ".", ex);
		throw new BatchException("Failed to create instance of " + classname + ".", ex);
	}
	catch (Throwable ex) {
		logger.warning(this, "Failed to create instance of " + classname + ".", ex);
		throw new BatchException("Failed to create instance of " + classname + ".", ex);
	}
	
		// call the execute method of the interface
	return batchObject.execute(appid, args);
	
}
public void finalize() throws Throwable {
	// Logs only when the logger is active.
	if (logger.isActive()) logger.debug(this, "dtor");
	super.finalize();
}
}
