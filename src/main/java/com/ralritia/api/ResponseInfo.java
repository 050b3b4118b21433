/*
 * Wraps a response code, with shared instances for the two local failure codes so callers can
 * compare those by identity.
 */
package com.ralritia.api;

/**
 * The outcome of a request as the callbacks see it: the server's errCode, or a local failure.
 */
public class ResponseInfo {
    public static final ResponseInfo NET_ERROR = new ResponseInfo("-1");
    public static final ResponseInfo SERVER_ERROR = new ResponseInfo("-2");

    public final String code;

    private ResponseInfo(String code) {
        this.code = code;
    }

    /**
     * Returns NET_ERROR for "-1" and SERVER_ERROR for "-2"; any other code, null included, gets a
     * fresh instance.
     */
    public static ResponseInfo fromCode(String code) {
        if (NET_ERROR.code.equals(code)) {
            return NET_ERROR;
        }
        if (SERVER_ERROR.code.equals(code)) {
            return SERVER_ERROR;
        }
        return new ResponseInfo(code);
    }
}
