/*
 * Carries the login and the domain and project of one ALM session as plain fields; nothing is
 * checked or defaulted, so an unset field stays null.
 */
package com.lanladex.ta.aa.alm.to;

/**
 * The credentials, domain and project one ALM session works in.
 */
public class ALMServicesTO {

	private String userId;

	/**
	 * A wrong value makes ALMServices.updateTestInstance throw before it creates any run, as
	 * ALMServicesTest shows.
	 */
	private String password;

	private String domainName;

	private String projectName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
}
