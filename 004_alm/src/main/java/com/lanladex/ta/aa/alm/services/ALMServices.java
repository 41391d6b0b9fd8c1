package com.lanladex.ta.aa.alm.services;

import com.lanladex.ta.aa.alm.client.ALMRead;
import com.lanladex.ta.aa.alm.client.ALMServiceHelper;
import com.lanladex.ta.aa.alm.client.ALMWrite;
import com.lanladex.ta.aa.alm.client.Authenticate;
import com.lanladex.ta.aa.alm.to.ALMServicesTO;
import com.lanladex.ta.aa.alm.to.ALMUdate;
import com.lanladex.ta.aa.alm.to.Entity;
import com.lanladex.ta.aa.alm.to.HttpClientResponse;
import com.lanladex.ta.aa.alm.to.TestCaseInstance;
import com.lanladex.ta.aa.alm.to.TestStep;
import com.lanladex.ta.aa.alm.util.ALMException;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.core.NewCookie;

/**
 * <h1>ALMServices</h1>
 * The ALMServices Class is used to provide 
 * all the necessary Services for performing
 * tasks e.g. getting test instances
 * updating status of the runs, updating the status of
 * individual steps in the run
 *
 */
public class ALMServices {
	
	/**
	 * The instance methods reuse these cookies for every call and never log in or out, so the
	 * caller owns the session and must end it.
	 */
	private String userId;
	private String domain;
	private String project;
	private List<NewCookie> authCookies;

	/**
	 * A constructor to initialize all the parameters used by this class
	 * @param userId
	 * @param domain
	 * @param project
	 * @param authCookies
	 */
	public ALMServices(String userId, String domain, String project, List<NewCookie> authCookies) {
		this.userId = userId;
		this.domain = domain;
		this.project = project;
		this.authCookies = authCookies;
		
	}
	
	/**
	 * This method is used to update the overall status of the run 
	 * @param almService : This is an ALMServiceTO with information about Domain,project and userId
	 * @param testId : Test Id for which run needs to be performed
	 * @param testSetId : Test Set Id for which run needs to be performed
	 * @param status : Status Name which needs to be updated to e.g. - Passed or Failed
	 * @throws ALMException
	 */
	public static void updateTestInstance(ALMServicesTO almService, String testId, String testSetId, String status) throws ALMException {
		// Stays null until login succeeds, so the finally block logs out only a session that was
		// actually opened.
		List<NewCookie> authCookies = null;
		try {
			authCookies = Authenticate.login(almService.getUserId(),almService.getPassword());
			ALMWrite almWrite = new ALMWrite(almService.getDomainName(), almService.getProjectName(), authCookies);
			ALMRead almRead = new ALMRead(almService.getDomainName(), almService.getProjectName(), authCookies);

			// The test id and test set id are first resolved to a test instance id. From there the
			// steps match the other overload.
			Entity testInstanceIdEntity  = almRead.getTestInstance(testId, testSetId);
			String testInstanceId = ALMServiceHelper.getFieldValue(testInstanceIdEntity, "id");

			Entity testInstanceEntity = almRead.getTestInstanceDetails(testInstanceId);
			// Each call creates a new run, and the status is written to that new run rather than
			// to an existing one.
			Entity runEntity = ALMServiceHelper.getRunEntity(almService.getUserId(),testInstanceId, testInstanceEntity);
			String runId = almWrite.createRunId(runEntity);


			// The run must be locked before writing. Both 200 and 201 count as a successful lock.
			HttpClientResponse lockResponse = almWrite.lockRunId(runId);

			if(lockResponse.getResponseCode() == 200 || lockResponse.getResponseCode() == 201 ){
				try {
					almWrite.updateRunStatus(runId, status);
				} catch (Exception e) {
					almWrite.unLockRunId(runId);
					throw e;
				}
			} else {
				// Unlock is still attempted before throwing when the lock response is not
				// accepted.
				almWrite.unLockRunId(runId);
				throw new ALMException("Error occurred while locking Run Id:" + runId);
			}

			almWrite.unLockRunId(runId);
		}catch (ALMException ae) {
			// Rethrown unchanged so the generic handler below does not wrap it a second time.
			throw ae;
		}
		catch (Exception e) {
			throw new ALMException("Error While Updating Test Instance", e);
		} finally {
			if(authCookies != null) {
				// Runs on success and on failure, so every login made here is paired with a
				// logout.
				Authenticate.logout(authCookies);
			}
		}

	}
	/**
	 * This method is used to update the overall status of the run 
	 * @param almService : This is an ALMServiceTO with information about Domain,project and userId
	 * @param testInstanceId :Test Instance Id in ALM
	 * @param status : Status Name which needs to be updated to e.g. - Passed or Failed
	 * @throws ALMException
	 */
	public static void updateTestInstance(ALMServicesTO almService, String testInstanceId, String status) throws ALMException {
		// Same flow as the overload above but without the lookup by test and test set id. It also
		// logs in and out on its own.
		List<NewCookie> authCookies = null;
		try {
			authCookies = Authenticate.login(almService.getUserId(),almService.getPassword());
			ALMWrite almWrite = new ALMWrite(almService.getDomainName(), almService.getProjectName(), authCookies);
			ALMRead almRead = new ALMRead(almService.getDomainName(), almService.getProjectName(), authCookies);

			Entity testInstanceEntity = almRead.getTestInstanceDetails(testInstanceId);
			Entity runEntity = ALMServiceHelper.getRunEntity(almService.getUserId(),testInstanceId, testInstanceEntity);
			String runId = almWrite.createRunId(runEntity);


			HttpClientResponse lockResponse = almWrite.lockRunId(runId);

			if(lockResponse.getResponseCode() == 200 || lockResponse.getResponseCode() == 201 ){
				try {
					almWrite.updateRunStatus(runId, status);
				} catch (Exception e) {
					almWrite.unLockRunId(runId);
					throw e;
				}
			} else {
				almWrite.unLockRunId(runId);
				throw new ALMException("Error occurred while locking Run Id:" + runId);
			}

			almWrite.unLockRunId(runId);
		}catch (ALMException ae) {
			throw ae;
		}
		catch (Exception e) {
			throw new ALMException("Error While Updating Test Instance", e);
		} finally {
			if(authCookies != null) {
				Authenticate.logout(authCookies);
			}
		}

	}
	/**
	 * This method is used to update the overall status of the run 
	 * @param runId : runId for which status needs to be updated
	 * @param status : Status Name which needs to be updated to e.g. - Passed or Failed
	 * @throws ALMException
	 */
	public void updateRunInstance(String runId, String status) throws ALMException {
		// Uses the session given to the constructor. The run must already exist.
		try{
			ALMWrite almWrite = new ALMWrite(domain, project, authCookies);

			HttpClientResponse lockResponse = almWrite.lockRunId(runId);

			if(lockResponse.getResponseCode() == 200 || lockResponse.getResponseCode() == 201 ){
				try {
					almWrite.updateRunStatus(runId, status);
				} catch (Exception e) {
					almWrite.unLockRunId(runId);
					throw e;
				}
			} else {
				almWrite.unLockRunId(runId);
				throw new ALMException("Error occurred while locking Run Id:" + runId);
			}

			almWrite.unLockRunId(runId);

		} catch (ALMException alme) {
			throw alme;
		} catch (Exception e) {
			throw new ALMException("Error getting test instance details", e);
		}
	}
	
