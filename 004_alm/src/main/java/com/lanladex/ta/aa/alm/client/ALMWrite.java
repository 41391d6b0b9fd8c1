package com.lanladex.ta.aa.alm.client;

import com.lanladex.ta.aa.alm.to.ALMUdate;
import com.lanladex.ta.aa.alm.to.Entity;
import com.lanladex.ta.aa.alm.to.HttpClientResponse;
import com.lanladex.ta.aa.alm.util.ALMConstants;
import com.lanladex.ta.aa.alm.util.JSONGenerator;
import com.lanladex.ta.aa.alm.util.RESTConnector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.NewCookie;

import org.apache.log4j.Logger;

/**
 * The Class ALMWrite.
 */
public class ALMWrite
{

	/**
	 * The Constant CREATE_RUN_ID.
	 */
	private static final String CREATE_RUN_ID = "/rest/domains/%s/projects/%s/runs/";

	/**
	 * The Constant RUN_LOCK.
	 */
	private static final String RUN_LOCK = "/rest/domains/%s/projects/%s/runs/%s/lock";

	/**
	 * The Constant RUN.
	 */
	private static final String RUN = "/rest/domains/%s/projects/%s/runs/%s";

	/**
	 * The Constant TEST_STEP.
	 */
	private static final String TEST_STEP = "/rest/domains/%s/projects/%s/runs/%s/run-steps/%s";

	/**
	 * The logger.
	 */
	private static final Logger logger = Logger.getLogger(ALMWrite.class);

	/** The domain. */
	private String domain;

	/** The project. */
	private String project;

	/** The auth cookies. */
	private List<NewCookie> authCookies;

	/**
	 * Instantiates a new aLM write.
	 * @param domain the domain
	 * @param project the project
	 * @param authCookies the auth cookies
	 */
	public ALMWrite(String domain, String project, List<NewCookie> authCookies)
	{
		// The cookie list is kept by reference, so cookies the caller adds to it later are also
		// sent.
		this.domain = domain;
		this.project = project;
		this.authCookies = authCookies;
	}

	/**
	 * Creates the run id.
	 * 
	 * @param runEntity
	 *            the run entity
	 * @return the string
	 * @throws Exception
	 */
	public String createRunId(Entity runEntity) throws Exception
	{
		// This template fills only domain and project; the POST goes to the runs collection
		// itself.
		String url = String.format(ALMWrite.CREATE_RUN_ID, domain, project);
		// runEntity is sent as the JSON body; ALMServiceHelper.getRunEntity builds one in the
		// expected shape.
		String runPayload = JSONGenerator.createGson(runEntity);
		HttpClientResponse clientResponse = RESTConnector.httpPost(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies, runPayload);
		JSONGenerator<Entity> jsonGenerator = new JSONGenerator<Entity>();
		// The reply is parsed as the created run. The returned id is null when the reply carries
		// no id field.
		Entity entity = jsonGenerator.createObject(clientResponse.getResponseData(), Entity.class);

		return ALMServiceHelper.getFieldValue(entity, "id");
	}

	/**
	 * Lock run id.
	 * 
	 * @param runId
	 *            the run id
	 * @return the http client response
	 * @throws Exception
	 */
	public HttpClientResponse lockRunId(String runId) throws Exception
	{
		// The lock is taken with a POST and no body to the run's lock resource. unLockRunId
		// releases it with a DELETE on the same URL.
		String url = String.format(ALMWrite.RUN_LOCK, domain, project, runId);
		logger.debug(new StringBuilder("Lock URL:").append(url).toString());

		HttpClientResponse clientResponse = RESTConnector.httpPost(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies, null);

		// The status code is only logged here. The response is returned so the caller can decide
		// whether the lock was granted.
		logger.debug(new StringBuilder("Lock Status:").append(clientResponse.getResponseCode()).toString());

		return clientResponse;
	}

	/**
	 * Un lock run id.
	 * 
	 * @param runId
	 *            the run id
	 * @return the http client response
	 * @throws Exception
	 */
	public HttpClientResponse unLockRunId(String runId) throws Exception
	{
		// Same URL as lockRunId; the HTTP method alone distinguishes releasing from taking the
		// lock.
		String url = String.format(ALMWrite.RUN_LOCK, domain, project, runId);
		HttpClientResponse clientResponse = RESTConnector.httpDelete(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies);
		logger.debug(new StringBuilder("Un-Lock Status:").append(clientResponse.getResponseCode()).toString());

		return clientResponse;
	}

