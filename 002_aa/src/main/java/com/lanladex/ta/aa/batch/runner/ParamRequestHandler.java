package com.lanladex.ta.aa.batch.runner;

import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

class ParamRequestHandler implements ExtensionHandler {

	protected static final Logger logger = Logger.getLogger(ParamRequestHandler.class); 

	// All session parameter request variables must use sess as the prefix
	// e.g. sess1_nm=<parameter name 1>&sess1_val=<new parameter value 1> ...
	// The first entry must start with the value of JBF_PARAM_SESSION_1
 	// The second entry must start with the value of JBF_PARAM_SESSION_2
	// The third entry must start with the value of JBF_PARAM_SESSION_3
	public static final String JBF_PARAM_SESSION_1 = "sess";
	public static final String JBF_PARAM_SESSION_2 = "_nm";
	public static final String JBF_PARAM_SESSION_3 = "_val";

	// All checkpoint parameter request variables must use ckpt as the prefix
    // e.g. ckpt1_nm=<checkpoint name 1>&ckpt1_val=<new checkpoint value 1> ...
    // The first entry must start with the value of JBF_PARAM_CKPT_1
    // The second entry must start with the value of JBF_PARAM_CKPT_2
    // The third entry must start with the value of JBF_PARAM_CKPT_3
	public static final String JBF_PARAM_CKPT_1 = "ckpt";
	public static final String JBF_PARAM_CKPT_2 = "_nm";
	public static final String JBF_PARAM_CKPT_3 = "_val";

	/**
	 * Used by sub-classes to implement custom logic to handle an HTTP
	 * request.  Recognizes URL parameters job, list, delete, and batchParms
	 * which allow the caller to view, update, or delete session parameter or
	 * checkpoint values by application name or by job depending upon whether
	 * job was specified on the request.  The request is only handled if
	 * batchParms was specified.
	 * <ul>
	 * <li>list - Displays the checkpoints for the job, or the session
	 * parameters if job was not specified. If list is not specified then
	 * this method will update or delete the checkpoint or session parameter
	 * values given on the request.</li>
	 * <li>delete - If this parameter is specified then this method attempts
	 * to delete the parameters, using the parameter names passed on the
	 * request rather than the values.  Any actual values data are ignored
	 * when the delete action is in effect. Parameter delete has no effect
	 * when list is specified.</li>
	 * </ul>
	 * 
	 * @param request - The original HTTP request object.
	 * @param response - The HTTP response object dedicated to this request.
	 * @param contextRoot - The context-root for this batch job.
	 * @param servletName - The servlet name for this batch job.
	 * @param portNumber - Either the secure or non-secure port for this batch job.
	 * @param isSecurePort - True if portNumber is secure (includes the SSL port)
	 * and false otherwise.
	 * 
	 * @return True if this request was handled by this handler or false
	 * otherwise.  If this method returns false then this request will be
	 * handled by the next handler in the chain.
	 * 
	 * @throws ServletException - If a servlet internal error occurs.
	 * @throws IOException - If an HTTP request or HTTP response occurs.
	 * @throws QueryException - If a database connection cannot be established
	 * or a database error occurs.
	 * @throws RuntimeException - If an unexpected error occurs.
	 */
	@Override
	public boolean handleRequest(HttpServletRequest request,
			                     HttpServletResponse response,
								 final String contextRoot,
								 final String servletName,
								 final int portNumber,
								 final boolean isSecurePort)
			                     throws ServletException,
			                            IOException,
			                            QueryException,
			                            RuntimeException
	{
		boolean handled = false;
		final String jobNumber = request.getParameter("job");
		final String list = request.getParameter("list");
		final String delete = request.getParameter("delete");
		final String parms = request.getParameter("batchParms");
		if (parms != null) {
			viewUpdateNameValuePairs(request,
					                 response,
					                 jobNumber,
					                 list,
					                 delete,
					                 contextRoot,
					                 servletName,
					                 portNumber,
					                 isSecurePort);
			handled = true;
		}
		return handled;
	}

