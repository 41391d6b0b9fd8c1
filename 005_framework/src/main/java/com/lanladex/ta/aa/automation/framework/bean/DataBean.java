package com.lanladex.ta.aa.automation.framework.bean;

import com.lanladex.ta.aa.automation.framework.loader.DataAlias;

public class DataBean {

	/**
	 * The alias is the column header this field is read from in the Excel input sheet.
	 */
	@DataAlias(name = "Scenario")
	private String dataScenario;

	/**
	 * @return the dataScenario
	 */
	public String getDataScenario() {
		return dataScenario;
	}

	/**
	 * @param dataScenario the dataScenario to set
	 */
	public void setDataScenario(String dataScenario) {
		this.dataScenario = dataScenario;
	}

}
