/*
 * Push record whose six private fields are set only by the constructor and read only by toString.
 * toString labels its output UpData and shows the list under the name raw_data.
 */
package com.ralritia.model;

import java.util.ArrayList;

public class PushPayload {

	private String action;
	private String userId;
	private String deviceType;
	private String deviceToken;
	
	private ArrayList<String> rawData;
	private String timestamp;
	
	
	
	/**
	 * rawData keeps the same list object, which is not copied.
	 */
	public PushPayload(String action, String userId, String deviceType, String deviceToken, ArrayList<String> rawData, String timestamp ) {
		this.action = action;
		this.userId = userId;
		this.deviceType = deviceType;
		this.deviceToken = deviceToken;
		this.rawData = rawData;
		this.timestamp = timestamp;
	}

	/**
	 * rawData is printed through ArrayList.toString, so a null list appears as the text null.
	 */
	@Override
	public String toString() {
		return "UpData [action=" + action + ", userId=" + userId 
				+ ", deviceType=" + deviceType + ", deviceToken=" + deviceToken + 
				", raw_data=" + rawData + ", timestamp=" + timestamp + "]" ;
	}

}