	/**
     * Updates or deletes session parameter or checkpoint values by application
     * or job and also displays these session parameter and checkpoint values by
     * name. 
	 * 
	 * @param request - The original HTTP request object.
	 * @param response - The HTTP response object dedicated to this request.
	 * @param jobNumber - The job number to act upon.
	 * @param list - Non-null to view the session parameter or checkpoint
	 * values, or null to update or delete them.
	 * @param delete - If this parameter is specified then this method attempts
	 * to delete the parameters, using the parameter names passed on the
	 * request rather than the values.  Any actual values data are ignored
	 * when the delete action is in effect. Parameter delete has no effect
	 * when list is specified.
	 * @param contextRoot - The context-root for this batch job.
	 * @param servletName - The servlet name for this batch job.
	 * @param portNumber - Either the secure or non-secure port for this batch job.
	 * @param isSecurePort - True if portNumber is secure (includes the SSL port)
	 * and false otherwise.
	 * 
	 * @throws QueryException - If a database connection could not be obtained
	 * or a database error occurred.
	 * @throws IOException - If an I/O error occurred.
	 * @throws UnsupportedEncodingException If the XML could not be converted
	 * to UTF-8 format. 
	 */
	void viewUpdateNameValuePairs(final HttpServletRequest request,
			                      final HttpServletResponse response,
			                      final String jobNumber,
			                      final String list,
			                      final String delete,
			                      final String contextRoot,
			                      final String servletName,
			                      final int portNumber,
			                      final boolean isSecurePort)
		           throws QueryException,
		                  IOException,
		                  UnsupportedEncodingException
	{
		if (list != null) {
			String xml = null;
			if (jobNumber != null) {
				final BatchJobIdentity jobIdentity = new BatchJobIdentity(jobNumber,
						                                                  contextRoot,
						                                                  servletName,
						                                                  portNumber,
						                                                  isSecurePort);
				final List<BatchJobCheckpointValue> ckpts = BatchJobManager.readAllCheckpoints(jobIdentity);
			    xml = getJobCheckpointDetails(jobIdentity, ckpts);
			} else {
				final String applicationName = BatchJobIdentity.buildName(contextRoot, servletName);
				final List<BatchSessionParameter> sessionParams = BatchJobManager.readAllSessionParameters(applicationName);
				xml = getSessionParameterDetails(applicationName, sessionParams);
			}
			if (xml == null) {
				throw new RuntimeException("missing xml");
			}
			OutputStream out = null;
			try {
				out = response.getOutputStream();
				if (out != null) {
					final byte[] bytes = xml.getBytes("UTF-8");
					if (bytes != null) {
						BatchStatisticsFilter.discourageCache(response);
						response.setContentType("text/xml");
						response.setContentLength(bytes.length);
						out.write(bytes);
						out.flush();
					}
				}
			} finally {
				if (out != null) {
					out.close();
				}
			}
		} else {
			response.setContentType("text/plain");
			PrintWriter pw = null;
			try {
				pw = response.getWriter();
				if (jobNumber != null) {
					final List<BatchJobCheckpointValue> ckpts = processCheckpointValue(request, servletName);
					if (ckpts.size() > 0) {
						final BatchJobIdentity jobIdentity = new BatchJobIdentity(jobNumber,
								BatchJobServlet.getContextRoot(request),
								servletName,
								portNumber,
								isSecurePort);
						final BatchStatus status = BatchJobManager.getJobStatus(jobIdentity);
						if ((status != null) && (!BatchStatus.UNKNOWN.equals(status))) {
							Map<BatchJobCheckpointValue, QueryException> answer = null;
							String mode = null;
							if (delete != null) {
								mode = "Delete";
								answer = BatchJobManager.updateCheckpoints(jobIdentity, null, true, ckpts, true);
							} else {
								mode = "Update";
								answer = BatchJobManager.updateCheckpoints(jobIdentity, ckpts, true, null, false);
							}
							final int count = (answer == null) ? 0 : answer.size();
							pw.println(mode + " checkpoints for job number: "
									 + jobNumber
									 + ", checkpoint count: "
									 + ckpts.size()
									 + ", errors: "
									 + count);
							if (answer != null) {
								for (Map.Entry<BatchJobCheckpointValue, QueryException> entry : answer.entrySet()) {
									final BatchJobCheckpointValue value = entry.getKey();
									final QueryException ex = entry.getValue();
									pw.println("Exception for entry: "
											 + value.getSequenceNumber()
											 + " name: "
											 + value.getCheckpointAttributeName());
									if (ex != null) {
										ex.printStackTrace(pw);
										pw.println();
									}
								}
						    }
						} else {
							pw.println("No Job could be found for job number: " + jobNumber);
						}
					} else {
						pw.println("No checkpoints specified. No update occured to job number: " + jobNumber);
					}
				} else {
					final List<BatchSessionParameter> sessionParams = processSessionParameter(request, servletName);
					if (sessionParams.size() > 0) {
						final String applicationName = BatchJobIdentity.buildName(contextRoot, servletName);
						Map<BatchSessionParameter, QueryException> answer = null;
						String mode = null;
						if (delete != null) {
							mode = "Delete";
							answer = BatchJobManager.updateSessionParameters(applicationName, null, true, sessionParams, true);
						} else {
							mode = "Update";
							answer = BatchJobManager.updateSessionParameters(applicationName, sessionParams, true, null, false);
						}
						final int count = (answer == null) ? 0 : answer.size();
						pw.println(mode
								 + " session parameters for application: "
								 + applicationName
								 + ", parameter count: "
								 + sessionParams.size()
								 + ", errors: "
								 + count);
						if (answer != null) {
							for (Map.Entry<BatchSessionParameter, QueryException> entry : answer.entrySet()) {
								final BatchSessionParameter value = entry.getKey();
								final QueryException ex = entry.getValue();
								pw.println("Exception for entry: "
										 + value.getSequenceNumber()
										 + " name: "
										 + value.getAttributeName());
								if (ex != null) {
									ex.printStackTrace(pw);
									pw.println();
								}
							}
						}
					} else {
						pw.println("No session parameters specified");
					}
				}
				pw.flush();
			} finally {
				if (pw != null) {
					pw.close();
				}
			}
		}
	}
	
