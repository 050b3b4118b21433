/*
 * Plain holder for an operation outcome: an integer result code, a description text and the user
 * ID it concerns, all set without checks.
 */
package com.talnoto.control;

public class BindResult {

	private int result;
	private String userId;
	private String resultDesc;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