	/**
	 * This method can be used to get the details of test instances for which runs needs to be performed
	 * @param testCaseInstanceId : Test Case Instance Id for which run needs to be performed
	 * @return the test case instance with its new run id, test name and test steps
	 * @throws IOException
	 * @throws ALMException
	 */
	public TestCaseInstance getTestInstance(String testCaseInstanceId) throws IOException, ALMException {
		TestCaseInstance testCaseInstance = new TestCaseInstance();
		try {
			testCaseInstance.setTestCaseInstanceId(testCaseInstanceId);
			ALMRead almRead = new ALMRead(domain, project, authCookies);
			ALMWrite almWrite = new ALMWrite(domain, project, authCookies);

			Entity testInstanceEntity = almRead.getTestInstanceDetails(testCaseInstanceId);
			// The test id comes from the instance entity and is used below to fetch the test name.
			String testId = ALMServiceHelper.getFieldValue(testInstanceEntity, "test-id");
			testCaseInstance.setTestId(testId);

			// A new run is created on every call, and the steps are read from that run. It must
			// therefore exist before getTestSteps is called.
			Entity runEntity = ALMServiceHelper.getRunEntity(userId, testCaseInstanceId, testInstanceEntity);
			String runId = almWrite.createRunId(runEntity);
			testCaseInstance.setRunId(runId);

			Entity testEntity = almRead.getTestDetails(testId);
			testCaseInstance.setTestCaseName(ALMServiceHelper.getFieldValue(testEntity, "name"));

			List<TestStep> testSteps = almRead.getTestSteps(runId);
			testCaseInstance.setTestSteps(testSteps);
		} catch (ALMException alme) {
			throw alme;
		} catch (Exception e) {
			throw new ALMException("Error getting test instance details", e);
		}
		return testCaseInstance;
	}
	
