/*
 * Holds one run step as ALMServices.getTestInstance fills it: its id, name and order, plus the
 * package, class, method and parameters split out of the step description. For the description
 * com.shop.CheckoutTest.pay(visa,10), ALMServicesTest expects package com.shop, class
 * CheckoutTest, method pay and parameters visa and 10.
 */
package com.lanladex.ta.aa.alm.to;

import java.util.List;

/**
 * One run step, with the package, class, method and parameters parsed from its description.
 */
public class TestStep {

	/**
	 * Used as the run-step id and as the parent id of step attachments.
	 */
	private String stepId;

	private String stepName;

	private String stepOrder;

	private List<String> parameters;

	private String packageName;

	private String className;

	private String methodName;

	public String getStepId() {
		return stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public String getStepOrder() {
		return stepOrder;
	}

	public void setStepOrder(String stepOrder) {
		this.stepOrder = stepOrder;
	}

	public List<String> getParameters() {
		return parameters;
	}

	public void setParameters(List<String> parameters) {
		this.parameters = parameters;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}
