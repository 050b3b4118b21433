/*
 * Carries one call's input (params, callback and context) and collects its output (response, data
 * and message) as ApiRequestTask fills it in.
 */
package com.ralritia.api;

import android.content.Context;

class ApiRequest<T> {
    ApiResponse response;
    T data;
    String message;
    RequestParams params;
    RequestCallback<T> callback;
    Context context;

    ApiRequest(Context context, RequestParams params, RequestCallback<T> callback) {
        this.params = params;
        this.callback = callback;
        // Only the application context is kept, and a null context stays null when it is handed to
        // the callbacks.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }
}
