/*
 * Reads tests, test instances and run steps for one domain and project over HTTP GET from the REST
 * service at ALMConstants.ALM_HOST_URL. Each public method follows the same path: it fills a path
 * template with domain, project and an id or an encoded query, prefixes the host URL, and calls
 * RESTConnector.httpGet with the generic headers and the stored cookies. It then logs the status
 * code and body, and parses the body with JSONGenerator into a ResponseTO or Entity. The three
 * fields are set once in the constructor and only read afterwards.
 */
package com.lanladex.ta.aa.alm.client;

import com.lanladex.ta.aa.alm.to.Entity;
import com.lanladex.ta.aa.alm.to.HttpClientResponse;
import com.lanladex.ta.aa.alm.to.ResponseTO;
import com.lanladex.ta.aa.alm.to.TestStep;
import com.lanladex.ta.aa.alm.util.ALMConstants;
import com.lanladex.ta.aa.alm.util.ALMException;
import com.lanladex.ta.aa.alm.util.ALMUtil;
import com.lanladex.ta.aa.alm.util.JSONGenerator;
import com.lanladex.ta.aa.alm.util.RESTConnector;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.NewCookie;

import org.apache.log4j.Logger;

public class ALMRead
{

	/**
	 * The Constant GET_TEST_INSTANCE.
	 */
	private static final String GET_TEST_INSTANCE = "/rest/domains/%s/projects/%s/test-instances?query=%s";

	/**
	 * The Constant GET_TEST.
	 */
	private static final String GET_TEST = "/rest/domains/%s/projects/%s/tests/%s";

	/**
	 * The Constant GET_TEST_STEPS.
	 */
	private static final String GET_TEST_STEPS = "/rest/domains/%s/projects/%s/runs/%s/run-steps";

	/**
	 * The logger.
	 */
	private static final Logger logger = Logger.getLogger(ALMRead.class);

	/**
	 * The domain.
	 */
	private String domain;

	/**
	 * The project.
	 */
	private String project;

	/**
	 * The auth cookies.
	 */
	private List<NewCookie> authCookies;
	
	/**
	 * The Constant GET_TEST_INSTANCE_BY_TEST_SET.
	 */
	private static final String GET_TEST_INSTANCE_BY_TEST_SET = "/rest/domains/%s/projects/%s/test-instances?query=%s";

	/**
	 * The cookie list is stored by reference, not copied, so cookies added later to the same list
	 * object are sent with later requests.
	 */
	public ALMRead(String domain, String project, List<NewCookie> authCookies)
	{
		this.domain = domain;
		this.project = project;
		this.authCookies = authCookies;
	}

	/**
	 * Gets the test instance details.
	 * 
	 * @param testInstanceId
	 *            the test instance id
	 * @return the test instance details
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws ALMException
	 *             the aLM exception
	 */
	public Entity getTestInstanceDetails(String testInstanceId) throws IOException, ALMException
	{
		// The query filter is built as {id[<id>]} and URL-encoded as UTF-8; for id 42 that is
		// "{id[42]}", sent as "%7Bid%5B42%5D%7D".
		String url = String.format(
				ALMRead.GET_TEST_INSTANCE,
				domain,
				project,
				URLEncoder.encode(new StringBuilder("{id[").append(testInstanceId).append("]}").toString(), "UTF-8"));
		Entity entity = null;

		logger.debug(new StringBuilder("Get Test Instance URL:").append(url).toString());

		// The full URL is the host constant followed by the formatted path. The body is parsed
		// whatever status code comes back; the code is only written to the debug log.
		HttpClientResponse clientResponse = RESTConnector.httpGet(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies);
		logger.debug(new StringBuilder("Get Test Instance Response Code:").append(clientResponse.getResponseCode())
				.toString());
		String responseJSON = clientResponse.getResponseData();
		logger.debug(new StringBuilder("Get Test Instance Response:").append(responseJSON).toString());

		JSONGenerator<ResponseTO> jsonGenerator = new JSONGenerator<ResponseTO>();

		ResponseTO responseTO = jsonGenerator.createObject(responseJSON, ResponseTO.class);

		// Only the first matching entity is returned and any others are ignored. A missing or
		// empty entity list raises ALMException, so this method never returns null.
		if (responseTO.getEntities() != null && !responseTO.getEntities().isEmpty())
			entity = responseTO.getEntities().get(0);
		else
			throw new ALMException("Test Instance Id Not Found");

		return entity;
	}

	/**
	 * Gets the test details.
	 * 
	 * @param testId
	 *            the test id
	 * @return the test details
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws ALMException
	 *             the aLM exception
	 */
	public Entity getTestDetails(String testId) throws IOException, ALMException
	{
		// The id is placed in the path without encoding. The body is parsed straight into a single
		// Entity rather than a ResponseTO wrapper, so there is no empty-result check here.
		String url = String.format(ALMRead.GET_TEST, domain, project, testId);

		logger.debug(new StringBuilder("Get Test Case URL:").append(url).toString());

		HttpClientResponse clientResponse = RESTConnector.httpGet(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies);

		logger.debug(new StringBuilder("Get Test Case Response Code:").append(clientResponse.getResponseCode())
				.toString());

		String responseJSON = clientResponse.getResponseData();

		logger.debug(new StringBuilder("Get Test Case Response:").append(responseJSON).toString());

		JSONGenerator<Entity> jsonGenerator = new JSONGenerator<Entity>();

		return jsonGenerator.createObject(responseJSON, Entity.class);
	}