	/**
	 * Returns all session parameters values associated with the specified
	 * batch application.
	 * 
	 * @param applicationName - The batch application name to get values for.
	 * @param sessionParams - The session parameters to use.
	 * 
	 * @return The XML document of the session parameters.
	 */
	private String getSessionParameterDetails
	    (final String applicationName,
	     final List<BatchSessionParameter> sessionParams)
	{
		final StringBuilder buf = new StringBuilder();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		buf.append("<parameters>\n");
		buf.append("  <application ");
		buf.append(" name=\"").append(escapeXml(applicationName)).append("\"");
		buf.append(" />\n");
		if (sessionParams != null) {
			for (BatchSessionParameter jobEntry : sessionParams) {
				if (jobEntry != null) {
					buf.append("  <parm");
					buf.append(" sequence=\"").append(jobEntry.getSequenceNumber()).append("\"");
					buf.append(" attributeName=\"").append(escapeXml(jobEntry.getAttributeName())).append("\"");
					buf.append(" attributeValue=\"").append(escapeXml(jobEntry.getAttributeValue())).append("\"");
					buf.append(" lastUpdateSystemUserId=\"").append(escapeXml(jobEntry.getLastUpdateSystemUserId())).append("\"");
					buf.append(" lastUpdateTimestamp=\"").append(jobEntry.getLastUpdateTimestamp()).append("\"");
					buf.append(" />\n");
				}
			}
		}
		buf.append("</parameters>\n");
		return buf.toString();
	}

