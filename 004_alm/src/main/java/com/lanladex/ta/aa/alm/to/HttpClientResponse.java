package com.lanladex.ta.aa.alm.to;

/**
 * The status code and body text of one HTTP reply.
 */
public class HttpClientResponse {

	private int responseCode;

	private String responseData;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}
}
