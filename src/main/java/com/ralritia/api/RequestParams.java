/*
 * Pairs an action code, resolved by ApiEndpoints.urlForAction, with the parameter map that
 * ApiRequestTask passes to HttpClient2.get.
 */
package com.ralritia.api;

import java.util.Map;

import org.aurora.library.json.JsonColunm;

class RequestParams {
    @JsonColunm(name = "action")
    Integer action;
    @JsonColunm(name = "Map")
    public Map<String, String> map;

    public RequestParams(int action) {
        this.action = action;
    }

    /**
     * This constructor leaves action null, so action must be set before the task runs, because the
     * task unboxes it.
     */
    public RequestParams() {
    }
}