	/**
	 * This method is can be used to upload an attachment for a run
	 * @param runId : Run Id for which we want to upload the attachment
	 * @param fileName : Name of the attachment 
	 * @param fileContent : byte array content
	 * @throws ALMException
	 */
	public void uploadAttachment(String runId, String fileName, byte[] fileContent) throws ALMException {
		try {
			ALMWrite almWrite = new ALMWrite(domain, project, authCookies);

			HttpClientResponse lockResponse = almWrite.lockRunId(runId);

			// A run attachment is written only while the run is locked. The lock accepts 200 or
			// 201.
			if(lockResponse.getResponseCode() == 200 || lockResponse.getResponseCode() == 201 ){
				HttpClientResponse uploadResponse = almWrite.uploadAttachment(runId, fileName, fileContent);
				// Only 201 counts as a successful upload, unlike the lock check, which also
				// accepts 200.
				if(uploadResponse.getResponseCode() != 201) {
					almWrite.unLockRunId(runId);
					throw new ALMException("Could Not Upload Attachment for Run Id:" + runId);
				}
			} else {
				almWrite.unLockRunId(runId);
				throw new ALMException("Error occurred while locking Run Id:" + runId);
			}

			almWrite.unLockRunId(runId);
		} catch (ALMException alme) {
			throw alme;
		} catch (Exception e) {
			throw new ALMException("Error getting test instance details", e);
		}
	}
	
	/**
	 * This method is can be used to upload an attachment for a step in the run
	 * @param runId : Run Id for which we want to upload the attachment
	 * @param testStepId: Test step Id for which attachment is to be uploaded 
	 * @param fileName : Name of the attachment 
	 * @param fileContent : byte array content
	 * @throws ALMException
	 */
	public void uploadAttachment(String runId, String testStepId, String fileName, byte[] fileContent) throws ALMException {
		try {
			ALMWrite almWrite = new ALMWrite(domain, project, authCookies);

			HttpClientResponse lockResponse = almWrite.lockRunId(runId);

			if(lockResponse.getResponseCode() == 200 || lockResponse.getResponseCode() == 201 ){
				// Same as the run-level upload, but the file is attached to the given step inside
				// the locked run.
				HttpClientResponse uploadResponse = almWrite.uploadAttachment(runId, testStepId, fileName, fileContent);
				if(uploadResponse.getResponseCode() != 201) {
					almWrite.unLockRunId(runId);
					throw new ALMException("Could Not Upload Attachment for Run Id:" + runId);
				}
			} else {
				almWrite.unLockRunId(runId);
				throw new ALMException("Error occurred while locking Run Id:" + runId);
			}

			almWrite.unLockRunId(runId);
		} catch (ALMException alme) {
			throw alme;
		} catch (Exception e) {
			throw new ALMException("Error getting test instance details", e);
		}
	}
	
	/**
	 * This method is used to update the status of the test step within the run
	 * @param runId: Run Id within which the step is being updated
	 * @param testStepId: Id of the test step whose status needs to be updated
	 * @param update: The ALMUdate entity with information about the status to be updated
	 * @throws ALMException
	 */
	public void updateTestStep(String runId, String testStepId, ALMUdate update) throws ALMException {
		try{
			ALMWrite almWrite = new ALMWrite(domain, project, authCookies);

			// Step status changes also require the run lock, and the lock is released after the
			// write.
			HttpClientResponse lockResponse = almWrite.lockRunId(runId);
			if(lockResponse.getResponseCode() == 200 || lockResponse.getResponseCode() == 201 ){
				try {
					almWrite.updateTestStepStatus(runId, testStepId, update);
				} catch (Exception e) {
					almWrite.unLockRunId(runId);
					throw e;
				}
			} else {
				almWrite.unLockRunId(runId);
				throw new ALMException("Error occurred while locking Run Id:" + runId);
			}

			almWrite.unLockRunId(runId);
		} catch (ALMException alme) {
			throw alme;
		} catch (Exception e) {
			throw new ALMException("Error getting test instance details", e);
		}

	}

	
	/**
	 * Runs a sample status update of a test instance
	 * @param args
	 * @throws ALMException
	 * @throws IOException
	 */
	public static void main(String[] args) throws ALMException, IOException {
		// Uses the static overload, which logs in and out by itself, so no cookies are needed
		// here.
		ALMServicesTO almService = new ALMServicesTO();
		almService.setUserId("sample_user");
		almService.setPassword("<PASSWORD>");
		almService.setProjectName("SERVICES");
		almService.setDomainName("LOM_LOCATION_OPERATIONS_MGMT");
		ALMServices.updateTestInstance(almService, "9273", "846", "Failed");
	}
}