	/**
	 * Returns all checkpoints and their values associated with the specified
	 * batch job.
	 * 
	 * @param jobIdentity - The batch job identity to get checkpoints for.
	 * @param ckpts - The checkpoints to use.
	 * 
	 * @return The XML document of the job(s).
	 */
	private String getJobCheckpointDetails(final BatchJobIdentity jobIdentity,
			                               final List<BatchJobCheckpointValue> ckpts)
	{
		final StringBuilder buf = new StringBuilder();
		buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		buf.append("<checkpoints>\n");
		buf.append("  <job");
		buf.append(" id=\"").append(escapeXml(jobIdentity.getId())).append("\"");
		buf.append(" contextRoot=\"").append(escapeXml(jobIdentity.getContextRoot())).append("\"");
		buf.append(" servletName=\"").append(escapeXml(jobIdentity.getServletName())).append("\"");
		buf.append(" />\n");
		if (ckpts != null) {
			for (BatchJobCheckpointValue jobEntry : ckpts) {
				if (jobEntry != null) {
					buf.append("  <checkpoint");
					buf.append(" sequence=\"").append(jobEntry.getSequenceNumber()).append("\"");
					buf.append(" attributeName=\"").append(escapeXml(jobEntry.getCheckpointAttributeName())).append("\"");
					buf.append(" attributeValue=\"").append(escapeXml(jobEntry.getCheckpointAttributeValue())).append("\"");
					buf.append(" lastUpdateTimestamp=\"").append(jobEntry.getCheckpointTimestamp()).append("\"");
					buf.append(" />\n");
				}
			}
		}
		buf.append("</checkpoints>\n");
		return buf.toString();
	}

	/**
	 * Escapes a value for use inside an XML attribute.
	 * 
	 * @param value - The value to escape; null is written as "null".
	 * 
	 * @return The escaped text.
	 */
	private static String escapeXml(final Object value)
	{
		final String text = String.valueOf(value);
		final StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&apos;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}
	
	/**
	 * Loops through the current HTTP request and processes all checkpoint
	 * values found on the request associated with the specified batch job.
	 * 
	 * @param request - The current request to be processed.
	 * @param servletName - The servlet name for this batch job.
	 * 
	 * @return This method always returns a non-null list, which may be empty
	 * or contain one or more non-null checkpoint objects depending upon
	 * the request parameters.
	 */
	static List<BatchJobCheckpointValue> processCheckpointValue
	    (final HttpServletRequest request,
	     final String servletName)
	{
		Map<Short, String> names = null;
		Map<Short, String> values = null;

		if (request != null) {
			final Enumeration e = request.getParameterNames();
			while (e.hasMoreElements()) {
				final String name = (String) e.nextElement();
				if ((name != null) && name.startsWith(JBF_PARAM_CKPT_1) &&
						((name.endsWith(JBF_PARAM_CKPT_2) || (name.endsWith(JBF_PARAM_CKPT_3))))) {
					int index = name.lastIndexOf(JBF_PARAM_CKPT_2);
					Boolean isName = Boolean.TRUE;
					if (index == -1) {
						index = name.lastIndexOf(JBF_PARAM_CKPT_3);
						isName = Boolean.FALSE;
						if (index == -1) {
							isName = null;
						}
					}
					if (isName != null) {
						try {
							final String p = request.getParameter(name);
							final short sequence = Short.parseShort(name.substring(JBF_PARAM_CKPT_1.length(), index));
							if (isName.booleanValue()) {
								if (p != null) {
									if (names == null) {
										names = new LinkedHashMap<Short, String>();
									}
									names.put(sequence, p);
								}
							} else {
								if (values == null) {
									values = new LinkedHashMap<Short, String>();
								}
								values.put(sequence, p);
							}
						} catch (NumberFormatException e1) {
							/* ignore */
						}
					}
				}
			}
		}
		
		List<BatchJobCheckpointValue> list = null;
		if (names != null) {
			list = new ArrayList<BatchJobCheckpointValue>(names.size());
			for (Map.Entry<Short, String> entry : names.entrySet()) {
				final Short sequence = entry.getKey();
				final String name = entry.getValue();
				if ((sequence != null) && (name != null)) {
					final BatchJobCheckpointValue ckpt = new BatchJobCheckpointValue(name, sequence.shortValue());
					if (values != null) {
						ckpt.setCheckpointAttributeValue(values.get(sequence));
					}
					list.add(ckpt);
					if (logger.isDebugEnabled()) {
						logger.debug(servletName
								   + " Adding checkpoint, #"
								   + ckpt.getSequenceNumber()
								   + " name: '"
								   + ckpt.getCheckpointAttributeName()
								   + "' value: '"
								   + ckpt.getCheckpointAttributeValue()
								   + "'");
					}
				}
			}
		} else {
			list = new ArrayList<BatchJobCheckpointValue>(0);
		}
		
		return list;
	}

