/*
 * Holds the fields of a server reply. JsonColunm gives the JSON key for each field, and the
 * message field uses the key "messge" as written.
 */
package com.ralritia.api;

import org.aurora.library.json.JsonColunm;

public class ApiResponse {
    @JsonColunm(name = "data")
    String data;
    @JsonColunm(name = "errCode")
    String errorCode;
    @JsonColunm(name = "messge")
    String message;

    @JsonColunm(name = "retMsg")
    String retMessage;

    @JsonColunm(name = "success")
    boolean success;
    ApiResponse(String errorCode, String data, String retMessage, boolean success) {
        this.errorCode = errorCode;
        this.data = data;
        this.retMessage = retMessage;
        this.success=success;
    }

    /**
     * With errorCode "0" the text is stored in data, otherwise in message. errorCode must be
     * non-null, or equals throws.
     */
    ApiResponse(String errorCode, String message) {
        this.errorCode = errorCode;
        if (errorCode.equals("0")) {
            this.data = message;
        } else {
            this.message = message;
        }
    }
}