	/**
	 * Gets the test instance.
	 * 
	 * @param testId
	 *            the test id
	 * @param testSetId
	 *            the test set id
	 * @return the test instance
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws ALMException
	 *             the aLM exception
	 */
	public Entity getTestInstance(String testId, String testSetId) throws IOException, ALMException
	{
		// Both conditions go into one filter, separated by ';'. For test set 7 and test 15 the
		// text is "{cycle-id[7];test-id[15]}" before UTF-8 URL encoding.
		String url = String.format(
				ALMRead.GET_TEST_INSTANCE_BY_TEST_SET,
				domain,
				project,
				URLEncoder.encode(new StringBuilder("{cycle-id[").append(testSetId).append("];test-id[")
						.append(testId).append("]}").toString(), "UTF-8"));
		Entity entity = null;

		logger.debug(new StringBuilder("Get Test Case URL:").append(url).toString());

		HttpClientResponse clientResponse = RESTConnector.httpGet(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies);

		logger.debug(new StringBuilder("Get Test Case Response Code:").append(clientResponse.getResponseCode())
				.toString());

		String responseJSON = clientResponse.getResponseData();

		logger.debug(new StringBuilder("Get Test Case Response:").append(responseJSON).toString());

		JSONGenerator<ResponseTO> jsonGenerator = new JSONGenerator<ResponseTO>();

		ResponseTO responseTO = jsonGenerator.createObject(responseJSON, ResponseTO.class);

		// This uses the same first-entity rule and the same error message as
		// getTestInstanceDetails, so the message does not say which of the two ids failed to
		// match.
		if (responseTO.getEntities() != null && !responseTO.getEntities().isEmpty())
			entity = responseTO.getEntities().get(0);
		else
			throw new ALMException("Test Instance Id Not Found");

		return entity;
	}

	/**
	 * Gets the test steps.
	 * 
	 * @param runId
	 *            the run id
	 * @return the test steps
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws ALMException
	 *             the aLM exception
	 */
	public List<TestStep> getTestSteps(String runId) throws IOException, ALMException
	{
		// The list starts empty and is returned as is when the response has no entities, so
		// callers get an empty list rather than null.
		List<TestStep> testSteps = new ArrayList<TestStep>();
		String url = String.format(ALMRead.GET_TEST_STEPS, domain, project, runId);

		logger.debug(new StringBuilder("Get Test Case URL:").append(url).toString());

		HttpClientResponse clientResponse = RESTConnector.httpGet(new StringBuilder(ALMConstants.ALM_HOST_URL)
				.append(url).toString(), ALMClientHelper.getGenericRequestHeaders(), authCookies);

		logger.debug(new StringBuilder("Get Test Case Response Code:").append(clientResponse.getResponseCode())
				.toString());

		String responseJSON = clientResponse.getResponseData();

		logger.debug(new StringBuilder("Get Test Case Response:").append(responseJSON).toString());

		JSONGenerator<ResponseTO> jsonGenerator = new JSONGenerator<ResponseTO>();

		ResponseTO responseTO = jsonGenerator.createObject(responseJSON, ResponseTO.class);

		if (responseTO.getEntities() != null && !responseTO.getEntities().isEmpty())
		{
			TestStep testStep = null;
			String id = null;

			for (Entity entity : responseTO.getEntities())
			{
				// getFieldValue returns the first value of the "id" field, or null when the field
				// is absent or has no values. A null id passes the check below, so such a step is
				// still added with a null id.
				id = ALMServiceHelper.getFieldValue(entity, "id");

				// Entries whose id is exactly the string "0" are skipped. The returned list keeps
				// response order minus those entries, and is not sorted by step-order.
				if (!"0".equals(id))
				{
					testStep = new TestStep();

					testStep.setStepId(id);
					testStep.setStepName(ALMServiceHelper.getFieldValue(entity, "name"));
					testStep.setStepOrder(ALMServiceHelper.getFieldValue(entity, "step-order"));

					// populateTestStep receives the step's description field. The debug line that
					// follows reads the package, class and method names back from the step.
					ALMUtil.populateTestStep(ALMServiceHelper.getFieldValue(entity, "description"), testStep);
					logger.debug(new StringBuilder(String.valueOf(id)).append(" ").append(testStep.getStepName()).append(" ")
							.append(testStep.getStepOrder()).append(" ").append(testStep.getPackageName())
							.append(" ").append(testStep.getClassName()).append(" ").append(testStep.getMethodName())
							.toString());

					testSteps.add(testStep);
				}
			}
		}

		return testSteps;
	}
}