	/**
	 * Loops through the current HTTP request and processes all session
	 * parameter values found on the request associated with the specified
	 * batch job.
	 * 
	 * @param request - The current request to be processed.
	 * @param servletName - The servlet name for this batch job.
	 * 
	 * @return This method always returns a non-null list, which may be empty
	 * or contain one or more non-null session parameter objects depending upon
	 * the request parameters.
	 */
	static List<BatchSessionParameter> processSessionParameter
	    (final HttpServletRequest request,
	     final String servletName)
	{
		Map<Short, String> names = null;
		Map<Short, String> values = null;

		if (request != null) {
			final Enumeration e = request.getParameterNames();
			while (e.hasMoreElements()) {
				final String name = (String) e.nextElement();
				if ((name != null) && name.startsWith(JBF_PARAM_SESSION_1) &&
						((name.endsWith(JBF_PARAM_SESSION_2) || (name.endsWith(JBF_PARAM_SESSION_3))))) {
					int index = name.lastIndexOf(JBF_PARAM_SESSION_2);
					Boolean isName = Boolean.TRUE;
					if (index == -1) {
						index = name.lastIndexOf(JBF_PARAM_SESSION_3);
						isName = Boolean.FALSE;
						if (index == -1) {
							isName = null;
						}
					}
					if (isName != null) {
						try {
							final String p = request.getParameter(name);
							final short sequence = Short.parseShort(name.substring(JBF_PARAM_SESSION_1.length(), index));
							if (isName.booleanValue()) {
								if (p != null) {
									if (names == null) {
										names = new LinkedHashMap<Short, String>();
									}
									names.put(sequence, p);
								}
							} else {
								if (values == null) {
									values = new LinkedHashMap<Short, String>();
								}
								values.put(sequence, p);
							}
						} catch (NumberFormatException e1) {
							/* ignore */
						}
					}
				}
			}
		}
		
		List<BatchSessionParameter> list = null;
		if (names != null) {
			list = new ArrayList<BatchSessionParameter>(names.size());
			for (Map.Entry<Short, String> entry : names.entrySet()) {
				final Short sequence = entry.getKey();
				final String name = entry.getValue();
				if ((sequence != null) && (name != null)) {
					final BatchSessionParameter sessionValue = new BatchSessionParameter(name, sequence.shortValue());
					if (values != null) {
						sessionValue.setAttributeValue(values.get(sequence));
					}
					list.add(sessionValue);
					if (logger.isDebugEnabled()) {
						logger.debug(servletName
								   + " Adding session attribute, #"
								   + sessionValue.getSequenceNumber()
								   + " name: '"
								   + sessionValue.getAttributeName()
								   + "' value: '"
								   + sessionValue.getAttributeValue()
								   + "'");
					}
				}
			}
		} else {
			list = new ArrayList<BatchSessionParameter>(0);
		}
		
		return list;
	}

}
