/*
 * Receives the helper's JSON result strings, socket connect and disconnect events, and error
 * messages.
 */
package com.talnoto.control;

public interface HelperCallback {
    void onResult(String result);
    void onConnected();
    void onDisconnected();
    void onError(String message);
}