	/**
	 * Update run status.
	 * 
	 * @param runId
	 *            the run id
	 * @param status
	 *            the status
	 * @return the http client response
	 * @throws Exception
	 */
	public HttpClientResponse updateRunStatus(String runId, String status) throws Exception
	{
		// The payload holds just the status field of the run.
		String payLoad = JSONGenerator.createGson(ALMServiceHelper.getStatusRunEntity(status));
		logger.debug(new StringBuilder("Update Run payload:").append(payLoad).toString());
		String url = String.format(ALMWrite.RUN, domain, project, runId);
		logger.debug(new StringBuilder("Update Run URL:").append(url).toString());
		// No status check is made here; the caller inspects the returned response.
		HttpClientResponse clientResponse = RESTConnector.httpPut(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies, payLoad);
		logger.debug(new StringBuilder("Update Run Status:").append(clientResponse.getResponseCode()).toString());

		return clientResponse;
	}

	/**
	 * Upload attachment.
	 * 
	 * @param runId
	 *            the run id
	 * @param fileName
	 *            the file name
	 * @param fileContent
	 *            the file content
	 * @return the http client response
	 * @throws Exception
	 */
	public HttpClientResponse uploadAttachment(String runId, String fileName, byte[] fileContent) throws Exception
	{
		// fileContent must be non-null, because its length is read before any request is made.
		Map<String, String> requestHeaders = new HashMap<String, String>();
		requestHeaders.put("Slug", fileName);
		requestHeaders.put("Content-Type", "application/octet-stream");
		requestHeaders.put("Content-length", new StringBuilder().append(fileContent.length).toString());

		// The run-level upload posts to the attachments of the run.
		String url = String.format(ALMWrite.RUN + "/attachments", domain, project, runId);
		logger.debug(new StringBuilder("Upload Run URL:").append(url).toString());
		HttpClientResponse clientResponse = RESTConnector.httpPostFile(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), requestHeaders, authCookies, fileContent);
		logger.debug(new StringBuilder("Update Run Status:").append(clientResponse.getResponseCode()).toString());

		return clientResponse;
	}

	/**
	 * Upload attachment.
	 * 
	 * @param runId
	 *            the run id
	 * @param testStepId
	 *            the test step id
	 * @param fileName
	 *            the file name
	 * @param fileContent
	 *            the file content
	 * @return the http client response
	 * @throws Exception
	 */
	public HttpClientResponse uploadAttachment(String runId, String testStepId, String fileName, byte[] fileContent)
			throws Exception
	{
		Map<String, String> requestHeaders = new HashMap<String, String>();
		requestHeaders.put("Slug", fileName);
		requestHeaders.put("Content-Type", "application/octet-stream");
		requestHeaders.put("Content-length", new StringBuilder().append(fileContent.length).toString());

		// Arguments follow the template order: run id first, then step id. Swapping them addresses
		// a different resource.
		String url = String.format(ALMWrite.TEST_STEP + "/attachments", domain, project, runId, testStepId);
		logger.debug(new StringBuilder("Upload Run URL:").append(url).toString());
		HttpClientResponse clientResponse = RESTConnector.httpPostFile(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), requestHeaders, authCookies, fileContent);
		logger.debug(new StringBuilder("Update Run Status:").append(clientResponse.getResponseCode()).toString());

		return clientResponse;
	}

	/**
	 * Update test step status.
	 * 
	 * @param runId
	 *            the run id
	 * @param testStepId
	 *            the test step id
	 * @param update
	 *            the update
	 * @return the http client response
	 * @throws Exception
	 */
	public HttpClientResponse updateTestStepStatus(String runId, String testStepId, ALMUdate update) throws Exception
	{
		// The payload carries the status and actual-result fields taken from update.
		String payLoad = JSONGenerator.createGson(ALMServiceHelper.getTestStepEntity(update));
		logger.debug(new StringBuilder("Update Test Step payload:").append(payLoad).toString());
		// Same template as the step-level upload: run id, then step id.
		String url = String.format(ALMWrite.TEST_STEP, domain, project, runId, testStepId);
		logger.debug(new StringBuilder("Update Test Step URL:").append(url).toString());

		HttpClientResponse clientResponse = RESTConnector.httpPut(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies, payLoad);

		logger.debug(new StringBuilder("Update Test Step Status:").append(clientResponse.getResponseCode()).toString());

		return clientResponse;
	}
}
